package nl.zalnovik.wordon.net;

import org.json.JSONObject;

/**
 * Runs after 45 s without a message from the server: sends an empty message, which the server
 * answers, so that a quiet connection stays open and a dead one is found by the failing write.
 * Every message received puts it back by 45 s.
 */
public final class NetProtocolHeartbeat implements Runnable
{
  public NetProtocolHeartbeat(NetProtocol pProtocol)
  {
    theProtocol = pProtocol;
  }

  @Override
  public final void run()
  {
    if(theProtocol.theState == 2)
    {
      theProtocol.write(new JSONObject());
      theProtocol.theHandler.postDelayed(this, 45 * 1000L);
    }
  }

  public final NetProtocol theProtocol;
}
