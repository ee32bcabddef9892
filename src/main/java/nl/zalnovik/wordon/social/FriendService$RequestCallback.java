/*
 * Reply handler for friend/connect (kind 0) and friend/refresh (other kinds). A successful reply
 * is fed to FriendService.process, and only kind 0 also broadcasts that the friend service is
 * connected. Failures are dropped without notice.
 */
package nl.zalnovik.wordon.social;

import android.content.Intent;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;

public final class FriendService$RequestCallback implements IRequestCallback {
    public final /* synthetic */ int kind;
    public final /* synthetic */ FriendService owner;

    public FriendService$RequestCallback(FriendService owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onResponse(Response response) {
        FriendService service = this.owner;

        switch(this.kind) {
            case 0: {
                // Initial connect: apply the data and announce the connection
                if (response.isSuccess()) {
                    service.process(response.theData);
                    LocalBroadcast.sendBroadcast(new Intent("WordOnFriendServiceConnected"));
                }
            }
            return;
            default: {
                // There is no caller callback here, so a failed refresh leaves local state as it
                // was.
                if (response.isSuccess()) {
                    service.process(response.theData);
                }
            }
            return;
        }
    }
}
