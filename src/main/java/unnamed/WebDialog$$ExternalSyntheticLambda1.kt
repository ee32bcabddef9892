/*
 * Routes taps from many screens through one View.OnClickListener that stores only a target and a
 * classId, and each branch casts the target and drives that screen. Several branches start server
 * requests. A tournament join replies to Util$$ExternalSyntheticLambda1 id 19. A password reset
 * replies to id 25, which lands in that class's ResetPasswordFragment branch. A random-match
 * search replies to a$$ExternalSyntheticLambda16, which then forwards to the screen's own
 * callback. Branches that present a loader leave its removal to those reply handlers, so the
 * loader stays up until a reply arrives.
 */
package unnamed

import air.com.flaregames.wordon.R
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.Navigation
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.avatar.AvatarViewOnClickAnimationListener
import nl.zalnovik.wordon.game.board.PeekBoardView
import nl.zalnovik.wordon.game.tile.TileStyle
import nl.zalnovik.wordon.game.tile.TilesetManager
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.items.ListItemAuthInfo
import nl.zalnovik.wordon.list.items.ListItemOverviewGameFinished
import nl.zalnovik.wordon.list.items.ListItemTipHolder
import nl.zalnovik.wordon.list.pickers.TilePickerView
import nl.zalnovik.wordon.net.RequestWrapperCallback
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.net.commData.RequestRef
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.overlays.`LanguageOverlay$LanguagePopupView`
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overlays.popups.`AlertPopup$AlertPopupView`
import nl.zalnovik.wordon.overlays.popups.`BattleQueuePopup$BattleQueuePopupView`
import nl.zalnovik.wordon.overlays.popups.WelcomePopup
import nl.zalnovik.wordon.social.SNFacebook
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.ui.battle.BattleRewardFragment
import nl.zalnovik.wordon.ui.chat.BaseChatFragment
import nl.zalnovik.wordon.ui.components.HBButton
import nl.zalnovik.wordon.ui.components.HBEditText
import nl.zalnovik.wordon.ui.components.InfoCenter
import nl.zalnovik.wordon.ui.components.InventoryBar
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.ui.invite.SendGameInviteFragment
import nl.zalnovik.wordon.ui.invite.SendGameInviteFragmentLambda0
import nl.zalnovik.wordon.ui.overview.OverviewVersusFragment
import nl.zalnovik.wordon.ui.settings.ProfileEditFragment
import nl.zalnovik.wordon.ui.tournament.JoinTournamentFragment
import nl.zalnovik.wordon.ui.tournament.TournamentBaseFragment
import nl.zalnovik.wordon.ui.welcome.FacebookConnectFragment
import nl.zalnovik.wordon.ui.welcome.FacebookConnectCallback
import nl.zalnovik.wordon.ui.welcome.ResetPasswordFragment
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.user.authenticators.EmailAuthenticator
import nl.zalnovik.wordon.user.invite.InviteHandler
import nl.zalnovik.wordon.user.invite.InviteSender
import nl.zalnovik.wordon.utils.Util
import nl.zalnovik.wordon.utils.VisitUrlAction
import nl.zalnovik.wordon.utils.safeNavigate

// Shared click listener of the app; classId selects which handler runs for the target object.
// The app's branches of the optimised build's com.facebook.internal.WebDialog$$ExternalSyntheticLambda1, whose ids 0-5 belong to libraries.
public class `WebDialog$$ExternalSyntheticLambda1`(
    val target: Any,
    val classId: Int
) : View.OnClickListener {
    /**
     * The classId picks the branch, and target must be of the type that branch casts to, or a
     * ClassCastException is thrown. Every id not listed, including those below 6 and anything above
     * 25, falls through to the ResetPasswordFragment branch.
     */
    override fun onClick(view: View?) {
        when (classId) {
            // The close callback is optional; when none is set, the tap does nothing.
            6 -> with(target as PeekBoardView) onClickListener@{
                theCloseCallback?.invoke()
            }
            7 -> with(target as ListItemTipHolder) bind@{
                // theData must be a ListItemAuthInfo. For an enabled entry that isn't primary,
                // theRemoveFlag is true only for the length of data.onClick and is reset right
                // after, so later clicks see it false; otherwise onClick runs with the flag
                // untouched.
                val data = theData as ListItemAuthInfo
                if (data.theAuthEnabled && !data.getIsPrimary()) {
                    data.theRemoveFlag = true
                    data.onClick()
                    data.theRemoveFlag = false
                } else {
                    data.onClick()
                }
            }
            8 -> with(target as ListItemOverviewGameFinished) setupCallback@{
                // The list item passes itself to its button callback, and nothing happens when no
                // callback is set.
                theButtonCallback?.listItemCallback(this@setupCallback)
            }
            9 -> with(target as OverlayData.OverlayView) overlayView@{
                dismiss()
            }
            10 -> with(target as WelcomePopup) welcomePopupView@{
                Util.visitUrl(fragment, "https://www.game-studio.example/privacy-policy")
            }
            11 -> with(target as `AlertPopup$AlertPopupView`) viewContainer@{
                val popup = theExtra as AlertPopup
                val actions = popup.actions
                // Each action button carries its index into actions as its tag, so the tag must be
                // an Int within the list's range.
                val actionIndex = view!!.tag as Int
                val action = actions[actionIndex] as OverlayAction
                // An unlocked popup is dismissed with the action's callback handed to dismiss. A
                // locked popup stays on screen and runs the callback at once, if there is one.
                if (!popup.locked) {
                    this@viewContainer.dismiss(action.callback)
                } else {
                    action.callback?.invoke()
                }
            }
            12 -> with(target as `BattleQueuePopup$BattleQueuePopupView`) view@{
                onCancelTap()
            }
            13 -> with(target as WelcomePopup.WelcomePopupView) welcomePopupView@{
                dismiss()
            }
            14 -> with(target as `LanguageOverlay$LanguagePopupView`) languagePopupView@{
                var isEnabled = false
                @Suppress("UNCHECKED_CAST") val theSelectedLanguageId = theSelectedLanguageId as HashMap<View, Boolean>
                // theSelectedLanguageId maps each language view to its selected state, and every
                // tappable language view must be in it, since !! throws on a missing entry.
                val selected = theSelectedLanguageId[view!!]!!
                theSelectedLanguageId[view] = !selected
                // The alpha comes from the state before the flip: a view that was selected fades
                // to 0.4, and an unselected one returns to 1.0.
                view.animate().alpha(if (selected) 0.4f else 1.0f).start()
                this@languagePopupView.binding_12.buttonContinue.isEnabled = false
                // The continue button ends up enabled only while at least one language is
                // selected. Example: with two selected, one tap leaves one true, so the button is
                // enabled; tapping the other leaves none, so it is disabled.
                for (check in theSelectedLanguageId.values) {
                    if (check) {
                        isEnabled = true
                        break
                    }
                }
                this@languagePopupView.binding_12.buttonContinue.isEnabled = isEnabled
            }
            // The tap goes on to the fragment's own claim-reward listener with the same view.
            15 -> (target as BattleRewardFragment).onClaimRewardButton.onClick(view)
            16 -> with(target as BaseChatFragment) baseChatFragment@{
                // The text in the field bound as avatarItem is sent as the message, and _binding
                // must be non-null here.
                handleMessageInput(
                        (_binding!!.avatarItem as HBEditText).text.toString(),
                        true
                )
            }
            17 -> with(target as InfoCenter) setupCallback@{
                collapse(null)
            }
            18 -> with(target as InventoryBar) inventoryBar@{
                // While isShopClickable is false the tap is ignored; otherwise the global shop
                // action runs through safeNavigate.
                if (isShopClickable) {
                    Navigation.findNavController(this@inventoryBar)
                        .safeNavigate(R.id.global_to_shop)
                }
            }
            19 -> with(target as ScreenFragment) fragment@{
                onNavigationClickListener(view!!)
            }
            20 -> with(target as SendGameInviteFragment) sendGameInvite@{
                // The tile style chosen in the picker bound as imageStartEnd decides the path. A
                // style the user doesn't own only shows a popup with a shop button (VisitUrlAction
                // for this fragment and style) and a no-thanks button, and nothing is sent.
                val selectedValue = (_binding!!.imageStartEnd as TilePickerView).getSelectedValue()
                val style: TileStyle = TilesetManager.getInstance().getStyleById(selectedValue)
                if (!style.isOwned()) {
                    AlertPopup(
                            this@sendGameInvite,
                            getString(R.string.popup_tileset_locked_title),
                            getString(R.string.popup_tileset_locked_text, style.title),
                            listOf(
                                    OverlayAction(
                                            getString(R.string.button_popup_shop),
                                            VisitUrlAction(
                                                    6,
                                                    this@sendGameInvite,
                                                    style
                                            ),
                                            2
                                    ),
                                    OverlayAction(
                                            getString(R.string.button_no_thanks),
                                            null,
                                            6
                                    )
                            ),
                            false,
                            48
                    ).show()
                } else if (theInviteType == InviteHandler.InviteType.Player) {
                    // For player invites, theProcessor must be set, because !! throws otherwise.
                    // It sends the dictionary, the picked tile value and theInviteList, and
                    // SendGameInviteFragmentLambda0 receives the result.
                    presentLoader(null)
                    SoundManager.getInstance().play(R.raw.sound_jingle_invitefriend)
                    val processor: InviteSender = theProcessor!!
                    processor.send(
                            theDictionaryId,
                            (_binding!!.imageStartEnd as TilePickerView).getSelectedValue(),
                            null,
                            theInviteList,
                            SendGameInviteFragmentLambda0(this@sendGameInvite)
                    )
                } else {
                    // Any other invite type starts a random-match search. The switch bound as
                    // buttonConnectFacebook is saved as the user's chat preference before the
                    // request goes out.
                    presentLoader(null)
                    (User.getInstance().theUserInfo as UserInfo).setPreferChatEnabled(
                            (_binding!!.buttonConnectFacebook as SwitchCompat).isChecked
                    )
                    // cs is 1 when the switch is off and 0 when it is on. The same number goes to
                    // a$$ExternalSyntheticLambda16: 0 resets consecutiveGamesWithoutChat there,
                    // and 1 calls gameStartedWithoutChat.
                    val chatDisabled = if (!(_binding!!.buttonConnectFacebook as SwitchCompat).isChecked) 1 else 0
                    (User.getInstance().theRemoteUser as RemoteUser).sendRequest(
                            Request(
                                    hashMapOf(
                                            "d" to theDictionaryId.theDictionaryId,
                                            "t" to (_binding!!.imageStartEnd as TilePickerView).getSelectedValue(),
                                            "cs" to chatDisabled
                                    ),
                                    "game/findMatch"
                            ),
                            `a$$ExternalSyntheticLambda16`(
                                    chatDisabled,
                                    theDictionaryId,
                                    this@sendGameInvite,
                                    SendGameInviteFragmentLambda0(this@sendGameInvite)
                            )
                    )
                }
            }
            21 -> with(target as OverviewVersusFragment) overviewVersusFragment@{
                // The running animation is cleared first, so the fade below starts fresh.
                // Meanwhile the list scrolls to theFinishedSectionIndex.
                _binding!!.buttonFinshed.clearAnimation()
                _binding!!.list.smoothScrollToPosition(theFinishedSectionIndex)
                val loadAnimation = AnimationUtils.loadAnimation(
                        this@overviewVersusFragment.getContext(),
                        R.anim.fade_out_scale_down
                )
                // The listener, given this fragment and 3, is attached before startAnimation so it
                // receives the animation's events.
                loadAnimation.setAnimationListener(
                        AvatarViewOnClickAnimationListener(
                                this@overviewVersusFragment,
                                3
                        )
                )
                _binding!!.buttonFinshed.startAnimation(loadAnimation)
            }
            22 -> with(target as ProfileEditFragment) profileEditFragment@{
                removeProfile(null)
            }
            23 -> with(target as JoinTournamentFragment) bind@{
                // The reply to joinSkillTournament passes through RequestWrapperCallback to
                // Util$$ExternalSyntheticLambda1 id 19. That handler removes this loader, then
                // goes back on success or presents the request error.
                presentLoader(null)
                (User.getInstance().theRemoteUser as RemoteUser).sendRequest(
                        Request(
                                hashMapOf("d" to theDictionaryId.theDictionaryId),
                                "game/joinSkillTournament"
                        ),
                        RequestWrapperCallback(
                                this@bind,
                                `Util$$ExternalSyntheticLambda1`(this@bind, 19),
                                14
                        )
                )
            }
            24 -> with(target as TournamentBaseFragment) tournamentBaseFragment@{
                onActionButton()
            }
            // The Facebook login result goes to FacebookConnectCallback for this fragment.
            25 -> with(target as FacebookConnectFragment) facebookConnectFragment@{
                (Social.getInstance().theFacebook as SNFacebook)
                    .login(
                            this@facebookConnectFragment,
                            FacebookConnectCallback(this@facebookConnectFragment)
                    )
            }
            else -> with(target as ResetPasswordFragment) bind@{
                // The fields map as the error paths below show: popupContent holds the reset code,
                // buttonContinue the email, cardContainer the new password and textviewContent its
                // repeat.
                val resetCode: String = (_binding!!.popupContent as HBEditText).text.toString()
                val email = (_binding!!.buttonContinue as HBEditText).text.toString()
                // Both password fields are trimmed before they are checked and sent, while the
                // code and email are used as typed.
                val password = (_binding!!.cardContainer as HBEditText).text.toString().trim()
                val passwordVerify = (_binding!!.textviewContent as HBEditText).text.toString().trim()
                // Only the first '@' and the first '.' are looked at, and neither may be the first
                // or last character. Example: "a.b@c" passes (@ at 3, dot at 1, length 5), but
                // "@b.c" fails with @ at 0.
                val atSymbolPos = email.indexOf('@')
                val dotPos = email.indexOf('.')
                if (atSymbolPos > 0 &&
                    atSymbolPos < email.length - 1 &&
                    dotPos > 0 &&
                    dotPos < email.length - 1
                ) {
                    // The checks run in a fixed order: email, password length, match, then code.
                    // Each failure marks just that field and returns, so only the first problem
                    // shows. A password needs at least 4 characters after trimming, and the same 4
                    // goes into the message.
                    if (password.length == 0 || password.length < 4) {
                        notifyInvalidField(
                                getString(R.string.error_missing_new_password_title),
                                getString(R.string.error_missing_new_password_message, 4),
                                _binding!!.cardContainer as HBEditText
                        )
                        return@bind
                    } else if (password != passwordVerify) {
                        notifyInvalidField(
                                getString(R.string.error_mismatch_password_title),
                                getString(R.string.error_mismatch_password_message),
                                _binding!!.textviewContent as HBEditText
                        )
                        return@bind
                    } else if (resetCode.length == 0) {
                        notifyInvalidField(
                                getString(R.string.error_missing_confirmation_code_title),
                                getString(R.string.error_missing_confirmation_code_message),
                                _binding!!.popupContent as HBEditText
                        )
                        return@bind
                    } else {
                        presentLoader(null)
                        // The request carries the converted password as ep and never the typed
                        // text.
                        val passwordHash = EmailAuthenticator.convertPassword(password, 3)
                        // The code is sent upper-cased, so "ab12" goes out as "AB12".
                        val upperCode = resetCode.uppercase(Locale.ROOT)
                        // Id 25 falls to the ResetPasswordFragment branch of
                        // Util$$ExternalSyntheticLambda1. On success it pops back to the email
                        // login screen, and on failure it shows an alert.
                        val resultCallback = `Util$$ExternalSyntheticLambda1`(this@bind, 25)
                        val hashMap = HashMap<String, String>()
                        hashMap["e"] = email
                        hashMap["ep"] = passwordHash
                        hashMap["c"] = upperCode.uppercase(Locale.getDefault())
                        val remoteUser = User.getInstance().theRemoteUser as RemoteUser
                        val request = Request(hashMap, "account/resetPassword")
                        val requestCallback = RequestWrapperCallback(
                                this@bind,
                                resultCallback,
                                6
                        )
                        // Queue the request on the net handler and process the queue
                        val requestHandler = remoteUser.theNetRequestHandler
                        // The request is appended straight to the handler's list held in
                        // mScrollEventAdapter, wrapped with
                        // FriendsFragment$$ExternalSyntheticLambda2 id 24. processQueue is then
                        // told whether that list is the same object as mViewPager.
                        val queue = requestHandler.mScrollEventAdapter as ArrayList<RequestRef>
                        queue.add(RequestRef(request, `FriendsFragment$$ExternalSyntheticLambda2`(24, requestHandler, requestCallback)))
                        requestHandler.processQueue(queue, queue === requestHandler.mViewPager)
                    }
                } else {
                    // When the email check fails, only the email field is marked, and the password
                    // and code are left unchecked.
                    notifyInvalidField(
                            getString(R.string.error_missing_email_title),
                            getString(R.string.error_missing_email_message),
                            _binding!!.buttonContinue as HBEditText
                    )
                    return@bind
                }
            }
        }
    }
}
