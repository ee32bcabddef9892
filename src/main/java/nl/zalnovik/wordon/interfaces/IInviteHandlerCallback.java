package nl.zalnovik.wordon.interfaces;

import java.util.ArrayList;

import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.user.UserInvite;

/**
 * Receives the result of sending a list of invites. Implementations that only handle the response
 * get it through onResponse(Response).
 */
public interface IInviteHandlerCallback {
    void onResponse(Response response);

    default void onResponse(Response response, ArrayList<UserInvite> processedInvites) {
        onResponse(response);
    }
}
