/*
 * Robolectric tests of two tracking parts. MySPUtil must store values of two types under separate
 * keys without one write losing another. The tracking CalviRaWorkHandler must run posted tasks in
 * the order they were posted, all on one thread.
 */
package com.calvira.sdk.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calvira.sdk.tracking.common.CalviRaConst;
import com.calvira.sdk.tracking.sdk.CalviRaWorkHandler;
import com.calvira.sdk.tracking.utils.MySPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The stored tracking values and the work thread that tracking tasks run on. */
@RunWith(RobolectricTestRunner.class)
public class TrackingPartsTest {

    @Test
    public void eachStoredValueKeepsTheOthers() {
        Context context = RuntimeEnvironment.getApplication();
        // All three writes come before any read, so a write that replaced the whole stored set
        // would fail the first two asserts.
        MySPUtil.addString(context, MySPUtil.SP_DEVICE_ID, "device-1");
        MySPUtil.addLong(context, MySPUtil.SP_TRACKING_INTERVAL, 30L);
        MySPUtil.addString(context, MySPUtil.SP_ACCOUNT, "player01");
        assertEquals("device-1", MySPUtil.getString(context, MySPUtil.SP_DEVICE_ID));
        assertEquals(30L, MySPUtil.getLong(context, MySPUtil.SP_TRACKING_INTERVAL));
        assertEquals("player01", MySPUtil.getString(context, MySPUtil.SP_ACCOUNT));
    }

    @Test
    public void tasksRunOneAfterAnotherOnOneThread() throws Exception {
        int tasks = 20;
        List<String> ran = new CopyOnWriteArrayList<>();
        // The latch counts down once per task, and the 5-second await bounds the test if tasks
        // stall.
        CountDownLatch done = new CountDownLatch(tasks);
        CalviRaWorkHandler handler = CalviRaWorkHandler.getInstance(CalviRaConst.BusinessType.Tracking);
        for (int i = 0; i < tasks; i++) {
            final int task = i;
            handler.postRunnableSafely(() -> {
                // Each entry records the task index and thread id, such as "3@27", so order and
                // thread are checked in one comparison.
                ran.add(task + "@" + Thread.currentThread().getId());
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The first task's thread id; every entry i must be exactly i on that thread, so a task
        // run out of order or on another thread fails.
        String thread = ran.get(0).split("@")[1];
        for (int i = 0; i < tasks; i++) {
            assertEquals(i + "@" + thread, ran.get(i));
        }
        // Queued tasks are cleared so none carry into later tests that get the same handler.
        handler.clearTasks();
    }
}
