/*
 * The base for end-to-end SDK tests under Robolectric. Before each test, a local SdkServer starts,
 * the channel SDK class for id "90" is built by reflection, initApplication runs on the
 * application, and a game Activity is built. After each test, the in-memory session is logged out
 * and the server stops. Helpers grant permissions, find SDK dialogs by fragment tag, type into and
 * click views by their id names, and wait for conditions by running the main looper. Every
 * callback becomes a string in results, such as "initSuccess" and then "loginSuccess:…", so tests
 * assert on both order and content.
 */
package com.calvira.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calvira.sdk.dialog.HomeDialog;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.dialog.beforelogin.NormalUserLoginDialog;
import com.calvira.stub.server.SdkServer;
import com.vallaria.api.ChannelLoginResult;
import com.vallaria.api.IChannelCallback;
import com.vallaria.api.IChannelSdk;
import com.vallaria.mcsdk.constants.ChannelEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The host's part, as the channel framework plays it: a game Activity, LingJieSdk made by
 * reflection from ChannelEnum, and a callback that records each result; the server stand-in on
 * this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected SdkServer server;
    protected Application app;
    protected ActivityController<Activity> game;
    protected Activity activity;
    protected IChannelSdk sdk;
    /**
     * A concurrent list, because callbacks may be added from SDK threads while await reads it on
     * the test thread.
     */
    protected final List<String> results = new CopyOnWriteArrayList<>();

    protected final IChannelCallback callback = new IChannelCallback() {
        public void onInitSuccess() { results.add("initSuccess"); }
        public void onInitFail(String msg) { results.add("initFail:" + msg); }
        // The channel data text is kept in the entry, so tests can match the token and userNo
        // inside it.
        public void onLoginSuccess(ChannelLoginResult result) { results.add("loginSuccess:" + result.getChannelData()); }
        public void onLoginFail(String msg) { results.add("loginFail:" + msg); }
        public void onLogout(boolean fromChannel) { results.add("logout:" + fromChannel); }
        public void onPaySuccess() { results.add("paySuccess"); }
        public void onPayFail(String msg) { results.add("payFail:" + msg); }
        public void onChannelExit() { results.add("exit"); }
    };

    @Before
    public void startHostAndServer() throws Exception {
        // The server is started first, because the SDK's init and login requests go to it.
        server = new SdkServer().start();
        app = RuntimeEnvironment.getApplication();
        // External storage reports as mounted, so code that checks the storage state finds it
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The class name comes from ChannelEnum's entry for "90", and it needs a public
        // no-argument constructor.
        sdk = (IChannelSdk) Class.forName(ChannelEnum.getChannelClassName("90")).getDeclaredConstructor().newInstance();
        // the game's Application.onCreate, then its Activity
        sdk.initApplication(app);
        // setup takes the Activity through create, start and resume, so it is in front before init
        // is called.
        game = Robolectric.buildActivity(Activity.class).setup();
        activity = game.get();
    }

    /** Each test is a new start of the game: the session that the SDK keeps in memory ends with it. */
    @After
    public void stopServer() {
        // UserManager keeps the session in static state that outlives the test, so without this
        // the next test in the same JVM would start logged in.
        UserManager.logout();
        server.stop();
    }

    /** init with the permissions granted, until the SDK reports. */
    protected void startSdk() {
        // The permissions are granted before init, so the SDK's permission check passes with no
        // request shown.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        sdk.init(activity, callback);
        // This waits only for the first callback, success or failure, and callers then check which
        // one it was.
        await(() -> !results.isEmpty());
    }

    /** Starts the SDK and logs a stored account in through the account login dialog. */
    protected void loginWithAccount(String name, String password) {
        startSdk();
        sdk.login(activity);
        await(() -> showing(HomeDialog.class) != null);
        click(showing(HomeDialog.class), "ll_account_login");
        await(() -> showing(NormalUserLoginDialog.class) != null);
        NormalUserLoginDialog login = showing(NormalUserLoginDialog.class);
        type(login, "et_account", name);
        type(login, "et_password", password);
        // The agreement box has to be ticked before the login button is pressed.
        click(login, "cb_select_agreement");
        click(login, "btn_login");
        // Two entries means the init result plus the login result, which assumes results was empty
        // when this started.
        await(() -> results.size() == 2);
    }

    /** Runs the action with System.exit blocked; true when the SDK tried to end the process. */
    @SuppressWarnings("removal")
    protected boolean exitAttempted(Runnable action) {
        // The current manager is kept so the finally block can put it back, even if the action
        // throws something else.
        SecurityManager previous = System.getSecurityManager();
        boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The flag is a one-element array because the anonymous class can only write
                // through an effectively final reference.
                exited[0] = true;
                // Throwing here makes System.exit fail in the SDK's code, so the process lives on;
                // the flag is set even if the SDK catches the exception itself.
                throw new SecurityException("exit blocked in the test");
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
            // the SDK's System.exit, stopped
        } finally {
            System.setSecurityManager(previous);
        }
        return exited[0];
    }

    /** Runs the main looper, its clock going as the real one, and lets the worker threads answer, until the condition holds. */
    protected void await(BooleanSupplier condition) {
        // The limit is 15 s of wall-clock time. Each round moves the looper clock 50 ms, so
        // delayed tasks run as time passes, then sleeps 10 ms so worker threads can post their
        // answers; a 3-second delay takes about 60 rounds.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The message includes the callbacks seen so far, to show where the flow stopped.
        fail("timed out; results so far: " + results);
    }

    /** A view of a showing dialog, found by its id's name. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V view(DialogFragment dialog, String id) {
        // The id is looked up by its resource name at run time, so tests need no R fields for SDK
        // views.
        return (V) dialog.getDialog().findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    protected void type(DialogFragment dialog, String id, String text) {
        ((EditText) view(dialog, id)).setText(text);
    }

    protected void click(DialogFragment dialog, String id) {
        view(dialog, id).performClick();
        // idle runs the tasks the click posted to the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The back key, pressed and let go on a showing dialog. */
    protected void pressBack(DialogFragment dialog) {
        // Both down and up are sent, because a Dialog acts on the back key when it is released
        // after a tracked press.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, the SDK's own toast layout included. */
    protected String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        View custom = toast == null ? null : toast.getView();
        // SDK toasts may use a custom layout with the message in pay_toast_message_tv; without
        // that view, the plain toast text is used.
        TextView text = custom == null ? null : custom.findViewById(app.getResources().getIdentifier("pay_toast_message_tv", "id", app.getPackageName()));
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The SDK dialog of that class that is showing on the game's Activity, or null. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T showing(Class<T> type) {
        // SDK dialogs are added with their class's simple name as the tag, and a found fragment
        // that is no longer added counts as not showing.
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(type.getSimpleName());
        return fragment != null && fragment.isAdded() ? (T) fragment : null;
    }
}
