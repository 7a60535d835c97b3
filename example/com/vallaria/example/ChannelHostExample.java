/*
 * Runs as a Robolectric JUnit test that drives the channel plug-in from start to finish and
 * reports through standard output rather than assertions. SdkServer starts first and is stopped in
 * finally, so it goes away even when a step throws. After init and again after login, the test
 * pumps the main looper for three seconds. This gives the SDK's requests time to answer before the
 * next step and before the showing fragments are listed.
 */
package com.vallaria.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Looper;

import com.calvira.stub.server.SdkServer;
import com.vallaria.api.ChannelLoginResult;
import com.vallaria.api.IChannelCallback;
import com.vallaria.api.IChannelSdk;
import com.vallaria.mcsdk.constants.ChannelEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the plug-in the way the channel framework does, under Robolectric: the server stand-in,
 * channel "90" looked up in ChannelEnum, the class made by reflection, initApplication, init with a
 * callback that prints each result, then login; prints which SDK dialog shows.
 * Run: mvn -B test -Dtest=ChannelHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelHostExample {

    @Test
    public void start() throws Exception {
        SdkServer server = new SdkServer().start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            // Both permissions are granted up front, so the SDK sees them as already held when it
            // checks.
            shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");

            String className = ChannelEnum.getChannelClassName("90");
            System.out.println("channel 90 -> " + className);
            // The named class must implement IChannelSdk and have an accessible no-argument
            // constructor, or this line throws.
            IChannelSdk sdk = (IChannelSdk) Class.forName(className).getDeclaredConstructor().newInstance();
            sdk.initApplication(app);
            sdk.init(game, new IChannelCallback() {
                public void onInitSuccess() { System.out.println("onInitSuccess"); }
                public void onInitFail(String msg) { System.out.println("onInitFail: " + msg); }
                public void onLoginSuccess(ChannelLoginResult result) { System.out.println("onLoginSuccess: " + result.getChannelData()); }
                public void onLoginFail(String msg) { System.out.println("onLoginFail: " + msg); }
                public void onLogout(boolean fromChannel) { System.out.println("onLogout: " + fromChannel); }
                public void onPaySuccess() { System.out.println("onPaySuccess"); }
                public void onPayFail(String msg) { System.out.println("onPayFail: " + msg); }
                public void onChannelExit() { System.out.println("onChannelExit"); }
            });
            run(3000);
            sdk.login(game);
            run(3000);
            // SDK dialogs are framework DialogFragments added to this Activity's FragmentManager,
            // so any that are showing appear in this list.
            for (Fragment fragment : game.getFragmentManager().getFragments()) {
                System.out.println("showing: " + fragment.getClass().getName());
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the main looper and the SDK's requests run for a while. */
    private static void run(long millis) throws InterruptedException {
        // Time moves in 50 ms steps, so 3000 ms is 60 steps. A length that is not a multiple of 50
        // rounds up: 120 ms runs three steps, which is 150 ms.
        for (long t = 0; t < millis; t += 50) {
            // The simulated clock advances and due main-thread tasks run, while the real sleep
            // below gives worker threads wall time to get their responses.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
