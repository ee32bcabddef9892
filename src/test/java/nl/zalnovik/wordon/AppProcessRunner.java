package nl.zalnovik.wordon;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a process of its own, as Android starts the app: a sandbox with fresh classes, so the
 * app's process-wide state (its singletons, Picasso's, Lingver's, the process lifecycle) starts empty and
 * Application.onCreate runs once per process, as it must.
 */
public class AppProcessRunner extends RobolectricTestRunner
{
  public AppProcessRunner(Class<?> pTestClass) throws InitializationError
  {
    super(pTestClass);
  }

  @Override
  protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod pMethod)
  {
    // A configuration that differs by the test's name keys a sandbox of its own.
    return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(pMethod))
        .doNotAcquireClass("process." + pMethod.getDeclaringClass().getName() + "." + pMethod.getName()).build();
  }
}
