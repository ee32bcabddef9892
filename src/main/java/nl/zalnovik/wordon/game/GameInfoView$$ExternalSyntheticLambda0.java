package nl.zalnovik.wordon.game;

import nl.zalnovik.wordon.game.localserver.Bot;
import nl.zalnovik.wordon.game.localserver.LocalGameServer;

/**
 * The game's posted steps, chosen by kind. Kind 7: a coin animation starts with its first coin. Kind 9: the bot makes its move — it plays the word
 * it chose, or discards when it found none — and tells its delegate it has played. Kind 14: a promo sizes
 * its content after a layout pass. Kind 15: the age popup's answers become usable. Kind 17: the battle
 * queue's estimate counts down a second. Kind 21: the
 * battle result screen's once-a-second check of the rematch offer. Kind 18: the gift popup shows its
 * next gifter. Kind 20: a received-items popup shows its next result.
 */
public final class GameInfoView$$ExternalSyntheticLambda0 implements Runnable {
    public final Object theTarget;
    public final int theKind;

    public GameInfoView$$ExternalSyntheticLambda0(Object target, int kind) {
        this.theTarget = target;
        this.theKind = kind;
    }

    @Override
    public final void run() {
        if (theKind == 7) {
            ((nl.zalnovik.wordon.game.boardanimations.CoinAnimation) theTarget).animateNextCoin(0, 0);
        } else if (theKind == 9) {
            Bot bot = (Bot) theTarget;
            LocalGameServer server = bot.theServer;
            if (server == null) return;
            WordScore word = bot.getWord();
            if (word != null && !word.theFormattedWord.isEmpty()) {
                server.playWord(word.theFormattedWord.split(","), null);
            } else {
                server.discardLetters(null);
            }
            if (bot.theDelegate != null) bot.theDelegate.botHasPlayed();
        } else if (theKind == 14) {
            nl.zalnovik.wordon.overlays.overlays.PromoInterstitialOverlayKt.fitPromoContent(((nl.zalnovik.wordon.overlays.popups.AlertPopup$AlertPopupView) theTarget).getBinding_11());
        } else if (theKind == 15) {
            nl.zalnovik.wordon.databinding.PopupAgeRestrictionBinding binding = ((nl.zalnovik.wordon.overlays.OverlayData.OverlayView) theTarget).getBinding_3();
            binding.buttonPositive.setEnabled(true);
            binding.buttonNegative.setEnabled(true);
        } else if (theKind == 17) {
            ((nl.zalnovik.wordon.overlays.popups.BattleQueueRandomPopup$BattleQueueRandomPopupView) theTarget).updateTimeLeft();
        } else if (theKind == 18) {
            ((nl.zalnovik.wordon.overlays.popups.GiftReceivedPopup$GiftReceivedPopupView) theTarget).showNextAvatar();
        } else if (theKind == 20) {
            ((nl.zalnovik.wordon.overlays.popups.BaseReceivedPopup$BaseReceivedPopupView) theTarget).showNextResult();
        } else if (theKind == 21) {
            ((nl.zalnovik.wordon.ui.battle.BattleResultFragment) theTarget).updateRematch();
        }
    }
}
