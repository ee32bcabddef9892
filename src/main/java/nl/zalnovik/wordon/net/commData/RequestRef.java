/*
 * Pairs an outgoing Request with the callback waiting for its reply, and makes sure the callback
 * fires at most once. Either respond is called with the real Response, or a timer calls it with a
 * "Time out" response after 20 seconds, whichever comes first.
 */
package nl.zalnovik.wordon.net.commData;

import java.util.Timer;
import java.util.TimerTask;

import nl.zalnovik.wordon.net.interfaces.IRequestCallback;

public final class RequestRef
{
  public RequestRef(Request _theRequest, IRequestCallback _theCallback)
  {
    theRequest = _theRequest;
    theCallback = _theCallback;
    theSent = false;
    if(theTimeoutTimer != null)
    {
      theTimeoutTimer.cancel();
      theTimeoutTimer = null;
    }
    theTimeoutTimer = new Timer();
    theTimeoutTimer.schedule(new TimerTask()
    {
       @Override
       public void run()
       {
         respond(new Response("Time out"));
       }
    }, 20000L);
  }

  public final void respond(Response pResp)
  {
    IRequestCallback cb;
    // Taking theCallback and setting it to null under the lock means a second respond, from the
    // timer or a late reply, finds null and does nothing.
    synchronized(this)
    {
      if(theTimeoutTimer != null)
      {
        theTimeoutTimer.cancel();
        theTimeoutTimer = null;
      }

      cb = theCallback;
      theCallback = null;
    }
    if(cb != null)
    {
      cb.onResponse(pResp);
    }
  }

  public Timer theTimeoutTimer;
  public IRequestCallback theCallback;
  public final Request theRequest;
  public boolean theSent;
}
