/*
 * Wraps the Facebook SDK login and Graph API for one user session. The constructor restores a
 * session from the SDK's current access token, and setSessionData stores the user id and token and
 * then requests the user's basic profile fields asynchronously. login starts the SDK login flow
 * only when no session is stored, and logout clears the session and friends.
 * getProfileImageUrlById builds a picture address that carries the token. theUserId and
 * theAccessToken together mark a logged-in session.
 */
package nl.zalnovik.wordon.social;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;

import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.social.interfaces.ISocialNetwork;
import nl.zalnovik.wordon.social.interfaces.ISocialResponseCallback;
import nl.zalnovik.wordon.tip.TipManager;

import unnamed.Util$$ExternalSyntheticLambda1;

import org.json.JSONObject;

public final class SNFacebook implements ISocialNetwork {

    public String theUserId;

    public AccessToken theAccessToken;
    /**
     * Replaced with a new empty list on logout; nothing here fills it.
     */
    public ArrayList<SocialProfile> theFriends = new ArrayList<>();
    /**
     * Created once, so each login call registers its callback on the same manager.
     */
    public final CallbackManager theCallbackManager;

    public final String[] thePreferredReadPermissions;

    public SNFacebook() {
        // The profile and friend-list read permissions requested on each login.
        this.thePreferredReadPermissions = new String[]{"public_profile", "user_friends"};
        this.theCallbackManager = CallbackManager.Factory.create();
        // A token left by an earlier run restores the session at once, and the async refresh asks
        // the SDK to renew it in the background.
        if (AccessToken.getCurrentAccessToken() != null) {
            setSessionData(AccessToken.getCurrentAccessToken());
            AccessToken.refreshCurrentAccessTokenAsync();
        }
    }

    public static final SocialProfile createProfileFromData(JSONObject data) {
        if (data != null) {
            SocialProfile profile = new SocialProfile(data.optString("id", null),
                    data.optString("name", null),
                    data.optString("first_name", null),
                    data.optString("last_name", null));
            return profile;
        }
        return null;
    }

    public final String getProfileImageUrlById(String theUserId, String size) {
        // Without a token no address is built and null is returned.
        if (theAccessToken != null) {
            String res = "";
            switch (size) {
                // "large" asks for an explicit 600 by 600 picture; any other size string falls
                // back to the API's large type.
                case "large":
                    res = "https://graph.facebook.com/" + theUserId + "/picture?redirect=true&width=600&height=600&access_token=" + theAccessToken.getToken();
                    break;
                default:
                    res = "https://graph.facebook.com/" + theUserId + "/picture?redirect=true&type=large&access_token=" + theAccessToken.getToken();
            }
            return res;
        } else {
            return null;
        }
    }

    public final void login(Fragment fragment, ISocialResponseCallback callback) {
        // A session is reused only when both the user id and the token are set; otherwise the SDK
        // login flow starts.
        if (this.theUserId == null || this.theAccessToken == null) {
            LoginManager instance = LoginManager.getInstance();
            // The callback is passed to TipManager as an IRequestCallback, so the object given
            // must implement that interface as well or the cast throws.
            TipManager manager = new TipManager(this, (IRequestCallback) callback);
            instance.registerCallback(this.theCallbackManager, manager);
            LoginManager.getInstance().logInWithReadPermissions(fragment, this.theCallbackManager, Arrays.asList(this.thePreferredReadPermissions));
        } else {
            // An existing session answers at once with a success response that carries no status
            // or data.
            callback.callback$1(new SocialResponse(":)", null, null));
        }
    }

    public final void logout() {
        this.theUserId = null;
        this.theAccessToken = null;
        // A fresh list replaces the old one rather than clearing it, so lists handed out earlier
        // keep their entries.
        this.theFriends = new ArrayList();
        // Also logs out of the SDK, so its current token no longer restores the session.
        LoginManager.getInstance().logOut();
    }

    public final String getUserId() {
        return theUserId;
    }

    public final AccessToken getAccessToken() {
        return theAccessToken;
    }

    public final void setSessionData(AccessToken accessToken) {
        // The id and token are stored before the request, so the session counts as logged in while
        // the profile is still loading.
        this.theUserId = accessToken.getUserId();
        this.theAccessToken = accessToken;
        Bundle bundle = new Bundle();
        // Only these four profile fields are requested; they match the keys createProfileFromData
        // reads.
        bundle.putString("fields", "id,name,first_name,last_name");
        Util$$ExternalSyntheticLambda1 profileCallback = new Util$$ExternalSyntheticLambda1(this, 7);
        new GraphRequest(this.theAccessToken, "me", bundle, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public final void onCompleted(GraphResponse response) {
                FacebookRequestError error = response.getError();

                // The raw response is passed on: a failure with status 1 on error, a success on success.
                if (error != null) {
                    String message = response.getError().getErrorMessage();
                    ISocialResponseCallback callback = profileCallback;
                    // Status 1 marks the failure; the response is still passed so the callback can
                    // read the error.
                    callback.callback$1(new SocialResponse(":(", 1, response));
                } else {
                    ISocialResponseCallback callback2 = profileCallback;
                    callback2.callback$1(new SocialResponse(":)", 0, response));
                }
            }
        }).executeAsync();
    }
}
