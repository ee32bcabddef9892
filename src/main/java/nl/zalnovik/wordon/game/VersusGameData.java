/*
 * Holds the state of a two-player game and applies server packets to it. process drops packets
 * whose cycle is older than the stored one, warns the controller listener and clears both boards.
 * It then copies the packet fields and rebuilds both tables from the tile and layout lists.
 * Finally it clears the lock, reruns the solver, reloads both boards, notifies the listener and
 * saves. theGameState is a bit field in which bit 2 marks the game finished, and the turn flag
 * counts only while the game is unfinished. getAsJson and the JSON constructor share one set of
 * keys, while process reads a different set from server packets.
 */
package nl.zalnovik.wordon.game;

import nl.zalnovik.wordon.game.table.GameTableData;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.interfaces.IGameController;
import nl.zalnovik.wordon.game.interfaces.IGameControllerBase;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.table.YourGameTableData;
import nl.zalnovik.wordon.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersusGameData extends GameData {
    public ArrayList theLastWord;
    public String theLastWordRawString;
    public int theLastWordScore;
    public int theLastBonusCoinsEarned;
    /**
     * Supplies the opponent's table layout once the opponent has played.
     */
    public int theLastBoardId;
    public final String theChatId;
    public int theGameState;
    public int theCycle;
    public int thePassCount;
    public int theTilesLeft;
    /**
     * Zero blocks hints. A negative value is never decremented by useHint, so hints stay
     * available.
     */
    public int theHintsAllowedAmount;
    public boolean theMyTurnFlag;
    public int theYourChatSetting;
    public int theOtherChatSetting;
    /**
     * Set when a packet failed partway through parsing, and cleared after a packet is fully
     * applied.
     */
    public boolean theDirtyFlag;
    /**
     * Reset to 0 after every non-null packet, whether or not it parsed.
     */
    public long theLockedUntilTime;

    public VersusGameData(int theGameType, String theGameId, String theChatId, WordList.DictionaryId theDictionaryId) {
        super(theGameType, theGameId, theDictionaryId);

        // New games start in state 1, which has bit 2 clear, so they are not finished.
        theGameState = 1;
        theCycle = 0;
        thePassCount = 0;
        theTilesLeft = 0;
        theHintsAllowedAmount = 0;
        theMyTurnFlag = false;
        this.theChatId = theChatId;

        theLastWordRawString = "";
        theLastWord = new ArrayList();
        theLastWordScore = 0;
        theLastBoardId = 0;
        theYourChatSetting = 0;
        theOtherChatSetting = 0;
        theLastBonusCoinsEarned = 0;
    }

    public boolean isFinished() {
        // State 3 counts as finished; states 1 and 0 do not.
        return ((theGameState & 2) == 2);
    }

    public boolean isMyTurn() {
        return !isFinished() && theMyTurnFlag;
    }

    public JSONObject getAsJson() {
        JSONObject thePacket = super.getAsJson();
        try {
            thePacket.put("cid", theChatId);
            thePacket.put("s", theGameState);
            thePacket.put("cy", theCycle);
            thePacket.put("p", thePassCount);
            thePacket.put("tl", theTilesLeft);
            thePacket.put("hl", theHintsAllowedAmount);
            thePacket.put("trn", theMyTurnFlag);
            thePacket.put("lw", theLastWordRawString);
            thePacket.put("lws", theLastWordScore);
            thePacket.put("lbi", theLastBoardId);
            thePacket.put("ycs", theYourChatSetting);
            thePacket.put("ocs", theOtherChatSetting);
            thePacket.put("dirty", theDirtyFlag);
        } catch (JSONException cE) {
            cE.printStackTrace();
        }

        return thePacket;
    }

    public VersusGameData(JSONObject theData) {
        super(theData);
        String theChatId1 = null;
        // A missing required key stops parsing there, and later fields keep their defaults.
        // Because the chat id is final, it goes through a local and stays null if "cid" was not
        // reached.
        try {
            theGameState = theData.getInt("s");
            theCycle = theData.getInt("cy");
            thePassCount = theData.getInt("p");
            theTilesLeft = theData.getInt("tl");
            theHintsAllowedAmount = theData.getInt("hl");
            theMyTurnFlag = theData.getBoolean("trn");
            theChatId1 = theData.getString("cid");
            theLastWordRawString = theData.getString("lw");
            theLastWord = GameData.formattedStringToSymbols(theLastWordRawString, theDictionaryId);
            theLastWordScore = theData.getInt("lws");
            theLastBoardId = theData.getInt("lbi");
            theDirtyFlag = theData.getBoolean("dirty");
            // The chat settings are optional in stored data and default to 0.
            theYourChatSetting = theData.optInt("ycs", 0);
            theOtherChatSetting = theData.optInt("ocs", 0);
        } catch (JSONException cE) {
            cE.printStackTrace();
        }
        theChatId = theChatId1;
    }

    /**
     * Marks the chat of this game as disabled by this player.
     */
    public void forceDisableChat(boolean aDisabled) {
        // Stores 1 for disabled and 0 for enabled; only the local field changes.
        theYourChatSetting = aDisabled ? 1 : 0;
    }

    @Override
    public void process(JSONObject thePacket) {
        YourGameTableData mutLTT = this.theYourTable;
        GameTableData mutLTA = this.theOtherTable;
        if (thePacket != null) {
            int theCycle2 = thePacket.optInt("cy");

            // Ignore too old server cycles
            if (theCycle2 < theCycle) {
                return;
            }

            // Fire the pre update event
            if (theListener != null) {
                // The listener must be a VersusGameController for this cast to hold.
                VersusGameController theController = (VersusGameController) theListener;
                IGameControllerBase theControllerListener = theController.theListener;
                if (theControllerListener != null) {
                    ((IGameController) theControllerListener).gameWillUpdateGame();
                }
                theController.theYourPlayerBoard.disposeAllTiles();
                theController.theOtherPlayerBoard.disposeAllTiles();
                // Hints bought on this turn stay until the turn changes.
                if (theCycle2 != theCycle)
                    theController.theGameData.theHintManager.resetHints(
                            new WordScore(0, "", WordList.DictionaryId.English));
            }

            // Save packet data
            try {
                this.theGameState = thePacket.getInt("s");
                this.theCycle = thePacket.getInt("cy");
                this.thePassCount = thePacket.getInt("p");
                this.theTilesLeft = thePacket.getInt("lr");
                this.theHintsAllowedAmount = thePacket.getInt("hl");
                // The server sends the turn as an int, and 1 means it is this player's turn.
                this.theMyTurnFlag = (thePacket.getInt("yt") == 1);
                JSONArray theArray = thePacket.optJSONArray("cs");
                // The chat settings array is optional; index 0 is this player's setting and index
                // 1 the opponent's.
                if (theArray != null) {
                    this.theYourChatSetting = theArray.getInt(0);
                    this.theOtherChatSetting = theArray.getInt(1);
                }
                this.theLastWordRawString = thePacket.getString("lw");
                this.theLastWord = GameData.formattedStringToSymbols(
                        theLastWordRawString, theDictionaryId);
                this.theLastWordScore = thePacket.getInt("ls");
                this.theLastBoardId = thePacket.getInt("lb");
                if (thePacket.has("ce")) {
                    // "ce" holds comma-separated values and only the second one is kept as bonus
                    // coins, so "4,25" stores 25.
                    String[] theExtraParts = thePacket.optString("ce").split(",");
                    Util.parseInt(theExtraParts[0], 0);
                    int theBonusCoins = Util.parseInt(theExtraParts[1], 0);
                    this.theLastBonusCoinsEarned = theBonusCoins;
                } else {
                    // Clear field if missing
                    this.theLastBonusCoinsEarned = 0;
                }

                // A split limit of -1 keeps trailing empty strings so empty slots keep their
                // positions: "A,,B," yields four entries.
                ArrayList theMutO = arrayToTiles(thePacket.getString("w").split(",", -1));
                Slot.Modifier[] theBoardLayoutA;
                Slot.Modifier[] theBoardLayoutT;

                // The "w" tiles go to this player's table on their turn, and otherwise to the
                // opponent's table.
                ArrayList theMutT = this.theMyTurnFlag
                        ? theMutO
                        : new ArrayList();
                // "b" holds two layout ids: index 0 for this player's table and index 1 for the
                // opponent's before they have played.
                theBoardLayoutT = BoardLayouts.getLayoutById(
                        thePacket.getJSONArray("b").getInt(0));

                ArrayList theMutL = arrayToTiles(thePacket.getString("l").split(",", -1));

                // hasOpponentPlayed reads theCycle and theMyTurnFlag as just set from this packet,
                // so it must come after those assignments.
                ArrayList theMutA = this.hasOpponentPlayed()
                        ? arrayToTiles(thePacket.getString("lw").split(",", -1))
                        : new ArrayList();
                ArrayList theMutP = this.theMyTurnFlag
                        ? new ArrayList()
                        : theMutO;
                theBoardLayoutA = BoardLayouts.getLayoutById(this.hasOpponentPlayed()
                        ? theLastBoardId
                        : thePacket.getJSONArray("b").getInt(1));

                // This player's table gets its layout, an empty list, the "l" tiles and, on their
                // turn, the "w" tiles.
                mutLTT.update(theBoardLayoutT, new ArrayList(),
                        theMutL, theMutT);
                mutLTA.update(theBoardLayoutA, theMutA, theMutP);

                // The tile count is taken after both tables are updated, so it reflects this
                // packet.
                this.theTileCount = mutLTT.getAllTiles().size()
                        + mutLTA.getAllTiles().size();

                // Call super!
                super.process(thePacket);

                // Done processing.
                this.theDirtyFlag = false;
            } catch (JSONException theE) {
                theE.printStackTrace();
                // Fields assigned before the failing key keep their new values; the dirty flag
                // marks the state as incomplete.
                this.theDirtyFlag = true;
            }

            // Unlock it
            this.theLockedUntilTime = 0;

            // Emit events
            if (this.theListener != null) {
                VersusGameController theController = (VersusGameController) this.theListener;
                // The value bounds are reset before the solver recomputes for the new rack and
                // board.
                theController.theWordalyzer.setValueBounds(0, 0);
                theController.theSolver.solveTiles(theController.getGameData().theDictionaryId,
                        (ArrayList) theController.getGameData().theYourTable.mScrollEventAdapter,
                        theController.getGameData().theYourTable.theRackTiles,
                        (Slot.Modifier[]) theController.getGameData().theYourTable.mRecyclerView,
                        theController.getGameData().isMyTurn());
                // The boards are refilled only after the solver has run on the updated table.
                theController.theYourPlayerBoard.initTilesForTable(theController.theGameData.theYourTable);
                theController.theOtherPlayerBoard.initTilesForTable(theController.theGameData.theOtherTable);
                IGameControllerBase theControllerListener = theController.theListener;
                if (theControllerListener != null) {
                    ((IGameController) theControllerListener).gameDidUpdateGame();
                }
                // Saving comes last, after listeners have seen the updated game.
                theController.save();
            }
        }
    }

    public boolean isPlayedNow() {
        // True only when the manager's currently viewed game id equals this game's id.
        return ((String) GameDataManager.getInstance().theViewedGameId) != null
                && ((String) GameDataManager.getInstance().theViewedGameId).equals(theGameId);
    }

    public final boolean useHint() {
        // A hint is spent only when hints remain and the hint manager returns a tile. With a zero
        // count, hintRandomTile is not called at all.
        if (theHintsAllowedAmount != 0
                && theHintManager.hintRandomTile() != null) {
            if (theHintsAllowedAmount > 0) {
                theHintsAllowedAmount--;
            }

            return true;
        }

        return false;
    }

    public final boolean hasOpponentPlayed() {
        // True from cycle 2 onward, and only on this player's turn; at cycle 1 it is false even on
        // their turn.
        return (this.theCycle >= 2 && this.theMyTurnFlag);
    }
}
