package unnamed

import air.com.flaregames.wordon.R
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.`ComponentActivity$$ExternalSyntheticLambda1`
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.NavController
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavInflater
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import androidx.viewpager2.widget.FakeDrag
import nl.zalnovik.wordon.game.GameDataManager
import unnamed.`a$$ExternalSyntheticLambda6`
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.collections.ArrayDeque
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
import nl.zalnovik.wordon.user.`RemoteUser$$ExternalSyntheticLambda2`
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.utils.Util
import nl.zalnovik.wordon.utils.safeNavigate
import okhttp3.internal.`Util$$ExternalSyntheticLambda1`
import okhttp3.internal.connection.RealConnection

/**
 * Runs one action chosen by classId; target must be the type that classId casts it to, or a
 * ClassCastException is thrown. Ids without a case fall through to fetchList.
 */
class FriendsFragmentBattleInvite(private val target: Any?, private val classId: Int): () -> Any? {
    override fun invoke(): Any? {
        return when(classId) {
            22 -> fetchList()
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
                // Starts the overview screen, then closes every activity in the task. The result
                // is Unit, or null when the fragment is already detached.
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
                val aProfileUrl = (Social.getInstance().theFacebook as SNFacebook).getProfileImageUrlById((Social.getInstance().theFacebook as SNFacebook).theUserId, "large")
                // The profile image is only handed on when the user has no age restriction and a
                // URL exists; the work is posted to the main looper.
                if (!(User.getInstance().theUserInfo as UserInfo).hasAgeRestriction() && aProfileUrl != null) {
                    Handler(Looper.getMainLooper()).post(`RemoteUser$$ExternalSyntheticLambda2`(12, aProfileUrl, theTarget))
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
                // Closes the whole task after starting the overview screen, so going back does not
                // return here.
                theTarget.activity?.finishAffinity()
                Unit
            }
            16 -> {
                (target as EmailLoginFragment).onForgotPasswordClick.onClick(null)
                Unit
            }
            15 -> {
                val aFragment = target as VersusGameChatFragment
                aFragment.presentLoader(null)

                // theOverviewData must be set here, or this throws a NullPointerException.
                val aGame = GameDataManager.getInstance().getGameById(aFragment.theOverviewData!!.theObjectId)
                val theId = aFragment.theContainerId
                val theDictionaryId = aFragment.theOverviewData!!.theDictionaryId.theDictionaryId

                // Request body: "o" holds the container id and "d" holds the dictionary id.
                val aData = HashMap<String,Any?>()
                aData["o"] = theId
                aData["d"] = theDictionaryId
                val aCallback = `Util$$ExternalSyntheticLambda1`(aFragment, 22)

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
                findNavController(target as TournamentBaseFragment).popBackStack()
                Unit
            }
            13 -> {
                val theFragment = (target as ShopSectionFragment).getFragment()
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
                // Fire-and-forget poke; with a null callback the response is ignored.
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
                val aView: FragmentListBinding = (target as OverviewChallengeFragment)._binding!!
                (aView.rootView as HBRecyclerView).smoothScrollToLastItem()
                Unit
            }
            9 -> {
                val aNotificationManager = NotificationManager.getInstance()
                val theTarget = target as SendGameInviteFragment
                val aCallback = `SendGameInviteFragment$$ExternalSyntheticLambda0`(theTarget)
                // The pre-permission flow runs only until it has been seen once; after that the
                // callback runs directly.
                if (!aNotificationManager.theHasSeenPrePermission) {
                    aNotificationManager.activate(theTarget,theTarget.notificationPermissionLauncher,true,aCallback)
                } else {
                    aCallback.invoke()
                }
                Unit
            }
            8 -> {
                Util.openGooglePlay(target as Context, "air.com.flaregames.wordon")
                Unit
            }
            7 -> {
                // The user is reset before the welcome screen starts, and the old task is then
                // closed with finishAffinity.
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
            // Returns target unchanged.
            4 -> return target
            3 -> {
                // Builds the NavHostController for the host fragment and restores its saved navigation state
                val theFragment = (target as NavHostFragment)
                // Throws IllegalStateException when the fragment is not attached yet.
                val context = checkNotNull(theFragment.context) {
                    "NavController cannot be created before the fragment is attached"
                }
                val controller: NavController = NavHostController(context)
                // Moves the controller's lifecycle observer from any earlier owner to this
                // fragment, so only one lifecycle drives it.
                if (theFragment != controller.lifecycleOwner) {
                    val lifecycleObserver = controller.lifecycleObserver
                    controller.lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
                    controller.lifecycleOwner = theFragment
                    theFragment.lifecycle.addObserver(lifecycleObserver)
                }
                val viewModelStore = theFragment.viewModelStore
                val factory = NavControllerViewModel.FACTORY
                // Both sides come from the fragment's own ViewModelStore, so saved navigation
                // state follows the fragment. Replacing the view model is only allowed while the
                // back queue is still empty.
                if (controller.viewModel != FakeDrag(viewModelStore, factory, 0).get(NavControllerViewModel::class.java) as NavControllerViewModel) {
                    check(controller.backQueue.isEmpty()) {
                        "ViewModelStore should be set before setGraph call"
                    }
                    controller.viewModel = FakeDrag(viewModelStore, factory, 0).get(NavControllerViewModel::class.java) as NavControllerViewModel
                }
                val provider = controller._navigatorProvider
                provider.addNavigator(DialogFragmentNavigator(theFragment.requireContext(), theFragment.childFragmentManager))
                val id = theFragment.id
                // An id of 0 or -1 means the fragment has no container id, so the default
                // container id is used.
                val containerId = if (id == 0 || id == -1) R.id.nav_host_fragment_container else id
                provider.addNavigator(FragmentNavigator(theFragment.requireContext(), theFragment.childFragmentManager, containerId))

                // A restored bundle is handed out once per key; later calls return null. The
                // restore fields must be set before setGraph below, which reads them when the
                // graph is attached.
                val savedState = theFragment.savedStateRegistry
                    .consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                if (savedState != null) {
                    savedState.classLoader = context.classLoader
                    controller.navigatorStateToRestore = savedState.getBundle("android-support-nav:controller:navigatorState")
                    controller.backStackToRestore = savedState.getParcelableArray("android-support-nav:controller:backStack")
                    val backStackStates = controller.backStackStates
                    backStackStates.clear()
                    val backStackDestIds = savedState.getIntArray("android-support-nav:controller:backStackDestIds")
                    val backStackIds = savedState.getStringArrayList("android-support-nav:controller:backStackIds")
                    // The ids and destination ids are paired by position, so both lists are
                    // expected to have the same length; if either is missing, no mapping is
                    // restored.
                    if (backStackDestIds != null && backStackIds != null) {
                        var index = 0
                        for (destId in backStackDestIds) {
                            controller.backStackMap[destId] = backStackIds[index]
                            index++
                        }
                    }
                    val backStackStateIds = savedState.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (backStackStateIds != null) {
                        for (stateId in backStackStateIds) {
                            val states = savedState.getParcelableArray("android-support-nav:controller:backStackStates:$stateId")
                            if (states != null) {
                                // Entries are added in saved order, so each restored deque keeps
                                // the original back stack order.
                                val deque = ArrayDeque<NavBackStackEntryState>(states.size)
                                for (parcelable in states) {
                                    deque.addLast(parcelable as NavBackStackEntryState)
                                }
                                backStackStates[stateId] = deque
                            }
                        }
                    }
                    controller.deepLinkHandled = savedState.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                // The provider is registered under the same key that was just consumed, so the
                // next save can be restored by this same code.
                theFragment.savedStateRegistry.registerSavedStateProvider(
                    "android-support-nav:fragment:navControllerState",
                    `ComponentActivity$$ExternalSyntheticLambda1`(controller, 3)
                )
                val graphState = theFragment.savedStateRegistry
                    .consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                // A graph id saved by an earlier instance takes precedence over the one in the
                // fragment arguments.
                if (graphState != null) {
                    theFragment.graphId = graphState.getInt("android-support-nav:fragment:graphId")
                }
                theFragment.savedStateRegistry.registerSavedStateProvider(
                    "android-support-nav:fragment:graphId",
                    `ComponentActivity$$ExternalSyntheticLambda1`(theFragment, 4)
                )
                val graphId = theFragment.graphId
                // A graphId of 0 means no graph. The arguments are tried next; if they also give
                // 0, the controller is returned with no graph set.
                if (graphId != 0) {
                    controller.setGraph(controller.navInflater.inflate(graphId), null)
                } else {
                    val arguments = theFragment.arguments
                    val argumentsGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                    val startDestinationArgs = arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (argumentsGraphId != 0) {
                        controller.setGraph(controller.navInflater.inflate(argumentsGraphId), startDestinationArgs)
                    }
                }
                return controller
            }
            2 -> {
                // Creates a new inflater on each call, bound to the controller's own navigator
                // provider.
                return NavInflater((target as NavController).context, (target as NavController)._navigatorProvider)
            }
            1 -> {
                return Util.getSavedStateHandlesVM(target as ViewModelStoreOwner)
            }
            0 -> {
                findNavController(target as FriendsFragment).safeNavigate(R.id.global_to_game_battle)
                Unit
            }
            else -> fetchList()
        }
    }


    fun fetchList(): List<*> {
        if (classId == 22) {
            // An SSLPeerUnverifiedException yields an empty list; any other exception propagates.
            return try {
                (target as () -> List<*>).invoke()
            }catch (e: SSLPeerUnverifiedException) {
                emptyList<Any>()
            }
        }
        // In every other case target must be a connection whose handshake has completed; a null
        // handshake throws a NullPointerException.
        val theConnection = (target as RealConnection)
        val theReturn = ArrayList<X509Certificate>()
        val theHandshake = theConnection.handshake!!
        theHandshake.peerCertificates.forEach {
            // Each peer certificate must be an X509Certificate, or the cast throws.
            theReturn.add(it as X509Certificate)
        }
        return theReturn
    }
}
