package com.adobe.fre.host;

import air.com.flaregames.wordon.AppEntry;
import android.app.Application;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part, on the command line: {@code AirHostExample <extension> <function> [args...]} loads the extension
 * (a short name such as "notifications", or a class name), creates its context in the AIR app's activity, calls the
 * function and prints what it returns and the status events that come back. An argument "true"/"false" is passed as
 * a Boolean, a whole number as an int (one too large for an int as its digits, the String that an extension parses
 * a long from), "a,b,c" in brackets ("[a,b,c]") as an Array, anything else, an empty last one too, as a String; one
 * in double quotes ('"4102444800000"' in a shell) passes as the String inside them, for a function that reads digits as one.
 * Robolectric is the Android host.
 */
public class AirHostExample {
    /** Robolectric loads the session's classes afresh, so the command line reaches it as a system property. */
    static final String COMMAND_LINE = "airhost.commandLine";

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: AirHostExample <extension> <function> [args...]");
            System.exit(2);
        }
        System.setProperty(COMMAND_LINE, String.join("\n", args));
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static Object argument(String text) {
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        if (text.equals("true") || text.equals("false")) {
            return Boolean.valueOf(text);
        }
        if (text.matches("-?\\d+")) {
            try {
                return Integer.valueOf(text);
            } catch (NumberFormatException tooLargeForAnInt) {
                return text;
            }
        }
        if (text.startsWith("[") && text.endsWith("]")) {
            return text.length() == 2 ? new Object[0] : text.substring(1, text.length() - 1).split(",");
        }
        return text;
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            String[] commandLine = System.getProperty(COMMAND_LINE).split("\n", -1);
            AirHost host = new AirHost(commandLine[0], Robolectric.setupActivity(AppEntry.class));
            Object[] args = Arrays.stream(commandLine, 2, commandLine.length).map(AirHostExample::argument).toArray();
            System.out.println("returned: " + host.call(commandLine[1], args));
            ShadowLooper.idleMainLooper();
            for (String event : host.events) {
                System.out.println("event: " + event);
            }
            host.dispose();
        }
    }
}
