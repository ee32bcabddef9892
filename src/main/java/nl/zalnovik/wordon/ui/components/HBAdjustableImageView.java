package nl.zalnovik.wordon.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

/// Image view that keeps the drawable's aspect ratio when adjusting its view bounds.
public class HBAdjustableImageView extends HBImageView {

    public HBAdjustableImageView(Context context) {
        this(context, null);
    }

    public HBAdjustableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set by setAdjustViewBounds so that onMeasure can read the flag directly.
     */
    public boolean mAdjustViewBounds;

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        mAdjustViewBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if(d == null){
            // Nothing to measure, there is no drawable.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if(mAdjustViewBounds){
            final int dwidth = d.getIntrinsicWidth();
            final int dheight = d.getIntrinsicHeight();

            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            // With a 200x100 drawable and an exact height of 50, scaledWidth is 50 * 200 / 100 =
            // 100.
            if(heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY){
                // Only height is leading, and we need to scale up or down using that height value.
                final int scaledWidth = heightSize * dwidth / dheight;

                // Walks every ancestor. If any of them reports shouldDelayChildPressedState, the
                // scaled size is used without being limited to the parent's spec.
                boolean isWrappedInPercentFrameLayout = false;
                ViewParent parentView = getParent();
                while(parentView instanceof ViewGroup){
                    final ViewGroup parentGroup = (ViewGroup) parentView;
                    if(parentGroup.shouldDelayChildPressedState()){
                        isWrappedInPercentFrameLayout = true;
                        break;
                    }
                    parentView = parentView.getParent();
                }

                if(isWrappedInPercentFrameLayout){
                    // Use the scaled size without limiting it to the available width.
                    setMeasuredDimension(scaledWidth, heightSize);
                }else{
                    // Otherwise the width is limited to the size offered by the spec.
                    setMeasuredDimension(Math.min(scaledWidth, widthSize), Math.min(heightSize, heightSize));
                }
            }else if(widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY){
                // Only width is leading, and we need to scale up or down using that width value.
                final int scaledHeight = widthSize * dheight / dwidth;

                boolean isWrappedInPercentFrameLayout = false;
                ViewParent parentView = getParent();
                while(parentView instanceof ViewGroup){
                    final ViewGroup parentGroup = (ViewGroup) parentView;
                    if(parentGroup.shouldDelayChildPressedState()){
                        isWrappedInPercentFrameLayout = true;
                        break;
                    }
                    parentView = parentView.getParent();
                }

                if(isWrappedInPercentFrameLayout){
                    // Use the scaled size without limiting it to the available height.
                    setMeasuredDimension(widthSize, scaledHeight);
                }else{
                    setMeasuredDimension(Math.min(widthSize, widthSize), Math.min(scaledHeight, heightSize));
                }
            }else{
                // Neither or both dimensions are exact, leave it to super.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }else{
            // You do your thing, super.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
