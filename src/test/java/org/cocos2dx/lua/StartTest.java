/*
 * Starts the program as the manifest declares it and follows the SDK's startup step by step: the
 * application class, a channel query before any activity, the first permission request, a game
 * login sent before init, the agreement dialog and the init-complete flag. ProgramHost launches,
 * grants, taps and pumps the program until each condition holds.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.meltalix.sdk.YeeKooApplication;
import com.meltalix.sdk.YeeKooSDK;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theProgramStartsFromTheManifestAndTheSdkReportsInitDone() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YeeKooApplication);
        // the channel can be asked before the activity exists; the start still runs the whole init
        assertEquals("yeekoo", YeeKooSDK.getChannelType(RuntimeEnvironment.getApplication()));
        final Activity activity = ProgramHost.launch().get();
        assertSame(activity, AppActivity.instance);

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);

        // the game asks for a login on its own thread before init: the thread goes on, the login follows init
        Thread game = new Thread(new Runnable() {
            public void run() {
                YkSDKUserHelper.Login(41, 42);
            }
        });
        game.start();
        // The join has a timeout: if Login blocked until init, the thread would still be alive
        // after 2 s, and the test fails rather than hangs.
        game.join(2000);
        assertFalse(game.isAlive());
        ProgramHost.grantPermissions(activity);

        // onPermissionGranted hands over to the SDK, whose basic plugin shows the agreement first
        assertTrue(ProgramHost.runUntil(ProgramHost.taps("Agree"), 10000));
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Granting on every poll also answers any permission request made after the
                // agreement.
                ProgramHost.grantPermissions(activity);
                return YkSDKUserHelper.sdkInitComplete;
            }
        }, 10000));

        // the platform plugin of igame/plugin.xml is the channel every SDK call goes to
        assertEquals("yeekoo", CacheManager.requireInstance().getChannelType());
        // 41 is the first argument of the earlier Login, so the login queued before init was
        // answered to that handler.
        assertTrue(ProgramHost.gameGot(41).contains("userName"));
    }
}
