/*
 * Abstract base view for pre-battle popups that show a row of boost cards above a message, an info
 * box and two buttons. createViewBinding inflates the layout, checks the required views and stores
 * references to them; onCreate uses it and then wires the continue button to the subclass
 * listener. showCards replaces any current cards with one BattleCard per boost, hands each card to
 * the subclass animateCardIn, and leaves all actions disabled until enableActions(true) is called.
 * A tapped card runs showSelection across all cards, and onStop detaches and removes them.
 */
package nl.zalnovik.wordon.overlays.popups;

import air.com.flaregames.wordon.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import nl.zalnovik.wordon.databinding.PopupBattlePrepareBinding;
import nl.zalnovik.wordon.game.BattleGameData$Boost;
import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.ui.battle.elements.BattleCard;
import nl.zalnovik.wordon.ui.battle.elements.IBattleCardListener;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses supply the continue action and the card entry animation; this class manages the card
 * list and the shared views.
 */
public abstract class BattlePreparePopup$BattlePreparePopupView extends OverlayData.OverlayView implements IBattleCardListener {

    /**
     * The container linear layout into which cards should be put.
     */
    public LinearLayout theCardContainer;

    /**
     * The containing constraint layout.
     */
    public ConstraintLayout theContainer;

    /**
     * The text label used for displaying messages.
     */
    public HBTextView theMessageLabel;

    /**
     * The textview used for describing the card's functionality.
     */
    public HBTextView theInfoLabel;

    /**
     * The container around the info-label. Used for hiding.
     */
    public ConstraintLayout theInfoContainer;

    /**
     * The continue-button. Used for disabling / enabling.
     */
    public HBButton theButtonContinue;

    /**
     * The action button.
     */
    public HBButton theButtonAction;

    /**
     * The list of battle cards.
     */
    public final ArrayList<BattleCard> theCards = new ArrayList();

    /**
     * Constructor.
     */
    public BattlePreparePopup$BattlePreparePopupView(@NonNull BattlePreparePopup owner, @NonNull FragmentActivity fragmentActivity) {
        super(owner, fragmentActivity);
    }

    /**
     * Card drag movement is ignored in this base class.
     */
    @Override
    public void battleCardMove(@NotNull BattleCard theCard, float factorX, float factorY) {

    }

    @Override
    public void battleCardTapped(@NotNull BattleCard theCard) {

        // Every card is visited, and only the tapped card gets true, so with the base
        // showSelection only the tapped card's description is shown.
        for (BattleCard battleCard : this.theCards) {
            showSelection(battleCard, battleCard.equals(theCard));
        }
    }

    /**
     * The root view is cast to ConstraintLayout and passed to the binding twice, as the root and
     * as the container.
     */
    @NotNull
    public ViewBinding createViewBinding() {

        // Inflate the layout
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_battle_prepare, null, false);

        // Look up the required views
        int missingId = R.id.button_action;
        // missingId moves forward with each successful lookup, so a failed lookup leaves it on the
        // id that was not found.
        HBButton buttonAction = (HBButton) _UtilKt.findChildViewById(R.id.button_action, view);
        if (buttonAction != null) {
            missingId = R.id.button_continue;
            HBButton buttonContinue = (HBButton) _UtilKt.findChildViewById(R.id.button_continue, view);
            if (buttonContinue != null) {
                missingId = R.id.card_container;
                LinearLayout cardContainer = (LinearLayout) _UtilKt.findChildViewById(R.id.card_container, view);
                if (cardContainer != null) {
                    // The root needs no lookup; it is the container itself.
                    ConstraintLayout container = (ConstraintLayout) view;
                    missingId = R.id.info_container;
                    ConstraintLayout infoContainer = (ConstraintLayout) _UtilKt.findChildViewById(R.id.info_container, view);
                    if (infoContainer != null) {
                        missingId = R.id.info_label;
                        HBTextView infoLabel = (HBTextView) _UtilKt.findChildViewById(R.id.info_label, view);
                        if (infoLabel != null) {
                            missingId = R.id.popup_content;
                            ConstraintLayout popupContent = (ConstraintLayout) _UtilKt.findChildViewById(R.id.popup_content, view);
                            if (popupContent != null) {
                                missingId = R.id.textview_content;
                                HBTextView textviewContent = (HBTextView) _UtilKt.findChildViewById(R.id.textview_content, view);
                                if (textviewContent != null) {
                                    // The binding is built only when all seven child lookups
                                    // succeed.
                                    PopupBattlePrepareBinding result = new PopupBattlePrepareBinding(container,
                                            buttonAction, buttonContinue, cardContainer, container, infoContainer,
                                            infoLabel, popupContent, textviewContent);

                                    // Save references
                                    theContainer = container;
                                    theCardContainer = cardContainer;
                                    theMessageLabel = textviewContent;
                                    theInfoLabel = infoLabel;
                                    theInfoContainer = infoContainer;
                                    theButtonContinue = buttonContinue;
                                    theButtonAction = buttonAction;

                                    // Return
                                    return (ViewBinding)result;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * The cards and the continue button are switched together; the action button is not changed
     * here.
     */
    public void enableActions(boolean enabled) {

        // Enable all battle cards
        for (BattleCard battleCard : this.theCards) {
            battleCard.setEnabled(enabled);
        }

        // Enable the continue-button
        getTheButtonContinue().setEnabled(enabled);
    }

    /**
     * This throws if it is read before createViewBinding has set the button.
     */
    @NonNull
    public final HBButton getTheButtonContinue() {
        HBButton hbButton = this.theButtonContinue;
        if (hbButton != null) {
            return hbButton;
        }
        // This call always throws, so the null return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("theButtonContinue");
        return null;
    }

    /**
     *
     * @param savedInstanceState The current state of this particular overlay, saved somehow
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Initialize the ViewBinding
        this.theBinding = createViewBinding();

        // Call your parents
        super.onCreate(savedInstanceState);

        // Enable clicks
        this.getTheButtonContinue().setOnClickListener(this.getOnContinueButton());

        // Render the whole frame in a software layer
        this.theContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The listener is read once, in onCreate, after the base onCreate has run.
     */
    @NonNull
    public abstract View.OnClickListener getOnContinueButton();

    /**
     * Cards are removed before the base onStop, so they stop sending callbacks to this view.
     */
    @Override
    public void onStop() {

        // Kill all cards
        this.removeCards();

        // CAll your parents
        super.onStop();
    }

    /**
     * Clears the current set of cards and removes them from the card container.
     */
    public final void removeCards() {

        // Each card's listener is cleared first, so removed cards can no longer call
        // battleCardTapped or battleCardMove.
        for (BattleCard battleCard : this.theCards) {
            battleCard.setListener(null);
        }

        this.theCards.clear();
        // The container is emptied as well as the list, so the list and the views stay matched.
        this.theCardContainer.removeAllViews();
    }

    /**
     * With showBorder false nothing happens here, and a description already shown stays visible.
     */
    public void showSelection(@NonNull BattleCard theCard, boolean showBorder) {
        if (showBorder) {
            showCardDescription(theCard.getBoost().getDescription(getContext()));
        }
    }

    /**
     * A null description hides the info box with INVISIBLE (4), so it keeps its space. Any
     * non-null text, even an empty one, shows it with VISIBLE (0).
     */
    public final void showCardDescription(@Nullable String aDescription) {
        // Label
        this.theInfoLabel.setText(aDescription);

        // Container
        this.theInfoContainer.setVisibility(aDescription != null ? 0 : 4);
    }

    /**
     * Each item in the list must be a BattleGameData$Boost, or the cast in the loop fails. An
     * empty list just clears the cards and disables actions.
     */
    public final void showCards(@NonNull ArrayList list) {

        // The current cards are cleared first, so calling this again replaces the cards rather
        // than adding more.
        this.removeCards();

        for (int i = 0; i < list.size(); i++) {

            // Initializing
            Object item = list.get(i);
            BattleGameData$Boost boost = (BattleGameData$Boost)item;
            // The card is given this view as its IBattleCardListener, which is how taps reach
            // battleCardTapped.
            BattleCard theCard = new BattleCard(this.getContext(), boost, true, ((IBattleCardListener)this));

            // Set the layout
            LinearLayout.LayoutParams card_params = new LinearLayout.LayoutParams(-2, -1);
            // With width WRAP_CONTENT and height MATCH_PARENT, a weight of 1 on every card splits
            // the container's spare space evenly; for example, three cards each take a third of
            // it.
            card_params.weight = 1.0F;

            // Adding to the list
            this.theCards.add(theCard);
            this.theCardContainer.addView(theCard, card_params);

            // The index i is the card's position in the row, 0 for the first card, and is passed
            // to the subclass animation.
            this.animateCardIn(theCard, i);
        }

        // Actions are disabled after the cards are added, so the new cards and the continue button
        // stay off until enableActions(true) is called.
        this.enableActions(false);
    }

    /**
     * Called once per card from showCards, after the card has been added to the container.
     */
    public abstract void animateCardIn(@NonNull BattleCard theCard, int theIndex);
}
