package nl.zalnovik.wordon.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import nl.zalnovik.wordon.BuildConfig;
import nl.zalnovik.wordon.Settings;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.INetProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The connection to one server ("Game" or "Friends"): UTF-8 JSON messages, each ended by one 0x00
 * byte, over TLS. Setting a delegate connects; the first message is the handshake (the delegate's
 * additional headers and the client version), and the server's ":)" reply (read by
 * NetTransportData) makes the connection established, when requests can be sent. State 0 is not
 * connected, 1 waits for the handshake reply, 2 is established. A connection that drops once
 * established is reported to the delegate as a server error and connected again.
 */
public final class NetProtocol
{
  public NetProtocol(String pName, String pHost, boolean pSelfSignedCert)
  {
    theName = pName;
    boolean tmpFriends = "Friends".equals(pName);
    // The setting in Settings points the connection at a server on this machine instead.
    boolean tmpLocal = Settings.theServerHost != null && !Settings.theServerHost.isEmpty();
    String tmpHost = tmpLocal ? Settings.theServerHost : pHost;
    int tmpPort = tmpLocal ? (tmpFriends ? Settings.theServerPortFriends : Settings.theServerPortGame)
                           : (tmpFriends ? BuildConfig.ServerPortFriends : BuildConfig.ServerPortGame);
    theTransport = new NetTransportSSL(this, tmpHost, tmpPort, pSelfSignedCert || tmpLocal);
  }

  public final void setDelegate(INetProtocol pDelegate)
  {
    theDelegate = pDelegate;
    if(pDelegate == null)
    {
      theTransport.suspend();
    }
    else
    {
      theTransport.connect();
    }
  }

  /**
   * Sends one message when the connection is established. Otherwise it connects and returns false:
   * the message is not sent.
   */
  public final boolean send(JSONObject pJSON)
  {
    if(theState != 2)
    {
      theTransport.connect();
      return false;
    }
    return write(pJSON);
  }

  final boolean write(JSONObject pJSON)
  {
    byte[] tmpText = pJSON.toString().getBytes(StandardCharsets.UTF_8);
    byte[] tmpFrame = new byte[tmpText.length + 1];
    System.arraycopy(tmpText, 0, tmpFrame, 0, tmpText.length);
    return theTransport.write(tmpFrame);
  }

  /**
   * The transport has a TLS connection: sends the handshake and waits for its reply.
   */
  final void transportDidConnect()
  {
    theInputBuffer.reset();
    theState = 1;
    JSONObject tmpHandshake = new JSONObject();
    try
    {
      ArrayList<String> tmpHeaders = theDelegate != null ? theDelegate.protocolRequestsAdditionalHeaders() : null;
      tmpHandshake.put("h", tmpHeaders != null ? new JSONArray(tmpHeaders) : new JSONArray());
      tmpHandshake.put("v", BuildConfig.VERSION_CODE);
    }
    catch(JSONException e)
    {
      e.getMessage();
    }
    write(tmpHandshake);
    theHandler.postDelayed(onHandshakeTimeout, 15 * 1000L);
  }

  /**
   * The connection has closed, suspended by the app or dropped. A drop is reported to the delegate,
   * and an established connection is opened again. The session goes with a suspended connection too:
   * the next handshake reports that first (NetTransportData), so that the delegate resumes it.
   */
  final void transportDidClose(boolean pDropped)
  {
    boolean tmpWasEstablished = theState == 2;
    theState = 0;
    theHandler.removeCallbacks(onHeartbeat);
    theHandler.removeCallbacks(onHandshakeTimeout);
    if(pDropped && theDelegate != null)
    {
      theDelegate.protocolServerError(new Response(":("));
      if(tmpWasEstablished && theDelegate != null)
      {
        theTransport.connect();
      }
    }
    theSuspendedFlag |= !pDropped;
  }

  public final String theName;
  public final NetTransportSSL theTransport;
  public int theState;
  public boolean theSuspendedFlag;
  public INetProtocol theDelegate;
  public final ByteArrayOutputStream theInputBuffer = new ByteArrayOutputStream();
  public final Handler theHandler = new Handler(Looper.getMainLooper());
  public final NetProtocolHeartbeat onHeartbeat = new NetProtocolHeartbeat(this);
  // No handshake reply in time: the connection is given up and the delegate told.
  public final Runnable onHandshakeTimeout = new Runnable()
  {
    @Override
    public void run()
    {
      theTransport.suspend();
      if(theDelegate != null)
      {
        theDelegate.protocolServerError(new Response("Time out"));
      }
    }
  };
}
