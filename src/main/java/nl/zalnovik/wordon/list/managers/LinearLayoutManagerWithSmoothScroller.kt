/*
 * A vertical LinearLayoutManager whose smooth scroll uses its own LinearSmoothScroller. Through
 * JvmOverloads, Java callers may leave out the context, which then defaults to null.
 */
package nl.zalnovik.wordon.list.managers

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** A vertical layout manager whose smoothScrollToPosition brings the target row to the top. */
class LinearLayoutManagerWithSmoothScroller @JvmOverloads constructor(context: Context? = null) : LinearLayoutManager(context, VERTICAL, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // SNAP_TO_START lines the target row's top up with the list's top, rather than
            // stopping as soon as the row is visible.
            override fun getVerticalSnapPreference() = SNAP_TO_START
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
