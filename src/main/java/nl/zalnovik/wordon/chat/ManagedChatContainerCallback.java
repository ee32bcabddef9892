/*
 * Handles the reply to a ManagedChatContainer getChat request, with kind choosing the reaction:
 * kind 0 (older or first load) records whether older messages remain, and any other kind (newer
 * load) may schedule one more refresh. Both read "eof" from the reply's "chat" object, where 0
 * means more remain.
 */
package nl.zalnovik.wordon.chat;

import nl.zalnovik.wordon.game.ChatContainerRefreshRunnable;
import nl.zalnovik.wordon.interfaces.ICallbackResult;
import nl.zalnovik.wordon.utils.Util;

import org.json.JSONObject;

public final class ManagedChatContainerCallback implements ICallbackResult {
    public final int kind;
    public final ManagedChatContainer owner;

    public ManagedChatContainerCallback(ManagedChatContainer chatContainer, int i) {
        this.kind = i;
        this.owner = chatContainer;
    }

    @Override // nl.zalnovik.wordon.interfaces.ICallbackResult
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // The result must be a JSONObject; a missing "chat" object leaves the flag
                // unchanged.
                JSONObject jSONObject = (JSONObject) obj;
                JSONObject optJSONObject = jSONObject.optJSONObject("chat");
                if (optJSONObject != null) {
                    this.owner.theCanLoadOlderFlag = optJSONObject.optInt("eof") == 0;
                }
                return;
            }
            default: {
                JSONObject jSONObject = (JSONObject) obj;
                JSONObject optJSONObject = jSONObject.optJSONObject("chat");
                // Keep fetching newer messages while the server has more and someone is listening
                if (optJSONObject != null && optJSONObject.optInt("eof") == 0 && this.owner.theListener != null) {
                    Util.postDelayed(new ChatContainerRefreshRunnable(this.owner, 3), 1000);
                }
                return;
            }
        }
    }
}
