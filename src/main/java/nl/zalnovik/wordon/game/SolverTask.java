/*
 * Runs one word search on a worker thread and posts its progress to the main thread. run posts a
 * start event and loads the dictionary blob into a static cache that all tasks share, reloading it
 * when the dictionary changes or the cache is empty. It then builds tiles from the word-on and
 * rack symbols, counts symbols per letter, and walks the blob with checkNode. checkNode prunes
 * nodes that the letter counts and blanks cannot reach, scores each word with the slot modifiers,
 * places word-on, rack and blank tiles, and posts every word that beats the best score so far. A
 * finish event is posted last.
 */
package nl.zalnovik.wordon.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;


import java.io.DataInputStream;
import java.util.ArrayList;


import nl.zalnovik.wordon.game.interfaces.ISlotListener;
import nl.zalnovik.wordon.game.interfaces.ISolver;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.Slot.Modifier;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.game.tile.Tile;

public final class SolverTask implements Runnable
{
    // SolverTaskDelegate
    public final ISolver theDelegate;

    // Saved values
    public final WordList.DictionaryId
            theInputDictionaryId;
    public final ArrayList theInputWordOnSymbols;
    public final ArrayList theInputRackSymbols;
    /**
     * Holds the board modifiers up to, but not including, the first Lock. Its size sets the number
     * of slots, e.g. four modifiers whose third is Lock give two slots.
     */
    public final ArrayList theInputBoardLayout;
    public final boolean   theInputIsOurTurnFlag;

    // Reusable values
    public int             theBestWordPoints;

    public ArrayList theSortedSymbols;
    public ArrayList theReusableTiles;
    public ArrayList theReusableWordOnTiles;
    /**
     * Reused for the symbol list of every word, so checkNode clears it before filling it.
     */
    public final ArrayList theReusableCharList;
    public final SlotContainer theReusableContainer;

    // Handler to move results to Main
    public final Handler theHandler;

    // Dictionary data
    static public int[]        theBlobData;
    /**
     * Copies of the cached blob and word list, plus the dictionary id used for letter values. run
     * sets them before the search, and lowestScoringSymbolInstance reads the static id.
     */
    static public ArrayList    theWordList;
    static public WordList.DictionaryId
            theDictionaryId;

    // The loaded dictionary (blob and word list), kept until another dictionary is needed or it changes
    static public WordList.DictionaryId dictionaryId;
    /**
     * Blob bytes widened to ints from 0 to 255. The value is null after a failed read, which makes
     * the next run load the blob again.
     */
    static public int[] blobData;
    static public ArrayList wordList;

    //---------------------------------------------------------------------------------------------
    // Solve the game board
    //---------------------------------------------------------------------------------------------

    public SolverTask(
        ISolver inputDelegate,
        WordList.DictionaryId  inputDictionaryId,
        ArrayList               inputWordOnSymbols,
        ArrayList               inputRackSymbols,
        Modifier[]              inputBoardLayout,
        boolean                 inputIsOurTurnFlag)
    {
        // Bound to the main looper, so every delegate callback this task posts runs on the main
        // thread while the search itself runs on the executor thread.
        theHandler = new Handler(Looper.getMainLooper());

        theDelegate = inputDelegate;

        theInputDictionaryId = inputDictionaryId;
        theInputWordOnSymbols = inputWordOnSymbols;
        theInputRackSymbols = inputRackSymbols;
        theInputIsOurTurnFlag = inputIsOurTurnFlag;

        theInputBoardLayout = new ArrayList();
        for (Modifier m : inputBoardLayout) {
            if (m == Modifier.Lock)
                break;

            theInputBoardLayout.add(m);
        }

        theBestWordPoints = 0;

        theSortedSymbols = new ArrayList<Symbol>();
        theReusableTiles = new ArrayList<Tile>();
        theReusableWordOnTiles = new ArrayList<Tile>();
        theReusableCharList = new ArrayList<String>();

        theReusableContainer = new SlotContainer(theInputBoardLayout.size(), 1, 0);
        theReusableContainer.addSlotType(0);
        theReusableContainer.addSlotType(1);
    }

    // SolverTask ----------------------------------------------------------------------------
    @Override
    public void run()
    {
        // Word-on points are passed negated, e.g. symbols worth 4 and 1 give -5.
        theHandler.post(() -> {
            int wordOnPoints = 0;
            for (Object s : theInputWordOnSymbols)
                wordOnPoints -= ((Symbol) s).thePoints;

            if (theDelegate != null)
                theDelegate.solverDidStart(theInputDictionaryId, wordOnPoints);
        });

        // Load dictionary blob file and wordlist if not already present in memory
        if (SolverTask.dictionaryId != theInputDictionaryId ||
                SolverTask.blobData == null ||
                SolverTask.blobData.length == 0 ||
                SolverTask.wordList == null ||
                SolverTask.wordList.size() == 0) {

            SolverTask.dictionaryId = theInputDictionaryId;
            // The word list is taken from WordList as it is, with an empty list as the fallback.
            // An empty list makes the next run reload the dictionary.
            SolverTask.wordList = WordList.theInstance.theLookupList != null ? WordList.theInstance.theLookupList : new ArrayList<>();

            // Get blob file
            int[] blobData = new int[0];
            DataInputStream inputStream = new DataInputStream(WordList.theInstance.getDictFileInputStream("blob", theInputDictionaryId));
            // The stream is read in 100 KB chunks. Each chunk grows the array by readCount and
            // copies what was already loaded, and every byte is stored unsigned as 0 to 255.
            byte[] data = new byte[100 * 1024];
            try {
                int intSize;
                int loadedPosition = 0;
                int readCount;
                while ((readCount = inputStream.read(data, 0, data.length)) != -1) {
                    intSize = loadedPosition + readCount;
                    int[] tempBlobData = new int[intSize];

                    // Copy existing values
                    if (loadedPosition > 0) System.arraycopy(blobData, 0, tempBlobData, 0, loadedPosition);

                    // Add new values
                    for (int i = 0; i < readCount; i++)
                        tempBlobData[loadedPosition + i] = Byte.valueOf(data[i]) & 0xff;

                    loadedPosition = intSize;
                    blobData = tempBlobData;
                }
            } catch (Exception e) {
                // On a read error the blob is null, so the search below is skipped and only the
                // start and finish events are posted.
                blobData = null;
            } finally {
                try { inputStream.close(); } catch (Exception ignored) { }
            }

            SolverTask.blobData = blobData;
        }

        // Cache the result
        theBlobData = SolverTask.blobData;
        theWordList = SolverTask.wordList;

        theDictionaryId = WordList.DictionaryId.fromString(theInputDictionaryId.theDictionaryId);

        // The order of these symbols is the order of countedSymbols, which blob nodes address by
        // letter index.
        theSortedSymbols = LetterReference.getInstance().getSortedSymbols$enumunboxing$(theInputDictionaryId, 1);

        theWordList.size();

        if (theBlobData != null)
        {
            // Initial variables
            theBestWordPoints = 0;

            theReusableTiles = new ArrayList<Tile>();
            theReusableWordOnTiles = new ArrayList<Tile>();

            // Initialize the slot modifiers
            for (int i = 0; i < theInputBoardLayout.size(); i++) {
                // Slot i takes the i-th layout modifier. If a SlotView listener is attached, it is
                // told to refresh.
                Slot slot = theReusableContainer.theSlots[i];
                slot.theModifier = (Modifier) theInputBoardLayout.get(i);
                ISlotListener l = slot.theListener;
                if (l != null) ((SlotView) l).updateModifierValue();
            }

            // Add-up all given symbols
            ArrayList allSymbols = new ArrayList<Symbol>();
            allSymbols.addAll(theInputWordOnSymbols);
            allSymbols.addAll(theInputRackSymbols);

            // Create the tiles and count the blanks
            int predefineBlankCount = 0;
            for (int i = 0; i < allSymbols.size(); i++)
            {
                Symbol symbol = ((Symbol) allSymbols.get(i));
                // Each tile gets a new Symbol built from the raw symbol and its points, so blank
                // letters set during placement do not change the caller's symbols. The copy
                // derives its word-on and blank flags again from the raw symbol's prefix.
                Tile tile = new Tile(i, new Symbol(symbol.theSymbol, symbol.thePoints));
                if (symbol.theIsWordOnFlag)
                    theReusableWordOnTiles.add(tile);
                else
                    theReusableTiles.add(tile);

                if (symbol.theIsBlankFlag)
                    predefineBlankCount++;
            }

            // Get an array to hold the number of each letter of the alphabet
            int[] countedSymbols = new int[theSortedSymbols.size()];
            for (Object o : allSymbols)
            {
                Symbol s = (Symbol) o;
                // indexOf uses Symbol.equals, which compares only dictionary symbols. Symbols that
                // are absent from the sorted list are not counted.
                int index = theSortedSymbols.indexOf(s);
                if (index > -1)
                    countedSymbols[index]++;
            }

            // Start checking the word
            checkNode(0, countedSymbols, predefineBlankCount, theInputIsOurTurnFlag);
        }

        // Posted after the whole search on the same handler, so on the main thread it follows
        // every better-word event of this task.
        theHandler.post(() -> {
            if (theDelegate != null)
                theDelegate.solverDidFinish();
        });
    }

    /**
     * A node is read as: letter index, required count, word count, three bytes per word id, link
     * count, three bytes per child position. The blank budget shrinks by any shortfall of that
     * letter. Holding 1 of the letter with 3 required and 2 blanks gives a surplus of -2, so
     * children get 0 blanks. With only 1 blank the result is -1, and the node and its subtree are
     * skipped.
     */
    public void checkNode(int pos, int[] counts, int blank, boolean inputIsOurTurnFlag)
    {
        // check if and how many letters are required to create this word
        int letterSurplus = counts[theBlobData[pos++]] - theBlobData[pos++];
        // A surplus never adds blanks; when the letter count covers the requirement, the budget
        // stays as it was passed in.
        int reqLetters = blank + letterSurplus;

        // check if we have to few tiles to reach this word
        if (reqLetters < 0)
            return;

        // do not use an extra blank for a word
        if (letterSurplus >= 0) reqLetters = blank;

        // read the number of words in this node
        int wordCount = theBlobData[pos++];

        // read all possible words in this node
        for (int j = 0; j < wordCount; j++)
        {
            // The word id is a big-endian 24-bit number, e.g. bytes 1, 2, 3 give 66051. Ids beyond
            // the end of the word list are skipped.
            int wordid = theBlobData[pos++] << 16 | theBlobData[pos++] << 8 | theBlobData[pos++];
            String word = theWordList.size() > wordid ? (String)theWordList.get(wordid) : null;

            // Check if we have a word the size of this word
            if (word != null && word.length() <= theReusableContainer.theSlots.length)
            {
                ArrayList wordSymbolList = theReusableCharList;
                wordSymbolList.clear();
                // All slots are emptied before each word, because placement for the previous word
                // leaves tiles in them.
                for (int i = 0; i < theReusableContainer.theSlots.length; i++) {
                    Slot slot = theReusableContainer.theSlots[i];
                    slot.setTile(null);
                }

                // Look if we find a string of text that forms a letter, from the given WordString
                int symbolCount = 0;
                for (int i = 0; i < word.length(); i++) {
                    String symbol = String.valueOf(word.charAt(i));
                    // A '(' opens a four-character group that is kept as one symbol, so a
                    // six-character word holding one group yields three symbols. The length check
                    // above counts characters, not symbols.
                    if (symbol.equals("("))
                    {
                        symbol = word.substring(i, i + 4);
                        i += 3;
                    }
                    symbolCount++;
                    wordSymbolList.add(symbol);
                }

                // Check the points for the current word
                int wordPoints = 0;
                // The base score is each symbol's letter value passed through its slot's modifier,
                // taken in slot order.
                for (int i = 0; i < symbolCount; i++) {
                    String symbol = (String) wordSymbolList.get(i);
                    Slot slot = theReusableContainer.theSlots[i];
                    wordPoints += Tile.calculatePointsWithSlotModifier(
                            LetterReference.getInstance().getValue(symbol, theDictionaryId), slot.theModifier);
                }

                // The doubled points are the most this word can score
                int resultPoints = wordPoints * 2;
                // Doubling gives the upper bound, so a word that cannot beat the best score even
                // when doubled skips tile placement.
                if(resultPoints > theBestWordPoints)
                {
                    // Use the word on tiles if available
                    boolean highscoreFoundFlag = true;
                    // Each non-blank word-on tile must sit on a matching empty slot. A tile that
                    // finds no place costs its points and rules out the full-use bonus.
                    for (int x = 0; x < theReusableWordOnTiles.size(); x++)
                    {
                        Tile tile = (Tile) theReusableWordOnTiles.get(x);

                        // Ignore blank symbols
                        if(tile.theSymbol.theIsBlankFlag) continue;

                        // Try pushing the word on tile to the correct position
                        boolean foundFlag = false;
                        for (int i = 0; i < symbolCount; i++) {
                            String symbol = (String) wordSymbolList.get(i);
                            Slot slot = theReusableContainer.theSlots[i];
                            if (symbol.equals(tile.theSymbol.theDictionarySymbol) && slot.theTile == null) {
                                slot.setTile(tile);
                                foundFlag = true;
                                break;
                            }
                        }

                        // Let the score suffer, by deducting the word on tile points
                        if (!foundFlag) {
                            wordPoints -= tile.theSymbol.thePoints;
                            highscoreFoundFlag = false;
                        }
                    }

                    // Check if all word on tiles are used, or we have a better score
                    // after removing the invalid word on tiles
                    if (highscoreFoundFlag || wordPoints > theBestWordPoints) {
                        boolean restoreFlag = false;
                        // The clones are used up by getTileFromTilesWithSymbol, which removes each
                        // tile it returns. A tile therefore fills at most one slot, and the
                        // reusable lists stay intact for the next word.
                        ArrayList tempTiles = (ArrayList) theReusableTiles.clone();
                        ArrayList<Tile> tempWordOnTiles = (ArrayList<Tile>) theReusableWordOnTiles.clone();

                        // Use word on tiles first, then rack tiles
                        for (int i = 0; i < symbolCount; i++) {
                            String symbol = (String) wordSymbolList.get(i);
                            // For each symbol the order is: a matching word-on tile, then a rack
                            // tile, then a blank ('^' word-on before '#' rack) on the
                            // lowest-scoring empty slot for that symbol. If none of these works,
                            // the attempt is marked for restore.
                            Tile wordOnTile = getTileFromTilesWithSymbol(symbol, tempWordOnTiles);
                            if (wordOnTile != null)
                            {
                                Slot slot = theReusableContainer.theSlots[i];
                                slot.setTile(wordOnTile);
                                continue;
                            }

                            Tile rackTile = getTileFromTilesWithSymbol(symbol, tempTiles);
                            if (rackTile != null)
                            {
                                Slot slot = theReusableContainer.theSlots[i];
                                slot.setTile(rackTile);
                                continue;
                            }

                            // Try to resolve with a blank

                            // Get the lowest scoring free slot for this symbol
                            Integer slotIndex = lowestScoringSymbolInstance(wordSymbolList, symbol, theReusableContainer);
                            if (slotIndex == null) {
                                restoreFlag = true;
                                break;
                            }

                            // Prefer blank from current word
                            Tile blankTile = getTileFromTilesWithSymbol("^", tempWordOnTiles);

                            // Check rack for blank
                            if (blankTile == null)
                                blankTile = getTileFromTilesWithSymbol("#", tempTiles);

                            // Found blank, use lowest scoring slot
                            if (blankTile != null) {
                                // Swap the points of the symbol for the points of the blank
                                Slot bestSlot = theReusableContainer.theSlots[slotIndex];
                                // The letter's modified value is traded for a blank's, which is
                                // the modifier applied to zero points.
                                wordPoints -= Tile.calculatePointsWithSlotModifier(
                                        LetterReference.getInstance().getValue(symbol, theDictionaryId), bestSlot.theModifier);
                                bestSlot.setTile(blankTile);
                                wordPoints += Tile.calculatePointsWithSlotModifier(0, bestSlot.theModifier);
                                blankTile.theSymbol.thePresetBlankLetter = symbol;

                                continue;
                            }

                            // Failed to put a valid symbol into a slot, abort
                            restoreFlag = true;
                            break;
                        }

                        // Check for available blanks
                        int usedPoints = wordPoints;
                        // Any word-on blank still unused goes to the slot that
                        // lowestScoringSymbolInstance picks for '^'. If it picks none, the attempt
                        // is dropped.
                        for (int i = 0; i < tempWordOnTiles.size() && !restoreFlag; i++) {
                            // Only use blanks
                            Tile blankTile = getTileFromTilesWithSymbol("^", tempWordOnTiles);
                            if (blankTile == null) continue;

                            // Find the lowest scoring slot to change
                            Integer slotIndex = lowestScoringSymbolInstance(wordSymbolList, "^", theReusableContainer);
                            if (slotIndex == null) {
                                restoreFlag = true;
                                break;
                            }

                            // Found blank, use lowest scoring slot
                            Tile bestTile = theReusableContainer.theSlots[slotIndex].theTile;
                            int blankPoints = bestTile.theSymbol.thePoints;
                            if (bestTile.theSlot != null)
                                blankPoints = Tile.calculatePointsWithSlotModifier(blankPoints, bestTile.theSlot.theModifier);
                            usedPoints -= blankPoints;
                            theReusableContainer.theSlots[slotIndex].setTile(blankTile);

                            String symbol = (String) wordSymbolList.get(slotIndex);
                            blankTile.theSymbol.thePresetBlankLetter = symbol;
                        }

                        if (restoreFlag) {
                            // A dropped attempt scores 0 and is never reported.
                            resultPoints = 0;
                        } else {
                            // Double points for our turn if all word on tiles have been used
                            if (inputIsOurTurnFlag && highscoreFoundFlag) {
                                usedPoints = usedPoints * 2;
                            }
                            resultPoints = Math.max(usedPoints, wordPoints);
                        }
                    } else {
                        // In this branch wordPoints is at most the best score, so the word is not
                        // reported.
                        resultPoints = wordPoints;
                    }
                }

                // Build up the new highscore
                if(resultPoints > theBestWordPoints)
                {
                    // Save the new points
                    theBestWordPoints = resultPoints;

                    // Build the solution string
                    ArrayList foundSymbols = new ArrayList();
                    // The solution lists each filled slot in order, with a blank written as '^' or
                    // '#' plus the letter it stands for and any other tile as its raw symbol. The
                    // entries are joined by commas, e.g. a,#b,c.
                    for(int i = 0; i < theReusableContainer.theSlots.length; i++)
                    {
                        Slot slot = theReusableContainer.theSlots[i];
                        Tile tile = slot.theTile;
                        if (tile != null) {
                            Symbol symbol = tile.theSymbol;
                            String solutionString = symbol.theIsBlankFlag ?
                                    (symbol.theIsWordOnFlag ? "^" : "#") +
                                            symbol.thePresetBlankLetter :
                                                symbol.theSymbol;

                            foundSymbols.add(solutionString);
                        }
                    }
                    String wordString = TextUtils.join(",", foundSymbols);

                    // Create WordScore
                    final WordScore wordScore = new WordScore(resultPoints, wordString, theDictionaryId);

                    // Send new highscore to main thread
                    theHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Forward event
                            if (theDelegate != null)
                                theDelegate.solverFoundBetterWord(wordScore);
                        }
                    });
                }
            }

        }
        // do recursion
        int links = theBlobData[pos++];
        // Each child position is also a three-byte value. Children get the reduced blank budget
        // and the same letter counts, which the search never changes.
        for (int j = 0; j < links; j++)
        {
            int next_pos = theBlobData[pos++] << 16 | theBlobData[pos++] << 8 | theBlobData[pos++];
            checkNode(next_pos, counts, reqLetters, inputIsOurTurnFlag);
        }
    }

    //---------------------------------------------------------------------------------------------
    // Helper functions
    //---------------------------------------------------------------------------------------------

    public static Tile getTileFromTilesWithSymbol(String symbol, ArrayList tiles)
    {
        // Returns the first tile whose dictionary symbol or raw symbol equals the argument and
        // removes it from the list. If none matches, it returns null and leaves the list
        // unchanged.
        Tile foundTile = null;
        for (int i = 0; i < tiles.size(); i++) {
            Tile tile = (Tile) tiles.get(i);
            boolean foundFlag = tile.theSymbol.theDictionarySymbol.equals(symbol) || tile.theSymbol.theSymbol.equals(symbol);
            if (foundFlag)
            {
                tiles.remove(i);
                foundTile = tile;
                break;
            }
        }

        return foundTile;
    }

    public static Integer lowestScoringSymbolInstance(ArrayList symbols, String inputSymbol, SlotContainer container)
    {
        // Among empty slots whose word symbol matches, or among all empty slots when '#' is
        // passed, picks the one with the lowest letter value after the slot modifier. Ties keep
        // the earliest slot, and null is returned if no slot qualifies.
        Integer index = null;
        Integer lowestScore = null;
        for (int i = 0; i < symbols.size(); i++) {
            String symbol = (String) symbols.get(i);
            if ((symbol.equals(inputSymbol) || inputSymbol.equals("#")) &&
                    container.theSlots[i].theTile == null) {
                // Letter values use the static dictionary id that run sets.
                int wordPoints = LetterReference.getInstance().getValue(symbol, theDictionaryId);
                wordPoints = Tile.calculatePointsWithSlotModifier(wordPoints, container.theSlots[i].theModifier);

                if (lowestScore == null || wordPoints < lowestScore) {
                    lowestScore = wordPoints;
                    index = i;
                }
            }
        }

        return index;
    }
}
