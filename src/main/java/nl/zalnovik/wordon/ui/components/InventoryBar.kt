package nl.zalnovik.wordon.ui.components

import air.com.flaregames.wordon.R

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.navigation.Navigation

import nl.zalnovik.wordon.broadcasters.LocalBroadcast
import nl.zalnovik.wordon.databinding.InventoryBarBinding
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.inventory.Inventory
import nl.zalnovik.wordon.utils.safeNavigate

/**
 * The coin and star balances in the app bar (inventory_bar). They follow the user's inventory
 * while attached, unless locked: a reward animation locks them, counts coins up with [addCoins],
 * and unlocks them. A tap opens the shop while [isShopClickable].
 */
class InventoryBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val binding: InventoryBarBinding
    var isShopClickable = true
    private var theLockedFlag = false
    private var theCoins = 0

    private val onInventoryUpdate = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!theLockedFlag) update()
        }
    }

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.inventory_bar, this, true)
        binding = InventoryBarBinding(root, root.findViewById(R.id.button_coins), root.findViewById(R.id.button_stars))
        val openShop = OnClickListener {
            if (isShopClickable) Navigation.findNavController(this).safeNavigate(R.id.global_to_shop)
        }
        binding.buttonCoins.setOnClickListener(openShop)
        binding.buttonStars.setOnClickListener(openShop)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        update()
        LocalBroadcast.registerReceiver(onInventoryUpdate, "WordOnUserInventoryUpdateNotification")
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) LocalBroadcast.unregisterReceiver(onInventoryUpdate)
        super.onDetachedFromWindow()
    }

    /** Shows the inventory's balances. */
    fun update() {
        val inventory = User.getInstance().theInventory as? Inventory ?: return
        setCoinBalance(inventory.theCoins)
        binding.buttonStars.text = inventory.theStars.toString()
    }

    fun setCoinBalance(coins: Int) {
        theCoins = coins
        binding.buttonCoins.text = coins.toString()
    }

    fun addCoins(coins: Int) = setCoinBalance(theCoins + coins)

    /** The coin button's top left in window coordinates: where reward coins fly to. */
    fun getCoinLocation(): IntArray = IntArray(2).also { binding.buttonCoins.getLocationInWindow(it) }

    /** Stops following the inventory, so a running reward count isn't overwritten. */
    fun lockValues() {
        theLockedFlag = true
    }

    /** Follows the inventory again, from its current balances. */
    fun unlockValues() {
        theLockedFlag = false
        update()
    }
}
