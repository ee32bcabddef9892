/*
 * The stand-in server's battles (battle/*) (see StandInServer).
 */
package nl.zalnovik.wordon.standin;

import nl.zalnovik.wordon.standin.StandInServer.Session;

import org.json.JSONException;
import org.json.JSONObject;

final class Battles extends StandInServer.Area
{
  Battles(StandInServer pServer)
  {
    super(pServer);
  }

  @Override
  boolean knows(String pCommand)
  {
    return false;
  }

  @Override
  int answer(Session pSession, String pCommand, JSONObject pArgs, JSONObject pOut) throws JSONException
  {
    return -1;
  }
}
