/*
 * Shows a bottom-anchored overlay that lists every dictionary as a flag item, lets the user pick
 * one and hands the pick to saveCallback. onCreate fills the list and shows the current
 * dictionaryId in the label. onLanguageSelect records each pick, enables Save and updates the
 * label. onSave passes the last pick on and dismisses. Save starts disabled, and only
 * onLanguageSelect enables it.
 */
package nl.zalnovik.wordon.overlays.overlays

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import nl.zalnovik.wordon.R
import nl.zalnovik.wordon.databinding.OverlayBottomListBinding
import nl.zalnovik.wordon.game.WordList
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemFlag
import nl.zalnovik.wordon.overlays.OverlayData

class DictionaryOverlay(
    fragment: Fragment,
    val dictionaryId: WordList.DictionaryId,
    val saveCallback: (WordList.DictionaryId) -> Unit
) : OverlayData(fragment) {

    override fun createView(context: Context): OverlayView = DictionaryOverlayView(context)

    override fun getVerticalPosition(): Int
        = Gravity.BOTTOM

    override fun getWindowAnimation(): Int
        = R.style.Theme_WordOn_FromToBottomAnimations

    inner class DictionaryOverlayView(context: Context) : OverlayView(this@DictionaryOverlay, context) {

        /**
         * Casts theBinding on every access, so it can only be used once onCreate has assigned an
         * OverlayBottomListBinding.
         */
        private val binding: OverlayBottomListBinding get() = theBinding as OverlayBottomListBinding

        /**
         * Null until a list item is picked; onSave does nothing while it is null.
         */
        private var theSelectedDictionaryId: WordList.DictionaryId? = null

        private val onSave =  View.OnClickListener {
            theSelectedDictionaryId?.apply {
                saveCallback.invoke(this)
                dismiss()
            }
        }

        private val onLanguageSelect = IListItemCallback { listItemBase ->
            binding.buttonSave.isEnabled = true
            // The cast holds because onCreate fills the list only with ListItemFlag items.
            theSelectedDictionaryId = (listItemBase as ListItemFlag).dictionaryId
            binding.popupListLabel.text = theSelectedDictionaryId?.description
        }

        override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val safeDrawing = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads the list body by the system bars' bottom inset so its end isn't covered; for
            // example, a 48 px navigation bar gives 48 px of bottom padding.
            binding.popupBody.updatePadding(bottom = safeDrawing.bottom)
            return super.onApplyWindowInsets(view, insets)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            // Assigned before super.onCreate and before every binding access below, because the
            // binding getter casts it.
            theBinding = OverlayBottomListBinding.inflate(LayoutInflater.from(context))
            super.onCreate(savedInstanceState)

            binding.popupListLabel.text = dictionaryId.description
            binding.popupListLabel.visibility = View.VISIBLE

            binding.buttonSave.apply {
                isEnabled = false
                setOnClickListener(onSave)
            }

            binding.buttonClose.setOnClickListener(onCloseClick)
            binding.textviewTitle.setText(R.string.line_select_dictionary)

            binding.popupList.apply {
                val itemList = ArrayList<ListItemBase>()
                for (dict in WordList.DictionaryId.allValues)
                    itemList.add(ListItemFlag(dict, binding.popupList))
                this.adapter.setData(itemList)

                setDelegate(onLanguageSelect)
                // The list starts on the current dictionary; indexOf gives -1 if dictionaryId is
                // not among allValues.
                selectItemAtPosition(WordList.DictionaryId.allValues.indexOf(dictionaryId))
            }
        }
    }

}
