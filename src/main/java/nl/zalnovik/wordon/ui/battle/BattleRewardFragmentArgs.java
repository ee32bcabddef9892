/*
 * Holds the navigation argument for the battle reward screen: one required, non-null String under
 * the key "rewards", kept in a map. fromBundle checks the key and copies it out of a Bundle, and
 * equals, hashCode and toString all read it back through getRewards.
 */
package nl.zalnovik.wordon.ui.battle;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

import nl.zalnovik.wordon.game.BundleArgumentChecker;

public final class BattleRewardFragmentArgs implements NavArgs {
    public final HashMap arguments;

    public BattleRewardFragmentArgs() {
        this.arguments = new HashMap();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BattleRewardFragmentArgs battleRewardFragmentArgs = (BattleRewardFragmentArgs) obj;
        // Key presence is compared first, so an empty instance never equals one built by
        // fromBundle.
        if (this.arguments.containsKey("rewards") != battleRewardFragmentArgs.arguments.containsKey("rewards")) {
            return false;
        }
        return getRewards() == null ? battleRewardFragmentArgs.getRewards() == null : getRewards().equals(battleRewardFragmentArgs.getRewards());
    }

    @Override
    public final int hashCode() {
        // Example: with no rewards the hash is 31 + 0 = 31; otherwise it is 31 plus the string's
        // hash, wrapping on int overflow.
        return 31 + (getRewards() != null ? getRewards().hashCode() : 0);
    }

    public static BattleRewardFragmentArgs fromBundle(Bundle bundle) {
        BattleRewardFragmentArgs battleRewardFragmentArgs = new BattleRewardFragmentArgs();
        // When the checker reports the key absent, construction fails rather than returning args
        // without rewards.
        if (!BundleArgumentChecker.hasRequiredArgument(BattleRewardFragmentArgs.class, bundle, "rewards")) {
            throw new IllegalArgumentException("Required argument \"rewards\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("rewards");
        // A key present with a null value is rejected too, so every instance from fromBundle holds
        // a non-null string.
        if (string == null) {
            throw new IllegalArgumentException("Argument \"rewards\" is marked as non-null but was passed a null value.");
        }
        battleRewardFragmentArgs.arguments.put("rewards", string);
        return battleRewardFragmentArgs;
    }

    public final String getRewards() {
        // Returns null for an instance made with the no-argument constructor, since nothing is put
        // into the map there.
        return (String) this.arguments.get("rewards");
    }

    @Override
    public final String toString() {
        return "BattleRewardFragmentArgs{rewards=" + getRewards() + "}";
    }
}
