package nl.zalnovik.wordon;

import nl.zalnovik.wordon.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * A job test against the stand-in server: in each test's process the stand-in starts on free ports, with the
 * app's settings pointed at it (AppStartTest.serve), before the test class's own @BeforeClass adds its accounts;
 * it closes after the tests.
 */
public abstract class StandInJobs
{
  protected static StandInServer theServer;

  @BeforeClass
  public static void startStandIn() throws Exception
  {
    theServer = AppStartTest.serve();
  }

  @AfterClass
  public static void stopStandIn() throws Exception
  {
    theServer.close();
  }
}
