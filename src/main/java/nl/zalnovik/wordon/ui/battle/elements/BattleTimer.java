package nl.zalnovik.wordon.ui.battle.elements;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import nl.zalnovik.wordon.audio.SoundManager;

// This class represents a timer for the battle games
public final class BattleTimer extends ConstraintLayout {
    /**
     * Posts run on the looper of the thread that builds the view.
     */
    public final Handler theHandler = new Handler(); // Handler to do actions delayed

    public TextView theLabel; // Reference to the timer label
    public ImageView theIcon; // Reference to the timer icon

    public boolean theHasAlarmFlag; // If TRUE, there is an alarm on the last 5 seconds
    /**
     * This is an absolute deadline in milliseconds. It stays null until startTimer, and
     * updateTimer does nothing while it is null. stopTimer does not clear it.
     */
    public Long theTimeSet; // Reference to the time set at the start
    public int theTimeLeftInSeconds; // Keep track of the time left

    // Create a new instance of the timer
    public BattleTimer(Context pContext) {
        super(pContext);

        // Inflate the content
        inflate(getContext(), R.layout.battle_timer, this);

        // Hide the timer immediately
        this.setVisibility(INVISIBLE);

        // Bind the UI
        this.theLabel = findViewById(R.id.timer_label);
        this.theIcon = findViewById(R.id.timer_icon);

        // Initial setup of the assets
        this.theLabel.setText(null);
        this.theIcon.setImageResource(R.drawable.ic_timer);
    }

    // Animate the timer label
    public final void highlightTimerLabel() {
        // Play the sound
        SoundManager.getInstance().play(R.raw.sound_timer_tick);

        // Shrinks from 1.8 times size to normal about the label's centre over 500 ms.
        Animation tHighlightAnim = new ScaleAnimation(1.8F, 1F, 1.8F, 1F, Animation.RELATIVE_TO_SELF, .5F, Animation.RELATIVE_TO_SELF, .5F);
        tHighlightAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        tHighlightAnim.setDuration(500);

        // Start animation
        this.theLabel.startAnimation(tHighlightAnim);
    }

    // Start the timer
    public final void startTimer(long pTimeInMS, boolean pAlarm) {
        // Stop the timer
        this.stopTimer();

        // Show the timer
        this.setVisibility(VISIBLE);

        // Cache the milliseconds left
        this.theTimeSet = System.currentTimeMillis() + pTimeInMS;
        // startTimer calls stopTimer first, so a restart never leaves two update loops posting.
        this.theHasAlarmFlag = pAlarm;

        // Reset the cache
        this.theTimeLeftInSeconds = 0;

        // Perform an update
        this.updateTimer();
    }

    // Stop the timer
    public final void stopTimer() {
        this.theLabel.setText("0");
        // Removes every pending update posted by this timer's own handler.
        this.theHandler.removeCallbacksAndMessages(null);
    }

    // Update the label and schedule the next update
    public final void updateTimer() {
        // Time left is recomputed from the clock on each tick, so a late post does not make the
        // label drift.
        if (this.theTimeSet != null) {
            // Get the current time
            final long tCurrent = System.currentTimeMillis();

            // Calculate how much time is left in whole seconds
            final long tTimeLeftInMS = this.theTimeSet - tCurrent;
            // The division is on doubles, so the fraction of a second is kept for Math.round.
            final double tTimeLeftInSeconds = tTimeLeftInMS / 1000.0;

            // Check if valid
            if (tTimeLeftInSeconds > 0) {
                // Round the number of seconds left
                final int tSecondsLeftRounded = (int) Math.round(tTimeLeftInSeconds);

                // Highlight the timer label
                if (this.theHasAlarmFlag && (tSecondsLeftRounded <= 5 && tSecondsLeftRounded != this.theTimeLeftInSeconds)) {
                    // Highlights at most once per distinct second from 5 down. Resetting the cache
                    // to 0 in startTimer makes the first such second count as new.
                    this.highlightTimerLabel();
                }

                // Cache the time left
                this.theTimeLeftInSeconds = tSecondsLeftRounded;

                // Update the label
                this.theLabel.setText(String.valueOf(theTimeLeftInSeconds));

                // Wait and update again on the next second
                this.theHandler.postDelayed(BattleTimer.this::updateTimer, 1000);
            }
            // Timeout elapsed already, stop it
            else {
                // One more highlight when time runs out.
                if (this.theHasAlarmFlag) {
                    this.highlightTimerLabel();
                }

                // The label shows "0" and stays visible, because stopping does not hide the timer.
                this.stopTimer();
            }
        }
    }
}
