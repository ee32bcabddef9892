/*
 * Keeps one process-wide User that owns the signed-in player's info, remote connection, inventory,
 * invites, inbox, stats and authenticator. getInstance creates it lazily, and the constructor
 * links RemoteUser to a game NetProtocol. Server user data enters through
 * remoteUserReceivedUserData. store() writes info, stats, inventory, inbox and invites as strings
 * to the user table, but only once the info has an id and a display name. breakSession() drops the
 * token and session caches but keeps the user's data, while reset() also replaces info and stats
 * and clears ads, social, chat, app params and shop state.
 */
package nl.zalnovik.wordon.user;

import android.text.TextUtils;

import androidx.navigation.NavDeepLinkBuilder;
import nl.zalnovik.wordon.game.GameDataManager;
import nl.zalnovik.wordon.user.messages.Inbox;
import nl.zalnovik.wordon.storage.DatabaseManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.BuildConfig;
import nl.zalnovik.wordon.ads.AdManager;
import nl.zalnovik.wordon.ads.promo.PromoInterstitial;
import nl.zalnovik.wordon.chat.ChatManager;
import nl.zalnovik.wordon.interfaces.ICallbackResult;
import nl.zalnovik.wordon.net.NetProtocol;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.INetProtocol;
import nl.zalnovik.wordon.notifications.NotificationManager;
import nl.zalnovik.wordon.overview.OverviewDataManager;
import nl.zalnovik.wordon.players.ManagedPlayerList;
import nl.zalnovik.wordon.players.PlayerList;
import nl.zalnovik.wordon.purchase.ShopManager;
import nl.zalnovik.wordon.social.FriendService;
import nl.zalnovik.wordon.social.SNFacebook;
import nl.zalnovik.wordon.social.Social;
import nl.zalnovik.wordon.social.interfaces.ISocialNetwork;
import nl.zalnovik.wordon.user.authenticators.Authenticator;
import nl.zalnovik.wordon.user.inventory.Inventory;
import nl.zalnovik.wordon.user.inventory.Inventory$ItemClaimStatus;
import nl.zalnovik.wordon.user.inventory.InventoryItem;
import nl.zalnovik.wordon.user.invite.InviteHandler;
import nl.zalnovik.wordon.user.messages.BaseInviteMessage;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Central user state: info, session, inventory, invites, inbox, stats and authenticator.
 */
public final class User
{
    // Singleton
    public static volatile User theInstance = null;

    // Properties
    public boolean theNewUserFlag = false;
    public boolean theDidSetAdFreePeriod = false;
    public boolean theHandleOnAuthenticated = false;
    /**
     * reset() swaps in a new UserInfo, so a reference taken before a reset keeps the old id and
     * name.
     */
    public UserInfo theUserInfo;
    /**
     * Final, so reset() clears it through its own reset() rather than replacing it.
     */
    public final RemoteUser theRemoteUser;
    /**
     * Inventory, invites and inbox are kept across reset() and are emptied in place instead.
     */
    public Inventory theInventory;
    public InviteHandler theInvites;
    public Inbox theInbox;
    public UserStats theUserStats;
    /**
     * Stays null until setAuthenticator is called; while it is null, store() writes an empty
     * "user" entry, and reset() sets it back to null.
     */
    public Authenticator theAuthenticator = null;

    /**
     * Constructor
     */
    public User()
    {
        // Building UserInfo reads stored app settings through DatabaseManager, so the database
        // manager must be usable before the first getInstance call.
        theUserInfo = new UserInfo();
        theRemoteUser = new RemoteUser();
        theInventory = new Inventory();
        theInvites = new InviteHandler();
        theInbox = new Inbox();
        theUserStats = new UserStats();

        // Link the remote user and create its protocol when missing
        RemoteUser aRemoteUser = (RemoteUser) theRemoteUser;
        // Points the remote user back at this instance.
        aRemoteUser.theDelegate = this;
        // A protocol the remote user already holds is kept; a new one is made only when none
        // exists.
        if (aRemoteUser.theProtocol == null) {
            NetProtocol aProtocol = new NetProtocol("Game", BuildConfig.ServerHostGame, BuildConfig.SelfSignedCertGame);
            aRemoteUser.theProtocol = aProtocol;
            // Network callbacks go to RemoteUser, not to User.
            aProtocol.setDelegate((INetProtocol) theRemoteUser);
        }
    }

    /**
     * Gets instance of singleton.
     *
     * @return  Instance of singleton.
     */
    public static User getInstance()
    {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock stops two racing threads from each
        // creating one.
        if (theInstance == null) {
            synchronized (User.class) {
                if (theInstance == null) theInstance = new User();
            }
        }

        return theInstance;
    }

    /** Outcome of a login, as the login screens read it. */
    public enum AuthResponse { SUCCESS, FAILURE }

    /** The server's answer to a login. */
    public static final class ServerResponse {
        /**
         * Holds the server response exactly as it was passed in.
         */
        public final Response theResponse;

        public ServerResponse(Response aResponse) {
            theResponse = aResponse;
        }
    }

    // Typed views of the user's parts, as the Kotlin callers read them.
    public RemoteUser getRemoteUser() { return (RemoteUser) theRemoteUser; }
    public UserInfo getInfo() { return (UserInfo) theUserInfo; }
    public UserStats getStats() { return (UserStats) theUserStats; }
    public Inventory getInventory() { return (Inventory) theInventory; }
    public InviteHandler getInvites() { return (InviteHandler) theInvites; }
    public Authenticator getAuthenticator() { return (Authenticator) theAuthenticator; }
    /**
     * store() includes auth data only after an authenticator has been set here.
     */
    public void setAuthenticator(Authenticator aAuthenticator) { theAuthenticator = aAuthenticator; }
    /**
     * Holds the "new" value of the last JSON that remoteUserReceivedUserData accepted, or false
     * when that key was absent.
     */
    public boolean isNewUser() { return theNewUserFlag; }

    /** Same as store(). */
    public boolean save() { return store(); }

    /**
     * Resets the session, removing stored user data, but
     * instance stays intact.
     */
    public void breakSession()
    {
        // Clear the auth token
        ((Authenticator) theAuthenticator).theAuthToken = "";

        // Reset data
        GameDataManager.getInstance().clear();
        // User info, stats, inventory, inbox and invites stay as they are, so isInitialized()
        // still holds and store() can still run after this.
        NotificationManager.getInstance().cancelAll();
        // Unlike reset(), the stored device token is not set to null here; only
        // updateDeviceToken(null) is called.
        NotificationManager.getInstance().updateDeviceToken(null);
        // Passes false, while reset() passes true.
        OverviewDataManager.getInstance().clear(false);

        // Disconnect the friend service
        ((FriendService) Social.getInstance().theFriends).disconnect();

        // Send broadcast
        LocalBroadcast.sendBroadcast("WordOnUserBreakSession");
    }

    /**
     * Returns if the User is initialized.
     *
     * @return  If the User is initialized.
     */
    public boolean isInitialized()
    {
        // True only when both the user id and the display name are non-empty, and store() writes
        // nothing until then.
        return ((UserInfo) theUserInfo).hasBasicInfo();
    }

    /**
     * Stores the user info received from the remote user.
     *
     * @param aJSON JSON object describing the user.
     * @return      If properties were retrieved.
     */
    public boolean remoteUserReceivedUserData(JSONObject aJSON)
    {
        // Check JSON
        if (aJSON == null || aJSON.optString("id").isEmpty()) {
            // optString gives "" for a missing id, so JSON without an id is rejected before any
            // field changes, including theNewUserFlag.
            return false;
        }

        // Forward
        try {
            theNewUserFlag = aJSON.optBoolean("new", false);
            UserInfo aUserInfo = (UserInfo) theUserInfo;
            String aUserId = aJSON.getString("id");
            aUserInfo.theUserId = aUserId != null ? aUserId : "";
            String aDisplayName = aJSON.optString("n");
            aUserInfo.theDisplayName = aDisplayName != null ? aDisplayName : "";
            // Missing keys fall back to defaults. For {"id":"42","n":"Ann"} the border id becomes
            // 0 and the invite code "". Without "n" the display name is "", so isInitialized()
            // stays false.
            aUserInfo.theBorderId = aJSON.optInt("b");
            String aInviteCode = aJSON.optString("ic");
            aUserInfo.theInviteCode = aInviteCode != null ? aInviteCode : "";

            return true;
        }
        catch (JSONException ex) {
            // A failure after the id check keeps the fields set so far and returns false.
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Resets the user instance, but keeps the singleton.
     */
    public void reset()
    {
        // Clear notifications and device token
        NotificationManager.getInstance().cancelAll();
        // Clears the stored device token before pushing null, whereas breakSession() only pushes
        // null.
        NotificationManager.getInstance().setDeviceToken(null);
        NotificationManager.getInstance().updateDeviceToken(null);

        // Reset objects
        theAuthenticator = null;
        // The new UserInfo has an empty id and name but rereads stored app settings such as the
        // last tileset. isInitialized() therefore turns false, and store() returns false until new
        // user data arrives, while those device settings survive.
        theUserInfo = new UserInfo();
        theUserStats = new UserStats();
        ((RemoteUser)theRemoteUser).reset();

        // Reset advertisement
        AdManager aAdManager = AdManager.getInstance();
        // Ad pacing counters start again from zero.
        aAdManager.theInitializedFlag = false;
        aAdManager.theInitializingFlag = false;
        aAdManager.theGamePlaysAtPreviousDisplay = 0;
        aAdManager.theTimestampAtPreviousDisplay = 0L;
        PromoInterstitial aPromoInterstitial = aAdManager.thePromoInterstitial;
        if (aPromoInterstitial != null) {
            // The listener is cleared before the reference is dropped, so the old promo has no
            // listener left to notify.
            aPromoInterstitial.listener = null;
            aAdManager.thePromoInterstitial = null;
        }
        // The controllers drop their ads, so a showing ad cannot call back into the reset state, and
        // answer a pending caller with false, once.
        aAdManager.theRewardedVideoController.reset();
        aAdManager.theInterstitialController.reset();

        // Messages n such
        ((Inbox) theInbox).clear();
        InviteHandler aInvites = (InviteHandler) theInvites;
        // With a null hash, store() writes an empty "invites" entry.
        aInvites.theInviteHash = null;
        aInvites.theDidShowInvites = false;
        aInvites.theInvites = new ArrayList<>();

        // Reset inventory
        Inventory aInventory = (Inventory) theInventory;
        aInventory.disposeItems();
        aInventory.setDefaults();

        // Database
        DatabaseManager.getInstance().delete("user", null, null);

        // Social
        Social aSocial = Social.getInstance();
        // Every entry in the network list must be an SNFacebook, because each one is cast before
        // logout.
        for (ISocialNetwork aNetwork : (ArrayList<ISocialNetwork>) aSocial.theNetworkList) {
            ((SNFacebook) aNetwork).logout();
        }
        PlayerList aBlockedUsers = (ManagedPlayerList) aSocial.theBlockedUsers;
        // Both the hash and the player map of blocked users are cleared.
        aBlockedUsers.theHash = null;
        ((HashMap) aBlockedUsers.thePlayers).clear();
        ((FriendService) aSocial.theFriends).clear();
        aSocial.theBusyFlag = false;

        // Friend notifs and such
        GameDataManager.getInstance().clear();
        OverviewDataManager.getInstance().clear(true);

        // Reset chat
        ChatManager.getInstance().clear();

        // Reset AppParams
        AppParams aAppParams = AppParams.getInstance();
        // An empty attribute object makes optBoolean lookups such as "remember_chat_pref" return
        // their defaults. UserInfo.setPreferChatEnabled then ignores changes until the params are
        // loaded again.
        aAppParams.theAttributes = new JSONObject();
        DatabaseManager.getInstance().delete("user", "key = ?", new String[]{"appParams"});

        // Reset ShopManager
        ShopManager.getInstance().clear();
    }

    /**
     * Stores data to the user database table.
     *
     * @return  If the store succeeded.
     */
    public boolean store()
    {
        // Check if we are initialized
        if (isInitialized()) {

            // Register values to map
            HashMap<String, String> aValues = new HashMap<>();

            // Get user data
            String aTemp = "";
            // The "user" entry holds "inf" and "auth" as JSON strings nested in one object. It
            // stays "" when there is no authenticator or when serialization throws.
            if (theAuthenticator != null) {
                try {
                    JSONObject aCtx = new JSONObject();
                    aCtx.put("inf", ((UserInfo) theUserInfo).serialize());
                    aCtx.put("auth", ((Authenticator) theAuthenticator).serialize());
                    aTemp = aCtx.toString();
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            aValues.put("user", aTemp);

            // Get stats
            UserStats aUserStats = (UserStats) theUserStats;
            String aStats;
            try {
                JSONObject aCtx = new JSONObject();
                // Stats are written under short keys, and the entry becomes "" if building the
                // object throws.
                aCtx.put("cgNoChat", aUserStats.consecutiveGamesWithoutChat);
                aCtx.put("turns", aUserStats.gameTurnsPlayed);
                aCtx.put("highestSkill", aUserStats.highestSkillLevel);
                aCtx.put("hint", aUserStats.hasUsedHints);
                aCtx.put("peek", aUserStats.hasUsedPeek);
                aCtx.put("offerwall", aUserStats.hasUsedOfferwall);
                aCtx.put("sentInvite", aUserStats.hasSentInvite);
                aCtx.put("searchedRandom", aUserStats.hasSearchedRandomGame);
                aCtx.put("visitedShop", aUserStats.hasVisitedShop);
                aCtx.put("boughtVirtual", aUserStats.hasBoughtVirtualItem);
                aCtx.put("boughtMoney", aUserStats.hasBoughtMoneyItem);
                aCtx.put("tipSendWordons", aUserStats.hasSeenTipSendWordOns);
                aCtx.put("tipUseWordons", aUserStats.hasSeenTipUseWordOns);
                aCtx.put("tipGameEnd", aUserStats.hasSeenTipEndGame);
                aCtx.put("tipChangeDict", aUserStats.hasSeenTipChangeDictionary);
                aCtx.put("tipClaimTnmtReward", aUserStats.hasSeenTipClaimTournamentReward);
                aCtx.put("tipSeenFinishedGames", aUserStats.hasSeenTipFinishedGamesInfo);
                aCtx.put("tipSeenStartTnmtGame", aUserStats.hasSeenTipStartTournamentGame);
                aCtx.put("tipSeenTnmtDiscardScore", aUserStats.hasSeenTipTournamentDiscardScore);
                aCtx.put("tipSeenProfileGift", aUserStats.hasSeenTipProfileGift);
                aCtx.put("tipSeenBattlePlayWord", aUserStats.hasSeenTipBattlePlayWord);
                aCtx.put("tipSeenBattleRematch", aUserStats.hasSeenTipBattleRematch);
                aCtx.put("tipSeenAddFriend", aUserStats.hasSeenTipAddFriend);
                aStats = aCtx.toString();
            }
            catch (JSONException ex) {
                ex.printStackTrace();
                aStats = "";
            }
            aValues.put("stats", aStats);

            // Store inventory
            Inventory aInventory = (Inventory) theInventory;
            String aInventoryData = "";
            try {
                JSONObject aCtx = new JSONObject();
                JSONArray aItems = new JSONArray();
                // Only items whose isAvailable() is true are written, each as its own JSON string
                // inside the "i" array.
                for (InventoryItem aItem : (Collection<InventoryItem>) ((HashMap) aInventory.theItems).values()) {
                    if (aItem.isAvailable()) {
                        String aItemData;
                        try {
                            JSONObject aItemCtx = new JSONObject();
                            aItemCtx.put("id", aItem.theId);
                            aItemCtx.put("n", aItem.theUnitsLeft);
                            Date aExpireTimestamp = aItem.theExpireTimestamp;
                            if (aExpireTimestamp != null) {
                                // "t" is the expiry in epoch milliseconds and is left out when the
                                // item has no expiry.
                                aItemCtx.put("t", aExpireTimestamp.getTime());
                            }
                            aItemData = aItemCtx.toString();
                        }
                        catch (JSONException ex) {
                            ex.printStackTrace();
                            aItemData = null;
                        }
                        aItems.put(aItemData);
                    }
                }
                aCtx.put("c", aInventory.theCoins);
                aCtx.put("s", aInventory.theStars);
                // Medals are joined into one comma-separated string under "tm".
                aCtx.put("tm", TextUtils.join(",", (List) aInventory.theTournamentMedals));
                aCtx.put("i", aItems);
                long aFreeWordalyzerTimestamp = aInventory.theFreeWordalyzerTimestamp;
                // "wt" and "wf" are written only for a non-negative timestamp, with "wf" set to 1
                // when the status is ReceiveForFree and 0 otherwise. A timestamp of -1 leaves out
                // both.
                if (aFreeWordalyzerTimestamp >= 0L) {
                    aCtx.put("wt", aFreeWordalyzerTimestamp);
                    aCtx.put("wf", (Inventory$ItemClaimStatus) aInventory.theFreeWordalyzerStatus == Inventory$ItemClaimStatus.ReceiveForFree ? 1 : 0);
                }
                aInventoryData = aCtx.toString();
            }
            catch (JSONException ex) {
            }
            // A JSON failure anywhere in the inventory block leaves this entry as "".
            aValues.put("inventory", aInventoryData);

            // Store inbox data
            String aInbox = ((Inbox) theInbox).serialize();
            aValues.put("inbox", aInbox);

            // Store invites
            InviteHandler aInviteHandler = (InviteHandler) theInvites;
            String aInvites = "";
            // Invites are written only when a hash is known; after reset() the hash is null and
            // the entry is "".
            if (aInviteHandler.theInviteHash != null) {
                JSONObject aCtx = new JSONObject();
                JSONArray aInviteList = new JSONArray();
                for (BaseInviteMessage aMessage : (ArrayList<BaseInviteMessage>) aInviteHandler.theInvites) {
                    aInviteList.put(aMessage.serialize());
                }
                try {
                    aCtx.put("invites", aInviteList);
                    aCtx.put("hash", aInviteHandler.theInviteHash);
                    aInvites = aCtx.toString();
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // All five keys (user, stats, inventory, inbox and invites) are put in every case,
            // empty strings included, before the map goes to userInsertOrUpdate.
            aValues.put("invites", aInvites);

            // Insert or update
            DatabaseManager.getInstance().userInsertOrUpdate(aValues);

            // Return success
            return true;
        }

        // We failed
        return false;
    }
}
