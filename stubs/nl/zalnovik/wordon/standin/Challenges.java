/*
 * The stand-in server's challenges against the bot (game/createChallenge ...) (see StandInServer): one
 * challenge per account, its ladder of bots from the app parameter challenge_config (groups by reward
 * tier), the games started per day, the bots beaten and the rewards claimed. The games themselves run
 * in the app against its own bot.
 */
package nl.zalnovik.wordon.standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.standin.StandInServer.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Challenges extends StandInServer.Area
{
  Challenges(StandInServer pServer) throws JSONException
  {
    super(pServer);
    // The ladder: a beginner bot for the bronze chest, then two bots each for silver and gold.
    theServer.theAppParams.put("challenge_config", new JSONArray("[[0],[1,2],[3,4]]"));
    // A game beyond the day's costs stars.
    theServer.theAppParams.put("challenge_cost", 2).put("challenge_currency", 4);
  }

  @Override
  boolean knows(String pCommand)
  {
    return pCommand.startsWith("game/") && pCommand.contains("Challenge");
  }

  @Override
  int answer(Session pSession, String pCommand, JSONObject pArgs, JSONObject pOut) throws JSONException
  {
    if(!knows(pCommand))
    {
      return -1;
    }
    Account tmpAccount = pSession.theAccount;
    Challenge tmpChallenge = theChallenges.get(tmpAccount);
    if(pCommand.equals("game/createChallenge"))
    {
      if(tmpChallenge != null)
      {
        // One challenge at a time: the app's limit popup.
        return 8;
      }
      tmpChallenge = new Challenge();
      tmpChallenge.theId = UUID.randomUUID().toString();
      tmpChallenge.theDictionary = pArgs.optString("d", "en");
      tmpChallenge.theStart = theServer.now();
      theChallenges.put(tmpAccount, tmpChallenge);
    }
    else if(tmpChallenge == null || !tmpChallenge.theId.equals(pArgs.optString("o")))
    {
      return 7;
    }
    switch(pCommand)
    {
      case "game/startChallengeGame":
        long tmpDay = (theServer.now() - tmpChallenge.theStart) / DAY;
        if(tmpDay != tmpChallenge.theDay)
        {
          tmpChallenge.theDay = tmpDay;
          tmpChallenge.theGamesToday = 0;
        }
        if(tmpChallenge.theGamesToday >= GAMES_PER_DAY && pArgs.optInt("pay") != 1)
        {
          // No games left today: the app offers to pay.
          return 14;
        }
        if(tmpChallenge.theGamesToday >= GAMES_PER_DAY && !theServer.spend(tmpAccount, theServer.theAppParams.optInt("challenge_currency"),
                                                                                     theServer.theAppParams.optInt("challenge_cost")))
        {
          // Too little to pay: the app's quick purchase.
          return 13;
        }
        tmpChallenge.theGamesToday++;
        pOut.put("i", theServer.inventory(tmpAccount));
        break;
      case "game/finishChallengeGame":
        // A won game against the bot the ladder stands at moves it on.
        if(pArgs.optInt("pi", -1) == tmpChallenge.theProgress)
        {
          tmpChallenge.theProgress++;
        }
        break;
      case "game/claimChallengeReward":
        int tmpReward = rewardToClaim(tmpChallenge);
        if(tmpReward < 0)
        {
          return 7;
        }
        tmpChallenge.theClaimed = tmpReward;
        theServer.give(tmpAccount, REWARD_ITEMS[tmpReward], 1);
        pOut.put("item", REWARD_ITEMS[tmpReward]).put("i", theServer.inventory(tmpAccount));
        break;
      case "game/deleteChallenge":
        theChallenges.remove(tmpAccount);
        return 0;
      default:
        break;
    }
    pOut.put("overview", new JSONObject().put("list", new JSONArray().put(row(tmpChallenge))).put("u", 1));
    return 0;
  }

  @Override
  void overview(Account pAccount, JSONArray pList) throws JSONException
  {
    if(theChallenges.containsKey(pAccount))
    {
      pList.put(row(theChallenges.get(pAccount)));
    }
  }

  /** The first reward tier past the claimed one whose last bot is beaten, or -1 (as the app's ChallengeOverviewItemData). */
  private int rewardToClaim(Challenge pChallenge)
  {
    JSONArray tmpTiers = theServer.theAppParams.optJSONArray("challenge_config");
    int tmpLast = -1;
    for(int i = 0; i < tmpTiers.length(); i++)
    {
      tmpLast += tmpTiers.optJSONArray(i).length();
      if(i < REWARD_ITEMS.length && pChallenge.theProgress > tmpLast && i > pChallenge.theClaimed)
      {
        return i;
      }
    }
    return -1;
  }

  /** The challenge's overview row (ChallengeOverviewItemData). */
  private static JSONObject row(Challenge pChallenge) throws JSONException
  {
    return new JSONObject().put("id", pChallenge.theId).put("ty", 2).put("cid", pChallenge.theId).put("n", "")
                           .put("s", 0).put("ts", pChallenge.theStart).put("d", pChallenge.theDictionary)
                           .put("du", DAYS).put("dt", GAMES_PER_DAY).put("gc", pChallenge.theGamesToday)
                           .put("pi", pChallenge.theProgress).put("cri", pChallenge.theClaimed).put("gfc", FINISH_CYCLE);
  }

  private static final class Challenge
  {
    String theId;
    String theDictionary;
    long theStart;
    long theDay;
    int theGamesToday;
    /** The index of the bot to beat next. */
    int theProgress;
    /** The last reward tier claimed, -1 for none. */
    int theClaimed = -1;
  }

  /** How long a challenge runs, the games a day it includes, and the turns a game lasts. */
  private static final int DAYS = 7;
  private static final int GAMES_PER_DAY = 3;
  private static final int FINISH_CYCLE = 10;
  /** The shop item each reward tier gives (bronze, silver, gold). */
  private static final String[] REWARD_ITEMS = {"coins_100", "stars_10", "swap_3"};

  private final Map<Account, Challenge> theChallenges = new HashMap<>();
}
