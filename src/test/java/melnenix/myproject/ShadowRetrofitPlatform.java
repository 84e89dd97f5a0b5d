package melnenix.myproject;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: on a phone Retrofit sees the Dalvik VM and answers its callbacks on the main
 * thread; on this JVM it would answer them on OkHttp's threads, where the app's screens can't be
 * touched. This gives Retrofit the phone's main-thread executor (robolectric.properties registers
 * it and has the retrofit2 package instrumented).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        // Each callback is posted to the main looper. It runs only when the looper is turned
        // (Background.settle), never on the OkHttp thread that received the answer.
        return main::post;
    }
}
