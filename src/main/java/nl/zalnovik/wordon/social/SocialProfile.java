/*
 * Holds one social network user's id, full name and first and last names, and serialises the id
 * and name to a short JSON string.
 */
package nl.zalnovik.wordon.social;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocialProfile {

    public final String theId;
    public final String theName;
    public final String theFirstName;
    public final String theLastName;

    public SocialProfile(String theId, String theName, String theFirstName, String theLastName) {
        this.theId = theId;
        this.theName = theName;
        this.theFirstName = theFirstName;
        this.theLastName = theLastName;
    }

    public final String getId() {
        return theId;
    }

    public final String getName() {
        return theName;
    }

    /** The network the profile comes from; Facebook is the only one. */
    public final Social$Platform getPlatform() {
        return Social$Platform.Facebook;
    }

    @Override
    public final String toString() {
        // Stays empty when building the JSON fails.
        String out = "";

        try {
            JSONObject data = new JSONObject();
            // Short keys: "n" is the name and "p" the platform; first and last names are not
            // written.
            data.put("id", theId);
            data.put("n", theName);
            data.put("p", "Facebook");
            out = data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return out;
    }
}
