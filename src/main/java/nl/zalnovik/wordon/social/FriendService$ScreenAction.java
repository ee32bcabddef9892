/*
 * A no-argument action whose kind picks what it does. Kind 0 navigates the given ScreenFragment to
 * the battle destination, and kind 1 opens the app's system details page using a Fragment's
 * context. Other kinds run an optional ICallbackCall. It always returns null.
 */
package nl.zalnovik.wordon.social;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.interfaces.ICallbackCall;
import nl.zalnovik.wordon.ui.fragments.ScreenFragment;


public final class FriendService$ScreenAction implements Function0 {
    public final /* synthetic */ Object target;
    public final /* synthetic */ int kind;

    public FriendService$ScreenAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Unit destination = null;

        switch(this.kind) {
            case 0: { // Navigate to the battle screen
                // The target must be a ScreenFragment for kind 0 and a Fragment for kind 1, or the
                // cast throws.
                ScreenFragment menuFragment = (ScreenFragment)this.target;
                NavHostFragment.findNavController(menuFragment).navigate(R.id.global_to_game_battle, null, null);
            } return destination;
            case 1: { // Open the app's system settings page
                Context context = ((Fragment)this.target).requireContext();
                Intrinsics.checkNotNullParameter(context, "context");
                // Below API level 26 nothing happens.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:air.com.flaregames.wordon")));
                }
            } return destination;
            default: {
                ICallbackCall event = (ICallbackCall)this.target;

                // A null target is allowed here and does nothing.
                if (event != null) {
                    event.invoke();
                }
            }
        }
        return destination;
    }
}
