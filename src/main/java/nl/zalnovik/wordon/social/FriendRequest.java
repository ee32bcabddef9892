package nl.zalnovik.wordon.social;

import org.json.JSONObject;

/**
 * A friend request sent to or received from another player ({id, n, b}).
 */
public final class FriendRequest {
    /** Request directions. */
    public static final class Direction {
        public static final int Sent = 1;
        public static final int Received = 2;
    }

    public final String userId;
    public final String displayName;
    public final int borderId;
    public final int direction;

    public FriendRequest(JSONObject data, int direction) {
        userId = data.optString("id");
        displayName = data.optString("n");
        borderId = data.optInt("b");
        this.direction = direction;
    }
}
