/*
 * Maps an integer id to one UI or network action and runs it against a single stored target
 * object. Each call to invoke casts that target to the type the id expects before acting. Most
 * branches yield Unit. Id 4 hands back the target itself, and id 17 yields the result of
 * finishAffinity, or null when no activity is attached. Several branches reach shared singletons
 * (User, Social, GameDataManager, NotificationManager), and some send requests through the remote
 * user.
 */
package unnamed

import air.com.flaregames.wordon.R
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import nl.zalnovik.wordon.game.GameDataManager
import unnamed.`a$$ExternalSyntheticLambda6`
import nl.zalnovik.wordon.databinding.FragmentListBinding
import nl.zalnovik.wordon.interfaces.ICallbackCall
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.items.ListItemSwitch
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.notifications.NotificationManager
import nl.zalnovik.wordon.overview.OverviewItemData
import nl.zalnovik.wordon.social.SNFacebook
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.ui.OverviewActivity
import nl.zalnovik.wordon.ui.WelcomeActivity
import nl.zalnovik.wordon.ui.battle.BattleResultFragment
import nl.zalnovik.wordon.ui.chat.BaseChatFragment
import nl.zalnovik.wordon.ui.components.HBEditText
import nl.zalnovik.wordon.ui.fragments.RestoreSessionFragment
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.ui.invite.SendGameInviteFragment
import nl.zalnovik.wordon.ui.invite.`SendGameInviteFragment$$ExternalSyntheticLambda0`
import nl.zalnovik.wordon.ui.overview.OverviewChallengeFragment
import nl.zalnovik.wordon.ui.shop.ShopSectionFragment
import nl.zalnovik.wordon.ui.tournament.TournamentBaseFragment
import nl.zalnovik.wordon.ui.versus.VersusGameChatFragment
import nl.zalnovik.wordon.ui.welcome.EmailLoginFragment
import nl.zalnovik.wordon.ui.welcome.EmailRegisterFragment
import nl.zalnovik.wordon.ui.welcome.FacebookConnectFragment
import nl.zalnovik.wordon.ui.welcome.ResetPasswordFragment
import nl.zalnovik.wordon.ui.welcome.TutorialGameFragment
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.RemoteUserLambda2
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.utils.Util.openGooglePlay
import nl.zalnovik.wordon.utils.safeNavigate
import unnamed.`Util$$ExternalSyntheticLambda1`

/**
 * Runs one action chosen by classId; target must be the type that classId casts it to, or a
 * ClassCastException is thrown. Ids without a case do nothing.
 */
class FriendsFragmentBattleInvite(private val target: Any?, private val classId: Int): () -> Any? {
    /**
     * The value is Unit for unknown ids too, so a caller can only tell the branches apart by the
     * value from id 4 or id 17.
     */
    override fun invoke(): Any? {
        return when(classId) {
            // Forwards to the callback's invoke and discards whatever it returns.
            21 -> {
                (target as ICallbackCall).invoke()
                Unit
            }
            17 -> {
                val theTarget = (target as EmailRegisterFragment)
                val theActivity = theTarget.activity
                if (theActivity != null) {
                    theActivity.startActivity(
                        Intent(
                            theTarget.activity,
                            OverviewActivity::class.java
                        )
                    )
                }
                // The activity is read again here rather than reusing theActivity, and the branch
                // returns this value directly. If the fragment is detached, the branch yields null
                // and nothing is finished.
                return theTarget.activity?.finishAffinity()
            }
            20 -> {
                (target as TutorialGameFragment).requireActivity().finishAffinity()
                Unit
            }
            19 -> {
                (target as ResetPasswordFragment).activity?.finish()
                Unit
            }
            18 -> {
                val theTarget = (target as FacebookConnectFragment)
                // Both casts assume the held social network is an SNFacebook. The URL is requested
                // for its stored user id at size "large".
                val aProfileUrl = (Social.getInstance().theFacebook as SNFacebook).getProfileImageUrlById((Social.getInstance().theFacebook as SNFacebook).theUserId, "large")
                // The task is queued only when the user has no age restriction and a URL came
                // back. Because post defers it, it runs on the main thread after this branch has
                // already started the overview activity.
                if (!(User.getInstance().theUserInfo as UserInfo).hasAgeRestriction() && aProfileUrl != null) {
                    Handler(Looper.getMainLooper()).post(RemoteUserLambda2(12, aProfileUrl, theTarget))
                }
                val theActivity = theTarget.activity
                if (theActivity != null) {
                    theActivity.startActivity(
                        Intent(
                            theTarget.activity,
                            OverviewActivity::class.java
                        )
                    )
                }
                theTarget.activity?.finishAffinity()
                Unit
            }
            16 -> {
                (target as EmailLoginFragment).onForgotPasswordClick.onClick(null)
                Unit
            }
            15 -> {
                val aFragment = target as VersusGameChatFragment
                // The loader is shown before the request is built and sent.
                aFragment.presentLoader(null)

                // theOverviewData!! throws NullPointerException when the fragment holds no
                // overview data. The game is looked up by its object id.
                val aGame = GameDataManager.getInstance().getGameById(aFragment.theOverviewData!!.theObjectId)
                val theId = aFragment.theContainerId
                val theDictionaryId = aFragment.theOverviewData!!.theDictionaryId.theDictionaryId

                // The request payload carries the container id under "o" and the dictionary id
                // under "d", and is posted to "game/disableChat".
                val aData = HashMap<String,Any?>()
                aData["o"] = theId
                aData["d"] = theDictionaryId
                val aCallback = `Util$$ExternalSyntheticLambda1`(aFragment, 22)

                // The success handler is built from the looked-up game, the fragment and the
                // callback above, with id 13.
                val aSuccess = `a$$ExternalSyntheticLambda6`(aGame,aFragment,aCallback,13)
                (User.getInstance().theRemoteUser as RemoteUser).sendRequest(
                    Request(
                        aData,
                        "game/disableChat"
                    ),
                    aSuccess
                )
                Unit
            }
            14 -> {
                // Pops one destination off the tournament fragment's back stack and ignores the
                // Boolean result.
                findNavController(target as TournamentBaseFragment).popBackStack()
                Unit
            }
            13 -> {
                val theFragment = (target as ShopSectionFragment).fragment
                // Nothing happens when fragment is null. The cast then requires a ScreenFragment,
                // and a null inventory also skips the unlock.
                if (theFragment != null) {
                    (theFragment as ScreenFragment).appbar.inventory?.unlockValues()
                }
                Unit
            }
            12 -> {
                (target as ListItemSwitch).setSwitch(false)
                Unit
            }
            11 -> {
                val theTarget = target as OverviewItemData
                val theMap = HashMap<String, Any?>()
                // The poke sends only the game's object id under "g". A null callback means the
                // response is not handled here.
                theMap["g"] = theTarget.theObjectId
                (User.getInstance().theRemoteUser as RemoteUser).sendRequest(
                    Request(
                        theMap,
                        "game/poke"
                    ), null
                )
                Unit
            }
            10 -> {
                // _binding!! throws once the fragment's view binding has been cleared.
                val aView: FragmentListBinding = (target as OverviewChallengeFragment)._binding!!
                aView.list.smoothScrollToLastItem()
                Unit
            }
            9 -> {
                val aNotificationManager = NotificationManager.getInstance()
                val theTarget = target as SendGameInviteFragment
                val aCallback = `SendGameInviteFragment$$ExternalSyntheticLambda0`(theTarget)
                // The permission flow is started only while theHasSeenPrePermission is false.
                // Otherwise the same callback runs at once, so the invite continues without a
                // prompt.
                if (!aNotificationManager.theHasSeenPrePermission) {
                    aNotificationManager.activate(theTarget,theTarget.notificationPermissionLauncher,true,aCallback)
                } else {
                    aCallback.invoke()
                }
                Unit
            }
            8 -> {
                // Here the target must itself be a Context, not a fragment. The package name
                // string is passed to openGooglePlay.
                openGooglePlay(target as Context, "air.com.flaregames.wordon")
                Unit
            }
            7 -> {
                // The user is reset before the welcome activity starts. finishAffinity then
                // finishes this activity and those below it in the task that share its affinity,
                // so Back cannot return to them.
                User.getInstance().reset()
                val theTarget = (target as RestoreSessionFragment)
                val i = Intent(theTarget.context, WelcomeActivity::class.java)
                theTarget.startActivity(i)
                theTarget.requireActivity().finishAffinity()
                Unit
            }
            6 -> {
                ((target as BaseChatFragment)._binding!!.avatarItem as HBEditText).setText("")
                Unit
            }
            5 -> {
                (target as BattleResultFragment).leave()
                Unit
            }
            // The only branch that returns the stored target unchanged.
            4 -> return target
            0 -> {
                // Navigates with the global battle action through safeNavigate, using the friends
                // fragment's nav controller.
                findNavController(target as FriendsFragment).safeNavigate(R.id.global_to_game_battle)
                Unit
            }
            else -> Unit
        }
    }
}
