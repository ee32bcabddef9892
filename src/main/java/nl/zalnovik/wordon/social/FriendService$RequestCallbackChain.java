/*
 * Reply handler that updates FriendService on success and then forwards the response to the
 * caller. Kind 0 and the default clear the pending battle invite. Kind 1 applies an accepted
 * friend request, and kind 2 handles the reply to a sent friend request.
 */
package nl.zalnovik.wordon.social;

import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;

public final class FriendService$RequestCallbackChain implements IRequestCallback {
    public final /* synthetic */ IRequestCallback callback;
    public final /* synthetic */ FriendService owner;
    public final /* synthetic */ int kind;

    public FriendService$RequestCallbackChain(FriendService owner, IRequestCallback callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) {
        int kind = this.kind;
        IRequestCallback callback = this.callback;
        FriendService service = this.owner;
        
        switch(kind) {
            case 0: {
                // Clear the pending invite
                if (response.isSuccess()) {
                    service.setBattleInviteLocally(null);
                }

                // Only this kind checks for null, because removeBattleInvite may be called without
                // a callback.
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
            return;
            case 1: {
                if (response.isSuccess()) {
                    service.handleAcceptFriendRequest(response.theData);
                }

                callback.onResponse(response);
            }
            return;
            case 2: {
                if (response.isSuccess()) {
                    // A reply carrying "accept" means the other user had already asked and is now
                    // a friend. Otherwise the reply's "s" object becomes a sent request (direction
                    // 1).
                    if (!service.handleAcceptFriendRequest(response.theData)) {
                        FriendRequest request = new FriendRequest(response.theData.optJSONObject("s"), 1);

                        boolean postNotification = true;
                        service.addFriendRequestLocally(request, postNotification);

                        // Stored after addFriendRequestLocally, because that call clears the hash.
                        service.theFriendRequestHash = response.theData.optString("rh");
                    }
                }

                callback.onResponse(response);
            }
            return;
            default: {
                if (response.isSuccess()) {
                    service.setBattleInviteLocally(null);
                }

                callback.onResponse(response);
            }
            return;
        }
    }
}
