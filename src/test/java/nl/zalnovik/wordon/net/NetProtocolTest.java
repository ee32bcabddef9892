/*
 * Runs NetProtocol against StandInServer's local game and friends sockets. The nested Delegate is
 * both the protocol's delegate and the owner of a NetRequestHandler queue: requests are queued,
 * the handler calls back for transport, and each response is routed to its RequestRef by its
 * "rid". setUp points Settings at the server's ports and waits for the first handshake, so every
 * test starts connected. The tests cover guest registration and resume by token, a refused friends
 * handshake, a dropped connection that reconnects, and a connection left quiet for 45 seconds of
 * looper time.
 */
package nl.zalnovik.wordon.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import nl.zalnovik.wordon.Settings;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.commData.RequestRef;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.commData.ServerPush;
import nl.zalnovik.wordon.net.interfaces.INetProtocol;
import nl.zalnovik.wordon.net.interfaces.INetRequestHandler;
import nl.zalnovik.wordon.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The connection to the stand-in server: handshake, requests and responses, and the error paths.
 * RemoteUser and RequestWrapper don't compile yet, so a small delegate plays RemoteUser's part
 * through the app's NetRequestHandler and RequestRef.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = android.app.Application.class)
public class NetProtocolTest
{
  private StandInServer theServer;
  private NetProtocol theProtocol;
  /**
   * One delegate per test instance; setUp wires it to the protocol before connecting.
   */
  private final Delegate theDelegate = new Delegate();

  /** Plays RemoteUser's part: its queue, its sending and its matching of responses by "rid". */
  static final class Delegate implements INetProtocol, INetRequestHandler
  {
    /**
     * This counts protocolDidHandshake calls; await polls it to learn when a connection, or a
     * reconnection, is ready.
     */
    int theHandshakes;
    final ArrayList<Response> theErrors = new ArrayList<>();
    /**
     * The queue calls back into this delegate through the field set in the constructor.
     */
    final NetRequestHandler theQueue = new NetRequestHandler();
    NetProtocol theProtocol;
    /**
     * These are returned as extra handshake headers; the field stays null unless a test sets it,
     * as the friends case does.
     */
    ArrayList<String> theHeaders;

    Delegate() { theQueue.mRecyclerView = this; }

    public void protocolDidHandshake(Response pResponse) { theHandshakes++; }
    public void protocolDidReceivePush(ServerPush pPush) { }
    public void protocolDidReceiveResponse(Response pResponse)
    {
      // A response without "rid" looks up -1; only a ref that is found and already sent is
      // answered, so a response for an unsent ref is dropped.
      RequestRef tmpRef = theQueue.findRequestRef(pResponse.theData.optInt("rid", -1));
      if(tmpRef != null && tmpRef.theSent) tmpRef.respond(pResponse);
    }
    public ArrayList<String> protocolRequestsAdditionalHeaders() { return theHeaders; }
    public void protocolServerError(Response pResponse) { theErrors.add(pResponse); }
    public void requestHandlerForTransport(RequestRef pRef)
    {
      // theSent records whether send accepted the JSON; a false result, as before a handshake,
      // leaves the ref unsent for a later call.
      if(!pRef.theSent) pRef.theSent = theProtocol.send(pRef.theRequest.theJSON);
    }
    public boolean requestHandlerIsAuthenticated() { return true; }
    /**
     * State 2 is the value the tests assert once the handshake is done.
     */
    public boolean requestHandlerIsConnected() { return theProtocol.theState == 2; }

    /** Queues a request as RemoteUser.sendRequest does; its response lands in pResponses. */
    void sendRequest(HashMap pArgs, String pPath, ArrayList<Response> pResponses)
    {
      ArrayList tmpQueue = (ArrayList) theQueue.mViewPager;
      // Each response goes to the caller's list, then processQueues runs so answered refs can
      // leave the queue, which the guest test checks.
      tmpQueue.add(new RequestRef(new Request(pArgs, pPath), pResponse -> {
        pResponses.add(pResponse);
        theQueue.processQueues();
      }));
      theQueue.processQueue(tmpQueue, true);
    }
  }

  @Before
  public void setUp() throws Exception
  {
    theServer = new StandInServer(0, 0);
    Settings.theServerHost = "127.0.0.1";
    // Settings takes the ports the server's sockets actually bound, read back with getLocalPort,
    // before the protocol is created.
    Settings.theServerPortGame = theServer.theGameSocket.getLocalPort();
    Settings.theServerPortFriends = theServer.theFriendsSocket.getLocalPort();
    theProtocol = new NetProtocol("Game", "play.game-server.example", true);
    theDelegate.theProtocol = theProtocol;
    // theDelegate.theProtocol is set first because the delegate's callbacks, such as
    // requestHandlerIsConnected, read that field.
    theProtocol.setDelegate(theDelegate);
    await(() -> theDelegate.theHandshakes == 1);
  }

  @After
  public void tearDown() throws Exception
  {
    theProtocol.setDelegate(null);
    theServer.close();
  }

  private static void await(BooleanSupplier pCondition) throws InterruptedException
  {
    // This polls every 10 ms for up to 1000 rounds, about ten seconds, idling the main looper each
    // time so callbacks posted there run. The final assert fails the test if the condition never
    // held.
    for(int i = 0; i < 1000 && !pCondition.getAsBoolean(); i++)
    {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(pCondition.getAsBoolean());
  }

  private Response request(Delegate pDelegate, HashMap pArgs, String pPath) throws InterruptedException
  {
    ArrayList<Response> tmpResponses = new ArrayList<>();
    pDelegate.sendRequest(pArgs, pPath, tmpResponses);
    // Exactly one response is expected per request.
    await(() -> tmpResponses.size() == 1);
    return tmpResponses.get(0);
  }

  private HashMap token(String pToken)
  {
    HashMap tmpArgs = new HashMap();
    tmpArgs.put("tkn", pToken);
    return tmpArgs;
  }

  @Test
  public void guestIsCreatedAndResumedByToken() throws Exception
  {
    assertEquals(2, theProtocol.theState);
    Response tmpRegistered = request(theDelegate, null, "account/registerGuest");
    assertTrue(tmpRegistered.isSuccess());
    String tmpToken = tmpRegistered.theData.getJSONObject("auth").getString("tkn");
    assertEquals(36, tmpRegistered.theData.getJSONObject("u").getString("id").length());

    // A new connection: a send before its handshake connects and sends nothing.
    theProtocol.theTransport.suspend();
    assertFalse(theProtocol.send(new Request(token(tmpToken), "account/resume").theJSON));
    await(() -> theDelegate.theHandshakes == 2);
    Response tmpResumed = request(theDelegate, token(tmpToken), "account/resume");
    assertTrue(tmpResumed.isSuccess());
    assertTrue(tmpResumed.theData.has("overview"));
    // The resume answer carries the overview but no new auth block, unlike the registration
    // answer.
    assertFalse(tmpResumed.theData.has("auth"));

    // Requests queued together are all sent, and each leaves the queue once answered.
    ArrayList<Response> tmpResponses = new ArrayList<>();
    theDelegate.sendRequest(null, "game/overview", tmpResponses);
    theDelegate.sendRequest(null, "friend/refresh", tmpResponses);
    await(() -> tmpResponses.size() == 2);
    assertTrue(tmpResponses.get(0).isSuccess() && tmpResponses.get(1).isSuccess());
    // This extra pass runs after both callbacks, so both answered refs are gone before the queue
    // is checked.
    theDelegate.theQueue.processQueues();
    assertTrue(((ArrayList) theDelegate.theQueue.mViewPager).isEmpty());
  }

  @Test
  public void errorsReachTheClient() throws Exception
  {
    // A ":(" result carries its error code.
    Response tmpRefused = request(theDelegate, token("unknown"), "account/resume");
    assertFalse(tmpRefused.isSuccess());
    assertEquals(4, tmpRefused.theErrorCode);

    // A handshake refused (the friends server without a known token) is a server error.
    Delegate tmpFriends = new Delegate();
    tmpFriends.theHeaders = new ArrayList<>();
    // An unknown token in the AUTH header is what makes the friends server refuse the handshake.
    tmpFriends.theHeaders.add("AUTH unknown");
    NetProtocol tmpFriendsProtocol = new NetProtocol("Friends", "friends.game-server.example", false);
    tmpFriends.theProtocol = tmpFriendsProtocol;
    tmpFriendsProtocol.setDelegate(tmpFriends);
    await(() -> tmpFriends.theErrors.size() == 1);
    assertEquals(252, tmpFriends.theErrors.get(0).theErrorCode);
    // The refusal reaches protocolServerError only; protocolDidHandshake is never called.
    assertEquals(0, tmpFriends.theHandshakes);
    tmpFriendsProtocol.setDelegate(null);

    // A dropped connection is reported, then connected again and usable.
    theProtocol.theTransport.theReader.close();
    // The wait covers both the reported error and the second handshake of the reconnection before
    // a new request is made.
    await(() -> theDelegate.theErrors.size() == 1 && theDelegate.theHandshakes == 2);
    assertFalse(theDelegate.theErrors.get(0).isSuccess());
    assertTrue(request(theDelegate, null, "account/registerGuest").isSuccess());
  }

  @Test
  public void heartbeatKeepsAQuietConnection() throws Exception
  {
    // This moves the main looper clock 45 seconds; the real sleep then gives the socket threads
    // time before the looper is idled again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
    Thread.sleep(200);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, theProtocol.theState);
    assertTrue(theDelegate.theErrors.isEmpty());
    assertTrue(request(theDelegate, null, "account/registerGuest").isSuccess());
  }
}
