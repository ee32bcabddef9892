/*
 * Edits JSONArrays of JSON objects, matching elements by their Keys.ID string. indexOfJSONObject
 * finds the first element with the same id, and removeElement and addJSONObject build on it to
 * drop or replace that element. Removal copies the other elements into a new array instead of
 * changing the input.
 */
package com.zenmevik.ane.notifications.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
	
	static final private String TAG = "JSONUtil";
	
	private static JSONArray removeElementAtIndex(final JSONArray array, final int index) throws JSONException {
		final JSONArray newArray = new JSONArray();
		
		// Skips only the given index, so an out-of-range index copies the whole array.
		for(int i=0; i<array.length(); i++){
		    if(i != index)
		        newArray.put(array.get(i));
		}
		
		return newArray;

	}
	
	public static JSONArray removeElement(final JSONArray array, final JSONObject object) throws JSONException {
		final int index = indexOfJSONObject(array, object);
		if (index != NOT_FOUND) {
			return removeElementAtIndex(array, index);
		} else {
			// With no match, the same array object is returned unchanged.
			return array;
		}
	}
	
	public static JSONArray addJSONObject(JSONArray array, final JSONObject object) throws JSONException {
		final int index = indexOfJSONObject(array, object);
		
		if (index != NOT_FOUND) {
			// An existing match is removed first and the new object is appended, so the updated
			// entry moves to the end: adding id b to [a, b, c] gives [a, c, b].
			array = removeElementAtIndex(array, index);
		}
		
		array.put(object);
		return array;
	}
	
	public static final int NOT_FOUND = -1;
		
	// TODO: Currently looks only on ID, could look on "any difference"
	public static int indexOfJSONObject(final JSONArray array, final JSONObject target) throws JSONException {
		Print.i(TAG, "Going to remove: " + target.toString());
		// getString throws JSONException when the key is absent, so both objects must carry an id.
		final String targetId = target.getString(Keys.ID);
		if (targetId == null) {
			Print.e(TAG, "Target ID was null, exiting");
			return NOT_FOUND;
		}
		for (int i=0; i<array.length(); i++) {
			final JSONObject candidate = array.getJSONObject(i);
			if (candidate == null) {
				Print.e(TAG, "Candidate JSONObject was null, exiting");
				// A null element or id stops the search and reports no match, even if a later
				// element would have matched.
				return NOT_FOUND;
			}
			final String candidateId = candidate.getString(Keys.ID);
			if (candidateId == null) {
				Print.e(TAG, "Candidate ID was null, exiting");
				return NOT_FOUND;
			}
			if (targetId.equals(candidateId)) {
				Print.d(TAG, "Matched JSON object on basis of id: " + targetId);
				return i;
			}
		}
		Print.w(TAG, "Could not match JSON object with id: " + targetId);
		return NOT_FOUND;
	}
	

}
