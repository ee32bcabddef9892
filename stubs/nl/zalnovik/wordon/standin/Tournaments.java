/*
 * The stand-in server's skill and friend tournaments (see StandInServer). It keeps each tournament
 * (its players, invites, the games its players started with their scores, its chat) and decides
 * what a server decides, in the plainest form: a skill tournament takes up to SKILL_SEATS players
 * of one dictionary who join on its first day; a tournament lasts DAYS days from its start, each
 * player gets TICKETS free games a day (more cost "tournament_cost" of "tournament_currency"); a
 * game's letters are the dictionary's whole tile bag (LetterReference); a day counts a player's
 * best game, the ranking the sum of the days; a finished skill tournament pays REWARD_COINS by rank
 * and a medal; a friend tournament's next round starts when its first player continues it.
 */
package nl.zalnovik.wordon.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import nl.zalnovik.wordon.game.LetterReference;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.standin.StandInServer.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Tournaments extends StandInServer.Area
{
  Tournaments(StandInServer pServer) throws JSONException
  {
    super(pServer);
    theServer.theAppParams.put("tournament_cost", 1).put("tournament_currency", 4);
  }

  @Override
  boolean knows(String pCommand)
  {
    return COMMANDS.contains(pCommand);
  }

  @Override
  int answer(Session pSession, String pCommand, JSONObject pArgs, JSONObject pOut) throws JSONException
  {
    if(!knows(pCommand))
    {
      return -1;
    }
    Account tmpMe = pSession.theAccount;
    if(pCommand.startsWith("game/chat") || pCommand.equals("game/getChat"))
    {
      // A tournament's chat; any other chat is another area's.
      Tournament tmpChat = null;
      for(Tournament tmpTournament : theTournaments.values())
      {
        tmpChat = tmpTournament.theChatId.equals(pArgs.optString("o")) && tmpTournament.thePlayers.contains(tmpMe) ? tmpTournament : tmpChat;
      }
      return tmpChat == null ? -1 : chat(tmpChat, tmpMe, pCommand, pArgs, pOut);
    }
    switch(pCommand)
    {
      case "game/joinSkillTournament":
        Tournament tmpOpen = null;
        for(Tournament tmpTournament : theTournaments.values())
        {
          if(!tmpTournament.theCasualFlag && tmpTournament.thePlayers.contains(tmpMe) && !tmpTournament.theGone.contains(tmpMe))
          {
            return 5;
          }
          if(!tmpTournament.theCasualFlag && tmpTournament.theDictionary.equals(pArgs.optString("d", "en")) && tmpTournament.day() == 0
             && tmpTournament.thePlayers.size() < SKILL_SEATS)
          {
            tmpOpen = tmpTournament;
          }
        }
        if(tmpOpen == null)
        {
          tmpOpen = create(false, "", pArgs.optString("d", "en"));
        }
        join(tmpOpen, tmpMe, pOut);
        return 0;
      case "game/createFriendTournament":
        String tmpName = pArgs.optString("n").trim();
        int tmpCount = 0;
        for(Tournament tmpTournament : theTournaments.values())
        {
          tmpCount += tmpTournament.theCasualFlag && tmpTournament.thePlayers.contains(tmpMe) && !tmpTournament.theGone.contains(tmpMe) ? 1 : 0;
        }
        if(tmpName.isEmpty())
        {
          return 2;
        }
        if(tmpCount >= FRIEND_MAX)
        {
          return 16;
        }
        join(create(true, tmpName, pArgs.optString("d", "en")), tmpMe, pOut);
        return 0;
      default:
        break;
    }
    Tournament tmpTournament = theTournaments.get(pArgs.optString("o"));
    if(tmpTournament == null)
    {
      return 6;
    }
    if(pCommand.equals("game/acceptTournamentInvite") || pCommand.equals("game/declineTournamentInvite"))
    {
      if(tmpTournament.theInvites.remove(tmpMe) == null)
      {
        return 6;
      }
      if(pCommand.equals("game/acceptTournamentInvite"))
      {
        if(tmpTournament.thePlayers.size() >= tmpTournament.theSeats)
        {
          return 8;
        }
        join(tmpTournament, tmpMe, pOut);
      }
      pOut.put("invites", invites(tmpMe));
      return 0;
    }
    if(!tmpTournament.thePlayers.contains(tmpMe) || tmpTournament.theGone.contains(tmpMe))
    {
      return 6;
    }
    int tmpDay = tmpTournament.day();
    switch(pCommand)
    {
      case "game/getTournamentInfo":
        info(tmpTournament, tmpMe, pOut);
        return 0;
      case "game/inviteTournament":
        Account tmpInvited = theServer.getAccount(pArgs.optString("w"));
        if(tmpInvited == null || !tmpTournament.theCasualFlag)
        {
          return 6;
        }
        if(tmpTournament.thePlayers.contains(tmpInvited) || tmpTournament.theInvites.containsKey(tmpInvited))
        {
          return 5;
        }
        if(tmpTournament.thePlayers.size() + tmpTournament.theInvites.size() >= tmpTournament.theSeats)
        {
          return 8;
        }
        tmpTournament.theInvites.put(tmpInvited, tmpMe);
        theServer.push(tmpInvited, false, "game/invite", new JSONObject().put("invites",
            new JSONObject().put("hash", hash()).put("item", invite(tmpTournament, tmpInvited))));
        return 0;
      case "game/startTournamentGame":
        if(pArgs.optInt("day", -1) != tmpDay || tmpDay >= DAYS)
        {
          return 6;
        }
        if(tmpTournament.played(tmpMe, tmpDay) >= TICKETS && !(pArgs.optInt("pay") == 1 && pay(tmpMe)))
        {
          return 13;
        }
        Game tmpGame = new Game();
        tmpGame.theId = UUID.randomUUID().toString();
        tmpGame.thePlayer = tmpMe;
        tmpGame.theDay = tmpDay;
        tmpTournament.theGames.add(tmpGame);
        JSONObject tmpPile = new JSONObject();
        for(Object tmpLetter : LetterReference.getInstance().getPile(WordList.DictionaryId.fromString(tmpTournament.theDictionary)))
        {
          tmpPile.put((String) tmpLetter, tmpPile.optInt((String) tmpLetter) + 1);
        }
        pOut.put("sid", tmpGame.theId).put("g", tmpTournament.theGames.size()).put("mh", MAX_HINTS).put("lp", tmpPile).put("i", inventory(tmpMe));
        return 0;
      case "game/updateTournamentGameScore":
      case "game/finishTournamentGame":
        Game tmpPlayed = null;
        for(Game tmpCandidate : tmpTournament.theGames)
        {
          tmpPlayed = tmpCandidate.theId.equals(pArgs.optString("sid")) && tmpCandidate.thePlayer == tmpMe && !tmpCandidate.theFinishedFlag ? tmpCandidate : tmpPlayed;
        }
        if(tmpPlayed == null || tmpPlayed.theDay != tmpDay)
        {
          return 6;
        }
        int tmpBest = tmpTournament.best(tmpMe, tmpDay, tmpPlayed);
        tmpPlayed.theScore = pArgs.optInt("s");
        if(pCommand.equals("game/finishTournamentGame"))
        {
          tmpPlayed.theFinishedFlag = true;
          pOut.put("best", tmpPlayed.theScore > tmpBest ? 1 : 0);
          publish(tmpTournament, tmpMe);
        }
        return 0;
      case "game/finishSkillTournament":
        if(tmpTournament.theCasualFlag || tmpDay < DAYS)
        {
          return 6;
        }
        int tmpRank = tmpTournament.standings(-1).indexOf(tmpMe);
        int tmpMedal = Math.min(tmpRank, REWARD_COINS.length - 1);
        tmpMe.theCoins += REWARD_COINS[tmpMedal];
        medals(tmpMe)[tmpMedal]++;
        tmpTournament.theGone.add(tmpMe);
        pOut.put("rank", tmpRank).put("coins", REWARD_COINS[tmpMedal]).put("i", inventory(tmpMe));
        return 0;
      case "game/continueFriendTournament":
        if(!tmpTournament.theCasualFlag || tmpDay < DAYS)
        {
          return 6;
        }
        if(tmpTournament.theNext == null)
        {
          tmpTournament.theNext = create(true, tmpTournament.theName, tmpTournament.theDictionary);
          tmpTournament.theNext.theChatId = tmpTournament.theChatId;
          tmpTournament.theNext.theChat.addAll(tmpTournament.theChat);
        }
        tmpTournament.theGone.add(tmpMe);
        join(tmpTournament.theNext, tmpMe, pOut);
        return 0;
      default: // game/leaveFriendTournament
        if(!tmpTournament.theCasualFlag)
        {
          return 6;
        }
        tmpTournament.thePlayers.remove(tmpMe);
        publish(tmpTournament, tmpMe);
        return 0;
    }
  }

  /** The player's tournaments, listed while the player is in them. */
  @Override
  void overview(Account pAccount, JSONArray pList) throws JSONException
  {
    for(Tournament tmpTournament : theTournaments.values())
    {
      if(tmpTournament.thePlayers.contains(pAccount) && !tmpTournament.theGone.contains(pAccount))
      {
        pList.put(row(tmpTournament, pAccount));
      }
    }
  }

  @Override
  void invites(Account pAccount, JSONArray pList) throws JSONException
  {
    for(Tournament tmpTournament : theTournaments.values())
    {
      if(tmpTournament.theInvites.containsKey(pAccount))
      {
        pList.put(invite(tmpTournament, pAccount));
      }
    }
  }

  /** The medals the player won ("tm" of the inventory: gold, silver, bronze, wood). */
  @Override
  void login(Account pAccount, JSONObject pOut) throws JSONException
  {
    pOut.getJSONObject("i").put("tm", medalList(pAccount));
  }

  private int chat(Tournament pTournament, Account pMe, String pCommand, JSONObject pArgs, JSONObject pOut) throws JSONException
  {
    JSONArray tmpMessages = new JSONArray();
    switch(pCommand)
    {
      case "game/getChat":
        for(JSONObject tmpMessage : pTournament.theChat)
        {
          // "eo" 1: the turns only, which a tournament's chat has none of.
          long tmpTime = tmpMessage.optLong("t");
          long tmpSince = pArgs.optLong("t");
          if(pArgs.optInt("eo") == 0 && (!pArgs.has("t") || (pArgs.optInt("r") == 1 ? tmpTime < tmpSince : tmpTime > tmpSince)))
          {
            tmpMessages.put(tmpMessage);
          }
        }
        break;
      case "game/chat":
        JSONObject tmpMessage = new JSONObject().put("ct", 0).put("c", pArgs.optString("c")).put("uid", pMe.theId).put("un", pMe.theName)
                                                .put("t", theServer.now()).put("ccid", pArgs.optString("ccid"));
        pTournament.theChat.add(tmpMessage);
        tmpMessages.put(tmpMessage);
        for(Account tmpOther : pTournament.thePlayers)
        {
          if(tmpOther != pMe)
          {
            theServer.push(tmpOther, false, "game/chat", new JSONObject().put("chat", chat(pTournament, new JSONArray().put(tmpMessage)))
                                                                          .put("l", new JSONArray().put(tmpMessage)));
          }
        }
        break;
      default: // game/chatSeen
        return 0;
    }
    pOut.put("chat", chat(pTournament, tmpMessages));
    return 0;
  }

  /** The chat as the app reads it (ManagedChatContainer.process): these messages and the players. */
  private static JSONObject chat(Tournament pTournament, JSONArray pMessages) throws JSONException
  {
    JSONArray tmpUsers = new JSONArray();
    for(Account tmpPlayer : pTournament.thePlayers)
    {
      tmpUsers.put(new JSONObject().put("id", tmpPlayer.theId).put("n", tmpPlayer.theName));
    }
    return new JSONObject().put("o", pTournament.theChatId).put("u", tmpUsers).put("l", pMessages).put("eof", 1);
  }

  private Tournament create(boolean pCasual, String pName, String pDictionary)
  {
    Tournament tmpTournament = new Tournament();
    tmpTournament.theId = UUID.randomUUID().toString();
    tmpTournament.theChatId = tmpTournament.theId;
    tmpTournament.theCasualFlag = pCasual;
    tmpTournament.theName = pName;
    tmpTournament.theDictionary = pDictionary;
    tmpTournament.theSeats = pCasual ? FRIEND_SEATS : SKILL_SEATS;
    tmpTournament.theClock = theServer;
    tmpTournament.theStart = theServer.now();
    theTournaments.put(tmpTournament.theId, tmpTournament);
    return tmpTournament;
  }

  /** The player takes a seat; the answer carries the tournament's row, and the other players hear of it. */
  private void join(Tournament pTournament, Account pPlayer, JSONObject pOut) throws JSONException
  {
    pTournament.thePlayers.add(pPlayer);
    JSONObject tmpRow = row(pTournament, pPlayer);
    info(pTournament, pPlayer, tmpRow);
    pOut.put("overview", new JSONObject().put("list", new JSONArray().put(tmpRow)).put("u", 1));
    publish(pTournament, pPlayer);
  }

  /** The other players still in the tournament get its row again (overview/update), which makes their apps fetch its info. */
  private void publish(Tournament pTournament, Account pChanger) throws JSONException
  {
    for(Account tmpOther : pTournament.thePlayers)
    {
      if(tmpOther != pChanger && !pTournament.theGone.contains(tmpOther))
      {
        theServer.push(tmpOther, false, "overview/update", new JSONObject().put("overview",
            new JSONObject().put("list", new JSONArray().put(row(pTournament, tmpOther))).put("u", 1)));
      }
    }
  }

  /** The tournament's overview row for the player (TournamentOverviewItemData). */
  private static JSONObject row(Tournament pTournament, Account pPlayer) throws JSONException
  {
    return new JSONObject().put("id", pTournament.theId).put("cid", pTournament.theChatId).put("ty", 1).put("n", pTournament.theName)
        .put("s", 0).put("ts", pTournament.theStart).put("c", 0).put("du", DAYS).put("dt", TICKETS)
        .put("gc", pTournament.played(pPlayer, pTournament.day())).put("tt", pTournament.theCasualFlag ? 1 : 0)
        .put("d", pTournament.theDictionary).put("si", pTournament.theSeats).put("dc", 0);
  }

  /** The players, the days' rankings and the overall ranking, as game/getTournamentInfo answers them (with their hashes). */
  private static void info(Tournament pTournament, Account pPlayer, JSONObject pOut) throws JSONException
  {
    JSONArray tmpPlayers = new JSONArray();
    for(Account tmpPlayer : pTournament.thePlayers)
    {
      tmpPlayers.put(player(tmpPlayer).toString());
    }
    JSONArray tmpDays = new JSONArray();
    for(int tmpDay = 0; tmpDay < DAYS; tmpDay++)
    {
      tmpDays.put(pTournament.results(pPlayer, tmpDay));
    }
    pOut.put("uh", Integer.toString(tmpPlayers.toString().hashCode())).put("ul", tmpPlayers);
    pOut.put("sh", Integer.toString(tmpDays.toString().hashCode())).put("sl", tmpDays).put("or", pTournament.results(pPlayer, -1));
    pOut.put("gc", pTournament.played(pPlayer, pTournament.day()));
  }

  /** An invite to the tournament as the app reads it (InviteHandler.createInviteMessageFromServerJson). */
  private static JSONObject invite(Tournament pTournament, Account pInvited) throws JSONException
  {
    Account tmpFrom = pTournament.theInvites.get(pInvited);
    return new JSONObject().put("c", 1).put("t", pTournament.theStart / 1000.0).put("id", pTournament.theId).put("n", pTournament.theName)
        .put("u", new JSONObject().put("id", tmpFrom.theId).put("n", tmpFrom.theName).put("b", tmpFrom.theBorder)).put("d", pTournament.theDictionary);
  }

  /** The account's open invites of every area, as a list that replaces the app's (invites.list). */
  private JSONObject invites(Account pAccount) throws JSONException
  {
    JSONArray tmpList = new JSONArray();
    for(StandInServer.Area tmpArea : theServer.theAreas)
    {
      tmpArea.invites(pAccount, tmpList);
    }
    return new JSONObject().put("hash", hash()).put("list", tmpList);
  }

  private String hash()
  {
    return Integer.toString(++theInviteChanges);
  }

  private static JSONObject player(Account pAccount) throws JSONException
  {
    return new JSONObject().put("id", pAccount.theId).put("dn", pAccount.theName).put("bi", pAccount.theBorder).put("pt", "WordOn");
  }

  /** An extra game's price: "tournament_cost" of "tournament_currency" (3 coins, 4 stars). */
  private boolean pay(Account pAccount)
  {
    int tmpCost = theServer.theAppParams.optInt("tournament_cost");
    boolean tmpStars = theServer.theAppParams.optInt("tournament_currency") == 4;
    if((tmpStars ? pAccount.theStars : pAccount.theCoins) < tmpCost)
    {
      return false;
    }
    pAccount.theStars -= tmpStars ? tmpCost : 0;
    pAccount.theCoins -= tmpStars ? 0 : tmpCost;
    return true;
  }

  private JSONObject inventory(Account pAccount) throws JSONException
  {
    return theServer.inventory(pAccount).put("tm", medalList(pAccount));
  }

  private int[] medals(Account pAccount)
  {
    return theMedals.computeIfAbsent(pAccount.theId, k -> new int[REWARD_COINS.length]);
  }

  private String medalList(Account pAccount)
  {
    int[] tmpMedals = medals(pAccount);
    return tmpMedals[0] + "," + tmpMedals[1] + "," + tmpMedals[2] + "," + tmpMedals[3];
  }

  /** One tournament (a friend tournament's round). */
  private static final class Tournament
  {
    /** The day it is now, counted from its start (DAYS and more: finished). */
    int day()
    {
      return (int) ((theClock.now() - theStart) / DAY);
    }

    /** The player's games started on the day. */
    int played(Account pPlayer, int pDay)
    {
      int tmpCount = 0;
      for(Game tmpGame : theGames)
      {
        tmpCount += tmpGame.thePlayer == pPlayer && tmpGame.theDay == pDay ? 1 : 0;
      }
      return tmpCount;
    }

    /** The player's best score of the day (-1: all days, summed), leaving one game out. */
    int best(Account pPlayer, int pDay, Game pLeftOut)
    {
      int tmpBest = 0;
      for(int tmpDay = pDay < 0 ? 0 : pDay; tmpDay < (pDay < 0 ? DAYS : pDay + 1); tmpDay++)
      {
        int tmpDayBest = 0;
        for(Game tmpGame : theGames)
        {
          tmpDayBest = tmpGame != pLeftOut && tmpGame.thePlayer == pPlayer && tmpGame.theDay == tmpDay ? Math.max(tmpDayBest, tmpGame.theScore) : tmpDayBest;
        }
        tmpBest += tmpDayBest;
      }
      return tmpBest;
    }

    /** The players by their score of the day (-1: overall), best first, ties by id as the app sorts them. */
    List<Account> standings(int pDay)
    {
      List<Account> tmpPlayers = new ArrayList<>(thePlayers);
      Collections.sort(tmpPlayers, (a, b) -> best(a, pDay, null) != best(b, pDay, null) ? best(b, pDay, null) - best(a, pDay, null) : a.theId.compareTo(b.theId));
      return tmpPlayers;
    }

    /** A ranking as the app reads it (TournamentResultInfo): the player's rank and score, and each player's score. */
    String results(Account pPlayer, int pDay) throws JSONException
    {
      JSONArray tmpList = new JSONArray();
      List<Account> tmpStandings = standings(pDay);
      for(Account tmpPlayer : tmpStandings)
      {
        tmpList.put(new JSONObject().put("p", player(tmpPlayer).toString()).put("s", best(tmpPlayer, pDay, null)).toString());
      }
      return new JSONObject().put("yr", Math.max(0, tmpStandings.indexOf(pPlayer))).put("ys", best(pPlayer, pDay, null)).put("l", tmpList).toString();
    }

    StandInServer theClock;
    String theId;
    String theChatId;
    String theName;
    String theDictionary;
    boolean theCasualFlag;
    int theSeats;
    long theStart;
    /** The next round of a friend tournament, once a player continued it. */
    Tournament theNext;
    final List<Account> thePlayers = new ArrayList<>();
    /** Players done with it (a claimed reward, a next round): no longer listed for them. */
    final Set<Account> theGone = new LinkedHashSet<>();
    /** Invited players, with who invited them. */
    final Map<Account, Account> theInvites = new LinkedHashMap<>();
    final List<Game> theGames = new ArrayList<>();
    final List<JSONObject> theChat = new ArrayList<>();
  }

  /** A tournament game: its player, day and (last reported) score. */
  private static final class Game
  {
    String theId;
    Account thePlayer;
    int theDay;
    int theScore;
    boolean theFinishedFlag;
  }

  private static final Set<String> COMMANDS = new LinkedHashSet<>(List.of("game/joinSkillTournament", "game/createFriendTournament",
      "game/getTournamentInfo", "game/inviteTournament", "game/acceptTournamentInvite", "game/declineTournamentInvite",
      "game/startTournamentGame", "game/updateTournamentGameScore", "game/finishTournamentGame", "game/finishSkillTournament",
      "game/continueFriendTournament", "game/leaveFriendTournament", "game/getChat", "game/chat", "game/chatSeen"));
  static final int DAYS = 3;
  static final int TICKETS = 1;
  static final int SKILL_SEATS = 10;
  static final int FRIEND_SEATS = 6;
  /** Friend tournaments a player may be in at once (the app's "tournament_friend_max" default). */
  static final int FRIEND_MAX = 2;
  static final int MAX_HINTS = 3;
  /** Coins for the first, second, third and any later place. */
  static final int[] REWARD_COINS = {100, 50, 25, 10};

  private final Map<String, Tournament> theTournaments = new LinkedHashMap<>();
  private final Map<String, int[]> theMedals = new HashMap<>();
  private int theInviteChanges;
}
