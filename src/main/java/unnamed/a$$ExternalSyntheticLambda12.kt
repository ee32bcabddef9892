/*
 * Turns settings-switch toggles into stored app settings. Each switch's new value updates an
 * in-memory flag where there is one and is written to DatabaseManager. The same object also
 * handles the notification-permission result and item-action replies.
 */
package unnamed

import androidx.activity.result.ActivityResultCallback

import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.broadcasters.LocalBroadcast
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemSwitch
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.notifications.NotificationManager
import nl.zalnovik.wordon.storage.DatabaseManager
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.user.controllers.AppCommController

/**
 * The app's callbacks of the optimised build's a$$ExternalSyntheticLambda12 (its other roles belong to
 * libraries): the settings switches, the notification-permission result and the item-action response.
 * Methods that never read classId behave the same for every instance.
 */
class `a$$ExternalSyntheticLambda12`(
    @JvmField val classId: Int
) : IRequestCallback, ActivityResultCallback<Any?>, IListItemCallback {

    override fun listItemCallback(base: ListItemBase) {
        // 0 is game tips, 1 sound, 2 notification sound, 3 notification vibration, and any other
        // id the visibleWotD switch. Every branch needs a ListItemSwitch.
        when (classId) {
            0 -> {
                val input = base as ListItemSwitch
                val userInfo = User.getInstance().theUserInfo as UserInfo
                val enabled = input.getNewBooleanValue()
                userInfo.theGameTipsEnabledFlag = enabled
                // Keys store the disabled state, the inverse of the switch: switching tips on
                // writes false under gameTipsDisabled.
                DatabaseManager.getInstance().appInsertOrUpdate("gameTipsDisabled", !enabled)
                LocalBroadcast.sendBroadcast("WordOnAppSettingModified")
            }
            1 -> {
                val input = base as ListItemSwitch
                val soundManager = SoundManager.getInstance()
                val disabled = !input.getNewBooleanValue()
                // The sound manager's flag changes at once, so sound stops or resumes without a
                // restart.
                soundManager.theDisabledFlag = disabled
                DatabaseManager.getInstance().appInsertOrUpdate("soundDisabled", disabled)
            }
            2 -> {
                val input = base as ListItemSwitch
                // The notification keys are only stored, with no in-memory flag and no broadcast.
                DatabaseManager.getInstance()
                    .appInsertOrUpdate("notificationsSoundDisabled", !input.getNewBooleanValue())
            }
            3 -> {
                val input = base as ListItemSwitch
                DatabaseManager.getInstance()
                    .appInsertOrUpdate("notificationsVibrateDisabled", !input.getNewBooleanValue())
            }
            else -> {
                val input = base as ListItemSwitch
                val userInfo = User.getInstance().theUserInfo as UserInfo
                val enabled = input.getNewBooleanValue()
                userInfo.theVisibleWotDEnabledFlag = enabled
                DatabaseManager.getInstance().appInsertOrUpdate("visibleWotDDisabled", !enabled)
                LocalBroadcast.sendBroadcast("WordOnAppSettingModified")
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        // The result must be a Boolean. Only a grant fetches the instance id, and a refusal does
        // nothing.
        val granted = result as Boolean
        val instance = NotificationManager.getInstance()
        if (granted) {
            instance.getInstanceId()
        }
    }

    override fun onResponse(response: Response) {
        // Failed replies are ignored, and on success the data goes to itemAction first and then to
        // handleItemAction.
        if (response.isSuccess) {
            AppCommController.itemAction(response.theData)
            AppCommController.handleItemAction(response.theData)
        }
    }
}
