package melnenix.myproject;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubs.webservice.WebServiceStandIn;

/**
 * The runner for the app's tests and the host launcher: Robolectric, with the app's
 * DefaultHttpClient taken from httpclient 4.5 (android-all's few org.apache.http classes clash
 * with it), and the web service stand-in started before the first test (before Robolectric
 * installs Conscrypt; see WebServiceStandIn).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            WebServiceStandIn.start();
        } catch (Exception e) {
            // A failed start becomes an InitializationError, so the whole class is reported as
            // unable to start rather than each test failing on its first request.
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("stubs.webservice.")
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        // Every test then goes through HostLifecycle.beforeTest.
        return HostLifecycle.class;
    }

    /**
     * A phone's storage folders stay where they are, while each test gets new ones: FileProvider's
     * roots, cached once per process, are dropped before each test.
     */
    public static class HostLifecycle extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            try {
                // sCache is FileProvider's private static map, so it is read with a null instance.
                // If the field is renamed or removed, every test fails here with
                // IllegalStateException.
                Field cache = FileProvider.class.getDeclaredField("sCache");
                cache.setAccessible(true);
                ((Map<?, ?>) cache.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
