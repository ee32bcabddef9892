package nl.zalnovik.wordon.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The letters of each dictionary: the points of each dictionary symbol, the sorted symbol list
 * (its order is the letter index of the dictionary blob) and the tile bag a game starts with.
 * A multi-letter tile is written "(XY)"; "#" is a blank in the bag.
 */
public final class LetterReference
{
    private static final LetterReference theInstance = new LetterReference();

    public static LetterReference getInstance()
    {
        return theInstance;
    }

    /** symbol, points, copies in the bag; dictionaries without their own table use English. */
    private static final Object[][] ENGLISH = {
        {"A", 1, 9}, {"B", 3, 2}, {"C", 3, 2}, {"D", 2, 4}, {"E", 1, 12}, {"F", 4, 2}, {"G", 2, 3},
        {"H", 4, 2}, {"I", 1, 9}, {"J", 8, 1}, {"K", 5, 1}, {"L", 1, 4}, {"M", 3, 2}, {"N", 1, 6},
        {"O", 1, 8}, {"P", 3, 2}, {"Q", 10, 1}, {"R", 1, 6}, {"S", 1, 4}, {"T", 1, 6}, {"U", 1, 4},
        {"V", 4, 2}, {"W", 4, 2}, {"X", 8, 1}, {"Y", 4, 2}, {"Z", 10, 1}, {"#", 0, 2}};
    private static final Object[][] DUTCH = {
        {"A", 1, 7}, {"B", 3, 2}, {"C", 5, 2}, {"D", 2, 5}, {"E", 1, 18}, {"F", 4, 2}, {"G", 3, 3},
        {"H", 4, 2}, {"I", 1, 4}, {"(IJ)", 4, 2}, {"J", 4, 2}, {"K", 3, 3}, {"L", 3, 3}, {"M", 3, 3},
        {"N", 1, 10}, {"O", 1, 6}, {"P", 3, 2}, {"Q", 10, 1}, {"R", 2, 5}, {"S", 2, 5}, {"T", 2, 5},
        {"U", 4, 3}, {"V", 4, 2}, {"W", 5, 2}, {"X", 8, 1}, {"Y", 8, 1}, {"Z", 4, 2}, {"#", 0, 2}};

    private final HashMap<WordList.DictionaryId, ArrayList<String>> theSortedSymbols = new HashMap<>();

    private static Object[][] getTable(WordList.DictionaryId dictionaryId)
    {
        return dictionaryId == WordList.DictionaryId.Dutch ? DUTCH : ENGLISH;
    }

    /** Points of a dictionary symbol such as "A" or "(IJ)"; 0 for a blank or an unknown symbol. */
    public int getValue(String symbol, WordList.DictionaryId dictionaryId)
    {
        for (Object[] row : getTable(dictionaryId))
        {
            if (row[0].equals(symbol)) return (Integer) row[1];
        }
        return 0;
    }

    /**
     * The dictionary's symbols in String order (the blob's letter index), as Symbols of the given
     * type: 1 plain ("A"), 2 blank ("#A"), 4 word-on blank ("^A").
     */
    public ArrayList getSortedSymbols$enumunboxing$(WordList.DictionaryId dictionaryId, int symbolType)
    {
        ArrayList<String> sorted = theSortedSymbols.get(dictionaryId);
        if (sorted == null)
        {
            sorted = new ArrayList<>();
            for (Object[] row : getTable(dictionaryId))
            {
                if (!row[0].equals("#")) sorted.add((String) row[0]);
            }
            Collections.sort(sorted);
            theSortedSymbols.put(dictionaryId, sorted);
        }
        String prefix = symbolType == 1 ? "" : BundleArgumentChecker.getTheModifier(symbolType);
        ArrayList<Symbol> symbols = new ArrayList<>();
        for (String symbol : sorted)
        {
            symbols.add(new Symbol(prefix + symbol, dictionaryId));
        }
        return symbols;
    }

    /** A new, shuffled tile bag of the dictionary. */
    public ArrayList getPile(WordList.DictionaryId dictionaryId)
    {
        ArrayList<String> pile = new ArrayList<>();
        for (Object[] row : getTable(dictionaryId))
        {
            for (int i = 0; i < (Integer) row[2]; i++) pile.add((String) row[0]);
        }
        Collections.shuffle(pile);
        return pile;
    }
}
