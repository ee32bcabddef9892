package nl.zalnovik.wordon.overlays.overlays

import air.com.flaregames.wordon.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import nl.zalnovik.wordon.databinding.OverlayBattleGameInfoBinding
import nl.zalnovik.wordon.overlays.OverlayData

/**
 * A battle's between-rounds notice (overlay_battle_game_info): a title and a subtitle. A tap on it
 * closes it and runs [continueAction].
 */
class BattleGameInfoOverlay(
    fragment: Fragment,
    @JvmField val title: String,
    @JvmField val subTitle: String,
    @JvmField val continueAction: (() -> Unit)? = null
) : OverlayData(fragment) {

    override fun createView(context: Context): OverlayView = BattleGameInfoOverlayView(context)

    inner class BattleGameInfoOverlayView(context: Context) : OverlayView(this@BattleGameInfoOverlay, context) {
        override fun onCreate(savedInstanceState: Bundle?) {
            val root = LayoutInflater.from(context).inflate(R.layout.overlay_battle_game_info, null) as ConstraintLayout
            val binding = OverlayBattleGameInfoBinding(
                root, root.findViewById(R.id.content), root.findViewById(R.id.textview_subtitle), root.findViewById(R.id.textview_title)
            )
            theBinding = binding
            super.onCreate(savedInstanceState)
            binding.textviewTitle.text = title
            binding.textviewSubtitle.text = subTitle
            binding.content.setOnClickListener { dismiss(continueAction) }
        }
    }
}
