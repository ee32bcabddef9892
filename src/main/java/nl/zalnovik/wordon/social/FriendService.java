/*
 * Keeps the local user's friend list, friend requests, online map and at most one pending battle
 * invite, and keeps them in step with the server over a NetProtocol. Outgoing calls go through
 * sendRequest into the NetRequestHandler queue and reach the wire in requestHandlerForTransport.
 * Replies come back in protocolDidReceiveResponse, where "rid" matches them to a callback class
 * that updates local state before passing the reply on. After a handshake, friend/connect sends
 * the stored list hashes and its reply goes through process, while server pushes arrive in
 * protocolDidReceivePush. Local changes post local broadcasts, and getAsData and initialize
 * persist the lists between runs.
 */
package nl.zalnovik.wordon.social;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import nl.zalnovik.wordon.game.GameDataManager;
import nl.zalnovik.wordon.net.NetRequestHandler;

import nl.zalnovik.wordon.social.FriendBattleInvite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.game.BattleGameData;
import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.Player;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.tile.TilesetManager;
import nl.zalnovik.wordon.net.NetProtocol;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.commData.RequestRef;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.commData.ServerPush;
import nl.zalnovik.wordon.net.interfaces.INetProtocol;
import nl.zalnovik.wordon.net.interfaces.INetRequestHandler;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.overlays.popups.BattleBasePopup$BattleBasePopupView;
import nl.zalnovik.wordon.players.PlayerList;
import nl.zalnovik.wordon.quickmessage.QuickMessage;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.RemoteUser$1;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;
import nl.zalnovik.wordon.user.authenticators.Authenticator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FriendsFragment$$ExternalSyntheticLambda2;

public final class FriendService extends PlayerList implements INetProtocol, INetRequestHandler {
    /**
     * Request-list hash as last received from the server. Every local request change sets it to
     * null, and it is sent as rh on connect only when non-empty. getAsData saves the requests only
     * while it is non-null.
     */
    public String theFriendRequestHash;
    /**
     * Keyed by user id, so a newer request for the same user replaces the older one.
     */
    public HashMap<String, FriendRequest> theFriendRequests;
    /**
     * Maps a user id to a PlayerActivityStatus. getPlayerConnectionStatus treats any entry as
     * Online, whatever its value.
     */
    public HashMap theOnlinePlayerList;

    /**
     * Cast to FriendService$IFriendBattleDelegate when a friend accepts or removes the pending
     * invite, so the object must implement that interface or the cast throws ClassCastException.
     */
    public BattleBasePopup$BattleBasePopupView friendBattleListener;

    /**
     * A single slot: while it holds an invite, any further incoming battle push is refused with
     * ready false and reason 2.
     */
    public FriendBattleInvite thePendingBattleInvite;

    public long theDisconnectTime;
    public boolean theDisabledOnlineStatusFlag;

    // Network protocol
    public NetProtocol theProtocol;
    /**
     * Set by protocolDidHandshake and cleared by protocolServerError and disconnect;
     * requestHandlerIsConnected reports this value.
     */
    public boolean theIsConnectedFlag;
    public NetRequestHandler theNetRequestHandler;

    public FriendService() {
        super();
        this.theDisconnectTime = 0;
    }

    public FriendService(JSONObject data) {
        super(data);
    }

    @Override
    public void initialize(JSONObject data) {
        // Runs the superclass's initialize first. The request map and online map are created here,
        // so the methods that use them need initialize to have run.
        super.initialize(data);

        this.theFriendRequests = new HashMap();
        this.theOnlinePlayerList = new HashMap();
        this.theNetRequestHandler = new NetRequestHandler();
        // Points the handler back at this service, which implements INetRequestHandler.
        this.theNetRequestHandler.mRecyclerView = this;

        // Read friend request data
        this.theFriendRequestHash = data.optString("rh");
        // Each entry is a JSON object stored as a string, as getAsData writes it. "s" true gives
        // direction 1 (sent); false or missing gives direction 2 (received).
        JSONArray reqData = data.optJSONArray("r");
        if (reqData != null)
            for (int i = 0; i < reqData.length(); i++) {
                String serializedFriendRequest = reqData.optString(i);

                FriendRequest request = null;
                try {
                    JSONObject requestData = new JSONObject(serializedFriendRequest);
                    request = new FriendRequest(requestData, requestData.optBoolean("s", false) ? 1 : 2);
                } catch (JSONException e) {
                }
                // An entry that fails to parse, such as the "" that getAsData writes after a
                // failure, is skipped.
                if (request != null) {
                    this.theFriendRequests.put(request.userId, request);
                }
            }

        // Online info
        this.theDisabledOnlineStatusFlag = data.optBoolean("ao", false);

        LocalBroadcast.registerReceiver(new RemoteUser$1(this, 12), "WordOnApplicationEnterForeground");
    }

    @Override
    public JSONObject getAsData() {
        // Request entries are written only while theFriendRequestHash is non-null. After a local
        // change the saved data therefore has no r and no rh, so initialize starts with no
        // requests and an empty hash, and the next connect omits rh.
        JSONObject data = super.getAsData();

        if (this.theFriendRequestHash != null) {
            JSONArray requests = new JSONArray();
            for (FriendRequest req : (Collection<FriendRequest>) this.theFriendRequests.values()) {
                String serializedRequest;
                try {
                    JSONObject requestData = new JSONObject();
                    requestData.put("id", req.userId);
                    requestData.put("b", req.borderId);
                    requestData.put("n", req.displayName);
                    // Direction 1 is saved as true and any other direction as false, matching the
                    // read in initialize.
                    requestData.put("s", req.direction == 1);
                    serializedRequest = requestData.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A request that cannot be built is saved as "", and initialize skips it.
                    serializedRequest = "";
                }
                requests.put(serializedRequest);
            }

            try {
                data.put("rh", this.theFriendRequestHash);
                data.put("r", requests);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // Saved as a boolean here, while process reads the server's ao as an int where 1 means
            // true.
            data.put("ao", this.theDisabledOnlineStatusFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * With both hashes null, the next protocolDidHandshake sends neither fh nor rh.
     */
    public void clear() {
        theHash = null;
        ((HashMap) thePlayers).clear();

        this.theFriendRequestHash = null;
        this.theFriendRequests.clear();
        this.thePendingBattleInvite = null;
        this.theOnlinePlayerList.clear();
    }

    public void disconnect() {
        // Only detaches this service as the protocol's delegate, marks it disconnected and records
        // the time in milliseconds. The protocol object itself is kept.
        if (this.theProtocol != null) {
            this.theProtocol.setDelegate(null);
        }

        this.theIsConnectedFlag = false;
        this.theDisconnectTime = System.currentTimeMillis();
    }

    /**
     * Applies a server payload one section at a time. The ao flag, the friend list, the request
     * list and the online list each change only when their key is present. Each changed list posts
     * one broadcast after all its entries are in.
     */
    public void process(JSONObject data) {
        if (data == null)
            return;

        if (data.has("ao")) {
            int value = data.optInt("ao", 0);
            this.theDisabledOnlineStatusFlag = (value == 1);
        }

        // Get friend list
        String friendHash = data.optString("fh", "");
        // A missing or empty fh leaves the friend list unchanged. A non-empty one replaces the
        // whole list; for example, fh "abc" with no f array leaves no friends.
        if (!friendHash.isEmpty()) {
            // Remove the old list
            theHash = null;
            ((HashMap) thePlayers).clear();

            JSONArray players = data.optJSONArray("f");
            if (players != null) {
                for (int i = 0; i < players.length(); i++) {
                    Player player = new Player(players.optJSONObject(i));
                    this.addPlayerLocally(player, null);
                }
            }
            // Stored only after the loop, once the list matches the hash.
            theHash = friendHash;

            Intent intentUpdate = new Intent("WordOnFriendListUpdate");
            LocalBroadcast.sendBroadcast(intentUpdate);
        }

        // Get friend requests
        String requestHash = data.optString("rh", "");
        // The same rule applies to requests: an empty rh keeps the current map.
        if (!requestHash.isEmpty()) {
            this.theFriendRequests.clear();

            JSONObject requests = data.optJSONObject("r");

            if (requests != null) {
                JSONArray receivedRequests = requests.optJSONArray("r");
                if (receivedRequests != null) {
                    for (int i = 0; i < receivedRequests.length(); i++) {
                        // Received requests from "r" get direction 2, and sent ones from "s" get
                        // direction 1.
                        FriendRequest request = new FriendRequest(receivedRequests.optJSONObject(i), 2);

                        boolean showNotification = false;
                        this.addFriendRequestLocally(request, showNotification);
                    }
                }

                JSONArray sentRequests = requests.optJSONArray("s");
                if (sentRequests != null) {
                    for (int i = 0; i < sentRequests.length(); i++) {
                        FriendRequest request = new FriendRequest(sentRequests.optJSONObject(i), 1);

                        boolean showNotification = false;
                        this.addFriendRequestLocally(request, showNotification);
                    }
                }
            }

            // Must follow both loops, because addFriendRequestLocally clears the hash on every
            // call.
            this.theFriendRequestHash = requestHash;

            Intent intentUpdate = new Intent("WordOnFriendRequestsUpdate");
            LocalBroadcast.sendBroadcast(intentUpdate);
        }

        // Get online status update
        JSONArray onlineList = data.optJSONArray("o");
        if (onlineList != null) {
            // The o list is a full replacement: every listed id becomes Available, and a friend
            // left out is reported Offline afterwards.
            this.theOnlinePlayerList.clear();

            for (int i = 0; i < onlineList.length(); i++) {
                String userId = onlineList.optString(i);

                boolean postNotification = false;

                this.setOnlineStatus(userId, FriendService$PlayerActivityStatus.Available, postNotification);
            }

            this.theOnlinePlayerList.size();

            Intent intentUpdate = new Intent("WordOnFriendStatusUpdate");
            LocalBroadcast.sendBroadcast(intentUpdate);

        }
    }

    /**
     * Returns true only when an invite is pending and there is neither a current battle nor a game
     * found for the viewed game id. The battle push handler replies ready on true.
     */
    public boolean showPendingBattleInviteIfAvailable() {
        if (this.thePendingBattleInvite != null) {
            GameDataManager instance = GameDataManager.getInstance();
            GameData battle = (BattleGameData) instance.theCurrentBattle;
            if (battle == null) {
                battle = instance.getGameById((String) instance.theViewedGameId);
            }

            if (battle == null) {
                return true;
            }
        }

        return false;
    }

    public void addFriendRequestLocally(FriendRequest request, boolean postNotification) {
        this.theFriendRequests.put(request.userId, request);
        // A local change makes the stored hash stale, so it is dropped even when the same request
        // is added again.
        this.theFriendRequestHash = null;

        if (postNotification) {
            Intent intentUpdate = new Intent("WordOnFriendRequestsUpdate");
            LocalBroadcast.sendBroadcast(intentUpdate);
        }
    }

    public void removeFriendRequestLocally(String userId) {
        // An unknown user id is a no-op, with no hash change and no broadcast.
        FriendRequest candidate = (FriendRequest) this.theFriendRequests.remove(userId);

        if (candidate != null) {
            this.theFriendRequestHash = null;

            Intent intentUpdate = new Intent("WordOnFriendRequestsUpdate");
            LocalBroadcast.sendBroadcast(intentUpdate);
        }
    }

    public void setBattleInviteLocally(FriendBattleInvite battleInvite) {
        // Skipped when both are null, so clearing an already empty slot posts no broadcast.
        if (battleInvite != null || this.thePendingBattleInvite != null) {
            this.thePendingBattleInvite = battleInvite;

            Intent intentUpdate = new Intent("WordOnFriendStatusUpdate");
            LocalBroadcast.sendBroadcast(intentUpdate);
        }
    }

    public int getRequestsReceivedCount() {
        int count = 0;
        for (FriendRequest req : (Collection<FriendRequest>) this.theFriendRequests.values()) {
            // Direction 2 marks a received request.
            if (req.direction == 2) {
                count++;
            }
        }

        return count;
    }

    public FriendService$PlayerConnectionStatus getPlayerConnectionStatus(String userId) {
        // The checks run in order: online map first, then friends, then the local user. For
        // example, the local user with appear-offline set gets Offline unless listed online, while
        // a stranger gets Unknown.
        if (this.theOnlinePlayerList != null) {
            if (this.theOnlinePlayerList.containsKey(userId)) {
                return FriendService$PlayerConnectionStatus.Online;
            }
        }
        if (this.contains(userId)) {
            return FriendService$PlayerConnectionStatus.Offline;
        } else if (userId.equals(((UserInfo) User.getInstance().theUserInfo).theUserId)) {
            return this.theDisabledOnlineStatusFlag ? FriendService$PlayerConnectionStatus.Offline : FriendService$PlayerConnectionStatus.Online;
        }

        return FriendService$PlayerConnectionStatus.Unknown;
    }

    public FriendBattleInvite getPendingBattleInvite(String userId) {
        // Returns null when the single pending invite belongs to another user.
        return this.thePendingBattleInvite != null && (((String) this.thePendingBattleInvite.userId).equals(userId)) ? this.thePendingBattleInvite : null;
    }

    public ArrayList<Player> getSortedList() {
        // Returns a new list copied from the friend map and sorted online-first, then by name.
        // Later changes to the map do not reach it.
        ArrayList list = new ArrayList(((HashMap) this.thePlayers).values());
        Collections.sort(list, new FriendService$FriendOrder(this, 0));
        return list;
    }

    @Override
    public void protocolDidHandshake(Response result) {
        // Set before anything is queued, so requestHandlerIsConnected already reports true while
        // the queues are processed.
        this.theIsConnectedFlag = true;

        // Update friendlist/request list
        HashMap data = new HashMap();

        // Hashes go out only when non-empty, so a null or empty hash is simply left out of
        // friend/connect.
        String friendHash = (String) this.theHash;
        if (friendHash != null && !friendHash.isEmpty()) {
            data.put("fh", (String) this.theHash);
        }
        if (this.theFriendRequestHash != null && !this.theFriendRequestHash.isEmpty()) {
            data.put("rh", this.theFriendRequestHash);
        }

        Request friendRequest = new Request(data, "friend/connect");
        FriendService$RequestCallback callback = new FriendService$RequestCallback(this, 0);
        this.sendRequest(friendRequest, callback);

        // The handler's queues are processed only once connected and after friend/connect is
        // queued.
        this.theNetRequestHandler.processQueues();
    }

    @Override
    public void protocolServerError(Response error) {
        // Any server error marks the service disconnected; only error code 252 also detaches it
        // through disconnect.
        this.theIsConnectedFlag = false;

        if (error.theErrorCode == 252) {
            this.disconnect();
        }
    }

    public void sendRequest(Request request, IRequestCallback callback) {
        // Wraps the request and callback in a RequestRef, appends it to the handler's mViewPager
        // queue and asks the handler to process that queue. Replies arrive through
        // protocolDidReceiveResponse.
        NetRequestHandler handler = this.theNetRequestHandler;
        ArrayList queue = (ArrayList) handler.mViewPager;
        queue.add(new RequestRef(request, new FriendsFragment$$ExternalSyntheticLambda2(24, handler, callback)));
        handler.processQueue(queue, queue == (ArrayList) handler.mViewPager);
    }

    @Override
    public boolean requestHandlerIsConnected() {
        return this.theIsConnectedFlag;
    }

    @Override
    public boolean requestHandlerIsAuthenticated() {
        RemoteUser remote = (RemoteUser) User.getInstance().theRemoteUser;
        return remote.theIsAuthenticated;
    }

    @Override
    public void requestHandlerForTransport(RequestRef ref) {
        // theSent keeps a ref from going out twice. It takes send's result, so a ref stays unsent
        // when send returns false or there is no protocol.
        if (!ref.theSent && this.theProtocol != null) {
            ref.theSent = this.theProtocol.send(ref.theRequest.theJSON);
        }
    }

    @Override
    public void protocolDidReceiveResponse(Response result) {
        result.theData.toString();

        // Replies are matched by rid, which is -1 when absent. A reply for an unknown or unsent
        // ref is dropped.
        int requestId = result.theData.optInt("rid", -1);
        RequestRef ref = this.theNetRequestHandler.findRequestRef(requestId);

        if (ref != null && ref.theSent) {
            ref.respond(result);
        }
    }

    @Override
    public ArrayList protocolRequestsAdditionalHeaders() {
        // Returns one header, AUTH followed by the token, when an authenticator exists; otherwise
        // returns null.
        Authenticator auth = (Authenticator) User.getInstance().theAuthenticator;

        if (auth != null) {
            ArrayList headers = new ArrayList();
            headers.add("AUTH " + ((Authenticator) User.getInstance().theAuthenticator).theAuthToken);
            return headers;
        }

        return null;
    }

    @Override
    public void protocolDidReceivePush(ServerPush push) {
        // Only the friend and friendInvite controllers are handled; other controllers and unknown
        // actions do nothing.
        Context context = Application.theContext;

        String controller = push.theController;
        String action = push.theAction;
        JSONObject argData = push.theArguments;

        if (controller.equals("friend")) {
            // Empty when the push has no id.
            String userId = argData.optString("id", "");

            int c = -1;
            switch (action) {
                case "removeRequest":
                    c = 0;
                    break;
                case "remove":
                    c = 1;
                    break;
                case "acceptRequest":
                    c = 2;
                    break;
                case "event":
                    c = 3;
                    break;
                case "request":
                    c = 4;
                    break;
                default:
                    break;
            }

            switch (c) {
                case 0: {
                    removeFriendRequestLocally(userId);
                    break;
                }
                case 1: {
                    // remove drops the friend, passing the list-update intent, and also drops
                    // their online entry with a status broadcast.
                    this.removePlayerLocally(userId, new Intent("WordOnFriendListUpdate"));
                    this.setOnlineStatus(userId, null, true);
                    break;
                }
                case 2: {
                    // acceptRequest adds the new friend and drops the matching request, then
                    // friend/refresh resyncs the lists through process.
                    Player newFriend = new Player(argData);
                    Intent update = new Intent("WordOnFriendListUpdate");
                    this.addPlayerLocally(newFriend, update);
                    this.removeFriendRequestLocally(newFriend.id);

                    Request friendRequest = new Request(null, "friend/refresh");
                    FriendService$RequestCallback callback = new FriendService$RequestCallback(this, 1);
                    this.sendRequest(friendRequest, callback);

                    // Show a popup
                    QuickMessage messageView = QuickMessage.getInstance();
                    String message = context.getString(R.string.quickmessage_friend_accepted_request, newFriend.getDisplayName(context));
                    messageView.showFriendStatus(message);
                    break;
                }
                case 3: {
                    Context theContext = Application.theContext;

                    // Only event types 1 and 2 are handled, and only when getPlayer finds the
                    // user.
                    int type = argData.optInt("e", 0);
                    String playerId = argData.optString("id", "");
                    Player player = this.getPlayer(playerId);

                    switch (type) {
                        case 1: { // Online
                            if (player != null) {
                                FriendService$PlayerActivityStatus status = FriendService$PlayerActivityStatus.Available;
                                if (player != null) {
                                    this.setOnlineStatus(player.id, status, true);
                                }

                                QuickMessage messageView = QuickMessage.getInstance();
                                String message = theContext.getString(R.string.quickmessage_friend_online, player.getDisplayName(theContext));
                                messageView.showFriendStatus(message);
                            }
                            break;
                        }
                        case 2: {
                            // Going offline is applied only when the user is currently in the
                            // online map, so other users post no broadcast.
                            if (player != null && getPlayerConnectionStatus(playerId) == FriendService$PlayerConnectionStatus.Online) {
                                this.setOnlineStatus(player.id, null, true);
                            }
                            break;
                        }
                    }
                    break;
                }
                case 4: {
                    // A pushed request is a received one (direction 2). It is broadcast at once
                    // and shown as a quick message.
                    FriendRequest request = new FriendRequest(argData, 2);
                    this.addFriendRequestLocally(request, true);

                    QuickMessage messageView = QuickMessage.getInstance();
                    String message = context.getString(R.string.quickmessage_friend_request_received, request.displayName);
                    messageView.showFriendStatus(message);
                    break;
                }
                default: {
                    break;
                }
            }
        } else if (controller.equals("friendInvite")) {
            int c = -1;
            switch (action) {
                case "battleRemoved":
                    c = 0;
                    break;
                case "battle":
                    c = 1;
                    break;
                case "battleAccepted":
                    c = 2;
                    break;
                default:
                    break;
            }

            switch (c) {
                case 0: {
                    String userId = argData.optString("id");
                    // Acts only when the pending invite comes from the pushing user; the listener
                    // then hears a decline.
                    FriendBattleInvite invite = this.getPendingBattleInvite(userId);

                    if (invite != null) {
                        this.setBattleInviteLocally(null);

                        if (this.friendBattleListener != null) {
                            ((FriendService$IFriendBattleDelegate) this.friendBattleListener).friendDidDeclineBattleInvite();
                        }
                    }
                    break;
                }
                case 1: {
                    String userId = argData.optString("id");
                    Player player = this.getPlayer(userId);
                    // The push is always answered: false when getPlayer finds no player, otherwise
                    // with ready and, when not ready, a reason.
                    if (player != null) {
                        HashMap response = new HashMap();
                        if (this.thePendingBattleInvite != null) {
                            response.put("ready", false);
                            response.put("reason", 2); // 2 = player already busy with battle invite

                            push.respond(true, response);
                        } else {
                            // The ts value becomes the invite's third field. sendBattleInvite
                            // fills ts with a tileset id, and acceptBattleInvite sends the stored
                            // value back as fts.
                            WordList.DictionaryId dict = WordList.DictionaryId.fromString(argData.optString("d"));
                            int timestamp = argData.optInt("ts");

                            FriendBattleInvite newInvite = new FriendBattleInvite(player.id, dict, timestamp, FriendBattleInvite$Direction.Received);
                            // The invite is stored before the readiness check, so
                            // showPendingBattleInviteIfAvailable sees it.
                            this.setBattleInviteLocally(newInvite);


                            if (this.showPendingBattleInviteIfAvailable()) {
                                response.put("ready", true);
                            } else {

                                response.put("ready", false);
                                response.put("reason", 1); // 1 is busy, 2 means we already have a battle invite

                                QuickMessage messageView = QuickMessage.getInstance();
                                String message = context.getString(R.string.quickmessage_friend_battle_you_busy, player.getDisplayName(context));
                                messageView.showFriendStatus(message);
                            }

                            push.respond(true, response);
                            // Broadcast only after the response, and not sent at all when the
                            // invite was refused.
                            LocalBroadcast.sendBroadcast("WordOnBattleInvite");
                        }
                    } else {
                        push.respond(false, null);
                    }
                    break;
                }
                case 2: {
                    String userId = argData.optString("id");
                    // Matches the invite the same way as battleRemoved, but the listener hears an
                    // accept.
                    FriendBattleInvite battle = this.getPendingBattleInvite(userId);

                    if (battle != null) {
                        this.setBattleInviteLocally(null);

                        if (this.friendBattleListener != null) {
                            ((FriendService$IFriendBattleDelegate) this.friendBattleListener).friendDidAcceptBattleInvite();
                        }
                    }
                    break;
                }
            }
        }
    }

    public void setOnlineStatus(String userId, FriendService$PlayerActivityStatus userStatus, boolean postNotification) {
        // Null or empty ids are ignored, and a null status removes the user from the online map.
        if (userId == null || userId.isEmpty()) {
            return;
        }

        if (userStatus != null) {
            // The entry is rewritten only when the value changes, but the broadcast below is
            // posted either way when requested.
            if (this.theOnlinePlayerList.get(userId) != userStatus)
                this.theOnlinePlayerList.put(userId, userStatus);
        } else {
            theOnlinePlayerList.remove(userId);
        }

        if (postNotification) {
            Intent intentUpdate = new Intent("WordOnFriendStatusUpdate");
            LocalBroadcast.sendBroadcast(intentUpdate);
        }
    }

    public boolean handleAcceptFriendRequest(JSONObject data) {
        // Returns true when the reply carries an accept object. That object is then handled as a
        // new friend, as the acceptRequest push does, but without the quick message.
        if (data.has("accept")) {
            Player friend = new Player(data.optJSONObject("accept"));

            Intent update = new Intent("WordOnFriendListUpdate");
            this.addPlayerLocally(friend, update);
            this.removeFriendRequestLocally(friend.id);

            Request friendRequest = new Request(null, "friend/refresh");
            FriendService$RequestCallback callback = new FriendService$RequestCallback(this, 1);
            this.sendRequest(friendRequest, callback);

            return true;
        }
        return false;
    }

    public void removeBattleInvite(String userId, IRequestCallback callbackFunction) {
        // A request is sent only when a pending invite exists for this user, and the slot is
        // cleared only on a successful reply. Otherwise any given callback gets a local response
        // with code 6 at once.
        FriendBattleInvite invite = this.getPendingBattleInvite(userId);

        if (invite != null) {
            HashMap data = new HashMap();
            data.put("id", ((String) invite.userId));

            Request friendRequest = new Request(data, "invite/removeBattleInvite");

            FriendService$RequestCallbackChain callback = new FriendService$RequestCallbackChain(this, callbackFunction, 0);

            this.sendRequest(friendRequest, callback);
        } else if (callbackFunction != null) {
            callbackFunction.onResponse(new Response(":(", Integer.valueOf(6), null));
        }
    }

    public FriendRequest getFriendRequest(String userId) {
        return (FriendRequest) this.theFriendRequests.get(userId);
    }

    /** Asks the user to be a friend; when the user asked first, this accepts. */
    public void sendFriendRequest(String userId, Social$Platform platform, IRequestCallback callback) {
        // The reply is handled by RequestCallbackChain kind 2, which also covers the accept case.
        HashMap data = new HashMap();
        data.put("id", userId);
        data.put("p", platform.thePlatform);
        this.sendRequest(new Request(data, "friend/request"), new FriendService$RequestCallbackChain(this, callback, 2));
    }

    public void acceptFriendRequest(String userId, IRequestCallback callback) {
        HashMap data = new HashMap();
        data.put("id", userId);
        // On success, RequestCallbackChain kind 1 adds the friend and drops the request.
        this.sendRequest(new Request(data, "friend/acceptRequest"), new FriendService$RequestCallbackChain(this, callback, 1));
    }

    public void removeFriend(String userId, IRequestCallback callback) {
        HashMap data = new HashMap();
        data.put("id", userId);
        // RemoveRequestCallback's non-zero kind removes the friend locally only after the server
        // confirms.
        this.sendRequest(new Request(data, "friend/remove"), new FriendService$RemoveRequestCallback(this, userId, callback, 1));
    }

    /** Hides (true) or shows the user's online status to friends ("ao"). */
    public void appearOffline(final boolean offline, final IRequestCallback callback) {
        HashMap data = new HashMap();
        data.put("ao", offline ? 1 : 0);
        // The local flag changes only on a successful reply, and the callback is called without a
        // null check.
        this.sendRequest(new Request(data, "friend/appearOffline"), new IRequestCallback() {
            @Override
            public void onResponse(Response response) {
                if (response.isSuccess()) {
                    theDisabledOnlineStatusFlag = offline;
                }
                callback.onResponse(response);
            }
        });
    }

    /** Invites a friend to a battle in the user's last dictionary with the default tileset. */
    public void sendBattleInvite(String userId, IRequestCallback callback) {
        int tilesetId = TilesetManager.getInstance().defaultTileStyle.tilesetId;
        WordList.DictionaryId dictionaryId = ((UserInfo) User.getInstance().theUserInfo).theLastDictionaryId;
        HashMap data = new HashMap();
        data.put("id", userId);
        data.put("d", dictionaryId.theDictionaryId);
        data.put("ts", tilesetId);
        // On success, InviteCallback kind 0 stores a Sent invite; on error 6 it withdraws any
        // pending invite for this user.
        this.sendRequest(new Request(data, "invite/battle"), new FriendService$InviteCallback(this, userId, dictionaryId, tilesetId, callback));
    }

    /** Accepts the battle invite received from the user, with the default tileset; error 6 when there is none. */
    public void acceptBattleInvite(String userId, IRequestCallback callback) {
        FriendBattleInvite invite = this.getPendingBattleInvite(userId);
        // An invite this user sent to that user also fails with code 6, because only Received
        // invites can be accepted.
        if (invite != null && invite.direction == FriendBattleInvite$Direction.Received) {
            HashMap data = new HashMap();
            data.put("f", invite.userId);
            // fts echoes the value the inviter sent, while ts carries this user's own default
            // tileset.
            data.put("fts", invite.tilesetId);
            data.put("d", invite.dictionaryId.theDictionaryId);
            data.put("ts", TilesetManager.getInstance().defaultTileStyle.tilesetId);
            // RequestCallbackChain kind 3 empties the invite slot on success.
            this.sendRequest(new Request(data, "invite/acceptBattleInvite"), new FriendService$RequestCallbackChain(this, callback, 3));
        } else {
            callback.onResponse(new Response(":(", Integer.valueOf(6), null));
        }
    }

    // The night-mode role of PlayerList: a friend list has none.
    @Override
    public IntentFilter createIntentFilterForBroadcastReceiver() {
        return null;
    }

    @Override
    public int getApplyableNightMode() {
        return 0;
    }

    @Override
    public void onChange() {
    }
}
