/*
 * The stand-in server's profiles, gifts, reports, blocks, profile edits, the inbox and the word of the day (see StandInServer).
 */
package nl.zalnovik.wordon.standin;

import nl.zalnovik.wordon.standin.StandInServer.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Players extends StandInServer.Area
{
  Players(StandInServer pServer)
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

  @Override
  void login(StandInServer.Account pAccount, JSONObject pOut) throws JSONException
  {
    pOut.put("inbox", new JSONObject().put("list", new JSONArray()));
    pOut.put("blocks", new JSONObject().put("hash", "1").put("list", new JSONArray()));
  }
}
