package nl.zalnovik.wordon.game.wordalyzer;

import android.content.Context;

/** The wordalyzer of the tutorial: the game's five-coin view, which the tutorial activates at cycle 7. */
public final class WordalyzerTutorialView extends WordalyzerGameView
{
  public WordalyzerTutorialView(Context context)
  {
    super(context);
  }
}
