/*
 * Feeds ViewPager2 with pages described by a list of title, class and argument records, building
 * each page's fragment by reflection when the pager asks for it. Pages are registered with
 * addFragment before the pager and tab mediator are attached, and the same list index gives the
 * fragment, the item count and the tab text.
 */
package nl.zalnovik.wordon.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentStateAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter
{
    public final ArrayList<FragmentStateAdapter$FragmentState> theFragmentList;


    public FragmentStateAdapter(Fragment fragment)
    {
        // The adapter is bound to the host fragment's child manager and view lifecycle, so it can
        // only be built while the host has a view.
        super(fragment.getChildFragmentManager(), fragment.getViewLifecycleOwner().getLifecycle());
        Intrinsics.checkNotNullParameter(fragment, "fragment");

        theFragmentList = new ArrayList<>();
    }

    public final void addFragment(String title, Class fragment, Bundle arguments)
    {
        theFragmentList.add(new FragmentStateAdapter$FragmentState(title, fragment, arguments));
    }

    /** A new instance of the page's fragment class, with the page's arguments. */
    @Override
    public final Fragment createFragment(int position)
    {
        FragmentStateAdapter$FragmentState page = theFragmentList.get(position);
        try
        {
            // The page class needs a no-argument constructor. Reflection failures are rethrown
            // unchecked because createFragment cannot declare checked exceptions.
            Fragment fragment = (Fragment) page.fragment.getDeclaredConstructor().newInstance();
            fragment.setArguments(page.arguments);
            return fragment;
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final int getItemCount()
    {
        return theFragmentList.size();
    }

    public final void setTabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager2)
    {
        // Each tab's text is the title stored at the same position as its page.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(theFragmentList.get(position).title)).attach();
    }
}
