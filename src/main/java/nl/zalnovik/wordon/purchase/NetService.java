package nl.zalnovik.wordon.purchase;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import nl.zalnovik.wordon.Settings;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.utils.NetRequest;
import nl.zalnovik.wordon.purchase.interfaces.IPurchaseTaskCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a form to the billing server (Settings.theBillingHost + path) and hands its JSON answer to
 * the callback as a Response; no answer, or one that is no JSON, is a ":(" Response.
 */
public final class NetService
{
  public static void sendTask(String pPath, HashMap pData, IPurchaseTaskCallback pCallback)
  {
    new NetRequest(Settings.theBillingHost + pPath, 1, pData, pResponse -> {
      Response tmpResponse = new Response(":(");
      if(pResponse != null && pResponse.data != null)
      {
        try
        {
          tmpResponse = new Response(new JSONObject(new String(pResponse.data, StandardCharsets.UTF_8)));
        }
        catch(JSONException e)
        {
          e.getMessage();
        }
      }
      pCallback.onPurchaseResult(tmpResponse);
    }).execute();
  }
}
