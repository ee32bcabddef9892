package nl.zalnovik.wordon.ads.promo

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import nl.zalnovik.wordon.ui.welcome.uploadProfileImage

/**
 * A Picasso target that hands the loaded image on by kind. Kind 3: the Facebook profile image
 * fetched after a Facebook login (target is the FacebookConnectFragment) is uploaded as the
 * player's avatar. A failed load does nothing.
 */
class PromoInterstitialTarget(private val target: Any, private val kind: Int) : Target {

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        if (kind == 3) uploadProfileImage(bitmap)
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {}

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
