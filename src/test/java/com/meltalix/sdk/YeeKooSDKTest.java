/*
 * Robolectric test of the SDK's start-up and exit path in the hosted game activity. It launches
 * the activity, adds its own plugin to the manager's live list, and sends back-press,
 * configuration and permission-result calls before the SDK has initialised. After the app's
 * permissions are granted, it waits until the plugin and the permission callback see those calls
 * replayed. It then recreates the activity and drives the exit dialog: cancel only logs, and
 * confirm kills the process after 100 ms. Because work happens on other threads, the test polls
 * against deadlines.
 */
package com.meltalix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.evvivan.sdk.lib.permissionutil.PermissionCallback;
import com.evvivan.sdk.lib.permissionutil.PermissionHelper;
import com.evvivan.sdk.plugin.BasePlugin;
import com.evvivan.sdk.plugin.PluginManager;
import com.evvivan.sdk.plugin.interfaces.OnBackPressedListener;
import com.evvivan.sdk.plugin.interfaces.OnConfigurationChangedListener;
import com.evvivan.sdk.plugin.interfaces.OnCreatelistener;
import com.meltalix.sdk.plugin.yeekoo.YeekooPlugin;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.cocos2dx.lua.LoongcheerSAActivity;
import org.cocos2dx.lua.ProgramHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class YeeKooSDKTest {

    /** Listens to the two lifecycle calls no shipped plugin takes, and to onCreate. */
    static class LifecyclePlugin extends BasePlugin implements OnBackPressedListener, OnConfigurationChangedListener, OnCreatelistener {
        /**
         * Volatile because these are written by callbacks that may run on another thread while
         * runUntil polls them.
         */
        volatile boolean backPressed;
        volatile Configuration config;
        volatile Activity created;

        public void onCreate(Activity activity, Bundle savedInstanceState) {
            created = activity;
        }

        protected void onInitialize(Context context) {
        }

        public void onBackPressed() {
            backPressed = true;
        }

        public void onConfigurationChanged(Configuration newConfig) {
            config = newConfig;
        }
    }

    /** Where the basic plugin's PermissionHelper hands a permission result. */
    static class Answers implements PermissionCallback {
        /**
         * Holds the last denial as requestCode:permissions, for example
         * 42:[android.permission.CAMERA].
         */
        volatile String denied;

        public void onGranted(int requestCode) {
        }

        public void onRationaleNeeded(int requestCode, ArrayList<String> permissions) {
        }

        public void onDenied(int requestCode, ArrayList<String> permissions) {
            denied = requestCode + ":" + permissions;
        }
    }

    @Test
    public void lifecycleCallsBeforeInitAreReplayedAndTheExitDialogAnswersFourOrFive() throws Exception {
        ActivityController<LoongcheerSAActivity> controller = ProgramHost.launch();
        final LoongcheerSAActivity activity = controller.get();
        Application app = RuntimeEnvironment.getApplication();
        final LifecyclePlugin plugin = new LifecyclePlugin();
        // Added straight to the list the manager serves, so the SDK's dispatch reaches it like a
        // shipped plugin.
        PluginManager.getInstance((Context) null).getPlugins().add(plugin);
        final Answers answers = new Answers();
        // READ_PHONE_STATE is granted first, and the request with code 7 registers answers with
        // PermissionHelper; the assertion below shows that the later result with code 42 is
        // delivered to it as well.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionHelper.request(activity, 7, new ArrayList<>(Collections.singletonList(Manifest.permission.READ_PHONE_STATE)), answers);

        // the SDK is not initialised until the app's own permission request is answered
        assertFalse(BaseSdk.hasInit);
        Configuration config = new Configuration();
        // These three calls arrive before init, and the check after 200 ms of idling shows that
        // none has been delivered yet.
        YeeKooSDK.onBackPressed();
        YeeKooSDK.onConfigurationChanged(config);
        activity.onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        ProgramHost.idle(200);
        assertFalse(plugin.backPressed);

        // Granting the app's permissions lets init finish, and the wait allows up to 10 s for all
        // three held calls to arrive.
        ProgramHost.grantPermissions(activity);
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return plugin.backPressed && plugin.config != null && answers.denied != null;
            }
        }, 10000));
        assertTrue(BaseSdk.hasInit);
        // The replayed call carries the same Configuration object that was passed before init.
        assertSame(config, plugin.config);
        assertEquals("42:[" + Manifest.permission.CAMERA + "]", answers.denied);

        // an activity recreated in the same process hands itself to the SDK's plugins again
        final Activity again = controller.recreate().get();
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return plugin.created == again;
            }
        }, 5000));

        // cancel hands 5 to the game's listener, which only logs it
        click(showExitView(), AlertDialog.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("User cancel exit."), ProgramHost.messages("YKSDK"));

        // confirm hands 4, and the game ends its process on the main thread 100 ms later
        click(showExitView(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The kill is scheduled, not immediate: it has not happened until the main looper advances
        // 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Confirming adds no log line, so the cancel message is still the only one.
        assertEquals(1, ProgramHost.messages("YKSDK").size());
    }

    /**
     * Remembers the current dialog so that it waits for a new one rather than one left from an
     * earlier call, then checks that the message is the plugin's exit_confirm string.
     */
    private static AlertDialog showExitView() throws Exception {
        final Object before = ShadowDialog.getLatestDialog();
        LoongcheerSAActivity.ShowExitView();
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing();
            }
        }, 5000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(YeekooPlugin.getInstance().getString("exit_confirm"), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** The exit dialog belongs to the SDK's api thread, which runs the button's listener and closes it. */
    private static void click(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        // Polls every 10 ms for up to 5 s for the other thread to close the dialog; a dialog still
        // open after that fails the test.
        long end = System.currentTimeMillis() + 5000;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertFalse(dialog.isShowing());
    }
}
