package nl.zalnovik.wordon.tip;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import org.json.JSONObject;
import nl.zalnovik.wordon.social.SNFacebook;
import nl.zalnovik.wordon.social.SocialResponse;
import nl.zalnovik.wordon.social.interfaces.ISocialResponseCallback;

/**
 * The same name serves two callers. Built from a "user/authenticators" answer, it holds the
 * player's linked sign-ins: the answer ({@link #theList}) maps "a" to the linked authenticators
 * ({@link #theDefaultTips}), where "e" is the email link ({"eml": address}), "f" the Facebook link
 * ({"n": name}) and "a" the Sign in with Apple link.
 * <p>
 * Otherwise it is the result of a Facebook login started by SNFacebook.login: on success the session is stored in the
 * service; the login's callback then gets success, code 2 when the player cancelled, or code 1 with
 * the error.
 */
public final class TipManager implements FacebookCallback<LoginResult> {
    public final SNFacebook theService;
    public final IRequestCallback theCallback;
    public final JSONObject theList;
    public final JSONObject theDefaultTips;

    public TipManager(JSONObject authenticatorInfo) {
        theService = null;
        theCallback = null;
        theList = authenticatorInfo;
        theDefaultTips = authenticatorInfo == null ? null : authenticatorInfo.optJSONObject("a");
    }

    private JSONObject linked(String key) {
        return theDefaultTips == null ? null : theDefaultTips.optJSONObject(key);
    }

    public boolean isEmailEnabled() {
        return linked("e") != null;
    }

    public String getEmailAddress() {
        return isEmailEnabled() ? linked("e").optString("eml") : "";
    }

    public boolean isFacebookEnabled() {
        return linked("f") != null;
    }

    public String getFacebookName() {
        return isFacebookEnabled() ? linked("f").optString("n") : "";
    }

    public TipManager(SNFacebook service, IRequestCallback callback) {
        theService = service;
        theCallback = callback;
        theList = null;
        theDefaultTips = null;
    }

    @Override
    public void onSuccess(LoginResult result) {
        theService.setSessionData(result.getAccessToken());
        report(new SocialResponse(":)", null, null));
    }

    @Override
    public void onCancel() {
        report(new SocialResponse(":(", 2, null));
    }

    @Override
    public void onError(FacebookException error) {
        report(new SocialResponse(":(", 1, error));
    }

    private void report(SocialResponse response) {
        if (theCallback instanceof ISocialResponseCallback) {
            ((ISocialResponseCallback) theCallback).callback$1(response);
        }
    }
}
