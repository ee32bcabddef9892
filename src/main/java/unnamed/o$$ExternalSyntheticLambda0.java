package unnamed;

import nl.zalnovik.wordon.Settings;
import nl.zalnovik.wordon.storage.DatabaseManager;

/**
 * The app's start-up task that the code names o$$ExternalSyntheticLambda0 (classId 18): it keeps the
 * device id (read back or newly made at start) in the app table, so the next start reuses it.
 */
public final class o$$ExternalSyntheticLambda0 implements Runnable
{
    private final int classId;

    public o$$ExternalSyntheticLambda0(int classId)
    {
        this.classId = classId;
    }

    @Override
    public void run()
    {
        DatabaseManager.getInstance().appInsertOrUpdate(DatabaseManager.AppKeys.DeviceId, Settings.theDeviceId);
    }
}
