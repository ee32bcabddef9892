/*
 * Holds one pager page as an immutable record of tab title, fragment class and argument bundle,
 * with value equality over all three fields.
 */
package nl.zalnovik.wordon.adapters;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentStateAdapter$FragmentState
{
    public final String title;
    public final Class fragment;
    public final Bundle arguments;

    public FragmentStateAdapter$FragmentState(String str, Class cls, Bundle bundle)
    {
        this.title = str;
        this.fragment = cls;
        this.arguments = bundle;
    }

    public final boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }
        if (!(object instanceof FragmentStateAdapter$FragmentState))
        {
            return false;
        }
        FragmentStateAdapter$FragmentState fragmentState = (FragmentStateAdapter$FragmentState)object;
        String title = fragmentState.title;

        if (!Intrinsics.areEqual(this.title, title))
        {
            return false;
        }
        if (!Intrinsics.areEqual(this.fragment, fragmentState.fragment))
        {
            return false;
        }
        // Intrinsics.areEqual is null-safe, but Bundle does not override equals, so two states
        // match on arguments only when they share the same bundle instance or both have none.
        return Intrinsics.areEqual(this.arguments, fragmentState.arguments);
    }

    public final int hashCode()
    {
        // Title and fragment are folded in with the usual multiplier 31 and are dereferenced
        // directly, so both must be non-null; a null arguments bundle adds 0.
        int hashCode = ((this.title.hashCode() * 31) + this.fragment.hashCode()) * 31;
        Bundle bundle = this.arguments;

        return hashCode + (bundle == null ? 0 : bundle.hashCode());
    }

    public final String toString()
    {
        return "FragmentState(title=" + this.title + ", fragment=" + this.fragment + ", arguments=" + this.arguments + ")";
    }
}
