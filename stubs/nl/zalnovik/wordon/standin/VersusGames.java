/*
 * The stand-in server's versus games between two accounts (game/findMatch, invites, turns, chat, results) (see StandInServer).
 */
package nl.zalnovik.wordon.standin;

import nl.zalnovik.wordon.standin.StandInServer.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VersusGames extends StandInServer.Area
{
  VersusGames(StandInServer pServer)
  {
    super(pServer);
  }

  @Override
  boolean knows(String pCommand)
  {
    return pCommand.equals("game/getChat");
  }

  @Override
  int answer(Session pSession, String pCommand, JSONObject pArgs, JSONObject pOut) throws JSONException
  {
    switch(pCommand)
    {
      case "game/getChat":
        pOut.put("chat", new JSONObject().put("l", new JSONArray()).put("u", 0).put("eof", 1));
        return 0;
      default:
        return -1;
    }
  }
}
