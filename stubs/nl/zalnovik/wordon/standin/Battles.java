/*
 * The stand-in server's battles (battle/*) and friend battle invites (invite/battle ..., relayed to the
 * friend as friendInvite/* on the friends connection) (see StandInServer). It pairs two queued players
 * (or a friend who accepts an invite) and runs their battle from its state: the match; once both are at
 * the battle, the game and each round's table (the same rack, word-ons and board for both, dealt from
 * the app's letter bag, LetterReference) with the boosts to pick; the round starts when both picked one
 * and ends when both locked a word; after the last round, the end with the rewards, kept until claimed.
 * Scoring is the plainest: a word's letter points, plus a bonus-points boost's value; the higher round
 * total wins the round, the higher sum the match (a tie, with no winner named, is a match won for both, as the app
 * reads it).
 */
package nl.zalnovik.wordon.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nl.zalnovik.wordon.game.BattleGameData$Boost;
import nl.zalnovik.wordon.game.BoardLayouts;
import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.LetterReference;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.standin.StandInServer.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Battles extends StandInServer.Area
{
  Battles(StandInServer pServer) throws JSONException
  {
    super(pServer);
    // Battles in every dictionary (the app shows its Battle button for the ones listed).
    JSONArray tmpDictionaries = new JSONArray();
    for(WordList.DictionaryId tmpDictionary : WordList.DictionaryId.values())
    {
      tmpDictionaries.put(tmpDictionary.theDictionaryId);
    }
    theServer.theAppParams.put("battle_enabled", tmpDictionaries);
  }

  @Override
  boolean knows(String pCommand)
  {
    return pCommand.startsWith("battle/") || pCommand.equals("invite/battle") || pCommand.equals("invite/acceptBattleInvite")
           || pCommand.equals("invite/removeBattleInvite") || pCommand.equals("rpc/response");
  }

  @Override
  int answer(Session pSession, String pCommand, JSONObject pArgs, JSONObject pOut) throws JSONException
  {
    Account tmpAccount = pSession.theAccount;
    Battle tmpBattle = theBattles.get(tmpAccount);
    Side tmpSide = tmpBattle == null ? null : tmpBattle.side(tmpAccount);
    switch(pCommand)
    {
      case "battle/queue":
        theQueue.remove(tmpAccount);
        for(Map.Entry<Account, JSONObject> tmpWaiting : theQueue.entrySet())
        {
          if(tmpWaiting.getValue().optString("d").equals(pArgs.optString("d")))
          {
            theQueue.remove(tmpWaiting.getKey());
            start(tmpWaiting.getKey(), tmpWaiting.getValue().optInt("ts"), tmpAccount, pArgs.optInt("ts"), pArgs.optString("d"));
            break;
          }
        }
        if(!theBattles.containsKey(tmpAccount))
        {
          theQueue.put(tmpAccount, pArgs);
        }
        pOut.put("avg", AVERAGE_WAIT);
        return 0;
      case "battle/leaveQueue":
        theQueue.remove(tmpAccount);
        return 0;
      case "battle/claimRewards":
        Integer tmpCoins = theRewards.remove(tmpAccount);
        tmpAccount.theCoins += tmpCoins == null ? 0 : tmpCoins;
        pOut.put("i", theServer.inventory(tmpAccount));
        return 0;
      case "invite/battle":
        Account tmpFriend = theServer.getAccount(pArgs.optString("id"));
        if(tmpFriend == null)
        {
          return 6;
        }
        // Kept until the friend accepts or one of them takes it back; relayed to the friend's open
        // friends connection as a request, which the friend answers with rpc/response.
        theInvites.put(tmpAccount, new Object[]{tmpFriend, pArgs});
        theServer.push(tmpFriend, true, "friendInvite/battle", new JSONObject().put("src", tmpAccount.theId).put("rid", ++theRelayed)
            .put("a", new JSONObject().put("id", tmpAccount.theId).put("d", pArgs.optString("d")).put("ts", pArgs.optInt("ts"))));
        return 0;
      case "rpc/response":
        JSONObject tmpReply = pArgs.optJSONObject("d");
        Account tmpInviter = tmpReply == null ? null : theServer.getAccount(tmpReply.optString("src"));
        JSONObject tmpReplyArgs = tmpReply == null ? null : tmpReply.optJSONObject("args");
        if(tmpInviter != null && !(":)".equals(tmpReply.optString("result")) && tmpReplyArgs != null && tmpReplyArgs.optBoolean("ready")))
        {
          // The friend can't battle now: the invite is gone.
          removeInvite(tmpInviter, tmpAccount);
        }
        return 0;
      case "invite/acceptBattleInvite":
        Account tmpFrom = theServer.getAccount(pArgs.optString("f"));
        Object[] tmpInvite = theInvites.get(tmpFrom);
        if(tmpInvite == null || tmpInvite[0] != tmpAccount)
        {
          return 6;
        }
        theInvites.remove(tmpFrom);
        theServer.push(tmpFrom, true, "friendInvite/battleAccepted", new JSONObject().put("id", tmpAccount.theId));
        JSONObject tmpSent = (JSONObject) tmpInvite[1];
        start(tmpFrom, tmpSent.optInt("ts"), tmpAccount, pArgs.optInt("ts"), tmpSent.optString("d"));
        return 0;
      case "invite/removeBattleInvite":
        Account tmpOther = theServer.getAccount(pArgs.optString("id"));
        removeInvite(tmpAccount, tmpOther);
        removeInvite(tmpOther, tmpAccount);
        return 0;
      default:
        break;
    }
    if(!pCommand.startsWith("battle/"))
    {
      return -1;
    }
    if(tmpBattle == null || !tmpBattle.theId.equals(pArgs.optString("id")))
    {
      // No such battle (any more): the app closes it.
      return 6;
    }
    Side tmpOpponent = tmpBattle.theSides[tmpSide == tmpBattle.theSides[0] ? 1 : 0];
    switch(pCommand)
    {
      case "battle/join":
        tmpSide.theJoined = true;
        if(tmpOpponent.theJoined)
        {
          for(Side tmpEach : tmpBattle.theSides)
          {
            theServer.push(tmpEach.theAccount, false, "battle/game", new JSONObject().put("rt", ROUND_TIME));
          }
          nextRound(tmpBattle);
        }
        return 0;
      case "battle/boost":
        tmpSide.theBoost = pArgs.optInt("k");
        tmpSide.theBoosts.remove(Integer.valueOf(tmpSide.theBoost));
        pOut.put("wait", tmpOpponent.theBoost < 0);
        if(tmpOpponent.theBoost >= 0)
        {
          long tmpStart = theServer.now();
          for(Side tmpEach : tmpBattle.theSides)
          {
            Side tmpOther = tmpEach == tmpSide ? tmpOpponent : tmpSide;
            theServer.push(tmpEach.theAccount, false, "battle/startRound", new JSONObject().put("r", tmpBattle.theRound).put("st", tmpStart)
                .put("b", new JSONArray().put(tmpEach.theBoost).put(tmpOther.theBoost)));
          }
        }
        return 0;
      case "battle/lockWord":
        if(tmpSide.theWord == null)
        {
          tmpSide.theWord = pArgs.optString("w").isEmpty() ? new String[0] : pArgs.optString("w").split(",");
          theServer.push(tmpOpponent.theAccount, false, "battle/lockWord", new JSONObject().put("id", tmpAccount.theId));
          if(tmpOpponent.theWord != null)
          {
            endRound(tmpBattle);
          }
        }
        return 0;
      case "battle/event":
        // Relayed to the other player as it is.
        theServer.push(tmpOpponent.theAccount, false, "battle/event", pArgs);
        return 0;
      case "battle/leave":
        theBattles.remove(tmpAccount);
        tmpBattle.theEnded = true;
        // The other player, still at this battle (running or at its result), learns that this one left.
        if(theBattles.get(tmpOpponent.theAccount) == tmpBattle)
        {
          theServer.push(tmpOpponent.theAccount, false, "battle/kill", new JSONObject().put("id", tmpBattle.theId));
        }
        return 0;
      case "battle/reconnect":
        // The battle still runs.
        return 0;
      default:
        return -1;
    }
  }

  @Override
  void disconnected(Session pSession)
  {
    if(!pSession.theFriendsFlag && !theServer.isOnline(pSession.theAccount, false))
    {
      theQueue.remove(pSession.theAccount);
    }
  }

  /** A battle between two players with their tilesets, in the dictionary: the match for each. */
  private void start(Account pFirst, int pFirstTileset, Account pSecond, int pSecondTileset, String pDictionary) throws JSONException
  {
    Battle tmpBattle = new Battle();
    tmpBattle.theId = UUID.randomUUID().toString();
    tmpBattle.theCluster = "standin";
    tmpBattle.theDictionary = WordList.DictionaryId.fromString(pDictionary);
    tmpBattle.theSides = new Side[]{new Side(pFirst, pFirstTileset), new Side(pSecond, pSecondTileset)};
    for(Side tmpSide : tmpBattle.theSides)
    {
      Side tmpOther = tmpBattle.side(tmpSide == tmpBattle.theSides[0] ? pSecond : pFirst);
      theBattles.put(tmpSide.theAccount, tmpBattle);
      tmpSide.theAccount.theRecent.remove(tmpOther.theAccount.theId);
      tmpSide.theAccount.theRecent.add(0, tmpOther.theAccount.theId);
      theServer.push(tmpSide.theAccount, false, "battle/match", new JSONObject().put("id", tmpBattle.theId).put("cid", tmpBattle.theCluster)
          .put("d", pDictionary).put("rounds", ROUNDS).put("you", new JSONObject().put("ts", tmpSide.theTileset))
          .put("other", new JSONObject().put("id", tmpOther.theAccount.theId).put("dn", tmpOther.theAccount.theName)
                                        .put("bi", tmpOther.theAccount.theBorder).put("ts", tmpOther.theTileset)));
    }
  }

  /** Deals the next round's table, the same for both players, and lets them pick a boost. */
  private void nextRound(Battle pBattle) throws JSONException
  {
    pBattle.theRound++;
    List<String> tmpPile = LetterReference.getInstance().getPile(pBattle.theDictionary);
    List<String> tmpWordOns = new ArrayList<>();
    for(String tmpLetter : tmpPile.subList(7, 9))
    {
      tmpWordOns.add(tmpLetter.equals("#") ? "^" : "!" + tmpLetter);
    }
    JSONObject tmpSelect = new JSONObject().put("until", theServer.now() + PREPARE_TIME).put("l", String.join(",", tmpPile.subList(0, 7)))
        .put("w", String.join(",", tmpWordOns)).put("b", (pBattle.theRound - 1) % BoardLayouts.theBoardLayouts.size());
    for(Side tmpSide : pBattle.theSides)
    {
      tmpSide.theBoost = -1;
      tmpSide.theWord = null;
      theServer.push(tmpSide.theAccount, false, "battle/boostSelect", new JSONObject(tmpSelect.toString()).put("boosts", new JSONArray(tmpSide.theBoosts)));
    }
  }

  /** Both words are locked: each player's result, then the next round or the end. */
  private void endRound(Battle pBattle) throws JSONException
  {
    JSONObject[] tmpResults = new JSONObject[2];
    int[] tmpTotals = new int[2];
    for(int i = 0; i < 2; i++)
    {
      Side tmpSide = pBattle.theSides[i];
      int tmpPoints = 0;
      for(String tmpLetter : tmpSide.theWord)
      {
        tmpPoints += LetterReference.getInstance().getValue(GameData.formattedStringToDictionaryString(tmpLetter), pBattle.theDictionary);
      }
      BattleGameData$Boost tmpBoost = new BattleGameData$Boost(Math.max(tmpSide.theBoost, 0), true);
      // The bonus-points boost adds its value to the round.
      int tmpBonus = tmpSide.theBoost > 0 && tmpBoost.type == BONUS_POINTS ? tmpBoost.value : 0;
      tmpTotals[i] = tmpPoints + tmpBonus;
      tmpResults[i] = new JSONObject().put("w", new JSONArray(Arrays.asList(tmpSide.theWord))).put("p", tmpPoints).put("tb", 0)
                                      .put("bb", tmpBonus).put("b", Math.max(tmpSide.theBoost, 0)).put("ba", tmpSide.theBoost > 0)
                                      .put("v", tmpSide.theWord.length > 0);
      tmpSide.theScore += tmpTotals[i];
    }
    for(int i = 0; i < 2; i++)
    {
      Side tmpSide = pBattle.theSides[i];
      tmpResults[i].put("win", tmpTotals[i] > tmpTotals[1 - i]);
      tmpSide.theRoundsWon += tmpTotals[i] > tmpTotals[1 - i] ? 1 : 0;
    }
    for(int i = 0; i < 2; i++)
    {
      theServer.push(pBattle.theSides[i].theAccount, false, "battle/endRound", new JSONObject().put("you", tmpResults[i]).put("other", tmpResults[1 - i])
          .put("sc", new JSONArray().put(pBattle.theSides[i].theScore).put(pBattle.theSides[1 - i].theScore)));
    }
    if(pBattle.theRound < ROUNDS)
    {
      nextRound(pBattle);
      return;
    }
    pBattle.theEnded = true;
    for(int i = 0; i < 2; i++)
    {
      Side tmpSide = pBattle.theSides[i];
      Side tmpOther = pBattle.theSides[1 - i];
      // A tie names no winner, which the app (BattleGameData.isWinnerYou) reads as a win for both: so is the match.
      int tmpWon = tmpSide.theScore >= tmpOther.theScore ? 1 : 0;
      JSONObject tmpRewards = new JSONObject().put("m", new JSONArray().put(tmpWon).put(tmpWon * MATCH_COINS))
                                              .put("r", new JSONArray().put(tmpSide.theRoundsWon).put(tmpSide.theRoundsWon * ROUND_COINS));
      theRewards.merge(tmpSide.theAccount, tmpWon * MATCH_COINS + tmpSide.theRoundsWon * ROUND_COINS, Integer::sum);
      JSONObject tmpEnd = new JSONObject().put("sc", new JSONArray().put(tmpSide.theScore).put(tmpOther.theScore)).put("rw", tmpRewards);
      if(tmpSide.theScore != tmpOther.theScore)
      {
        tmpEnd.put("w", (tmpWon == 1 ? tmpSide : tmpOther).theAccount.theId);
      }
      theServer.push(tmpSide.theAccount, false, "battle/end", tmpEnd);
    }
  }

  /** Takes back the invite from pFrom to pTo, if there is one, and tells pFrom. */
  private void removeInvite(Account pFrom, Account pTo) throws JSONException
  {
    Object[] tmpInvite = theInvites.get(pFrom);
    if(tmpInvite != null && tmpInvite[0] == pTo)
    {
      theInvites.remove(pFrom);
      theServer.push(pFrom, true, "friendInvite/battleRemoved", new JSONObject().put("id", pTo.theId));
    }
  }

  private static final class Battle
  {
    String theId;
    String theCluster;
    WordList.DictionaryId theDictionary;
    Side[] theSides;
    int theRound;
    boolean theEnded;

    Side side(Account pAccount)
    {
      return theSides[0].theAccount == pAccount ? theSides[0] : theSides[1];
    }
  }

  /** One player in a battle. */
  private static final class Side
  {
    Side(Account pAccount, int pTileset)
    {
      theAccount = pAccount;
      theTileset = pTileset;
      theBoosts.add(BONUS_POINTS - 1);
    }

    final Account theAccount;
    final int theTileset;
    boolean theJoined;
    /** The boosts still to pick from (their ids). */
    final List<Integer> theBoosts = new ArrayList<>();
    /** The boost picked for this round (0 none), -1 before the pick. */
    int theBoost;
    /** The word locked this round, null before. */
    String[] theWord;
    int theScore;
    int theRoundsWon;
  }

  /** Rounds a battle lasts; a round's time and its preparation's, ms; the wait a queue answer estimates, ms. */
  private static final int ROUNDS = 3;
  private static final long ROUND_TIME = 30000;
  private static final long PREPARE_TIME = 15000;
  private static final long AVERAGE_WAIT = 10000;
  /** The boost type of bonus points (its id is the type less one, at level 0). */
  private static final int BONUS_POINTS = 8;
  /** Coins for a match won and for each round won. */
  private static final int MATCH_COINS = 10;
  private static final int ROUND_COINS = 2;

  private final Map<Account, JSONObject> theQueue = new java.util.LinkedHashMap<>();
  private final Map<Account, Battle> theBattles = new HashMap<>();
  /** Coins of battles ended and not yet claimed. */
  private final Map<Account, Integer> theRewards = new HashMap<>();
  /** Open friend battle invites by the inviter: the friend and the invite's arguments. */
  private final Map<Account, Object[]> theInvites = new HashMap<>();
  private int theRelayed;
}
