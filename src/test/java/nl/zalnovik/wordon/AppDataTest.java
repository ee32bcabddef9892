/*
 * Round-trips the app's singletons through their own storage and parsing. Games are saved and
 * reloaded, a stored user is read back with the calls the Application makes, a denial broadcast is
 * delivered by action, shop data is parsed and a store purchase refused, and chat lists are
 * ordered by timestamp. GameDataManager, User, ShopManager and DatabaseManager are reached through
 * getInstance, so state can carry between tests, and the shop tests clear the ShopManager before
 * parsing.
 */
package nl.zalnovik.wordon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;
import nl.zalnovik.wordon.chat.ChatContainer;
import nl.zalnovik.wordon.chat.ManagedChatContainer;
import nl.zalnovik.wordon.chat.VolatileChatContainer;
import nl.zalnovik.wordon.chat.types.BaseChat;
import nl.zalnovik.wordon.game.GameDataManager;
import nl.zalnovik.wordon.game.VersusGameData;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.purchase.ShopManager;
import nl.zalnovik.wordon.purchase.items.LayoutShopItem;
import nl.zalnovik.wordon.social.SocialResponse;
import nl.zalnovik.wordon.storage.DatabaseManager;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;
import nl.zalnovik.wordon.user.UserStats;
import nl.zalnovik.wordon.user.authenticators.Authenticator;
import nl.zalnovik.wordon.user.authenticators.GuestAuthenticator;
import nl.zalnovik.wordon.user.inventory.Inventory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The rules the app's data classes carry (the app's own Application started): storage, broadcasts,
 * the shop and the chat containers. Conscrypt off, as in every test that starts the app: OkHttp keeps
 * the platform of the first start in the process.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppDataTest
{
  // Storage

  @Test
  public void storedGamesComeBackFromTheDatabase()
  {
    GameDataManager tmpGames = GameDataManager.getInstance();
    VersusGameData tmpGame = new VersusGameData(2, "game-1", "chat-1", WordList.DictionaryId.English);
    tmpGame.theYourScore = 42;
    tmpGame.theMyTurnFlag = true;
    // Stored as the comma-separated raw string and read back as a list of four entries, one per
    // letter.
    tmpGame.theLastWordRawString = "W,O,R,D";
    tmpGames.add(tmpGame);
    // save writes the games out and initialize reloads them, so the lookup below returns a new
    // object built from stored data.
    tmpGames.save();

    tmpGames.initialize();
    VersusGameData tmpStored = tmpGames.getGameById("game-1");
    assertNotSame(tmpGame, tmpStored);
    assertEquals(42, tmpStored.theYourScore);
    assertTrue(tmpStored.isMyTurn());
    assertEquals("chat-1", tmpStored.theChatId);
    assertEquals(4, tmpStored.theLastWord.size());
  }

  @Test
  public void storedUserComesBackFromTheDatabase() throws Exception
  {
    User tmpUser = User.getInstance();
    // The "n" field becomes the display name read back under "inf" below.
    assertTrue(tmpUser.remoteUserReceivedUserData(new JSONObject().put("id", "user-1").put("n", "Ann")));
    // The second argument is read back as theEncodedPassword and the third as theAuthToken.
    tmpUser.theAuthenticator = new GuestAuthenticator("user-1", "secret", "token-1");
    ((UserStats) tmpUser.theUserStats).hasUsedHints = true;
    ((Inventory) tmpUser.theInventory).theCoins = 7;
    assertTrue(tmpUser.store());
    // The store runs on the serial background executor: wait until it is written.
    CountDownLatch tmpWritten = new CountDownLatch(1);
    // AsyncTask.execute queues on the same serial executor, so the latch opens only after the
    // store's write has run; the 60 s bound keeps a stuck write from hanging the test.
    AsyncTask.execute(tmpWritten::countDown);
    assertTrue(tmpWritten.await(60, TimeUnit.SECONDS));

    // Read back with the calls the Application makes at start.
    JSONObject tmpStored = new JSONObject(DatabaseManager.getInstance().userGet("user"));
    assertEquals("Ann", UserInfo.unserialize(tmpStored.getString("inf")).theDisplayName);
    GuestAuthenticator tmpAuth = (GuestAuthenticator) Authenticator.create(tmpStored.getString("auth"));
    assertEquals("token-1", tmpAuth.theAuthToken);
    assertEquals("secret", tmpAuth.theEncodedPassword);
    assertTrue(new UserStats(new JSONObject(DatabaseManager.getInstance().userGet("stats"))).hasUsedHints);
    assertEquals(7, new Inventory(new JSONObject(DatabaseManager.getInstance().userGet("inventory")), 0).theCoins);
  }

  // Broadcasts

  @Test
  public void broadcastsReachTheReceiversOfTheirAction() throws Exception
  {
    ArrayList<Intent> tmpDenied = new ArrayList<>();
    ArrayList<Intent> tmpOther = new ArrayList<>();
    // Each receiver listens for one action; the lambdas return kotlin.Unit because
    // registerReceiver takes a Kotlin function.
    LocalBroadcast.registerReceiver(pIntent -> { tmpDenied.add(pIntent); return kotlin.Unit.INSTANCE; }, "WordOnConnectionDenied");
    LocalBroadcast.registerReceiver(pIntent -> { tmpOther.add(pIntent); return kotlin.Unit.INSTANCE; }, "WordOnShopItemsUpdateNotification");

    // Denying a response with err 100 sends WordOnConnectionDenied with that code as the errorCode
    // extra.
    User.getInstance().getRemoteUser().deny(new Response(new JSONObject().put("result", ":(").put("err", 100)));
    // Runs whatever the broadcast queued on the main looper before the lists are checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, tmpDenied.size());
    // The default of -1 tells a missing extra from a real code.
    assertEquals(100, tmpDenied.get(0).getIntExtra("errorCode", -1));
    assertTrue(tmpOther.isEmpty());
  }

  // Shop

  private static JSONObject shopData() throws Exception
  {
    // Items keyed by id: "t" is the title, "si" the store product id and "p" the price; coins has
    // neither si nor p and is not buyable, bag is bought by its store product id, hint for a price
    // of 5.
    JSONObject tmpItems = new JSONObject()
        .put("coins", new JSONObject().put("tp", 1).put("c", 1).put("gk", "coins").put("t", "Coins"))
        .put("bag", new JSONObject().put("tp", 1).put("c", 2).put("gk", "coins").put("t", "Bag").put("d", "100 coins")
            .put("v", 100).put("si", "store.bag"))
        .put("hint", new JSONObject().put("tp", 2).put("c", 3).put("gk", "hint").put("t", "Hint").put("d", "A hint").put("p", 5));
    // Sections list entries either as a bare item id or as an object with "id" plus fields that
    // override the item in that section alone, here hint's title.
    JSONArray tmpSections = new JSONArray()
        .put(new JSONObject().put("t", "coins").put("l", new JSONArray().put("coins").put("bag")))
        .put(new JSONObject().put("t", "items").put("l", new JSONArray().put(new JSONObject().put("id", "hint").put("t", "Cheap hint"))));
    return new JSONObject().put("hash", "h1").put("items", tmpItems).put("sections", tmpSections);
  }

  @Test
  public void shopParsesSectionsItemsAndOverrides() throws Exception
  {
    ShopManager tmpShop = ShopManager.getInstance();
    // The shop is a singleton, so clearing it keeps earlier parses out of this test.
    tmpShop.clear();
    assertTrue(tmpShop.parse(shopData()));
    // Names follow the order of the sections array.
    assertEquals("[coins, items]", tmpShop.theShopSectionNames.toString());
    assertEquals(ShopManager.State.Available, tmpShop.theShopState);
    // Only priced items are for sale; a section's override applies in that place alone.
    assertNull(tmpShop.getBuyableShopItemByItemId("coins"));
    assertEquals("store.bag", tmpShop.getBuyableShopItemByItemId("bag").theStoreProductId);
    LayoutShopItem tmpHint = tmpShop.theShopLayout.get("items").get(0);
    assertEquals("Cheap hint", tmpHint.theTitle);
    assertEquals("Hint", tmpShop.getShopItemByItemId("hint").theTitle);
    assertEquals(5.0, tmpShop.getBuyableShopItemByItemId("hint").thePrice, 0);

    // Data naming an item it doesn't hold is refused and leaves the shop as it was.
    JSONObject tmpBroken = shopData();
    // Adds the unknown id "missing" to the coins section, which then names three items.
    tmpBroken.getJSONArray("sections").getJSONObject(0).getJSONArray("l").put("missing");
    assertFalse(tmpShop.parse(tmpBroken));
    // Still the two entries coins and bag from the first parse.
    assertEquals(2, tmpShop.theShopLayout.get("coins").size());
  }

  @Test
  public void storePurchaseStaysUnpaidWithoutTheStore() throws Exception
  {
    ShopManager tmpShop = ShopManager.getInstance();
    tmpShop.clear();
    tmpShop.parse(shopData());
    int tmpCoins = ((Inventory) User.getInstance().theInventory).theCoins;
    ArrayList<SocialResponse> tmpAnswers = new ArrayList<>();
    // Asks for one bag, the item bought by store product id; the answer goes to the callback and
    // is collected here.
    tmpShop.buy(null, "bag", 1, tmpAnswers::add);

    assertEquals(1, tmpAnswers.size());
    assertFalse(tmpAnswers.get(0).isSuccess());
    assertEquals(ShopManager.State.Available, tmpShop.theShopState);
    assertNull(tmpShop.theBuyRequest);
    assertEquals(tmpCoins, ((Inventory) User.getInstance().theInventory).theCoins);
    // The failed answer is not taken as a purchase.
    assertFalse(ShopManager.handlePurchaseResponse(null, tmpAnswers.get(0), "bag"));
  }

  // Chat

  private static JSONObject message(long pTime) throws Exception
  {
    // A chat message: "c" is its text, "t" its timestamp, "uid" the sender.
    return new JSONObject().put("ct", 0).put("c", "message " + pTime).put("t", pTime).put("uid", "other-user");
  }

  private static void assertInTimeOrder(ChatContainer pContainer, long pFirst, int pSize)
  {
    // Checks the size, then that timestamps run pFirst, pFirst+1 and on in list order: with 6 and
    // 25 that is 6 through 30.
    assertEquals(pSize, pContainer.theChat.size());
    for(int i = 0; i < pSize; i++)
    {
      assertEquals(pFirst + i, ((BaseChat) pContainer.theChat.get(i)).theTimestamp);
    }
  }

  @Test
  public void managedChatKeepsTheNewestMessagesInTimeOrder() throws Exception
  {
    ManagedChatContainer tmpChat = new ManagedChatContainer("chat-managed");
    JSONArray tmpList = new JSONArray();
    // Thirty messages, newest first, timestamps 30 down to 1.
    for(long t = 30; t >= 1; t--) tmpList.put(message(t));
    tmpChat.process(new JSONObject().put("l", tmpList), false);

    // Unwatched, it keeps the newest 25, and the older ones can be fetched again.
    assertInTimeOrder(tmpChat, 6, 25);
    // Messages 1 to 5 were dropped to stay at 25, which leaves older ones to load and 6 as the
    // oldest verified timestamp.
    assertTrue(tmpChat.theCanLoadOlderFlag);
    assertEquals(6, tmpChat.theOldestVerifiedTimestamp);
    assertEquals(30, tmpChat.getLastMessageTimestamp());
  }

  @Test
  public void volatileChatKeepsEveryMessageInTimeOrder() throws Exception
  {
    VolatileChatContainer tmpChat = new VolatileChatContainer("chat-volatile");
    // Fed one message at a time, newest first, yet the container ends sorted ascending with all
    // 30, no cap at 25 as in the managed container.
    for(long t = 30; t >= 1; t--) tmpChat.process(message(t), false);
    assertInTimeOrder(tmpChat, 1, 30);
  }
}
