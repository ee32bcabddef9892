/*
 * A deferred zero-argument action whose invoke runs one of two tasks, picked by the classId given
 * to the constructor, and casts the two captured objects to the types that task needs. Id 0 asks
 * the server to consume a reward item, sending the item id and the current auth token. Every other
 * id records that the notification pre-permission was accepted and then either requests the
 * notification permission or calls getInstanceId. Callers must pass objects matching the chosen
 * id, or the casts throw ClassCastException.
 */
package nl.zalnovik.wordon.user.inventory;

import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import nl.zalnovik.wordon.storage.DatabaseManager;

import java.util.HashMap;

import nl.zalnovik.wordon.purchase.NetService;
import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.notifications.NotificationManager;
import nl.zalnovik.wordon.ui.fragments.ScreenFragment;
import nl.zalnovik.wordon.user.RemoteUserLambda0;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.authenticators.Authenticator;

public final class Inventory$$ExternalSyntheticLambda0 implements Function0 {
    /**
     * Only 0 selects the reward branch; any other value, including negatives, falls through to the
     * notification branch.
     */
    public final int classId;
    public final Object first;
    public final Object second;

    public Inventory$$ExternalSyntheticLambda0(int i, Object obj, Object obj2) {
        this.classId = i;
        this.first = obj;
        this.second = obj2;
    }

    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                final ScreenFragment fragment = (ScreenFragment) this.first;
                final InventoryItem item = (InventoryItem) this.second;
                fragment.presentLoader(null);
                final HashMap map = new HashMap<>();
                map.put("itemId", item.theId);
                map.put("tkn", ((Authenticator) User.getInstance().theAuthenticator).theAuthToken);
                // The fragment and item go along with selector 16 so the server reply can be
                // handled against them.
                NetService.sendTask("/buy/consumeReward", map, new RemoteUserLambda0(16, fragment, item));
                return null;
            }
            default:
                NotificationManager manager = (NotificationManager) this.first;
                ActivityResultLauncher<String> launcher = (ActivityResultLauncher) this.second;
                manager.theHasAcceptedPrePermission = true;
                // Persisted as well as set in memory, so the acceptance survives a restart.
                DatabaseManager.getInstance().appInsertOrUpdate("notificationsAcceptedPrePermission", true);
                // The POST_NOTIFICATIONS runtime permission exists only from API level 33, so
                // older devices skip the prompt.
                if (Build.VERSION.SDK_INT >= 33) {
                    launcher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    manager.getInstanceId();
                }
                return null;
        }
    }
}
