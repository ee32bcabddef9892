/*
 * Extends the versus game state with data for games kept on the device: a letter pile, saved
 * letter strings for each side and for the WordOn letters, board ids and the owner's user id. The
 * JSON constructor reads these after the superclass fields, and getAsJson writes them back under
 * the same keys, storing each list as a comma-joined string.
 */
package nl.zalnovik.wordon.game;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LocalGameData extends VersusGameData {


	public int theInitialPileSize;
	public ArrayList thePile;
	public String theSerializedYourLetters;
	public String theSerializedOtherLetters;
	public String theSerializedWordOnLetters;
	public String theUserId;

	public int theYourBoardId;
	public int theOtherBoardId;

	public LocalGameData(int gameMode, String theGameId, String aUserId, WordList.DictionaryId aDictionaryId) {
		super(gameMode, theGameId, aUserId, aDictionaryId);
		this.theHintsAllowedAmount = -1;
		// The owner is the signed-in user, not the aUserId passed to the superclass.
		this.theUserId = ((UserInfo) User.getInstance().theUserInfo).theUserId;
	}

	public LocalGameData(JSONObject aJsonObject){
		super(aJsonObject);
		// If reading "pile" throws, the pile stays empty and every later field keeps its default.
		try {
			thePile = new ArrayList();
			// Skipping an empty string matters because splitting it would give one empty letter.
			if(!aJsonObject.getString("pile").isEmpty()) {
				thePile.addAll(Arrays.asList(aJsonObject.getString("pile").split(",")));
			}
			// Absent keys stay null, and getAsJson then leaves them out.
			theSerializedYourLetters = aJsonObject.optString("yourletters", null);
			theSerializedOtherLetters = aJsonObject.optString("otherletters", null);
			theSerializedWordOnLetters = aJsonObject.optString("wordonletters", null);
			theYourBoardId = aJsonObject.optInt("yourbid",0);
			theOtherBoardId = aJsonObject.optInt("otherbid",0);
			theUserId = aJsonObject.optString("userid", null);
			theInitialPileSize = aJsonObject.optInt("initialps",theInitialPileSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null when nothing was saved; otherwise a fixed-size list view over the split array.
	 */
	public final List getSavedYourLetters() {
		return (theSerializedYourLetters != null) ? Arrays.asList(theSerializedYourLetters.split(",")) : null;
	}

	public final List getSavedOtherLetters() {
		return (theSerializedOtherLetters != null) ? Arrays.asList(theSerializedOtherLetters.split(",")) : null;
	}

	public final List getSavedWordOnLetters() {
		// Three cases: null when never saved, an empty list for an empty string, otherwise the
		// comma-split letters.
		return (theSerializedWordOnLetters != null) ? (!theSerializedWordOnLetters.isEmpty()) ?
				Arrays.asList(theSerializedWordOnLetters.split(",")) :
				Collections.emptyList() : null;
	}

	@Override
	public final boolean isPlayedNow() {
		// Game mode 1 counts as played now whatever the superclass check returns.
		return this.theGameMode == 1 || super.isPlayedNow();
	}

	@Override
	public JSONObject getAsJson() {
		JSONObject data = super.getAsJson();
		try {
			// Joined with commas to match the split in the JSON constructor; an empty pile writes
			// an empty string.
			data.put("pile", TextUtils.join(",", thePile));
			if(theSerializedYourLetters != null) data.put("yourletters", theSerializedYourLetters);
			if(theSerializedOtherLetters != null) data.put("otherletters", theSerializedOtherLetters);
			if(theSerializedWordOnLetters != null) data.put("wordonletters", theSerializedWordOnLetters);

			data.put("userid", theUserId);
			data.put("initialps", theInitialPileSize);
			data.put("yourbid", theYourBoardId);
			data.put("otherbid", theOtherBoardId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}


	
}
