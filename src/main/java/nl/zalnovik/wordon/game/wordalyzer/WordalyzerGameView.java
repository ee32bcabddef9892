/*
 * Shows word strength as a row of five coin slots. initialize() inflates the layout and collects
 * the coin groups, and setColor() and showStrength() both depend on that having run. Each group
 * keeps an empty-coin image as child 0, and showStrength() adds or removes a filled coin as child
 * 1. finish() drops the coin references before the base class tears down.
 */
package nl.zalnovik.wordon.game.wordalyzer;

import air.com.flaregames.wordon.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import nl.zalnovik.wordon.game.boardanimations.CoinAnimation;
import nl.zalnovik.wordon.ui.components.HBAdjustableImageView;
import nl.zalnovik.wordon.user.RemoteUserLambda2;

import unnamed.CoinAnimationCallback;

public class WordalyzerGameView extends WordalyzerBaseView
{
  public ViewGroup[] theCoinViews;

  public WordalyzerGameView(android.content.Context context)
  {
    super(context);
  }

  @Override
public final void finish()
  {
    theCoinViews = null;
    super.finish();
  }

  @Override
public void setColor(ViewColor color)
  {
    super.setColor(color);
    int resource;
    switch(color)
    {
      case Blue:
        resource = R.drawable.wordalyzer_no_coin_blue;
        break;
      case Gold:
        resource = R.drawable.wordalyzer_no_coin_gold;
        break;
      case Gray:
      default:
        resource = R.drawable.wordalyzer_no_coin_gray;
        break;
    }
    // Only child 0, the empty-coin image, is recoloured; filled coins added by showStrength() keep
    // their own drawable.
    for(ViewGroup coin : theCoinViews)
    {
      ((ImageView)coin.getChildAt(0)).setImageResource(resource);
    }
  }

  public CoinAnimation createCoinAnimation(CoinAnimationCallback callback)
  {
    return new CoinAnimation(2, this, callback);
  }

  @Override
public final void strengthAnimation(CoinAnimationCallback callback)
  {
    // Without a locked strength the callback completes at once; otherwise the coins are shown now
    // and the follow-up work is posted to run after the current UI pass.
    Integer strength = theLockedStrength;
    if(null != strength)
    {
      showStrength(strength);
      post(new RemoteUserLambda2(2, this, callback));
    }
    else
    {
      callback.coinAnimationDidComplete();
    }
  }

  public ViewGroup[] getCoinViews()
  {
    return theCoinViews;
  }

  /**
   * Rebuilds every coin from scratch: a filled coin from an earlier call is removed first, so
   * lowering the strength works too. Example: strength 3 fills coins 0 to 2 and leaves coins 3 and
   * 4 empty.
   */
  @Override
public final void showStrength(int strength)
  {
    for(int index = 0; index < theCoinViews.length; index++)
    {
      ViewGroup coinView = theCoinViews[index];
      if(coinView.getChildCount() > 1)
      {
        coinView.removeViewAt(1);
      }
      if(index < strength)
      {
        HBAdjustableImageView image = new HBAdjustableImageView(getContext());
        image.setImageResource(R.drawable.wordalyzer_coin);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        // WRAP_CONTENT width and MATCH_PARENT height, so the filled coin scales to the slot's
        // height over the empty image.
        image.setLayoutParams(new RelativeLayout.LayoutParams(-2, -1));

        coinView.addView(image);
      }
    }
  }

  @Override
public final void initialize()
  {
    // The layout is inflated into this view before the coin groups are looked up by id.
    View.inflate(getContext(), R.layout.board_wordalyzer_game, this);
    super.initialize();
    theCoinViews = new ViewGroup[5];
    theCoinViews[0] = ((ViewGroup)findViewById(R.id.coin_1));
    theCoinViews[1] = ((ViewGroup)findViewById(R.id.coin_2));
    theCoinViews[2] = ((ViewGroup)findViewById(R.id.coin_3));
    theCoinViews[3] = ((ViewGroup)findViewById(R.id.coin_4));
    theCoinViews[4] = ((ViewGroup)findViewById(R.id.coin_5));
  }
}
