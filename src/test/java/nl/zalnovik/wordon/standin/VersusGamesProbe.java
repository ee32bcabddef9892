package nl.zalnovik.wordon.standin;

import nl.zalnovik.wordon.standin.StandInServer.Account;

/** What the versus tests read of the stand-in's versus games that no command shows. */
public final class VersusGamesProbe
{
  /** Hints a player may buy in a game, the wordalyzer's price in coins, and a new account's coins. */
  public static final int HINTS = VersusGames.HINTS;
  public static final int WORDALYZER_COST = VersusGames.WORDALYZER_COST;
  public static final int START_COINS = StandInServer.START_COINS;

  private VersusGamesProbe()
  {
  }

  private static VersusGames games(StandInServer pServer)
  {
    for(StandInServer.Area tmpArea : pServer.theAreas)
    {
      if(tmpArea instanceof VersusGames) return (VersusGames) tmpArea;
    }
    throw new AssertionError("no versus games");
  }

  /** Whether the account waits for a random opponent. */
  public static boolean queued(StandInServer pServer, Account pAccount)
  {
    synchronized(pServer)
    {
      for(Object[] tmpWaiting : games(pServer).theQueue.values()) if(tmpWaiting[0] == pAccount) return true;
      return false;
    }
  }

  /** The bag of the last game is empty: its letters are all dealt. */
  public static void emptyBag(StandInServer pServer)
  {
    synchronized(pServer)
    {
      games(pServer).theGames.get(games(pServer).theGames.size() - 1).thePile.clear();
    }
  }

  /** How often the account poked in its last game. */
  public static int pokes(StandInServer pServer, Account pAccount)
  {
    synchronized(pServer)
    {
      VersusGames.Game tmpGame = games(pServer).theGames.get(games(pServer).theGames.size() - 1);
      return tmpGame.thePokes[tmpGame.side(pAccount)];
    }
  }
}
