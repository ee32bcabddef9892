/*
 * Holds one deferred action as a no-argument callable object. The constructor captures an integer
 * selector and two untyped values, and calling invoke or performAction runs the branch the
 * selector picks, casting the two values to the types that branch needs. Branches start
 * activities, finish navigator transitions, send requests through the remote user with wrapper
 * callbacks, run an animation or navigate. Nothing runs until invoke is called, so the captured
 * objects must still be usable then, and a value of the wrong type for its selector throws a
 * ClassCastException at that moment.
 */
package nl.zalnovik.wordon.utils

import air.com.flaregames.wordon.R

import android.content.Intent
import android.view.animation.AnimationUtils

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import nl.zalnovik.wordon.storage.DatabaseManager
import nl.zalnovik.wordon.utils.Util.visitFeedbackUrl

import kotlin.jvm.internal.Lambda

import nl.zalnovik.wordon.game.HintManager
import nl.zalnovik.wordon.game.board.PeekBoardView
import nl.zalnovik.wordon.game.tile.TileStyle
import nl.zalnovik.wordon.list.items.ListItemAuthInfo
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemSwitch
import nl.zalnovik.wordon.net.RequestWrapperCallback
import nl.zalnovik.wordon.net.RequestWrapperUnlinkCallback
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overlays.popups.ReetenPopup
import nl.zalnovik.wordon.overview.OverviewItemData
import nl.zalnovik.wordon.players.ManagedPlayerList
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.ui.chat.BaseChatFragment
import nl.zalnovik.wordon.ui.game.GameFragment
import nl.zalnovik.wordon.ui.game.PeekAnimationListener
import nl.zalnovik.wordon.ui.invite.SendGameInviteFragment
import nl.zalnovik.wordon.ui.overview.OverviewFragment
import nl.zalnovik.wordon.ui.overview.OverviewVersusFragment
import nl.zalnovik.wordon.ui.overview.OverviewVersusResignCallback
import nl.zalnovik.wordon.ui.profile.ProfileBlockCallback
import nl.zalnovik.wordon.ui.profile.ProfileFragment
import nl.zalnovik.wordon.ui.search.SearchBaseFragment
import nl.zalnovik.wordon.ui.settings.BlockListFragment
import nl.zalnovik.wordon.ui.settings.BlockListRemoveCallback
import nl.zalnovik.wordon.ui.settings.ProfileEditDeleteCallback
import nl.zalnovik.wordon.ui.settings.ProfileEditFragment
import nl.zalnovik.wordon.ui.tournament.TournamentFragment
import nl.zalnovik.wordon.ui.versus.VersusGameFragment
import nl.zalnovik.wordon.ui.welcome.ForgotPasswordFragment
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.RemoteUserUnlinkCallback
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.authenticators.Authenticator


// Deferred action; classId selects which action runs with the two captured values.
class VisitUrlAction(private val classId: Int, private val fragment: Any?, private val browserIntent: Any?): () -> Unit, Lambda<Unit>(0) {

		/**
		 * Lets the object be passed wherever a Kotlin function with no arguments is expected; the
		 * Lambda base is built with arity 0 to match.
		 */
		override fun invoke() {
			performAction()
		}

		/**
		 * Selectors 0 to 15 each have a branch, and any other value falls to the last one, which
		 * continues the forgot-password reset with the captured text.
		 */
		fun performAction() {
			// Dispatch based on class id.
			when(classId) {
				// Selector 0 treats the first value as the fragment and the second as the intent,
				// so the activity is started from that fragment.
				0 -> (fragment as Fragment).startActivity(browserIntent as Intent)
				// Selector 1 ignores the first value and marks each entry that is currently in
				// transition as complete.
				1 -> (browserIntent as androidx.navigation.NavigatorState).also { navignatorState ->
					navignatorState.transitionsInProgress.value.forEach { entry ->
						navignatorState.markTransitionComplete(entry) }
				}
				2 -> {

					// Stores the popup view's rating as text under "ratingValue" first, then opens
					// the feedback page from the popup's fragment.
					DatabaseManager.getInstance().appInsertOrUpdate("ratingValue", (fragment as ReetenPopup.ReetenPopupView).theRating.toString())
					visitFeedbackUrl((browserIntent as ReetenPopup).fragment)

				}
				// Passes the captured text to the chat fragment's input handler, with false as the
				// second argument.
				3 -> (fragment as BaseChatFragment).handleMessageInput(browserIntent as String,
						false)
				// The game fragment goes back only when the response's error code equals 999; any
				// other code does nothing.
				4 -> if ((fragment as Response).theErrorCode == 999) {
					(browserIntent as GameFragment).onBackPressed()
				}

				5 -> {
					(fragment as GameFragment).cover(false)

					// Loading the animation needs the game fragment's context, after the cover has
					// been removed.
					val pushToTop = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.push_to_top)

					val peekBoard = browserIntent as PeekBoardView?

					pushToTop.setAnimationListener(PeekAnimationListener((fragment), peekBoard, 0))

					// The peek board is cast as nullable but then dereferenced with !!, so a null
					// second value throws here.
					peekBoard!!.startAnimation(pushToTop)

				}
				// Opens the shop with focus set to true and the tile style's itemId in the
				// arguments bundle.
				6 -> (fragment as SendGameInviteFragment).findNavController().safeNavigate(
							R.id.global_to_shop,
							bundleOf(
									Pair("focus", true),
									Pair("itemId", (browserIntent as TileStyle).itemId)))
				// Shows the welcome info marker only when the first value is null; its text
				// includes the versus button's label, and the marker is anchored to that button.
				7 -> if ((fragment as HintManager?) == null) {

					(browserIntent as OverviewFragment).also { theFragment ->

						theFragment.theInfoCenter?.show(theFragment .getString(R.string.infomarker_welcome_start,theFragment ._binding!!.buttonVersus.text.toString()), theFragment ._binding!!.buttonVersus, 2, -150, true)
					
					}
				
				}

				8 -> {

					val theFragment = fragment as OverviewVersusFragment
					val theObjectId: String = (browserIntent as OverviewItemData).theObjectId
					// The resign request sends the game's object id under the key "g" to
					// "game/resign".
					val callback = OverviewVersusResignCallback(theFragment, 1)

					(User.getInstance().theRemoteUser as RemoteUser).sendRequest(
							Request(hashMapOf(Pair("g", theObjectId)), "game/resign"),
							RequestWrapperCallback(theFragment, callback, 20))

				}

				9 -> {

					(fragment as ProfileFragment).presentLoader(null)
					// A loader is shown first; ProfileBlockCallback then receives the fragment and
					// the switch item when the block toggle for the profile's id completes.
					Social.getInstance().toggleBlock(fragment.theId,
							ProfileBlockCallback(fragment,

									(browserIntent as ListItemSwitch?)!!))
				
				}
				// Builds an email with the share title and short message, addressed only to the
				// single address held in the second value.
				10 -> sendEmail(
							(fragment as SearchBaseFragment).requireActivity(),
							(fragment!!).requireActivity().getString(R.string.share_message_title),

							getShareShortMessage((fragment as SearchBaseFragment?)!!.requireActivity()),

							arrayOf((browserIntent as String?)!!))

				// Shows a loader, then removes the list item's avatar id from the blocked users.
				11 -> {

					(fragment as BlockListFragment).presentLoader(null)
					(Social.getInstance().theBlockedUsers as ManagedPlayerList).remove(
							(browserIntent as ListItemBase?)!!.avatar.id,
							BlockListRemoveCallback(fragment, browserIntent as ListItemBase, 0))
				
				}
				// Unlinks only when a current authenticator exists and differs from the item's:
				// current authId "a" and item authId "b" send c=a and d=b, while equal ids send
				// nothing and show no loader.
				12 -> {

					(fragment as ProfileEditFragment).also { fragment ->

						(browserIntent as ListItemAuthInfo?)!!.let { item -> 
							val localUser = (User.getInstance().theAuthenticator as Authenticator?)

							// If there is another authenticator we can unlink.
							if (localUser != null && localUser.authId != item.authId) {
								fragment.presentLoader(null)
								val authId: String = localUser.authId
								val deAuthId = item.authId
								val cb = RemoteUserUnlinkCallback(9, fragment, item)
								
								(User.getInstance().theRemoteUser as RemoteUser).sendRequest(
									Request(hashMapOf( Pair("c", authId), Pair("d", deAuthId) ), "account/unlinkAuthenticator" ),
									RequestWrapperUnlinkCallback(2, fragment, deAuthId, cb)
								)
							
							}
						
						}
					
					}
				
				}
				// Shows a loader, then sends the captured code under "code" to
				// "account/confirmDeletion".
				13 -> {

					(fragment as ProfileEditFragment).also { theFragment -> 
						theFragment.presentLoader(null)
						(User.getInstance().theRemoteUser as RemoteUser).sendRequest(
								Request(hashMapOf(Pair("code", browserIntent as String)), "account/confirmDeletion"),
								RequestWrapperCallback(theFragment, ProfileEditDeleteCallback(theFragment, 3), 16)
						)
					
					}
				
				} 

				14 -> (fragment as TournamentFragment).finishTournament(browserIntent as Response)

				15 -> {

					// Uses the same 999 check as selector 4, but goes back through the static
					// helper, which takes the fragment as nullable.
					if ((fragment as Response).theErrorCode == 999) {
						VersusGameFragment.onBackPressedStatic(browserIntent as VersusGameFragment?)
					}

				}

				else -> (fragment as ForgotPasswordFragment).continueToReset(browserIntent as String)
			}
		}
	}
