package nl.zalnovik.wordon.game;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.LruCache;

import java.io.File;

import java.util.ArrayList;

import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;
import nl.zalnovik.wordon.utils.Util;

/** The challenge ladder: the bots to beat in turn, from the app parameters' "challenge_config". */
public final class Challenge
{
    private static Challenge theInstance;

    public ArrayList<ChallengeOpponent> theOpponentsList = new ArrayList<>();

    /** The images' memory cache that Picasso is given at start, about a seventh of the app's memory. */
    public final LruCache theImageCache = new LruCache((int) Math.min(Runtime.getRuntime().maxMemory() / 7, Integer.MAX_VALUE));

    /** Empties Picasso's image files on disk ("picasso-cache" in the app's cache folder). */
    public static void clearDiskCache(Context context)
    {
        File[] files = new File(context.getCacheDir(), "picasso-cache").listFiles();
        if (files != null)
        {
            for (File file : files) file.delete();
        }
    }

    public static void clearDiskCache()
    {
        clearDiskCache(Application.theContext);
    }

    /** The avatar sizes that AvatarView asks for. */
    private static final String[] AVATAR_SIZES = {"small", "medium", "large"};

    /** Drops the signed-in user's avatar images from the memory cache, so they are fetched again. */
    public void removeActiveUserAvatar()
    {
        String userId = ((UserInfo) User.getInstance().theUserInfo).theUserId;
        for (String size : AVATAR_SIZES)
        {
            theImageCache.clearKeyUri(Util.getAvatarUrl(userId, size));
        }
    }

    /**
     * Puts the given picture in the memory cache as the signed-in user's avatar in every size, under
     * the key Picasso gives a plain load of that URL (the URL and a line break).
     */
    public void storeProfileImageToDevice(Bitmap bitmap)
    {
        String userId = ((UserInfo) User.getInstance().theUserInfo).theUserId;
        for (String size : AVATAR_SIZES)
        {
            String url = Util.getAvatarUrl(userId, size);
            if (!url.isEmpty())
            {
                theImageCache.set(url + "\n", bitmap);
            }
        }
    }

    public static synchronized Challenge getInstance()
    {
        if (theInstance == null) theInstance = new Challenge();
        return theInstance;
    }

    public static Challenge getInstance$1()
    {
        return getInstance();
    }

    /** The opponents whose beating earns the given reward tier, in ladder order. */
    public ArrayList<ChallengeOpponent> getOpponentsListForReward(int reward)
    {
        ArrayList<ChallengeOpponent> result = new ArrayList<>();
        for (ChallengeOpponent opponent : theOpponentsList)
        {
            if (opponent.reward == reward) result.add(opponent);
        }
        return result;
    }

    public int getOpponentsCount()
    {
        return theOpponentsList.size();
    }

    public static String getOpponentName(Context context, int index)
    {
        return "Bot " + (index + 1);
    }

    /** The reward tiers: 0 bronze, 1 silver, 2 gold. */
    public static final class Reward
    {
        public static final int[] values = {0, 1, 2};

        /** The tier's name as a string resource. */
        public static int getName(int reward)
        {
            switch (reward)
            {
                case 1: return air.com.flaregames.wordon.R.string.popup_tournament_reward_trophy_silver;
                case 2: return air.com.flaregames.wordon.R.string.popup_tournament_reward_trophy_gold;
                default: return air.com.flaregames.wordon.R.string.popup_tournament_reward_trophy_bronze;
            }
        }
    }
}
