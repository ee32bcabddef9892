/*
 * Parses a message pushed by the server, where "c" holds "controller/action" and "a" holds the
 * arguments. When those arguments carry src, rid and a nested a, the push is a request relayed
 * from another client. In that case respond sends the answer back through the same NetProtocol as
 * an rpc/response.
 */
package nl.zalnovik.wordon.net.commData;

import java.util.HashMap;

import nl.zalnovik.wordon.net.NetProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerPush
{
  public ServerPush(JSONObject pData, NetProtocol pNetProtocol)
  {
    theIsClientRequestFlag = false;
    theNetProtocol = pNetProtocol;

    try
    {
      // With limit -1, split keeps empty parts; a value without a slash makes tmpComponents[1]
      // throw, which lands in the catch and leaves the push with no controller, action or
      // arguments.
      String[] tmpComponents = pData.getString("c").split("/", -1);
      theController = tmpComponents[0];
      theAction = tmpComponents[1];

      JSONObject tmpArgs = pData.getJSONObject("a");
      if(tmpArgs.has("src") && tmpArgs.has("rid") && tmpArgs.has("a"))
      {
        theRCArguments = tmpArgs;
        theArguments = theRCArguments.getJSONObject("a");
        theIsClientRequestFlag = true;
      }
      else
      {
        theArguments = tmpArgs;
      }
    }
    catch(Exception e)
    {
      theIsClientRequestFlag = false;
      theController = null;
      theAction = null;
      theArguments = null;
    }
  }

  public final void respond(boolean pSuccess, HashMap pArgs)
  {
    JSONObject rcArgs = theRCArguments;
    // Plain pushes expect no answer, so respond does nothing for them.
    if(theIsClientRequestFlag)
    {
      NetProtocol nProtocol = theNetProtocol;
      if(nProtocol != null)
      {
        try
        {
          HashMap tmpData = new HashMap();
          HashMap tmpJson = new HashMap();
          tmpData.put("src", rcArgs.getString("src"));
          tmpData.put("rid", rcArgs.getInt("rid"));
          tmpData.put("result", (pSuccess ? ":)" : ":("));
          if(pArgs != null) tmpData.put("args", pArgs);
          tmpJson.put("d", tmpData);
          Request tmpRequest = new Request(tmpJson, "rpc/response");
          JSONObject jReq = tmpRequest.theJSON;
          nProtocol.send(jReq);
        }
        catch(JSONException e)
        {
          e.getMessage();
        }
      }
    }
  }

  public final NetProtocol theNetProtocol;
  public String theController;
  public String theAction;
  public boolean theIsClientRequestFlag;
  public JSONObject theRCArguments;
  public JSONObject theArguments;
}
