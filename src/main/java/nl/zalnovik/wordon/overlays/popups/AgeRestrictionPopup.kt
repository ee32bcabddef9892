/*
 * Shows a privacy-policy consent popup with an age choice, and reports the chosen answer to the
 * server before closing. onCreate inflates the binding and sets the title by whether the user is
 * new. It labels both answer buttons with the age 13 and keeps them disabled for three seconds.
 * Either button calls RequestWrapper.verifyAge and then dismisses with the constructor's callback,
 * while the link button opens the privacy policy page.
 */
package nl.zalnovik.wordon.overlays.popups

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment

import nl.zalnovik.wordon.R
import nl.zalnovik.wordon.databinding.PopupAgeRestrictionBinding
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.PopupData
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.utils.Util

/**
 * callback defaults to null and is handed to dismiss after either answer.
 */
class AgeRestrictionPopup(
    fragment: Fragment,
    val callback: (() -> Unit)? = null
) : PopupData(fragment) {

    override fun createView(context: Context): OverlayData.OverlayView = AgeRestrictionPopupView(context)

    inner class AgeRestrictionPopupView(context: Context) : OverlayView(this@AgeRestrictionPopup, context) {

        private val binding
            get() = theBinding as PopupAgeRestrictionBinding

        private val openPrivacyPolicyPage = View.OnClickListener {
            Util.visitUrl(fragment, "https://www.studio.example/privacy-policy", false)
        }

        private val onButtonPositive = View.OnClickListener {
            // The positive answer sends 13, the same number formatted into both button labels,
            // while the negative answer sends 1 instead.
            RequestWrapper.verifyAge(13)
            dismiss(callback)
        }

        private val onButtonNegative = View.OnClickListener {
            RequestWrapper.verifyAge(1)
            dismiss(callback)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            theBinding = PopupAgeRestrictionBinding.inflate(LayoutInflater.from(context))
            // The local copy lets later lines use the binding without repeating the cast in the
            // getter.
            val binding = binding

            super.onCreate(savedInstanceState)

            // New users see the first-time policy title, and any other value, including returning
            // users, gets the update title.
            when (User.getInstance().isNewUser) {
                true -> binding.textviewTitle.setText(R.string.privacy_policy_title)
                else -> binding.textviewTitle.setText(R.string.privacy_policy_update_title)
            }

            binding.textviewContent.setText(R.string.privacy_policy_message)

            binding.buttonPositive.run {
                setOnClickListener(onButtonPositive)
                text = context.getString(R.string.button_popup_policy_age_over, 13)
                isEnabled = false
            }

            binding.buttonNegative.run {
                setOnClickListener(onButtonNegative)
                text = context.resources.getString(R.string.button_popup_policy_age_under, 13)
                isEnabled = false
            }

            binding.buttonLink.setOnClickListener(openPrivacyPolicyPage)

            // Both answers only become clickable after 3000 ms, so the popup cannot be answered by
            // an immediate tap. The delay is posted on the root view.
            binding.root.postDelayed({
                binding.buttonPositive.isEnabled = true
                binding.buttonNegative.isEnabled = true
            }, 3000)
        }
    }
}
