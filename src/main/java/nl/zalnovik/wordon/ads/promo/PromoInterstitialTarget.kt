package nl.zalnovik.wordon.ads.promo

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import nl.zalnovik.wordon.ui.welcome.uploadProfileImage

/**
 * Where Picasso hands a loaded image. Kind 3: the Facebook profile picture of the player who just
 * connected on [fragment]'s screen becomes the player's avatar (it is uploaded). A failed load
 * changes nothing.
 */
class PromoInterstitialTarget(private val fragment: Fragment, private val kind: Int) : Target {

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        if (kind == 3) uploadProfileImage(bitmap)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }
}
