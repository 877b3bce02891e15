/*
 * Checks the rewarded-video path from the game's side against the TopOn stub. It registers handler
 * FN, starts the program, shows one ad, then shows another whose reload fails. Every check reads
 * the states the Lua bridge logged for FN, which states() collects in order and waitStates awaits
 * as a whole list while ProgramHost pumps the program.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    private static final int FN = 41;

    @Test
    public void theGameHearsLoadShowAndAFailedLoad() throws Exception {
        YkSDKAdHelper.SetAdsStateCallback(FN);
        ProgramHost.start();
        assertTrue(waitStates("0"));

        assertTrue(ready());
        YkSDKAdHelper.ShowVideoAds();
        // right after the ad's show, before its events (and the reload they start) run
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && !ShadowLog.getLogsForTag("TopOn").toString().contains("show YOUR_PLACEMENT_ID"); ) {
            // This runs one task at a time rather than idling, because idling would also run the
            // posted play events and reloads and make the ad ready again before the check below.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(ready());
        // the reward and the close each reload at once
        assertTrue(waitStates("0", "2", "3", "6", "5", "0", "0"));
        assertTrue(ready());

        // The stub clears this hook on first use, so only the first of the two reloads after this
        // show fails: the list ends in 1 for it and 0 for the other.
        ATRewardVideoAd.failNextLoad("4001");
        YkSDKAdHelper.ShowVideoAds();
        assertTrue(waitStates("0", "2", "3", "6", "5", "0", "0", "2", "3", "6", "5", "1", "0"));
        assertTrue(ShadowLog.getLogsForTag("LuaBridge").toString().contains("{\"State\":1,\"Msg\":\"4001\"}"));
    }

    /** Asks like the game; the answer waits for the SDK's api thread, not for the main looper. */
    private static boolean ready() throws Exception {
        ExecutorService game = Executors.newSingleThreadExecutor();
        Future<Boolean> answer = game.submit(new Callable<Boolean>() {
            public Boolean call() {
                return YkSDKAdHelper.VideoAdsIsReady();
            }
        });
        game.shutdown();
        // The timeout turns a hang into a TimeoutException. shutdown lets the single thread end
        // after its one task.
        return answer.get(5, TimeUnit.SECONDS);
    }

    private static boolean waitStates(final String... expected) throws Exception {
        final List<String> want = java.util.Arrays.asList(expected);
        // The whole list must match, so a missing or extra state keeps it polling. On timeout,
        // fail() asserts equality so that both lists are printed.
        return ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return want.equals(states());
            }
        }, 5000) || fail(want);
    }

    private static boolean fail(List<String> want) {
        assertEquals(want, states());
        return false;
    }

    private static List<String> states() {
        List<String> states = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LuaBridge")) {
            // Only calls to handler FN count: a message containing (41, {"State":6 adds "6". The
            // list runs over the whole test, which is why each expected list repeats the earlier
            // states.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\(" + FN + ", \\{\"State\":(\\d+)").matcher(item.msg);
            if (m.find()) {
                states.add(m.group(1));
            }
        }
        return states;
    }
}
