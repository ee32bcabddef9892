/*
 * Answer of getPlayerConnectionStatus; Unknown means the user is not online, not a friend and not
 * the local user.
 */
package nl.zalnovik.wordon.social;

public enum FriendService$PlayerConnectionStatus {
    Unknown,
    Offline,
    Online;
}
