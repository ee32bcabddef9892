package nl.zalnovik.wordon.game;

import android.content.Context;
import android.util.AttributeSet;

/** The scores view of a battle: the match and round state shows for a while in its info line. */
public class BattleScoresView extends GameScoresView
{
    public BattleScoresView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setInfo(int durationMs, String text)
    {
        setInfo(text, 0, durationMs, true);
    }

    /** Clears the last round's line before the next round's state shows. */
    public void clearRoundInfo()
    {
        clearInfo();
    }
}
