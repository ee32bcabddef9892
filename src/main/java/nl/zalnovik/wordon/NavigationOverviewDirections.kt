/*
 * Builds the NavDirections for the overview graph's global actions. Each nested class reports a
 * fixed action id and rebuilds its argument Bundle on every read. The companion's @JvmStatic
 * factories let Java code call NavigationOverviewDirections.globalToShop() and the like without an
 * instance. Actions with no arguments are either plain ActionOnlyNavDirections or a class that
 * returns an empty Bundle.
 */
package nl.zalnovik.wordon

import air.com.flaregames.wordon.R

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import nl.zalnovik.wordon.user.invite.InviteHandler

/**
 * The global actions of the overview graph (navigation_overview). Each argument goes in the bundle
 * under the key that its destination reads.
 */
class NavigationOverviewDirections private constructor() {

    class GlobalToGameBattle(val gameId: String, val opponentName: String) : NavDirections {
        override val actionId: Int get() = R.id.global_to_game_battle
        /**
         * A new Bundle is built on each read, so editing the returned one leaves the directions
         * unchanged. For example, gameId "g1" and opponentName "Ann" give {gameId: "g1",
         * opponentName: "Ann"}.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("gameId", gameId)
            putString("opponentName", opponentName)
        }
    }

    class GlobalToGameVersus(val gameId: String) : NavDirections {
        override val actionId: Int get() = R.id.global_to_game_versus
        /**
         * The key here is "id", not "gameId", because the versus destination reads that name;
         * renaming the property must not change the key.
         */
        override val arguments: Bundle get() = Bundle().apply { putString("id", gameId) }
    }

    /** The versus chat reads its chat id as "chatId"; a versus game's chat has the game's id. */
    class GlobalToGameVersusChat(val gameId: String) : NavDirections {
        override val actionId: Int get() = R.id.global_to_game_versus_chat
        override val arguments: Bundle get() = Bundle().apply { putString("chatId", gameId) }
    }

    class GlobalToProfile : NavDirections {
        override val actionId: Int get() = R.id.global_to_profile
        override val arguments: Bundle get() = Bundle()
    }

    class GlobalToSendGameInvite(val inviteType: InviteHandler.InviteType) : NavDirections {
        override val actionId: Int get() = R.id.global_to_send_game_invite
        /**
         * The invite type travels as a Serializable under "type", so the receiving side must read
         * it back as a Serializable under that same key.
         */
        override val arguments: Bundle get() = Bundle().apply { putSerializable("type", inviteType) }
    }

    class GlobalToShop : NavDirections {
        override val actionId: Int get() = R.id.global_to_shop
        override val arguments: Bundle get() = Bundle()
    }

    /** The tournament chat reads the chat id as "chatId" and its title as "name". */
    class GlobalToTournamentChat(val tournamentId: String, val displayName: String) : NavDirections {
        override val actionId: Int get() = R.id.global_to_tournament_chat
        override val arguments: Bundle get() = Bundle().apply {
            putString("chatId", tournamentId)
            putString("name", displayName)
        }
    }

    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id with an empty argument Bundle, the
         * same result GlobalToProfile gives but without a class of its own.
         */
        @JvmStatic fun globalToBlocklist(): NavDirections = ActionOnlyNavDirections(R.id.global_to_blocklist)
        @JvmStatic fun globalToGameBattle(gameId: String, opponentName: String) = GlobalToGameBattle(gameId, opponentName)
        @JvmStatic fun globalToGameVersus(gameId: String) = GlobalToGameVersus(gameId)
        @JvmStatic fun globalToGameVersusChat(gameId: String) = GlobalToGameVersusChat(gameId)
        @JvmStatic fun globalToProfile() = GlobalToProfile()
        @JvmStatic fun globalToProfileEdit(): NavDirections = ActionOnlyNavDirections(R.id.global_to_profile_edit)
        @JvmStatic fun globalToRestoreSession(): NavDirections = ActionOnlyNavDirections(R.id.global_to_restore_session)
        @JvmStatic fun globalToSendGameInvite(inviteType: InviteHandler.InviteType) = GlobalToSendGameInvite(inviteType)
        @JvmStatic fun globalToShop() = GlobalToShop()
        @JvmStatic fun globalToTournamentChat(tournamentId: String, displayName: String) =
            GlobalToTournamentChat(tournamentId, displayName)
    }
}
