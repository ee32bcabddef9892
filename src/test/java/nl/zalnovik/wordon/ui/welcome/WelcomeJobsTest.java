package nl.zalnovik.wordon.ui.welcome;

import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.run;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.screen;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import air.com.flaregames.wordon.R;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import nl.zalnovik.wordon.AppProcessRunner;
import nl.zalnovik.wordon.AppStartTest;
import nl.zalnovik.wordon.game.TutorialGameController;
import nl.zalnovik.wordon.game.TutorialGameData;
import nl.zalnovik.wordon.game.WordScore;
import nl.zalnovik.wordon.game.board.YourPlayerBoard;
import nl.zalnovik.wordon.game.localserver.LocalTutorialGameServer;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowView;

/** The welcome jobs from the app's start: the tutorial, the guest account, the popups. */
@RunWith(AppProcessRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WelcomeJobsTest
{
  static StandInServer theServer;

  @BeforeClass
  public static void startServer() throws Exception
  {
    theServer = AppStartTest.serve();
  }

  @AfterClass
  public static void stopServer() throws Exception
  {
    theServer.close();
  }

  @Test
  public void newPlayerPlaysTheTutorialToItsEndAndLandsOnTheWelcome() throws Exception
  {
    // The info markers blink by restarting their animation; real view animations run them as a device does.
    ShadowView.setUseRealViewAnimations(true);
    FragmentActivity tmpActivity = AppStartTest.start().get();
    TutorialGameFragment tmpTutorial = (TutorialGameFragment) screen(tmpActivity);
    run(() -> tmpTutorial.getTheState() == 4, 20000);
    TutorialGameController tmpController = tmpTutorial.getGameController();
    TutorialGameData tmpData = tmpController.getGameData();
    for(int tmpTurn = 0; tmpTurn < 40 && !tmpData.isFinished(); tmpTurn++)
    {
      run(() -> !tmpTutorial.theAnimationController.hasAnimation() && (tmpData.isFinished()
                || tmpData.isMyTurn() && tmpController.theSolver.theHasResultsFlag), 50000);
      if(tmpData.isFinished())
      {
        break;
      }
      // The solver has a word from the first turn on: the player lays the best one it can spell
      // without a blank, tile by tile, and plays it; with none, the word-ons are discarded.
      String tmpWord = plainWord(tmpController);
      assertTrue("a word on turn " + tmpData.theCycle, tmpTurn > 0 || tmpWord != null);
      if(tmpWord == null)
      {
        tap(tmpActivity, R.id.button_discard);
        continue;
      }
      for(String tmpSymbol : tmpWord.split(","))
      {
        tapTile(findTile(tmpController.theYourPlayerBoard, tmpSymbol));
      }
      assertTrue(tmpController.theWordalyzer.theDoesWordExist);
      tap(tmpActivity, R.id.button_play);
    }
    assertTrue(tmpData.isFinished());
    assertEquals(LocalTutorialGameServer.FINISH_CYCLE, tmpData.theCycle);
    // The last marker points at the menu's finish item; the player taps it.
    run(() -> !tmpTutorial.theAnimationController.hasAnimation(), 20000);
    tap(tmpActivity, R.id.action_skip);
    run(() -> AppStartTest.destination(tmpActivity) == R.id.welcome_fragment, 2000);
    assertEquals(R.id.welcome_fragment, AppStartTest.destination(tmpActivity));
  }

  /** The best word the solver found that has no blank, or null. */
  private static String plainWord(TutorialGameController pController)
  {
    for(int i = pController.theSolver.getSolvedWords().size() - 1; i >= 0; i--)
    {
      String tmpWord = ((WordScore) pController.theSolver.getSolvedWords().get(i)).theFormattedWord;
      if(!tmpWord.contains("#") && !tmpWord.contains("^"))
      {
        return tmpWord;
      }
    }
    return null;
  }

  private static Tile findTile(YourPlayerBoard pBoard, String pSymbol)
  {
    for(SlotContainer tmpContainer : new SlotContainer[]{pBoard.theRackSlots, pBoard.theWordOnSlots})
    {
      for(Slot tmpSlot : tmpContainer.theSlots)
      {
        if(tmpSlot.theTile != null && tmpSlot.theTile.theSymbol.theSymbol.equals(pSymbol))
        {
          return tmpSlot.theTile;
        }
      }
    }
    throw new AssertionError("no tile " + pSymbol);
  }

  /** A tap on the tile's view: down and up in place. */
  private static void tapTile(Tile pTile)
  {
    View tmpView = pTile.theView;
    long tmpNow = SystemClock.uptimeMillis();
    tmpView.dispatchTouchEvent(MotionEvent.obtain(tmpNow, tmpNow, MotionEvent.ACTION_DOWN, 10, 10, 0));
    tmpView.dispatchTouchEvent(MotionEvent.obtain(tmpNow, tmpNow + 50, MotionEvent.ACTION_UP, 10, 10, 0));
  }
}
