package okio;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The view-binding lookup that the app's bindings call: the child of {@code root} with {@code id}, or null. */
public final class _UtilKt {

    private _UtilKt() {
    }

    public static <T extends View> T findChildViewById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
