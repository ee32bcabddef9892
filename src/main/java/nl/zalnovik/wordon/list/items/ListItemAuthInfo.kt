package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.authenticators.Authenticator

/**
 * A linked login (type "AuthEmail", "AuthFB" or "AuthSIWA") with its description. The callback
 * runs on a tap; theRemoveFlag is set while it runs for a tap on the remove icon.
 */
class ListItemAuthInfo(
    @JvmField val theType: String,
    label: String?,
    @JvmField val theAuthEnabled: Boolean,
    callback: IListItemCallback?
) : ListItem(R.layout.list_item_auth_info, null, null, 0, callback) {

    @JvmField var theRemoveFlag = false

    init {
        theLabel = label
    }

    /** The id the authenticators and the server give this login: "e" e-mail, "f" Facebook, "a" Sign in with Apple. */
    val authId: String get() = when (theType) { "AuthEmail" -> "e"; "AuthFB" -> "f"; else -> "a" }
    fun getIsEmailAuth() = theType == "AuthEmail"
    fun getIsFacebookAuth() = theType == "AuthFB"
    fun getIsSIWAAuth() = theType == "AuthSIWA"
    fun getIsEnabled() = theAuthEnabled
    /** The login the player is signed in with now. */
    fun getIsPrimary() = (User.getInstance().theAuthenticator as Authenticator?)?.authId == authId
    fun getDescription(): String? = theLabel

    fun onClick() {
        theOnClickCallback?.listItemCallback(this)
    }

    fun onRemoveTap() {
        theRemoveFlag = true
        onClick()
        theRemoveFlag = false
    }

    /** The remove icon's word shows with the trash icon only: not on the main login's, nor on a login not linked. */
    override fun createView(view: View): ListItemBaseHolder = object : ListItemAuthInfoHolder(view) {
        override fun process(data: ListItemBase) {
            super.process(data)
            val auth = data as ListItemAuthInfo
            view.findViewById<View>(R.id.list_item_remove_word).visibility = if (auth.getIsEnabled() && !auth.getIsPrimary()) View.VISIBLE else View.GONE
        }
    }
}
