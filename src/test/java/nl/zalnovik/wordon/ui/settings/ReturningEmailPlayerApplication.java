package nl.zalnovik.wordon.ui.settings;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;
import nl.zalnovik.wordon.user.authenticators.EmailAuthenticator;

/**
 * The app as it starts for a returning e-mail player: as ReturningPlayerApplication, with the
 * account signed in by e-mail (the system property wordon.returning.email) instead of as a guest.
 */
public class ReturningEmailPlayerApplication extends Application
{
  @Override
  protected void attachBaseContext(Context pBase)
  {
    super.attachBaseContext(pBase);
    theContext = this;
    User tmpUser = User.getInstance();
    tmpUser.theUserInfo = new UserInfo(System.getProperty("wordon.returning.id"), System.getProperty("wordon.returning.name"), "0", "", -1, 0L);
    tmpUser.theAuthenticator = new EmailAuthenticator(System.getProperty("wordon.returning.email"), System.getProperty("wordon.returning.ep"), System.getProperty("wordon.returning.token"));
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
    User.theInstance = null;
  }
}
