/*
 * Names the social platforms, each constant carrying a display string equal to its own name.
 */
package nl.zalnovik.wordon.social;

public enum Social$Platform {
    WordOn("WordOn"),
    Facebook("Facebook");

    public final String thePlatform;

    Social$Platform(String pPlatform) {
        thePlatform = pPlatform;
    }
}
