package nl.zalnovik.wordon.game;

import air.com.flaregames.wordon.R;

/**
 * One bot of the challenge ladder: its place in the ladder, its difficulty (0 beginner to
 * 4 extreme) and the reward tier of its group (0 bronze, 1 silver, 2 gold).
 */
public final class ChallengeOpponent
{
    public final int index;
    public final int difficulty;
    public final int reward;

    public ChallengeOpponent(int index, int difficulty, int reward)
    {
        this.index = index;
        this.difficulty = difficulty;
        this.reward = reward;
    }

    public int getAvatar()
    {
        return R.drawable.avatar;
    }
}
