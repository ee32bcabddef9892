package nl.zalnovik.wordon.tip;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.social.SNFacebook;
import nl.zalnovik.wordon.social.SocialResponse;
import nl.zalnovik.wordon.social.interfaces.ISocialResponseCallback;

/**
 * Result of a Facebook login started by SNFacebook.login: on success the session is stored in the
 * service; the login's callback then gets success, code 2 when the player cancelled, or code 1 with
 * the error.
 */
public final class TipManager implements FacebookCallback<LoginResult> {
    public final SNFacebook theService;
    public final IRequestCallback theCallback;

    public TipManager(SNFacebook service, IRequestCallback callback) {
        theService = service;
        theCallback = callback;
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
