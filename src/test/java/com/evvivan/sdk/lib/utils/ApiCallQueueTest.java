package com.evvivan.sdk.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiCallQueueTest {

    static final List<String> seen = new ArrayList<>();

    static class Target {
        void onResume(String who) {
            seen.add(who);
        }
    }

    @Test
    public void queuedCallsReplayOnTheMainThreadOnceFlushed() {
        Target target = new Target();
        ApiCallQueue queue = ApiCallQueue.getInstance();
        queue.enqueueCall(Target.class, target, "onResume", new Class[]{String.class}, new Object[]{"a"});
        queue.enqueueCall(Target.class, target, "onResume", new Class[]{String.class}, new Object[]{"b"});

        queue.flush();
        assertEquals(0, seen.size());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, seen.size());
        assertEquals("a", seen.get(0));
        assertFalse(queue.containsCall(Target.class, target, "onResume", new Class[]{String.class}));
    }
}
