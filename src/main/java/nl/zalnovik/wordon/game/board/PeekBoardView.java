/*
 * Shows a read-only snapshot of a board from the "peek" object of game JSON. setup builds rack,
 * table and word-on slot containers, applies the table layout, fills the rack and word-on
 * containers with tiles, then binds the caller-supplied slot view lists to those slots and adds a
 * tile view for every occupied slot. The three slot view lists must be assigned before setup is
 * called, or it throws. Slot views and tile views are made non-clickable, so nothing on the board
 * can be played.
 */
package nl.zalnovik.wordon.game.board;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.WebDialog$$ExternalSyntheticLambda1;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import nl.zalnovik.wordon.game.BoardLayouts;
import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.Symbol;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.boardanimations.AnimationControllerBase;
import nl.zalnovik.wordon.game.interfaces.ISlotListener;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.game.tile.Tile;

import org.json.JSONObject;

public final class PeekBoardView extends RelativeLayout {

    public Function0<Unit> theCloseCallback;

    /**
     * Every tile created by assignTiles, in creation order, so a tile's id equals its index here.
     */
    public final ArrayList<Tile> theTiles = new ArrayList<>();

    public SlotContainer theRackSlots;
    public SlotContainer theTableSlots;
    public SlotContainer theWordOnSlots;

    public ArrayList<SlotView> theSlotsRack;
    public ArrayList<SlotView> theSlotsTable;
    public ArrayList<SlotView> theSlotsWordOn;

    public final WebDialog$$ExternalSyntheticLambda1 onTileTapped = new WebDialog$$ExternalSyntheticLambda1(
        this,
        6
    );


    public PeekBoardView(Context context) {
        super(context);
    }

    /**
     * Puts symbol i into slot i of the container. Ids continue from the tiles already created:
     * three rack symbols get ids 0, 1 and 2, and two word-on symbols added after them get 3 and 4.
     */
    public final void assignTiles(SlotContainer theContainer, ArrayList<Symbol> theSymbols) {
        int i = 0;

        for(int size = theSymbols.size(); i < size; ++i) {
            Intrinsics.checkNotNullExpressionValue(theSymbols.get(i), "get(...)");
            Tile theTile = new Tile(this.theTiles.size(), (Symbol)theSymbols.get(i));
            this.theTiles.add(theTile);
            theContainer.insertTileAt(i, theTile);
        }

    }

    /**
     * Pairs each slot view with the container slot at the same index, so the container needs at
     * least as many slots as there are views, or the array access throws. Each tile view is added
     * to this layout, not to the slot view.
     */
    public final void createTileViews(ArrayList<SlotView> theSlotViews, SlotContainer theContainer, int theYourTilesetId, int theOtherTilesetId) {
        int i = 0;

        for(int size = theSlotViews.size(); i < size; ++i) {
            Intrinsics.checkNotNullExpressionValue(theSlotViews.get(i), "get(...)");
            SlotView theSlotView = (SlotView)theSlotViews.get(i);
            theSlotView.setSlot(theContainer.theSlots[i]);
            theSlotView.updateModifierValue();
            theSlotView.setClickable(false);
            Slot theSlot = theSlotView.getSlot();
            Tile theTile = theSlot != null ? theSlot.theTile : null;
            if (theTile != null) {
                View theTileView = AnimationControllerBase.createTileView(theTile, theSlotView, theYourTilesetId, theOtherTilesetId, null);
                theTileView.setClickable(false);
                this.addView(theTileView);
            }
        }

    }

    /**
     * Writes modifier i onto table slot i, so the table container must already exist and hold at
     * least as many slots as the layout has modifiers. A slot's listener is assumed to be its
     * SlotView, which redraws the new value.
     */
    private final void setModifiers(Slot.Modifier[] theModifiers) {
        int i = 0;

        for(int length = theModifiers.length; i < length; ++i) {
            SlotContainer theContainer = this.theTableSlots;
            Intrinsics.checkNotNull(theContainer);
            Slot theSlot = theContainer.theSlots[i];
            theSlot.theModifier = theModifiers[i];
            ISlotListener theListener = theSlot.theListener;
            if (theListener != null) {
                ((SlotView)theListener).updateModifierValue();
            }
        }

    }

    /**
     * Without a "peek" object nothing is built, and the view is only made fully opaque. Modifiers
     * must be set before createTileViews, because binding a view calls updateModifierValue. The
     * table gets a layout from "b" but no tiles, the rack gets letters from "l" and word-on gets
     * letters from "w".
     */
    public final void setup(JSONObject theData, WordList.DictionaryId theDictionaryId, int theYourTilesetId, int theOtherTilesetId) {
        JSONObject thePeek;
        if ((thePeek = theData.optJSONObject("peek")) != null) {
            this.theRackSlots = new SlotContainer(7, 0, 1);
            this.theTableSlots = new SlotContainer(7, 1, 1);
            this.theWordOnSlots = new SlotContainer(2, 2, 1);
            Slot.Modifier[] theLayout = BoardLayouts.getLayoutById(thePeek.optInt("b"));
            Intrinsics.checkNotNullExpressionValue(theLayout, "getLayoutById(...)");
            this.setModifiers(theLayout);
            SlotContainer theContainer = this.theRackSlots;
            Intrinsics.checkNotNull(theContainer);
            this.assignTiles(theContainer, GameData.formattedStringToSymbols(thePeek.optString("l"), theDictionaryId));
            theContainer = this.theWordOnSlots;
            Intrinsics.checkNotNull(theContainer);
            this.assignTiles(theContainer, GameData.formattedStringToSymbols(thePeek.optString("w"), theDictionaryId));
            ArrayList<SlotView> theSlotViews;
            if ((theSlotViews = this.theSlotsRack) == null) {
                Intrinsics.throwUninitializedPropertyAccessException("theSlotsRack");
                throw null;
            }

            SlotContainer theSlotContainer = this.theRackSlots;
            Intrinsics.checkNotNull(theSlotContainer);
            this.createTileViews(theSlotViews, theSlotContainer, theYourTilesetId, theOtherTilesetId);
            if ((theSlotViews = this.theSlotsTable) == null) {
                Intrinsics.throwUninitializedPropertyAccessException("theSlotsTable");
                throw null;
            }

            theSlotContainer = this.theTableSlots;
            Intrinsics.checkNotNull(theSlotContainer);
            this.createTileViews(theSlotViews, theSlotContainer, theYourTilesetId, theOtherTilesetId);
            if ((theSlotViews = this.theSlotsWordOn) == null) {
                Intrinsics.throwUninitializedPropertyAccessException("theSlotsWordOn");
                throw null;
            }

            theSlotContainer = this.theWordOnSlots;
            Intrinsics.checkNotNull(theSlotContainer);
            // Word-on tiles are drawn with the viewer's tileset for both tileset arguments.
            this.createTileViews(theSlotViews, theSlotContainer, theYourTilesetId, theYourTilesetId);
        }

        this.setAlpha(1.0F);
    }
}
