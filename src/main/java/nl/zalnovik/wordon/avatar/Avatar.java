package nl.zalnovik.wordon.avatar;

import nl.zalnovik.wordon.social.Social$Platform;
import nl.zalnovik.wordon.utils.Util;

/**
 * What an AvatarView shows: the picture of a player of a platform, its border, and whether a tap
 * opens the player.
 */
public final class Avatar {
    public final String id;
    public final Social$Platform platform;
    public final int borderId;
    public boolean isClickable;
    /** An image shown instead of the player's picture, when set. */
    public Object placeHolder;
    public boolean isPlaceholder;
    public boolean theShowPlayerStatus;

    public Avatar(String id, Social$Platform platform, int borderId, boolean clickable) {
        this.id = id != null ? id : "";
        this.platform = platform;
        this.borderId = borderId;
        this.isClickable = clickable;
    }

    public Avatar(String id) {
        this(id, Social$Platform.WordOn, 0, false);
    }

    public Avatar(String id, Social$Platform platform) {
        this(id, platform, 0, false);
    }

    public Avatar(String id, boolean clickable) {
        this(id, Social$Platform.WordOn, 0, clickable);
    }

    public Avatar(String id, int borderId) {
        this(id, Social$Platform.WordOn, borderId, false);
    }

    public Avatar(String id, int borderId, boolean clickable) {
        this(id, Social$Platform.WordOn, borderId, clickable);
    }

    /** The picture's address for the size ("small", "medium", "large"), or "" when it has none. */
    public String getUrl(String size) {
        if (platform == Social$Platform.Facebook) {
            return id.isEmpty() ? "" : "https://graph.facebook.com/" + id + "/picture?type=" + size;
        }
        return Util.getAvatarUrl(id, size);
    }
}
