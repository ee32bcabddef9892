package nl.zalnovik.wordon.social;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import nl.zalnovik.wordon.social.interfaces.ISocialResponseCallback;

/**
 * Hands the answer of a Graph request (path) on as a SocialResponse holding the GraphResponse: a
 * success, or a failure with status 1 when the Graph reports an error.
 */
public final class SNFacebook$$ExternalSyntheticLambda0 implements GraphRequest.Callback {
    public final String thePath;
    public final ISocialResponseCallback theCallback;

    public SNFacebook$$ExternalSyntheticLambda0(String path, ISocialResponseCallback callback) {
        thePath = path;
        theCallback = callback;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        theCallback.callback$1(response.getError() != null ? new SocialResponse(":(", 1, response) : new SocialResponse(":)", 0, response));
    }
}
