package nl.zalnovik.wordon.ui.components;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.audio.SoundManager;
import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.game.slot.SlotViewTarget;
import nl.zalnovik.wordon.game.tile.TileView;
import nl.zalnovik.wordon.interfaces.ICallbackCall;
import nl.zalnovik.wordon.listeners.AnimatorEndListener;
import nl.zalnovik.wordon.utils.Util;

public class InfoCenter
{
    // ------------------------------------------------------------------
    // Public static definitions
    // ------------------------------------------------------------------

    static public class ProjectionPosition
    {
        /**
         * Any other mode puts the projection at (0, 0).
         */
        static public final int ScreenCenter = 1;
        static public final int MarkerCenter = 2;
    }

    /**
     * Markers are only built in code through show(), never from XML.
     */
    @SuppressLint("ViewConstructor")
    static public class InfoMarker extends RelativeLayout
    {
        // ------------------------------------------------------------------
        // Private constructor
        // ------------------------------------------------------------------

        private InfoMarker(InfoCenter aInfoCenter,
                          String aMessage,
                          View aTargetView,
                          Point aViewCoordinates,
                          int aProjectionPositionMode,
                          int aProjectionPositionOffset,
                          boolean aRemoveAfterUseFlag,
                          boolean aAllowBlinkFlag)
        {
            // Initialise super
            super(aInfoCenter.getContainer().getContext());

            // Initially there is no outline
            theOutlineView = null;
            theOutlineAnimation = null;

            // Set the message
            theMessage = aMessage;

            // Set the blink behaviour
            theAllowBlinkFlag = aAllowBlinkFlag;

            // Set whether or not we remove this marker after use
            theRemoveAfterUseFlag = aRemoveAfterUseFlag;

            // Set the projection width
            int aContainerWidth = aInfoCenter.getContainer().getMeasuredWidth();
            // The message is 80% of the container's measured width, so 1080 px gives 864. The
            // container must already be measured here, or the width is 0.
            theProjectionWidth = (int)(aContainerWidth * 0.80f);

            // Set the elevation
            float aMarkerElevation = aInfoCenter.getContainer().getContext().getResources().getDimension(R.dimen.global_elevation);
            setElevation(aMarkerElevation);

            // Initialise the target view
            final Point aCenterCoordinates;
            if (aTargetView != null)
            {
                // Set the view
                theTargetView = aTargetView;

                // Remember that we are not using a default image
                theIsDefaultImageFlag = false;

                // Get the window location to align the info marker with
                int[] aWindowLocation = new int[2];
                // These are window coordinates, yet they go straight into setX/setY below, which
                // are relative to the container. The marker lines up with the target only when the
                // container's origin matches the window's.
                theTargetView.getLocationInWindow(aWindowLocation);

                // Calculate the center coordinate
                aCenterCoordinates = new Point(aTargetView.getMeasuredWidth() / 2 + aWindowLocation[0], aTargetView.getMeasuredHeight() / 2 + aWindowLocation[1]);
            }
            else
            {
                // Remember that we are using a default image
                theIsDefaultImageFlag = true;

                // Create the default image
                int aSize = (int)getResources().getDimension(R.dimen.info_marker_size);
                ImageView aMarkerImage = new ImageView(getContext());
                aMarkerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                aMarkerImage.setImageResource(R.drawable.info_marker);
                addView(aMarkerImage, new LayoutParams(aSize, aSize));
                theTargetView = aMarkerImage;
                // Measured by hand because the code below reads the measured size before any
                // layout pass. Without this the marker would be sized 0x0 and centred wrongly.
                aMarkerImage.measure(MeasureSpec.makeMeasureSpec(aSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(aSize, MeasureSpec.EXACTLY));

                // Align the view
                if (aViewCoordinates == null) aViewCoordinates = new Point(0, 0);
                aCenterCoordinates = aViewCoordinates;
            }

            // Determine the projection position
            switch (aProjectionPositionMode)
            {
                case ProjectionPosition.ScreenCenter:
                {
                    // Set the projection position at the center of the screen
                    int aProjectionPositionX = aInfoCenter.getContainer().getMeasuredWidth() / 2;
                    // The offset is in dp and is converted to px before it shifts the vertical
                    // centre.
                    int aProjectionPositionY = aInfoCenter.getContainer().getMeasuredHeight() / 2 + Util.convertDpToPx(aProjectionPositionOffset);
                    theProjectionPosition = new Point(aProjectionPositionX, aProjectionPositionY);

                    // Done
                    break;
                }

                case ProjectionPosition.MarkerCenter:
                {
                    // Set the projection position at the center of the marker
                    int aProjectionPositionX = aInfoCenter.getContainer().getMeasuredWidth() / 2;
                    // Only the height follows the marker; the message stays centred horizontally
                    // in the container.
                    int aProjectionPositionY = aCenterCoordinates.y + Util.convertDpToPx(aProjectionPositionOffset);
                    theProjectionPosition = new Point(aProjectionPositionX, aProjectionPositionY);

                    // Done
                    break;
                }

                default:
                {
                    // Set the default projection position
                    theProjectionPosition = new Point(0, 0);
                    break;
                }
            }

            // Calculate the target X
            float aTargetX = aCenterCoordinates.x - theTargetView.getMeasuredWidth() / 2.0f + theTargetView.getPaddingLeft() / 2.0f - theTargetView.getPaddingRight() / 2.0f;

            // Calculate the target Y
            float aTargetY = aCenterCoordinates.y - theTargetView.getMeasuredHeight() / 2.0f + theTargetView.getPaddingTop() / 2.0f - theTargetView.getPaddingBottom() / 2.0f;

            // Setup the positioning
            setX(aTargetX);
            setY(aTargetY);

            // Setup the sizing
            LayoutParams aMarkerParams = new LayoutParams(theTargetView.getMeasuredWidth(), theTargetView.getMeasuredHeight());
            // The marker takes the target's measured size so it covers the target exactly.
            setLayoutParams(aMarkerParams);

            // Handle the click event
            setOnClickListener(v ->
            {
                // Play sound
                SoundManager.getInstance().play(R.raw.sound_button_general);

                // Toggle the info center
                aInfoCenter.toggle(InfoMarker.this);
            });
        }

        // ------------------------------------------------------------------
        // Public getters
        // ------------------------------------------------------------------

        public Point getMarkerPosition()
        {
            // The marker's centre, taken from its position without the padding shift applied in
            // the constructor.
            int aMarkerX = (int)getX() + theTargetView.getMeasuredWidth() / 2;
            int aMarkerY = (int)getY() + theTargetView.getMeasuredHeight() / 2;
            return new Point(aMarkerX, aMarkerY);
        }

        public String getMessage()
        {
            return theMessage;
        }

        public Point getProjectionPosition()
        {
            return theProjectionPosition;
        }

        public int getProjectionWidth()
        {
            return theProjectionWidth;
        }

        public boolean getRemoveAfterUse()
        {
            return theRemoveAfterUseFlag;
        }

        // ------------------------------------------------------------------
        // Overrides
        // ------------------------------------------------------------------

        @Override
        public void onAttachedToWindow()
        {
            // Let the super handle the attachment
            super.onAttachedToWindow();

            // If allowed to blink, then show it
            if (theAllowBlinkFlag)
            {
                // Don't clip our children
                ViewGroup aParent = (ViewGroup)getParent();
                // Switched off on the parent so the marker can be drawn beyond its bounds while
                // the overshoot and the outline scale past 1. Nothing shown here switches it back.
                aParent.setClipChildren(false);

                // Blink at the target, this is to attract the attention to the info marker
                theTargetView.setAlpha(0.0f);
                // Starts invisible at 20% scale and pops in over 200 ms with an overshoot. The
                // endless blink starts only after that.
                theTargetView.setScaleX(0.2f);
                theTargetView.setScaleY(0.2f);
                theTargetView.animate()
                .setDuration(200)
                .alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setInterpolator(new OvershootInterpolator(1.5f))
                .setListener(new AnimatorEndListener()
                {
                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {blink();}
                });
            }
        }

        // ------------------------------------------------------------------
        // Internal methods
        // ------------------------------------------------------------------

        private void blink()
        {
            // Remove blink before continuing
            removeBlink();

            // Create a new outline view
            theOutlineView = new ImageView(getContext());

            // Set the position
            LayoutParams aOutlineParams = new LayoutParams(getWidth(), getHeight());
            // Same size as the marker and centred, so the scale pivot at 0.5/0.5 lies on the
            // marker's centre.
            aOutlineParams.addRule(CENTER_IN_PARENT, TRUE);
            theOutlineView.setLayoutParams(aOutlineParams);

            // Add the view to the target view
            addView(theOutlineView);

            // Set the outline background
            boolean aIsTile = (theTargetView instanceof TileView);
            boolean aIsSlot = (theTargetView instanceof SlotView || theTargetView instanceof SlotViewTarget);
            boolean aIsHBButtonFlag = (theTargetView instanceof HBButton);
            float aSize;
            // The default-image check must come first. Default markers and unknown targets pulse
            // to 2x, while buttons, slots and tiles pulse to 1.35x.
            if (theIsDefaultImageFlag)
            {
                theOutlineView.setBackgroundResource(R.drawable.info_marker_outline);
                aSize = 2.0f;
            }
            else if (aIsHBButtonFlag)
            {
                theOutlineView.setBackgroundResource(R.drawable.button_outline);
                aSize = 1.35f;
            }
            else if (aIsSlot)
            {
                theOutlineView.setBackgroundResource(R.drawable.slot_outline);
                aSize = 1.35f;
            }
            else if (aIsTile)
            {
                theOutlineView.setBackgroundResource(R.drawable.tile_outline);
                aSize = 1.35f;
            }
            else
            {
                theOutlineView.setBackgroundResource(R.drawable.info_marker_outline);
                aSize = 2.0f;
            }

            // Set up the outline animation
            theOutlineAnimation = new AnimationSet(true);
            theOutlineAnimation.setDuration(1000);
            theOutlineAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

            // Iterate the outline
            ScaleAnimation aIterationAnimation = new ScaleAnimation(1.0f, aSize, 1.0f, aSize, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            theOutlineAnimation.addAnimation(aIterationAnimation);

            // Fade the outline
            AlphaAnimation aFadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            theOutlineAnimation.addAnimation(aFadeAnimation);

            // Keep animating when the animation is done
            theOutlineAnimation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // Restarting on end gives an endless loop. It stops only once removeBlink has
                    // cleared theOutlineView.
                    if (theOutlineView != null) theOutlineView.startAnimation(theOutlineAnimation);
                }
            });

            // Start the animation
            theOutlineView.startAnimation(theOutlineAnimation);
        }

        private void removeBlink()
        {
            // If there is an outline view, then clear it
            if (theOutlineView != null)
            {
                // Remove the view from it's parent
                theOutlineView.clearAnimation();
                Util.removeViewFromParent(theOutlineView);

                // Clear the reference
                theOutlineView = null;
            }
        }

        /**
         * Only a default-image marker shrinks and fades for 200 ms before detaching. A marker
         * sized to a target view is detached at once. The InfoCenter list is not touched here.
         */
        public void remove()
        {
            // Stop blinking
            removeBlink();

            // In case of a default marker, animate the removal
            if (theIsDefaultImageFlag)
            {
                // Obtain ourselves
                InfoMarker self = this;

                // Animate the removal
                theTargetView.animate()
                .setDuration(200)
                .scaleX(0.2f)
                .scaleY(0.2f)
                .alpha(0.0f)
                .setListener(new AnimatorEndListener()
                {
                    @Override
                    public void onAnimationEnd(@NonNull Animator animation)
                    {
                        // Remove ourselves from the parent
                        Util.removeViewFromParent(self);
                    }
                });
            }
            else
            {
                // Remove ourselves from the parent
                Util.removeViewFromParent(this);
            }
        }

        // ------------------------------------------------------------------
        // Private definitions
        // ------------------------------------------------------------------

        public final View theTargetView;
        private final String theMessage;
        private final int theProjectionWidth;
        private final Point theProjectionPosition;
        private final boolean theAllowBlinkFlag;
        private final boolean theRemoveAfterUseFlag;
        public final boolean theIsDefaultImageFlag;

        public View theOutlineView;
        public AnimationSet theOutlineAnimation;
    }

    public class InfoMessage extends FrameLayout
    {
        public InfoMessage(Context aContext,
                           int aProjectionWidth,
                           String aMessage)
        {
            // Initialise super
            super(aContext);

            // Initialise defaults
            theSpawnPoint = null;
            theDisplayPoint = null;

            // Set up the marker message
            View aMessageContainer = View.inflate(aContext, R.layout.infomarker_message, this);
            // View.inflate with a root returns that root, so aMessageContainer is this view
            // itself. The measure call below therefore gives show() the size it centres the
            // message with.
            theLabel = findViewById(R.id.message);
            // The label width is fixed before measuring, so the measured height reflects the
            // wrapped text.
            theLabel.getLayoutParams().width = aProjectionWidth;
            theLabel.setTextWithHighlight(aMessage, R.color.font_color_description);

            // Measure the label
            aMessageContainer.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            setPivotX(aMessageContainer.getMeasuredWidth() / 2.0f);
            setPivotY(aMessageContainer.getMeasuredHeight() / 2.0f);

            // Set the elevation
            float aMessageElevation = aContext.getResources().getDimension(R.dimen.global_elevation);
            setElevation(aMessageElevation);
        }

        public Path getProjectionPath(Point aMarkerPosition)
        {
            // Select a projection path
            Path aPath = null;
            Point[] aCornerPoints = getProjectionCornerPoints(aMarkerPosition, theDisplayPoint);
            if (aCornerPoints != null)
            {
                // Map the points to the path
                aPath = new Path();
                aPath.moveTo(aMarkerPosition.x, aMarkerPosition.y);
                for (Point aPoint : aCornerPoints) aPath.lineTo(aPoint.x, aPoint.y);
                aPath.close();
            }

            // Return the projection path
            return aPath;
        }

        /**
         * Must follow show(), because theSpawnPoint is read here. Afterwards theLabel is null, so
         * an instance cannot be shown again; expand builds a new one each time.
         */
        public void hide(ICallbackCall aCallback)
        {
            // Hide the label
            theLabel.setAlpha(0);

            // Fade and scale the message
            animate()
            .setDuration(180)
            .alpha(0)
            .translationX(theSpawnPoint.x)
            .translationY(theSpawnPoint.y)
            .scaleX(0.1f)
            .scaleY(0.1f)
            .setListener(new AnimatorEndListener()
            {
                @Override
                public void onAnimationEnd(@NonNull Animator animation)
                {
                    // Clear positional references
                    theSpawnPoint = null;
                    theLabel = null;

                    // Invoke the callback if one was specified
                    if (aCallback != null) aCallback.invoke();
                }
            });
        }

        public void show(InfoCenter aInfoCenter, Point aMarkerPosition, Point aProjectionPosition)
        {
            // Set the starting alpha for the label
            theLabel.setAlpha(0);

            // Determine the start point originating from the marker
            theSpawnPoint = new Point(aMarkerPosition.x - getMeasuredWidth() / 2, aMarkerPosition.y - getMeasuredHeight() / 2);

            // Determine the target display position
            theDisplayPoint = new Point(aProjectionPosition.x - getMeasuredWidth() / 2, aProjectionPosition.y - getMeasuredHeight() / 2);

            // Set the scaling
            setAlpha(0.0f);
            setScaleX(0.1f);
            setScaleY(0.1f);

            // Set the coordinates to the marker coordinate
            setX(theSpawnPoint.x);
            setY(theSpawnPoint.y);

            // Now move the message to its display position
            animate()
            .setDuration(300)
            .alpha(1)
            .translationX(theDisplayPoint.x)
            .translationY(theDisplayPoint.y)
            .scaleX(1)
            .scaleY(1)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .setListener(new AnimatorEndListener()
            {
                @Override
                public void onAnimationEnd(@NonNull Animator animation)
                {
                    // Show the message
                    theLabel.animate().setDuration(150).alpha(1).setListener(new AnimatorEndListener()
                    {
                        @Override
                        public void onAnimationEnd(@NonNull Animator animation)
                        {
                            // Allow the message to be tapped
                            if (theLabel != null) theLabel.setOnClickListener(v -> aInfoCenter.collapse(null));
                        }
                    });
                }
            });
        }

        /**
         * Picks the two corners of the content rectangle (the message minus its padding) that the
         * beam from the marker should reach. When the marker lies inside that rectangle there is
         * no beam, and null is returned.
         */
        private Point[] getProjectionCornerPoints(Point aMarkerCoordinates, Point aDisplayCoordinates)
        {
            // Return no corners if no coordinates are defined
            if (aMarkerCoordinates == null || aDisplayCoordinates == null) return null;

            // Select a projection outline
            Point[] aProjectionCorners;

            // Obtain the display size of the message
            View aContentView = findViewById(R.id.content);
            int aMinX = aDisplayCoordinates.x + aContentView.getPaddingLeft();
            int aMaxX = aDisplayCoordinates.x + getMeasuredWidth() - aContentView.getPaddingRight();
            int aMinY = aDisplayCoordinates.y + aContentView.getPaddingTop();
            int aMaxY = aDisplayCoordinates.y + getMeasuredHeight() - aContentView.getPaddingBottom();

            // Determine what projection corner we should use
            if (aMarkerCoordinates.x < aMinX && aMarkerCoordinates.y < aMinY)
            {
                // With the marker above and to the left, the outermost corners seen from it are
                // bottom-left and top-right. The other diagonal cases mirror this.
                aProjectionCorners = new Point[] {new Point(aMinX, aMaxY), new Point(aMaxX, aMinY)};
            }
            else if (aMarkerCoordinates.x > aMaxX && aMarkerCoordinates.y < aMinY)
            {
                aProjectionCorners = new Point[] {new Point(aMinX, aMinY), new Point(aMaxX, aMaxY)};
            }
            else if (aMarkerCoordinates.x < aMinX && aMarkerCoordinates.y > aMaxY)
            {
                aProjectionCorners = new Point[] {new Point(aMinX, aMinY), new Point(aMaxX, aMaxY)};
            }
            else if (aMarkerCoordinates.x > aMaxX && aMarkerCoordinates.y > aMaxY)
            {
                aProjectionCorners = new Point[] {new Point(aMinX, aMaxY), new Point(aMaxX, aMinY)};
            }
            else if (aMarkerCoordinates.x < aMinX)
            {
                // When the marker is level with the rectangle on one axis, the beam spreads to the
                // two corners of the facing edge.
                aProjectionCorners = new Point[] {new Point(aMinX, aMinY), new Point(aMinX, aMaxY)};
            }
            else if (aMarkerCoordinates.x > aMaxX)
            {
                aProjectionCorners = new Point[] {new Point(aMaxX, aMinY), new Point(aMaxX, aMaxY)};
            }
            else if (aMarkerCoordinates.y < aMinY)
            {
                aProjectionCorners = new Point[] {new Point(aMinX, aMinY), new Point(aMaxX, aMinY)};
            }
            else if (aMarkerCoordinates.y > aMaxY)
            {
                aProjectionCorners = new Point[] {new Point(aMinX, aMaxY), new Point(aMaxX, aMaxY)};
            }
            else
            {
                aProjectionCorners = null;
            }

            // Return the selected projection outline
            return aProjectionCorners;
        }

        public Point theSpawnPoint;
        private Point theDisplayPoint;
        public HBTextView theLabel;
    }

    public class ProjectionEffect extends View
    {
        /**
         * Without a path the view is still created, but it draws nothing and does not animate.
         */
        private ProjectionEffect(Context aContext, Path aPath, Point aMarkerPosition, Point aProjectionPosition)
        {
            // Initialise super
            super(aContext);

            // Only set up the gradient if there is a path
            if (aPath != null)
            {
                // Create the gradient
                int[] aColors = new int[]
                {
                    0x10ffffff,
                    0x18ffffff,
                    0x4fffffff,
                    0x33ffffff,
                    0x10ffffff,
                    0x00ffffff,
                };
                float[] aLocations = new float[]
                {
                    0.00f,
                    0.20f,
                    0.35f,
                    0.65f,
                    0.80f,
                    1.00f,
                };

                // Calculate the length of the spotlight
                int aDeltaX = aProjectionPosition.x - aMarkerPosition.x;
                int aDeltaY = aProjectionPosition.y - aMarkerPosition.y;
                int aLength = (int)Math.sqrt(aDeltaX * aDeltaX + aDeltaY * aDeltaY);

                // Initialise the coordinates
                theIsValidFlag = true;
                thePath = aPath;

                // Create the paint
                thePaint = new Paint();
                thePaint.setStyle(Paint.Style.FILL);

                // Apply our gradient to the paint
                RadialGradient aRadialGradient = new RadialGradient(aMarkerPosition.x, aMarkerPosition.y, aLength, aColors, aLocations, Shader.TileMode.CLAMP);
                thePaint.setShader(aRadialGradient);
            }

            // Set the elevation
            float aElevation = aContext.getResources().getDimension(R.dimen.global_elevation);
            setElevation(aElevation);
        }

        @Override
        public void onAttachedToWindow()
        {
            // Let the super handle the attachment
            super.onAttachedToWindow();

            // Animate it if valid
            if (theIsValidFlag)
            {
                // Fade and scale the projection
                setAlpha(0.0f);
                setScaleX(0.95f);
                setScaleY(0.95f);
                animate().setDuration(360)
                .alpha(1)
                .scaleX(1)
                .scaleY(1);
            }
        }

        @Override
        public void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);
            // A view without a path has no paint either, so the flag guards the draw.
            if (theIsValidFlag) canvas.drawPath(thePath, thePaint);
        }

        private Path thePath;
        private Paint thePaint;
        private boolean theIsValidFlag;
    }

    // ------------------------------------------------------------------
    // Public constructor
    // ------------------------------------------------------------------

    public InfoCenter(View aContainer)
    {
        // Initialise the members
        theProjectionAnimationTime = 300;
        theContainer = aContainer;
        theMarkerList = new ArrayList<>();
    }

    // ------------------------------------------------------------------
    // Public updaters
    // ------------------------------------------------------------------

    public void collapse(ICallbackCall aCallback)
    {
        // When nothing is active the callback runs at once. Otherwise it runs only after the 180
        // ms hide animation.
        if (theActiveMarker == null)
        {
            if (aCallback != null) aCallback.invoke();
        }
        else if (theCollapseCallbacks != null)
        {
            // A hide is already running, so this callback follows it
            theCollapseCallbacks.add(aCallback);
        }
        else
        {
            // Remember the marker, the reference is reset when the message is removed
            final InfoMarker aActiveMarker = theActiveMarker;

            // Keep the callbacks of this collapse and of any requested while it runs
            final ArrayList<ICallbackCall> aCallbacks = new ArrayList<>();
            aCallbacks.add(aCallback);
            theCollapseCallbacks = aCallbacks;

            // Un-project onto the object
            removeProjection();

            // Fade and scale the message
            theMessageView.hide(() ->
            {
                // This collapse is done
                if (theCollapseCallbacks == aCallbacks) theCollapseCallbacks = null;

                // Now remove the message as well
                removeMessageWindow();

                // Remove the marker if it must be removed after use
                if (aActiveMarker.getRemoveAfterUse()) remove(aActiveMarker);

                // Invoke the callbacks in order when done, each after collapsing what the one before showed
                for (ICallbackCall aQueuedCallback : aCallbacks) collapse(aQueuedCallback);
            });
        }
    }

    /**
     * removeAll only starts an animated collapse. These calls take the beam and the message down
     * at once, and they do nothing when those views are absent.
     */
    public void dispose()
    {
        removeAll();
        removeProjection();
        removeMessageWindow();
    }

    public void expand(final InfoMarker aInfoMarker)
    {
        // Collapsing first keeps at most one message open. The new message appears only after the
        // old one has hidden.
        collapse(() ->
        {
            // Keep track of the active marker
            theActiveMarker = aInfoMarker;

            // Add the message window and connect the effect path to it
            theMessageView = new InfoMessage(getContainer().getContext(), aInfoMarker.getProjectionWidth(), aInfoMarker.getMessage());
            theMessageView.show(this, aInfoMarker.getMarkerPosition(), aInfoMarker.getProjectionPosition());
            theProjectionEffect = new ProjectionEffect(getContainer().getContext(), theMessageView.getProjectionPath(aInfoMarker.getMarkerPosition()), aInfoMarker.getMarkerPosition(), aInfoMarker.getProjectionPosition());
            getContainer().addView(theProjectionEffect);
            // Z is raised to the child count so the beam draws above the existing children. The
            // message is added afterwards and gets a higher count, so it draws above the beam.
            theProjectionEffect.setTranslationZ(getContainer().getChildCount());
            getContainer().addView(theMessageView);
            theMessageView.setTranslationZ(getContainer().getChildCount());

            // Done
        });
    }

    public void remove(InfoMarker aInfoMarker)
    {
        // Bail out if there is no marker
        if (aInfoMarker == null) return;

        // Remove it if it exists
        if (theMarkerList.indexOf(aInfoMarker) != -1)
        {
            // For the active marker, the view goes away only after the collapse animation. The
            // list entry is dropped straight away.
            if (aInfoMarker == theActiveMarker)
            {
                collapse(() -> aInfoMarker.remove());
            }
            else
            {
                aInfoMarker.remove();
            }
            theMarkerList.remove(aInfoMarker);
        }
        else
        {
            // A marker that is not listed is still taken off screen.
            aInfoMarker.remove();
        }
    }

    public void removeAll()
    {
        // Each remove() call drops listed markers from the list, so this loop always ends.
        while (theMarkerList.size() > 0)
        {
            InfoMarker aInfoMarker = theMarkerList.get(0);
            remove(aInfoMarker);
        }
    }

    /** Shows the marker's message at once (expanded). */
    public InfoMarker show(String aMessage, View aTargetView, int aProjectionPositionMode, int aProjectionPositionOffset, boolean aRemoveAfterUse)
    {
        return show(aMessage, aTargetView, aProjectionPositionMode, aProjectionPositionOffset, aRemoveAfterUse, true);
    }

    public InfoMarker show(String aMessage, Point aViewCoordinates, int aProjectionPositionMode, int aProjectionPositionOffset, boolean aRemoveAfterUse)
    {
        return show(aMessage, aViewCoordinates, aProjectionPositionMode, aProjectionPositionOffset, aRemoveAfterUse, true);
    }

    public InfoMarker show(String aMessage, View aTargetView, int aProjectionPositionMode, int aProjectionPositionOffset, boolean aRemoveAfterUse, boolean aExpand)
    {
        // These overloads always allow blinking.
        return show(aMessage, aTargetView, aProjectionPositionMode, aProjectionPositionOffset, aRemoveAfterUse, aExpand, true);
    }

    public InfoMarker show(String aMessage, Point aViewCoordinates, int aProjectionPositionMode, int aProjectionPositionOffset, boolean aRemoveAfterUse, boolean aExpand)
    {
        return show(aMessage, aViewCoordinates, aProjectionPositionMode, aProjectionPositionOffset, aRemoveAfterUse, aExpand, true);
    }

    public InfoMarker show(String aMessage, Point aViewCoordinates, int aProjectionPositionMode, int aProjectionPositionOffset, boolean aRemoveAfterUse, boolean aExpand, boolean aAllowBlinkFlag)
    {
        // Show the info marker by coordinates
        InfoMarker aInfoMarker = new InfoMarker(this, aMessage, null, aViewCoordinates, aProjectionPositionMode, aProjectionPositionOffset, aRemoveAfterUse, aAllowBlinkFlag);
        return process(aInfoMarker, aExpand);
    }

    public InfoMarker show(String aMessage, View aTargetView, int aProjectionPositionMode, int aProjectionPositionOffset, boolean aRemoveAfterUse, boolean aExpand, boolean aAllowBlinkFlag)
    {
        // Show the info marker by view object
        InfoMarker aInfoMarker = new InfoMarker(this, aMessage, aTargetView, null, aProjectionPositionMode, aProjectionPositionOffset, aRemoveAfterUse, aAllowBlinkFlag);
        return process(aInfoMarker, aExpand);
    }

    public void toggle(final InfoMarker aInfoMarker)
    {
        // Remove the message if this marker is already active
        if (theActiveMarker != null && theActiveMarker == aInfoMarker)
        {
            // Deselect the current message
            collapse(null);
        }

        // Show the info marker
        else
        {
            expand(aInfoMarker);
        }
    }

    // ------------------------------------------------------------------
    // Internal updaters
    // ------------------------------------------------------------------

    private ViewGroup getContainer()
    {
        // The container must be a ViewGroup, or this cast throws.
        return ((ViewGroup)theContainer);
    }

    private InfoMarker process(InfoMarker aInfoMarker, boolean aExpand)
    {
        // Keep track of the marker
        theMarkerList.add(aInfoMarker);

        // Re-expand if we should
        if (aExpand) expand(aInfoMarker);

        // Show the info marker
        getContainer().addView(aInfoMarker);

        // Done
        return aInfoMarker;
    }

    private void removeMessageWindow()
    {
        // Remove the projection
        removeProjection();

        // Remove the message
        if (theMessageView != null)
        {
            Util.removeViewFromParent(theMessageView);
            theMessageView = null;
        }

        // Reset references
        theActiveMarker = null;
    }

    private void removeProjection()
    {
        // Remove the projection
        if (theProjectionEffect != null)
        {
            // Both are cleared because the fade-in uses a ViewPropertyAnimator, not a view
            // Animation.
            theProjectionEffect.clearAnimation();
            theProjectionEffect.animate().cancel();
            Util.removeViewFromParent(theProjectionEffect);
            theProjectionEffect = null;
        }
    }

    // ------------------------------------------------------------------
    // Private definitions
    // ------------------------------------------------------------------

    private final View theContainer;
    private final ArrayList<InfoMarker> theMarkerList;
    private final int theProjectionAnimationTime;

    public InfoMarker theActiveMarker;
    private ArrayList<ICallbackCall> theCollapseCallbacks;
    private ProjectionEffect theProjectionEffect;
    private InfoMessage theMessageView;
}
