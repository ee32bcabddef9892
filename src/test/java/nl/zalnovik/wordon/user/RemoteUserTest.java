package nl.zalnovik.wordon.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import nl.zalnovik.wordon.Settings;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.standin.StandInServer;
import nl.zalnovik.wordon.storage.DatabaseManager;
import nl.zalnovik.wordon.user.authenticators.Authenticator;
import nl.zalnovik.wordon.user.authenticators.GuestAuthenticator;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * A guest account through the app's own session classes (started by the app's Application) against
 * the stand-in server: registered, stored, and after a fresh start resumed by its stored token.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RemoteUserTest
{
  private static StandInServer theServer;

  @BeforeClass
  public static void startServer() throws Exception
  {
    theServer = new StandInServer(0, 0);
    System.setProperty("wordon.server.host", "127.0.0.1");
    System.setProperty("wordon.server.portGame", String.valueOf(theServer.theGameSocket.getLocalPort()));
    System.setProperty("wordon.server.portFriends", String.valueOf(theServer.theFriendsSocket.getLocalPort()));
    // Settings may already be loaded in this sandbox by an earlier test class.
    Settings.theServerPortGame = theServer.theGameSocket.getLocalPort();
    Settings.theServerPortFriends = theServer.theFriendsSocket.getLocalPort();
  }

  @AfterClass
  public static void stopServer() throws Exception
  {
    theServer.close();
  }

  private static void await(BooleanSupplier pCondition) throws InterruptedException
  {
    for(int i = 0; i < 1000 && !pCondition.getAsBoolean(); i++)
    {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(pCondition.getAsBoolean());
  }

  @Test
  public void guestIsRegisteredThenResumedByItsStoredToken() throws Exception
  {
    // The app in the foreground, as its first ON_RESUME leaves it.
    nl.zalnovik.wordon.Application.theIsSuspended = false;
    // The process's User may come from an earlier test's start: begin with one made now.
    if(User.theInstance != null) User.theInstance.getRemoteUser().theProtocol.setDelegate(null);
    User.theInstance = null;
    User tmpUser = User.getInstance();
    ArrayList<Response> tmpResponses = new ArrayList<>();
    tmpUser.getRemoteUser().register(new GuestAuthenticator(), "", tmpResponses::add);
    await(() -> tmpUser.getRemoteUser().isAuthenticated());
    assertTrue(tmpResponses.get(0).isSuccess());
    GuestAuthenticator tmpGuest = (GuestAuthenticator) tmpUser.getAuthenticator();
    assertFalse(tmpGuest.theAuthToken.isEmpty());

    // A fresh start: the session's connection ends; a new User reads the stored user back as the
    // Application does, and its first handshake resumes by the stored token.
    tmpUser.getRemoteUser().theProtocol.setDelegate(null);
    User.theInstance = null;
    JSONObject tmpStored = new JSONObject(DatabaseManager.getInstance().userGet("user"));
    User tmpRestarted = User.getInstance();
    tmpRestarted.theUserInfo = UserInfo.unserialize(tmpStored.getString("inf"));
    tmpRestarted.theAuthenticator = Authenticator.create(tmpStored.getString("auth"));
    await(() -> tmpRestarted.getRemoteUser().isAuthenticated());
    assertEquals(tmpGuest.theUserId, ((GuestAuthenticator) tmpRestarted.getAuthenticator()).theUserId);

    // The resumed session answers the app's requests.
    tmpRestarted.getRemoteUser().sendRequest(new Request(new HashMap<>(), "game/overview"), tmpResponses::add);
    await(() -> tmpResponses.size() == 2);
    assertTrue(tmpResponses.get(1).isSuccess());
  }
}
