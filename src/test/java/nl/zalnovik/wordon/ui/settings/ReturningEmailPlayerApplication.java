package nl.zalnovik.wordon.ui.settings;

import nl.zalnovik.wordon.ReturningPlayerApplication;
import nl.zalnovik.wordon.user.authenticators.Authenticator;
import nl.zalnovik.wordon.user.authenticators.EmailAuthenticator;

/**
 * The app as it starts for a returning e-mail player: as ReturningPlayerApplication, with the
 * account signed in by e-mail (the system property wordon.returning.email) instead of as a guest.
 */
public class ReturningEmailPlayerApplication extends ReturningPlayerApplication
{
  @Override
  protected Authenticator authenticator(String pId)
  {
    return new EmailAuthenticator(System.getProperty("wordon.returning.email"), System.getProperty("wordon.returning.ep"), System.getProperty("wordon.returning.token"));
  }
}
