/*
 * Shows the shop as a tabbed pager with one ShopSectionFragment per name in ShopManager's section
 * list. A navigation-supplied item id can choose the opening tab and, when the focus argument is
 * set, is passed on to that one section. The toolbar menu's restore action shows a loader, queries
 * the billing client for in-app purchases and shows an error popup on failure. The view binding is
 * valid only between onCreateView and onDestroyView.
 */
package nl.zalnovik.wordon.ui.shop

import air.com.flaregames.wordon.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.tabs.TabLayout

import nl.zalnovik.wordon.adapters.FragmentStateAdapter
import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.databinding.AvatarBinding
import nl.zalnovik.wordon.interfaces.ICallbackResult
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.purchase.IABManager
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserStats

class ShopFragment
    : ScreenFragment()
{
    // Set in onCreateView and cleared in onDestroyView, so reading binding outside that window
    // throws.
    private var _binding: AvatarBinding? = null

    // These properties are only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args: ShopFragmentArgs by navArgs()

        // Inflate the layout for this fragment.
        _binding = AvatarBinding.inflate(inflater, container)

        // Set app bar.
        appbar = binding.avatarIcon as AppBar
        appbar.toolbar.inflateMenu(R.menu.menu_shop)
        appbar.toolbar.setNavigationIcon(R.drawable.ic_close_panel)
        appbar.inventory.isShopClickable = false
        appbar.inventory.visibility = View.VISIBLE

        // Check if there is an item to show.
        val itemId = args.itemId
        val isFocused = args.focus
        // The value -1 means no section was found. It matches no tab index, so no focus item is
        // passed and the current tab is left unchanged.
        var sectionId = -1

        // Get the index of the section the item resides in.
        if (null != itemId) {
            // The result is used directly as a tab index, so only a value of 0 or more selects a
            // tab below.
            sectionId = ShopManager.instance.getSectionIdContainingItemId(itemId)
        }

        // Setup a FragmentStateAdapter for the ViewPager2.
        val shopSectionsAdapter = FragmentStateAdapter(this)
        (binding.avatarLabel as ViewPager2).adapter = shopSectionsAdapter

        // Add each section, if applicable with a focus item.
        for (i in ShopManager.instance.theShopSectionNames.withIndex())
        {
            // Only the section whose index equals sectionId gets focusItemId, and only when focus
            // is true. For example, an item in section 2 with focus false still opens tab 2, but
            // every section receives null.
            shopSectionsAdapter.addFragment(
                i.value,
                ShopSectionFragment::class.java,
                bundleOf("sectionName" to i.value, "focusItemId" to if (sectionId == i.index && isFocused) itemId else null)
            )
        }

        // Connect a TabLayout with the ViewPager2.
        shopSectionsAdapter.setTabLayoutMediator(binding.avatarImage as TabLayout, binding.avatarLabel as ViewPager2)

        // Set the current tab by the given section id.
        if (sectionId >= 0)
        {
            (binding.avatarLabel as ViewPager2).setCurrentItem(sectionId, false)
        }

        // The root view returned here belongs to _binding, which onDestroyView releases.
        return binding.avatarBackground
    }

    override fun onDestroyView() {
        // Cleared before super so that no later code reaches the destroyed views through binding.
        _binding = null
        super.onDestroyView()
    }

    override fun onMenuItemClickListener(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_restore -> {
                SoundManager.instance.play(R.raw.sound_button_general)
                // Both outcomes of the callback below remove this loader, so every path must
                // invoke the callback.
                presentLoader(null)

                val callback = ICallbackResult<Boolean> { result: Boolean ->

                    // Remove the loader.
                    removeLoader()

                    // Only a failed restore shows a popup; on success the loader is simply
                    // removed.
                    if (false == result) {
                        val popup = AlertPopup.withSingleButton(
                            this,
                            getString(R.string.popup_restore_purchase_error_title),
                            getString(R.string.popup_restore_purchase_error_message),
                            getString(R.string.button_okay)
                        )

                        // Show the popup.
                        popup.show()
                    }
                }

                // Query the in-app purchases when the billing client is ready, otherwise report failure.
                val iabManager = ShopManager.instance.theIABManager as IABManager
                val billingClient = iabManager.theBillingClient
                if (billingClient != null && billingClient.isReady) {
                    val params = QueryPurchasesParams.newBuilder()
                        .setProductType("inapp")
                        .build()
                    // The billing response and the shared callback are handed to
                    // onRestorePurchasesResponse, which decides the result.
                    billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
                        iabManager.onRestorePurchasesResponse(billingResult, purchases, callback)
                    }
                } else {
                    // A missing or not-ready client is reported at once as a failure, which
                    // removes the loader and shows the error popup.
                    callback.invoke(false)
                }
                // Returning true consumes the restore click; every other menu item falls through
                // to the base handler.
                return true
            }
        }
        return super.onMenuItemClickListener(menuItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // This plays every time the fragment's view is created, not only on the first visit.
        SoundManager.instance.play(R.raw.sound_jingle_shop)
        (User.getInstance().theUserStats as UserStats).hasVisitedShop = true
    }
}
