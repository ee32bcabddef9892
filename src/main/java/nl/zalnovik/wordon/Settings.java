package nl.zalnovik.wordon;

public abstract class Settings
{
    public static String theDeviceId;
    public static final String DeviceInfo;
    public static final String AndroidOSVersion;

    // Where NetProtocol connects: a server on this machine (the stand-in in
    // stubs/nl/zalnovik/wordon/standin) at these ports, trusted with a certificate that signs
    // itself, unless the system property wordon.server.host names another host, or is empty for
    // the hosts the code gives, with BuildConfig's ports.
    public static String theServerHost = System.getProperty("wordon.server.host", "127.0.0.1");
    public static int theServerPortGame = Integer.getInteger("wordon.server.portGame", 9443);
    public static int theServerPortFriends = Integer.getInteger("wordon.server.portFriends", 9444);
    // The billing host (its /buy/virtual) and the avatar upload host, as the game servers: on this
    // machine (the stand-in's hosts) unless the system properties name others.
    public static String theBillingHost = System.getProperty("wordon.billing.host", "http://127.0.0.1:9445");
    public static String theAvatarUploadHost = System.getProperty("wordon.avatar.host", "http://127.0.0.1:9445/avatar");

    static
    {
        // Built once at class load by joining four Build fields with " - ".
        DeviceInfo = android.os.Build.MANUFACTURER + " - " + android.os.Build.MODEL + " - " + android.os.Build.PRODUCT + " - " + android.os.Build.DEVICE;
        AndroidOSVersion = android.os.Build.VERSION.RELEASE;
    }
}
