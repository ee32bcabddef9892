package nl.zalnovik.wordon.ui.components

import air.com.flaregames.wordon.R

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.squareup.picasso.Picasso

import nl.zalnovik.wordon.purchase.ShopManager

/**
 * One gift slot of the send-gift popup: the shop item's image and title. A tap tells the listener
 * which item to send; a slot set to no item is hidden.
 */
class HBGiftItemElementView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), View.OnClickListener {

    /** Told the item id of the gift the player picked. */
    interface GiftItemListener {
        fun giftToSend(anItemId: String)
    }

    var listener: GiftItemListener? = null
    private var theItemId: String? = null
    private val theImage = HBImageView(context)
    private val theTitle = HBTextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val size = (64 * resources.displayMetrics.density).toInt()
        addView(theImage, LayoutParams(size, size))
        addView(theTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener(this)
    }

    fun set(itemId: String?) {
        theItemId = itemId
        val item = if (itemId != null) ShopManager.getInstance().getShopItemByItemId(itemId) else null
        visibility = if (itemId != null) View.VISIBLE else View.INVISIBLE
        theTitle.text = item?.theTitle ?: itemId
        if (item != null) {
            Picasso.get().load(item.imageUrl).placeholder(R.drawable.missing_item).into(theImage)
        } else {
            theImage.setImageResource(R.drawable.missing_item)
        }
    }

    override fun onClick(view: View) {
        val itemId = theItemId ?: return
        listener?.giftToSend(itemId)
    }
}
