package nl.zalnovik.wordon.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.R;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import nl.zalnovik.wordon.AppStartTest;
import nl.zalnovik.wordon.game.Solver;
import nl.zalnovik.wordon.game.WordScore;
import nl.zalnovik.wordon.game.board.BlankPickerView;
import nl.zalnovik.wordon.game.board.YourPlayerBoard;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.game.tile.TileView;
import nl.zalnovik.wordon.list.ListAdapter;
import nl.zalnovik.wordon.list.items.ListItemChallengeGameInfo;
import nl.zalnovik.wordon.standin.StandInServer;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.ui.overview.OverviewChallengeFragment;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/** What the challenge and battle tests do on the app's screens: start it, find its views and popups, let time pass. */
public final class Screens
{
  private Screens()
  {
  }

  /** Starts the app as the returning player, until its session and friends connection stand. */
  public static FragmentActivity startSignedIn(StandInServer pServer, Account pPlayer) throws InterruptedException
  {
    // The info markers' blink restarts itself: run the view animations as a device does.
    ShadowView.setUseRealViewAnimations(true);
    FragmentActivity tmpActivity = AppStartTest.start().get();
    pump(() -> User.getInstance().theRemoteUser instanceof RemoteUser && ((RemoteUser) User.getInstance().theRemoteUser).isAuthenticated()
               && pServer.isOnline(pPlayer, true), 10000);
    assertTrue(pServer.isOnline(pPlayer, true));
    return tmpActivity;
  }

  /**
   * Lets the main looper run, the app's connections answer and the clock move on (100 ms a step), until
   * the condition holds or pMillis of real time have passed.
   */
  public static void pump(BooleanSupplier pCondition, long pMillis) throws InterruptedException
  {
    for(long tmpEnd = System.currentTimeMillis() + pMillis; !pCondition.getAsBoolean() && System.currentTimeMillis() < tmpEnd; )
    {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  /** The screen the navigation shows. */
  public static Fragment screen(FragmentActivity pActivity)
  {
    return ((OverviewActivity) pActivity).theNavHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** Waits until the navigation shows a screen of this class, and returns it. */
  public static <T extends Fragment> T screen(FragmentActivity pActivity, Class<T> pClass) throws InterruptedException
  {
    pump(() -> pClass.isInstance(screen(pActivity)) && screen(pActivity).isResumed(), 20000);
    assertTrue(pClass.getSimpleName() + " shows", pClass.isInstance(screen(pActivity)) && screen(pActivity).isResumed());
    return pClass.cast(screen(pActivity));
  }

  /** Taps the overview's tab "Challenges" and returns its page. */
  public static OverviewChallengeFragment challengeTab(FragmentActivity pActivity) throws InterruptedException
  {
    Fragment tmpOverview = screen(pActivity);
    tap(((TabLayout) tmpOverview.requireView().findViewById(R.id.tab_layout)).getTabAt(2).view);
    OverviewChallengeFragment[] tmpTab = new OverviewChallengeFragment[1];
    pump(() -> {
      for(Fragment tmpPage : tmpOverview.getChildFragmentManager().getFragments())
      {
        if(tmpPage instanceof OverviewChallengeFragment && tmpPage.isResumed())
        {
          tmpTab[0] = (OverviewChallengeFragment) tmpPage;
        }
      }
      return tmpTab[0] != null;
    }, 5000);
    assertNotNull(tmpTab[0]);
    return tmpTab[0];
  }

  /** The row of the challenge's bot with this index. */
  public static View challengeRow(OverviewChallengeFragment pTab, int pOpponent)
  {
    return row(pTab.requireView().findViewById(R.id.list), tmpItem -> tmpItem instanceof ListItemChallengeGameInfo && ((ListItemChallengeGameInfo) tmpItem).opponent.index == pOpponent);
  }

  /** The view of the first row of the list whose item is the one sought, once the list has scrolled to it. */
  public static View row(RecyclerView pList, Predicate<Object> pItem)
  {
    ListAdapter tmpAdapter = (ListAdapter) pList.getAdapter();
    for(int i = 0; i < tmpAdapter.theData.size(); i++)
    {
      if(pItem.test(tmpAdapter.theData.get(i)))
      {
        return scrollTo(pList, i);
      }
    }
    throw new AssertionError("no such row in " + tmpAdapter.theData);
  }

  /** Scrolls the list as a finger does until its row pPosition shows whole, and returns that row. */
  public static View scrollTo(RecyclerView pList, int pPosition)
  {
    pList.scrollToPosition(pPosition);
    shadowOf(Looper.getMainLooper()).idle();
    View tmpRow = pList.findViewHolderForAdapterPosition(pPosition).itemView;
    Rect tmpList = new Rect();
    Rect tmpShown = new Rect();
    if(pList.getGlobalVisibleRect(tmpList) && tmpRow.getGlobalVisibleRect(tmpShown) && tmpShown.height() < tmpRow.getHeight())
    {
      // The list itself is scrolled by an outer scroll view: bring the row into the window there too.
      tmpRow.requestRectangleOnScreen(new Rect(0, 0, tmpRow.getWidth(), tmpRow.getHeight()), true);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return tmpRow;
  }

  /** The popup showing last. */
  public static Dialog popup()
  {
    Dialog tmpDialog = ShadowDialog.getLatestDialog();
    assertTrue(tmpDialog != null && tmpDialog.isShowing());
    return tmpDialog;
  }

  /** Whether the popup showing last has this title. */
  public static boolean popupTitle(int pTitle)
  {
    Dialog tmpDialog = ShadowDialog.getLatestDialog();
    TextView tmpTitle = tmpDialog != null && tmpDialog.isShowing() ? tmpDialog.findViewById(R.id.textview_title) : null;
    return tmpTitle != null && tmpDialog.getContext().getString(pTitle).contentEquals(tmpTitle.getText());
  }

  /**
   * Lays the best word the solver found, tile by tile as the player taps them, preferring one without a
   * blank; a blank takes its letter from the blank picker. False without a word.
   */
  public static boolean layBestWord(FragmentActivity pActivity, Solver pSolver, YourPlayerBoard pBoard) throws InterruptedException
  {
    String tmpWord = null;
    for(Object tmpFound : pSolver.getSolvedWords())
    {
      String tmpFormatted = ((WordScore) tmpFound).theFormattedWord;
      tmpWord = tmpWord == null || !(tmpFormatted.contains("#") || tmpFormatted.contains("^")) ? tmpFormatted : tmpWord;
    }
    for(int i = 0; tmpWord != null && i < tmpWord.split(",").length; i++)
    {
      String tmpSymbol = tmpWord.split(",")[i];
      tapTile(findTile(pBoard, tmpSymbol));
      if(tmpSymbol.startsWith("#") || tmpSymbol.startsWith("^"))
      {
        // The blank picker lists the letters: the player taps the one the word needs.
        View[] tmpLetter = new View[1];
        pump(() -> (tmpLetter[0] = pickerLetter(pActivity.getWindow().getDecorView(), tmpSymbol.substring(1), false)) != null, 5000);
        tap(tmpLetter[0]);
      }
    }
    return tmpWord != null;
  }

  /** The blank picker's tile for the letter (pInPicker: below the picker), once the picker shows it. */
  private static View pickerLetter(View pView, String pLetter, boolean pInPicker)
  {
    if(pView instanceof TileView)
    {
      Tile tmpTile = ((TileView) pView).getTile();
      return pInPicker && tmpTile != null && pLetter.equals(tmpTile.theSymbol.theDictionarySymbol) ? pView : null;
    }
    for(int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++)
    {
      View tmpFound = pickerLetter(((ViewGroup) pView).getChildAt(i), pLetter, pInPicker || pView instanceof BlankPickerView);
      if(tmpFound != null)
      {
        return tmpFound;
      }
    }
    return null;
  }

  /** Taps the enabled view with this id. */
  public static void tap(FragmentActivity pActivity, int pId)
  {
    View tmpView = pActivity.findViewById(pId);
    assertTrue(pActivity.getResources().getResourceEntryName(pId) + " shown and enabled", tmpView != null && tmpView.isShown() && tmpView.isEnabled());
    assertReachable(tmpView);
    tmpView.performClick();
  }

  /** Taps the view as a finger does: only a shown and enabled one inside the window; whether a listener took the tap. */
  public static boolean tap(View pView)
  {
    assertTrue(pView + " shown and enabled", pView != null && pView.isShown() && pView.isEnabled());
    assertReachable(pView);
    return pView.performClick();
  }

  /** A finger reaches a view only inside its window, and only when it has not been scaled or clipped to nothing. */
  public static void assertReachable(View pView)
  {
    Rect tmpShown = new Rect();
    assertTrue(pView + " inside the window", pView.getGlobalVisibleRect(tmpShown) && !tmpShown.isEmpty());
  }

  /** The view shows whole inside the window: no part of it is clipped by its list or the window's edge. */
  public static void assertWhole(View pView)
  {
    Rect tmpShown = new Rect();
    assertTrue(pView + " whole inside the window", pView.getGlobalVisibleRect(tmpShown) && tmpShown.height() == pView.getHeight() && tmpShown.width() == pView.getWidth());
  }

  /** A field says what it is for: inside the window, as wide as most of its row, with a hint or its label (when given) above it. */
  public static void assertField(TextView pField, TextView pLabel)
  {
    assertReachable(pField);
    assertTrue(pField + " as wide as most of its row", pField.getWidth() * 2 > ((View) pField.getParent()).getWidth());
    int[] tmpLabel = new int[2];
    int[] tmpField = new int[2];
    if(pLabel != null)
    {
      pLabel.getLocationInWindow(tmpLabel);
      pField.getLocationInWindow(tmpField);
    }
    assertTrue(pField + " with its hint or its label above it", pLabel == null ? pField.getHint() != null && pField.getHint().length() > 0
               : pLabel.isShown() && pLabel.length() > 0 && tmpLabel[1] + pLabel.getHeight() <= tmpField[1]);
  }

  /** Each field of the screen with these ids says what it is for by its hint. */
  public static void assertFields(View pScreen, int... pIds)
  {
    for(int tmpId : pIds)
    {
      assertField(pScreen.findViewById(tmpId), null);
    }
  }

  /** The image button carries its word: a finger reaches the button, and a text showing the word lies over it, letting taps through; returns that text. */
  public static TextView assertWord(View pButton, int pWord)
  {
    assertReachable(pButton);
    Rect tmpButton = new Rect();
    pButton.getGlobalVisibleRect(tmpButton);
    String tmpWord = pButton.getContext().getString(pWord);
    View tmpOver = wordOver(pButton.getRootView(), tmpWord, tmpButton);
    assertNotNull(tmpWord + " over " + pButton, tmpOver);
    return (TextView) tmpOver;
  }

  /** The text reads on its placeholder art (a solid colour, shape or image, as at its middle): contrast 4.5 or more. */
  public static void assertReads(TextView pText, Drawable pArt)
  {
    double tmpContrast = ColorUtils.calculateContrast(pText.getCurrentTextColor(), middle(pArt));
    assertTrue(pText.getText() + " on its art reads at " + tmpContrast, tmpContrast >= 4.5);
  }

  /** Two placeholders a player tells apart (coin and star, gold and silver) differ plainly in colour at their middles. */
  public static void assertApart(Drawable pOne, Drawable pOther)
  {
    int tmpOne = middle(pOne);
    int tmpOther = middle(pOther);
    assertTrue(String.format("#%08X apart from #%08X", tmpOne, tmpOther), Math.abs(Color.red(tmpOne) - Color.red(tmpOther)) + Math.abs(Color.green(tmpOne) - Color.green(tmpOther))
               + Math.abs(Color.blue(tmpOne) - Color.blue(tmpOther)) >= 96);
  }

  /** The colour of placeholder art (a solid colour, shape or image), as at its middle. */
  static int middle(Drawable pArt)
  {
    return pArt instanceof ColorDrawable ? ((ColorDrawable) pArt).getColor()
           : pArt instanceof MaterialShapeDrawable ? ((MaterialShapeDrawable) pArt).getFillColor().getDefaultColor()
           : ((BitmapDrawable) pArt).getBitmap().getPixel(((BitmapDrawable) pArt).getBitmap().getWidth() / 2, ((BitmapDrawable) pArt).getBitmap().getHeight() / 2);
  }

  /** The shown, not clickable text view under pView that shows the word, inside the rect (any rect: null). */
  public static View wordOver(View pView, String pWord, Rect pButton)
  {
    Rect tmpShown = new Rect();
    if(pView instanceof TextView && pWord.contentEquals(((TextView) pView).getText()) && pView.isShown() && !pView.isClickable()
       && pView.getGlobalVisibleRect(tmpShown) && !tmpShown.isEmpty() && (pButton == null || pButton.contains(tmpShown)))
    {
      return pView;
    }
    for(int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++)
    {
      View tmpFound = wordOver(((ViewGroup) pView).getChildAt(i), pWord, pButton);
      if(tmpFound != null)
      {
        return tmpFound;
      }
    }
    return null;
  }

  /** The tile with this symbol on the rack or the word-on slots; a blank ("#", or "^" word-on) matches any blank of its kind. */
  public static Tile findTile(YourPlayerBoard pBoard, String pSymbol)
  {
    for(SlotContainer tmpContainer : new SlotContainer[]{pBoard.theRackSlots, pBoard.theWordOnSlots})
    {
      for(Slot tmpSlot : tmpContainer.theSlots)
      {
        Tile tmpTile = tmpSlot.theTile;
        boolean tmpBlank = pSymbol.startsWith("#") || pSymbol.startsWith("^");
        if(tmpTile != null && (tmpBlank ? tmpTile.theSymbol.theIsBlankFlag && tmpTile.theSymbol.theIsWordOnFlag == pSymbol.startsWith("^")
                                        : !tmpTile.theSymbol.theIsBlankFlag && tmpTile.theSymbol.theSymbol.equals(pSymbol)))
        {
          return tmpTile;
        }
      }
    }
    StringBuilder tmpHeld = new StringBuilder();
    for(SlotContainer tmpContainer : new SlotContainer[]{pBoard.theRackSlots, pBoard.theWordOnSlots, pBoard.theTableSlots})
    {
      for(Slot tmpSlot : tmpContainer.theSlots)
      {
        tmpHeld.append(tmpSlot.theTile == null ? "-" : tmpSlot.theTile.theSymbol.theSymbol).append(' ');
      }
      tmpHeld.append("| ");
    }
    throw new AssertionError("no tile " + pSymbol + " in " + tmpHeld);
  }

  /** A tap on a tile, once a frame has drawn it in its place: down and up in place. */
  public static void tapTile(Tile pTile) throws InterruptedException
  {
    pump(() -> pTile.theView != null && pTile.theView.isLaidOut(), 2000);
    touch(pTile.theView);
  }

  /** A touch on the view: down and up in place. */
  public static void touch(View pView)
  {
    assertTrue(pView + " shown", pView.isShown());
    assertReachable(pView);
    long tmpNow = SystemClock.uptimeMillis();
    pView.dispatchTouchEvent(MotionEvent.obtain(tmpNow, tmpNow, MotionEvent.ACTION_DOWN, 10, 10, 0));
    pView.dispatchTouchEvent(MotionEvent.obtain(tmpNow, tmpNow + 50, MotionEvent.ACTION_UP, 10, 10, 0));
  }

  /** Taps the action with this index of the alert popup showing last. */
  public static void tapPopupAction(int pIndex) throws InterruptedException
  {
    ViewGroup tmpActions = popup().findViewById(R.id.popup_actions);
    tap(tmpActions.getChildAt(pIndex));
    pump(() -> false, 300);
  }

  /**
   * Broadcast delivery as on a device: a broadcast that reaches a receiver unregistered after it was sent
   * is dropped (the host delivers it; @Config(shadows = Screens.DeviceBroadcasts.class)).
   */
  @Implements(BroadcastReceiver.class)
  public static class DeviceBroadcasts extends ShadowBroadcastReceiver
  {
    @RealObject
    private BroadcastReceiver theReceiver;

    @Override
    public void onReceive(Context pContext, Intent pIntent, AtomicBoolean pAbort)
    {
      for(ShadowApplication.Wrapper tmpWrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
      {
        if(tmpWrapper.broadcastReceiver == theReceiver)
        {
          super.onReceive(pContext, pIntent, pAbort);
          return;
        }
      }
    }
  }
}
