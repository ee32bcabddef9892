/*
 * Models one game tile: a fixed id and symbol, plus changeable links to the slot it sits in, its
 * view and a listener. Tiles travel as JSON through serialize and unserialize, with the symbol
 * stored as a nested JSON string. setBlankLetter rewrites a blank tile's symbol and refreshes its
 * view, setSlot moves the tile and animates its view to the new slot, and
 * calculatePointsWithSlotModifier scores a tile's points on a slot.
 */
package nl.zalnovik.wordon.game.tile;

import nl.zalnovik.wordon.game.Symbol;
import nl.zalnovik.wordon.game.board.PlayerBoardView;
import nl.zalnovik.wordon.game.board.PlayerBoardView$2;
import nl.zalnovik.wordon.game.boardanimations.AnimationControllerBase;
import nl.zalnovik.wordon.game.interfaces.ITileListener;
import nl.zalnovik.wordon.game.slot.Slot;

import org.json.JSONException;
import org.json.JSONObject;

public final class Tile {

    public final int theId;
    public final Symbol theSymbol;

    public Slot theSlot;
    public TileView theView;
    public ITileListener theListener;
    public boolean theMovedByHintFlag = false;

    /**
     * Reads the form serialize writes, e.g. {"id":5,"s":"{\"s\":\"A\",\"p\":1}"}. A bad outer
     * object returns null; a bad inner symbol still returns a tile, with a null symbol.
     */
    public static Tile unserialize(String s) {
        Tile ret = null;
        try {
            JSONObject jsonObject 	= new JSONObject(s);
            int id 					= jsonObject.getInt("id");
            String serializedSymbol	= jsonObject.getString("s");
            Symbol symbol;
            try {
                JSONObject symbolObject = new JSONObject(serializedSymbol);
                symbol = new Symbol(symbolObject.getString("s"), symbolObject.getInt("p"));
            } catch (JSONException e) {
                e.printStackTrace();
                symbol = null;
            }
            ret = new Tile(id, symbol);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Only theSymbol and thePoints of the symbol are written, so other Symbol fields are not kept
     * in the string. Returns null if the outer object cannot be built.
     */
    public final String serialize() {
        String ret = null;
        try {
            JSONObject jsonObject 	= new JSONObject();
            jsonObject.put("id", this.theId);
            String serializedSymbol;
            try {
                JSONObject symbolObject = new JSONObject();
                symbolObject.put("s", this.theSymbol.theSymbol);
                symbolObject.put("p", this.theSymbol.thePoints);
                serializedSymbol = symbolObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                serializedSymbol = null;
            }
            jsonObject.put("s", serializedSymbol);
            ret = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Only blank tiles change. A null text falls back to the preset blank letter; the letter is
     * upper-cased and prefixed with "^" on a word-on tile or "#" otherwise, e.g. "q" gives
     * theSymbol "#Q" and a dictionary and clean symbol of "Q".
     */
    public final void setBlankLetter(String text) {
        if (this.theSymbol.theIsBlankFlag) {
            String symbol = text != null ? text : this.theSymbol.thePresetBlankLetter;
            symbol = symbol.toUpperCase();
            this.theSymbol.theSymbol = (this.theSymbol.theIsWordOnFlag ? "^" : "#") + symbol;
            this.theSymbol.theDictionarySymbol = symbol;
            // A symbol starting with "(" loses its first and last character
            if (symbol.length() > 0 && Character.toString(this.theSymbol.theDictionarySymbol.charAt(0)).equals("(")) {
                String dictionarySymbol = this.theSymbol.theDictionarySymbol;
                // E.g. "(ij)" becomes "(IJ)", giving the clean symbol "IJ".
                this.theSymbol.theCleanSymbol = dictionarySymbol.substring(1, dictionarySymbol.length() - 1);
            } else {
                this.theSymbol.theCleanSymbol = this.theSymbol.theDictionarySymbol;
            }
            if (this.theView != null) {
                this.theView.setTile(this);
            }
            // Notify the slot container's listener of the changed letter
            if (text != null && !text.isEmpty() && this.theSlot != null && this.theSlot.theContainer != null && this.theSlot.theContainer.theListener != null) {
                // Skipped for a null or empty text, so restoring the preset letter reports no
                // change.
                this.theSlot.theContainer.theListener.slotContainerDidChange(null);
            }
        }
    }
    /**
     * The slot is recorded even when nothing moves. The view is animated only when a listener, a
     * view and the slot's view all exist; the listener must then be a PlayerBoardView, as it is
     * cast.
     */
    public final void setSlot(Slot slot) {
        this.theSlot = slot;
        if (this.theListener != null) {
            PlayerBoardView boardView = (PlayerBoardView)this.theListener;
            TileView view = this.theView;
            if (slot != null && view != null && slot.theView != null) {
                // Raised so the moving tile draws above the others during its 300 ms move to the
                // slot.
                view.bringToFront();
                int[] position = AnimationControllerBase.getTileViewPosition(slot.theView, view);
                view.animateTo(position[0], position[1], 300L, new PlayerBoardView$2(0, boardView, this));
            }
        }
    }
    /**
     * Chosen by ordinal, so reordering the Slot.Modifier constants changes scoring. Ordinal 1
     * doubles, 2 triples, 4 to 8 add 10 to 30 in steps of 5, and 9 gives 0. Any other ordinal
     * keeps the points, e.g. 7 points with ordinal 2 gives 21.
     */
    public static int calculatePointsWithSlotModifier(int points, Slot.Modifier modifier) {
        switch (modifier.ordinal()) {
            case 1:
                return points * 2;
            case 2:
                return points * 3;
            case 4:
                return points + 10;
            case 5:
                return points + 15;
            case 6:
                return points + 20;
            case 7:
                return points + 25;
            case 8:
                return points + 30;
            case 9:
                return 0;
            default:
                break;
        }
        return points;
    }
    /**
     * Slot and view start null and are assigned later through setSlot and the public fields.
     */
    public Tile(int id, Symbol symbol) {
        this.theId 		= id;
        this.theSymbol 	= symbol;
        this.theSlot 	= null;
        this.theView 	= null;
    }

}
