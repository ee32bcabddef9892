package nl.zalnovik.wordon.ui.overview

import android.os.Bundle

import androidx.navigation.NavArgs

/** The overview's arguments: the tab to open (0 when absent) and an invite to show, if any. */
data class OverviewFragmentArgs(val section: Int = 0, val inviteId: String? = null) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle) =
            OverviewFragmentArgs(bundle.getInt("section", 0), bundle.getString("inviteId"))
    }
}
