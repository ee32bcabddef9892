package nl.zalnovik.wordon.ui.shop

import android.os.Bundle

import androidx.navigation.NavArgs

/** The shop opens at the section holding itemId; focus highlights that item. */
data class ShopFragmentArgs(val itemId: String? = null, val focus: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle) = ShopFragmentArgs(bundle.getString("itemId"), bundle.getBoolean("focus"))
    }
}
