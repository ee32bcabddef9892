package nl.zalnovik.wordon.ui.battle.elements;

import air.com.flaregames.wordon.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import nl.zalnovik.wordon.game.BattleGameData;
import nl.zalnovik.wordon.game.BattleGameData$Boost;
import nl.zalnovik.wordon.interfaces.ICallbackCall;
import nl.zalnovik.wordon.ui.components.HBGlowView;
import nl.zalnovik.wordon.ui.components.HBTextView;

// This class represents a card inside the card holder
public class BattleCard extends ConstraintLayout implements View.OnTouchListener {
    // Define the images using a list of resource ID's
    public static final int[] CARD_IMAGE = new int[] {
            R.drawable.battle_card_common,
            R.drawable.battle_card_epic,
            R.drawable.battle_card_rare,
            R.drawable.battle_card_legendary,
    };

    // Define the colors using a list of resource ID's
    public static final int[] CARD_LEVEL_COLORS = new int[] {
            R.color.battle_card_level_common,
            R.color.battle_card_level_epic,
            R.color.battle_card_level_rare,
            R.color.battle_card_level_legendary,
    };

    // List of UI references
    public ConstraintLayout theContainer;
    public ConstraintLayout theHeader;
    public ConstraintLayout theBackground;
    public AppCompatImageView theIcon;
    public HBGlowView theGlowImage;
    public AppCompatImageView theFlashImage;
    public AppCompatImageView theCounteredImage;
    public HBTextView theValueLabel;
    public HBTextView theLevelLabel;

    // Cache the data
    public BattleGameData$Boost theBoost; // Reference to the boost
    public IBattleCardListener theListener; // Reference to the listener

    // Cache the variables
    public boolean theIgnoreActiveFlag; // If TRUE, ALWAYS show the active flag
    /**
     * Set only in update(). It drives the dimmed icon, the inactive background and the grey
     * colour.
     */
    public boolean theActivelyCounteredFlag; // If TRUE, the boost is actively countered

    // Cache the position of the last touch event
    public float theMovePositionX, theMovePositionY;

    // Create a new instance of the view
    public BattleCard(Context pContext) {
        super(pContext);

        // Without a boost, update() leaves the views as inflated and getDescription returns an
        // empty string.
        this.initialize();
    }

    public BattleCard(Context pContext, AttributeSet pAttr) {
        super(pContext, pAttr);

        this.initialize();
    }

    // Create a new instance with data
    public BattleCard(Context pContext, BattleGameData$Boost pBoost, boolean pIgnoreActiveFlag, IBattleCardListener pListener) {
        super(pContext);

        // Bind the card so the reference is different all the time
        this.setId(View.generateViewId());

        // Initialize first
        this.initialize();

        // Cache the variables
        this.theBoost = pBoost;
        // initialize() must run before update(), which writes to the views bound there.
        this.theIgnoreActiveFlag = pIgnoreActiveFlag;
        this.theListener = pListener;

        // Update
        this.update();
    }

    // This method runs when the view is initialized
    public final void initialize() {
        // Inflate the content
        inflate(getContext(), R.layout.battle_card, this);

        // Bind the UI
        this.theContainer = findViewById(R.id.container);
        // The layout is inflated into this view, so these lookups search the card's own children.
        this.theHeader = findViewById(R.id.card_header);
        this.theBackground = findViewById(R.id.card_background);
        this.theIcon = findViewById(R.id.card_icon);
        this.theGlowImage = findViewById(R.id.card_glow);
        this.theFlashImage = findViewById(R.id.card_flash);
        this.theCounteredImage = findViewById(R.id.card_countered);
        this.theValueLabel = findViewById(R.id.textview_value);
        this.theLevelLabel = findViewById(R.id.textview_level);

        // Make sure the effects come through
        this.setClipChildren(false);
        this.setClipToPadding(false);

        // Attach touch event
        this.setOnTouchListener(this);
    }

    // Update the card with data
    public final void update() {
        // A null boost leaves every view unchanged.
        if (this.theBoost != null) {
            // Is this boost active?
            this.theActivelyCounteredFlag = !this.theBoost.isActive && !this.theIgnoreActiveFlag;

            // Dim the icon when countered
            this.theIcon.setAlpha(this.theActivelyCounteredFlag ? 0.5F : 1F);

            // Notify visibility
            this.theCounteredImage.setVisibility(this.theActivelyCounteredFlag ? VISIBLE : GONE);
            // CARD_IMAGE is indexed by level, so level must be 0 to 3. The label shows level + 1,
            // so level 0 appears as 1.
            this.theBackground.setBackgroundResource(this.theActivelyCounteredFlag ? R.drawable.battle_card_inactive : CARD_IMAGE[this.theBoost.level]);

            // Switch color
            this.theLevelLabel.setTextColor(this.getPrimaryColor());

            // Show the level
            this.theLevelLabel.setText(String.valueOf(this.theBoost.level + 1));

            // Does this boost have a readable value?
            if (!this.theBoost.getFormattedValue(this.getContext()).isEmpty()) {
                // An empty formatted value hides the whole header instead of showing a blank
                // label.
                this.theValueLabel.setText(this.theBoost.getFormattedValue(this.getContext()));
                this.theValueLabel.setTextColor(this.getPrimaryColor());
                this.theHeader.setVisibility(View.VISIBLE);
            }
            // This boost has no value, take the area
            else {
                this.theValueLabel.setText("");
                this.theHeader.setVisibility(View.GONE);
            }

            // Update the icon
            if (this.theBoost.getIconImage() != null) {
                // With no icon, the previous image stays in place.
                this.theIcon.setImageResource(this.theBoost.getIconImage());
            }

            // Update the glow
            this.theGlowImage.setGlowColor(this.getPrimaryColor());
        }
    }

    // Updates the selection of the card
    public final void select(boolean pSelected) {
        // Get the offset
        final float tOffset = this.getResources().getDimension(R.dimen.space_normal);

        // Both directions start at 0. Selecting rises to minus space_normal over 300 ms.
        // Deselecting has equal start and end, so the card snaps back to 0.
        ObjectAnimator tMotion = ObjectAnimator.ofFloat(BattleCard.this, "translationY", 0F, pSelected ? -tOffset : 0F);
        tMotion.setInterpolator(new AccelerateDecelerateInterpolator());
        tMotion.setDuration(300);
        tMotion.start();
    }

    // Do the flash effect
    public final void flash(long pDelay, final ICallbackCall pFinished) {
        // Animate the alpha to hide the flash
        PropertyValuesHolder tAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0F);
        // Fades from the flash image's current alpha to 0. If it is already 0, nothing shows, but
        // pFinished still runs after pDelay plus 350 ms.
        ObjectAnimator tMotion = ObjectAnimator.ofPropertyValuesHolder(BattleCard.this.theFlashImage, tAlpha);
        tMotion.setInterpolator(new AccelerateDecelerateInterpolator());
        tMotion.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Notify when the flash is done
                if (pFinished != null) {
                    // onAnimationEnd also fires after a cancel, so pFinished runs then too.
                    pFinished.invoke();
                }
            }
        });
        tMotion.setStartDelay(pDelay);
        tMotion.setDuration(350);
        tMotion.start();
    }

    // Glow effect
    public final void glow(boolean pEnable) {
        // The glow settings are reapplied on every call, so the colour follows the current
        // countered state.
        this.theGlowImage.setGlowRadius(30);
        this.theGlowImage.setCornerRadius(120);
        this.theGlowImage.setGlowColor(this.getPrimaryColor());
        this.theGlowImage.setGlowOffset(0,-8);

        // Notify the visibility
        this.theGlowImage.setVisibility(!pEnable ? GONE : VISIBLE);
    }

    // Touches
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Check to see if clicked
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touches are consumed even with no listener, so they never reach views behind the
            // card.
            if (this.theListener != null) {
                // Cache the position
                this.theMovePositionX = event.getX();
                this.theMovePositionY = event.getY();

                this.theListener.battleCardTapped(this);
            }

            return true;
        }
        // If tapped, release it
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.theListener != null) {
                this.theListener.battleCardReleased(this);
            }

            return true;
        }
        // Detect the move motion
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (this.theListener != null) {
                final float tDiffX = this.theMovePositionX - event.getX();
                final float tDiffY = this.theMovePositionY - event.getY();

                this.theListener.battleCardMove(this, tDiffX, tDiffY);
            }

            return true;
        }

        // Other actions, such as ACTION_CANCEL, are not consumed and do not call
        // battleCardReleased.
        return false;
    }

    // Listeners
    public void setListener(IBattleCardListener pListener) {
        this.theListener = pListener;
    }

    // Get the full description of this boost
    public String getDescription() {
        String tDescription = "";

        // Is a boost active?
        if (this.theBoost != null) {
            // Do not show the status
            if (this.theIgnoreActiveFlag) {
                // With the ignore flag set, the plain description is shown whatever isActive is.
                tDescription = this.theBoost.getDescription(this.getContext());
            }
            // Apply status to the description
            else {
                Context tContext = this.getContext();

                // Apply the description
                tDescription = this.theBoost.isActive
                        ? this.theBoost.getDescription(tContext)
                        : tContext.getString(R.string.battle_boost_status_countered, this.theBoost.getDescription(tContext));
            }
        }

        return tDescription;
    }

    // Helper methods
    private int getPrimaryColor() {
        // Countered cards use opaque grey. With no boost, the colour falls back to index 0.
        return this.theActivelyCounteredFlag ? 0xFF6E6E6E : ActivityCompat.getColor(this.getContext(), CARD_LEVEL_COLORS[this.theBoost != null ? this.theBoost.level : 0]);
    }

    // Get the boost from
    public BattleGameData$Boost getBoost() {
        return this.theBoost;
    }

    // Get the destination on the screen
    public float getTargetX() {
        // getX includes translation, so a raised selected card reports its raised position plus
        // the container's offset inside the card.
        return this.getX() + this.theContainer.getX();
    }

    public float getTargetY() {
        return this.getY() + this.theContainer.getY();
    }
}
