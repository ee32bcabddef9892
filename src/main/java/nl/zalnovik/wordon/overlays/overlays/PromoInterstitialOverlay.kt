/*
 * Presents a promotional interstitial built from a PromoInterstitial: its title, image and action
 * label, plus the shop price when the action is an in-game purchase. Tapping the button or the
 * image logs a continue event, starts the promo's action (open the shop, buy a product, visit a
 * URL or open a store page) and dismisses. Every dismiss through this view closes the promo first.
 * After onCreate, fitPromoContent is posted to the handler to size the content box to the image's
 * aspect ratio.
 */
package nl.zalnovik.wordon.overlays.overlays

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import nl.zalnovik.wordon.AppStats
import nl.zalnovik.wordon.R
import nl.zalnovik.wordon.ads.promo.PromoInterstitial
import nl.zalnovik.wordon.databinding.OverlayPromoInterstitialBinding
import nl.zalnovik.wordon.utils.safeNavigate
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.popups.ItemsReceivedPopup
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.utils.Util
import kotlin.math.roundToInt

class PromoInterstitialOverlay(fragment: Fragment, val promo: PromoInterstitial) : OverlayData(fragment) {

    override fun createView(context: Context): OverlayView =  PromoPanelOverlayView(context)

    inner class PromoPanelOverlayView(context: Context) : OverlayView(this@PromoInterstitialOverlay, context) {

        private val binding: OverlayPromoInterstitialBinding get() = theBinding as OverlayPromoInterstitialBinding

        // Logs a Firebase event named promo_ plus the label, tagged with the promo's tagName;
        // promos without a tag name log nothing.
        private fun track(label: String) {
            val tagName = promo.tagName
            if (!tagName.isNullOrEmpty()) {
                AppStats.getInstance().logFirebaseEvent("promo_$label", "tag", tagName)
            }
        }

        private fun trackView() {
            track("show")
        }

        private fun trackContinue() {
            track("cont")
        }

        private fun trackPurchase() {
            track("bought")
        }

        private var onButtonContinue = View.OnClickListener {
            trackContinue()
            // Action types not listed here still count as a continue and still dismiss.
            when(promo.actionType) {
                PromoInterstitial.ActionType.InGameShop -> {
                    // With no product id the button just opens the shop screen; otherwise it buys
                    // one unit of that product directly.
                    if (promo.actionValue.isNullOrEmpty()) {
                        fragment.findNavController().safeNavigate(R.id.global_to_shop)
                    } else {
                        ShopManager.getInstance().buy(ownerActivity, promo.actionValue, 1) { response ->
                            if (ShopManager.handlePurchaseResponse(fragment, response, promo.actionValue)) {
                                trackPurchase()
                                ItemsReceivedPopup(fragment,
                                    context.getString(R.string.popup_purchased_title),
                                    context.getString(R.string.popup_purchased_description),
                                    response.productList).show()
                            }
                        }
                    }
                }
                PromoInterstitial.ActionType.Url -> {
                    Util.visitUrl(fragment, promo.actionValue, false)
                }
                PromoInterstitial.ActionType.Store -> {
                    Util.openGooglePlay(context, promo.actionValue)
                }
                else -> {}
            }

            dismiss()
        }

        override fun dismiss() {
            // Closes the promo before the base dismissal, both on the continue path and for any
            // other caller of dismiss.
            promo.close()
            super.dismiss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            theBinding = OverlayPromoInterstitialBinding.inflate(LayoutInflater.from(context))
            super.onCreate(savedInstanceState)

            binding.popupButton.setOnClickListener(onButtonContinue)
            binding.popupImage.setOnClickListener(onButtonContinue)
            binding.buttonClose.setOnClickListener(onCloseClick)
            binding.textviewTitle.text = promo.title
            binding.popupButton.text = promo.actionLabel
            binding.popupImage.setImageBitmap(promo.image)

            trackView()

            // The price line appears only when the product id matches a buyable shop item;
            // otherwise textviewExtra keeps its layout visibility.
            if (promo.actionType == PromoInterstitial.ActionType.InGameShop) {
                ShopManager.getInstance().getBuyableShopItemByItemId(promo.actionValue)?.let { shopItem ->
                    binding.textviewExtra.visibility = View.VISIBLE
                    binding.textviewExtra.text = shopItem.priceLocale
                }
            }

            // Posted rather than called directly, so it runs after onCreate has returned.
            theHandler.post { fitPromoContent(binding) }
        }
    }
}

/** Fits the promo's content to its image, once a layout pass has given the views their sizes. */
fun fitPromoContent(binding: OverlayPromoInterstitialBinding) {
    val context = binding.root.context
    val drawable = binding.popupImage.drawable
    // With no drawable set, nothing is resized.
    if (drawable != null) {
        val widthPercentage = TypedValue()
        // Both percentages are read as float dimension values, with resource references resolved.
        context.resources.getValue(R.dimen.promo_percentage_width, widthPercentage, true)
        val heightPercentage = TypedValue()
        context.resources.getValue(R.dimen.promo_percentage_height, heightPercentage, true)

        val maxWidth = (binding.popupContent.width.toFloat() * widthPercentage.float).roundToInt()
        val maxHeight = (binding.popupContent.height.toFloat() * heightPercentage.float).roundToInt()

        // This is the image's own height cap; the drawable's scaled width is computed against it
        // rather than against maxHeight.
        val imageMaxHeight = (binding.popupImage.height.toFloat() * heightPercentage.float).roundToInt()

        val lp = binding.popupContent.layoutParams as RelativeLayout.LayoutParams
        val drawableWidth = (drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat() * imageMaxHeight.toFloat()).roundToInt()
        val drawableHeight = (drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth.toFloat() * maxWidth.toFloat()).roundToInt()

        // Example with content 1000×1500, image 1000 high and percentages 0.9 and 0.8: maxWidth is
        // 900, maxHeight 1200 and imageMaxHeight 800. A 400×800 drawable scales to width 400,
        // under 900, so the box becomes 400×1200. A 1600×800 drawable would need 1600, so the
        // width caps at 900 and the image fits at 450 high. The box height then drops by the 350
        // of unused image height, to 850.
        if (drawableWidth < maxWidth) {
            lp.width = drawableWidth
            lp.height = maxHeight
        } else {
            lp.width = maxWidth
            lp.height = (maxHeight.toFloat() - imageMaxHeight.toFloat() + drawableHeight.toFloat()).roundToInt()
        }
        binding.popupContent.layoutParams = lp

        val lp2 = binding.textviewExtra.layoutParams as RelativeLayout.LayoutParams
        // The extra text line is sized to 15% of the image's height cap; for example, an
        // imageMaxHeight of 800 gives 120.
        lp2.height = (0.15f * imageMaxHeight.toFloat()).roundToInt()
        binding.textviewExtra.layoutParams = lp2

        // Requested once, after both sets of layout params are set.
        binding.popupContent.requestLayout()
    }
}
