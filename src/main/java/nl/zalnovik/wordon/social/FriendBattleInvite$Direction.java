package nl.zalnovik.wordon.social;

/**
 * Whether a battle invite was sent to the friend or received from them.
 */
public enum FriendBattleInvite$Direction {
    Sent,
    Received
}
