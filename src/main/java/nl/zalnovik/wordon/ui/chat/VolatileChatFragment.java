/*
 * Shows a chat backed by a VolatileChatContainer. Each non-empty batch plays the receive sound, is
 * appended as it arrives without any date ordering, redraws all bubbles and scrolls to the end 200
 * ms later.
 */
package nl.zalnovik.wordon.ui.chat;

import air.com.flaregames.wordon.R;

import java.util.ArrayList;
import java.util.Objects;

import nl.zalnovik.wordon.audio.SoundManager;
import nl.zalnovik.wordon.chat.ChatContainer;
import nl.zalnovik.wordon.chat.VolatileChatContainer;
import nl.zalnovik.wordon.chat.types.BaseChat;
import nl.zalnovik.wordon.chat.types.UserChat;
import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.net.commData.Response;

public class VolatileChatFragment extends BaseChatFragment {

    @Override
    public final void chatContainerDidReceiveChat(ArrayList<BaseChat> aSequenceList) {
        if(aSequenceList.size() > 0){
            SoundManager.getInstance().play(R.raw.sound_message_receive);
            // Appended as received, with no date comparison, unlike the managed chat.
            this.theMessages.addAll(aSequenceList);
            refreshAllChat();
            ((HBRecyclerView) _binding.avatarImage).postDelayed(this::scrollToEnd, 200);
        }
    }

    @Override
    public final void chatContainerDidFailToSendChat(UserChat aUserChat, Response aResponse) {
        // Failed messages need no handling here.
    }

    @Override
    public final ChatContainer getChatContainer() {
        // Throws when no container is set yet, and the cast fails for any other container type.
        return (VolatileChatContainer) Objects.requireNonNull(theChatContainer);
    }
}
