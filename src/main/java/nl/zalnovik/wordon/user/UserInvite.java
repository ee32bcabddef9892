/*
 * Holds one invite target: an id, a display name and a social platform, plus a response field that
 * neither constructor sets. The JSON constructor reads "id", "dn" and "pt" and maps the platform
 * string onto a Social$Platform value.
 */
package nl.zalnovik.wordon.user;

import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.social.Social$Platform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container for user invite data.
 */
public final class UserInvite
{
    // Properties
    public String theId;
    public final String theDisplayName;
    public Social$Platform thePlatformType;
    public Response theInviteResponse;

    // Constructor
    public UserInvite(String aId, String aDisplayName, Social$Platform aPlatformType)
    {
        theId = aId;
        theDisplayName = aDisplayName;
        thePlatformType = aPlatformType;
    }

    // Constructor
    public UserInvite(JSONObject aJSON)
    {
        String aDisplayName = null;
        try {
            theId = aJSON.getString("id");
            aDisplayName = aJSON.getString("dn");
            String aPlatform = aJSON.getString("pt");
            for (Social$Platform aPlatformType : Social$Platform.values()) {
                // The first value whose platform string equals "pt" wins; when none matches, the
                // fallback assignment below leaves WordOn.
                if (aPlatformType.thePlatform.equals(aPlatform)) {
                    thePlatformType = aPlatformType;
                    break;
                }
                thePlatformType = Social$Platform.WordOn;
            }
        }
        catch (JSONException ex) {
            // A missing key stops reading at that point, so fields already read stay set and the
            // display name or platform may remain null.
            ex.printStackTrace();
        }
        theDisplayName = aDisplayName;
    }
}
