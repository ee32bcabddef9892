package nl.zalnovik.wordon.ui;

import air.com.flaregames.wordon.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import androidx.core.view.WindowCompat;

import nl.zalnovik.wordon.audio.SoundManager;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.invite.InviteHandler;

public final class MainActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the fullscreen mode
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        final View rootView = this.getWindow().getDecorView();
        // Returns the insets untouched, so nothing is consumed or turned into padding at this
        // level.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            // Handle safe area insets for the main activity
            return insets;
        });

        // Play initial jingle
        SoundManager.getInstance().play(R.raw.sound_jingle_intro);

        // Pass incoming dynamic links to the invites
        final InviteHandler theInvites = (InviteHandler) User.getInstance().theInvites;
        // The lookup runs asynchronously, so the code below goes on without waiting. A failed
        // lookup changes nothing about which screen opens.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, theInvites::handleDynamicLink)
                .addOnFailureListener(this, exception -> {
                    // Ignore a failed dynamic link lookup
                });

        // Handle onboarding
        final Intent homeIntent = User.getInstance().isInitialized() ? new Intent(this, OverviewActivity.class) : new Intent(this, WelcomeActivity.class);
        // Start the next screen first. finishAffinity below then closes this activity and any
        // beneath it in the task, so back never returns here.
        this.startActivity(homeIntent);

        // This activity is no longer meant to be there
        this.finishAffinity();
    }
}
