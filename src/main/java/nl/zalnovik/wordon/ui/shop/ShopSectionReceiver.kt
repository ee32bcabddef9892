/*
 * Passes local shop broadcasts on to a ShopSectionFragment: kind 0 rebuilds its list, and any
 * other kind only redraws the adapter's rows.
 */
package nl.zalnovik.wordon.ui.shop

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ShopSectionReceiver(
    private val fragment: ShopSectionFragment,
    private val kind: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                fragment.updateList()
            }
            1 -> {
                // Relies on the fragment unregistering this receiver before it clears _binding.
                fragment._binding!!.list.adapter.notifyDataSetChanged()
            }
            else -> {
                fragment._binding!!.list.adapter.notifyDataSetChanged()
            }
        }
    }
}
