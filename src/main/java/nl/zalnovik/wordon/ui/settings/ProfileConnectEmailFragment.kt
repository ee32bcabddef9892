/*
 * Builds the email-connection screen of profile settings and handles its submit. onCreateView
 * decodes the navigation argument into theData and picks one of three form types, based on whether
 * email is already enabled and which authenticator the current user has. It then fills the list
 * with a header, the fields from getInputFields, a submit button and a footer. Each button runs
 * validateForm, which reads the list's input values into theForm and either shows an alert and
 * returns false on the first problem, or stores an encoded password under passwordEncoded and
 * returns true. The button then shows a loader and sends an edit, link or authenticator-switch
 * request, and on failure handleError turns the response's error code into an alert.
 */
package nl.zalnovik.wordon.ui.settings

import air.com.flaregames.wordon.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.navigation.fragment.navArgs

import org.json.JSONException
import org.json.JSONObject

import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.list.items.ListItemInput
import nl.zalnovik.wordon.net.RequestWrapperCallback
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.tip.TipManager
import nl.zalnovik.wordon.user.RemoteUserLambda0
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.authenticators.EmailAuthenticator
import nl.zalnovik.wordon.user.authenticators.GuestAuthenticator

import nl.zalnovik.wordon.net.RequestWrapper.switchAuthenticator

import unnamed.FooterHelper

/**
 * Relies on members it uses but does not declare here, such as theData, theForm, binding, appbar
 * and the loader, leave and form-value helpers, and only decides which fields to show and how to
 * check and submit them.
 */
class ProfileConnectEmailFragment : ProfileConnectFragment() {

  /**
   * Which variant of the form is on screen; getInputFields, validateForm and handleError all
   * branch on it.
   */
  enum class FormType {
    Unknown,
    Update,
    Switch,
    Link
  }

  /**
   * Stays Unknown only until onCreateView sets it. The three branches there cover every
   * combination of isEmailEnabled and the authenticator type, so after that it is always Update,
   * Switch or Link.
   */
  var theFormType: FormType = FormType.Unknown

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    val rootView = super.onCreateView(inflater, container, savedInstanceState)
    // Delegated to the navArgs helper, so the arguments are read from the fragment's arguments
    // bundle when first accessed here.
    val navArgs: ProfileConnectEmailFragmentArgs by navArgs()
    // authenticatorInfo is a JSON string. If it fails to parse, the catch yields null and the !!
    // throws a NullPointerException, so the screen is never built without theData.
    theData =
        (try {
          TipManager(JSONObject(navArgs.authenticatorInfo))
        } catch (e: JSONException) {
          null
        })!!
    appbar.title.text = getString(R.string.edit_profile_email_title)

    val items = ArrayList<ListItemBase>()
    // Update: email is already enabled and the user signs in with it, so the form edits the stored
    // address and/or password.
    if (theData.isEmailEnabled && User.getInstance().theAuthenticator is EmailAuthenticator) {
      // Must be set before getInputFields is called, since that method picks its fields from
      // theFormType.
      theFormType = FormType.Update

      // Header: Edit Email
      items.add(ListItemHeader(getString(R.string.edit_profile_email_settings), 2))

      // Edit email address and/or password
      items.addAll(getInputFields())

      // Button: Save changes
      items.add(
          ListItem(
              getString(R.string.button_save_changes),
              2,
              IListItemCallback {
                // validateForm also writes passwordEncoded into theForm, so it has to run before
                // that key is read below.
                if (validateForm()) {
                  presentLoader(null)

                  val email: String = getFormValueAsString("emailAddress")
                  val passwordEncoded: String = getFormValueAsString("passwordEncoded")

                  // Runs when the request completes. The loader is removed first in both outcomes;
                  // then the screen is left with a success message, or the error code goes to
                  // handleError.
                  val callback =
                      IRequestCallback { response: Response ->
                        removeLoader()

                        if (response.isSuccess) {
                          leaveScreenWithMessage(
                              getString(R.string.edit_profile_email_edit_success_title),
                              getString(R.string.edit_profile_email_edit_success_message),
                          )
                        } else {
                          handleError(response.theErrorCode)
                        }
                      }

                  // Send request to update email address and/or password
                  val requestData = HashMap<String, String>()
                  // Only filled fields are sent, so a user can change just the address or just the
                  // password. For example, a new password with blank email fields sends only ep.
                  if (email.isNotEmpty()) requestData["e"] = email
                  if (passwordEncoded.isNotEmpty()) requestData["ep"] = passwordEncoded
                  User.getInstance()
                      .theRemoteUser
                      .sendRequest(
                          Request(requestData, "user/editProfile"),
                          RequestWrapperCallback(email, passwordEncoded, this, callback),
                      )
                }
              },
          )
      )
    } else if (theData.isEmailEnabled && User.getInstance().theAuthenticator !is EmailAuthenticator)
    {
      // Switch: email is enabled on the account but the current session uses another
      // authenticator. The user only confirms the email password, and the address comes from
      // theData.
      theFormType = FormType.Switch

      // Header: Switch Authenticator
      items.add(ListItemHeader(getString(R.string.edit_profile_header_status), 2))

      // Request and validate previous password
      items.addAll(getInputFields())

      // Button: Activate email connection
      items.add(
          ListItem(
              getString(R.string.edit_profile_button_activate_connection),
              2,
              IListItemCallback {
                if (validateForm()) {
                  presentLoader(null)

                  // Switch to EmailAuthenticator
                  switchAuthenticator(
                      this,
                      EmailAuthenticator(
                          theData.emailAddress,
                          getFormValueAsString("passwordEncoded"),
                          null,
                      ),
                      IRequestCallback { response: Response ->
                        removeLoader()

                        if (response.isSuccess) {
                          leaveScreenWithMessage(
                              getString(R.string.popup_profile_auth_primary_title),
                              getString(R.string.popup_profile_auth_primary_message),
                          )
                        } else {
                          handleError(response.theErrorCode)
                        }
                      },
                  )
                }
              },
          )
      )
    } else if (!theData.isEmailEnabled) {
      // Link: no email is connected yet, so the user supplies an address and password, and a guest
      // also supplies a display name.
      theFormType = FormType.Link

      // Header: Connect Email
      items.add(ListItemHeader(getString(R.string.edit_profile_header_connect), 0))

      // Input field Name
      if (User.getInstance().theAuthenticator is GuestAuthenticator) {
        // Only guests get a name field, prefilled with their current display name. For other users
        // validateForm skips the name check, and the n key is added only when that value is
        // non-empty.
        items.add(
            ListItemInput(
                96,
                getString(R.string.edit_profile_email_name),
                (User.getInstance().theUserInfo).theDisplayName,
                "",
                "displayName",
            ),
        )
      }

      // Input fields Email
      items.addAll(getInputFields())

      // Message
      items.add(ListItem(getString(R.string.edit_profile_email_message), 3))

      // Button: Link email connection
      items.add(
          ListItem(
              getString(R.string.edit_profile_button_connect_email),
              1,
              IListItemCallback {
                // Read after validation so the encoded password stored by validateForm is
                // available.
                if (validateForm()) {
                  val email: String = getFormValueAsString("emailAddress")
                  val passwordEncoded: String = getFormValueAsString("passwordEncoded")
                  val displayName: String = getFormValueAsString("displayName")
                  presentLoader(null)

                  // Callback
                  val callback = RemoteUserLambda0(7, this, email)

                  // Request data
                  val requestData = HashMap<String, String>()
                  // Unlike Update, both e and ep are always sent here, because validateForm has
                  // required all four credential fields for Link.
                  requestData["e"] = email
                  requestData["ep"] = passwordEncoded
                  if (displayName.isNotEmpty()) requestData["n"] = displayName

                  // Send request to link email address with account
                  User.getInstance()
                      .theRemoteUser
                      .sendRequest(
                          Request(requestData, "user/linkEmail"),
                          RequestWrapperCallback(this, callback, email, passwordEncoded),
                      )
                }
              },
          )
      )
    }
    // Added after every branch's items, so the footer always ends the list.
    FooterHelper.addFooter(items)

    // Set items to the RecyclerView
    (binding.list as HBRecyclerView).adapter.setData(items)

    return rootView
  }

  /**
   * The field keys here are the ones validateForm and the click handlers read back. Switch asks
   * for a single password, while the other forms get two email fields prefilled with
   * theData.emailAddress and two empty password fields.
   */
  fun getInputFields(): ArrayList<ListItemBase> {
    val inputFields = ArrayList<ListItemBase>()
    if (theFormType == FormType.Switch) {
      // Field: Password
      inputFields.add(
          ListItemInput(
              128,
              getString(R.string.form_placeholder_password),
              "",
              "",
              "password",
          )
      )
    } else {
      // Field: Email1
      inputFields.add(
          ListItemInput(
              32,
              getString(R.string.edit_profile_email_email1),
              theData.emailAddress,
              "",
              "emailAddress",
          )
      )
      // Field: Email2
      inputFields.add(
          ListItemInput(
              32,
              getString(R.string.edit_profile_email_email2),
              theData.emailAddress,
              "",
              "emailAddressRepeated",
          )
      )
      // Field: Password1
      val msg1 =
          if (!theData.isEmailEnabled)
              // The length hint appears only on the Link form, where email is not enabled yet;
              // Update shows no hint.
              getString(R.string.edit_profile_email_password_length_recommendation)
          else ""
      inputFields.add(
          ListItemInput(
              128,
              getString(R.string.edit_profile_email_password1),
              "",
              msg1,
              "password",
          )
      )
      // Field: Password2
      val msg2 =
          if (!theData.isEmailEnabled)
              getString(R.string.edit_profile_email_password_length_recommendation)
          else ""
      inputFields.add(
          ListItemInput(
              128,
              getString(R.string.edit_profile_email_password2),
              "",
              msg2,
              "passwordRepeated",
          )
      )
    }
    return inputFields
  }

  fun validateForm(): Boolean {
    // Refreshes theForm from the list adapter on each call, so values typed since the last attempt
    // are seen.
    theForm = (binding.list as HBRecyclerView).adapter.inputValues as HashMap<String, String>
    val email: String = getFormValueAsString("emailAddress")
    val email2: String = getFormValueAsString("emailAddressRepeated")
    var password: String = getFormValueAsString("password")
    val password2: String = getFormValueAsString("passwordRepeated")

    when (theFormType) {
      FormType.Update -> {
        // Email checks run only when either email field was filled, in this order: the two must
        // match, be at most 255 characters long, and then pass the format test.
        if (hasFormValue("emailAddress") || hasFormValue("emailAddressRepeated")) {
          if (email != email2) {
            AlertPopup.withSingleButton(
                    this,
                    getString(R.string.error_mismatch_email_title),
                    getString(R.string.error_mismatch_email_message),
                    getString(R.string.button_okay),
                )
                .show()
            return false
          } else if (email.length > 255) {
            AlertPopup.withSingleButton(
                    this,
                    getString(R.string.error_email_too_long_title),
                    getString(R.string.error_email_too_long_message),
                    getString(R.string.button_okay),
                )
                .show()
            return false
          } else {
            val ix0 = email.indexOf('@')
            val ix1 = email.indexOf('.')
            if ((ix0 <= 0) || (ix0 >= email.length - 1) || (ix1 <= 0) || (ix1 >= email.length - 1))
                    {
                  AlertPopup.withSingleButton(
                          this,
                          getString(R.string.error_invalid_email_title),
                          getString(R.string.error_invalid_email_message),
                          getString(R.string.button_okay),
                      )
                      .show()
                  return false
                }
          }
        }
        // With both password fields blank, no passwordEncoded is stored and the form still
        // validates, so an email-only change goes through.
        if (hasFormValue("password") || hasFormValue("passwordRepeated")) {
          if (password != password2) {
            AlertPopup.withSingleButton(
                    this,
                    getString(R.string.error_mismatch_password_title),
                    getString(R.string.error_mismatch_password_message),
                    getString(R.string.button_okay),
                )
                .show()
            return false
          } else {
            // Save password encoded
            if (password.length > 255)
                // Only the first 255 characters are encoded; a 300-character password is cut to
                // characters 0 to 254 before convertPassword.
                password = password.substring(0, 255)
            val encodedPassword =
                EmailAuthenticator.convertPassword(password, 3)
            theForm["passwordEncoded"] = encodedPassword
          }
        }
        return true
      }
      FormType.Switch -> {
        // Switch has only the password field, so there is no repeat to compare. A missing password
        // shows the credentials alert and falls through to the final return false.
        if (hasFormValue("password")) {
          // Save password encoded
          if (password.length > 255)
              password = password.substring(0, 255)
          val encodedPassword =
              EmailAuthenticator.convertPassword(password, 3)
          theForm["passwordEncoded"] = encodedPassword
          return true
        } else {
          // Missing credentials
          AlertPopup.withSingleButton(
                  this,
                  getString(R.string.edit_profile_email_info_missing_title),
                  getString(R.string.edit_profile_email_credentials_missing_message),
                  getString(R.string.button_okay),
              )
              .show()
        }
      }
      // Link checks run in order: display name for guests, all four credential fields present,
      // email length, email format, email match, then password match. Only the final success
      // returns true; the other alerts fall through to return false below.
      FormType.Link -> {
        // Display name missing
        if (!hasFormValue("displayName")) {
          if (User.getInstance().theAuthenticator is GuestAuthenticator) {
            AlertPopup.withSingleButton(
                    this,
                    getString(R.string.edit_profile_email_info_missing_title),
                    getString(R.string.edit_profile_email_name_missing_message),
                    getString(R.string.button_okay),
                )
                .show()
            return false
          }
        }
        // Missing credentials
        if (
            !hasFormValue("emailAddress") ||
                !hasFormValue("emailAddressRepeated") ||
                !hasFormValue("password") ||
                !hasFormValue("passwordRepeated")
        ) {
          AlertPopup.withSingleButton(
                  this,
                  getString(R.string.edit_profile_email_info_missing_title),
                  getString(R.string.edit_profile_email_credentials_missing_message),
                  getString(R.string.button_okay),
              )
              .show()
          return false
        } else if (email.length > 255) {
          AlertPopup.withSingleButton(
                  this,
                  getString(R.string.error_email_too_long_title),
                  getString(R.string.error_email_too_long_message),
                  getString(R.string.button_okay),
              )
              .show()
        } else {
          // Email address is invalid
          val ix0 = email.indexOf('@')
          val ix1 = email.indexOf('.')
          // Same format test as on the Update form, applied to the first '@' and first '.' of the
          // address.
          if ((ix0 <= 0) || (ix0 >= email.length - 1) || (ix1 <= 0) || (ix1 >= email.length - 1)) {
            AlertPopup.withSingleButton(
                    this,
                    getString(R.string.error_invalid_email_title),
                    getString(R.string.error_invalid_email_message),
                    getString(R.string.button_okay),
                )
                .show()
          } else if (email != email2) {
            // Email address mismatch
            AlertPopup.withSingleButton(
                    this,
                    getString(R.string.error_mismatch_email_title),
                    getString(R.string.error_mismatch_email_message),
                    getString(R.string.button_okay),
                )
                .show()
          } else {
            // Password mismatch
            if (password != password2) {
              AlertPopup.withSingleButton(
                      this,
                      getString(R.string.error_mismatch_password_title),
                      getString(R.string.error_mismatch_password_message),
                      getString(R.string.button_okay),
                  )
                  .show()
            } else {
              // Save password encoded
              if (password.length > 255)
                  password = password.substring(0, 255)
              val encodedPassword =
                  EmailAuthenticator.convertPassword(password, 3)
              theForm["passwordEncoded"] = encodedPassword
              return true
            }
          }
        }
      }
      // Not reached once onCreateView has set the type; if it is, validation simply fails.
      FormType.Unknown -> {
        /* Do nothing */
      }
    }
    // Reached by every branch that showed an alert without returning, and by Unknown.
    return false
  }

  /**
   * Maps the error code from a failed response to an alert. Codes 2 to 5 get specific messages
   * filled in from the current form values, and every other code gets the generic save-failed
   * alert.
   */
  fun handleError(errorCode: Int) {
    when (errorCode) {
      2 -> {
        // Invalid display name
        AlertPopup.withSingleButton(
                this,
                getString(R.string.error_invalid_displayname_title),
                getString(
                    R.string.error_invalid_displayname_message,
                    getFormValueAsString("displayName"),
                ),
                getString(R.string.button_okay),
            )
            .show()
      }
      3 -> {
        // Invalid email address
        AlertPopup.withSingleButton(
                this,
                getString(R.string.error_invalid_email_title),
                getString(R.string.error_invalid_email_message),
                getString(R.string.button_okay),
            )
            .show()
      }
      // The message quotes the emailAddress form value, or theData's email on the Switch form.
      4 -> {
        // Invalid email password
        AlertPopup.withSingleButton(
                this,
                getString(R.string.error_invalid_password_title),
                getString(
                    R.string.popup_profile_auth_switch_wrong_password,
                    if (theFormType == FormType.Switch) theData.emailAddress
                    else getFormValueAsString("emailAddress"),
                ),
                getString(R.string.button_okay),
            )
            .show()
      }
      // The name shown is the one typed on the form if present, otherwise the user's current
      // display name, followed by the typed email address.
      5 -> {
        // Account already exists
        AlertPopup.withSingleButton(
                this,
                getString(R.string.error_already_exists_title),
                getString(
                    R.string.error_already_exists_message,
                    if (hasFormValue("displayName")) getFormValueAsString("displayName")
                    else User.getInstance().theUserInfo.theDisplayName,
                    getFormValueAsString("emailAddress"),
                ),
                getString(R.string.button_okay),
            )
            .show()
      }
      else -> {
        // Error saving changes
        AlertPopup.withSingleButton(
                this,
                getString(R.string.error_failed_to_save_title),
                getString(R.string.error_failed_to_save_message),
                getString(R.string.button_okay),
                true,
            )
            .show()
      }
    }
  }
}
