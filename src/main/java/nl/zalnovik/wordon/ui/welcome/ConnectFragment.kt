/*
 * Builds the welcome flow's connect screen. It sets the app bar title and back icon, gives the
 * Facebook button the listener inherited from FacebookConnectFragment, and sends the two email
 * buttons to login or registration. The binding exists only between onCreateView and
 * onDestroyView.
 */
package nl.zalnovik.wordon.ui.welcome

import air.com.flaregames.wordon.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import nl.zalnovik.wordon.databinding.ScreenConnectBinding
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.utils.safeNavigate

class ConnectFragment : FacebookConnectFragment() {
	// --------------------------------------------------------------------------------------------

	private var _binding: ScreenConnectBinding? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View {

		_binding = ScreenConnectBinding.inflate(inflater, container, false).also { binding ->
			appbar = (binding.appbar as AppBar).apply {
				title.setText(R.string.welcome_title)
				toolbar.setNavigationIcon(R.drawable.ic_back)
			}

			binding.buttonConnectFacebook.setOnClickListener(onConnectFacebookClick)

			binding.buttonEmailLogin.setOnClickListener {
				findNavController().safeNavigate(R.id.email_to_login)
			}

			binding.buttonEmailRegister.setOnClickListener {
				findNavController().safeNavigate(R.id.email_register)
			}
		}

		// The binding was assigned just above, so this non-null assertion cannot fail here.
		return _binding!!.root
	}

	override fun onDestroyView() {
		// Clearing the reference lets the destroyed view hierarchy be released while the fragment
		// instance lives on.
		_binding = null

		super.onDestroyView()
	}
}
