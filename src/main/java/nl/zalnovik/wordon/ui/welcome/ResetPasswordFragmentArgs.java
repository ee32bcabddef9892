/*
 * Holds the reset-password screen's navigation arguments, an optional email and an optional code.
 * fromBundle reads them from a Bundle into the public arguments map. The getters, equals, hashCode
 * and toString all read that map, so entries put there directly change what they return.
 */
package nl.zalnovik.wordon.ui.welcome;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

import nl.zalnovik.wordon.game.BundleArgumentChecker;

public final class ResetPasswordFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    /**
     * Neither key is required: each absent key is stored mapped to null. Every instance built here
     * therefore holds both keys and compares by value alone.
     */
    public static ResetPasswordFragmentArgs fromBundle(Bundle bundle) {
        ResetPasswordFragmentArgs resetPasswordFragmentArgs = new ResetPasswordFragmentArgs();
        if (BundleArgumentChecker.hasArgument(ResetPasswordFragmentArgs.class, bundle, "email")) {
            resetPasswordFragmentArgs.arguments.put("email", bundle.getString("email"));
        } else {
            resetPasswordFragmentArgs.arguments.put("email", null);
        }
        if (bundle.containsKey("code")) {
            resetPasswordFragmentArgs.arguments.put("code", bundle.getString("code"));
        } else {
            resetPasswordFragmentArgs.arguments.put("code", null);
        }
        return resetPasswordFragmentArgs;
    }

    public final String getCode() {
        return (String) this.arguments.get("code");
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
        ResetPasswordFragmentArgs resetPasswordFragmentArgs = (ResetPasswordFragmentArgs) obj;
        // Each key is compared first by presence, then by value, email before code. The first
        // mismatch returns false.
        if (this.arguments.containsKey("email") != resetPasswordFragmentArgs.arguments.containsKey("email")) {
            return false;
        }
        if (getEmail() == null ? resetPasswordFragmentArgs.getEmail() != null : !getEmail().equals(resetPasswordFragmentArgs.getEmail())) {
            return false;
        }
        if (this.arguments.containsKey("code") != resetPasswordFragmentArgs.arguments.containsKey("code")) {
            return false;
        }
        if (getCode() != null ? !getCode().equals(resetPasswordFragmentArgs.getCode()) : resetPasswordFragmentArgs.getCode() != null) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public final int hashCode() {
        // Computed as (emailHash + 31) * 31 + codeHash, so with both values null the result is 31
        // * 31 = 961.
        return (((getEmail() != null ? getEmail().hashCode() : 0) + 31) * 31) + (getCode() != null ? getCode().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ResetPasswordFragmentArgs{email=" + getEmail() + ", code=" + getCode() + "}";
    }
}
