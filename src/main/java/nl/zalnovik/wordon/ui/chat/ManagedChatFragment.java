/*
 * Shows a chat whose messages live in a ManagedChatContainer. Incoming batches are merged into the
 * local message list by date, and a "load earlier" row is kept at the top of the list while older
 * messages can be fetched. initializeChat must run first: it gets the container from ChatManager,
 * resets its history when the user-chat setting changed, subscribes this fragment and hands over
 * to the base class. The typed draft is written to the container on each input change and restored
 * when the view is created, and newer messages are requested on each resume after the first.
 */
package nl.zalnovik.wordon.ui.chat;

import air.com.flaregames.wordon.R;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import nl.zalnovik.wordon.audio.SoundManager;
import nl.zalnovik.wordon.chat.ChatManager;
import nl.zalnovik.wordon.chat.ManagedChatContainer;
import nl.zalnovik.wordon.chat.types.BaseChat;
import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.list.items.ListItemChat;
import nl.zalnovik.wordon.ui.components.HBEditText;

public class ManagedChatFragment extends BaseChatFragment {

    /**
     * False until the first onResume finishes, so the first resume does not request newer messages
     * and every later one does.
     */
    public boolean theLoadNewerMessages;

    @Override
    public final void updateUI() {
        super.updateUI();

        final var theContainer = getChatContainer();
        if(theContainer == null){
            return;
        }
        // The existing row is removed and added again at index 0, so it stays first even after
        // older bubbles were inserted above it. When no older messages remain, the row is removed
        // and forgotten.
        if(theContainer.theCanLoadOlderFlag){
            if(theLoadEarlierButton == null){
                theLoadEarlierButton = new ListItemChat(getString(R.string.chat_load_earlier), false, v -> theContainer.loadMoreMessages());
            }else{
                ((HBRecyclerView) _binding.avatarImage).getAdapter().removeData(theLoadEarlierButton);
            }
            ((HBRecyclerView) _binding.avatarImage).getAdapter().addData(0, theLoadEarlierButton);
        }else if(theLoadEarlierButton != null){
            ((HBRecyclerView) _binding.avatarImage).getAdapter().removeData(theLoadEarlierButton);
            theLoadEarlierButton = null;
        }
    }

    @Override
    public final void chatContainerDidReceiveChat(ArrayList<BaseChat> aSequenceList) {
        // Read before the list changes, so scrolling follows where the user was when the batch
        // arrived.
        final boolean wasAtEnd = theAutoScrollEnabledFlag;
        final ArrayList<BaseChat> theChat = this.theMessages;

        boolean chatListInitiallyEmpty = false;
        if(theChat.size() == 0){
            chatListInitiallyEmpty = true;
        }

        if(aSequenceList.size() > 0){
            // The current chat is empty or all received messages are newer: append them.
            if(chatListInitiallyEmpty || theChat.get(theChat.size() - 1).getDate().before(aSequenceList.get(0).getDate())){

                addChat(aSequenceList);
                // Or in case the current chat is empty
                if(chatListInitiallyEmpty){
                    ((HBRecyclerView) _binding.avatarImage).smoothScrollToLastItem();
                }else if(wasAtEnd){
                    ((HBRecyclerView) _binding.avatarImage).smoothScrollToLastItem();
                }
            }else if(aSequenceList.get(aSequenceList.size() - 1).getDate().before(theChat.get(0).getDate())){
                // Load earlier conversation.
                theChat.addAll(0, aSequenceList);
                ((HBRecyclerView) _binding.avatarImage).getAdapter().addData(0, generateBubbles(0, aSequenceList));

                if(wasAtEnd){
                    ((HBRecyclerView) _binding.avatarImage).smoothScrollToLastItem();
                }
            }else{
                // Insert each received message after the last message that is older.
                while(aSequenceList.size() > 0){
                    // Messages are taken off the front of the passed list, so the caller's list is
                    // empty after this branch.
                    BaseChat theNewChat = aSequenceList.remove(0);
                    // Walks back from the newest message and inserts after the first older one.
                    // Example: dates [1,3,5], new 4: 5 is not older, 3 is, so it goes to index 2,
                    // giving [1,3,4,5]. New 0: nothing is older, so it is inserted at index 0 when
                    // j reaches 0, and k = -1 ends the loop. An equal date is not "before", so the
                    // new message lands ahead of it.
                    int j = theChat.size() - 1;
                    if(j >= 0){
                        for(;;){
                            int k = j - 1;
                            if(theChat.get(j).getDate().before(theNewChat.getDate())){
                                theChat.add(j+1, theNewChat);
                                break;
                            }
                            if(j == 0){
                                theChat.add(0, theNewChat);
                            }
                            if(k < 0){
                                break;
                            }
                            j = k;
                        }
                    }
                }
                // Have to completely replace the messages to guarantee message order is correct.
                refreshAllChat();

                // Scroll to the last message if auto scroll was enabled.
                if(wasAtEnd){
                    ((HBRecyclerView) _binding.avatarImage).smoothScrollToLastItem();
                }
            }

            // And play the "new message received" sound.
            SoundManager.getInstance().play(R.raw.sound_message_receive);
        }

        // Runs even for an empty batch, so the load-earlier row is placed again at the top after
        // every delivery.
        updateUI();
    }

    @Override
    public final void onChatInputChange() {
        final var theContainer = getChatContainer();
        if(theContainer != null){
            final var aText = String.valueOf(((HBEditText) _binding.avatarItem).getText());
            // Cleared first so that empty or whitespace-only input removes any stored draft;
            // otherwise the trimmed text is stored with the current time, which onViewCreated uses
            // to expire it.
            theContainer.theDraftData = null;

            // Trim left and right.
            final var theTrimmedString = aText.trim();
            if(theTrimmedString.length() > 0){
                theContainer.theDraftData = new Pair<>(System.currentTimeMillis(), theTrimmedString);
            }
        }
    }

    public final void initializeChat() {
        // The cast requires the container for this id to be a ManagedChatContainer.
        final var theContainer = (ManagedChatContainer) ChatManager.getInstance().getChatContainer(getTheContainerId(), true);

        // Verify that if we use user chat or not, if that changed we need to reload / clear out the chat history and start again.
        final var aDoUserChat = getUserChatAllowed();
        // When the user-chat setting differs from the one the history was built with, the history
        // and both verified timestamps (-1) are reset, and newer messages are reloaded only if the
        // container already has a listener.
        if(theContainer.theIncludesUserChat != aDoUserChat){
            theContainer.theChat = new ArrayList<>();
            theContainer.theIncludesUserChat = aDoUserChat;
            theContainer.theOldestVerifiedTimestamp = -1;
            theContainer.theNewestVerifiedTimestamp = -1;
            if(theContainer.theListener != null){
                theContainer.loadNewerMessages();
            }
        }

        theContainer.setSubscriber(this);

        initializeChat(theContainer);
    }

    @Override
    public final ManagedChatContainer getChatContainer() {
        // Returns null for any other container type, which is why every caller here checks for
        // null.
        return theChatContainer instanceof ManagedChatContainer ? (ManagedChatContainer) theChatContainer : null;
    }


    @Override
    public final void onResume() {
        super.onResume();

        // When coming back, load newer messages, but not on the very first resume.
        if(theLoadNewerMessages){
            final var theContainer = getChatContainer();

            if(theContainer != null){
                theContainer.loadNewerMessages();
            }
        }

        theLoadNewerMessages = true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final var theContainer = getChatContainer();

        // Restore the draft text unless it is too old.
        String text = null;
        if(theContainer != null && theContainer.theDraftData != null){
            final var theTimestamp = theContainer.theDraftData.getFirst();
            // Drafts are kept for under three days. Example: a draft saved four days ago is
            // 345,600,000 ms old, which is not below 259,200,000, so it is cleared and the field
            // is set to null.
            if(System.currentTimeMillis() - theTimestamp < TimeUnit.DAYS.toMillis(3)){
                text = theContainer.theDraftData.getSecond();
            }else{
                theContainer.theDraftData = null;
            }
        }

        ((HBEditText) _binding.avatarItem).setText(text);
    }
}
