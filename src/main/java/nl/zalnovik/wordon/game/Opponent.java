package nl.zalnovik.wordon.game;

import android.content.Context;

/** The other side of a game: a player or a bot. */
public abstract class Opponent
{
    public final String id;
    public int theBorderId;

    public Opponent(String id, int borderId)
    {
        this.id = id;
        this.theBorderId = borderId;
    }

    /** The avatar image shown when the opponent has none of its own; 0 for none. */
    public int getDefaultAvatar()
    {
        return 0;
    }

    public String getDisplayName(Context context)
    {
        return id;
    }
}
