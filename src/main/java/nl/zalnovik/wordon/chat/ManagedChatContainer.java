/*
 * Keeps one chat conversation in step across three places: the in-memory list inherited from
 * ChatContainer, a JSON row in the chat_container table, and the server. The stored row is read at
 * most once, by restoreFromDB, on the first addChat, getLastMessageTimestamp or setSubscriber
 * call. setSubscriber(null) writes the row back with at most 25 messages; setSubscriber(listener)
 * restores it and then asks the server for what is missing. Server answers reach process, which
 * merges them and confirms pending own messages. When nobody is listening it also raises the
 * overview's unseen count and shows a quick message. theOldestVerifiedTimestamp and
 * theNewestVerifiedTimestamp bound what the server has confirmed and are the starting points for
 * paging requests.
 */
package nl.zalnovik.wordon.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import nl.zalnovik.wordon.storage.DatabaseManager;

import unnamed.g$a$$ExternalSyntheticLambda6;
import unnamed.b$$ExternalSyntheticLambda0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import nl.zalnovik.wordon.chat.interfaces.IChatContainerListener;
import nl.zalnovik.wordon.chat.types.BaseChat;
import nl.zalnovik.wordon.chat.types.UserChat;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.overview.OverviewDataManager;
import nl.zalnovik.wordon.overview.OverviewItemData;
import nl.zalnovik.wordon.players.ManagedPlayerList;
import nl.zalnovik.wordon.quickmessage.QuickMessage;
import nl.zalnovik.wordon.quickmessage.QuickMessage$Category;
import nl.zalnovik.wordon.quickmessage.QuickMessageData;
import nl.zalnovik.wordon.social.Social;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChatRequestCallback;
import unnamed.FriendsFragmentOutline;

public final class ManagedChatContainer extends ChatContainer {
    /**
     * Set at the very start of restoreFromDB, before anything is read, so the nested addChat calls
     * it makes return at once; a read that throws is not retried by restoreFromDB itself.
     */
    public boolean theIsRestoredFromDatabase;
    /**
     * Blocks overlapping getChatFromServer calls; in this class it is only ever set, in that
     * method.
     */
    public boolean theIsSyncingFlag;
    /**
     * Newest and oldest message times the server has reported, with -1 meaning unknown; newer and
     * older page requests start from them, and both are stored as "nt" and "ot".
     */
    public long theNewestVerifiedTimestamp;
    public long theOldestVerifiedTimestamp;
    /**
     * Unsent draft as a (time, text) pair taken from the stored row's "d" object; null when there
     * is none, and cleared on restore and on each text send.
     */
    public Pair<Long, String> theDraftData;

    public ManagedChatContainer(String aContainerId) {
        super(aContainerId);
        this.theOldestVerifiedTimestamp = -1L;
        this.theNewestVerifiedTimestamp = -1L;
        this.theDraftData = null;
    }

    public ManagedChatContainer(String aContainerId, long aLastMessageTimestamp) {
        super(aContainerId, aLastMessageTimestamp);
        this.theOldestVerifiedTimestamp = -1L;
        this.theNewestVerifiedTimestamp = -1L;
        this.theDraftData = null;
    }

    /**
     * Wraps the single message so it takes the same restore, clip and timestamp path as a list.
     */
    @Override // nl.zalnovik.wordon.chat.ChatContainer
    public void addChat(BaseChat aChat) {
        ArrayList<BaseChat> arrayList = new ArrayList<>();
        arrayList.add(aChat);
        addChat(arrayList);
    }

    @Override // nl.zalnovik.wordon.chat.ChatContainer
    public void addChat(ArrayList<BaseChat> aChatList) {
        // Restoring first puts stored messages in the list before the new ones are appended; when
        // reached from inside restoreFromDB this call returns at once.
        restoreFromDB();
        if (aChatList.size() > 0) {
            this.theChat.addAll(aChatList);
            clipChat();
        }
        // The cached last-message time only rises: it takes the timestamp of the list's last
        // element when that is later, e.g. cached 500 and last element 450 leaves 500.
        if (this.theChat.size() > 0) {
            ArrayList<BaseChat> arrayList = this.theChat;
            long lastTimestamp = arrayList.get(arrayList.size() - 1).theTimestamp;
            if (lastTimestamp > this.theCachedLastMessageTimestamp) {
                this.theCachedLastMessageTimestamp = lastTimestamp;
            }
        }
    }

    /**
     * Trims only while no listener is attached, so an open conversation can grow without limit.
     * With 30 messages, getRecentChat keeps the last 25 after sorting, older ones become loadable
     * again, and the oldest verified time moves to the first message kept.
     */
    @Override // nl.zalnovik.wordon.chat.ChatContainer
    public void clipChat() {
        IChatContainerListener iChatContainerListener = this.theListener;
        if ((iChatContainerListener == null ? 0 : 1) == 0) {
            ArrayList<BaseChat> arrayList = this.theChat;
            if ((arrayList.size() > 25 ? 1 : 0) != 0) {
                this.theChat = getRecentChat();
                this.theCanLoadOlderFlag = true;
                this.theOldestVerifiedTimestamp = this.theChat.get(0).getDate().getTime();
            }
        }
    }

    public void getChatFromServer(Boolean aOlder, long aTimestamp, ManagedChatContainerCallback aCallback) {
        // One request at a time; calls made while the flag is set are dropped, not queued, until
        // the answer (ChatRequestCallback) clears the flag.
        if (this.theIsSyncingFlag) {
            return;
        }
        this.theIsSyncingFlag = true;
        HashMap hashMap = new HashMap();
        hashMap.put("o", this.containerId);
        // "eo" is 1 when theIncludesUserChat is false and 0 when it is true.
        hashMap.put("eo", 1 ^ (this.theIncludesUserChat ? 1 : 0));
        // With no direction, or with the -1 unknown timestamp, no range is sent, so the request
        // carries only the container id and "eo"; "r" is 1 for older and 0 for newer than "t".
        if (aOlder != null && aTimestamp > -1) {
            hashMap.put("r", aOlder.booleanValue() ? 1 : 0);
            hashMap.put("t", Long.valueOf(aTimestamp));
        }
        Request request = new Request(hashMap, "game/getChat");
        ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(request, new ChatRequestCallback(17, this, aCallback));
    }

    @Override // nl.zalnovik.wordon.chat.ChatContainer
    public long getLastMessageTimestamp() {
        // The stored row may carry a later "clmt" value, so it must be read before the inherited
        // getter answers.
        restoreFromDB();
        return super.getLastMessageTimestamp();
    }

    /**
     * Sorts theChat in place with the comparator before taking the tail, so callers see it
     * reordered too. With more than 25 messages it returns a new list of the last 25; otherwise it
     * returns theChat itself, not a copy.
     */
    public final ArrayList<BaseChat> getRecentChat() {
        ArrayList<BaseChat> arrayList = this.theChat;
        Collections.sort(arrayList, new b$$ExternalSyntheticLambda0(12));
        return this.theChat.size() > 25 ? new ArrayList<>(this.theChat.subList(this.theChat.size() - 25, this.theChat.size())) : this.theChat;
    }

    /** Fetches the messages before the oldest one the server has confirmed (the "load earlier" row). */
    public final void loadMoreMessages() {
        getChatFromServer(Boolean.TRUE, this.theOldestVerifiedTimestamp, new ManagedChatContainerCallback(this, 0));
    }

    /**
     * Fetches messages after the newest server-confirmed one; its kind 1 callback may schedule
     * another refresh while the server reports more.
     */
    public final void loadNewerMessages() {
        Boolean older = Boolean.FALSE;
        long newestTimestamp = this.theNewestVerifiedTimestamp;
        getChatFromServer(older, newestTimestamp, new ManagedChatContainerCallback(this, 1));
    }

    /**
     * Merges one getChat answer: each entry of "l" either updates a message already held or
     * becomes a new confirmed message (status 2), built with the "u" array passed alongside. Only
     * the new messages are returned and, when aNotifyListener is true, handed to the listener,
     * even if that list is empty.
     */
    @Override // nl.zalnovik.wordon.chat.ChatContainer
    public ArrayList<BaseChat> process(JSONObject jSONObject, boolean aNotifyListener) {
        ArrayList<BaseChat> arrayList = new ArrayList<>();
        if (jSONObject != null) {
            JSONArray optJSONArray = jSONObject.optJSONArray("u");
            JSONArray optJSONArray2 = jSONObject.optJSONArray("l");
            String containerId = this.containerId;
            if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                for (int i = 0; i < optJSONArray2.length(); i++) {
                    JSONObject optJSONObject = optJSONArray2.optJSONObject(i);
                    long optLong = optJSONObject.optLong("t");
                    Iterator<BaseChat> it = this.theChat.iterator();
                    boolean isNew = true;
                    while (it.hasNext()) {
                        BaseChat next = it.next();
                        // An entry matches when it confirms a not-yet-confirmed own UserChat with
                        // the same message id as its "ccid", which then takes the server id, time
                        // and status 2, or when any held message has the same time. Scanning does
                        // not stop at the first match.
                        if (next.getStatus() != 2 && (next instanceof UserChat) && next.getMessageId().equals(optJSONObject.optString("ccid", ""))) {
                            // A pending message of ours got confirmed by the server
                            UserChat userChat = (UserChat) next;
                            String optString = optJSONObject.optString("ccid", null);
                            long optLong2 = optJSONObject.optLong("t");
                            userChat.theStaticId = optString;
                            userChat.theTimestamp = optLong2;
                            userChat.theStatus = 2;
                        } else if (next.getDate().getTime() != optLong) {
                            continue;
                        }
                        isNew = false;
                    }
                    // createFromServerJson may return null; such entries are dropped.
                    if (isNew) {
                        BaseChat baseChat = Chat.createFromServerJson(containerId, optJSONArray, optJSONObject, 2);
                        if (baseChat != null) {
                            arrayList.add(baseChat);
                        }
                    }
                    // The verified range only widens, and only in calls that do not notify the
                    // listener. E.g. a range of -1/-1 and entries at 100 and 300 give oldest 100
                    // and newest 300.
                    if (!aNotifyListener) {
                        long oldestTimestamp = this.theOldestVerifiedTimestamp;
                        if (oldestTimestamp == -1 || optLong < oldestTimestamp) {
                            this.theOldestVerifiedTimestamp = optLong;
                        }
                        long newestTimestamp = this.theNewestVerifiedTimestamp;
                        if (newestTimestamp == -1 || optLong > newestTimestamp) {
                            this.theNewestVerifiedTimestamp = optLong;
                        }
                    }
                }
                if (arrayList.size() > 1) {
                    Collections.sort(arrayList, new b$$ExternalSyntheticLambda0(13));
                }
                // Called even when nothing is new, which still triggers the one-time database
                // restore and the cached-time update.
                addChat(arrayList);
                BaseChat lastChat;
                if (!arrayList.isEmpty()) {
                    lastChat = arrayList.get(arrayList.size() - 1);
                } else {
                    lastChat = null;
                }
                // Notifies only when no listener is attached and the newest new message is user
                // text or media from someone else. The unseen count then grows by all new
                // messages, not only user ones, e.g. 3 unseen plus 2 new gives 5.
                if (lastChat != null && (this.theListener != null ? 1 : 0) == 0) {
                    Chat.ContentType chat$ContentType = Chat.ContentType.UserText;
                    Chat.ContentType chat$ContentType2 = lastChat.theContentType;
                    if ((chat$ContentType2 == chat$ContentType || chat$ContentType2 == Chat.ContentType.UserMedia ? (char) 1 : (char) 0) != 0 && !lastChat.isSentByMe()) {
                        OverviewItemData overviewItemData = OverviewDataManager.getInstance().getObjectByChatId(containerId);
                        if (overviewItemData != null) {
                            int size = arrayList.size();
                            overviewItemData.setUnseenChat(overviewItemData.theUnseenChatAmount + size);
                            QuickMessage instance = QuickMessage.getInstance();
                            String senderId = lastChat.theSenderId;
                            // Each checkNotNullParameter throws if its value is null, before
                            // anything is shown.
                            Intrinsics.checkNotNullParameter(senderId, "aSenderId");
                            String senderName = lastChat.theSenderDisplayName;
                            Intrinsics.checkNotNullParameter(senderName, "aSenderName");
                            String text = lastChat.theText;
                            Intrinsics.checkNotNullParameter(text, "aMessage");
                            String objectId = overviewItemData.theObjectId;
                            Intrinsics.checkNotNullParameter(objectId, "overviewId");
                            // Blocked senders still raise the unseen count but get no quick
                            // message; others get one reading "name: text".
                            if (!((ManagedPlayerList) Social.getInstance().theBlockedUsers).contains(senderId)) {
                                instance.show(new QuickMessageData(QuickMessage$Category.CHAT, FriendsFragmentOutline.concatTriple(senderName, ": ", text), 0L, objectId, 4), false);
                            }
                        }
                    }
                }
            }
            // With a listener attached the chat counts as seen, so any answer with a body sends
            // game/chatSeen without a callback, even when "l" is empty.
            if ((this.theListener != null ? 1 : 0) != 0) {
                HashMap singletonMap = FriendsFragmentOutline.singletonMap("o", containerId);
                Request request = new Request(singletonMap, "game/chatSeen");
                ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(request, null);
            }
        }
        if (aNotifyListener) {
            IChatContainerListener iChatContainerListener = this.theListener;
            if (iChatContainerListener != null) {
                iChatContainerListener.chatContainerDidReceiveChat(arrayList);
            }
        }
        return arrayList;
    }

    /**
     * Reads at most one row for this container id and uses its "json" column; the database is
     * closed in finally even if the query or column lookup throws, and with no row nothing else
     * changes.
     */
    public void restoreFromDB() {
        if (this.theIsRestoredFromDatabase) {
            return;
        }
        this.theIsRestoredFromDatabase = true;
        DatabaseManager instance = DatabaseManager.getInstance();
        SQLiteDatabase database = instance.openDatabase();
        String chatFromDb;
        try {
            try (Cursor cursor = database.query("chat_container", null, "id = ?", new String[]{this.containerId}, null, null, null)) {
                if (cursor.moveToNext()) {
                    chatFromDb = cursor.getString(cursor.getColumnIndexOrThrow("json"));
                } else {
                    chatFromDb = null;
                }
            }
        } finally {
            instance.closeDatabase();
        }
        if (chatFromDb != null) {
            try {
                // The stored draft replaces any draft in memory: it is cleared first and set again
                // only when the row has a "d" object.
                this.theDraftData = null;
                JSONObject jSONObject = new JSONObject(chatFromDb);
                this.theOldestVerifiedTimestamp = jSONObject.optLong("ot", -1L);
                this.theNewestVerifiedTimestamp = jSONObject.optLong("nt", -1L);
                // A missing "clmt" keeps the current cached time.
                this.theCachedLastMessageTimestamp = jSONObject.optLong("clmt", this.theCachedLastMessageTimestamp);
                JSONObject optJSONObject = jSONObject.optJSONObject("d");
                if (optJSONObject != null) {
                    this.theDraftData = new Pair(Long.valueOf(optJSONObject.optLong("t")), optJSONObject.optString("m"));
                }
                JSONArray optJSONArray = jSONObject.optJSONArray("chat");
                if (optJSONArray != null) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        String serialized = optJSONArray.getString(i);
                        BaseChat baseChat = null;
                        // A message that fails to parse is skipped. Malformed outer JSON stops the
                        // loop there, but the sort and flag below still run.
                        try {
                            baseChat = Chat.createFromDBSerialization(new JSONObject(serialized));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (baseChat != null) {
                            // Goes through addChat, which may clip to 25 when no listener is
                            // attached; its own restoreFromDB call returns at once because the
                            // flag is already set.
                            addChat(baseChat);
                        }
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            // Any stored row marks older messages as loadable, even if its chat array was empty.
            Collections.sort(this.theChat, new b$$ExternalSyntheticLambda0(12));
            this.theCanLoadOlderFlag = true;
        }
    }

    /**
     * Media messages are refused locally: the listener, if any, gets a failure Response built from
     * ":(" and 1, and nothing is sent. Text sends clear the draft and post the message id as
     * "ccid", so a later getChat answer can confirm this same UserChat in process.
     */
    @Override // nl.zalnovik.wordon.chat.ChatContainer
    public void sendToServer(final UserChat aChat) {
        if ((aChat.theContentType == Chat.ContentType.UserMedia ? (char) 1 : (char) 0) != 0) {
            IChatContainerListener iChatContainerListener = this.theListener;
            if (iChatContainerListener != null) {
                iChatContainerListener.chatContainerDidFailToSendChat(aChat, new Response(":(", Integer.valueOf(1), null));
                return;
            }
            return;
        }
        this.theDraftData = null;
        HashMap hashMap = new HashMap();
        hashMap.put("o", aChat.theContainerId);
        hashMap.put("ccid", aChat.getMessageId());
        hashMap.put("ct", aChat.theContentType.theType);
        hashMap.put("c", aChat.theText);
        Request request = new Request(hashMap, "game/chat");
        ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(request, new ChatRequestCallback(18, this, aChat));
    }

    /**
     * Detaching (null) saves the conversation to the database; attaching restores it and asks the
     * server for what is missing.
     */
    @Override // nl.zalnovik.wordon.chat.ChatContainer
    public void setSubscriber(IChatContainerListener iChatContainerListener) {
        this.theListener = iChatContainerListener;
        int i = 0;
        if (iChatContainerListener == null) {
            // Nothing is written when the list is empty, so an existing row is left as it was.
            if ((this.theChat.size() > 0 ? 1 : 0) != 0) {
                // Clipping first, with no listener set, leaves at most 25 messages, so
                // getRecentChat below returns theChat itself and all of it is stored.
                clipChat();
                JSONObject jSONObject = new JSONObject();
                JSONArray jSONArray = new JSONArray();
                Iterator<BaseChat> it = getRecentChat().iterator();
                while (it.hasNext()) {
                    String serialize = it.next().serialize();
                    // Messages whose serialize returns null or an empty string are left out of the
                    // stored array.
                    if (serialize != null && (!serialize.isEmpty())) {
                        jSONArray.put(serialize);
                    }
                }
                try {
                    jSONObject.put("chat", jSONArray);
                    jSONObject.put("ot", this.theOldestVerifiedTimestamp);
                    jSONObject.put("nt", this.theNewestVerifiedTimestamp);
                    if (this.theDraftData != null) {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("t", this.theDraftData.getFirst());
                        jSONObject2.put("m", this.theDraftData.getSecond());
                        jSONObject.put("d", jSONObject2);
                    }
                    long cachedTimestamp = this.theCachedLastMessageTimestamp;
                    // "clmt" is stored only when not negative; on restore a missing value keeps
                    // the current cached time.
                    if (cachedTimestamp >= 0) {
                        jSONObject.put("clmt", cachedTimestamp);
                    }
                    // Store the serialized container in the database in the background
                    DatabaseManager instance = DatabaseManager.getInstance();
                    ContentValues values = new ContentValues();
                    values.put("id", this.containerId);
                    values.put("json", jSONObject.toString());
                    // The write is handed to AsyncTask.execute, so the row may not be stored yet
                    // when this returns; a JSONException above ends the save with nothing written.
                    AsyncTask.execute(new g$a$$ExternalSyntheticLambda6(instance, "chat_container", values, 13));
                    return;
                } catch (JSONException unused) {
                    return;
                }
            }
            return;
        }
        restoreFromDB();
        // With a known newest time only newer messages are requested; otherwise older ones are
        // requested from the oldest time, with no range at all when that is also -1.
        if (this.theNewestVerifiedTimestamp != -1) {
            loadNewerMessages();
        } else {
            long oldestTimestamp = this.theOldestVerifiedTimestamp;
            // i is still 0 here, so the kind 0 callback sets theCanLoadOlderFlag from the answer's
            // "eof".
            getChatFromServer(Boolean.TRUE, oldestTimestamp, new ManagedChatContainerCallback(this, i));
        }
    }
}
