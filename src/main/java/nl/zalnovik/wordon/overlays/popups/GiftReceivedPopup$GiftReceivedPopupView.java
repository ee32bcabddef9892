/*
 * Builds and runs the content of a popup that announces gifts from one or more senders. onCreate
 * inflates the popup_gift_received layout and checks every required child view. It wraps them in a
 * binding, copies some of them into the base view's fields and calls the base onCreate. It then
 * fills in the title, the message, the shop items and the first avatar. The owner popup supplies
 * the gifter JSON array, the multiplier, the item list and the dismissal callback. showNextAvatar
 * steps through the gifters using theAvatarIndex, and posts delayed work on theMainHandler, which
 * dismiss clears before it notifies the owner.
 */
package nl.zalnovik.wordon.overlays.popups;

import air.com.flaregames.wordon.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.avatar.Avatar;
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.databinding.PopupGiftReceivedBinding;
import nl.zalnovik.wordon.game.GameInfoView$$ExternalSyntheticLambda0;
import nl.zalnovik.wordon.ui.components.HBAspectRatioImageView;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

import org.json.JSONArray;

public final class GiftReceivedPopup$GiftReceivedPopupView extends BaseReceivedPopup$BaseReceivedPopupView {
    /**
     * Taken from the binding in onCreate; showNextAvatar throws an uninitialized-property
     * exception if it is still null.
     */
    public AvatarView theAvatarView;
    /**
     * Index of the gifter whose avatar is shown; starting at -1 makes the first showNextAvatar
     * call land on index 0.
     */
    public int theAvatarIndex = -1;
    /**
     * Bound to the main looper, so delayed avatar work runs on the UI thread; dismiss empties its
     * queue.
     */
    public final Handler theMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Popup that created this view; it supplies the gifters, multiplier, items and dismissal
     * callback.
     */
    public final GiftReceivedPopup owner;

    public GiftReceivedPopup$GiftReceivedPopupView(GiftReceivedPopup giftReceivedPopup, FragmentActivity fragmentActivity) {
        super(giftReceivedPopup, fragmentActivity);
        this.owner = giftReceivedPopup;
    }

    @Override
    public void dismiss() {
        // Passing null removes every pending callback and message on this handler, so no scheduled
        // avatar change fires after the popup is gone.
        this.theMainHandler.removeCallbacksAndMessages(null);
        ((Function0) this.owner.callbackCall).invoke();
        // The base dismissal runs last, after the handler is cleared and the owner's no-argument
        // callback has run.
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Ids are cached in locals so the failure branches below can record which view was
        // missing.
        int textviewContentId = R.id.textview_content;
        int imageStarRightId = R.id.image_star_right;
        int popupResultsId = R.id.popup_results;
        int popupDividerId = R.id.popup_divider;
        int imageStarLeftId = R.id.image_star_left;
        int imageItemId = R.id.image_item;
        int imageContainerId = R.id.image_container;
        int buttonContinueId = R.id.button_continue;
        int backgroundRaysId = R.id.background_rays;
        // Inflated with no parent and not attached; the root is later cast to ConstraintLayout for
        // the binding.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.popup_gift_received, null, false);
        // Id of the first required view missing from the layout
        int missingId = R.id.avatar;
        // Each required child is looked up in a fixed order. The first lookup that returns null
        // sets missingId and skips to the throw at the end, so only the first missing view is
        // reported.
        AvatarView avatarView = (AvatarView) _UtilKt.findChildViewById(R.id.avatar, inflate);
        if (avatarView != null) {
            HBAspectRatioImageView backgroundRays = (HBAspectRatioImageView) _UtilKt.findChildViewById(R.id.background_rays, inflate);
            if (backgroundRays != null) {
                HBButton buttonContinue = (HBButton) _UtilKt.findChildViewById(R.id.button_continue, inflate);
                if (buttonContinue != null) {
                    FrameLayout guide = (FrameLayout) _UtilKt.findChildViewById(R.id.guide, inflate);
                    if (guide != null) {
                        ConstraintLayout imageContainer = (ConstraintLayout) _UtilKt.findChildViewById(R.id.image_container, inflate);
                        if (imageContainer != null) {
                            HBImageView imageItem = (HBImageView) _UtilKt.findChildViewById(R.id.image_item, inflate);
                            if (imageItem != null) {
                                HBAspectRatioImageView imageStarLeft = (HBAspectRatioImageView) _UtilKt.findChildViewById(R.id.image_star_left, inflate);
                                if (imageStarLeft != null) {
                                    HBAspectRatioImageView imageStarRight = (HBAspectRatioImageView) _UtilKt.findChildViewById(R.id.image_star_right, inflate);
                                    if (imageStarRight != null) {
                                        LinearLayout popupActions = (LinearLayout) _UtilKt.findChildViewById(R.id.popup_actions, inflate);
                                        if (popupActions != null) {
                                            RelativeLayout popupBody = (RelativeLayout) _UtilKt.findChildViewById(R.id.popup_body, inflate);
                                            if (popupBody != null) {
                                                AppCompatImageView popupDivider = (AppCompatImageView) _UtilKt.findChildViewById(R.id.popup_divider, inflate);
                                                if (popupDivider != null) {
                                                    RelativeLayout popupHeader = (RelativeLayout) _UtilKt.findChildViewById(R.id.popup_header, inflate);
                                                    if (popupHeader != null) {
                                                        LinearLayout popupResults = (LinearLayout) _UtilKt.findChildViewById(R.id.popup_results, inflate);
                                                        if (popupResults != null) {
                                                            HBTextView textviewContent = (HBTextView) _UtilKt.findChildViewById(R.id.textview_content, inflate);
                                                            if (textviewContent != null) {
                                                                HBTextView textviewTitle = (HBTextView) _UtilKt.findChildViewById(R.id.textview_title, inflate);
                                                                if (textviewTitle != null) {
                                                                    // image_container, both stars and the popup body,
                                                                    // header, divider and actions are only checked for
                                                                    // presence and are not passed to the binding.
                                                                    this.theBinding = new PopupGiftReceivedBinding((ConstraintLayout) inflate, avatarView, backgroundRays, buttonContinue, guide, imageItem, popupResults, textviewContent, textviewTitle);
                                                                    // The bound views are copied into the base class
                                                                    // fields before super.onCreate, so they are already
                                                                    // set when the base setup runs.
                                                                    AvatarView boundAvatar = getBinding_5().avatar;
                                                                    this.theAvatarView = boundAvatar;
                                                                    HBImageView boundImageItem = getBinding_5().imageItem;
                                                                    this.theImage = boundImageItem;
                                                                    LinearLayout boundPopupResults = getBinding_5().popupResults;
                                                                    this.theResultList = boundPopupResults;
                                                                    HBTextView boundTitle = getBinding_5().textviewTitle;
                                                                    this.theTextViewTitle = boundTitle;
                                                                    HBTextView boundContent = getBinding_5().textviewContent;
                                                                    this.theTextViewContent = boundContent;
                                                                    HBButton boundButtonContinue = getBinding_5().buttonContinue;
                                                                    this.theButtonContinue = boundButtonContinue;
                                                                    HBAspectRatioImageView boundBackgroundRays = getBinding_5().backgroundRays;
                                                                    this.theBackgroundRays = boundBackgroundRays;
                                                                    super.onCreate(bundle);
                                                                    GiftReceivedPopup owner = this.owner;
                                                                    // The multiplier is copied only after the base
                                                                    // onCreate has run.
                                                                    this.theMultiplier = owner.multiplier;
                                                                    TextView title = this.theTextViewTitle;
                                                                    // theTextViewTitle was just assigned from the
                                                                    // binding; if it is null, no text is set and the
                                                                    // uninitialized-property exception below is thrown.
                                                                    if (title != null) {
                                                                        title.setText(getContext().getText(R.string.popup_received_gift_title));
                                                                        TextView theTextViewContent = getTheTextViewContent();
                                                                        String s = "";
                                                                        Object gifters = owner.gifters;
                                                                        // With exactly one gifter, its "n" field fills the
                                                                        // single-gift message; optString gives an empty
                                                                        // string when the field is absent.
                                                                        if (((JSONArray) gifters).length() == 1) {
                                                                            s = getContext().getString(R.string.popup_received_single_gift_message, ((JSONArray) gifters).optJSONObject(0).optString("n"));
                                                                        } else {
                                                                            // Join the gifter names as "a, b and c"
                                                                            JSONArray jSONArray = (JSONArray) gifters;
                                                                            int length = jSONArray.length();
                                                                            StringBuilder sb = new StringBuilder();
                                                                            // Trace for names A, B, C: index 0 appends "A, ",
                                                                            // index 1 (second to last) appends "B" with no
                                                                            // separator, and index 2 replaces the builder with
                                                                            // R.string.line_and formatted from "A, B" and "C".
                                                                            // With two names, the first one takes the
                                                                            // second-to-last branch, so no comma is written.
                                                                            for (int index = 0; index < length; index++) {
                                                                                if (index == length - 1) {
                                                                                    // The last name is not appended directly; the
                                                                                    // line_and resource combines the accumulated prefix
                                                                                    // with it.
                                                                                    sb = new StringBuilder(getContext().getString(R.string.line_and, sb.toString(), jSONArray.optJSONObject(index).optString("n")));
                                                                                } else if (index == length - 2) {
                                                                                    sb.append(jSONArray.optJSONObject(index).optString("n"));
                                                                                } else {
                                                                                    sb.append(jSONArray.optJSONObject(index).optString("n"));
                                                                                    sb.append(", ");
                                                                                }
                                                                            }
                                                                            // With an empty array the loop never runs, and the
                                                                            // message is formatted with an empty string.
                                                                            s = getContext().getString(R.string.popup_received_multi_gift_message, sb.toString());
                                                                        }
                                                                        theTextViewContent.setText(s);
                                                                        // The items were built by the owner's constructor;
                                                                        // the avatar display starts only after the text and
                                                                        // the items are set.
                                                                        addLayoutShopItems(owner.items);
                                                                        showNextAvatar();
                                                                        return;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("theTextViewTitle");
                                                                    throw null;
                                                                }
                                                                missingId = R.id.textview_title;
                                                            } else {
                                                                missingId = textviewContentId;
                                                            }
                                                        } else {
                                                            missingId = popupResultsId;
                                                        }
                                                    } else {
                                                        missingId = R.id.popup_header;
                                                    }
                                                } else {
                                                    missingId = popupDividerId;
                                                }
                                            } else {
                                                missingId = R.id.popup_body;
                                            }
                                        } else {
                                            missingId = R.id.popup_actions;
                                        }
                                    } else {
                                        missingId = imageStarRightId;
                                    }
                                } else {
                                    missingId = imageStarLeftId;
                                }
                            } else {
                                missingId = imageItemId;
                            }
                        } else {
                            missingId = imageContainerId;
                        }
                    } else {
                        missingId = R.id.guide;
                    }
                } else {
                    missingId = buttonContinueId;
                }
            } else {
                missingId = backgroundRaysId;
            }
        }
        // Reached only when a lookup failed; the resource name of the first missing id goes into
        // the exception message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Shows the next gifter's avatar, cycling every two seconds when there are several
    public final void showNextAvatar() {
        GiftReceivedPopup owner = this.owner;
        // With no gifters, no avatar is shown and nothing is scheduled.
        if (((JSONArray) owner.gifters).length() > 0) {
            int index = this.theAvatarIndex;
            this.theAvatarIndex = index + 1;
            Object gifters = owner.gifters;
            // Increment, then wrap: with 3 gifters the index goes -1 → 0 → 1 → 2 → 0, since (2 +
            // 1) % 3 = 0. The unwrapped value stored just above is overwritten here.
            this.theAvatarIndex = (index + 1) % ((JSONArray) gifters).length();
            AvatarView avatarView = this.theAvatarView;
            if (avatarView != null) {
                // The avatar is built from the gifter's "id" field, while the messages use "n".
                String optString = ((JSONArray) gifters).optJSONObject(this.theAvatarIndex).optString("id");
                avatarView.update(new Avatar(optString, 0));
                // Only with more than one gifter is a callback posted to the main handler to run
                // 2000 ms later; a single gifter's avatar is set once.
                if (((JSONArray) gifters).length() > 1) {
                    this.theMainHandler.postDelayed(new GameInfoView$$ExternalSyntheticLambda0(this, 18), 2000L);
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("theAvatarView");
            throw null;
        }
    }
}
