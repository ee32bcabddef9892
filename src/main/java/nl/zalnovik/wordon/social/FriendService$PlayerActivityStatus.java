/*
 * Per-user activity values kept in FriendService's online map; FriendService writes only
 * Available.
 */
package nl.zalnovik.wordon.social;

public enum FriendService$PlayerActivityStatus {
    Unknown,
    Available,
    Busy;
}
