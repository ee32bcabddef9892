/*
 * Fans short notification messages out to registered views through a lazily created, process-wide
 * instance. show checks the user's setting and the current battle, then hands the message to each
 * observer whose ignore list does not hold its category. The two helpers build the message data
 * with preset defaults.
 */
package nl.zalnovik.wordon.quickmessage;

import nl.zalnovik.wordon.game.GameDataManager;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import nl.zalnovik.wordon.game.BattleGameData;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

public final class QuickMessage {

    /**
     * Each entry is cast to QuickMessageView in show, so only that type can be added here without
     * breaking show.
     */
    public final ArrayList theObservers = new ArrayList();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile QuickMessage theInstance;

    public static final QuickMessage getInstance() {
        if (theInstance == null) {
            synchronized (QuickMessage.class) {
                if (theInstance == null) {
                    theInstance = new QuickMessage();
                }
            }
        }
        QuickMessage quickMessage = theInstance;
        Intrinsics.checkNotNull(quickMessage);
        return quickMessage;
    }

    public final void show(QuickMessageData data, boolean force) {
        // Nothing is shown while the user has quick messages turned off, even when force is set.
        if (((UserInfo) User.getInstance().theUserInfo).theQuickMessageEnabled) {
            // Unless forced, messages are dropped while GameDataManager.getInstance().theCurrentBattle
            // holds a value.
            if (force || !(((BattleGameData) GameDataManager.getInstance().theCurrentBattle) != null)) {
                Iterator iterator = this.theObservers.iterator();
                while (iterator.hasNext()) {
                    QuickMessageObserver quickMessageObserver = (QuickMessageObserver) iterator.next();
                    QuickMessageView quickMessageView = (QuickMessageView) quickMessageObserver;
                    if (!quickMessageView.theIgnoreList.contains(data.category)) {
                        // Each view gets the message in its own queue, then next() is called to
                        // advance its display.
                        quickMessageView.theQueue.push(data);
                        quickMessageView.next();
                    }
                }
            }
        }
    }

    public final void showFriendStatus(String aMessage) {
        // Mask 12 sets bits 4 and 8, so the duration becomes 3000 and the id is dropped.
        show(new QuickMessageData(QuickMessage$Category.FRIEND, aMessage, 0L, null, 12), false);
    }

    public final void showGameUpdate(String aMessage, String aGameId) {
        // Mask 4 sets only the duration default of 3000 and keeps aGameId.
        show(new QuickMessageData(QuickMessage$Category.GAME, aMessage, 0L, aGameId, 4), false);
    }
}
