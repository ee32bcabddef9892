package nl.zalnovik.wordon.ui.components

import air.com.flaregames.wordon.R

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.avatar.AvatarView
import nl.zalnovik.wordon.game.Player

/**
 * One checkable row of a selection list (fragment_selector): a label, a check mark and for a player
 * the player's avatar. A tap toggles it and tells the delegate; [value] names what it stands for.
 */
class HBSelectorView(context: Context, label: String, val value: String) : RelativeLayout(context) {

    interface HBSelectorViewDelegate {
        fun selectorViewDidToggle(selectorView: HBSelectorView)
    }

    var delegate: HBSelectorViewDelegate? = null
    private val checkbox: ImageView

    var isChecked: Boolean = false
        set(checked) {
            field = checked
            checkbox.setImageResource(if (checked) R.drawable.ic_active else 0)
            checkbox.alpha = if (checked) 1f else 0.4f
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_selector, this, true)
        findViewById<HBTextView>(R.id.avatar_label).text = label
        checkbox = findViewById(R.id.checkbox)
        isChecked = false
        setOnClickListener {
            isChecked = !isChecked
            delegate?.selectorViewDidToggle(this)
        }
    }

    /** A row for [player], valued by the player's id. */
    constructor(context: Context, player: Player) : this(context, player.getDisplayName(context), player.id) {
        val avatarView = AvatarView(context, null)
        avatarView.update(Avatar(player.id))
        findViewById<FrameLayout>(R.id.image).addView(avatarView)
    }
}
