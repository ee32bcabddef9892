/*
 * Acts as one shared callback object for many asynchronous results: server request replies, social
 * login and friend loading, shop purchases, reward claims and billing purchase queries. It
 * implements five listener interfaces. The constructor's classId picks which branch of each
 * handler runs, and first and second carry the context that branch casts them to, usually a
 * fragment or service plus a callback, item or input string. Most branches remove a loader, show a
 * popup chosen by success and error code, and then pass the outcome on to a wrapped callback if
 * there is one. The authentication branch creates a new instance with classId 15 to handle a
 * repeated login.
 */
package nl.zalnovik.wordon.user

import air.com.flaregames.wordon.R

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.Purchase
import com.facebook.GraphResponse

import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.Language
import nl.zalnovik.wordon.game.VersusGameEndResultData
import nl.zalnovik.wordon.interfaces.ICallbackResult
import nl.zalnovik.wordon.list.items.ListItemAuthInfo
import nl.zalnovik.wordon.list.items.ListItemSwitch
import nl.zalnovik.wordon.list.items.ListItemSwitchHolder
import nl.zalnovik.wordon.net.commData.RequestRef
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overlays.popups.GiftReceivedPopup
import nl.zalnovik.wordon.overlays.popups.ItemsReceivedPopup
import nl.zalnovik.wordon.overview.ChallengeOverviewItemData
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.overview.VersusOverviewItemData
import nl.zalnovik.wordon.players.ManagedPlayerList
import nl.zalnovik.wordon.purchase.IABManager
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.purchase.interfaces.IPurchaseCallback
import nl.zalnovik.wordon.purchase.interfaces.IPurchaseTaskCallback
import nl.zalnovik.wordon.purchase.items.BuyableShopItem
import nl.zalnovik.wordon.purchase.items.LayoutShopItem
import nl.zalnovik.wordon.social.FriendService
import nl.zalnovik.wordon.social.SNFacebook
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.social.SocialResponse
import nl.zalnovik.wordon.social.interfaces.ISocialResponseCallback
import nl.zalnovik.wordon.ui.components.HBEditText
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.ui.game.GameFragment
import nl.zalnovik.wordon.ui.game.discardResultAction
import nl.zalnovik.wordon.ui.overview.OverviewChallengeFragment
import nl.zalnovik.wordon.ui.overview.OverviewFragmentDirections
import nl.zalnovik.wordon.ui.overview.challengeRetryAction
import nl.zalnovik.wordon.ui.overview.enterGameAction
import nl.zalnovik.wordon.ui.profile.ProfileFragment
import nl.zalnovik.wordon.ui.settings.ProfileConnectEmailFragment
import nl.zalnovik.wordon.ui.settings.ProfileConnectFacebookFragment
import nl.zalnovik.wordon.ui.settings.ProfileEditFragment
import nl.zalnovik.wordon.ui.settings.SettingsFragment
import nl.zalnovik.wordon.ui.shop.ShopSectionFragment
import nl.zalnovik.wordon.ui.versus.VersusGameResultFragment
import nl.zalnovik.wordon.ui.versus.VersusGameResultFragmentArgs
import nl.zalnovik.wordon.ui.welcome.ForgotPasswordFragment
import nl.zalnovik.wordon.user.authenticators.Authenticator
import nl.zalnovik.wordon.user.inventory.InventoryItem
import nl.zalnovik.wordon.user.inventory.`Inventory$$ExternalSyntheticLambda1` as inventoryRewardAction
import nl.zalnovik.wordon.user.RemoteUserLambda2 as AuthRetryRunnable
import nl.zalnovik.wordon.utils.QuickPurchase.handleServerResponse
import nl.zalnovik.wordon.utils.VisitUrlAction
import nl.zalnovik.wordon.utils.safeNavigate

import org.json.JSONArray

import unnamed.sendBattleInviteAction

/**
 * classId selects the branch in each handler, and first and second are untyped context values that
 * the branch casts with unchecked `as`. The creator must pair each classId with matching types, or
 * the cast throws when the response arrives. Any classId not named in a handler's `when` goes to
 * that handler's else branch. onPurchaseResult and onQueryPurchasesResponse ignore classId
 * entirely.
 */
class RemoteUserLambda0 (val classId: Int, val first: Any?, val second: Any?) : IRequestCallback, PurchasesResponseListener, ISocialResponseCallback, IPurchaseCallback, IPurchaseTaskCallback {

    /**
     * classId 3 rebuilds the SNFacebook friend list from a Graph response and then passes the
     * response on. Every other id treats the response as the result of linking Facebook on
     * ProfileConnectFacebookFragment.
     */
    override fun callbackWithResult(response: SocialResponse) {
        when(this.classId) {
            3 -> {
                val service = this.first as SNFacebook
                val finalCallback = this.second as ISocialResponseCallback
                if (response.isSuccess) {
                    // On success, theResult must be a GraphResponse. Its JSON object may be null,
                    // and then data stays null and no friend list is built.
                    val jsonResponse = (response.theResult as GraphResponse).getJSONObject()
                    var data: JSONArray? = null
                    if (jsonResponse != null) {
                        // optJSONArray gives null when "data" is missing or is not an array.
                        data = jsonResponse!!.optJSONArray("data")
                    }

                    // Construct friends list from data.
                    if (data != null) {
                        // The friend list is replaced only when data is present, so a success
                        // without "data" keeps the previous friends.
                        service.theFriends = ArrayList()
                        for (i in 0 until data.length()) {
                            // Entries for which createProfileFromData returns null are skipped.
                            // For example, 5 entries with one that cannot be read yield 4 friends.
                            val p = SNFacebook.createProfileFromData(data.optJSONObject(i))
                            if (p != null)
                                service.theFriends.add(p)
                        }
                    }
                }
                // Runs after the list is updated and for both success and failure, so the caller
                // always hears back and sees the new friends on success.
                finalCallback.callbackWithResult(response)
            }
            else -> {
                val fragment = this.first as ProfileConnectFacebookFragment
                val callback = this.second as ICallbackResult<Any?>
                // Removed before either outcome, so no path leaves the loader showing.
                fragment.removeLoader()
                if (response.isSuccess) {
                    // Linked.
                    callback.invoke(null)
                } else {
                    // Any error code other than 2 gets the generic link error popup.
                    if (response.theErrorCode == 2) {
                        // User cancelled login.
                        val title = fragment.getString(R.string.edit_profile_facebook_link_cancel_title)
                        val message = fragment.getString(R.string.edit_profile_facebook_link_cancel_message)
                        val ok = fragment.getString(R.string.button_okay)
                        AlertPopup.withSingleButton(fragment, title, message, ok).show()
                    } else {
                        // Error.
                        val title = fragment.getString(R.string.edit_profile_facebook_link_error_title)
                        val message = fragment.getString(R.string.edit_profile_facebook_link_error_message)
                        val ok = fragment.getString(R.string.button_okay)
                        AlertPopup.withSingleButton(fragment, title, message, ok).show()
                    }
                }
            }
        }
    }

    /**
     * Handles a purchase result for three screens. In each case,
     * ShopManager.handlePurchaseResponse with the bought item id decides whether the follow-up
     * action runs. classId 4 is the game screen, 10 is profile editing, and any other id is a shop
     * section.
     */
    override fun callback(response: SocialResponse) {
        when(this.classId) {
            4 -> {
                val fragment = this.first as GameFragment
                val finalBought = this.second as BuyableShopItem
                // Once the purchase goes through, swapAll runs on the game controller with the
                // fragment's onDiscardResult.
                if (ShopManager.handlePurchaseResponse(fragment, response, finalBought.theItemId)) {
                    fragment.gameController.swapAll(fragment.onDiscardResult)
                }
            }
            10 -> {
                val fragment = this.first as ProfileEditFragment
                val finalBought = this.second as BuyableShopItem
                if (ShopManager.handlePurchaseResponse(fragment, response, finalBought.theItemId)) {
                    // Saves the profile changes again, now with true, after the item was bought.
                    fragment.saveChanges(true)
                }
            }
            else -> {
                val fragment = this.first as ShopSectionFragment
                val finalBought = this.second as BuyableShopItem
                // fragment.fragment is the hosting screen and may be null. In that case the loader
                // call is skipped, and handlePurchaseResponse receives null.
                fragment.fragment?.removeLoader()
                if (ShopManager.handlePurchaseResponse(fragment.fragment, response, finalBought.theItemId)) {
                    val title = fragment.getString(R.string.popup_purchased_title)
                    val message = fragment.getString(R.string.popup_purchased_description)
                    // theResult is cast to a nullable list of LayoutShopItem and passed to the
                    // popup unchanged.
                    val items = response.theResult as ArrayList<LayoutShopItem>?
                    ItemsReceivedPopup(fragment, title, message, items, sendBattleInviteAction(fragment, 13)).show()
                } else {
                    // On failure, the inventory values in the screen's app bar are unlocked. This
                    // is skipped when there is no screen or no inventory.
                    val screen = fragment.fragment
                    if (screen != null) {
                        val inventory = screen.appbar.getInventory()
                        if (inventory != null) {
                            inventory.unlockValues()
                        }
                    }
                }
            }
        }

    }

    /**
     * The reward claim result. first is the screen and second is the InventoryItem being claimed.
     * The loader is removed before any popup.
     */
    override fun onPurchaseResult(result: Response) {
        val fragment = this.first as ScreenFragment
        val reward = this.second as InventoryItem
        fragment.removeLoader()
        // Both a zero error code and isSuccess are required. Either one failing shows the claim
        // error popup.
        if (result.theErrorCode == 0 && result.isSuccess) {
            val giftTree = result.theData.optJSONArray("gift")

            // Reward claimed. Update result view.
            val itemBuyable = ShopManager.getInstance().getShopItemByItemId(reward.theId) as BuyableShopItem
            // stringValue is a comma-separated list of item ids. dropLastWhile removes trailing
            // empty parts, so "a,b," gives [a, b] and an empty string gives an empty array.
            val itemIds = itemBuyable.stringValue.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            val items = ShopManager.getInstance().getShopItemsByIdList(itemIds)
            // A non-empty "gift" array selects the gift popup, with the reward's remaining units.
            // A missing or empty array falls through to the items popup.
            if (giftTree != null && giftTree.length() > 0) {
                // Gift.
                val buttonAction = inventoryRewardAction(0, result)
                GiftReceivedPopup(fragment, giftTree, reward.theUnitsLeft, items, buttonAction).show()
            } else {
                // Items.
                val buttonAction = inventoryRewardAction(1, result)
                ItemsReceivedPopup(fragment, itemBuyable.theTitle, itemBuyable.theDescription,
                    items, buttonAction).show()
            }
        } else {
            val title = fragment.getString(R.string.reward_claim_error_title)
            val message = fragment.getString(R.string.reward_claim_error_message)
            val ok = fragment.getString(R.string.button_okay)
            AlertPopup.withSingleButton(fragment, title, message, ok, true, null).show()
        }
    }

    /**
     * The optional callback first receives whether the billing response code was OK. Then the
     * purchases are queried again on the manager, whatever the result. The purchases list passed
     * in is not read here.
     */
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        val service = this.first as IABManager
        val callback = this.second as ICallbackResult<Any?>?
        if (callback != null) callback.invoke(result.responseCode == BillingResponseCode.OK)
        service.queryPurchases()
    }

    /**
     * Dispatches a server Response on classId. Each branch casts first and second to the types it
     * expects, as listed in the class comment.
     */
    override fun onResponse(response: Response) {
        when(this.classId) {
            0 -> {
                // classId 0 handles the authentication reply. initialAuth may be null.
                val user = this.first as RemoteUser
                val initialAuth = this.second as Authenticator?
                if (response.isSuccess) {
                    // Authenticated. Store result.
                    user.onAuthenticated(initialAuth, response.theData)
                } else {
                    // On failure the error code picks the recovery. 248 suspends the protocol's
                    // transport if a protocol exists. 252 breaks the session. 999 schedules a
                    // retry. Any other code starts a fresh login.
                    when (response.theErrorCode) {
                        248 -> {
                            // Suspend the transport.
                            val protocol = user.theProtocol
                            if (protocol != null) {
                                protocol.theTransport.suspend()
                            }
                        }
                        252 -> {
                            // theDelegate is asserted non-null here, so a user without a delegate
                            // throws on this code.
                            user.theDelegate!!.breakSession()
                        }
                        999 -> {
                            // The retry is posted to the main handler instead of run inline, so it
                            // runs later from the main thread's queue with the same user and
                            // authenticator.
                            user.theMainHandler.post(AuthRetryRunnable(0, user, initialAuth))
                        }
                        else -> {
                            // Clear the token, cancel the pending request and log in again.
                            if (initialAuth != null) {
                                // Without an authenticator, nothing happens for these codes. With
                                // one, its token is cleared before getLoginRequest(true) builds
                                // the new request.
                                initialAuth.theAuthToken = ""
                                // The replacement login reports to a classId 15 instance, which
                                // breaks the session if that login also fails.
                                val callback = RemoteUserLambda0(15, user, null)
                                val req = user.theAuthRequest
                                if (req != null) {
                                    // Clearing the old request's callback and cancelling its
                                    // timeout timer means the superseded request can no longer
                                    // notify this user. This must happen before theAuthRequest is
                                    // overwritten, or the reference would be lost.
                                    req.theCallback = null
                                    val timer = req.theTimeoutTimer
                                    if (timer != null) {
                                        timer.cancel()
                                        req.theTimeoutTimer = null
                                    }
                                    user.theAuthRequest = null
                                }
                                val r = initialAuth.getLoginRequest(true)
                                val auth = RemoteUserLambda1(user, initialAuth, callback, 1)
                                // Stored before sending, so a later failure can find and cancel
                                // this request the same way.
                                user.theAuthRequest = RequestRef(r, auth)
                                user.sendProtocolRequest(user.theAuthRequest!!)
                            }
                        }
                    }
                }
            }
            1 -> {
                // classId 1 feeds the server data into the player list, but only on success. The
                // callback always receives the success flag.
                val players = this.first as ManagedPlayerList
                val callback = this.second as ICallbackResult<Any?>
                if (response.isSuccess) players.process(response.theData)
                callback.invoke(response.isSuccess)
            }
            5 -> {
                // classId 5 handles the reply to starting or entering a challenge. The loader of
                // the hosting screen, if there is one, is removed first.
                val fragment = this.first as OverviewChallengeFragment
                val data = this.second as ChallengeOverviewItemData
                fragment.getFragment()?.removeLoader()
                if (response.isSuccess) {
                    // A success without an active game does nothing more.
                    if (data.activeGame != null) {
                        // Directly open the active game.
                        fragment.theSelectedOpponentIndex = data.theProgressIndex
                        fragment.findNavController().safeNavigate(
                            OverviewFragmentDirections.OverviewToGameChallenge(data.theObjectId))
                    }
                } else {
                    // Error 14 asks the player to confirm payment. The cost and currency read from
                    // AppParams set the currency text on the confirm button.
                    if (response.theErrorCode == 14) {
                        // Confirm.
                        val cost = AppParams.getInstance().get(0, "challenge_cost")
                        val currency = AppParams.getInstance().get(0, "challenge_currency")
                        val currencyName = Language.getCurrencyTranslation(
                            ShopManager.CurrencyType.fromInt(currency), cost)
                        val title = fragment.getString(R.string.popup_challenge_start_game_pay_title)
                        val message = fragment.getString(R.string.popup_challenge_start_game_pay_message)
                        val actions = arrayOf(
                            OverlayAction(fragment.getString(R.string.button_confirm_payment, currencyName),
                                enterGameAction(fragment, data, 0),
                                2),
                            OverlayAction(fragment.getString(R.string.button_no_thanks),
                                null, 6)
                        ).toList()
                        AlertPopup(fragment, title, message, actions).show()
                    } else {
                        // Error.
                        val feature = fragment.getString(R.string.feature_challenge_game)
                        val costParam = AppParams.getInstance().get(0, "challenge_cost")
                        // Other errors are left to handleServerResponse, which receives the
                        // feature name, the cost value and two actions built for this fragment.
                        handleServerResponse(fragment, response.theErrorCode, feature, costParam,
                            discardResultAction(fragment, data, 1),
                            challengeRetryAction(fragment, 2))
                    }
                }
            }
            6 -> {
                // classId 6 reports whether sending a report about a profile worked. The success
                // title includes that profile's display name.
                val fragment = this.first as ProfileFragment
                val profile = this.second as ProfileData
                if (response.isSuccess) {
                    val title = fragment.getString(R.string.popup_report_sent_title, profile.theDisplayName)
                    val message = fragment.getString(R.string.popup_report_sent_message)
                    val ok = fragment.getString(R.string.button_okay)
                    AlertPopup.withSingleButton(fragment, title, message, ok).show()
                } else {
                    val title = fragment.getString(R.string.popup_report_failed_title)
                    val message = fragment.getString(R.string.popup_report_failed_message)
                    val ok = fragment.getString(R.string.button_okay)
                    AlertPopup.withSingleButton(fragment, title, message, ok).show()
                }
            }
            7 -> {
                // classId 7 is the email link result. second is the entered email, which is shown
                // in the success message before the screen is left. Failures go to handleError
                // with the error code.
                val fragment = this.first as ProfileConnectEmailFragment
                val emailInput = this.second as String
                fragment.removeLoader()
                if (response.isSuccess) {
                    val title = fragment.getString(R.string.edit_profile_email_link_success_title)
                    val message = fragment.getString(R.string.edit_profile_email_link_success_message, emailInput)
                    fragment.leaveScreenWithMessage(title, message)
                } else {
                    fragment.handleError(response.theErrorCode)
                }
            }
            9 -> {
                // classId 9 handles removing a linked login. On success, the list is rebuilt
                // before the popup. Both popups name the link by its label.
                val fragment = this.first as ProfileEditFragment
                val linkItem = this.second as ListItemAuthInfo
                fragment.removeLoader()
                if (response.isSuccess) {
                    fragment.buildList()
                    val title = fragment.getString(R.string.popup_profile_auth_removed_title)
                    val message = fragment.getString(R.string.popup_profile_auth_removed_message, linkItem.theLabel)
                    val ok = fragment.getString(R.string.button_okay)
                    AlertPopup.withSingleButton(fragment, title, message, ok).show()
                } else {
                    val title = fragment.getString(R.string.popup_profile_auth_remove_failed_title)
                    val message = fragment.getString(R.string.popup_profile_auth_remove_failed_message, linkItem.theLabel)
                    val ok = fragment.getString(R.string.button_okay)
                    AlertPopup.withSingleButton(fragment, title, message, ok, true).show()
                }
            }
            11 -> {
                // classId 11 handles changing the online-status setting. The loader is removed
                // before either outcome.
                val settingsFragment = this.first as SettingsFragment
                val onlineStatusSwitch = this.second as ListItemSwitch
                settingsFragment.removeLoader()
                if (response.isSuccess) {
                    // Disable changing the switch for following events
                    onlineStatusSwitch.theInteractableFlag = false
                    // Disable switch if item is shown on screen
                    val vHolder = onlineStatusSwitch.theDelegate
                    if (vHolder != null) {
                        val holder = vHolder as ListItemSwitchHolder
                        holder.theSwitch.isEnabled = false

                        // Update switch listener in holder
                        holder.updateSwitchListener()
                    }
                } else {
                    // Roll back switch to previous state
                    onlineStatusSwitch.setSwitch(!(Social.getInstance().theFriends as FriendService).theDisabledOnlineStatusFlag)

                    // Show errorPopup
                    val title = settingsFragment.getString(R.string.popup_setting_failed_title)
                    val message = settingsFragment.getString(R.string.popup_setting_failed_message)
                    val ok = settingsFragment.getString(R.string.button_okay)
                    AlertPopup.withSingleButton(settingsFragment, title, message, ok, true).show()
                }
            }
            13 -> {
                // classId 13 loads the versus result screen. second holds the lazily resolved
                // navigation arguments.
                val resultFragment = this.first as VersusGameResultFragment
                val args = this.second as NavArgsLazy<*>

                // The loading flag is cleared and updateUI runs in every case. On failure, or when
                // "stats" is missing, the view shows whatever data the fragment already had.
                resultFragment.theIsLoading = false
                if (response.isSuccess) {
                    // Set data to view.
                    val matches = response.theData.optJSONObject("stats")
                    if (matches != null) {
                        // Looks up the overview item by the argument id. The nullable cast gives
                        // null when no object of that id exists.
                        resultFragment.theOverviewData = OverviewDataManager.getInstance().getObjectById((args.value as VersusGameResultFragmentArgs).id) as VersusOverviewItemData?
                        (args.value as VersusGameResultFragmentArgs).id
                        // Built from the argument chat id, three "stats" sub-objects and the
                        // "chat" object. optJSONObject yields null for any missing key.
                        resultFragment.theResultData = VersusGameEndResultData(
                            (args.value as VersusGameResultFragmentArgs).chatId,
                            matches.optJSONObject("y"),
                            matches.optJSONObject("o"),
                            matches.optJSONObject("g"),
                            response.theData.optJSONObject("chat")
                        )
                    }
                }

                resultFragment.updateUI()
            }
            // classId 14 handles the forgot-password request. second is the query the player
            // typed, which is reused in the unknown-account message.
            14 -> {
                // Result of forgot password request.
                val fragment = this.first as ForgotPasswordFragment
                val query = this.second as String
                fragment.removeLoader()
                if (response.isSuccess) {
                    // Got a valid result. Check if we've got a result.
                    val resultUrl = response.theData.optString("s", "")
                    if (resultUrl.isNotEmpty()) {
                        // Show result in popup.
                        val title = fragment.getString(R.string.forgot_password_request_success_title)
                        val message = fragment.getString(R.string.forgot_password_request_success_message, resultUrl)
                        val ok = fragment.getString(R.string.button_okay)
                        // The popup's button gets a VisitUrlAction built with the returned URL.
                        AlertPopup.withSingleButton(fragment, title, message, ok, false,
                            VisitUrlAction(
                                16,
                                fragment,
                                resultUrl
                            )
                        ).show()
                    } else {
                        // Empty result - just continue to reset password.
                        fragment.continueToReset(null)
                    }
                } else if (response.theErrorCode == 6) {
                    // Got unknown account error. Highlight input text field.
                    val title = fragment.getString(R.string.error_unknown_player_title)
                    val message = fragment.getString(R.string.error_unknown_player_message, query)
                    // The view binding is asserted non-null, so the fragment's view must still
                    // exist. badge is cast to HBEditText to mark it as invalid.
                    val binding = fragment._binding!!
                    fragment.notifyInvalidField(title, message, binding.badge as HBEditText)
                } else {
                    // Got some other error. Just throw a popup.
                    val title = fragment.getString(R.string.forgot_password_error_title)
                    val message = fragment.getString(R.string.forgot_password_error_message)
                    val ok = fragment.getString(R.string.button_okay)
                    AlertPopup.withSingleButton(fragment, title, message, ok, true).show()
                }
            }
            15 -> {
                // classId 15 is the callback for the repeated login started by classId 0. The
                // wrapped callback may be null.
                val user = this.first as RemoteUser
                val callback = this.second as ICallbackResult<Response>?
                // A failed login breaks the session, yet the callback, when there is one, still
                // receives the full response.
                if (!response.isSuccess) {
                    // Login failed. Disconnect.
                    user.theDelegate?.breakSession()
                }
                callback?.invoke(response)
            }
            17 -> {
                // classId 17 handles a tournament join reply. Each known error code gets its own
                // popup, and the optional callback then receives the raw response whether the join
                // worked or not.
                val fragment = this.first as ScreenFragment
                val callback = this.second as IRequestCallback?
                fragment.removeLoader()
                if (!response.isSuccess) {
                    when(response.theErrorCode) {
                        5 -> {
                            // In another tournament.
                            val title = fragment.getString(R.string.popup_join_tournament_already_playing_title)
                            val message = fragment.getString(R.string.popup_join_tournament_already_playing_message)
                            val ok = fragment.getString(R.string.button_okay)
                            AlertPopup.withSingleButton(fragment, title, message, ok, false, null).show()
                        }
                        8 -> {
                            // Tournament is full.
                            val title = fragment.getString(R.string.popup_join_tournament_full_title)
                            val message = fragment.getString(R.string.popup_join_tournament_full_message)
                            val ok = fragment.getString(R.string.button_okay)
                            AlertPopup.withSingleButton(fragment, title, message, ok, false, null).show()
                        }
                        16 -> {
                            // Player has played too many casual tournaments.
                            val title = fragment.getString(R.string.popup_join_tournament_failed_limit_title)
                            val message = fragment.getString(R.string.popup_join_casual_tournament_failed_limit_message)
                            val ok = fragment.getString(R.string.button_okay)
                            AlertPopup.withSingleButton(fragment, title, message, ok, false, null).show()
                        }
                        else -> {
                            // Other error.
                            val title = fragment.getString(R.string.popup_join_tournament_failed_title)
                            val message = fragment.getString(R.string.popup_join_tournament_failed_message)
                            val ok = fragment.getString(R.string.button_okay)
                            // Only this catch-all popup passes true, unlike the three specific
                            // tournament popups above.
                            AlertPopup.withSingleButton(fragment, title, message, ok, true, null).show()
                        }
                    }
                }

                callback?.onResponse(response)
            }
            else -> {
                // Any other classId is treated as cancelling a game invite. Here the callback must
                // not be null, since it always receives the success flag after the loader is
                // removed.
                val fragment = this.first as ScreenFragment
                val callback = this.second as ICallbackResult<Any?>
                fragment.removeLoader()
                if (!response.isSuccess) {
                    val title = fragment.getString(R.string.game_invite_cancel_error_title)
                    val message = fragment.getString(R.string.game_invite_cancel_error_message)
                    val ok = fragment.getString(R.string.button_okay)
                    AlertPopup.withSingleButton(fragment, title, message, ok, false, null).show()
                }

                // Continue anyway.
                callback.invoke(response.isSuccess)
            }
        }
    }



}
