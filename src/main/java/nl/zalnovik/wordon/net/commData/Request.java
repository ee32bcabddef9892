package nl.zalnovik.wordon.net.commData;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One command to a server, as the frame that is sent: {"c": "controller/action", "a": {arguments},
 * "rid": id}. The server answers with the same "rid", which finds the request again.
 */
public final class Request
{
  public Request(HashMap pArgs, String pPath)
  {
    theRequestId = theLastRequestId.incrementAndGet();
    theJSON = new JSONObject();
    try
    {
      theJSON.put("c", pPath);
      theJSON.put("a", pArgs != null ? new JSONObject(pArgs) : new JSONObject());
      theJSON.put("rid", theRequestId);
    }
    catch(JSONException e)
    {
      e.getMessage();
    }
  }

  public Request(String pPath, HashMap pArgs)
  {
    this(pArgs, pPath);
  }

  private static final AtomicInteger theLastRequestId = new AtomicInteger();

  public final int theRequestId;
  public final JSONObject theJSON;
}
