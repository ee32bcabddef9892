package nl.zalnovik.wordon;

public final class BuildConfig {
    public static final String APPLICATION_ID = "air.com.example.wordon";
    public static final String AdMobAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    public static final String AdMobRewardUnitId = "ca-app-pub-0000000000000000/0000000001";
    public static final String AvatarUploadHost = "https://avatar.game.example";
    public static final String BUILD_TYPE = "release";
    public static final String BillingHost = "https://billing.game.example";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "prod";
    public static final String PushServiceType = "android_fcm";
    public static final boolean SelfSignedCertFriends = false;
    public static final boolean SelfSignedCertGame = true;
    public static final String ServerHostFriends = "friends.game.example";
    public static final String ServerHostGame = "play.game.example";
    public static final int ServerPortFriends = 443;
    public static final int ServerPortGame = 443;
    public static final boolean ServerSSL = true;
    public static final int VERSION_CODE = 2010037;
    public static final String VERSION_NAME = "2.10.37";
}
