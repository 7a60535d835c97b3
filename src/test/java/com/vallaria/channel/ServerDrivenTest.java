/*
 * Tests the features the server turns on through its config or drives through its answers: log
 * feedback, the minors' time limit, the heartbeat, queued tracking events and the forced update.
 * Each switch is put into server.config before the SDK starts, since init is when the config is
 * fetched. Time-based jobs are moved forward by idling Robolectric's main looper rather than by
 * waiting.
 */
package com.vallaria.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.calvira.sdk.SdkTestBase;
import com.calvira.sdk.dialog.HomeDialog;
import com.calvira.sdk.dialog.afterlogin.ImmaturityTipsDialog;
import com.calvira.sdk.dialog.beforelogin.ProblemFeedbackDialog;
import com.calvira.sdk.dialog.beforelogin.UserCustomDialog;
import com.calvira.sdk.dialog.beforelogin.UserHelpPowerDialog;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.QuestionHttpRequest;
import com.calvira.stub.server.SdkServer;
import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.JsonObject;
import com.vallaria.bean.PayParam;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

/** Feedback, anti-addiction, tracking and the forced update: the jobs the server's answers and config drive. */
public class ServerDrivenTest extends SdkTestBase {

    /**
     * HumeSDK's channel is static, so a channel set by one test is cleared here before the next.
     */
    @After
    public void noPackagedChannel() {
        HumeSDK.setChannel(null);
    }

    @Test
    public void aQuestionGoesUpWithTheLogFileAndTheReplyShows() throws Exception {
        // The switch has to be in the config before startSdk fetches it.
        server.config.put("mobileFeedbackWriteLogStatus", "100");
        startSdk();
        sdk.login(activity);
        await(() -> showing(HomeDialog.class) != null);
        click(showing(HomeDialog.class), "view_content");
        await(() -> showing(UserHelpPowerDialog.class) != null);
        click(showing(UserHelpPowerDialog.class), "feedback_question");
        await(() -> showing(ProblemFeedbackDialog.class) != null);
        ProblemFeedbackDialog feedback = showing(ProblemFeedbackDialog.class);
        ((TextView) view(feedback, "et_problem_feedback")).setText("账号登陆");
        // The problem type is set straight on the view, while the remark is typed.
        type(feedback, "et_problem_remark", "登录后黑屏");
        click(feedback, "btn_log_problem_feedback");
        await(() -> "日志反馈成功".equals(toastText()));
        Map<String, String> upload = server.feedbacks.get(0);
        assertEquals("登录后黑屏", upload.get("feedbackQuestion"));
        // The upload carries the log file's contents, which must include "[7001]".
        assertTrue(upload.get("file").contains("[7001]"));
        // today's log is the one still being written: it keeps its name
        Thread.sleep(300);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertFalse(new File(QuestionHttpRequest.getNewLogFilePath(today)).exists());
    }

    @Test
    public void aMinorsTimeRunsOutAndTheTipEndsTheGame() {
        // The account is marked not adult, and the server allows it two minutes a day.
        server.addAccount("minor001", null, "secret77").adult = false;
        server.minorMinutesPerDay = 2;
        loginWithAccount("minor001", "secret77");
        // One online minute is counted after login; with a two-minute limit no tip is due yet.
        await(() -> server.account("minor001").onlineMinutes == 1);
        assertNull(showing(ImmaturityTipsDialog.class));
        // Idling the main looper one minute brings the count to two, the limit, and the tip
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        await(() -> showing(ImmaturityTipsDialog.class) != null);
        assertEquals("您今日的游戏时间已用完，请明天再来", ((TextView) view(showing(ImmaturityTipsDialog.class), "tv_message")).getText().toString());
        // Confirming tries to end the game and leaves no user logged in.
        assertTrue(exitAttempted(() -> click(showing(ImmaturityTipsDialog.class), "btn_confirm")));
        assertNull(UserManager.getUserInfo());
    }

    @Test
    public void theHeartbeatBeatsOnlyInTheForeground() {
        SdkServer.Account account = server.addAccount("beater01", null, "secret77");
        loginWithAccount("beater01", "secret77");
        // One beat arrives after login.
        await(() -> account.heartbeats == 1);
        game.pause().stop();
        // Two minutes in the background must bring no new beat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        await(() -> true);
        assertEquals(1, account.heartbeats);
        game.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Back in the foreground, one minute of looper time is enough for the second beat.
        await(() -> account.heartbeats == 2);
    }

    /**
     * Counts rows waiting in the tracking database, opened read-only; try-with-resources closes
     * both the database and the cursor.
     */
    private int queuedEvents() {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("calvira_tracking.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("select count(*) from tracking_record", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private boolean received(String event) {
        // Holds the list's own monitor for the whole scan, so code locking it the same way cannot
        // change it midway.
        synchronized (server.trackingEvents) {
            for (JsonObject e : server.trackingEvents) {
                if (event.equals(e.get("what").getAsString())) return true;
            }
        }
        return false;
    }

    @Test
    public void trackingEventsQueueUntilTheServerTakesThem() throws Exception {
        // A packaged channel and the tracking switch are both set before login.
        HumeSDK.setChannel("demo");
        server.config.put("trackingcloudStatus", "100");
        server.addAccount("tracked1", null, "secret77");
        loginWithAccount("tracked1", "secret77");
        // install, startup and loggedin must all reach the server, and the local queue must be
        // empty, before the server is stopped.
        await(() -> received("install") && received("startup") && received("loggedin") && queuedEvents() == 0);

        server.stop();
        // an order without a product is refused, but its submission is tracked first
        sdk.pay(activity, sdk.createOrderParam(new PayParam(600, "", "勇者", "r1", "s1", "一区")));
        // With the server down, the order event stays queued as one row.
        await(() -> queuedEvents() == 1);
        // The new server replaces the field, so received() now reads the new server's events.
        server = new SdkServer().start();
        // unlocking the screen restarts the tracking heartbeat, which re-sends what is queued
        app.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_USER_PRESENT));
        // The order arrives at the new server and the queue empties.
        await(() -> received("order") && queuedEvents() == 0);
    }

    @Test
    public void aForcedUpdateShowsTheUpdateDialog() {
        server.config.put("sdkVersionStatus", "100");
        // The update address is the agreement address with "agreement" replaced by "update", so it
        // points at the same test server.
        server.config.put("sdkVersionUrl", server.config.get("agreementStatusUrl").replace("agreement", "update"));
        startSdk();
        await(() -> showing(UserCustomDialog.class) != null);
        UserCustomDialog first = showing(UserCustomDialog.class);
        DialogManager.getInstance().showUserCustomDialog(activity);
        // Showing the dialog again replaces the first one, which is then no longer added.
        await(() -> !first.isAdded() && showing(UserCustomDialog.class) != null);
        // Tapping no still tries to end the game, and the activity started next views the update
        // address.
        assertTrue(exitAttempted(() -> click(showing(UserCustomDialog.class), "no")));
        assertEquals(server.config.get("sdkVersionUrl"), shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(results.isEmpty());
    }
}
