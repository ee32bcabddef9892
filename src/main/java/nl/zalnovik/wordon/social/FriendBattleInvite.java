package nl.zalnovik.wordon.social;

import nl.zalnovik.wordon.game.WordList;

/**
 * The one pending battle invite between this player and a friend: who, in which dictionary, the
 * inviter's tileset, and whether it was sent or received.
 */
public final class FriendBattleInvite {
    public final String userId;
    public final WordList.DictionaryId dictionaryId;
    public final int tilesetId;
    public final FriendBattleInvite$Direction direction;

    public FriendBattleInvite(String userId, WordList.DictionaryId dictionaryId, int tilesetId, FriendBattleInvite$Direction direction) {
        this.userId = userId;
        this.dictionaryId = dictionaryId;
        this.tilesetId = tilesetId;
        this.direction = direction;
    }
}
