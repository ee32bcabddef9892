/*
 * Builds and runs one popup view for two owners: a plain items-received popup and a tournament
 * reward popup. The constructor that is called decides which owner is used. Each constructor
 * records its owner and a matching variant number. Every overridden method switches on that number
 * and casts the stored owner back to its concrete type to read its title, description, items, rank
 * and callback. onCreate inflates the matching layout, checks the required child views, fills the
 * base class's shared view fields, runs the base setup, and then fills in the text and items.
 * dismiss runs the owner's callback before the base dismissal. showNextResult first adds a trophy
 * line for the tournament variant.
 */
package nl.zalnovik.wordon.overlays.popups;

import air.com.flaregames.wordon.R;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.databinding.PopupItemsReceivedBinding;
import nl.zalnovik.wordon.databinding.PopupTournamentRewardReceivedBinding;
import nl.zalnovik.wordon.game.board.PlayerBoardAnimationEndListener;
import nl.zalnovik.wordon.ui.components.HBAspectRatioImageView;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.inventory.Inventory;
import nl.zalnovik.wordon.utils.Util;

import okio._UtilKt;

/**
 * Shared view for the items received popup (classId 0) and the tournament reward popup (classId 1).
 */
public final class ItemsReceivedPopup$ItemsReceivedPopupView extends BaseReceivedPopup$BaseReceivedPopupView {
    /**
     * Variant selector, set only by the constructors: 0 with an ItemsReceivedPopup owner, 1 with a
     * TournamentRewardPopup owner. Because the two are always set together, each cast of owner in
     * the switches below matches the owner's real type.
     */
    public final int classId;
    /**
     * The popup data this view was built from, kept as the common base type; each method casts it
     * back according to classId.
     */
    public final BaseReceivedPopup owner;

    /**
     * Items variant: classId 0 sends dismiss and onCreate down their items path, and makes
     * showNextResult defer straight to the base class.
     */
    public ItemsReceivedPopup$ItemsReceivedPopupView(ItemsReceivedPopup popup, FragmentActivity fragmentActivity) {
        super(popup, fragmentActivity);
        this.classId = 0;
        this.owner = popup;
    }

    /**
     * Tournament variant: classId 1 makes onCreate inflate the tournament layout and set the
     * trophy image, and makes showNextResult add the trophy name line first.
     */
    public ItemsReceivedPopup$ItemsReceivedPopupView(TournamentRewardPopup popup, FragmentActivity fragmentActivity) {
        super(popup, fragmentActivity);
        this.classId = 1;
        this.owner = popup;
    }

    /**
     * Runs the owner's callback first and the base dismissal second, in both variants. The items
     * owner's callback is optional; the tournament owner's callback is invoked directly.
     */
    @Override
    public final void dismiss() {
        BaseReceivedPopup baseReceivedPopup = this.owner;
        switch (this.classId) {
            case 0:
                // An ItemsReceivedPopup made with the four-argument constructor has a null
                // callback, so this check skips the call and only the base dismissal runs.
                Function0 callbackCall = ((ItemsReceivedPopup) baseReceivedPopup).callbackCall;
                if (callbackCall != null) {
                    callbackCall.invoke();
                    break;
                }
                break;
            default:
                ((TournamentRewardPopup) baseReceivedPopup).callbackCall.invoke();
                break;
        }
        super.dismiss();
    }

    /**
     * Inflates the variant's layout and looks up each required child in a fixed order. If a child
     * is missing, it throws a NullPointerException that names the first missing view. On success
     * it builds the binding, copies six of its views (image, result list, title, content, continue
     * button, rays) into the base class's fields, runs the base onCreate, and then sets the title,
     * description and item rows from the owner.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int i = this.classId;
        BaseReceivedPopup baseReceivedPopup = this.owner;
        View view;
        switch (i) {
            case 0:
                // Inflated with no parent and without attaching; the root is cast to
                // ConstraintLayout when the binding is built, so the layout root must be of that
                // type.
                view = LayoutInflater.from(getContext()).inflate(R.layout.popup_items_received, null, false);
                // Before each lookup, i is set to the id being searched. If a lookup returns null,
                // the nesting is left with i still holding that id, and the exception at the end
                // reports its resource name. For example, if button_continue is absent, the
                // message names button_continue.
                i = R.id.background_rays;
                HBAspectRatioImageView backgroundRays = (HBAspectRatioImageView) _UtilKt.findChildViewById(R.id.background_rays, view);
                if (backgroundRays != null) {
                    i = R.id.button_continue;
                    HBButton buttonContinue = (HBButton) _UtilKt.findChildViewById(R.id.button_continue, view);
                    if (buttonContinue != null) {
                        i = R.id.frame_image;
                        // frame_image, the two stars, popup_actions, popup_body, popup_divider and
                        // popup_header are only checked for presence and are not kept; the layout
                        // must still contain them, or onCreate throws.
                        if (((ConstraintLayout) _UtilKt.findChildViewById(R.id.frame_image, view)) != null) {
                            i = R.id.image_item;
                            HBImageView imageItem = (HBImageView) _UtilKt.findChildViewById(R.id.image_item, view);
                            if (imageItem != null) {
                                i = R.id.image_star_left;
                                if (((HBAspectRatioImageView) _UtilKt.findChildViewById(R.id.image_star_left, view)) != null) {
                                    i = R.id.image_star_right;
                                    if (((HBAspectRatioImageView) _UtilKt.findChildViewById(R.id.image_star_right, view)) != null) {
                                        i = R.id.popup_actions;
                                        if (((LinearLayout) _UtilKt.findChildViewById(R.id.popup_actions, view)) != null) {
                                            i = R.id.popup_body;
                                            if (((RelativeLayout) _UtilKt.findChildViewById(R.id.popup_body, view)) != null) {
                                                i = R.id.popup_divider;
                                                if (((AppCompatImageView) _UtilKt.findChildViewById(R.id.popup_divider, view)) != null) {
                                                    i = R.id.popup_header;
                                                    if (((RelativeLayout) _UtilKt.findChildViewById(R.id.popup_header, view)) != null) {
                                                        i = R.id.popup_results;
                                                        LinearLayout popupResults = (LinearLayout) _UtilKt.findChildViewById(R.id.popup_results, view);
                                                        if (popupResults != null) {
                                                            i = R.id.textview_content;
                                                            HBTextView textviewContent = (HBTextView) _UtilKt.findChildViewById(R.id.textview_content, view);
                                                            if (textviewContent != null) {
                                                                i = R.id.textview_title;
                                                                HBTextView textviewTitle = (HBTextView) _UtilKt.findChildViewById(R.id.textview_title, view);
                                                                if (textviewTitle != null) {
                                                                    // The binding receives the root and only the views
                                                                    // kept from the lookups above.
                                                                    PopupItemsReceivedBinding binding = new PopupItemsReceivedBinding((ConstraintLayout) view, backgroundRays, buttonContinue, imageItem, popupResults, textviewContent, textviewTitle);
                                                                    // theBinding and the the-prefixed view fields are
                                                                    // inherited; all of them are set here before the
                                                                    // base onCreate is called.
                                                                    this.theBinding = binding;
                                                                    HBImageView image = binding.imageItem;
                                                                    // Kotlin null checks: each would throw with the
                                                                    // given field name if the binding field were null.
                                                                    Intrinsics.checkNotNullExpressionValue(image, "imageItem");
                                                                    this.theImage = image;
                                                                    LinearLayout resultList = binding.popupResults;
                                                                    Intrinsics.checkNotNullExpressionValue(resultList, "popupResults");
                                                                    this.theResultList = resultList;
                                                                    HBTextView titleView = binding.textviewTitle;
                                                                    Intrinsics.checkNotNullExpressionValue(titleView, "textviewTitle");
                                                                    this.theTextViewTitle = titleView;
                                                                    HBTextView contentView = binding.textviewContent;
                                                                    Intrinsics.checkNotNullExpressionValue(contentView, "textviewContent");
                                                                    this.theTextViewContent = contentView;
                                                                    HBButton continueButton = binding.buttonContinue;
                                                                    Intrinsics.checkNotNullExpressionValue(continueButton, "buttonContinue");
                                                                    this.theButtonContinue = continueButton;
                                                                    HBAspectRatioImageView rays = binding.backgroundRays;
                                                                    Intrinsics.checkNotNullExpressionValue(rays, "backgroundRays");
                                                                    this.theBackgroundRays = rays;
                                                                    // Runs the base setup only after every shared view
                                                                    // field is filled, and before the title, content and
                                                                    // items are set.
                                                                    super.onCreate(savedInstanceState);
                                                                    TextView theTextViewTitle = this.theTextViewTitle;
                                                                    // The field was just assigned from a view already
                                                                    // checked as non-null, so this branch is taken;
                                                                    // otherwise Kotlin's uninitialized-property
                                                                    // exception would be raised.
                                                                    if (theTextViewTitle != null) {
                                                                        theTextViewTitle.setText(((ItemsReceivedPopup) baseReceivedPopup).title);
                                                                        getTheTextViewContent().setText(((ItemsReceivedPopup) baseReceivedPopup).description);
                                                                        // Hands the owner's items to the inherited
                                                                        // addLayoutShopItems, which lays them out in the
                                                                        // popup.
                                                                        addLayoutShopItems(((ItemsReceivedPopup) baseReceivedPopup).items);
                                                                        return;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("theTextViewTitle");
                                                                    throw null;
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
                }
                // Reached when any required lookup above returns null; getResourceName turns the
                // id left in i into a readable name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
            default:
                // Same steps as the items variant, but with the tournament layout. This layout
                // also requires container_items, guide, image_container and image_trophy, checked
                // in the order shown.
                view = LayoutInflater.from(getContext()).inflate(R.layout.popup_tournament_reward_received, null, false);
                i = R.id.background_rays;
                HBAspectRatioImageView rewardBackgroundRays = (HBAspectRatioImageView) _UtilKt.findChildViewById(R.id.background_rays, view);
                if (rewardBackgroundRays != null) {
                    i = R.id.button_continue;
                    HBButton rewardButtonContinue = (HBButton) _UtilKt.findChildViewById(R.id.button_continue, view);
                    if (rewardButtonContinue != null) {
                        i = R.id.container_items;
                        if (((RelativeLayout) _UtilKt.findChildViewById(R.id.container_items, view)) != null) {
                            i = R.id.guide;
                            FrameLayout guide = (FrameLayout) _UtilKt.findChildViewById(R.id.guide, view);
                            if (guide != null) {
                                i = R.id.image_container;
                                if (((ConstraintLayout) _UtilKt.findChildViewById(R.id.image_container, view)) != null) {
                                    i = R.id.image_item;
                                    HBImageView rewardImageItem = (HBImageView) _UtilKt.findChildViewById(R.id.image_item, view);
                                    if (rewardImageItem != null) {
                                        i = R.id.image_star_left;
                                        if (((HBAspectRatioImageView) _UtilKt.findChildViewById(R.id.image_star_left, view)) != null) {
                                            i = R.id.image_star_right;
                                            if (((HBAspectRatioImageView) _UtilKt.findChildViewById(R.id.image_star_right, view)) != null) {
                                                i = R.id.image_trophy;
                                                HBImageView imageTrophy = (HBImageView) _UtilKt.findChildViewById(R.id.image_trophy, view);
                                                if (imageTrophy != null) {
                                                    i = R.id.popup_actions;
                                                    if (((LinearLayout) _UtilKt.findChildViewById(R.id.popup_actions, view)) != null) {
                                                        i = R.id.popup_body;
                                                        if (((RelativeLayout) _UtilKt.findChildViewById(R.id.popup_body, view)) != null) {
                                                            i = R.id.popup_divider;
                                                            if (((AppCompatImageView) _UtilKt.findChildViewById(R.id.popup_divider, view)) != null) {
                                                                i = R.id.popup_header;
                                                                if (((RelativeLayout) _UtilKt.findChildViewById(R.id.popup_header, view)) != null) {
                                                                    i = R.id.popup_results;
                                                                    LinearLayout rewardPopupResults = (LinearLayout) _UtilKt.findChildViewById(R.id.popup_results, view);
                                                                    if (rewardPopupResults != null) {
                                                                        i = R.id.textview_content;
                                                                        HBTextView rewardTextviewContent = (HBTextView) _UtilKt.findChildViewById(R.id.textview_content, view);
                                                                        if (rewardTextviewContent != null) {
                                                                            i = R.id.textview_title;
                                                                            HBTextView rewardTextviewTitle = (HBTextView) _UtilKt.findChildViewById(R.id.textview_title, view);
                                                                            if (rewardTextviewTitle != null) {
                                                                                // This binding also carries guide and imageTrophy.
                                                                                // It is held in a local variable so the trophy image
                                                                                // can be set after the base setup.
                                                                                PopupTournamentRewardReceivedBinding theTournamentBinding = new PopupTournamentRewardReceivedBinding((ConstraintLayout) view, rewardBackgroundRays, rewardButtonContinue, guide, rewardImageItem, imageTrophy, rewardPopupResults, rewardTextviewContent, rewardTextviewTitle);
                                                                                this.theBinding = theTournamentBinding;
                                                                                HBImageView image = theTournamentBinding.imageItem;
                                                                                Intrinsics.checkNotNullExpressionValue(image, "imageItem");
                                                                                this.theImage = image;
                                                                                LinearLayout resultList = theTournamentBinding.popupResults;
                                                                                Intrinsics.checkNotNullExpressionValue(resultList, "popupResults");
                                                                                this.theResultList = resultList;
                                                                                HBTextView titleView = theTournamentBinding.textviewTitle;
                                                                                Intrinsics.checkNotNullExpressionValue(titleView, "textviewTitle");
                                                                                this.theTextViewTitle = titleView;
                                                                                HBTextView contentView = theTournamentBinding.textviewContent;
                                                                                Intrinsics.checkNotNullExpressionValue(contentView, "textviewContent");
                                                                                this.theTextViewContent = contentView;
                                                                                HBButton continueButton = theTournamentBinding.buttonContinue;
                                                                                Intrinsics.checkNotNullExpressionValue(continueButton, "buttonContinue");
                                                                                this.theButtonContinue = continueButton;
                                                                                HBAspectRatioImageView rays = theTournamentBinding.backgroundRays;
                                                                                Intrinsics.checkNotNullExpressionValue(rays, "backgroundRays");
                                                                                this.theBackgroundRays = rays;
                                                                                // As in the items variant, the base setup runs after
                                                                                // the shared fields are set and before the text,
                                                                                // items and trophy.
                                                                                super.onCreate(savedInstanceState);
                                                                                TextView theTextViewTitle = this.theTextViewTitle;
                                                                                if (theTextViewTitle != null) {
                                                                                    theTextViewTitle.setText(((TournamentRewardPopup) baseReceivedPopup).title);
                                                                                    getTheTextViewContent().setText(((TournamentRewardPopup) baseReceivedPopup).description);
                                                                                    addLayoutShopItems(((TournamentRewardPopup) baseReceivedPopup).items);
                                                                                    // Reads the tournament medal list of the global User
                                                                                    // instance's inventory; each entry is read as an
                                                                                    // Integer.
                                                                                    List theTournamentMedals = (List) ((Inventory) User.getInstance().theInventory).theTournamentMedals;
                                                                                    // Uses the rank as the index, capped at the last
                                                                                    // entry, and passes the rank and that entry plus one
                                                                                    // to choose the trophy drawable. For example, rank 3
                                                                                    // with a three-entry list reads index min(2, 3) = 2;
                                                                                    // if that entry is 4, the second argument is 5. An
                                                                                    // empty list gives index -1, and get throws.
                                                                                    theTournamentBinding.imageTrophy.setImageResource(Util.getDrawableForTrophyImage(((TournamentRewardPopup) baseReceivedPopup).rank, ((Integer) theTournamentMedals.get(Math.min(theTournamentMedals.size() - 1, ((TournamentRewardPopup) baseReceivedPopup).rank))).intValue() + 1));
                                                                                    return;
                                                                                }
                                                                                Intrinsics.throwUninitializedPropertyAccessException("theTextViewTitle");
                                                                                throw null;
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
                            }
                        }
                    }
                }
                // Same missing-view error as the items variant, naming the id left in i.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
    }

    /**
     * For the tournament variant, the first call adds a line naming the trophy, animates it in,
     * and returns without calling the base method. Later calls, and every call for the items
     * variant, go to the base showNextResult.
     */
    @Override
    public final void showNextResult() {
        int i = this.classId;
        BaseReceivedPopup baseReceivedPopup = this.owner;
        switch (i) {
            case 1:
                int rank;
                HBTextView trophyTextView;
                // theDidStartShowingResults is inherited state; setting it here makes the trophy
                // line appear only once per popup.
                if (!this.theDidStartShowingResults) {
                    this.theDidStartShowingResults = true;
                    // Removes the queued start task from the handler, so it no longer runs after
                    // showing has begun here.
                    this.theHandler.removeCallbacks(this.theStartTask);
                    // The themed context wrapper gives the new text view the popup text style
                    // without a layout file.
                    trophyTextView = new HBTextView(new ContextThemeWrapper(getContext(), R.style.Theme_WordOn_TextViewPopupText));
                    rank = ((TournamentRewardPopup) baseReceivedPopup).rank;
                    // Maps the rank to a trophy name: 0 gold, 1 silver, 2 bronze, and any other
                    // value, such as 3 or -1, wood.
                    String string = rank != 0 ? rank != 1 ? rank != 2 ? getContext().getString(R.string.popup_tournament_reward_trophy_wood) : getContext().getString(R.string.popup_tournament_reward_trophy_bronze) : getContext().getString(R.string.popup_tournament_reward_trophy_silver) : getContext().getString(R.string.popup_tournament_reward_trophy_gold);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    trophyTextView.setText(string);
                    ViewGroup theResultList = this.theResultList;
                    if (theResultList != null) {
                        // The trophy line is appended after any rows already in the result list.
                        theResultList.addView(trophyTextView);
                        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.playful_fade_in_scale_up);
                        loadAnimation.setAnimationListener(new PlayerBoardAnimationEndListener(this, 1));
                        // Uses the same duration and start offset constants as the other result
                        // steps, so the trophy line keeps their timing.
                        loadAnimation.setDuration(ANIMATION_DURATION);
                        loadAnimation.setStartOffset(ANIMATION_DELAY);
                        trophyTextView.startAnimation(loadAnimation);
                        return;
                    }
                    // Raised only if the result list field was never set, for example if this runs
                    // before onCreate.
                    Intrinsics.throwUninitializedPropertyAccessException("theResultList");
                    throw null;
                }
                super.showNextResult();
                return;
            default:
                super.showNextResult();
                return;
        }
    }
}
