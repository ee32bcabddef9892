package nl.zalnovik.wordon.standin;

import nl.zalnovik.wordon.standin.StandInServer.Account;

/** Time passing for a challenge the stand-in holds: the days it has run (a test can't wait them). */
public final class ChallengeDays
{
  private ChallengeDays()
  {
  }

  /** The player's challenge started this many days earlier than it did. */
  public static void pass(StandInServer pServer, Account pPlayer, int pDays)
  {
    for(StandInServer.Area tmpArea : pServer.theAreas)
    {
      if(tmpArea instanceof Challenges)
      {
        ((Challenges) tmpArea).theChallenges.get(pPlayer).theStart -= pDays * Challenges.DAY;
      }
    }
  }
}
