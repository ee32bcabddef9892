/*
 * Handles the server reply to removing a friend request (kind 0) or a friend (any other kind). On
 * success the local list is updated and its hash is replaced from the reply. In every case the
 * caller's callback then gets the response.
 */
package nl.zalnovik.wordon.social;

import android.content.Intent;

import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;

public final class FriendService$RemoveRequestCallback implements IRequestCallback {
    public final /* synthetic */ String name;
    public final /* synthetic */ IRequestCallback callback;

    public final /* synthetic */ FriendService owner;
    public final /* synthetic */ int kind;

    public FriendService$RemoveRequestCallback(FriendService owner, String name, IRequestCallback callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) {
        switch(this.kind) {
            case 0: {
                String userId = this.name;
                IRequestCallback callback = this.callback;
                FriendService service = this.owner;

                if (response.isSuccess()) {
                    // removeFriendRequestLocally clears the hash, so the server's rh must be
                    // stored after it. A missing rh stores "", which protocolDidHandshake does not
                    // send.
                    service.removeFriendRequestLocally(userId);
                    service.theFriendRequestHash = response.theData.optString("rh");
                }

                callback.onResponse(response);
            }
            return;
            default: { // RemovePlayerCallback
                String userId = this.name;
                IRequestCallback callback = this.callback;
                FriendService service = this.owner;

                if (response.isSuccess()) {
                    Intent update = new Intent("WordOnFriendListUpdate");
                    service.removePlayerLocally(userId, update);

                    service.theHash = response.theData.optString("fh");

                    boolean postNotification = true;
                    // Also drops the former friend's online entry, with a status broadcast.
                    service.setOnlineStatus(userId, null, postNotification);
                }

                // There is no null check here, so the callback is required.
                callback.onResponse(response);
            }
            return;
        }
    }
}
