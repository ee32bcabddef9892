/*
 * Holds a player's table and word-on slot containers and moves tiles between containers. Both
 * constructors call the abstract reset, which has to create the containers, since the JSON
 * constructor then writes unserialized slots straight into them and sets theCameFromCache. Later,
 * assignOrInsert places tiles either by the tile ids stored in those slots, when the board came
 * from cache, or by list position otherwise. reset runs before the subclass's own field
 * initializers.
 */
package nl.zalnovik.wordon.game.board;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.tile.Tile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlayerBoard {

    public boolean theCameFromCache = false;

    public SlotContainer theTableSlots;
    public SlotContainer theWordOnSlots;

    public GameData theGameData;
    abstract public void reset();

    /**
     * Clearing the flag makes the next assignOrInsert fill slots from lists, not from stored tile
     * ids.
     */
    public void disposeAllTiles()
    {
        theCameFromCache = false;

        if (theTableSlots != null)
            theTableSlots.disposeAllTiles();
        if (theWordOnSlots != null)
            theWordOnSlots.disposeAllTiles();
    }

    /**
     * Returns false when the slot is empty, has no container, is not found in it, or no target
     * slot is found. Only when no index is given does it search for the first empty, unlocked
     * slot: for destination slots [occupied, empty Lock, empty] the target is 2. An explicit index
     * is used without these checks.
     */
    public static boolean moveTileFromSlot(final Slot theSlot, final SlotContainer theDestContainer, Integer theTargetIndex){
        Tile theTile = theSlot.theTile;
        SlotContainer theSrcSlotContainer = theSlot.theContainer;
        if (theTile != null && theSrcSlotContainer != null)
        {
            Integer theRackIndex = theSrcSlotContainer.indexOf(theSlot);
            if (theRackIndex != null) {
                if (theTargetIndex == null) { //If not set, we find an available slot to insert
                    for (int i = 0; i < theDestContainer.theSlots.length; ++i) {
                        if (theDestContainer.theSlots[i].theTile == null && theDestContainer.theSlots[i].theModifier != Slot.Modifier.Lock) {
                            theTargetIndex = i;
                            break; //Earliest available slot found
                        }
                    }
                }

                if (theTargetIndex != null) {
                    theSrcSlotContainer.removeTileAt(theRackIndex);
                    theDestContainer.insertTileAt(theTargetIndex, theTile);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * theSlotArrays runs parallel to theSlotContainers. From cache, the lists are ignored, and
     * each restored tile whose id matches a slot's stored tile id is put in that slot. If no tiles
     * were restored, the slots stay as unserialized. Otherwise, list element j goes into slot j.
     */
    public final void assignOrInsert(final ArrayList<Tile> theRestoredTiles, SlotContainer[] theSlotContainers, ArrayList<Tile>[] theSlotArrays){
        for (int i = 0; i < theSlotContainers.length; ++i) {
            SlotContainer theSlotContainer = theSlotContainers[i];
            if (theCameFromCache) {
                if (theRestoredTiles.size() != 0) {
                    for (int j = 0; j < theSlotContainer.theSlots.length; ++j) {
                        final Integer theTileId = theSlotContainer.theSlots[j].theTileId;
                        if (theTileId != null) {
                            for (final Tile theTile : theRestoredTiles) {
                                if (theTileId == theTile.theId)
                                    theSlotContainer.insertTileAt(j, theTile);
                            }
                        }
                    }
                }
            } else {
                for (int j = 0; j < theSlotArrays[i].size(); ++j) {
                    theSlotContainer.insertTileAt(j, theSlotArrays[i].get(j));
                }
            }
        }
    }

    public PlayerBoard(){
        reset();
    }

    /**
     * Each JSON array may have no more entries than its container has slots. A JSONException is
     * printed and swallowed, which leaves whatever was restored before it and may leave
     * theCameFromCache set.
     */
    public PlayerBoard(final JSONObject theSerialized){
        reset();

        try {
            //Building the table
            final String key = "t";
            if (theSerialized.has(key)) {
                theCameFromCache = true;
                final JSONArray theJSON = theSerialized.getJSONArray(key);
                for (int i = 0; i < theJSON.length(); ++i) {
                    final Slot theSlot = Slot.unserialize(theJSON.getString(i));
                    theTableSlots.theSlots[i] = theSlot;
                    theSlot.theContainer = theTableSlots;
                }
            }
            final String key2 = "w";
            if (theSerialized.has(key2)) {
                theCameFromCache = true;
                final JSONArray theJSON = theSerialized.getJSONArray(key2);
                for (int i = 0; i < theJSON.length(); ++i) {
                    final Slot theSlot = Slot.unserialize(theJSON.getString(i));
                    theWordOnSlots.theSlots[i] = theSlot;
                    theSlot.theContainer = theWordOnSlots;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
