/*
 * A vertical LinearLayout built in code: an info label above a horizontal HBRecyclerView. Callers
 * set the label text and pass the full list of picked items to setData, which also shows or hides
 * the label.
 */
package nl.zalnovik.wordon.list.pickers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.ui.components.HBTextView

/** The players picked so far, in a horizontal row; the info label shows while none is picked. */
class FriendPickerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val theInfoLabel = HBTextView(context)
    private val theList = HBRecyclerView(context, null)

    init {
        orientation = VERTICAL
        theList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The label is added first, so it sits above the list.
        addView(theInfoLabel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(theList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setInfoLabel(text: String) {
        theInfoLabel.text = text
    }

    fun setData(data: ArrayList<ListItemBase>) {
        theList.theAdapter.setData(data)
        // An empty list shows the label. Any item hides it with GONE, so it takes up no space.
        theInfoLabel.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
    }
}
