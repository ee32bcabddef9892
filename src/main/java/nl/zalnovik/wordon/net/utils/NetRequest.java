/*
 * Runs one HTTP call on a background thread and hands the result back on the main thread. The
 * constructor appends pData to the URL as query parameters. doInBackground then either requests
 * that full URL or, when the method is 1, posts the encoded query as a form body to the raw URL.
 * It reads the whole reply into memory and wraps it in a NetResponse, which onPostExecute passes
 * to the callback.
 */
package nl.zalnovik.wordon.net.utils;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.zalnovik.wordon.game.BundleArgumentChecker;
import nl.zalnovik.wordon.net.utils.interfaces.INetRequestCallback;

public final class NetRequest extends AsyncTask<Void, Void, NetResponse>
{
  public NetRequest(String pRawUrl, INetRequestCallback pCallback)
  {
    this(pRawUrl, 2, null, pCallback);
  }

  public NetRequest(String pRawUrl, int pMethod, HashMap pData, INetRequestCallback pCallback)
  {
    Uri.Builder tmpBuilder = Uri.parse(pRawUrl).buildUpon();
    // Every key and value is cast to String, so a map holding other types throws
    // ClassCastException here, in the constructor.
    if(pData != null && pData.size() > 0)
    {
      Iterator tmpIt = pData.entrySet().iterator();
      while(tmpIt.hasNext())
      {
        Map.Entry tmpPair = (Map.Entry) tmpIt.next();
        tmpBuilder.appendQueryParameter((String) tmpPair.getKey(), (String) tmpPair.getValue());
      }
    }

    theUri = tmpBuilder.build();
    theRawUrl = pRawUrl;
    theMethod = pMethod;
    theCallback = pCallback;
  }

  @Override
  public final NetResponse doInBackground(Void... params)
  {
    NetResponse tmpRet = null;
    int buffSize = 1024 * 4;
    byte[] buff = new byte[buffSize];
    String rawUrl = theRawUrl;
    Uri link = theUri;
    int method = theMethod;
    HttpURLConnection conn = null;

    try
    {
      // POST requests use the raw URL and send the query as the body
      String urlStr = null;
      if(method == 1)
      {
        urlStr = rawUrl;
      }
      if(urlStr == null)
      {
        urlStr = link.toString();
      }
      URL url = new URL(urlStr);

      conn = (HttpURLConnection) url.openConnection();
      conn.setDoInput(true);
      conn.setInstanceFollowRedirects(true);

      // Output is turned on only for method 1, and conn.getDoOutput below reads this back to
      // decide whether a body is written.
      conn.setDoOutput(method == 1);

      conn.setRequestMethod(BundleArgumentChecker.getTheMethod(method));
      conn.setConnectTimeout(20000);

      if(conn.getDoOutput())
      {
        String query = link.getEncodedQuery();
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Content-Length", String.valueOf(query.getBytes().length));
        OutputStream os = conn.getOutputStream();
        BufferedOutputStream writer = new BufferedOutputStream(os);
        try
        {
          writer.write(query.getBytes(StandardCharsets.UTF_8));
          writer.flush();
        }
        finally
        {
          writer.close();
        }
      }

      // Reads the reply in 4 KB chunks until read returns -1; an HTTP error status makes
      // getInputStream throw, and the catch turns that into a failed NetResponse.
      InputStream is = conn.getInputStream();
      ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

      try
      {
        for(int len; (len = is.read(buff)) != -1; )
        {
          byteBuffer.write(buff, 0, len);
        }
      }
      finally
      {
        is.close();
      }

      // Without a callback no successful response is built and null is returned, since
      // onPostExecute would not use it.
      if(theCallback != null)
      {
        tmpRet = new NetResponse(byteBuffer.toByteArray(), rawUrl, true);
      }

    }
    catch(Exception e)
    {
      // Catch the download exception
      e.getMessage();
      tmpRet = new NetResponse(null, rawUrl, false);
    }
    finally
    {
      if(conn != null)
      {
        // Runs on success and failure alike, releasing the connection once the stream has been
        // read or the call has failed.
        conn.disconnect();
      }
    }

    return tmpRet;
  }

  @Override
  public final void onPostExecute(NetResponse response)
  {
    if(theCallback != null)
    {
      theCallback.callback(response);
    }
  }

  public final int theMethod;
  public final INetRequestCallback theCallback;
  public final String theRawUrl;
  public final Uri theUri;
}
