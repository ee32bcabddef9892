/*
 * Provides the shared view for battle queue popups. It inflates the queue layout, checks that each
 * required child exists, caches the content label, the info label and the cancel button, and shows
 * the user's last used dictionary with its icon. After this setup it calls initialize, and the
 * subclasses supply onCancelTap and their own texts. Reading a cached view before onCreate has
 * assigned it throws. When the popup stops while still waiting, onStop cancels through the
 * subclass before the base teardown.
 */
package nl.zalnovik.wordon.overlays.popups;

import air.com.flaregames.wordon.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import unnamed.WebDialog$$ExternalSyntheticLambda1;

import kotlin.jvm.internal.Intrinsics;

import nl.zalnovik.wordon.databinding.PopupBattleQueueBinding;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBTextView;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

import okio._UtilKt;

public abstract class BattleQueuePopup$BattleQueuePopupView extends BattleBasePopup$BattleBasePopupView {
    /**
     * These three are assigned in onCreate from the binding and read through the getters below,
     * which throw while a field is still null.
     */
    public HBButton theCancelButton;
    public TextView theContentLabel;
    public TextView theInfoLabel;

    public BattleQueuePopup$BattleQueuePopupView(BattleQueuePopup battleQueuePopup, FragmentActivity fragmentActivity) {
        super(battleQueuePopup, fragmentActivity);
    }

    @Override
    public final void disableButtons() {
        getTheCancelButton().setEnabled(false);
    }

    /**
     * Returns the cached button or throws UninitializedPropertyAccessException naming the field;
     * the trailing throw null is never reached, because that Kotlin intrinsic always throws.
     */
    public final HBButton getTheCancelButton() {
        HBButton cancelButton = this.theCancelButton;
        if (cancelButton != null) {
            return cancelButton;
        }
        Intrinsics.throwUninitializedPropertyAccessException("theCancelButton");
        throw null;
    }

    /**
     * Same null check as getTheCancelButton, for the content label.
     */
    public final TextView getTheContentLabel() {
        TextView textView = this.theContentLabel;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("theContentLabel");
        throw null;
    }

    /**
     * Same null check as getTheCancelButton, for the info label.
     */
    public final TextView getTheInfoLabel() {
        TextView textView = this.theInfoLabel;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("theInfoLabel");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Inflated without a parent; the root becomes the ConstraintLayout held by the binding.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.popup_battle_queue, null, false);
        // i always holds the id being looked up, so the exception at the end names the first
        // missing child. For example, if textview_info is absent, i equals R.id.textview_info when
        // the nested checks fall through.
        int i = R.id.button_cancel;
        HBButton cancelButton = (HBButton) _UtilKt.findChildViewById(R.id.button_cancel, root);
        if (cancelButton != null) {
            i = R.id.container_dictionary;
            ConstraintLayout dictionaryContainer = (ConstraintLayout) _UtilKt.findChildViewById(R.id.container_dictionary, root);
            if (dictionaryContainer != null) {
                i = R.id.imageview_dictionary;
                AppCompatImageView dictionaryImage = (AppCompatImageView) _UtilKt.findChildViewById(R.id.imageview_dictionary, root);
                if (dictionaryImage != null) {
                    i = R.id.popup_actions;
                    LinearLayout popupActions = (LinearLayout) _UtilKt.findChildViewById(R.id.popup_actions, root);
                    if (popupActions != null) {
                        i = R.id.popup_body;
                        RelativeLayout popupBody = (RelativeLayout) _UtilKt.findChildViewById(R.id.popup_body, root);
                        if (popupBody != null) {
                            i = R.id.popup_divider;
                            AppCompatImageView popupDivider = (AppCompatImageView) _UtilKt.findChildViewById(R.id.popup_divider, root);
                            if (popupDivider != null) {
                                i = R.id.popup_header;
                                RelativeLayout popupHeader = (RelativeLayout) _UtilKt.findChildViewById(R.id.popup_header, root);
                                if (popupHeader != null) {
                                    i = com.facebook.login.R.id.progress_bar;
                                    ProgressBar progressBar = (ProgressBar) _UtilKt.findChildViewById(com.facebook.login.R.id.progress_bar, root);
                                    if (progressBar != null) {
                                        i = R.id.textview_content;
                                        HBTextView contentText = (HBTextView) _UtilKt.findChildViewById(R.id.textview_content, root);
                                        if (contentText != null) {
                                            i = R.id.textview_dictionary;
                                            HBTextView dictionaryText = (HBTextView) _UtilKt.findChildViewById(R.id.textview_dictionary, root);
                                            if (dictionaryText != null) {
                                                i = R.id.textview_info;
                                                HBTextView infoText = (HBTextView) _UtilKt.findChildViewById(R.id.textview_info, root);
                                                if (infoText != null) {
                                                    i = R.id.textview_title;
                                                    HBTextView titleText = (HBTextView) _UtilKt.findChildViewById(R.id.textview_title, root);
                                                    if (titleText != null) {
                                                        // All twelve lookups must succeed, but the binding
                                                        // keeps only the root, the cancel button, the
                                                        // dictionary image and the content, dictionary and
                                                        // info texts; the other children are only checked
                                                        // for presence.
                                                        this.theBinding = new PopupBattleQueueBinding((ConstraintLayout) root, cancelButton, dictionaryImage, contentText, dictionaryText, infoText);
                                                        // theBinding is set before the base onCreate and the
                                                        // getTheBinding reads below; the cached fields stay
                                                        // null until the lines after this call.
                                                        super.onCreate(bundle);
                                                        HBTextView textviewContent = ((PopupBattleQueueBinding) getTheBinding()).textviewContent;
                                                        Intrinsics.checkNotNullExpressionValue(textviewContent, "textviewContent");
                                                        this.theContentLabel = textviewContent;
                                                        HBTextView textviewInfo = ((PopupBattleQueueBinding) getTheBinding()).textviewInfo;
                                                        Intrinsics.checkNotNullExpressionValue(textviewInfo, "textviewInfo");
                                                        this.theInfoLabel = textviewInfo;
                                                        HBButton buttonCancel = ((PopupBattleQueueBinding) getTheBinding()).buttonCancel;
                                                        Intrinsics.checkNotNullExpressionValue(buttonCancel, "buttonCancel");
                                                        this.theCancelButton = buttonCancel;
                                                        // The click listener is attached only after the
                                                        // field is assigned, because getTheCancelButton
                                                        // throws while it is null.
                                                        getTheCancelButton().setOnClickListener(new WebDialog$$ExternalSyntheticLambda1(this, 12));
                                                        // Shows the user's last used dictionary, the same
                                                        // value that the queue and invite requests send
                                                        // under d.
                                                        WordList.DictionaryId dictionaryId = ((UserInfo) User.getInstance().theUserInfo).theLastDictionaryId;
                                                        ((PopupBattleQueueBinding) getTheBinding()).textviewDictionary.setText(dictionaryId.getDescription());
                                                        ((PopupBattleQueueBinding) getTheBinding()).imageviewDictionary.setImageResource(dictionaryId.getIcon());
                                                        // initialize runs last, after every cached view is
                                                        // set, so overrides such as the friend view's can
                                                        // write to the content label.
                                                        initialize();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the id in i into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public void onStop() {
        // A popup that stops while still waiting cancels through the subclass first, so the queue
        // or invite is ended before the base teardown.
        if (this.theIsWaitingFlag) {
            onCancelTap();
        }
        super.onStop();
    }

    /**
     * Each popup type implements this; both implementations shown return early once
     * theBattleDidStart is set and clear theIsWaitingFlag before ending the wait.
     */
    public abstract void onCancelTap();
}
