package nl.zalnovik.wordon.ui.welcome;

import android.content.Context;

import nl.zalnovik.wordon.ReturningPlayerApplication;
import nl.zalnovik.wordon.storage.DatabaseManager;

/**
 * The app of a returning player as a device holds it after two earlier launches, the first a day and
 * a half ago: this start is the third.
 */
public class RatingDueApplication extends ReturningPlayerApplication
{
  @Override
  protected void attachBaseContext(Context pBase)
  {
    super.attachBaseContext(pBase);
    DatabaseManager.getInstance().appInsertOrUpdate("installDate", Long.toString(System.currentTimeMillis() - 36 * 3600 * 1000L));
    DatabaseManager.getInstance().appInsertOrUpdate("launchCounter", "2");
  }
}
