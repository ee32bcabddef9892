package nl.zalnovik.wordon.ui.battle.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import nl.zalnovik.wordon.databinding.EmoteDrawerBinding

/** The battle screen's drawer of emotes (emote_drawer): a row that holds the emote buttons. */
class EmoteDrawer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val binding: EmoteDrawerBinding = EmoteDrawerBinding.inflate(LayoutInflater.from(context), this, true)
}
