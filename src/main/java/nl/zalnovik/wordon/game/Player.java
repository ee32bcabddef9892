/*
 * Player is an Opponent built either from explicit values or from a server JSON object. serialize
 * writes back the same four keys ("id", "dn", "pt", "bi") that the JSON constructor reads, so its
 * output has the shape that constructor takes. Both constructors copy the display name into name,
 * and getDisplayName returns it whatever the context.
 */
package nl.zalnovik.wordon.game;

import android.content.Context;

import nl.zalnovik.wordon.social.Social$Platform;

import org.json.JSONException;
import org.json.JSONObject;

/** A person playing the game, as the server sends it: "id", display name "dn", platform "pt", border "bi". */
public final class Player extends Opponent
{
    public final String displayName;
    public final String name;
    public final Social$Platform platform;

    public Player(String id, String displayName, int borderId)
    {
        super(id, borderId);
        // A null display name becomes "", so this constructor never leaves displayName null.
        this.displayName = displayName != null ? displayName : "";
        this.name = this.displayName;
        this.platform = Social$Platform.WordOn;
    }

    public Player(JSONObject json)
    {
        // A missing "bi" gives border 0; optString gives "" for a missing "id".
        super(json.optString("id"), json.optInt("bi", 0));
        this.displayName = json.optString("dn");
        this.name = this.displayName;
        // WordOn stays when "pt" is missing or matches no platform; the loop does not break, so
        // the last matching value wins.
        Social$Platform platform = Social$Platform.WordOn;
        for (Social$Platform value : Social$Platform.values())
        {
            if (value.thePlatform.equals(json.optString("pt"))) platform = value;
        }
        this.platform = platform;
    }

    public String serialize()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("dn", displayName);
            json.put("pt", platform.thePlatform);
            json.put("bi", theBorderId);
            return json.toString();
        }
        catch (JSONException e)
        {
            // A failure while building the JSON returns null instead of a string.
            return null;
        }
    }

    @Override
    public String getDisplayName(Context context)
    {
        return displayName;
    }
}
