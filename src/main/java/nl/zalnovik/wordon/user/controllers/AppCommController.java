/*
 * Routes server push messages to handlers that update the app's singletons from their JSON
 * arguments. The constructor picks a set of action names by controller type and binds each name to
 * a callback; ServerPushCallback then forwards the push's argument object to one of the static
 * handlers here. The handlers write shop data, coins, stars and items, overview rows, chat, and
 * invites into shared manager instances. Some also persist to the database or send local broadcast
 * notifications so the UI can refresh.
 */
package nl.zalnovik.wordon.user.controllers;

import air.com.flaregames.wordon.R;

import android.content.Intent;

import nl.zalnovik.wordon.game.GameDataManager;
import nl.zalnovik.wordon.storage.DatabaseManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.audio.SoundManager;
import nl.zalnovik.wordon.chat.ChatManager;
import nl.zalnovik.wordon.overview.OverviewDataManager;
import nl.zalnovik.wordon.overview.OverviewItemData;
import nl.zalnovik.wordon.purchase.ShopManager;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.inventory.Inventory;
import nl.zalnovik.wordon.user.inventory.Inventory$ItemClaimStatus;
import nl.zalnovik.wordon.user.inventory.InventoryItem;
import nl.zalnovik.wordon.user.invite.InviteHandler;
import nl.zalnovik.wordon.user.messages.BaseInviteMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push controller class serves several channels; the type chosen at construction decides which
 * action names it answers.
 */
public final class AppCommController extends CommController {
    public static BattleCommController.IBattleCommController listener;

    /** Registers the push actions handled by the given controller type. */
    public AppCommController(int type) {
        super();

        // Type 1 gets the battle actions, 2 gets item, invite and chat, 3 gets update, and 4 gets
        // inventory, reward, invalidToken and message. Any other value, including 0, gets shop and
        // config.
        switch(type) {
            case 1: {
                // The number passed with each battle callback selects its handler; note that
                // "transfered" uses 1 while the rest run from 0 and then 2 to 10.
                addAction("match", new BattleCommController$$ExternalSyntheticLambda0(this, 0));
                addAction("game", new BattleCommController$$ExternalSyntheticLambda0(this, 2));
                addAction("boostSelect", new BattleCommController$$ExternalSyntheticLambda0(this, 3));
                addAction("startRound", new BattleCommController$$ExternalSyntheticLambda0(this, 4));
                addAction("endRound", new BattleCommController$$ExternalSyntheticLambda0(this, 5));
                addAction("lockWord", new BattleCommController$$ExternalSyntheticLambda0(this, 6));
                addAction("end", new BattleCommController$$ExternalSyntheticLambda0(this, 7));
                addAction("kill", new BattleCommController$$ExternalSyntheticLambda0(this, 8));
                addAction("event", new BattleCommController$$ExternalSyntheticLambda0(this, 9));
                addAction("transfer", new BattleCommController$$ExternalSyntheticLambda0(this, 10));
                addAction("transfered", new BattleCommController$$ExternalSyntheticLambda0(this, 1));
                return;
            }
            case 2: {
                // The number given to ServerPushCallback picks the static handler in its switch,
                // e.g. 2 runs itemAction and 3 runs inviteAction.
                addAction("item", new ServerPushCallback(2));
                addAction("invite", new ServerPushCallback(3));
                addAction("chat", new ServerPushCallback(4));
                return;
            }
            case 3: {
                addAction("update", new ServerPushCallback(5));
                return;
            }
            case 4: {
                addAction("inventory", new ServerPushCallback(6));
                addAction("reward", new ServerPushCallback(7));
                addAction("invalidToken", new ServerPushCallback(8));
                addAction("message", new ServerPushCallback(9));
                return;
            }
            default: {
                addAction("shop", new ServerPushCallback(0));
                addAction("config", new ServerPushCallback(1));
                return;
            }
        }
    }

    /**
     * Applies shop data from the "s" object, but only when it carries a "hash" and the shop is not
     * in the Buying state.
     */
    public static void shopAction(JSONObject argv) {
        if (argv.has("s")) {
            ShopManager tempShop = ShopManager.getInstance();
            JSONObject obj = argv.optJSONObject("s");
            if((ShopManager.State) tempShop.theShopState != ShopManager.State.Buying && obj.has("hash")){
                // The hash is set in memory before parsing, so a failed parse still leaves the new
                // hash in memory without persisting it.
                tempShop.theShopHash = obj.optString("hash");
                // The raw JSON is cached and both values are saved to the database only after a
                // successful parse.
                if(tempShop.parse(obj)){
                    tempShop.theCachedShopData = obj.toString();
                    DatabaseManager.getInstance().userInsertOrUpdate("shopHash", (String) tempShop.theShopHash);
                    DatabaseManager.getInstance().userInsertOrUpdate("shopRawData", (String) tempShop.theCachedShopData);
                }
            }
        }
    }

    /**
     * Merges the "i" object into the user's inventory; the change broadcast goes out only when
     * coins, stars or items were touched.
     */
    public static void inventoryAction(JSONObject argv) {
        int oldStars, newStars;
        JSONObject obj;
        JSONObject items;
        JSONObject free;
        Inventory inventory;
        boolean changed = false;
        if (argv.has("i")) {
            inventory = (Inventory) User.getInstance().theInventory;
            obj = argv.optJSONObject("i");

            // The same local pair holds coins first and stars after; a missing "c" or "s" key
            // defaults to the current value and counts as no change.
            oldStars = inventory.theCoins;
            newStars = obj.optInt("c", inventory.theCoins);
            if (newStars != oldStars) {
                inventory.theCoins = newStars;
                changed = true;
            }
            oldStars = inventory.theStars;
            newStars = obj.optInt("s", inventory.theStars);
            if (newStars != oldStars) {
                inventory.theStars = newStars;
                // Only a star change plays the currency sound; a coin change does not.
                SoundManager.getInstance().play(R.raw.sound_currency_stars);
                changed = true;
            }

            items = obj.optJSONObject("i");
            if (items != null) {
                // Any "i" object, even an empty one, clears all existing items, so the pushed set
                // replaces the old one.
                inventory.disposeItems();
                Iterator keys = items.keys();
                while (keys.hasNext()) {
                    String theKey = (String) keys.next();
                    JSONObject item = items.optJSONObject(theKey);
                    if (item != null) {
                        Date expire = null;
                        if (item.has("ttl")) {
                            // A "ttl" is in seconds from now; for example, ttl 3600 gives an
                            // expiry of the current time plus 3,600,000 ms. Items with no ttl get
                            // a null expiry.
                            expire = new Date(System.currentTimeMillis() + (item.optLong("ttl", 0L) * 1000));
                        }
                        // Each non-null item marks the inventory as changed, even when its values
                        // match the old ones.
                        changed = true;
                        inventory.set(new InventoryItem(theKey, item.optInt("n", 0), expire));
                    }
                }
            }

            free = obj.optJSONObject("w");
            if (free != null) {
                // The 1000L factor makes the multiplication long, so a large "t" in seconds cannot
                // overflow int arithmetic.
                inventory.theFreeWordalyzerTimestamp = System.currentTimeMillis() + (free.optInt("t", 0) * 1000L);
                // An "f" of 1 makes the next free item claimable directly; any other value, or a
                // missing key, requires an advertisement.
                inventory.theFreeWordalyzerStatus = free.optInt("f", 0) == 1 ? Inventory$ItemClaimStatus.ReceiveForFree : Inventory$ItemClaimStatus.ReceiveAfterAdvertisement;
            }

            // Updating the free item fields alone does not set changed, so it sends no broadcast.
            if (changed) {
                LocalBroadcast.sendBroadcast("WordOnUserInventoryUpdateNotification");
            }

            // Medals are processed on every inventory push, whether or not anything changed.
            inventory.processMedals(obj);
        }
    }

    /**
     * Deletes the stored row for the pushed game's id, then has GameDataManager process the same
     * JSON.
     */
    public static void itemAction(JSONObject argv) {
        if (argv.has("game")) {
            DatabaseManager database = DatabaseManager.getInstance();
            String[] ids = {argv.optJSONObject("game").optString("id")};
            database.openDatabase().delete("game", "id = ?", ids);
            database.closeDatabase();
            GameDataManager.getInstance().process(argv.optJSONObject("game"));
        }
    }

    /**
     * Returns null when "overview" or its "list" is missing, when the list is empty, or when the
     * first element is not an object.
     */
    public static JSONObject getFirstJsonFromList(JSONObject argv) {
        JSONObject argvJSON = null;
        JSONObject overview = argv.optJSONObject("overview");
        if (overview != null) {
            JSONArray list = overview.optJSONArray("list");
            if (list != null && list.length() > 0) {
                argvJSON = list.optJSONObject(0);
            }
        }
        return argvJSON;
    }

    /**
     * Adds overview items one at a time, each in its own one-element list with the last flag
     * false, unlike handleListAction.
     */
    public static void handleItemAction(JSONObject argv) {
        if (argv.has("overview")) {
            JSONObject overview = argv.optJSONObject("overview");
            JSONArray list = overview.optJSONArray("list");
            // A "u" of 1 marks the push as a full list; a missing or other value means a partial
            // one.
            boolean isFullList = overview.optInt("u", 0) == 1;
            // A missing list ends the loop at once instead of failing.
            for (int i = 0; list != null && i < list.length(); i++) {
                OverviewDataManager instance = OverviewDataManager.getInstance();
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    OverviewItemData createOverviewItem = instance.createOverviewItem(item, isFullList);
                    if (createOverviewItem != null) {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(createOverviewItem);
                        instance.add(arrayList, isFullList, false);
                    }
                }
            }
        }
    }

    /**
     * Collects all valid overview items and passes them to the manager in a single call with the
     * last flag true. That call happens even if no item was valid, as long as the list exists.
     */
    public static void handleListAction(JSONObject argv) {
        JSONArray list;
        boolean isFullList;
        int i;
        if (argv.has("overview")) {
            JSONObject overview = argv.optJSONObject("overview");
            if (overview != null) {
                list = overview.optJSONArray("list");
                isFullList = overview.optInt("u", 0) == 1;

                OverviewDataManager instance = OverviewDataManager.getInstance();
                if (list != null) {
                    ArrayList arrayList = new ArrayList();
                    for (i = 0; i < list.length(); i++) {
                        // Entries for which createOverviewItem returns null are skipped.
                        OverviewItemData createOverviewItem = instance.createOverviewItem(list.optJSONObject(i), isFullList);
                        if (createOverviewItem != null) {
                            arrayList.add(createOverviewItem);
                        }
                    }
                    instance.add(arrayList, isFullList, true);
                }
            }
        }
    }

    /**
     * Sends the chat object to its owner's container when "o" is non-empty, then raises the unseen
     * chat counter.
     */
    public static void chatAction(JSONObject argv) {
        if (argv.has("chat")) {
            JSONObject chat = argv.optJSONObject("chat");
            ChatManager chatManager = ChatManager.getInstance();
            String owner = chat.optString("o");
            if (!owner.isEmpty()) {
                chatManager.getChatContainer(owner, true).process(chat, true);
            }
            // "l" is read from the top-level arguments, not from the chat object; an array of 3
            // entries adds 3 to the unseen count.
            JSONArray chatLen = argv.optJSONArray("l");
            if (chatLen != null) {
                OverviewDataManager overviewDataManager = OverviewDataManager.getInstance();
                int i = chatLen.length();
                overviewDataManager.theChatUnseenModCount += i;
            }
        }
    }

    /**
     * Nothing happens unless "invites" has a "hash". After a hash, "item", "remove" and "list" are
     * checked in that order and only the first one present is applied. The updated broadcast
     * always follows.
     */
    public static void inviteAction(JSONObject argv) {
        if (argv.has("invites")) {
            InviteHandler invites = (InviteHandler) User.getInstance().theInvites;
            JSONObject invitesObject = argv.optJSONObject("invites");
            Intent i = null;
            BaseInviteMessage invitesList = null;
            try {
                if (invitesObject.has("hash")) {
                    // These fields are set before the JSON reads below, so they stay changed even
                    // if a later read throws and the rest is skipped.
                    invites.theDidShowInvites = false;
                    invites.theInviteHash = invitesObject.getString("hash");
                    if (invitesObject.has("item")) {
                        invitesList = InviteHandler.createInviteMessageFromServerJson(invitesObject.getJSONObject("item"));
                        invites.theInvites.add(invitesList);
                        // Outgoing and incoming invites use different notifications; both carry
                        // the sender id as the "id" extra.
                        if (invitesList.isOutgoing()) {
                            i = new Intent("WordOnInviteSentNotification");
                        } else {
                            i = new Intent("WordOnInviteReceivedNotification");
                        }
                        i.putExtra("id", invitesList.theSenderId);
                        LocalBroadcast.sendBroadcast(i);
                    } else if (invitesObject.has("remove")) {
                        JSONObject jsonObject = invitesObject.getJSONObject("remove");
                        String playerId = jsonObject.getString("id");
                        // Only the first invite whose sender id matches is removed; if none
                        // matches, remove is called with null.
                        Iterator iterator = invites.theInvites.iterator();

                        while (iterator.hasNext()) {
                            BaseInviteMessage message = (BaseInviteMessage) iterator.next();
                            if (message.theSenderId.equals(playerId)) {
                                invitesList = message;
                                break;
                            }
                        }
                        invites.theInvites.remove(invitesList);

                    } else if (invitesObject.has("list")) {
                        // Replaces the list object instead of clearing it, then fills it from the
                        // server array.
                        invites.theInvites = new ArrayList();
                        JSONArray jsonArray = invitesObject.getJSONArray("list");

                        for (int index = 0; index < jsonArray.length(); ++index) {
                            JSONObject item = jsonArray.getJSONObject(index);
                            invites.theInvites.add(InviteHandler.createInviteMessageFromServerJson(item));
                        }
                        LocalBroadcast.sendBroadcast("WordOnInvitesListNotification");
                    }
                    LocalBroadcast.sendBroadcast("WordOnInvitesUpdatedNotification");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
