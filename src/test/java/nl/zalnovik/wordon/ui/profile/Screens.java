package nl.zalnovik.wordon.ui.profile;


import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import nl.zalnovik.wordon.AppStartTest;
import nl.zalnovik.wordon.list.ListAdapter;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the profile, shop and settings jobs' tests do on screen: start signed in, find views by their text, tap, wait. */
public final class Screens
{
  private Screens()
  {
  }

  /** Starts the app as the returning player and waits until the stand-in has signed it in. */
  public static ActivityController<? extends FragmentActivity> startSignedIn() throws InterruptedException
  {
    ActivityController<? extends FragmentActivity> tmpController = AppStartTest.start();
    waitUntil(() -> ((RemoteUser) User.getInstance().theRemoteUser).isAuthenticated(), 10000);
    settle(500);
    return tmpController;
  }

  /** Lets the app run, its clock too, until the condition holds or pMillis of real time have passed. */
  public static void waitUntil(BooleanSupplier pCondition, long pMillis) throws InterruptedException
  {
    for(long tmpEnd = System.currentTimeMillis() + pMillis; !pCondition.getAsBoolean() && System.currentTimeMillis() < tmpEnd; )
    {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }
  }

  /** Lets the app run for pMillis. */
  public static void settle(long pMillis) throws InterruptedException
  {
    waitUntil(() -> false, pMillis);
  }

  /** Taps the view, and lets the app answer. */
  public static void tap(View pView) throws InterruptedException
  {
    nl.zalnovik.wordon.ui.Screens.tap(pView);
    settle(300);
  }

  /** The shown views under pRoot whose text is pText. */
  public static List<TextView> texts(View pRoot, String pText)
  {
    List<TextView> tmpFound = new ArrayList<>();
    collect(pRoot, pText, tmpFound);
    return tmpFound;
  }

  /** The shown view under pRoot whose text is pText, or null. */
  public static TextView text(View pRoot, String pText)
  {
    List<TextView> tmpFound = texts(pRoot, pText);
    return tmpFound.isEmpty() ? null : tmpFound.get(0);
  }

  /** The shown view on the activity's screen whose text is pText, or null. */
  public static TextView text(FragmentActivity pActivity, String pText)
  {
    return text(pActivity.getWindow().getDecorView(), pText);
  }

  /** The row of a list (the child of its RecyclerView) that holds pView. */
  public static View row(View pView)
  {
    View tmpView = pView;
    while(!(tmpView.getParent() instanceof RecyclerView))
    {
      tmpView = (View) tmpView.getParent();
    }
    return tmpView;
  }

  /** The row of a list on the screen that shows pText, once the list has scrolled it into the window. */
  public static View row(FragmentActivity pActivity, String pText)
  {
    List<RecyclerView> tmpLists = new ArrayList<>();
    lists(nl.zalnovik.wordon.ui.Screens.screen(pActivity).requireView(), tmpLists);
    for(RecyclerView tmpList : tmpLists)
    {
      for(int i = 0; i < tmpList.getAdapter().getItemCount(); i++)
      {
        View tmpRow = nl.zalnovik.wordon.ui.Screens.scrollTo(tmpList, i);
        if(text(tmpRow, pText) != null)
        {
          return tmpRow;
        }
      }
    }
    throw new AssertionError("no list row shows " + pText);
  }

  private static void lists(View pView, List<RecyclerView> pFound)
  {
    if(pView instanceof RecyclerView && ((RecyclerView) pView).getAdapter() instanceof ListAdapter && pView.isShown())
    {
      pFound.add((RecyclerView) pView);
    }
    for(int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++)
    {
      lists(((ViewGroup) pView).getChildAt(i), pFound);
    }
  }

  /** The dialog (popup) shown last, while it shows; else null. */
  public static Dialog popup()
  {
    Dialog tmpDialog = ShadowDialog.getLatestDialog();
    return tmpDialog != null && tmpDialog.isShowing() ? tmpDialog : null;
  }

  /** The shown popups whose text includes pText. */
  public static int popupsWith(String pText)
  {
    int tmpCount = 0;
    for(Dialog tmpDialog : ShadowDialog.getShownDialogs())
    {
      if(tmpDialog.getWindow() != null && text(tmpDialog.getWindow().getDecorView(), pText) != null)
      {
        tmpCount++;
      }
    }
    return tmpCount;
  }

  private static void collect(View pView, String pText, List<TextView> pFound)
  {
    if(!pView.isShown())
    {
      return;
    }
    if(pView instanceof TextView && pText.contentEquals(((TextView) pView).getText()))
    {
      pFound.add((TextView) pView);
    }
    if(pView instanceof ViewGroup)
    {
      for(int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
      {
        collect(((ViewGroup) pView).getChildAt(i), pText, pFound);
      }
    }
  }
}
