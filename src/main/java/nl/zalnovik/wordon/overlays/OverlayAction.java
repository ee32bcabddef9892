/*
 * Immutable value for one popup button: a title, an enabled flag and a Kotlin Function0 callback.
 * The convenience constructors fill in defaults. equals, hashCode and toString use all three
 * fields, so two actions are equal only when titles, flags and callbacks all match by their own
 * equals.
 */
package nl.zalnovik.wordon.overlays;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class OverlayAction {
    public final String title;
    public final Boolean enabled;
    public final Function0 callback;

    public OverlayAction(String title, Boolean enabled, Function0 callback) {
        this.title = title;
        this.enabled = enabled;
        this.callback = callback;
    }

    /** An enabled button; a null action only closes the popup. */
    public OverlayAction(String title, Function0 action) {
        this(title, Boolean.TRUE, action);
    }

    public OverlayAction(String title) {
        this(title, Boolean.TRUE, null);
    }

    // Fills in the defaults for the parameters flagged in mask.
    public OverlayAction(String title, Function0 callback, int mask) {
        // Bit 2 sets enabled to TRUE, otherwise it is null rather than false; bit 4 drops the
        // callback. Example: mask 6 gives enabled TRUE and a null callback, while mask 0 gives
        // enabled null and keeps the callback.
        this(title, (mask & 2) != 0 ? Boolean.TRUE : null, (mask & 4) != 0 ? null : callback);
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OverlayAction)) {
            return false;
        } else {
            OverlayAction action = (OverlayAction)other;
            // Intrinsics.areEqual is null-safe, so two null titles (or flags or callbacks) count
            // as equal.
            if (!Intrinsics.areEqual(this.title, action.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.enabled, action.enabled)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.callback, action.callback);
            }
        }
    }

    public int hashCode() {
        String title = this.title;

        int callbackHash = 0;

        // Folds the fields as ((titleHash * 31) + enabledHash) * 31 + callbackHash, using 0 for
        // each null field, which keeps equal actions on equal hashes.
        int hash = (title == null ? 0 : title.hashCode())
                * 31 + (this.enabled == null ? 0 : this.enabled.hashCode());
        Function0 callback = this.callback;

        if (callback != null) {
            callbackHash = callback.hashCode();
        }

        return hash * 31 + callbackHash;
    }

    @NonNull
    public String toString() {
        return "OverlayAction(title=" + this.title + ", enabled=" + this.enabled + ", callback=" + this.callback + ")";
    }
}
