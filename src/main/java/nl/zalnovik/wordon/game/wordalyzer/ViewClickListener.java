/*
 * A single click handler whose integer kind picks one of eleven behaviours, with first and second
 * holding the two objects that behaviour needs. Each case casts first and second to its own types,
 * so whoever builds the listener must pass a pair that matches the kind, or the cast fails on
 * click. Most kinds close a popup and hand the user's choice or an action to a callback on the
 * popup's model. Kind 6 instead swaps the reward view's click handling and sends a claim request
 * to the server. The three final fields are the only state.
 */
package nl.zalnovik.wordon.game.wordalyzer;

import air.com.flaregames.wordon.R;

import android.app.Dialog;
import android.view.View;

import nl.zalnovik.wordon.ui.components.InfoCenter;

import unnamed.a$$ExternalSyntheticLambda6;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.Language;
import nl.zalnovik.wordon.audio.SoundManager;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.net.RequestWrapper$$ExternalSyntheticLambda4;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.overlays.overlays.BattleGameInfoOverlay;
import nl.zalnovik.wordon.overlays.overlays.LanguageOverlay;
import nl.zalnovik.wordon.overlays.overlays.LanguageOverlay$LanguagePopupView;
import nl.zalnovik.wordon.overlays.popups.AlertPopup;
import nl.zalnovik.wordon.overlays.popups.AlertPopup$AlertPopupView;
import nl.zalnovik.wordon.overlays.popups.BattlePrepareRoundPopup;
import nl.zalnovik.wordon.overlays.popups.BattlePrepareRoundPopup$BattlePrepareRoundPopupView;
import nl.zalnovik.wordon.overlays.popups.ChallengeRewardPopup;
import nl.zalnovik.wordon.overlays.popups.GiftReceivedPopup;
import nl.zalnovik.wordon.overlays.popups.QuickPurchasePopup;
import nl.zalnovik.wordon.overlays.popups.ReportPlayerPopup;
import nl.zalnovik.wordon.overlays.popups.WelcomePopup;
import nl.zalnovik.wordon.overlays.popups.WelcomePopup;
import nl.zalnovik.wordon.ui.components.InfoCenter;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;

import unnamed.FriendsFragment$$ExternalSyntheticLambda2;

/**
 * Stateless apart from its constructor arguments, so one instance can be attached to a view and
 * reused for every click on it.
 */
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick; 0 to 9 have their own branches and every other value falls to
     * the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Nothing is checked here; a wrong type in first or second only shows up as a cast failure
     * when the view is clicked.
     */
    public ViewClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // WordalyzerBaseView.initialize passes the same view as both first and second, so the
            // checks and the delegate call concern that one view.
            case 0:
                WordalyzerBaseView wordalyzerView = (WordalyzerBaseView) this.first;
                WordalyzerBaseView tappedView = (WordalyzerBaseView) this.second;
                // Taps count only while the view can be seen: alpha above zero and visibility 0,
                // which is View.VISIBLE. The view starts at alpha 0 and fades out when hidden, so
                // taps on a hidden bubble are ignored. A missing delegate also makes the tap do
                // nothing.
                if (wordalyzerView.theDelegate != null && tappedView.getAlpha() > 0.0f && tappedView.getVisibility() == 0) {
                    wordalyzerView.theDelegate.wordalyzerDidTap();
                    return;
                }
                return;
            case 1:
                OverlayData.OverlayView alertPopupView = (AlertPopup$AlertPopupView) this.first;
                BattleGameInfoOverlay battleGameInfoOverlay = (BattleGameInfoOverlay) this.second;
                Intrinsics.checkNotNullParameter(alertPopupView, "this$0");
                Intrinsics.checkNotNullParameter(battleGameInfoOverlay, "this$1");
                // The overlay's continueAction is passed into dismiss instead of being invoked
                // here.
                alertPopupView.dismiss(battleGameInfoOverlay.continueAction);
                return;
            case 2:
                LanguageOverlay$LanguagePopupView languagePopupView = (LanguageOverlay$LanguagePopupView) this.first;
                LanguageOverlay languageOverlay = (LanguageOverlay) this.second;
                Intrinsics.checkNotNullParameter(languagePopupView, "this$0");
                Intrinsics.checkNotNullParameter(languageOverlay, "this$1");
                // The popup's selection must hold a WordList.DictionaryId for this kind. With
                // nothing selected the click is ignored and the popup stays open.
                WordList.DictionaryId dictionaryId = (WordList.DictionaryId) languagePopupView.theSelectedLanguageId;
                if (dictionaryId != null) {
                    // The callback gets the selection before the popup is dismissed.
                    languageOverlay.saveCallback.invoke(dictionaryId);
                    languagePopupView.dismiss();
                    return;
                }
                return;
            case 3:
                LanguageOverlay$LanguagePopupView appLanguagePopupView = (LanguageOverlay$LanguagePopupView) this.first;
                LanguageOverlay appLanguageOverlay = (LanguageOverlay) this.second;
                Intrinsics.checkNotNullParameter(appLanguagePopupView, "this$0");
                Intrinsics.checkNotNullParameter(appLanguageOverlay, "this$1");
                // Same flow as kind 2, but here the selection is a Language.Id.
                Language.Id id = (Language.Id) appLanguagePopupView.theSelectedLanguageId;
                if (id != null) {
                    appLanguageOverlay.saveCallback.invoke(id);
                    appLanguagePopupView.dismiss();
                    return;
                }
                return;
            case 4:
                OverlayData.OverlayView closingAlertPopupView = (AlertPopup$AlertPopupView) this.first;
                AlertPopup alertPopup = (AlertPopup) this.second;
                Intrinsics.checkNotNullParameter(closingAlertPopupView, "this$0");
                Intrinsics.checkNotNullParameter(alertPopup, "this$1");
                closingAlertPopupView.dismiss(alertPopup.closeCallback);
                return;
            case 5:
                BattlePrepareRoundPopup$BattlePrepareRoundPopupView battlePrepareRoundPopupView = (BattlePrepareRoundPopup$BattlePrepareRoundPopupView) this.first;
                BattlePrepareRoundPopup battlePrepareRoundPopup = (BattlePrepareRoundPopup) this.second;
                Intrinsics.checkNotNullParameter(battlePrepareRoundPopupView, "this$0");
                Intrinsics.checkNotNullParameter(battlePrepareRoundPopup, "this$1");
                // Actions are disabled and the card description cleared before the callback runs
                // with null, and the popup is dismissed last.
                battlePrepareRoundPopupView.enableActions(false);
                battlePrepareRoundPopupView.showCardDescription(null);
                battlePrepareRoundPopup.activateCallback.invoke(null);
                battlePrepareRoundPopupView.dismiss();
                return;
            case 6:
                ChallengeRewardPopup.ChallengeRewardPopupView challengeRewardPopupView = (ChallengeRewardPopup.ChallengeRewardPopupView) this.first;
                GiftReceivedPopup giftReceivedPopup = (GiftReceivedPopup) this.second;
                Intrinsics.checkNotNullParameter(challengeRewardPopupView, "this$0");
                Intrinsics.checkNotNullParameter(giftReceivedPopup, "this$1");
                // The image stops reacting and the continue button is rewired to onCloseClick, so
                // pressing continue again closes the popup instead of repeating this handler.
                challengeRewardPopupView.getTheImage().setOnClickListener(null);
                challengeRewardPopupView.getTheButtonContinue().setOnClickListener(challengeRewardPopupView.onCloseClick);
                // The gifters field is used as the challenge id. The null check below throws if it
                // holds null, before any request is built.
                String str = (String) giftReceivedPopup.gifters;
                FriendsFragment$$ExternalSyntheticLambda2 rewardCallback = new FriendsFragment$$ExternalSyntheticLambda2(27, challengeRewardPopupView, giftReceivedPopup);
                Intrinsics.checkNotNullParameter(str, "challengeId");
                RemoteUser remoteUser = (RemoteUser) User.getInstance().theRemoteUser;
                // The request body is a single entry keyed "o" that carries the challenge id, sent
                // to the claimChallengeReward endpoint.
                Request request = new Request(MapsKt.hashMapOf(new Pair("o", str)), "game/claimChallengeReward");
                // The response handler is given the view and rewardCallback, which wraps the same
                // view and popup.
                RequestWrapper$$ExternalSyntheticLambda4 responseHandler = new RequestWrapper$$ExternalSyntheticLambda4(challengeRewardPopupView, rewardCallback, 7);
                remoteUser.sendRequest(request, responseHandler);
                return;
            case 7:
                QuickPurchasePopup quickPurchasePopup = (QuickPurchasePopup) this.first;
                Dialog welcomeDialog = (WelcomePopup.WelcomePopupView) this.second;
                Intrinsics.checkNotNullParameter(quickPurchasePopup, "this$0");
                Intrinsics.checkNotNullParameter(welcomeDialog, "this$1");
                // The purchase callback runs before the welcome dialog is dismissed.
                quickPurchasePopup.purchaseCallback.invoke();
                welcomeDialog.dismiss();
                return;
            case 8:
                LanguageOverlay$LanguagePopupView reportPopupView = (LanguageOverlay$LanguagePopupView) this.first;
                ReportPlayerPopup reportPlayerPopup = (ReportPlayerPopup) this.second;
                Intrinsics.checkNotNullParameter(reportPopupView, "this$0");
                Intrinsics.checkNotNullParameter(reportPlayerPopup, "this$1");
                // For this kind the popup's selection field holds a map from each category
                // container view to a Boolean that says whether it is checked.
                HashMap avatarCategories = (HashMap) reportPopupView.theSelectedLanguageId;
                if (avatarCategories != null) {
                    // The reasons are built as bit flags: avatar is 1, chat is 2 and scam is 8.
                    // For example, with chat and scam checked and avatar not, the result is 0 | 2
                    // | 8 = 10.
                    int reasons = Intrinsics.areEqual(avatarCategories.get(reportPopupView.getBinding_12().containerAvatar), Boolean.TRUE) ? 1 : 0;
                    // The field is read again before each lookup. If it is null at any of the
                    // three reads, an uninitialized-property exception named theCategories is
                    // thrown and the popup stays open.
                    HashMap chatCategories = (HashMap) reportPopupView.theSelectedLanguageId;
                    if (chatCategories != null) {
                        if (Intrinsics.areEqual(chatCategories.get(reportPopupView.getBinding_12().containerChat), Boolean.TRUE)) {
                            reasons |= 2;
                        }
                        HashMap scamCategories = (HashMap) reportPopupView.theSelectedLanguageId;
                        if (scamCategories != null) {
                            if (Intrinsics.areEqual(scamCategories.get(reportPopupView.getBinding_12().containerScam), Boolean.TRUE)) {
                                reasons |= 8;
                            }
                            // The callback receives the combined flags, and only then is the popup
                            // dismissed.
                            reportPlayerPopup.callback.invoke(Integer.valueOf(reasons));
                            reportPopupView.dismiss();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("theCategories");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("theCategories");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("theCategories");
                throw null;
            case 9:
                OverlayData.OverlayView welcomePopupView = (WelcomePopup.WelcomePopupView) this.first;
                WelcomePopup welcomePopup = (WelcomePopup) this.second;
                Intrinsics.checkNotNullParameter(welcomePopupView, "this$0");
                Intrinsics.checkNotNullParameter(welcomePopup, "this$1");
                // The welcome popup's start-playing callback is passed into dismiss as the action.
                welcomePopupView.dismiss((Function0) welcomePopup.getStartPlayingCallback());
                return;
            default:
                // Kind 10 and any value not listed above land here: first is an InfoCenter and
                // second is the marker that was tapped.
                InfoCenter fontRequest = (InfoCenter) this.first;
                InfoCenter.InfoMarker infoMarker = (InfoCenter.InfoMarker) this.second;
                // The button sound plays on every tap, before the collapse logic decides what
                // follows.
                SoundManager.getInstance().play(R.raw.sound_button_general);
                InfoCenter.InfoMarker openMarker = (InfoCenter.InfoMarker) fontRequest.theActiveMarker;
                // Tapping the marker held in theActiveMarker collapses with no follow-up. When theActiveMarker is
                // null or differs, it collapses with a follow-up built from the tapped marker.
                if (openMarker == null || openMarker != infoMarker) {
                    fontRequest.collapse(new a$$ExternalSyntheticLambda6(fontRequest, infoMarker, fontRequest, 21));
                    return;
                } else {
                    fontRequest.collapse(null);
                    return;
                }
        }
    }
}
