/*
 * The stand-in server's profiles, gifts, reports, blocks, profile edits, the inbox and the word of the day (see StandInServer).
 */
package nl.zalnovik.wordon.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.standin.StandInServer.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps per account the players it blocked (with a hash that counts the changes), the reports it
 * sent and its inbox. A profile shows the figures the account keeps (theStats) and the asker's
 * score against it (theVersus); a gift costs the sender the shop item's price and gives its goods
 * to the receiver, with a message in the receiver's inbox; a name must not be empty (error 2) nor
 * another player's (error 5), and only the first change is free. The word of the day is one of
 * WORDS, by the day (UTC).
 */
public final class Players extends StandInServer.Area
{
  Players(StandInServer pServer)
  {
    super(pServer);
  }

  /** The server's players area. */
  public static Players of(StandInServer pServer)
  {
    for(StandInServer.Area tmpArea : pServer.theAreas)
    {
      if(tmpArea instanceof Players)
      {
        return (Players) tmpArea;
      }
    }
    return null;
  }

  /** The ids of the players the account blocked. */
  public synchronized List<String> blocked(Account pAccount)
  {
    return new ArrayList<>(blocks(pAccount).keySet());
  }

  /** The account's reports, each {id, r}. */
  public synchronized List<JSONObject> reports(Account pAccount)
  {
    return new ArrayList<>(theReports.computeIfAbsent(pAccount, k -> new ArrayList<>()));
  }

  /** The word of the day at the time. */
  public static String wordOfTheDay(long pTime)
  {
    return WORDS[(int) (pTime / DAY % WORDS.length)];
  }

  @Override
  boolean knows(String pCommand)
  {
    return pCommand.equals("user/profile") || pCommand.equals("user/sendGift") || pCommand.equals("user/report")
        || pCommand.equals("user/block") || pCommand.equals("user/unblock") || pCommand.equals("user/editProfile");
  }

  @Override
  synchronized int answer(Session pSession, String pCommand, JSONObject pArgs, JSONObject pOut) throws JSONException
  {
    Account tmpAccount = pSession.theAccount;
    Account tmpOther = theServer.getAccount(pArgs.optString(pCommand.equals("user/sendGift") ? "rid" : "id"));
    switch(pCommand)
    {
      case "user/profile":
        if(tmpOther == null)
        {
          return 6;
        }
        // With the asking player's score in finished versus games against that player (vs).
        pOut.put("p", new JSONObject().put("u", user(tmpOther)).put("s", new JSONObject(tmpOther.theStats.toString()))
                                      .put("vs", new JSONObject(tmpAccount.theVersus.getOrDefault(tmpOther.theId, new JSONObject()).toString())));
        return 0;
      case "user/sendGift":
        return sendGift(tmpAccount, tmpOther, pArgs.optString("item"), pOut);
      case "user/report":
        if(tmpOther == null)
        {
          return 6;
        }
        theReports.computeIfAbsent(tmpAccount, k -> new ArrayList<>()).add(new JSONObject().put("id", tmpOther.theId).put("r", pArgs.optInt("r")));
        return 0;
      case "user/block":
      case "user/unblock":
        // A block needs a player; an unblock, a player on the list.
        Map<String, Account> tmpBlocks = blocks(tmpAccount);
        boolean tmpBlock = pCommand.equals("user/block");
        if(tmpOther == null || (!tmpBlock && !tmpBlocks.containsKey(tmpOther.theId)))
        {
          return 6;
        }
        if(tmpBlock)
        {
          tmpBlocks.put(tmpOther.theId, tmpOther);
        }
        else
        {
          tmpBlocks.remove(tmpOther.theId);
        }
        theBlockHashes.merge(tmpAccount, 1, Integer::sum);
        JSONObject tmpList = new JSONObject().put("hash", blockHash(tmpAccount));
        pOut.put("blocks", tmpBlock ? tmpList.put("item", blockItem(tmpOther)) : tmpList);
        return 0;
      case "user/editProfile":
        // (A change of the e-mail sign-in, without "n", the accounts area answers first.)
        String tmpName = pArgs.optString("n").trim();
        if(tmpName.isEmpty())
        {
          return 2;
        }
        for(Account tmpHolder : theServer.theAccounts.values())
        {
          if(tmpHolder != tmpAccount && tmpName.equalsIgnoreCase(tmpHolder.theName))
          {
            return 5;
          }
        }
        if(!tmpName.equals(tmpAccount.theName) && !theRenamed.add(tmpAccount))
        {
          // A later change costs the app parameters' price: asked first (14), then paid with "pay" (13 too little).
          JSONObject tmpParams = theServer.theAppParams;
          if(!pArgs.optBoolean("pay"))
          {
            return 14;
          }
          if(!theServer.spend(tmpAccount, tmpParams.optInt("namechange_currency"), tmpParams.optInt("namechange_cost")))
          {
            return 13;
          }
        }
        tmpAccount.theName = tmpName;
        pOut.put("u", user(tmpAccount)).put("i", theServer.inventory(tmpAccount));
        return 0;
      default:
        return -1;
    }
  }

  @Override
  synchronized void login(Account pAccount, JSONObject pOut) throws JSONException
  {
    pOut.put("inbox", inbox(theInboxes.computeIfAbsent(pAccount, k -> new ArrayList<>())));
    JSONArray tmpList = new JSONArray();
    for(Account tmpBlocked : blocks(pAccount).values())
    {
      tmpList.put(blockItem(tmpBlocked));
    }
    pOut.put("blocks", new JSONObject().put("hash", blockHash(pAccount)).put("list", tmpList));
    // Today's word, from the start of the day to its end.
    long tmpNow = System.currentTimeMillis();
    long tmpDay = tmpNow / DAY;
    JSONObject tmpWord = new JSONObject().put("w", wordOfTheDay(tmpNow)).put("from", tmpDay * DAY).put("until", (tmpDay + 1) * DAY);
    pOut.put("wotd", new JSONObject().put("t", tmpNow).put("f", false).put("w", new JSONArray().put(tmpWord)));
  }

  /**
   * The sender pays the gift's price in its currency (3 coins, 4 stars); the receiver gets its goods,
   * a message in the inbox, and pushes of both. Errors: 6 no such player or gift, 14 can't pay.
   */
  private int sendGift(Account pSender, Account pReceiver, String pItemId, JSONObject pOut) throws JSONException
  {
    JSONObject tmpItem = theServer.shopItem(pItemId);
    if(pReceiver == null || tmpItem == null)
    {
      return 6;
    }
    if(!theServer.pay(pSender, tmpItem, 1))
    {
      return 14;
    }
    theServer.give(pReceiver, pItemId, 1);
    // Message ids are their times, each later than the last.
    theLastMessageId = Math.max(theLastMessageId + 1, System.currentTimeMillis());
    JSONObject tmpMessage = new JSONObject().put("tp", 0).put("mid", theLastMessageId).put("t", "Gift")
        .put("msg", pSender.theName + " sent you " + tmpItem.optString("t")).put("sid", pSender.theId);
    List<JSONObject> tmpInbox = theInboxes.computeIfAbsent(pReceiver, k -> new ArrayList<>());
    tmpInbox.add(tmpMessage);
    theServer.push(pReceiver, false, "user/inventory", new JSONObject().put("i", theServer.inventory(pReceiver)));
    theServer.push(pReceiver, false, "user/message", new JSONObject().put("inbox", inbox(List.of(tmpMessage))));
    pOut.put("i", theServer.inventory(pSender));
    return 0;
  }

  /** The inbox as the app reads it: the messages, and the senders by id. */
  private JSONObject inbox(List<JSONObject> pMessages) throws JSONException
  {
    JSONObject tmpSenders = new JSONObject();
    for(JSONObject tmpMessage : pMessages)
    {
      Account tmpSender = theServer.getAccount(tmpMessage.optString("sid"));
      if(tmpSender != null)
      {
        tmpSenders.put(tmpSender.theId, new JSONObject().put("n", tmpSender.theName).put("b", tmpSender.theBorder));
      }
    }
    return new JSONObject().put("list", new JSONArray(pMessages)).put("u", tmpSenders);
  }

  private Map<String, Account> blocks(Account pAccount)
  {
    return theBlocks.computeIfAbsent(pAccount, k -> new LinkedHashMap<>());
  }

  private String blockHash(Account pAccount)
  {
    return Integer.toString(theBlockHashes.getOrDefault(pAccount, 0) + 1);
  }

  private static JSONObject blockItem(Account pBlocked) throws JSONException
  {
    return new JSONObject().put("id", pBlocked.theId).put("dn", pBlocked.theName).put("pt", "WordOn").put("bi", pBlocked.theBorder);
  }

  private static JSONObject user(Account pAccount) throws JSONException
  {
    return new JSONObject().put("id", pAccount.theId).put("n", pAccount.theName).put("b", pAccount.theBorder);
  }

  /** The words of the day, in the English dictionary the app ships. */
  private static final String[] WORDS = {"STONE", "OCEAN", "HEART", "METAL", "CAMEL", "TABLE", "WATER"};

  private final Map<Account, Map<String, Account>> theBlocks = new HashMap<>();
  private final Map<Account, Integer> theBlockHashes = new HashMap<>();
  private final Map<Account, List<JSONObject>> theReports = new HashMap<>();
  private final Map<Account, List<JSONObject>> theInboxes = new HashMap<>();
  private long theLastMessageId;
  /** The accounts that changed their name once: a later change has its price. */
  private final Set<Account> theRenamed = new HashSet<>();
}
