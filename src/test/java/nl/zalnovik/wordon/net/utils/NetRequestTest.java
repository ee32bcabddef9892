/*
 * Starts a JDK HttpServer on a free local port with two contexts. The first records a request's
 * method, query and body and answers with a fixed JSON body. The second answers 404 with no body.
 * NetRequest is driven against both. await polls the result array while idling the main looper,
 * then checks that the callback ran on the main looper. The fields hold what the handler saw so
 * the tests can assert on them after the response arrives.
 */
package nl.zalnovik.wordon.net.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's HTTP requests (billing tasks, dictionary downloads) against a local HTTP server: a POST
 * sends its fields as a form body and the answer reaches the callback on the main thread; an error
 * status is a failed response without data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetRequestTest
{
  private HttpServer theServer;
  private String theMethod;
  private String theBody;
  private String theQuery;

  @Before
  public void setUp() throws Exception
  {
    // Port 0 lets the system pick a free port; url reads the bound port back from getAddress.
    theServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    theServer.createContext("/buy/android", pExchange -> {
      theMethod = pExchange.getRequestMethod();
      theQuery = pExchange.getRequestURI().getRawQuery();
      // The request body is read in full before the response headers are sent.
      theBody = new String(pExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      byte[] tmpAnswer = "{\"result\":\":)\"}".getBytes(StandardCharsets.UTF_8);
      pExchange.sendResponseHeaders(200, tmpAnswer.length);
      pExchange.getResponseBody().write(tmpAnswer);
      pExchange.close();
    });
    theServer.createContext("/missing", pExchange -> {
      // A length of -1 tells HttpExchange that no response body follows.
      pExchange.sendResponseHeaders(404, -1);
      pExchange.close();
    });
    theServer.start();
  }

  @After
  public void tearDown()
  {
    theServer.stop(0);
  }

  private String url(String pPath)
  {
    return "http://127.0.0.1:" + theServer.getAddress().getPort() + pPath;
  }

  private NetResponse await(NetResponse[] pResult, boolean[] pOnMain) throws InterruptedException
  {
    // 500 rounds of 10 ms gives about five seconds for the response to arrive.
    for(int i = 0; i < 500 && pResult[0] == null; i++)
    {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // This is checked even after a timeout: if the callback never ran, the flag is still false and
    // the test fails here.
    assertTrue(pOnMain[0]);
    return pResult[0];
  }

  @Test
  public void postSendsTheFieldsAsFormBody() throws InterruptedException
  {
    HashMap<String, String> tmpFields = new HashMap<>();
    tmpFields.put("tkn", "t 1&2");
    NetResponse[] tmpResult = new NetResponse[1];
    boolean[] tmpOnMain = new boolean[1];
    new NetRequest(url("/buy/android"), 1, tmpFields, pResponse -> {
      tmpOnMain[0] = Looper.myLooper() == Looper.getMainLooper();
      tmpResult[0] = pResponse;
    }).execute();

    NetResponse tmpResponse = await(tmpResult, tmpOnMain);
    assertTrue(tmpResponse.success);
    assertEquals("{\"result\":\":)\"}", new String(tmpResponse.data, StandardCharsets.UTF_8));
    assertEquals("POST", theMethod);
    // The field is form-encoded with a space as %20 and & as %26, so "t 1&2" becomes
    // tkn=t%201%262.
    assertEquals("tkn=t%201%262", theBody);
    // The fields travel only in the body, never in the URL query.
    assertNull(theQuery);
  }

  @Test
  public void errorStatusIsAFailedResponse() throws InterruptedException
  {
    NetResponse[] tmpResult = new NetResponse[1];
    boolean[] tmpOnMain = new boolean[1];
    // This constructor takes no fields.
    new NetRequest(url("/missing"), pResponse -> {
      tmpOnMain[0] = Looper.myLooper() == Looper.getMainLooper();
      tmpResult[0] = pResponse;
    }).execute();

    NetResponse tmpResponse = await(tmpResult, tmpOnMain);
    assertFalse(tmpResponse.success);
    // A 404 gives success false and leaves data null, even though the status line was received.
    assertNull(tmpResponse.data);
  }
}
