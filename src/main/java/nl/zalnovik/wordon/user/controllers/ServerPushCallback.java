/*
 * Dispatches a server push to a handler chosen by the number given at construction. It casts the
 * pushed object to ServerPush and passes its argument JSON on, mostly to AppCommController's
 * static handlers.
 */
package nl.zalnovik.wordon.user.controllers;

import nl.zalnovik.wordon.user.messages.Inbox;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.interfaces.ICallbackResult;
import nl.zalnovik.wordon.net.commData.ServerPush;
import nl.zalnovik.wordon.user.User;

import org.json.JSONObject;

final public class ServerPushCallback implements ICallbackResult {
    /**
     * Chosen by AppCommController when it registers an action name; values 0 to 9 each map to one
     * branch below.
     */
    private final int classId;
    public ServerPushCallback(int classId) {
        this.classId = classId;
    }

    @Override
    public final void invoke(Object object) {
        // 0 goes to shop and 2 to item. 3 goes to invite, 4 to chat, 5 to the overview list, and 6
        // to inventory.
        switch (this.classId) {
            case 0:
                AppCommController.shopAction(((ServerPush) object).theArguments);
                return;
            case 1:
                JSONObject argv = ((ServerPush) object).theArguments;
                // Config 1 replaces the app parameters only when the push includes a "c" object.
                if (argv.has("c")) {
                    AppParams.getInstance().replace(argv.optJSONObject("c"));
                }
                return;
            case 2:
                AppCommController.itemAction(((ServerPush) object).theArguments);
                return;
            case 3:
                AppCommController.inviteAction(((ServerPush) object).theArguments);
                return;
            case 4:
                AppCommController.chatAction(((ServerPush) object).theArguments);
                return;
            case 5:
                AppCommController.handleListAction(((ServerPush) object).theArguments);
                return;
            case 6:
                AppCommController.inventoryAction(((ServerPush) object).theArguments);
                return;
            case 7:
                JSONObject argv7 = ((ServerPush) object).theArguments;
                return;
            case 8:
                JSONObject argv8 = ((ServerPush) object).theArguments;
                // Ends the user's session; the push arguments are not used.
                User.getInstance().breakSession();
                return;
            default: {
                // 9 and any other number handle the inbox, processing the "inbox" object only when
                // it is present.
                JSONObject argv9 = ((ServerPush) object).theArguments;
                if (argv9.has("inbox")) {
                    ((Inbox) User.getInstance().theInbox).process(argv9.optJSONObject("inbox"));
                }
            }
                return;
        }
    }
}
