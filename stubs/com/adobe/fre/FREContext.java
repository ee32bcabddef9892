// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves: only what the extensions call.
package com.adobe.fre;

import android.app.Activity;
import java.util.Map;

/**
 * An extension context. The host gives it the activity the AIR app runs in ({@link #attach}) and receives its
 * status events, which the extensions send from any thread.
 */
public abstract class FREContext {
    /** The host's side of {@link #dispatchStatusEventAsync}. */
    public interface StatusEventListener {
        void onStatusEvent(FREContext context, String code, String level);
    }

    private Activity activity;
    private StatusEventListener listener;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    /** Called by the host when it creates the context. */
    public void attach(Activity activity, StatusEventListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public void dispatchStatusEventAsync(String code, String level) {
        if (code == null || level == null) {
            throw new IllegalArgumentException("a status event needs a code and a level");
        }
        StatusEventListener target = listener;
        if (target != null) {
            target.onStatusEvent(this, code, level);
        }
    }
}
