/*
 * Callbacks FriendService fires when a friend accepts or removes the pending battle invite.
 */
package nl.zalnovik.wordon.social;

public interface FriendService$IFriendBattleDelegate {
    public void friendDidAcceptBattleInvite();

    public void friendDidDeclineBattleInvite();
}
