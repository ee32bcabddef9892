/*
 * Holds the forgot-password screen's navigation arguments, a single required email string.
 * fromBundle reads it from a Bundle into the public arguments map, and getEmail, equality, hashing
 * and toString all read it back from there.
 */
package nl.zalnovik.wordon.ui.welcome;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

import nl.zalnovik.wordon.game.BundleArgumentChecker;

public final class ForgotPasswordFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    /**
     * Throws rather than defaulting when BundleArgumentChecker.hasArgument rejects the bundle for
     * key email. A present key holding a null string is still stored.
     */
    public static ForgotPasswordFragmentArgs fromBundle(Bundle bundle) {
        ForgotPasswordFragmentArgs forgotPasswordFragmentArgs = new ForgotPasswordFragmentArgs();
        if (BundleArgumentChecker.hasArgument(ForgotPasswordFragmentArgs.class, bundle, "email")) {
            forgotPasswordFragmentArgs.arguments.put("email", bundle.getString("email"));
            return forgotPasswordFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
    }

    public final String getEmail() {
        return (String) this.arguments.get("email");
    }

    @Override
    public final boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ForgotPasswordFragmentArgs forgotPasswordFragmentArgs = (ForgotPasswordFragmentArgs) obj;
        // Presence of the key is compared before its value, so an instance with an empty map
        // differs from one that maps email to null.
        if (this.arguments.containsKey("email") != forgotPasswordFragmentArgs.arguments.containsKey("email")) {
            return false;
        }
        if (getEmail() == null ? forgotPasswordFragmentArgs.getEmail() != null : !getEmail().equals(forgotPasswordFragmentArgs.getEmail())) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public final int hashCode() {
        // With a null email the result is 31.
        return 31 + (getEmail() != null ? getEmail().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ForgotPasswordFragmentArgs{email=" + getEmail() + "}";
    }
}
