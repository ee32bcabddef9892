package nl.zalnovik.wordon.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView$Adapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator$PagerAdapterObserver;
import com.google.android.material.tabs.TabLayoutMediator$TabLayoutOnPageChangeCallback;
import com.google.android.material.tabs.TabLayoutMediator$ViewPagerOnTabSelectedListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import nl.zalnovik.wordon.user.User;

/**
 * Tabs and pages both come from theFragmentList, so the item count is its size.
 */
public final class FragmentStateAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter
{
    public final ArrayList<FragmentStateAdapter$FragmentState> theFragmentList;


    public FragmentStateAdapter(Fragment fragment)
    {
        // The adapter uses the child fragment manager and the view lifecycle, so it must be
        // created while the fragment has a view; getViewLifecycleOwner throws otherwise.
        super(fragment.getChildFragmentManager(), fragment.getViewLifecycleOwner().getLifecycle());
        kotlin.Intrinsics.checkNotNullParameter(fragment, "fragment");

        theFragmentList = new ArrayList<>();
    }

    /**
     * Entries are only appended and no change is signalled, so add every page before the adapter
     * is attached to a ViewPager2.
     */
    public final void addFragment(String title, Class fragment, Bundle arguments)
    {
        theFragmentList.add(new FragmentStateAdapter$FragmentState(title, fragment, arguments));
    }

    @Override
    public final int getItemCount()
    {
        return theFragmentList.size();
    }

    /**
     * Call after the ViewPager2 has this adapter, and only once. Otherwise it throws. Each tab
     * takes its text from the title of the entry at the same position.
     */
    public final void setTabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager2)
    {
        final User user = new User(tabLayout, viewPager2,  (tab, position) -> tab.setText(theFragmentList.get(position).title));
        if (user.theHandleOnAuthenticated)
        {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        else
        {
            user.theInventory = ((ViewPager2) user.theUserInfo).getAdapter();
            if (user.theInventory != null)
            {
                user.theHandleOnAuthenticated = true;
                user.theInvites = new TabLayoutMediator$TabLayoutOnPageChangeCallback(tabLayout);
                ((ViewPager2) user.theUserInfo).registerOnPageChangeCallback((TabLayoutMediator$TabLayoutOnPageChangeCallback) user.theInvites);
                user.theInbox = new TabLayoutMediator$ViewPagerOnTabSelectedListener((ViewPager2) user.theUserInfo, user.theDidSetAdFreePeriod);
                tabLayout.addOnTabSelectedListener((TabLayoutMediator$ViewPagerOnTabSelectedListener) user.theInbox);
                // Adapter data changes repopulate the tabs only when user.theNewUserFlag is set.
                if (user.theNewUserFlag)
                {
                    user.theAuthenticator = new TabLayoutMediator$PagerAdapterObserver(user);
                    ((RecyclerView$Adapter) user.theInventory).registerAdapterDataObserver((TabLayoutMediator$PagerAdapterObserver) user.theAuthenticator);
                }

                user.populateTabsFromPagerAdapter();
                // Moves the tab indicator to the pager's current page now instead of waiting for
                // the first scroll event.
                tabLayout.setScrollPosition(((ViewPager2) user.theUserInfo).getCurrentItem(), 0F, true);
            }
            else
            {
                throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
            }
        }
    }
}
