/*
 * The stand-in server's versus games between two accounts (see StandInServer): the random-match queue,
 * game invites, turns (play, discard, swap, peek, hint, poke, resign), results, chats and the figures a
 * finished game leaves on both profiles. Its rules are the app's own (LetterReference's bag and points,
 * BoardLayouts' boards, the scoring of the app's local game server), in their plainest form: the
 * player who started the game moves first, a turn that fails to place a word of the player's letters
 * is refused, two passes or an empty rack end the game.
 */
package nl.zalnovik.wordon.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import nl.zalnovik.wordon.game.BoardLayouts;
import nl.zalnovik.wordon.game.LetterReference;
import nl.zalnovik.wordon.game.Symbol;
import nl.zalnovik.wordon.game.WordList.DictionaryId;
import nl.zalnovik.wordon.game.slot.Slot.Modifier;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.standin.StandInServer.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VersusGames extends StandInServer.Area
{
  VersusGames(StandInServer pServer) throws JSONException
  {
    super(pServer);
    // A swap of the whole rack costs stars; the quick purchase that pays it offers the stars bought with coins.
    theServer.theAppParams.put("swapall_cost", 5).put("swapall_currency", 4).put("itemid_quickpurchase_stars_for_coins", "stars_10");
  }

  @Override
  boolean knows(String pCommand)
  {
    return COMMANDS.contains(pCommand);
  }

  @Override
  int answer(Session pSession, String pCommand, JSONObject pArgs, JSONObject pOut) throws JSONException
  {
    Account tmpMe = pSession.theAccount;
    String tmpDictionary = pArgs.optString("d", "en");
    switch(pCommand)
    {
      case "game/findMatch":
        Object[] tmpWaiting = theQueue.get(tmpDictionary);
        if(tmpWaiting == null || tmpWaiting[0] == tmpMe)
        {
          theQueue.put(tmpDictionary, new Object[]{tmpMe, pArgs.optInt("t"), pArgs.optInt("cs")});
          return 0;
        }
        theQueue.remove(tmpDictionary);
        publish(start((Account) tmpWaiting[0], (Integer) tmpWaiting[1], (Integer) tmpWaiting[2], tmpMe, pArgs.optInt("t"), pArgs.optInt("cs"), tmpDictionary), null, null);
        return 0;
      case "game/matchQueueStatus":
        Object[] tmpQueued = theQueue.get(tmpDictionary);
        return tmpQueued != null && tmpQueued[0] == tmpMe ? 0 : 6;
      case "game/invite":
        Account tmpInvited = theServer.getAccount(pArgs.optString("w"));
        if(tmpInvited == null || tmpInvited == tmpMe)
        {
          return 6;
        }
        Invite tmpInvite = new Invite(tmpMe, tmpInvited, tmpDictionary, pArgs.optInt("t"));
        theInvites.add(tmpInvite);
        pOut.put("invites", new JSONObject().put("hash", hash()).put("item", tmpInvite.toJson(tmpMe)));
        theServer.push(tmpInvited, false, "game/invite", new JSONObject().put("invites", new JSONObject().put("hash", hash()).put("item", tmpInvite.toJson(tmpInvited))));
        return 0;
      case "game/acceptInvite":
      case "game/declineInvite":
        Invite tmpAnswered = findInvite(tmpMe, pArgs.optString("id"));
        if(tmpAnswered == null)
        {
          return 6;
        }
        theInvites.remove(tmpAnswered);
        Account tmpOther = tmpAnswered.theFrom == tmpMe ? tmpAnswered.theTo : tmpAnswered.theFrom;
        pOut.put("invites", new JSONObject().put("hash", hash()));
        theServer.push(tmpOther, false, "game/invite", new JSONObject().put("invites", new JSONObject().put("hash", hash()).put("remove", new JSONObject().put("id", tmpMe.theId))));
        if(pCommand.equals("game/acceptInvite"))
        {
          publish(start(tmpAnswered.theFrom, tmpAnswered.theTileset, 0, tmpMe, pArgs.optInt("t"), pArgs.optInt("cs"), tmpAnswered.theDictionary), null, null);
        }
        return 0;
      case "game/chatOverview":
        JSONObject tmpUnseen = new JSONObject();
        for(String tmpChatId : pArgs.optString("list").split(","))
        {
          Game tmpGame = findGame(tmpChatId);
          if(tmpGame != null && tmpGame.side(tmpMe) >= 0)
          {
            tmpUnseen.put(tmpChatId, tmpGame.theUnseen[tmpGame.side(tmpMe)]);
          }
        }
        pOut.put("list", tmpUnseen).put("co", chatOverview(tmpMe));
        return 0;
      default:
        if(!COMMANDS.contains(pCommand))
        {
          return -1;
        }
        // The game's commands name it by its id ("g") or its chat ("o").
        Game tmpGame = findGame(pArgs.has("g") ? pArgs.optString("g") : pArgs.optString("o"));
        return tmpGame == null || tmpGame.side(tmpMe) < 0 ? 6 : answer(tmpGame, tmpGame.side(tmpMe), pCommand, pArgs, pOut);
    }
  }

  /** A command on one game by the player on side pSide. */
  private int answer(Game pGame, int pSide, String pCommand, JSONObject pArgs, JSONObject pOut) throws JSONException
  {
    Account tmpMe = pGame.thePlayers[pSide];
    Account tmpOther = pGame.thePlayers[1 - pSide];
    boolean tmpMyTurn = pGame.theState == 0 && pGame.theTurn == pSide;
    switch(pCommand)
    {
      case "game/get":
        break;
      case "game/play":
        String[] tmpWord = pArgs.optString("w").split(",");
        if(!tmpMyTurn)
        {
          return 1;
        }
        if(tmpWord.length < 2 || !pGame.holds(pSide, tmpWord))
        {
          return 10;
        }
        pGame.play(pSide, tmpWord);
        break;
      case "game/discard":
        if(!tmpMyTurn)
        {
          return 1;
        }
        pGame.discard(pSide);
        break;
      case "game/swap":
        if(!tmpMyTurn || pGame.thePile.size() < 7)
        {
          return 1;
        }
        // A swap costs the app parameter's stars (13: not enough).
        int tmpCost = theServer.theAppParams.optInt("swapall_cost");
        if(tmpMe.theStars < tmpCost)
        {
          return 13;
        }
        tmpMe.theStars -= tmpCost;
        pGame.swap(pSide);
        pOut.put("i", theServer.inventory(tmpMe));
        break;
      case "game/buyHint":
        if(!tmpMyTurn)
        {
          return 1;
        }
        if(pGame.theHints[pSide] == 0)
        {
          return 8;
        }
        pGame.theHints[pSide]--;
        break;
      case "game/buyWordalyzer":
        // The wordalyzer (option 1) costs the player WORDALYZER_COST coins once a game (13: too few).
        if((pGame.theOptions[pSide] & 1) == 0 && !theServer.spend(tmpMe, 3, WORDALYZER_COST))
        {
          return 13;
        }
        pGame.theOptions[pSide] |= 1;
        pOut.put("i", theServer.inventory(tmpMe));
        return 0;
      case "game/peek":
        pOut.put("peek", new JSONObject().put("b", pGame.theBoards[1 - pSide]).put("l", String.join(",", pGame.theRacks.get(1 - pSide)))
                                         .put("w", tmpMyTurn ? "" : String.join(",", pGame.theWordOns)));
        return 0;
      case "game/poke":
        pGame.thePokes[pSide]++;
        return 0;
      case "game/resign":
        if(pGame.theState != 0)
        {
          return 6;
        }
        pGame.theResigner = pSide;
        pGame.theState = 2;
        pGame.theTimestamp = System.currentTimeMillis();
        break;
      case "game/delete":
        pGame.theDeleted[pSide] = true;
        return 0;
      case "game/stats":
        pOut.put("stats", new JSONObject().put("y", pGame.result(pSide)).put("o", pGame.result(1 - pSide).put("id", tmpOther.theId).put("n", tmpOther.theName).put("b", tmpOther.theBorder))
                                          .put("g", new JSONObject().put("d", pGame.theDictionary).put("s", pGame.state(pSide))));
        pOut.put("chat", pGame.chat(pSide, new JSONArray(), 1, -1, -1));
        return 0;
      case "game/getChat":
        pOut.put("chat", pGame.chat(pSide, new JSONArray(), pArgs.optInt("eo"), pArgs.has("t") ? pArgs.optInt("r") : -1, pArgs.optLong("t", -1)));
        return 0;
      case "game/chat":
        if(pGame.theChatSettings[0] != 0 || pGame.theChatSettings[1] != 0)
        {
          return 17;
        }
        JSONObject tmpMessage = pGame.say(pSide, 0, pArgs.optString("c")).put("ccid", pArgs.optString("ccid"));
        pGame.theUnseen[1 - pSide]++;
        pOut.put("chat", pGame.chat(pSide, new JSONArray().put(tmpMessage), 0, -1, -1));
        theServer.push(tmpOther, false, "game/chat", new JSONObject().put("chat", pGame.chat(1 - pSide, new JSONArray().put(tmpMessage), 0, -1, -1))
                                                                      .put("l", new JSONArray().put(tmpMessage)));
        return 0;
      case "game/chatSeen":
        pGame.theUnseen[pSide] = 0;
        return 0;
      case "game/disableChat":
        pGame.theChatSettings[pSide] = 1;
        theServer.push(tmpOther, false, "game/item", new JSONObject().put("game", pGame.toJson(1 - pSide)));
        return 0;
      default:
        return -1;
    }
    publish(pGame, tmpMe, pOut);
    return 0;
  }

  @Override
  void overview(Account pAccount, JSONArray pList) throws JSONException
  {
    for(Game tmpGame : theGames)
    {
      int tmpSide = tmpGame.side(pAccount);
      if(tmpSide >= 0 && !tmpGame.theDeleted[tmpSide])
      {
        pList.put(tmpGame.row(tmpSide));
      }
    }
  }

  @Override
  void invites(Account pAccount, JSONArray pList) throws JSONException
  {
    for(Invite tmpInvite : theInvites)
    {
      if(tmpInvite.theFrom == pAccount || tmpInvite.theTo == pAccount)
      {
        pList.put(tmpInvite.toJson(pAccount));
      }
    }
  }

  @Override
  void login(Account pAccount, JSONObject pOut) throws JSONException
  {
    pOut.put("co", chatOverview(pAccount));
  }

  /** The account's unseen chat messages over all its games: the hash and count the app compares. */
  private JSONObject chatOverview(Account pAccount) throws JSONException
  {
    int tmpCount = 0;
    for(Game tmpGame : theGames)
    {
      tmpCount += tmpGame.side(pAccount) >= 0 ? tmpGame.theUnseen[tmpGame.side(pAccount)] : 0;
    }
    return new JSONObject().put("hash", hash()).put("c", tmpCount);
  }

  /**
   * Sends the game as it now stands to both players: into the answer of the one who acted (pActor,
   * pOut), as the game/item and overview/update pushes to the others. A finished game's figures
   * go onto both profiles once.
   */
  private void publish(Game pGame, Account pActor, JSONObject pOut) throws JSONException
  {
    if(pGame.theState != 0 && !pGame.theCounted)
    {
      pGame.theCounted = true;
      pGame.count(0);
      pGame.count(1);
    }
    for(int tmpSide = 0; tmpSide < 2; tmpSide++)
    {
      Account tmpPlayer = pGame.thePlayers[tmpSide];
      pGame.theDeleted[tmpSide] = false;
      if(tmpPlayer == pActor)
      {
        pOut.put("game", pGame.toJson(tmpSide)).put("overview", new JSONObject().put("list", new JSONArray().put(pGame.row(tmpSide))).put("u", 1));
        continue;
      }
      theServer.push(tmpPlayer, false, "game/item", new JSONObject().put("game", pGame.toJson(tmpSide)));
      theServer.push(tmpPlayer, false, "overview/update", new JSONObject().put("overview", new JSONObject().put("list", new JSONArray().put(pGame.row(tmpSide))).put("u", 1)));
    }
  }

  private Game start(Account pHost, int pHostTileset, int pHostChat, Account pGuest, int pGuestTileset, int pGuestChat, String pDictionary)
  {
    Game tmpGame = new Game(pHost, pGuest, pDictionary);
    tmpGame.theTilesets = new int[]{pHostTileset, pGuestTileset};
    tmpGame.theChatSettings = new int[]{pHostChat, pGuestChat};
    theGames.add(tmpGame);
    return tmpGame;
  }

  /** The game with this id or chat id. */
  private Game findGame(String pId)
  {
    for(Game tmpGame : theGames)
    {
      if(tmpGame.theId.equals(pId) || tmpGame.theChatId.equals(pId))
      {
        return tmpGame;
      }
    }
    return null;
  }

  /** The open invite between the account and the other player, sent by either of them. */
  private Invite findInvite(Account pAccount, String pOtherId)
  {
    for(Invite tmpInvite : theInvites)
    {
      if((tmpInvite.theTo == pAccount && tmpInvite.theFrom.theId.equals(pOtherId)) || (tmpInvite.theFrom == pAccount && tmpInvite.theTo.theId.equals(pOtherId)))
      {
        return tmpInvite;
      }
    }
    return null;
  }

  /** The invites' hash: it changes with every change to the invites the server keeps. */
  private String hash()
  {
    return Integer.toString(++theHash);
  }

  // ------------------------------------------------------------------------------------------------

  /** A game invite from one player to another. */
  private static final class Invite
  {
    Invite(Account pFrom, Account pTo, String pDictionary, int pTileset)
    {
      theFrom = pFrom;
      theTo = pTo;
      theDictionary = pDictionary;
      theTileset = pTileset;
    }

    /** As the viewer reads it: the other player, and type 0 for a sent invite, 1 for a received one. */
    JSONObject toJson(Account pViewer) throws JSONException
    {
      Account tmpOther = pViewer == theFrom ? theTo : theFrom;
      return new JSONObject().put("id", tmpOther.theId).put("n", tmpOther.theName).put("b", tmpOther.theBorder).put("d", theDictionary)
                             .put("ts", theTileset).put("t", theTime / 1000.0).put("type", pViewer == theFrom ? 0 : 1).put("c", 0);
    }

    final Account theFrom;
    final Account theTo;
    final String theDictionary;
    final int theTileset;
    final long theTime = System.currentTimeMillis();
  }

  /**
   * One game. Side 0 started it and moves first. Each side has a rack of seven letters from the
   * bag (thePile) and a board; the word-on letters (theWordOns) are the ones the mover must place,
   * sent by the other player's last word.
   */
  static final class Game
  {
    /** Deals in an order fixed from the start. */
    static final Random DEALER = new Random(1);

    Game(Account pHost, Account pGuest, String pDictionary)
    {
      thePlayers[0] = pHost;
      thePlayers[1] = pGuest;
      theDictionary = pDictionary;
      theDictionaryId = DictionaryId.fromString(pDictionary);
      thePile = new ArrayList<>(LetterReference.getInstance().getPile(theDictionaryId));
      // Shuffled by the stand-in's own dealer, so that the same games deal the same letters in each run.
      Collections.sort(thePile);
      Collections.shuffle(thePile, DEALER);
      thePileSize = thePile.size();
      fill(theRacks.get(0));
      fill(theRacks.get(1));
      theWordOns.add(wordOn(thePile.remove(0)));
      theWordOns.add(wordOn(thePile.remove(0)));
      theBoards[0] = BoardLayouts.getBoardIdByCycle(0, theCycle);
      theBoards[1] = BoardLayouts.getBoardIdByCycle(1, theCycle);
    }

    int side(Account pAccount)
    {
      return thePlayers[0] == pAccount ? 0 : thePlayers[1] == pAccount ? 1 : -1;
    }

    /** Whether the side's rack and the word-on letters hold the letters of the word (a blank plays as "#X", a word-on blank as "^X"). */
    boolean holds(int pSide, String[] pWord)
    {
      List<String> tmpRack = new ArrayList<>(theRacks.get(pSide));
      List<String> tmpWordOns = new ArrayList<>(theWordOns);
      for(String tmpLetter : pWord)
      {
        boolean tmpHeld = tmpLetter.startsWith("!") ? tmpWordOns.remove(tmpLetter)
                        : tmpLetter.startsWith("^") ? tmpWordOns.remove("^")
                        : tmpRack.remove(tmpLetter.startsWith("#") ? "#" : tmpLetter);
        if(!tmpHeld || tmpLetter.isEmpty())
        {
          return false;
        }
      }
      return true;
    }

    /** A word on the mover's board: each letter scored by its slot, letters on word-on slots go to the other player. */
    void play(int pSide, String[] pWord) throws JSONException
    {
      Modifier[] tmpLayout = BoardLayouts.getLayoutById(theBoards[pSide]);
      List<String> tmpUnused = new ArrayList<>(theWordOns);
      List<String> tmpSent = new ArrayList<>();
      int tmpScore = 0;
      for(int i = 0; i < pWord.length; i++)
      {
        tmpUnused.remove(pWord[i].startsWith("^") ? "^" : pWord[i]);
        theRacks.get(pSide).remove(pWord[i].startsWith("#") ? "#" : pWord[i]);
        int tmpValue = points(pWord[i]);
        switch(tmpLayout[i])
        {
          case DoubleValue: tmpValue *= 2; break;
          case TripleValue: tmpValue *= 3; break;
          case SendAsWordOn: tmpSent.add(wordOn(pWord[i])); break;
          case TenExtraPoints: tmpValue += 10; break;
          case FifteenExtraPoints: tmpValue += 15; break;
          case TwentyExtraPoints: tmpValue += 20; break;
          case TwentyFiveExtraPoints: tmpValue += 25; break;
          case ThirtyExtraPoints: tmpValue += 30; break;
          default: break;
        }
        tmpScore += tmpValue;
      }
      // Every word-on letter used doubles the word; each one left costs its points.
      tmpScore = tmpUnused.isEmpty() ? tmpScore * 2 : tmpScore - points(tmpUnused);
      fill(theRacks.get(pSide));
      theWordOns = tmpSent;
      thePasses = 0;
      String tmpFormatted = String.join(",", pWord);
      if(tmpScore > theBestScores[pSide] || theBestWords[pSide].isEmpty())
      {
        theBestWords[pSide] = tmpFormatted;
        theBestScores[pSide] = tmpScore;
      }
      say(pSide, 2, "w|" + tmpFormatted + "|" + tmpScore + "|0|0");
      next(pSide, pWord, tmpScore);
    }

    /** The word-on letters go for their points; two of the mover's rack letters become the other player's, or with a near-empty bag the turn passes. */
    void discard(int pSide) throws JSONException
    {
      int tmpScore = -points(theWordOns);
      theWordOns = new ArrayList<>();
      List<String> tmpRack = theRacks.get(pSide);
      if(thePile.size() >= 2 && tmpRack.size() >= 2)
      {
        theWordOns.add(wordOn(tmpRack.remove(0)));
        theWordOns.add(wordOn(tmpRack.remove(0)));
        fill(tmpRack);
      }
      else
      {
        thePasses++;
      }
      say(pSide, 2, "d|" + tmpScore);
      next(pSide, new String[0], tmpScore);
    }

    /** The mover's rack goes back into the bag for seven new letters; the turn stays. */
    void swap(int pSide)
    {
      List<String> tmpRack = theRacks.get(pSide);
      thePile.addAll(tmpRack);
      Collections.shuffle(thePile, DEALER);
      tmpRack.clear();
      fill(tmpRack);
    }

    /** The mover's turn ends: its board moves on with the cycle; two passes or an empty rack end the game, the racks' points off both scores. */
    private void next(int pSide, String[] pWord, int pScore)
    {
      theLastWord = pWord;
      theLastScore = pScore;
      theLastBoard = theBoards[pSide];
      theBoards[pSide] = BoardLayouts.getBoardIdByCycle(pSide, theCycle + 1);
      theScores[pSide] += pScore;
      theCycle++;
      theTurn = 1 - pSide;
      theTimestamp = System.currentTimeMillis();
      if(thePasses == 2 || theRacks.get(0).isEmpty() || theRacks.get(1).isEmpty())
      {
        theState = 2;
        theScores[0] -= points(theRacks.get(0));
        theScores[1] -= points(theRacks.get(1));
      }
    }

    /** A game state bit for the side: 2 finished, 4 resigned, 64 by this side. */
    int state(int pSide)
    {
      return theState == 0 ? 0 : theResigner < 0 ? 2 : theResigner == pSide ? 2 | 4 | 64 : 2 | 4;
    }

    /** The game as the side's app reads it (VersusGameData.process, GameData.process). */
    JSONObject toJson(int pSide) throws JSONException
    {
      int tmpOther = 1 - pSide;
      return new JSONObject().put("id", theId).put("cid", theChatId).put("d", theDictionary).put("s", state(pSide)).put("cy", theCycle)
          .put("p", thePasses).put("lr", thePile.size()).put("hl", theHints[pSide]).put("yt", theState == 0 && theTurn == pSide ? 1 : 0)
          .put("cs", new JSONArray().put(theChatSettings[pSide]).put(theChatSettings[tmpOther])).put("lw", String.join(",", theLastWord))
          .put("ls", theLastScore).put("lb", theLastBoard).put("w", String.join(",", theWordOns))
          .put("b", new JSONArray().put(theBoards[pSide]).put(theBoards[tmpOther])).put("l", String.join(",", theRacks.get(pSide))).put("o", theOptions[pSide])
          .put("sc", new JSONArray().put(theScores[pSide]).put(theScores[tmpOther]))
          .put("ts", new JSONArray().put(theTilesets[pSide]).put(theTilesets[tmpOther]));
    }

    /** The side's overview row (OverviewItemData, VersusOverviewItemData). */
    JSONObject row(int pSide) throws JSONException
    {
      Account tmpOther = thePlayers[1 - pSide];
      return new JSONObject().put("id", theId).put("cid", theChatId).put("ty", 0).put("n", tmpOther.theName).put("s", state(pSide))
          .put("ts", theTimestamp).put("d", theDictionary).put("et", theTimestamp + 3 * DAY).put("w", String.join(",", theLastWord))
          .put("sc", theLastScore).put("ys", theScores[pSide]).put("os", theScores[1 - pSide]).put("o", tmpOther.theId).put("b", tmpOther.theBorder)
          .put("p", 100 - 100 * thePile.size() / thePileSize).put("yt", theState == 0 && theTurn == pSide ? 1 : 0).put("cy", theCycle)
          .put("c", theUnseen[pSide]);
    }

    /** The side's part of the result (VersusGameEndResultData): score, best word, letters left and their points, chat setting. */
    JSONObject result(int pSide) throws JSONException
    {
      return new JSONObject().put("sc", theScores[pSide]).put("bw", theBestWords[pSide]).put("bs", theBestScores[pSide])
          .put("l", theState == 0 ? "" : String.join(",", theRacks.get(pSide))).put("p", theState == 0 ? 0 : points(theRacks.get(pSide)))
          .put("cs", theChatSettings[pSide]);
    }

    /** Adds a message of the side to the game's chat: a player's text (ct 0) or a turn (ct 2); its time is unique. */
    JSONObject say(int pSide, int pType, String pContent) throws JSONException
    {
      theChatTime = Math.max(System.currentTimeMillis(), theChatTime + 1);
      JSONObject tmpMessage = new JSONObject().put("ct", pType).put("c", pContent).put("t", theChatTime)
          .put("uid", thePlayers[pSide].theId).put("un", thePlayers[pSide].theName);
      theChat.add(tmpMessage);
      return tmpMessage;
    }

    /**
     * The chat as the app reads it (ManagedChatContainer.process): the messages given, or when none
     * are given the kept ones (turns only with pTurnsOnly 1; older (pOlder 1) or newer (0) than pTime
     * when one is given), and both players.
     */
    JSONObject chat(int pSide, JSONArray pMessages, int pTurnsOnly, int pOlder, long pTime) throws JSONException
    {
      boolean tmpKept = pMessages.length() == 0;
      for(int i = 0; tmpKept && i < theChat.size(); i++)
      {
        JSONObject tmpMessage = theChat.get(i);
        long tmpTime = tmpMessage.optLong("t");
        if((pTurnsOnly != 1 || tmpMessage.optInt("ct") == 2) && (pOlder < 0 || (pOlder == 1 ? tmpTime < pTime : tmpTime > pTime)))
        {
          pMessages.put(tmpMessage);
        }
      }
      JSONArray tmpUsers = new JSONArray();
      for(Account tmpPlayer : thePlayers)
      {
        tmpUsers.put(new JSONObject().put("id", tmpPlayer.theId).put("n", tmpPlayer.theName));
      }
      return new JSONObject().put("o", theChatId).put("u", tmpUsers).put("l", pMessages).put("eof", 1);
    }

    /** A finished game on the side's profile figures (ProfileData's keys), its score against the other side and its recent opponents. */
    void count(int pSide) throws JSONException
    {
      Account tmpPlayer = thePlayers[pSide];
      JSONObject tmpStats = tmpPlayer.theStats;
      int tmpMine = theScores[pSide];
      int tmpTheirs = theScores[1 - pSide];
      boolean tmpWon = theResigner < 0 ? tmpMine > tmpTheirs : theResigner != pSide;
      boolean tmpDraw = theResigner < 0 && tmpMine == tmpTheirs;
      String tmpKey = tmpDraw ? "ngd" : tmpWon ? "ngw" : "ngl";
      tmpStats.put(tmpKey, tmpStats.optInt(tmpKey) + 1);
      String tmpOtherId = thePlayers[1 - pSide].theId;
      JSONObject tmpVersus = tmpPlayer.theVersus.computeIfAbsent(tmpOtherId, k -> new JSONObject());
      // The same outcome as the profile figure's key: its last letter (d, w or l).
      String tmpVersusKey = tmpKey.substring(2);
      tmpVersus.put(tmpVersusKey, tmpVersus.optInt(tmpVersusKey) + 1);
      tmpStats.put("nwg", Math.max(tmpStats.optInt("nwg"), tmpMine));
      if(!theBestWords[pSide].isEmpty() && theBestScores[pSide] > tmpStats.optInt("nws"))
      {
        tmpStats.put("swb", theBestWords[pSide]).put("nws", theBestScores[pSide]).put("swd", theDictionary);
      }
      tmpStats.put("ntls", theTimestamp);
      JSONArray tmpHistory = new JSONArray(tmpStats.optString("sgh", "[]"));
      tmpStats.put("sgh", tmpHistory.put(new JSONArray().put(theTimestamp).put(tmpMine)).toString());
      tmpPlayer.theRecent.remove(tmpOtherId);
      tmpPlayer.theRecent.add(0, tmpOtherId);
    }

    private void fill(List<String> pRack)
    {
      while(pRack.size() < 7 && !thePile.isEmpty())
      {
        pRack.add(thePile.remove(0));
      }
    }

    /** A letter as a word-on letter: "!X", a blank as "^". */
    private static String wordOn(String pLetter)
    {
      return pLetter.startsWith("#") || pLetter.startsWith("^") ? "^" : "!" + pLetter.replace("!", "");
    }

    private int points(String pLetter)
    {
      return new Symbol(pLetter, theDictionaryId).thePoints;
    }

    private int points(List<String> pLetters)
    {
      int tmpPoints = 0;
      for(String tmpLetter : pLetters)
      {
        tmpPoints += points(tmpLetter);
      }
      return tmpPoints;
    }

    final String theId = UUID.randomUUID().toString();
    final String theChatId = UUID.randomUUID().toString();
    final Account[] thePlayers = new Account[2];
    final String theDictionary;
    final DictionaryId theDictionaryId;
    final List<String> thePile;
    final int thePileSize;
    final List<List<String>> theRacks = Arrays.asList(new ArrayList<>(), new ArrayList<>());
    List<String> theWordOns = new ArrayList<>();
    int[] theTilesets;
    int[] theChatSettings;
    final int[] theBoards = new int[2];
    final int[] theScores = new int[2];
    /** Hints each side may still buy in this game. */
    final int[] theHints = {HINTS, HINTS};
    /** Each side's options (1: the wordalyzer is on). */
    final int[] theOptions = new int[2];
    final int[] theUnseen = new int[2];
    final int[] thePokes = new int[2];
    final boolean[] theDeleted = new boolean[2];
    final String[] theBestWords = {"", ""};
    final int[] theBestScores = new int[2];
    final List<JSONObject> theChat = new ArrayList<>();
    int theTurn;
    int theCycle = 1;
    int thePasses;
    /** 0 while it runs, 2 once finished. */
    int theState;
    int theResigner = -1;
    boolean theCounted;
    String[] theLastWord = {};
    int theLastScore;
    int theLastBoard;
    long theTimestamp = System.currentTimeMillis();
    long theChatTime;
  }

  /** Hints a player may buy in one game. */
  static final int HINTS = 3;
  /** What the wordalyzer costs in one game, in coins (the app reads no price for it). */
  static final int WORDALYZER_COST = 20;

  private static final List<String> COMMANDS = Arrays.asList("game/findMatch", "game/matchQueueStatus", "game/invite", "game/acceptInvite",
      "game/declineInvite", "game/get", "game/play", "game/discard", "game/swap", "game/buyHint", "game/buyWordalyzer", "game/peek", "game/poke", "game/resign",
      "game/delete", "game/stats", "game/getChat", "game/chat", "game/chatSeen", "game/chatOverview", "game/disableChat");

  /** The games, in the order they started. */
  final List<Game> theGames = new ArrayList<>();
  /** The invites not yet answered. */
  private final List<Invite> theInvites = new ArrayList<>();
  /** The player waiting for a random opponent in each dictionary: account, tileset, chat setting. */
  final Map<String, Object[]> theQueue = new LinkedHashMap<>();
  private int theHash;
}
