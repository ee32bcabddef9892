/*
 * Shows word strength as a progress bar that fills a body image in five equal steps. initialize()
 * inflates the layout and finds the body and the bar, which setColor() and showStrength() need.
 * showStrength() animates the bar's width and fades it in or out.
 */
package nl.zalnovik.wordon.game.wordalyzer;

import air.com.flaregames.wordon.R;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;


public final class WordalyzerTournamentView extends WordalyzerBaseView
{
  public ImageView theProgressBody;
  public ImageView theProgressBar;
  public int theStrength;

  public WordalyzerTournamentView(Context context)
  {
    super(context);
    theStrength = 0;
  }

  @Override
public void setColor(ViewColor color)
  {
    super.setColor(color);
    switch(color)
    {
      default:
      case Gray:
        theProgressBody.setImageResource(R.drawable.wordalyzer_progress_body_gray);
        break;
      case Blue:
        theProgressBody.setImageResource(R.drawable.wordalyzer_progress_body_blue);
        break;
      case Gold:
        theProgressBody.setImageResource(R.drawable.wordalyzer_progress_body_gold);
        break;
    }
  }

  @Override
public final void showStrength(int newStrength)
  {
    // The stored strength makes repeated calls with the same value do nothing, so no animation is
    // restarted.
    if(theStrength != newStrength)
    {
      theStrength = newStrength;
      // At strength 0 the bar shrinks to the body's height instead of to zero width. Example: a
      // body 200 wide at strength 3 gives a target width of 120.
      int toWidth = theProgressBody.getHeight();
      if(newStrength > 0)
      {
        toWidth = Math.round(theProgressBody.getWidth() / 5.0F * newStrength);
      }
      ValueAnimator animator = ValueAnimator.ofInt(new int[] { theProgressBar.getWidth(),
        toWidth });
      animator.addUpdateListener(update -> {
        // The bar's width follows the animated value.
        theProgressBar.getLayoutParams().width = (int) update.getAnimatedValue();
        theProgressBar.requestLayout();
      });
      animator.setDuration(500L);
      animator.start();

      // The bar fades to fully visible when the strength is above 0 and to transparent otherwise.
      float fromAlpha = theStrength > 0 ? 1.0F : 0.0F;
      theProgressBar.animate().setDuration(100L).alpha(fromAlpha);
    }
  }

  @Override
public final void initialize()
  {
    View.inflate(getContext(), R.layout.board_wordalyzer_tournament, this);
    super.initialize();
    theProgressBody = ((ImageView)findViewById(R.id.progress_body));
    theProgressBar = ((ImageView)findViewById(com.facebook.login.R.id.progress_bar));
  }
}
