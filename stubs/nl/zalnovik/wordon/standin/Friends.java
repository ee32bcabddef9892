/*
 * The stand-in server's friends server (see StandInServer): the friendships and friend requests it keeps
 * (friend/connect, refresh, request, acceptRequest, removeRequest, remove, appearOffline), the pushes
 * that tell the other player of each change and the friend/event pushes of friends going on and off
 * line (an open friends connection; appearOffline hides it); and the recent opponents (user/recent).
 */
package nl.zalnovik.wordon.standin;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.standin.StandInServer.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Friends extends StandInServer.Area
{
  Friends(StandInServer pServer)
  {
    super(pServer);
  }

  /** Whether the two accounts are friends. */
  boolean areFriends(Account pOne, Account pOther)
  {
    return theFriendships.contains(pair(pOne, pOther));
  }

  @Override
  boolean knows(String pCommand)
  {
    return pCommand.startsWith("friend/") || pCommand.equals("user/recent");
  }

  @Override
  int answer(Session pSession, String pCommand, JSONObject pArgs, JSONObject pOut) throws JSONException
  {
    Account tmpAccount = pSession.theAccount;
    Account tmpOther = theServer.getAccount(pArgs.optString("id"));
    if(!knows(pCommand))
    {
      return -1;
    }
    switch(pCommand)
    {
      case "friend/connect":
        // Now on line: the friends who are on line hear of it.
        event(tmpAccount, 1);
        lists(tmpAccount, pOut);
        return 0;
      case "friend/refresh":
        lists(tmpAccount, pOut);
        return 0;
      case "friend/appearOffline":
        if(pArgs.optInt("ao") == 1)
        {
          event(tmpAccount, 2);
          theHidden.add(tmpAccount.theId);
        }
        else if(theHidden.remove(tmpAccount.theId))
        {
          event(tmpAccount, 1);
        }
        return 0;
      case "user/recent":
        JSONArray tmpRecent = new JSONArray();
        String tmpKey = pArgs.optString("sk").toLowerCase(Locale.ROOT);
        for(String tmpId : tmpAccount.theRecent)
        {
          Account tmpPlayer = theServer.getAccount(tmpId);
          if(tmpPlayer != null && tmpPlayer.theName.toLowerCase(Locale.ROOT).contains(tmpKey))
          {
            tmpRecent.put(request(tmpPlayer));
          }
        }
        pOut.put("search", tmpRecent);
        return 0;
      default:
        break;
    }
    // The commands about another player.
    if(!pCommand.matches("friend/(request|acceptRequest|removeRequest|remove)"))
    {
      // Another friends-server command, of an area of its own.
      return -1;
    }
    if(tmpOther == null || tmpOther == tmpAccount)
    {
      return 6;
    }
    switch(pCommand)
    {
      case "friend/request":
        if(areFriends(tmpAccount, tmpOther))
        {
          return 6;
        }
        if(!theRequests.contains(pair(tmpOther, tmpAccount)))
        {
          // A new request: the other player gets it.
          theRequests.add(pair(tmpAccount, tmpOther));
          theServer.push(tmpOther, true, "friend/request", request(tmpAccount));
          pOut.put("s", request(tmpOther)).put("rh", hash());
          return 0;
        }
        // Asking a player who asked first accepts.
        return accept(tmpAccount, tmpOther, pOut);
      case "friend/acceptRequest":
        return theRequests.contains(pair(tmpOther, tmpAccount)) ? accept(tmpAccount, tmpOther, pOut) : 6;
      case "friend/removeRequest":
        if(!theRequests.remove(pair(tmpAccount, tmpOther)) && !theRequests.remove(pair(tmpOther, tmpAccount)))
        {
          return 6;
        }
        theServer.push(tmpOther, true, "friend/removeRequest", new JSONObject().put("id", tmpAccount.theId));
        pOut.put("rh", hash());
        return 0;
      default: // friend/remove
        if(!theFriendships.remove(pair(tmpAccount, tmpOther)))
        {
          return 6;
        }
        theFriendships.remove(pair(tmpOther, tmpAccount));
        theServer.push(tmpOther, true, "friend/remove", new JSONObject().put("id", tmpAccount.theId));
        pOut.put("fh", hash());
        return 0;
    }
  }

  /** A friends connection closed: when it was the account's last, its friends hear it went off line. */
  @Override
  void disconnected(Session pSession)
  {
    if(pSession.theFriendsFlag && pSession.theAccount != null && !theServer.isOnline(pSession.theAccount, true))
    {
      try
      {
        event(pSession.theAccount, 2);
      }
      catch(JSONException e)
      {
        throw new IllegalStateException(e);
      }
    }
  }

  /** The request of pFrom to pTo is accepted: they are friends, and pFrom (who asked) hears of it. */
  private int accept(Account pTo, Account pFrom, JSONObject pOut) throws JSONException
  {
    theRequests.remove(pair(pFrom, pTo));
    theRequests.remove(pair(pTo, pFrom));
    theFriendships.add(pair(pTo, pFrom));
    theFriendships.add(pair(pFrom, pTo));
    theServer.push(pFrom, true, "friend/acceptRequest", player(pTo));
    pOut.put("accept", player(pFrom));
    return 0;
  }

  /** The friend list, the requests and the friends on line, as friend/connect and friend/refresh answer. */
  private void lists(Account pAccount, JSONObject pOut) throws JSONException
  {
    JSONArray tmpFriends = new JSONArray();
    JSONArray tmpOnline = new JSONArray();
    JSONArray tmpReceived = new JSONArray();
    JSONArray tmpSent = new JSONArray();
    for(Account tmpOther : theServer.theAccounts.values())
    {
      if(areFriends(pAccount, tmpOther))
      {
        tmpFriends.put(player(tmpOther));
        if(isShownOnline(tmpOther))
        {
          tmpOnline.put(tmpOther.theId);
        }
      }
      if(theRequests.contains(pair(tmpOther, pAccount)))
      {
        tmpReceived.put(request(tmpOther));
      }
      if(theRequests.contains(pair(pAccount, tmpOther)))
      {
        tmpSent.put(request(tmpOther));
      }
    }
    pOut.put("fh", hash()).put("f", tmpFriends).put("o", tmpOnline).put("ao", theHidden.contains(pAccount.theId) ? 1 : 0);
    pOut.put("rh", hash()).put("r", new JSONObject().put("r", tmpReceived).put("s", tmpSent));
  }

  /** Tells the account's friends on line that it came on line (1) or went off line (2), unless it appears off line. */
  private void event(Account pAccount, int pEvent) throws JSONException
  {
    if(theHidden.contains(pAccount.theId))
    {
      return;
    }
    for(Account tmpOther : theServer.theAccounts.values())
    {
      if(areFriends(pAccount, tmpOther))
      {
        theServer.push(tmpOther, true, "friend/event", new JSONObject().put("e", pEvent).put("id", pAccount.theId));
      }
    }
  }

  private boolean isShownOnline(Account pAccount)
  {
    return theServer.isOnline(pAccount, true) && !theHidden.contains(pAccount.theId);
  }

  /** A hash of the lists as they stand: it changes with every friendship and request. */
  private String hash()
  {
    return Integer.toString(31 * theFriendships.hashCode() + theRequests.hashCode() + 1);
  }

  private static String pair(Account pFrom, Account pTo)
  {
    return pFrom.theId + ">" + pTo.theId;
  }

  /** A player as the friend list reads it (Player). */
  private static JSONObject player(Account pAccount) throws JSONException
  {
    return new JSONObject().put("id", pAccount.theId).put("dn", pAccount.theName).put("bi", pAccount.theBorder).put("pt", "WordOn");
  }

  /** A player as a request or a search row reads it (FriendRequest). */
  private static JSONObject request(Account pAccount) throws JSONException
  {
    return new JSONObject().put("id", pAccount.theId).put("n", pAccount.theName).put("b", pAccount.theBorder);
  }

  /** Friendships, each kept both ways, and requests, each as "from>to". */
  private final Set<String> theFriendships = new LinkedHashSet<>();
  private final Set<String> theRequests = new LinkedHashSet<>();
  /** Ids of the accounts that appear off line. */
  private final Set<String> theHidden = new LinkedHashSet<>();
}
