package nl.zalnovik.wordon.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import nl.zalnovik.wordon.databinding.GameScoresViewBinding;
import nl.zalnovik.wordon.ui.components.HBTextView;

/**
 * The scores of both players above the boards, with an info line (turns left, a round's state)
 * that can come with an icon and leave again after a while.
 */
public class GameScoresView extends ConstraintLayout
{
    public final GameScoresViewBinding theBinding;
    private final HBTextView theInfoText;
    private final Runnable theHideInfo;

    public GameScoresView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        theBinding = GameScoresViewBinding.inflate(LayoutInflater.from(context), this, true);
        theInfoText = new HBTextView(context, null);
        theInfoText.setGravity(Gravity.CENTER);
        theBinding.infoContainer.addView(theInfoText, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        theHideInfo = () -> theInfoText.animate().alpha(0.0f).setDuration(250);
    }

    public void setYourScore(int score)
    {
        theBinding.yourScore.setText(String.valueOf(score));
    }

    public void setOtherScore(int score)
    {
        theBinding.otherScore.setText(String.valueOf(score));
    }

    /**
     * Shows text with an icon at its start (0 for none). A duration above 0 hides it again after
     * that many milliseconds; animate fades it in.
     */
    public void setInfo(String text, int iconRes, int durationMs, boolean animate)
    {
        removeCallbacks(theHideInfo);
        theInfoText.animate().cancel();
        theInfoText.setText(text);
        theInfoText.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        if (animate)
        {
            theInfoText.setAlpha(0.0f);
            theInfoText.animate().alpha(1.0f).setDuration(250);
        }
        else
        {
            theInfoText.setAlpha(1.0f);
        }
        if (durationMs > 0) postDelayed(theHideInfo, durationMs);
    }

    public void setInfo(String text)
    {
        setInfo(text, 0, 0, false);
    }

    public void clearInfo()
    {
        removeCallbacks(theHideInfo);
        theInfoText.setText("");
    }
}
