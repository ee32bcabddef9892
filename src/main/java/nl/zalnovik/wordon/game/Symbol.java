/*
 * Parses a tile's symbol string into the fields the solver uses. An optional first-character
 * prefix marks a blank, a word-on tile, or both, and is stripped before the rest is kept as the
 * dictionary symbol. Points come from the letter values of the given dictionary, are zero for
 * blanks, or are passed in directly.
 */
package nl.zalnovik.wordon.game;

import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;

public final class Symbol
{
    public String  theSymbol;
    public String  theDictionarySymbol;
    /**
     * The dictionary symbol without its outer parentheses when it starts with '('.
     */
    public String  theCleanSymbol;
    public String  thePresetBlankLetter;
    public int     theModifier;
    public boolean theIsWordOnFlag;
    public boolean theIsBlankFlag;
    public int     thePoints;

    // Constructors ---------------------------------------------------------------------------
    public Symbol(String inputSymbol, WordList.DictionaryId inputDictionaryId)
    {
        init(inputSymbol, inputDictionaryId);
    }

    /**
     * No dictionary is passed, so init looks up no points and the given value is kept.
     */
    public Symbol(String inputSymbol, int inputPoints)
    {
        init(inputSymbol, null);
        thePoints = inputPoints;
    }

    public void init(String inputSymbol, WordList.DictionaryId inputDictionaryId)
    {
        // Save the original input
        theSymbol = inputSymbol;

        // Letter a blank tile stands for
        thePresetBlankLetter = "";
        theModifier = 1;

        // Decode the modifier (2: blank, 3: word on, 4: blank word on)
        int modifier = 1;
        String symbol = theSymbol;
        if(inputSymbol.isEmpty() == false)
        {
            String prefixString = Character.toString(inputSymbol.charAt(0));
            if (prefixString != null)
            {
                // The first character is compared, ignoring case, with
                // BundleArgumentChecker.getTheModifier for each type value. The first match
                // decides the type; otherwise it stays 1.
                for (int type : SolverVariable$Type$EnumUnboxingSharedUtility.values(6))
                {
                    if (prefixString.equalsIgnoreCase(BundleArgumentChecker.getTheModifier(type)))
                    {
                        modifier = type;
                        break;
                    }
                }
            }
        }

        // Limit the length to the modifier,
        // everything beyond the modifier position should be the symbol/character
        if (modifier == 2 || modifier == 3 || modifier == 4) {
            // Only types 2, 3 and 4 strip the prefix. Any other match leaves the string unchanged
            // and theModifier at 1.
            symbol = symbol.substring(1);
            theModifier = modifier;
        }

        // Clean the possible term for a character '(' ... ')'
        theDictionarySymbol = symbol;
        theIsWordOnFlag = (modifier == 3 || modifier == 4);
        theIsBlankFlag = (modifier == 2 || modifier == 4);
        theCleanSymbol = symbol.length() > 0 && Character.toString(symbol.charAt(0)).equals("(") ? symbol.substring(1, symbol.length() - 1) : symbol;

        // Calculate number of points
        if (inputDictionaryId != null)
            thePoints = theIsBlankFlag == false ? LetterReference.getInstance().getValue(theDictionarySymbol, inputDictionaryId) : 0;
    }

    @Override
    public boolean equals(Object other)
    {
        // Only dictionary symbols are compared, so a blank and a plain tile with the same letter
        // after the prefix count as equal. The solver's indexOf letter count uses this.
        return other instanceof Symbol ? theDictionarySymbol.equals(((Symbol) other).theDictionarySymbol) : false;
    }
}
