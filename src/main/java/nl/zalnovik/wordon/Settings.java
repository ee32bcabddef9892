package nl.zalnovik.wordon;

public abstract class Settings
{
    public static String theDeviceId;
    public static final String DeviceInfo;
    public static final String AndroidOSVersion;

    static
    {
        // Built once at class load by joining four Build fields with " - ".
        DeviceInfo = android.os.Build.MANUFACTURER + " - " + android.os.Build.MODEL + " - " + android.os.Build.PRODUCT + " - " + android.os.Build.DEVICE;
        AndroidOSVersion = android.os.Build.VERSION.RELEASE;
    }
}
