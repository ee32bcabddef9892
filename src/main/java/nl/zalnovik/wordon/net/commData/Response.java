/*
 * Wraps a JSON reply as a Response and derives success and the error code from its "result" and
 * "err" fields. Locally built responses, such as the "Time out" one, take the same path: the map
 * constructor writes result and err into a map and wraps it, so every constructor ends in
 * initialize.
 */
package nl.zalnovik.wordon.net.commData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import nl.zalnovik.wordon.overview.OverviewItemData;

// will contain response from/to server and client
// transformed into JSON format

public final class Response
{
  public Response(String pResult)
  {
    this(pResult, 0, null);
  }

  /**
   * pData is changed in place: result and err overwrite any existing keys of those names, and a
   * null pErr becomes 0.
   */
  public Response(String pResult, Integer pErr, HashMap pData)
  {
    if(pData == null)
    {
      pData = new HashMap();
    }
    pData.put("result", pResult);
    pData.put("err", pErr != null ? pErr.intValue() : 0);

    JSONObject jobj = new JSONObject(pData);
    initialize(jobj);
  }

  public Response(JSONObject pData)
  {
    initialize(pData);
  }

  public final void initialize(JSONObject pData)
  {
    theData = pData;

    theIsValid = Boolean.valueOf(true);
    theErrorCode = theIsValid.booleanValue() ? (theData.has("err") ? theData.optInt("err", 0) : 0) : 0;
    // Success means result is exactly ":)"; any other value, including a missing key, counts as
    // failure, so new Response("Time out") is unsuccessful with error code 0.
    theIsSuccess = Boolean.valueOf(theIsValid.booleanValue() ? ":)".equals(theData.optString("result")) : false);
  }

  public final boolean isSuccess()
  {
    return theIsSuccess.booleanValue();
  }

  public final JSONObject getData()
  {
    return theData;
  }

  /**
   * The first item of the response's overview list ("overview": {"list": [...]}) that is of the
   * given type, or null when it holds none.
   */
  public final <T> T getData(Class<T> type)
  {
    JSONObject overview = theData.optJSONObject("overview");
    JSONArray list = overview != null ? overview.optJSONArray("list") : null;
    for(int i = 0; list != null && i < list.length(); i++)
    {
      Object item = OverviewItemData.create(list.optJSONObject(i));
      if(type.isInstance(item))
      {
        return type.cast(item);
      }
    }
    return null;
  }

  public final int getErrorCode()
  {
    return theErrorCode;
  }

  public Boolean theIsSuccess;
  public int theErrorCode;
  public Boolean theIsValid;
  public JSONObject theData;
}
