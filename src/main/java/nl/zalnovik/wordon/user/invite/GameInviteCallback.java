package nl.zalnovik.wordon.user.invite;

/**
 * The answer given in a game invite popup: action 0 accepted, 1 declined, 2 closed without an answer;
 * the tileset chosen; the chat setting (1 when chat is switched off).
 */
public interface GameInviteCallback
{
    void callback(int action, int tilesetId, int chatSetting);
}
