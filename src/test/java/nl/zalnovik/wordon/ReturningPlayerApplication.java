package nl.zalnovik.wordon;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;
import nl.zalnovik.wordon.user.authenticators.Authenticator;
import nl.zalnovik.wordon.user.authenticators.GuestAuthenticator;

/**
 * The app as it starts for a returning player: before it starts, a guest user is stored the way the app
 * stores one (User.store), as a session before this one left it: the account that the system properties
 * wordon.returning.id, .name, .ep and .token name, which the stand-in server holds (AppStartTest.returning).
 */
public class ReturningPlayerApplication extends Application
{
  @Override
  protected void attachBaseContext(Context pBase)
  {
    super.attachBaseContext(pBase);
    theContext = this;
    User tmpUser = User.getInstance();
    String tmpId = System.getProperty("wordon.returning.id");
    tmpUser.theUserInfo = new UserInfo(tmpId, System.getProperty("wordon.returning.name"), "0", "", -1, 0L);
    tmpUser.theAuthenticator = authenticator(tmpId);
    tmpUser.store();
    // The store runs on the serial background executor: wait until it is written.
    CountDownLatch tmpWritten = new CountDownLatch(1);
    AsyncTask.execute(tmpWritten::countDown);
    try
    {
      tmpWritten.await(60, TimeUnit.SECONDS);
    }
    catch(InterruptedException e)
    {
      throw new IllegalStateException(e);
    }
    // The app's start loads the user afresh from the database; the connection this one opened closes.
    ((RemoteUser) tmpUser.theRemoteUser).theProtocol.setDelegate(null);
    User.theInstance = null;
  }

  /** How the stored session signs in: as a guest. */
  protected Authenticator authenticator(String pId)
  {
    return new GuestAuthenticator(pId, System.getProperty("wordon.returning.ep"), System.getProperty("wordon.returning.token"));
  }
}
