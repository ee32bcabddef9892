/*
 * A Robolectric test hosts a fragment that builds a tab strip and a pager in code, registers two
 * pages with the adapter, sets the adapter on the pager and links the tabs to it. It then checks
 * the tab count and titles, creates the second page's fragment to read its arguments, and selects
 * a tab to see the pager follow.
 */
package nl.zalnovik.wordon.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tabbed screens (shop sections, friends and requests): each added page becomes a tab with its
 * title, and its fragment is made from the page's class with the page's arguments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentStateAdapterTest
{
  /**
   * Empty on purpose, so the created page's class can be compared exactly.
   */
  public static class PageFragment extends Fragment
  {
  }

  public static class HostFragment extends Fragment
  {
    TabLayout theTabs;
    ViewPager2 thePager;
    FragmentStateAdapter theAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater pInflater, ViewGroup pContainer, Bundle pState)
    {
      LinearLayout tmpRoot = new LinearLayout(requireContext());
      theTabs = new TabLayout(requireContext());
      thePager = new ViewPager2(requireContext());
      thePager.setId(View.generateViewId());
      tmpRoot.addView(theTabs);
      // A fixed 400 by 400 size gives the pager real bounds in which to lay out its pages.
      tmpRoot.addView(thePager, new LinearLayout.LayoutParams(400, 400));
      return tmpRoot;
    }

    @Override
    public void onViewCreated(@NonNull View pView, Bundle pState)
    {
      // The adapter is built here, once the views from onCreateView exist. The order of
      // addFragment calls sets the tab positions: Coins is 0 and Stars is 1.
      theAdapter = new FragmentStateAdapter(this);
      Bundle tmpArguments = new Bundle();
      tmpArguments.putString("sectionName", "Stars");
      theAdapter.addFragment("Coins", PageFragment.class, null);
      theAdapter.addFragment("Stars", PageFragment.class, tmpArguments);
      thePager.setAdapter(theAdapter);
      // This runs after setAdapter, so the pager already holds the adapter whose pages become
      // tabs.
      theAdapter.setTabLayoutMediator(theTabs, thePager);
    }
  }

  @Test
  public void pagesBecomeTitledTabsAndFragmentsWithTheirArguments()
  {
    AppCompatActivity tmpActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    tmpActivity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    HostFragment tmpHost = new HostFragment();
    // commitNow runs the transaction at once, so onCreateView and onViewCreated have run before
    // the next line.
    tmpActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tmpHost).commitNow();
    // Idling runs main-thread work that is still queued before the tab checks.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(2, tmpHost.theTabs.getTabCount());
    assertEquals("Coins", tmpHost.theTabs.getTabAt(0).getText());
    assertEquals("Stars", tmpHost.theTabs.getTabAt(1).getText());

    // Calling createFragment directly makes the page for position 1, the Stars page, so its
    // arguments can be read.
    Fragment tmpPage = tmpHost.theAdapter.createFragment(1);
    assertEquals(PageFragment.class, tmpPage.getClass());
    assertEquals("Stars", tmpPage.getArguments().getString("sectionName"));

    tmpHost.theTabs.selectTab(tmpHost.theTabs.getTabAt(1));
    // Idling again lets the tab selection reach the pager before its current item is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, tmpHost.thePager.getCurrentItem());
  }
}
