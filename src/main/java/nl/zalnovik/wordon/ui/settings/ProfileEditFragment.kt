/*
 * Lets a user edit their public profile (display name and avatar picture), see and manage linked
 * sign-in methods, and request account deletion, all in one recycler list under an app bar and an
 * action button. buildList fills the public rows at once, leaves a placeholder row for the private
 * section, and swaps in the authenticator rows when the user/authenticators request answers; a
 * local broadcast rebuilds the list when links change. A picture from the camera or gallery is
 * decoded downscaled, turned upright and kept as the avatar item's placeholder bitmap, which also
 * marks the avatar as changed for onBackPressed and uploadAvatarIfChanged. Saving sends the name
 * first and uploads the avatar only after the name succeeds, or straight away when no name was
 * entered. The view binding exists only between onCreateView and onDestroyView, and the broadcast
 * receiver is registered and unregistered in step with it.
 */
package nl.zalnovik.wordon.ui.settings

import nl.zalnovik.wordon.broadcasters.LocalBroadcast.registerReceiver
import nl.zalnovik.wordon.broadcasters.LocalBroadcast.sendBroadcast
import nl.zalnovik.wordon.broadcasters.LocalBroadcast.unregisterReceiver
import air.com.flaregames.wordon.R

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings

import java.io.File
import java.io.IOException
import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.databinding.ScreenLegalBinding
import nl.zalnovik.wordon.game.Challenge
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemAuthInfo
import nl.zalnovik.wordon.list.items.ListItemAvatar
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemFooterData
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.list.items.ListItemInput
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.tip.TipManager
import nl.zalnovik.wordon.ui.WelcomeActivity
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.HBButton
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.utils.VisitUrlAction
import nl.zalnovik.wordon.utils.UploadImage
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.authenticators.Authenticator
import nl.zalnovik.wordon.user.authenticators.GuestAuthenticator

import org.json.JSONObject
import nl.zalnovik.wordon.utils.safeNavigate
import nl.zalnovik.wordon.utils.Util.hideKeyboard
import nl.zalnovik.wordon.utils.QuickPurchase.handleServerResponse
import nl.zalnovik.wordon.Language.getCurrencyTranslation
import nl.zalnovik.wordon.purchase.ShopManager
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface

/**
 * Screen fragment whose list content, pending avatar bitmap and server callbacks all depend on the
 * binding created in onCreateView.
 */
class ProfileEditFragment : ScreenFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; its text field holds the
     * HBRecyclerView and its container field holds the action button.
     */
    var _binding: ScreenLegalBinding? = null

    /**
     * FileProvider URI the camera writes to; it is kept because a capture with EXTRA_OUTPUT can
     * return no data URI, and the result handler then falls back to it.
     */
    var theOutputUri: Uri? = null
    /**
     * Stays null for guests and for users with an age restriction, because no avatar row is built
     * for them; every later use goes through ?. so that picking and uploading are skipped.
     */
    var theAvatarListItem: ListItemAvatar? = null
    /**
     * Filled in only when the authenticators response arrives; until then, taps on auth rows that
     * are not flagged for removal do nothing.
     */
    var theAuthenticatorInfo: TipManager? = null
    /**
     * Position of the placeholder row in the private section; the authenticator rows replace the
     * list from here. For a user with an avatar row it is 6: header, input, avatar, save, footer,
     * header. For a guest it is 4.
     */
    var thePrivateSettingsIndex: Int = 0

    // Rebuilds the list when the linked authenticators change
    val onUserLinkedAuthUpdate = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            buildList()
        }
    }

    /**
     * Handles taps on the linked-account rows: a row flagged for removal asks for confirmation,
     * and any other row opens the matching connect screen.
     */
    val onModuleTapped = IListItemCallback { item ->
        val profileItem = item as ListItemAuthInfo
        if (profileItem.theRemoveFlag)
        {
            val popupTitle = getString(R.string.popup_profile_remove_auth_title)
            val popupBody = getString(R.string.popup_profile_remove_auth_message, profileItem.theLabel)

            val popupButtons = listOf(
                OverlayAction(getString(R.string.button_remove), VisitUrlAction(12, this, profileItem)),
                OverlayAction(getString(R.string.button_no_cancel), null)
            )

            AlertPopup(this, popupTitle, popupBody, popupButtons).show()
        }
        else if (this.theAuthenticatorInfo != null)
        {
            when (profileItem.theType)
            {
                "AuthEmail" -> {
                    // The connect screens receive the authenticator data as a JSON string through
                    // the navigation arguments.
                    val jsonString = (theAuthenticatorInfo!!.theList as JSONObject).toString()
                    val action = ProfileEditFragmentDirections.editProfileToConnectEmail(jsonString)

                    this.findNavController().safeNavigate(action)
                }

                "AuthSIWA" -> {
                    val jsonString = (theAuthenticatorInfo!!.theList as JSONObject).toString()
                    val action = ProfileEditFragmentDirections.editProfileToConnectApple(jsonString)

                    this.findNavController().safeNavigate(action)
                }
                "AuthFB" -> {
                    val jsonString = (theAuthenticatorInfo!!.theList as JSONObject).toString()
                    val action = ProfileEditFragmentDirections.editProfileToConnectFacebook(jsonString)

                    this.findNavController().safeNavigate(action)
                }
            }
        }
    }

    /**
     * The keyboard is hidden first so that an input field still being edited gives up focus before
     * its value is read.
     */
    val onSaveChanges = IListItemCallback {
        val rootView = this@ProfileEditFragment._binding!!.root
        rootView.hideKeyboard()

        saveChanges(false)
    }

    /**
     * Rebuilds the whole list from scratch, so a rebuild replaces theAvatarListItem with a new
     * item and resets the adapter data. It needs _binding, so call it only after onCreateView.
     */
    fun buildList() {
        val theList: ArrayList<ListItemBase> = ArrayList()

        // region Public settings
        var lineHeader = getString(R.string.edit_profile_header_public)
        theList.add(ListItemHeader(lineHeader, 0))

        val userAuth = User.getInstance().theAuthenticator
        // Guests get a single restriction line instead of the name, avatar and save rows.
        if (userAuth is GuestAuthenticator)
        {
            val lineRestricted = getString(R.string.edit_profile_guest_restriction)
            theList.add(ListItem(lineRestricted, 3))
        }
        else {
            val lineDisplayName = getString(R.string.edit_profile_name)
            val displayNameValue = User.getInstance().theUserInfo.theDisplayName
            theList.add(ListItemInput(lineDisplayName, displayNameValue))

            // The avatar row appears only without an age restriction, which is why
            // theAvatarListItem can stay null.
            if (!User.getInstance().theUserInfo.hasAgeRestriction())
            {
                val userAvatar = Avatar(User.getInstance().theUserInfo.theUserId, false)
                val lineAvatar = getString(R.string.edit_profile_picture)

                val theAvatar = ListItemAvatar(userAvatar, lineAvatar, "", this.onAvatarSelect)
                this.theAvatarListItem = theAvatar
                theList.add(theAvatar)
            }

            val lineSave = getString(R.string.button_save_changes)
            theList.add(ListItem(lineSave, 1, this.onSaveChanges))
        }
        theList.add(ListItemFooterData())

        lineHeader = getString(R.string.edit_profile_header_private)
        theList.add(ListItemHeader(lineHeader, 2))

        // Recorded before the placeholder is added, so it is the placeholder's own index.
        this.thePrivateSettingsIndex = theList.size
        // The empty row and footer hold the private section's place until the request answers.
        theList.add(ListItem())
        theList.add(ListItemFooterData())

        (this._binding!!.text as HBRecyclerView).getAdapter().setData(theList)
        // endregion

        val typedRemoteUser = User.getInstance().theRemoteUser as RemoteUser
        val request = Request(null, "user/authenticators")

        // The callback may arrive later and rewrites only the rows from thePrivateSettingsIndex
        // onward, leaving the public section as built.
        typedRemoteUser.sendRequest(request, RequestWrapper(this,  { response ->
            val responseData = response.theData

            this.theAuthenticatorInfo = TipManager(responseData)
            val theAuthenticatorList = ArrayList<ListItemBase>()

            // Without the "a" key in the response, the section shows a single failed-to-load line
            // instead of the connection rows.
            if (responseData != null && responseData.has("a"))
            {
                // The email and Facebook rows are always shown; the label switches to the linked
                // wording, including the address or name, when that method is enabled, and the
                // same flag is passed to the row.
                var theLabel = if (this.theAuthenticatorInfo!!.isEmailEnabled()) {
                    getString(R.string.edit_profile_connection_email_linked_message, this.theAuthenticatorInfo!!.getEmailAddress())
                } else {
                    getString(R.string.edit_profile_connection_email_message)
                }
                var theItem = ListItemAuthInfo("AuthEmail", theLabel, this.theAuthenticatorInfo!!.isEmailEnabled(), this.onModuleTapped)
                theAuthenticatorList.add(theItem)

                theLabel = if (this.theAuthenticatorInfo!!.isFacebookEnabled()) {
                    getString(R.string.edit_profile_connection_facebook_linked_message, this.theAuthenticatorInfo!!.getFacebookName())
                } else {
                    getString(R.string.edit_profile_connection_facebook_message)
                }
                theItem = ListItemAuthInfo("AuthFB", theLabel, this.theAuthenticatorInfo!!.isFacebookEnabled(), this.onModuleTapped)
                theAuthenticatorList.add(theItem)

                // The SIWA row appears only when that part of the data exists and carries "a"; it
                // is always built as enabled.
                val test = this.theAuthenticatorInfo!!.theDefaultTips as JSONObject?
                if (test != null && test.has("a")) {
                    theLabel = getString(R.string.edit_profile_connection_siwa_linked_message)
                    theItem = ListItemAuthInfo("AuthSIWA", theLabel, true, this.onModuleTapped)
                    theAuthenticatorList.add(theItem)
                }
            }
            else
            {
                theAuthenticatorList.add(ListItem(getString(R.string.line_failed_to_load), 0))
            }

            // The footer is added on both paths so the private section always ends like the public
            // one.
            theAuthenticatorList.add(ListItemFooterData())
            (this._binding!!.text as HBRecyclerView).getAdapter().removeDataFromIndex(this.thePrivateSettingsIndex)
            (this._binding!!.text as HBRecyclerView).getAdapter().addData(theAuthenticatorList)
        }))
    }

    /**
     * Offers a chooser whose main option is a camera capture into a cache file named after the
     * user id, with a gallery pick added as an extra initial intent.
     */
    val onAvatarSelect = IListItemCallback {
        val imagePath = File(requireContext().externalCacheDir, "avatar_" + User.getInstance().theUserInfo.theUserId + ".jpg")
        // The authority string has to match a FileProvider declared in the manifest, or
        // getUriForFile throws.
        val photoURI: Uri = FileProvider.getUriForFile(requireContext(), "air.com.flaregames.wordon.provider", imagePath)
        theOutputUri = photoURI

        val getCameraImage = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        getCameraImage.putExtra(MediaStore.EXTRA_OUTPUT, theOutputUri)
        val pickImageIntent = Intent(Intent.ACTION_PICK).apply { setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*") }
        var cameraIntent = Intent.createChooser(getCameraImage, getString(R.string.popup_camera_source_title))
        cameraIntent = cameraIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(pickImageIntent))
        resultLauncher.launch(cameraIntent)
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Status values: 1 means success, 0 means no URI, and -1, -4 and -5 mean I/O,
            // permission and other failures; any value other than 1 is shown to the user in the
            // error alert.
            var status = 1
            val resolver = this.requireContext().contentResolver

            // A gallery pick returns its URI in the result data; a camera capture usually does
            // not, so the stored output URI is used.
            val resultUri = result.data?.data ?: this.theOutputUri
            if (resultUri != null)
            {
                var inputStream: InputStream? = null
                try {
                    val options: BitmapFactory.Options = BitmapFactory.Options()
                    // The first pass reads only the dimensions, so the full-size bitmap never has
                    // to fit in memory.
                    options.inJustDecodeBounds = true

                    inputStream = resolver.openInputStream(resultUri)
                    BitmapFactory.decodeStream(inputStream, null, options)
                    inputStream?.close()

                    options.inJustDecodeBounds = false
                    options.inSampleSize = calculateInSampleSize(options)

                    // Each pass reopens the stream because decoding consumes it; the third stream
                    // is read only for EXIF tags.
                    inputStream = resolver.openInputStream(resultUri)
                    val first = BitmapFactory.decodeStream(inputStream, null, options)
                    inputStream?.close()

                    inputStream = resolver.openInputStream(resultUri)
                    // A null decode makes rotateImageIfRequired throw IOException, which ends as
                    // status -1.
                    val resultPhoto: Bitmap = rotateImageIfRequired(inputStream, first)
                    inputStream?.close()

                    // Setting the placeholder both shows the new picture and marks the avatar as
                    // changed for onBackPressed and uploadAvatarIfChanged.
                    this.theAvatarListItem?.theAvatar?.placeHolder = resultPhoto
                    val adapter = (this._binding!!.text as HBRecyclerView).getAdapter()
                    adapter.notifyItemChanged(adapter.theData.indexOf(this.theAvatarListItem))
                } catch (e: IOException) {
                    status = -1
                } catch (e: SecurityException) {
                    status = -4
                } catch (e: Exception) {
                    status = -5
                } finally {
                    // Closes whichever stream an exception left open; streams already closed are
                    // closed again here.
                    inputStream?.close()
                }
            }
            else
            {
                // No image was loaded when saving.
                status = 0
            }

            if (status != 1)
            {
                val alertTitle = getString(R.string.error_failed_to_save_title)
                val alertDescription = getString(R.string.error_failed_to_save_image_message, "$status")

                AlertPopup.withSingleButton(this, alertTitle, alertDescription, getString(R.string.button_okay), true).show()
            }
        }
    }

    /**
     * Leaving is treated as having unsaved edits when a new avatar bitmap is pending or the
     * adapter reports any input values; in that case the user must choose to discard or stay.
     */
    override fun onBackPressed() {
        val image = this.theAvatarListItem?.theAvatar?.placeHolder
        val isDirty = image != null || (this._binding!!.text as HBRecyclerView).getAdapter().getInputValues().isNotEmpty()
        if (!isDirty)
        {
            super.onBackPressed()
        }
        else
        {
            val alertTitle = getString(R.string.popup_edit_cancel_title)
            val alertDescription = getString(R.string.popup_edit_cancel_message)

            val popupButtons: ArrayList<OverlayAction> = arrayListOf(
                OverlayAction(getString(R.string.button_popup_discard_changes), { super.onBackPressed() }),
                OverlayAction(getString(R.string.button_popup_stay), null)
            )

            AlertPopup(this, alertTitle, alertDescription, popupButtons, true).show()
        }
    }

    /**
     * Returns true when an upload was started; its own callback then shows the success or error
     * alert, so the caller must not show success again.
     */
    fun uploadAvatarIfChanged(): Boolean {
        val image = this.theAvatarListItem?.theAvatar?.placeHolder as Bitmap?
        if (image != null) {
            presentLoader(null)

            val mainScope = viewLifecycleOwner
            // The upload is started off the main thread, and its callback switches back to the
            // view's lifecycle scope for UI work. If the view is already gone, the callback's UI
            // work is skipped.
            mainScope.lifecycleScope.launch(Dispatchers.IO) {
                val authToken = (User.getInstance().theAuthenticator as Authenticator).theAuthToken
                val valueMap = hashMapOf("tkn" to authToken)

                UploadImage(image, valueMap, IRequestCallback
                {
                    viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                        removeLoader()
                        if (it.isSuccess()) {
                            // The cached avatars are cleared so that other screens load the new
                            // picture.
                            Challenge.clearDiskCache()
                            Challenge.getInstance().removeActiveUserAvatar()
                            showSuccessMessage()
                        } else {
                            val alertTitle = getString(R.string.error_failed_to_save_title)
                            val alertDescription = getString(R.string.error_failed_to_save_image_message, it.theErrorCode)

                            AlertPopup.withSingleButton(this@ProfileEditFragment, alertTitle, alertDescription, getString(R.string.button_okay), true).show()
                        }
                    }
                })
            }
            return true
        }
        return false
    }

    /**
     * Tells the rest of the app that the public profile changed, then leaves the screen when the
     * alert closes.
     */
    fun showSuccessMessage() {
        sendBroadcast("WordOnUserPublicProfileUpdate")

        val alertTitle = getString(R.string.popup_profile_saved_title)
        val alertDescription = getString(R.string.popup_profile_saved_message)

        // Calls super.onBackPressed directly so the unsaved-changes check in this class's
        // onBackPressed is skipped; the avatar placeholder is still set at this point.
        AlertPopup.withSingleButton(this, alertTitle, alertDescription, getString(R.string.button_alright)).apply { closeCallback = { super@ProfileEditFragment.onBackPressed() } }.show()
    }

    fun showProfileDeletionError() {
        val alertTitle = getString(R.string.popup_account_deletion_failed_title)
        val alertDescription = getString(R.string.popup_account_deletion_failed_message)

        AlertPopup.withSingleButton(this, alertTitle, alertDescription, getString(R.string.button_okay), true).show()
    }

    /**
     * Sends the name change first and uploads the avatar only after it succeeds. With no name
     * value, it goes straight to the avatar upload. confirmedPayment is true only on the retry
     * started from the payment popup.
     */
    fun saveChanges(confirmedPayment: Boolean) {
        // Hide the soft keyboard before saving
        val activity = requireActivity()
        val currentFocus = activity.currentFocus
        if (currentFocus != null) {
            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            currentFocus.clearFocus()
        }

        // A missing displayName entry means the name was not edited, so no profile request is
        // sent.
        val newNameValue: String? = (this._binding!!.text as HBRecyclerView).getAdapter().getInputValues()["displayName"] as String?
        val updateMap: HashMap<String, Any> = hashMapOf()

        if (newNameValue != null) {
            updateMap["n"] = newNameValue
        }

        if (updateMap.size > 0) {
            if (confirmedPayment) {
                // The pay flag is added only on the retry from the code 14 popup, after the user
                // has agreed to the cost.
                updateMap["pay"] = true
            }

            presentLoader(null)
            RequestWrapper.editProfile(this, updateMap,
                RequestWrapper(this,  {
                    removeLoader()

                    if (it.isSuccess()) {
                        if (!uploadAvatarIfChanged()) {
                            showSuccessMessage()
                        }
                    } else {
                        when (it.theErrorCode) {
                            // Codes 2 and 5 show the invalid-name alert with the name the user
                            // typed.
                            2, 5 -> {
                                val attemptedName = (_binding!!.text as HBRecyclerView).getAdapter().getInputValues()["displayName"] as String
                                val alertTitle = getString(R.string.error_invalid_displayname_title)
                                val alertDescription = getString(R.string.error_invalid_displayname_message, attemptedName)

                                AlertPopup.withSingleButton(this@ProfileEditFragment, alertTitle, alertDescription, getString(R.string.button_okay)).show()
                            }

                            // Code 14 offers to pay the configured cost in the configured
                            // currency; confirming calls saveChanges(true).
                            14 -> {
                                    val currencyId = AppParams.getInstance().get(0, "namechange_currency")
                                    val theCost = AppParams.getInstance().get(0, "namechange_cost")

                                    val currencyName = getCurrencyTranslation(ShopManager.CurrencyType.fromInt(currencyId), theCost)
                                    val alertTitle = getString(R.string.popup_name_change_title)
                                    val alertDescription = getString(R.string.popup_name_change_message)

                                    val popupButtons: ArrayList<OverlayAction> = arrayListOf(
                                            OverlayAction(getString(R.string.button_confirm_payment, currencyName), { this.saveChanges(true) }),
                                            OverlayAction(getString(R.string.button_no_thanks), null)
                                    )

                                    AlertPopup(this, alertTitle, alertDescription, popupButtons).show()
                            }

                            else -> {
                                val nameChangeLabel = getString(R.string.feature_name_change)
                                val nameChangeCost = AppParams.getInstance().get(0, "namechange_cost")
                                // Every other code is passed to the shared purchase handler, with
                                // a callback for the name-change purchase and a route to the shop.
                                handleServerResponse(this, it.theErrorCode, nameChangeLabel, nameChangeCost, NameChangePurchaseCallback(this), { findNavController().safeNavigate(R.id.global_to_shop) })
                            }
                        }
                    }
                })
            )
        } else {
            uploadAvatarIfChanged()
        }
    }

    /**
     * Deletion takes two confirmations. Called with null, it asks first and requests a deletion
     * code; called with that code, it asks again and runs the deletion action.
     */
    fun removeProfile(code: String?) {
        if (code != null) {
            val alertTitle = getString(R.string.popup_account_deletion_title)
            val alertDescription = getString(R.string.popup_account_deletion_confirm_message)

            val popupButtons: ArrayList<OverlayAction> = arrayListOf(
                OverlayAction(getString(R.string.button_delete_profile), VisitUrlAction(13, this, code)),
                OverlayAction(getString(R.string.button_no_cancel), null)
            )

            AlertPopup(this, alertTitle, alertDescription, popupButtons, true).show()
        } else {
            val alertTitle = getString(R.string.popup_account_deletion_title)
            val alertDescription = getString(R.string.popup_account_deletion_message, User.getInstance().theUserInfo.theDisplayName)

            val popupButtons: ArrayList<OverlayAction> = arrayListOf(
                OverlayAction(getString(R.string.button_yes_please), {
                    presentLoader(null)
                    (User.getInstance().theRemoteUser as RemoteUser).sendRequest(
                        Request(null, "account/requestDeletion"),
                        RequestWrapper(this,  {
                            removeLoader()

                            if (it.isSuccess()) {
                                // optString gives a non-null string, so a successful request
                                // always reaches the second confirmation.
                                this.removeProfile(it.theData.optString("code"))
                            } else {
                                // Code 253 sends the user to WelcomeActivity, and finishAffinity
                                // closes this task's activities.
                                if (it.theErrorCode == 253) {
                                    requireActivity().startActivity(Intent(context, WelcomeActivity::class.java))
                                    requireActivity().finishAffinity()
                                } else {
                                    showProfileDeletionError()
                                }
                            }
                        })
                    )
                }),
                OverlayAction(getString(R.string.button_no_cancel), null)
            )

            AlertPopup(this, alertTitle, alertDescription, popupButtons).show()
        }
    }

    /**
     * Pads the root by the keyboard's height so the list and button stay above it; when the
     * keyboard is hidden, the bottom inset is 0 and the padding drops back. The insets are
     * returned unconsumed.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        super.onApplyWindowInsets(v, insets)
        val rootInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

        val rootView = this._binding!!.root
        rootView.setPadding(rootView.paddingLeft, rootView.paddingTop, rootView.paddingRight, rootInsets.bottom)

        return insets
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Builds the binding by hand from the edit-profile layout; missingId follows the lookup in
        // progress so the exception names the first view that was not found.
        val view = inflater.inflate(R.layout.screen_edit_profile, container, false)

        var missingId = R.id.appbar
        val appBar = ViewBindings.findChildViewById<AppBar>(view, R.id.appbar)
        if (appBar != null) {
            missingId = R.id.button_action
            val buttonAction = ViewBindings.findChildViewById<HBButton>(view, R.id.button_action)
            if (buttonAction != null) {
                missingId = R.id.list
                val list = ViewBindings.findChildViewById<HBRecyclerView>(view, R.id.list)
                if (list != null) {
                    // The button becomes the binding's container field and the list becomes its
                    // text field, so every later _binding!!.text and _binding!!.container refers
                    // to these two views.
                    this._binding = ScreenLegalBinding(view as ConstraintLayout, appBar, buttonAction, list, 3)

                    this.appbar = appBar

                    this.appbar.title.setText(R.string.edit_profile_title)
                    this.appbar.toolbar.setNavigationIcon(R.drawable.ic_back)

                    val layoutManager = LinearLayoutManager(context)
                    (this._binding!!.text as HBRecyclerView).layoutManager = layoutManager
                    // The bottom action button starts the account deletion flow.
                    this._binding!!.container.setOnClickListener { removeProfile(null) }

                    return this._binding!!.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is built here because it needs the binding from onCreateView.
        this.buildList()

        val buttonDone = this._binding!!.container
        // Bottom padding equal to the button's height keeps the last rows from sitting under the
        // button.
        // The padding is applied once the button has been measured.
        buttonDone.post {
            // The posted block can run after onDestroyView has cleared the binding, so it stops in
            // that case.
            val binding = this._binding ?: return@post
            binding.text.setPadding(
                    binding.text.paddingLeft,
                    binding.text.paddingTop,
                    binding.text.paddingRight,
                    buttonDone.height
            )
        }

        // Registered once per view; onDestroyView unregisters it.
        registerReceiver(this.onUserLinkedAuthUpdate, arrayOf("WordOnUserLinkedAuthUpdateNotification"))
    }

    override fun onDestroyView() {
        // Unregistered before the binding is cleared, so a late broadcast cannot run buildList
        // without a binding.
        unregisterReceiver(this.onUserLinkedAuthUpdate)

        this._binding = null
        super.onDestroyView()
    }

    /** The power-of-two downscale that brings the picture's shorter side nearest above the uploaded avatar's size. */
    fun calculateInSampleSize(options: BitmapFactory.Options): Int {
        val avatarSize = 512
        var sampleSize = 1
        // Example: for a 4000×3000 picture the shorter side is 3000; 3000/2 = 1500 and 3000/4 =
        // 750 are both at least 512, so the loop doubles twice, but 3000/8 = 375 stops it, giving
        // 4 and a 1000×750 decode. If the bounds pass failed and left negative sizes, the loop
        // never runs and the result is 1.
        while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= avatarSize) {
            sampleSize *= 2
        }
        return sampleSize
    }

    /** The picture turned upright as its EXIF orientation tells; a picture that could not be decoded is an I/O failure. */
    fun rotateImageIfRequired(inputStream: InputStream?, image: Bitmap?): Bitmap {
        if (image == null || inputStream == null) {
            throw IOException("The picture could not be read")
        }
        // Orientations other than the three rotations, including normal, undefined and the
        // mirrored ones, return the bitmap unchanged.
        val degrees = when (ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return image
        }
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // A 90 or 270 degree turn swaps the sides, so a 1000×750 bitmap comes back as 750×1000;
        // the true flag filters while turning.
        return Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
    }
}
