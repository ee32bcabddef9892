package nl.zalnovik.wordon.game;

import android.os.Bundle;

/**
 * The stored codes of the app's numbered kinds (kinds count from 1, codes from 0 unless named),
 * and the argument checks of the generated navigation argument classes.
 */
public final class BundleArgumentChecker
{
    /** Game mode (1 tutorial, 2 versus, 3 tournament, 4 challenge, 5 battle) to its "mod" code. */
    public static int getTheMode(int gameMode)
    {
        return gameMode - 1;
    }

    /** Symbol type to its prefix: 2 blank "#", 3 word-on "!", 4 word-on blank "^"; others have none. */
    public static String getTheModifier(int symbolType)
    {
        switch (symbolType)
        {
            case 2: return "#";
            case 3: return "!";
            case 4: return "^";
            default: return "";
        }
    }

    /** HTTP method code: 1 POST, 2 GET. */
    public static String getTheMethod(int method)
    {
        return method == 1 ? "POST" : "GET";
    }

    /** Overview item type (1 versus, 2 tournament, 3 challenge) to its "ty" code. */
    public static int getTheType(int objectType)
    {
        return objectType - 1;
    }

    public static int getType(int objectType)
    {
        return getTheType(objectType);
    }

    /** Tournament type (1, 2) to its "tt" code. */
    public static int getTournamentType(int tournamentType)
    {
        return tournamentType - 1;
    }

    /** Message content type to its "tp" code. */
    public static int getTheValue(int contentType)
    {
        return contentType - 1;
    }

    /** Chat status to its "s" code. */
    public static int getTheStatus(int status)
    {
        return status - 1;
    }

    /** Whether the bundle holds the argument; a null bundle holds none. */
    public static boolean hasArgument(Class<?> argsClass, Bundle bundle, String key)
    {
        if (bundle == null) return false;
        bundle.setClassLoader(argsClass.getClassLoader());
        return bundle.containsKey(key);
    }

    /** Like hasArgument, for an argument the screen can't open without (the caller throws). */
    public static boolean hasRequiredArgument(Class<?> argsClass, Bundle bundle, String key)
    {
        return hasArgument(argsClass, bundle, key);
    }
}
