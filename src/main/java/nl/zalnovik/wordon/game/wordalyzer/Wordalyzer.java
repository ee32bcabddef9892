/*
 * Works out the word currently laid in a slot container and scores it. analyze() reads the
 * container's slots and tiles and builds the plain, dictionary and display forms of the word. It
 * sums the tile points with slot modifiers and subtracts points for table tiles left unplaced,
 * then checks the dictionary word against WordList's sorted lookup list. Each analyze() and
 * setValueBounds() call reports to the delegate, and getCoinsWorth() turns the last value into a
 * coin rating using the bounds.
 */
package nl.zalnovik.wordon.game.wordalyzer;

import java.util.ArrayList;
import java.util.Iterator;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.Symbol;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.interfaces.IWordalyzer;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.tile.Tile;

public class Wordalyzer
{
  public IWordalyzer theDelegate;
  public final GameData theGameData;
  public final SlotContainer theTableContainer;
  public boolean theIsValid;
  public boolean theDoesWordExist;
  public boolean theDoubleValueFlag;
  public String thePlainWord;
  public String theDictionaryWord;
  /**
   * Display symbols of the resolved tiles, skipping blanks with no chosen letter;
   * theRawFormattedWord instead keeps one entry per slot, with "" for an empty slot.
   */
  public ArrayList theFormattedWord;
  public ArrayList theRawFormattedWord;
  public int theWordValue;
  /**
   * Lower and upper value bounds used by getCoinsWorth(); both stay 0 until setValueBounds() is
   * called.
   */
  public int theMinWordValue;
  public int theMaxWordValue;

  public Wordalyzer(GameData gameData, SlotContainer container)
  {
    theGameData = gameData;
    theTableContainer = container;
    theIsValid = false;
    theDoesWordExist = false;
    theDoubleValueFlag = false;
    thePlainWord = "";
    theDictionaryWord = "";
    theFormattedWord = new ArrayList();
    theRawFormattedWord = new ArrayList();
    theWordValue = 0;
    theMinWordValue = 0;
    theMaxWordValue = 0;
  }

  /**
   * Resets the per-word results, rebuilds them from the container and the player's table, then
   * notifies the delegate; the table scan reads the slots collected at the start, so both must
   * describe the same board state.
   */
  public final void analyze()
  {
    boolean valid = false;
    boolean hasUnsetBlank = false;
    theWordValue = 0;
    theDoubleValueFlag = false;

    thePlainWord = "";
    theDictionaryWord = "";
    theFormattedWord = new ArrayList();

    SlotContainer container = theTableContainer;
    Slot[] slots = container.theSlots;
    // One entry per slot in slot order, so gaps between tiles survive as "" entries.
    ArrayList symbols = new ArrayList();
    for(Slot current : slots)
    {
      String symbol = "";
      Tile tile = current.theTile;
      if(null != tile)
      {
        symbol = tile.theSymbol.theSymbol;
      }
      symbols.add(symbol);
    }
    // drop trailing empty slots
    String emptySymbol = "";
    for(int index = symbols.size() - 1; index >= 0; index--)
    {
      String symbol = (String)symbols.get(index);
      // Only the tail is trimmed: ["A", "", "B", "", ""] becomes ["A", "", "B"], and the inner gap
      // stays.
      if(symbol.equals(emptySymbol))
      {
        symbols.remove(index);
        emptySymbol = symbol;
      }
      else
      {
        break;
      }
    }
	theRawFormattedWord = symbols;

    ArrayList resolvedTiles = container.getTilesInContainer(true);
    // With fewer than two tiles the word is invalid, and clearing the list skips the letter and
    // value loop, so the value only reflects the unplaced-tile penalty.
    if(2 > resolvedTiles.size())
    {
      valid = false;
      resolvedTiles = null;
    }
    else
    {
      valid = true;
    }
    theIsValid = valid;
    if((null != resolvedTiles) && (resolvedTiles.size() > 0))
    {
      Iterator iterator = resolvedTiles.iterator();
      while(iterator.hasNext())
      {
        Tile tile = (Tile)iterator.next();
        Symbol tileSymbol = tile.theSymbol;
        // A blank tile with no chosen letter sets hasUnsetBlank, which skips the dictionary lookup
        // below, so the word never counts as existing.
        if((tileSymbol.theIsBlankFlag) && (tileSymbol.theCleanSymbol.isEmpty()))
          hasUnsetBlank = true;
        else
        {
          String letter = tileSymbol.theCleanSymbol;
          thePlainWord += letter;
          letter = tileSymbol.theDictionarySymbol;
          theDictionaryWord += letter;
          theFormattedWord.add(tileSymbol.theSymbol);
          int tileValue = tileSymbol.thePoints;
          Slot slot = tile.theSlot;
          if(null != slot)
          {
            // The slot's modifier is applied per tile before summing, so a modified tile adds its
            // adjusted points rather than its base points.
            tileValue = Tile.calculatePointsWithSlotModifier(tileValue, slot.theModifier);
          }
          theWordValue += tileValue;
        }
      }
    }
    // tiles of your table that were not placed in the container reduce the value
    int unplacedCount = 0;
    // Every table tile that sits in no container slot subtracts its base points, and unplacedCount
    // records that at least one was left out.
    for(Tile tile : (ArrayList<Tile>)theGameData.theYourTable.mScrollEventAdapter)
    {
      boolean match = false;
      if(null != tile)
      {
        for(Slot current : slots)
        {
          if(tile == current.theTile)
          {
            match = true;
            break;
          }
        }
      }
      if((null != tile) && (!match))
      {
        theWordValue -= tile.theSymbol.thePoints;
        ++unplacedCount;
      }
    }
    // Example: placed tiles worth 10 with no tiles left on the table give 20; leaving one 4-point
    // tile off gives 6, and no doubling.
    if((0 == unplacedCount) && (isDoubleWordScore()))
    {
      theWordValue *= 2;
      theDoubleValueFlag = true;
    }
    boolean exists = false;
    if(!hasUnsetBlank)
    {
      // binary search in the sorted lookup list
      ArrayList lookupList = WordList.theInstance.theLookupList;
      if(null != lookupList)
      {
        int high = lookupList.size() - 1;
        int low = 0;
        // Example: list ["ant", "bee", "cat"] and word "cat": middle 1 is "bee", lower, so low
        // becomes 2; middle 2 equals "cat", so the word exists.
        while(low <= high)
        {
          int middle = (high - low) / 2 + low;
          String entry = (String)lookupList.get(middle);
          if(entry.compareTo(theDictionaryWord) > 0)
          {
            high = middle - 1;
          }
          else if(entry.compareTo(theDictionaryWord) >= 0)
          {
            exists = true;
            break;
          }
          else
          {
            low = middle + 1;
          }
        }
      }
    }
	theDoesWordExist = exists;
    // The delegate hears of every analysis, whether the word is valid or not.
    IWordalyzer wordalyzerDelegate = theDelegate;
    if(null != wordalyzerDelegate)
    {
      wordalyzerDelegate.wordalyzerDidUpdate(this);
    }
  }

  /**
   * Returns true here, so any word that uses every table tile has its value doubled; subclasses
   * can override this.
   */
  public boolean isDoubleWordScore()
  {
    return true;
  }

  /**
   * Maps the value's position between the bounds onto a rating that starts at 1 and rises once per
   * threshold passed, in order, stopping at the first one missed. Example: value 30, bounds 10 and
   * 50 give 0.5; with thresholds {0.2, 0.4, 0.6, 0.8} it passes two and returns 3. The highest
   * result is the threshold count plus one.
   */
  public final int getCoinsWorth()
  {
    double percentage = (double)(theWordValue - theMinWordValue) / (theMaxWordValue - theMinWordValue);
    double[] ratings = (double[])AppParams.getInstance().theWordalyzerRating;
    int quality = 1;
    for(int index = 0; index < ratings.length; index++)
    {
      double rating = ratings[index];
      if(percentage >= rating)
        quality++;
      else
        return quality;
    }
    return quality;
  }

  /**
   * Stores the bounds and notifies the delegate so it can show the rating again against the new
   * range.
   */
  public final void setValueBounds(int min, int max)
  {
    theMinWordValue = min;
    theMaxWordValue = max;
    IWordalyzer delegate = theDelegate;
    if(null != delegate)
    {
      delegate.wordalyzerDidUpdate(this);
    }
  }
}
