package nl.zalnovik.wordon.user

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import nl.zalnovik.wordon.overview.ChallengeOverviewItemData
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.ui.overview.OverviewChallengeFragment

/**
 * A screen's receiver of local broadcasts. Kind 20 rebuilds the challenge tab with the challenge
 * that OverviewDataManager now holds, since an overview update replaces its entries.
 */
class RemoteUserReceiver(private val fragment: Fragment, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (kind == 20) {
            val challengeFragment = fragment as OverviewChallengeFragment
            challengeFragment.theChallengeInfo = OverviewDataManager.getInstance().theChallengeList.values.firstOrNull() as ChallengeOverviewItemData?
            challengeFragment.buildList()
        }
    }
}
