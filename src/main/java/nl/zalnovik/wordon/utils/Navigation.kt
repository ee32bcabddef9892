@file:JvmName("Navigation")

package nl.zalnovik.wordon.utils

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only when the action (or destination) can be reached from the current destination, so
 * a second tap during a transition does nothing instead of throwing.
 */
fun NavController.safeNavigate(resId: Int, args: Bundle? = null) {
    if (currentDestination?.getAction(resId) != null || graph.findNode(resId) != null) {
        navigate(resId, args)
    }
}

fun NavController.safeNavigate(directions: NavDirections) {
    safeNavigate(directions.actionId, directions.arguments)
}
