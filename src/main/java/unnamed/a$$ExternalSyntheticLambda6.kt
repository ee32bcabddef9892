package unnamed

import android.content.Intent
import androidx.fragment.app.Fragment

import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.game.BattleGameController
import nl.zalnovik.wordon.game.BattleGameData
import nl.zalnovik.wordon.game.ChallengeGameData
import nl.zalnovik.wordon.game.GameDataManager
import nl.zalnovik.wordon.game.LetterReference
import nl.zalnovik.wordon.game.VersusGameData
import nl.zalnovik.wordon.interfaces.ICallbackCall
import nl.zalnovik.wordon.interfaces.ICallbackResult
import nl.zalnovik.wordon.interfaces.IInviteHandlerCallback
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overview.ChallengeOverviewItemData
import nl.zalnovik.wordon.players.ManagedPlayerList
import nl.zalnovik.wordon.ui.components.InfoCenter
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.controllers.AppCommController
import nl.zalnovik.wordon.user.invite.InviteHandler
import nl.zalnovik.wordon.user.messages.BaseInviteMessage

/**
 * The app's request callbacks that the code names a$$ExternalSyntheticLambda6 (first, second, third, classId).
 * Each applies a successful answer to the local state first and then hands the answer on, as the
 * matching handlers of RequestWrapper do: 8 a locked battle word, 11 an answered tournament invite,
 * 13 a disabled game chat, 14 a declined game invite, 16 a started challenge game, 20 a player removed
 * from a managed list, 25 a sent tournament invite. As a plain callback, 21 opens an info marker once
 * the open one has collapsed.
 */
class `a$$ExternalSyntheticLambda6`(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val classId: Int
) : IRequestCallback, IInviteHandlerCallback, ICallbackCall {

    override fun onResponse(response: Response) {
        when (classId) {
            8 -> {
                val controller = first as BattleGameController
                val callback = third as IRequestCallback?
                controller.theListener?.gameHasReceivedServerResponse()
                // The word stays locked on this side once the server has taken it.
                if (response.isSuccess) {
                    (controller.gameData as BattleGameData).theYourLockedWord =
                        (second as List<*>).map { it.toString() }.toTypedArray()
                }
                callback?.onResponse(response)
            }
            11, 14 -> {
                // The invite is removed only on success. Any failure keeps it for another attempt.
                if (response.isSuccess) {
                    if (classId == 11) {
                        AppCommController.inviteAction(response.theData)
                        AppCommController.handleItemAction(response.theData)
                    }
                    (User.getInstance().theInvites as InviteHandler).removeInvite(first as BaseInviteMessage)
                }
                forward(second as Fragment?, third as IRequestCallback, response)
            }
            13 -> {
                // The game may be absent: the server still disabled the chat, and only a known
                // game is marked locally.
                val gameData = first as VersusGameData?
                if (response.isSuccess && gameData != null) {
                    gameData.theYourChatSetting = 1
                    GameDataManager.getInstance().save()
                }
                forward(second as Fragment?, third as IRequestCallback, response)
            }
            16 -> {
                val challengeInfo = first as ChallengeOverviewItemData
                if (response.isSuccess) {
                    AppCommController.inventoryAction(response.theData)
                    AppCommController.handleItemAction(response.theData)
                    // A fresh game is built from the dictionary's letter pile, added and saved. The
                    // hint cap falls back to 10 when the parameter is not set.
                    val pile = LetterReference.getInstance().getPile(challengeInfo.theDictionaryId)
                    val maxHints = AppParams.getInstance().get("challenge_max_hints", 10)
                    GameDataManager.getInstance().add(ChallengeGameData(challengeInfo, pile, maxHints))
                    GameDataManager.getInstance().save()
                }
                forward(second as Fragment?, third as IRequestCallback, response)
            }
            20 -> {
                val list = first as ManagedPlayerList
                val userId = second as String
                if (response.isSuccess) {
                    list.removePlayerLocally(userId,
                        Intent("WordOnManagedPlayerListUpdate").putExtra("idList", arrayOf(userId)))
                }
                (third as ICallbackResult<Any?>?)?.invoke(response.isSuccess)
            }
            else -> (third as ICallbackResult<Any?>).invoke(response.isSuccess)
        }
    }

    override fun invoke() {
        (first as InfoCenter).expand(second as InfoCenter.InfoMarker)
    }

    // The answer reaches the caller only while its screen is still showing.
    private fun forward(fragment: Fragment?, callback: IRequestCallback, response: Response) {
        if (fragment != null && fragment.isResumed) {
            callback.onResponse(response)
        }
    }
}
