/*
 * Tracks hint progress for one best word. resetHints turns the word's comma-separated symbols into
 * a pool of hidden tiles. hintRandomTile moves one random hidden tile into the revealed list and
 * updates the board view held in theListener. serialize and the JSONObject constructor round-trip
 * both lists and the word. All four fields are typed Object and cast at each use: the list-based
 * methods expect theTiles and theTilesLeft to hold ArrayLists of Tile, as the JSON and resetHints
 * paths and the non-6 int path set them, while the Uri constructor fills the fields with strings
 * taken from a link.
 */
package nl.zalnovik.wordon.game;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;

import nl.zalnovik.wordon.game.board.YourPlayerBoardView;
import nl.zalnovik.wordon.game.interfaces.IHintManager;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.game.tile.TileView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages hints for the players.
 */
public final class HintManager {

    /**
     * Hint methods cast this to IHintManager and then to YourPlayerBoardView, while the Uri
     * constructor stores the senderId query string here.
     */
    public Object theListener;
    /**
     * Revealed tiles in the list-based paths; the Uri constructor stores the id parameter here, or
     * senderId when id is absent.
     */
    public Object theTiles;
    /**
     * Tiles still hidden, which hintRandomTile draws from; the Uri constructor stores the decoded
     * name here instead.
     */
    public Object theTilesLeft;
    /**
     * Comma-separated formatted best word; the Uri constructor stores the path without its first
     * character, so a path of /word gives word.
     */
    public Object theBestWordAsString;

    public HintManager(Uri aUrl) {
        String theResumeUrl = aUrl.getQueryParameter("id");

        this.theBestWordAsString = aUrl.getPath().substring(1);

        this.theListener = aUrl.getQueryParameter("senderId");
        this.theTiles = theResumeUrl != null ? theResumeUrl : (String) this.theListener;

        String theEncodedName = aUrl.getQueryParameter("name");
        // An absent name becomes an empty string; if decoding throws, the raw encoded value is
        // kept.
        try {
            theEncodedName = theEncodedName != null ? URLDecoder.decode(theEncodedName, "UTF-8") : "";
        } catch (UnsupportedEncodingException e) {
            //ignore
        }

        this.theTilesLeft = theEncodedName;
    }

    // Selects which set of containers to create.
    public HintManager(int aVariant) {
        // Variant 6 builds a general-purpose container. Any other value, such as the 0
        // from GameData, builds empty hint lists.
        switch (aVariant) {
            case 6:
                theListener = null;
                theTiles = new ArrayList();
                theTilesLeft = null;
                theBestWordAsString = "";
                break;
            // theListener is not assigned here, so it keeps its default null until set from
            // outside.
            default:
                this.theBestWordAsString = "";

                theTiles = new ArrayList<Tile>();
                theTilesLeft = new ArrayList<Tile>();
                break;
        }
    }

    /**
     * Reads the shape written by serialize: "t" fills the revealed list and "tl" the hidden list,
     * each entry going through Tile.unserialize. The defaults are set first, so a missing key
     * keeps the tiles read before it and leaves the best word empty.
     */
    public HintManager(JSONObject aJsonObject) {
        this.theBestWordAsString = "";
        theTiles = new ArrayList<Tile>();
        theTilesLeft = new ArrayList<Tile>();

        try {
            JSONArray someJsonTiles = aJsonObject.getJSONArray("t");
            for (int i = 0; i < someJsonTiles.length(); i++) {
                ((ArrayList)theTiles).add(Tile.unserialize(someJsonTiles.getString(i)));
            }
            JSONArray someJsonLockedTiles = aJsonObject.getJSONArray("tl");
            for (int i = 0; i < someJsonLockedTiles.length(); i++) {
                ((ArrayList)theTilesLeft).add(Tile.unserialize(someJsonLockedTiles.getString(i)));
            }
            this.theBestWordAsString = aJsonObject.getString("bw");
        }
        catch (JSONException anException) {
            anException.printStackTrace();
        }
    }

    public HintManager(Object aListener, Object someTiles, Object someTilesLeft, Object aBestWordAsString) {
        theListener = aListener;
        theTiles = someTiles;
        theTilesLeft = someTilesLeft;
        theBestWordAsString = aBestWordAsString;
    }

    /**
     * False once every tile of the word has been revealed or when no word was set.
     */
    public final boolean hasHintAvailable() { return ((ArrayList<Tile>)theTilesLeft).size() > 0; }

    /** Gets a random tile from the tileset. */
    public final Tile hintRandomTile() {
        Tile theTile = null;
        if (hasHintAvailable()) {
            int tileCount = ((ArrayList<Tile>) theTilesLeft).size();
            if (tileCount > 0) {
                // Shuffling and then removing the last element picks a random hidden tile; with 3
                // hidden tiles, index 2 is removed after the shuffle, leaving 2 hidden tiles and
                // one more revealed.
                Collections.shuffle(((ArrayList<Tile>) theTilesLeft));
                theTile = ((ArrayList<Tile>) theTilesLeft).remove(tileCount - 1);
                if (theTile != null) {
                    ((ArrayList<Tile>) theTiles).add(theTile);
                }
            }

            // The board is only updated when a listener is attached, and moveTilesToHints runs
            // after the new hint is shown.
            IHintManager theHintManager = (IHintManager)theListener;
            if (theHintManager != null) {
                YourPlayerBoardView theBoardView = (YourPlayerBoardView) theHintManager;
                if (theTile != null)
                    theBoardView.showHint(theTile);

                theBoardView.moveTilesToHints();
            }
        }
        // Null when no hint was available.
        return theTile;
    }

    /** Prepares the hint manager for the next word. */
    public final void resetHints(WordScore aWordScore) {

        // Removes the hint views from the board container before the lists are replaced, so no
        // hint from the previous word stays on screen.
        IHintManager theHintManager = (IHintManager)theListener;
        if (theHintManager != null) {
            YourPlayerBoardView theBoardView = (YourPlayerBoardView) theHintManager;
            for (TileView aHintView : (ArrayList<TileView>) theBoardView.theHintViews) {
                theBoardView.theContainer.removeView(aHintView);
            }
            theBoardView.theHintViews.clear();
        }

        WordScore theWordScore = aWordScore;
        // A null score acts as an empty word, which leaves both lists empty.
        if (theWordScore == null) {
            theWordScore = new WordScore(0, "", WordList.DictionaryId.English);
        }

        theTiles = new ArrayList<Tile>();
        theTilesLeft = new ArrayList<Tile>();
        theBestWordAsString = theWordScore.theFormattedWord;

        int tileCount = 0;
        ArrayList<Symbol> theBestWord = new ArrayList<Symbol>();
        if (theWordScore.theFormattedWord.length() != 0) {
            // split(",") drops trailing empty parts, so c,a,t, gives three symbols.
            String[] symbols = theWordScore.theFormattedWord.split(",");
            for (String aSymbol : symbols) {
                Symbol theTile = new Symbol(aSymbol, theWordScore.theDictionaryId);
                theBestWord.add(theTile);
            }
        }

        // Each symbol becomes a hidden tile numbered from 0, so c,a,t gives tiles 0, 1 and 2 and
        // an empty revealed list.
        for (int i = 0; i < theBestWord.size(); i++) {
            ((ArrayList<Tile>) theTilesLeft).add(new Tile(tileCount, theBestWord.get(i)));
            tileCount++;
        }
    }

    /**
     * Writes the keys read by the JSON constructor; returns null if a put throws.
     */
    public final String serialize() {
        JSONObject theHintJson = null;
        String hintString = null;
        try {
            theHintJson = new JSONObject();

            JSONArray theJsonTiles = new JSONArray();
            for (Tile tile : ((ArrayList<Tile>) theTiles)) {
                theJsonTiles.put(tile.serialize());
            }

            JSONArray theJsonLockedTiles = new JSONArray();
            for (Tile tile : ((ArrayList<Tile>) theTilesLeft)) {
                theJsonLockedTiles.put(tile.serialize());
            }

            theHintJson.put("t", theJsonTiles);
            theHintJson.put("tl", theJsonLockedTiles);
            theHintJson.put("bw", (String) theBestWordAsString);

            hintString = theHintJson.toString();
        }
        catch (JSONException anException) {
            anException.printStackTrace();
        }

        return hintString;
    }
}
