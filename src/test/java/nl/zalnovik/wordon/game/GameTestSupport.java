package nl.zalnovik.wordon.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import nl.zalnovik.wordon.game.board.YourPlayerBoard;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.tile.Tile;

/** What the game tests share: the shipped English dictionary, the solver's thread, and the player's hands. */
final class GameTestSupport
{
    /** Points the word list at the shipped dictionary files (the app does this at start). */
    static void useShippedDictionary()
    {
        WordList.theInstance.checkDictionaryVersion(WordList.DictionaryId.English, response -> {});
        WordList.theInstance.theLookupList = new ArrayList<>();
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(
                WordList.theInstance.getDictFileInputStream("wordlist", WordList.DictionaryId.English))))
        {
            for (String line; (line = reader.readLine()) != null; ) WordList.theInstance.theLookupList.add(line);
        }
        catch (java.io.IOException e)
        {
            throw new AssertionError(e);
        }
        WordList.theInstance.theActiveDictionaryId = WordList.DictionaryId.English;
    }

    /** Lets the solver's thread and the main looper run until both are quiet, moving the clock by the given time. */
    static void settle(long millis) throws Exception
    {
        for (int i = 0; i < 4; i++)
        {
            Solver.theExecuter.submit(() -> {}).get(60, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
    }

    /** Puts the tiles of a formatted word ("A,#E,!T") from rack and word-on slots onto the table in order, as the player drags them. */
    static void placeWord(YourPlayerBoard board, String formattedWord)
    {
        String[] symbols = formattedWord.split(",");
        for (int i = 0; i < symbols.length; i++)
        {
            Tile tile = findTile(board, symbols[i]);
            SlotContainer from = tile.theSlot.theContainer;
            from.removeTileAt(from.indexOf(tile.theSlot));
            board.theTableSlots.insertTileAt(i, tile);
            if (tile.theSymbol.theIsBlankFlag) tile.setBlankLetter(symbols[i].substring(1));
        }
    }

    private static Tile findTile(YourPlayerBoard board, String symbol)
    {
        boolean blank = symbol.startsWith("#") || symbol.startsWith("^");
        for (SlotContainer container : new SlotContainer[] { board.theRackSlots, board.theWordOnSlots })
        {
            for (Slot slot : container.theSlots)
            {
                Tile tile = slot.theTile;
                if (tile == null) continue;
                if (blank ? tile.theSymbol.theIsBlankFlag && tile.theSymbol.theIsWordOnFlag == symbol.startsWith("^")
                          : !tile.theSymbol.theIsBlankFlag && tile.theSymbol.theSymbol.equals(symbol)) return tile;
            }
        }
        throw new AssertionError("no tile for " + symbol);
    }

    static ArrayList<String> words(Solver solver)
    {
        ArrayList<String> words = new ArrayList<>();
        for (Object word : solver.getSolvedWords()) words.add(((WordScore) word).theFormattedWord);
        return words;
    }
}
