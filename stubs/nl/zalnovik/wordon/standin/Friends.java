/*
 * The stand-in server's the friends server's friendships (friend/*), the online states and friend battle invites' relay (see StandInServer).
 */
package nl.zalnovik.wordon.standin;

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

  @Override
  boolean knows(String pCommand)
  {
    return pCommand.startsWith("friend/");
  }

  @Override
  int answer(Session pSession, String pCommand, JSONObject pArgs, JSONObject pOut) throws JSONException
  {
    switch(pCommand)
    {
      case "friend/connect":
      case "friend/refresh":
        pOut.put("fh", "1").put("f", new JSONArray()).put("rh", "1").put("o", new JSONArray()).put("ao", 0);
        pOut.put("r", new JSONObject().put("r", new JSONArray()).put("s", new JSONArray()));
        return 0;
      default:
        return -1;
    }
  }
}
