package nl.zalnovik.wordon.overlays.popups;

import air.com.flaregames.wordon.R;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import nl.zalnovik.wordon.game.tile.TileViewProxyFinishListener;
import nl.zalnovik.wordon.game.wordalyzer.ViewClickListener;
import nl.zalnovik.wordon.ui.battle.elements.BattleCard;

/**
 * The round's boost choice: a tap selects a card and shows its description, continue activates
 * the selected boost, the action button skips (activates none).
 */
public final class BattlePrepareRoundPopup$BattlePrepareRoundPopupView extends BattlePreparePopup$BattlePreparePopupView {

    public static final long CARD_DELAY = 100L;

    public final BattlePrepareRoundPopup popup;
    /** The tapped card; null until the player taps one. */
    public BattleCard theSelectedCard;

    public BattlePrepareRoundPopup$BattlePrepareRoundPopupView(@NonNull BattlePrepareRoundPopup popup, @NonNull FragmentActivity activity) {
        super(popup, activity);
        this.popup = popup;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theMessageLabel.setText(R.string.battle_game_info_prepare_round);
        theButtonAction.setOnClickListener(new ViewClickListener(5, this, popup));
        showCardDescription(null);
        showCards(popup.boostList);
    }

    @NonNull
    @Override
    public View.OnClickListener getOnContinueButton() {
        return view -> {
            enableActions(false);
            showCardDescription(null);
            popup.activateCallback.invoke(theSelectedCard != null ? theSelectedCard.getBoost() : null);
            dismiss();
        };
    }

    @Override
    public void showSelection(@NonNull BattleCard theCard, boolean showBorder) {
        super.showSelection(theCard, showBorder);
        theCard.select(showBorder);
        theCard.glow(showBorder);
        if (showBorder) {
            theSelectedCard = theCard;
        }
    }

    /** Each card fades in after the one before; when the last is in, the cards take taps. */
    @Override
    public void animateCardIn(@NonNull BattleCard theCard, int theIndex) {
        theCard.setAlpha(0f);
        theCard.animate().alpha(1f).setStartDelay(theIndex * CARD_DELAY).setDuration(CARD_DELAY * 3)
                .setListener(theIndex == popup.boostList.size() - 1 ? new TileViewProxyFinishListener(this, 5) : null);
    }

    /** The cards stand unselected and take taps again. */
    public void resetCardViews() {
        theSelectedCard = null;
        for (BattleCard card : theCards) {
            card.glow(false);
            card.setAlpha(1f);
        }
        enableActions(true);
    }

    @Override
    public void battleCardReleased(@NonNull BattleCard card) {
    }
}
