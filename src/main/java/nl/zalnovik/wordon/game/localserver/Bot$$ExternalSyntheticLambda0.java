/*
 * Runnable that runs a bot's solver on one board. run turns the two stored letter lists into
 * Symbols for the stored dictionary, looks up the slot modifiers for the stored layout id, and
 * passes all of it to the bot's Solver. Nothing happens when the bot has no solver.
 */
package nl.zalnovik.wordon.game.localserver;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.BoardLayouts;
import nl.zalnovik.wordon.game.Solver;
import nl.zalnovik.wordon.game.Symbol;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.slot.Slot;

public final class Bot$$ExternalSyntheticLambda0 implements Runnable {
    public final Bot theBot;
    public final WordList.DictionaryId theDictionaryId;
    public final ArrayList theLetters;
    public final ArrayList theOtherLetters;
    public final int theLayoutId;

    public Bot$$ExternalSyntheticLambda0(Bot bot, WordList.DictionaryId dictionaryId, ArrayList arrayList, ArrayList arrayList2, int i) {
        this.theBot = bot;
        this.theDictionaryId = dictionaryId;
        this.theLetters = arrayList;
        this.theOtherLetters = arrayList2;
        this.theLayoutId = i;
    }

    @Override
    public final void run() {
        Solver solver = this.theBot.theSolver;
        if (solver != null) {
            // The layout lookup and symbol building are skipped entirely when the solver is null.
            Slot.Modifier[] layout = BoardLayouts.getLayoutById(this.theLayoutId);
            ArrayList<Symbol> symbols = new ArrayList<>();
            ArrayList<Symbol> otherSymbols = new ArrayList<>();
            // Each element must be a String; any other element type fails the cast with a
            // ClassCastException.
            for (Object letter : this.theLetters) {
                symbols.add(new Symbol((String) letter, this.theDictionaryId));
            }
            for (Object letter : this.theOtherLetters) {
                otherSymbols.add(new Symbol((String) letter, this.theDictionaryId));
            }
            solver.solveSymbols(this.theDictionaryId, symbols, otherSymbols, layout, true);
        }
    }
}
