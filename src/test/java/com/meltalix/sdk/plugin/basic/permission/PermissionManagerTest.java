/*
 * Drives the SDK's own permission request in a launched program under Robolectric, and follows it
 * to the end of init. The test answers each system request itself, sets the rationale flag that
 * decides which dialog follows a denial, then reads and clicks the dialog the SDK shows. Every
 * request from the SDK must match ASKED in order and carry request code 1. asked finds a new
 * request by object identity, so each call must pass the request that was answered last. The
 * scenario ends only when init completes after a grant.
 */
package com.meltalix.sdk.plugin.basic.permission;

import static org.cocos2dx.lua.ProgramHost.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.cocos2dx.lua.ProgramHost;
import org.cocos2dx.lua.YkSDKUserHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    /**
     * asked compares this array as a list, so the SDK must ask for these three permissions in
     * exactly this order.
     */
    private static final String[] ASKED = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void deniedAskedAgainRefusedForGoodGoesToSettingsAndGrantedEndsInitWithCodeZero() throws Exception {
        final Activity activity = ProgramHost.launch().get();
        ShadowActivity shadow = shadowOf(activity);
        // the app's own request is refused, so the SDK asks for itself once the agreement is agreed
        answer(activity, shadow.getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        // The wait must finish within 10 s, or the test fails here rather than at a later check on
        // a missing request.
        assertTrue(ProgramHost.runUntil(ProgramHost.taps(string("agree_title")), 10000));
        ShadowActivity.PermissionsRequest request = asked(activity, null);

        // denied: the rationale dialog, whose agree asks the system again
        answer(activity, request, PackageManager.PERMISSION_DENIED);
        // This is set after the denial but before the dialog is read. With the flag true for all
        // three permissions, the test expects the path that asks again instead of the forbidden
        // dialog.
        rationale(activity, true);
        assertEquals(string("request_permission_title"), shownMessage());
        ProgramHost.clickText(string("agree_title"));
        request = asked(activity, request);

        // refused for good: the forbidden dialog, whose agree opens the app's settings for 1088
        answer(activity, request, PackageManager.PERMISSION_DENIED);
        // With the flag false, the same agree click must now lead to the forbidden dialog rather
        // than to another system request.
        rationale(activity, false);
        assertEquals(string("request_permission_title"), shownMessage());
        ProgramHost.clickText(string("agree_title"));
        ProgramHost.idle(200);
        // assertSame proves that the first agree asked the system for nothing new while the
        // rationale flag was false.
        assertSame(request, shadow.getLastRequestedPermission());
        // The forbidden message is the title followed by two more lines for the three asked
        // permissions.
        assertEquals(string("request_forbid_permission_title") + "\n電話\n儲存空間", shownMessage());
        ProgramHost.clickText(string("agree_title"));
        ProgramHost.idle(200);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        // The settings screen must be opened for a result under this code, so that the result
        // below comes back to the SDK.
        assertEquals(1088, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), settings.intent.getData());

        // back from settings still refused: asked again; granted: the channel plugin inits, code 0
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        request = asked(activity, request);
        // This is checked before the grant, so the wait that follows proves that init came from
        // the grant and not from an earlier step.
        assertFalse(YkSDKUserHelper.sdkInitComplete);
        answer(activity, request, PackageManager.PERMISSION_GRANTED);
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return YkSDKUserHelper.sdkInitComplete;
            }
        }, 10000));
    }

    /** Waits for a new system request from the SDK (code 1) for its three permissions. */
    private static ShadowActivity.PermissionsRequest asked(final Activity activity, final ShadowActivity.PermissionsRequest before) throws Exception {
        // The request is matched by identity, not by content: a new PermissionsRequest object
        // means the SDK asked again even when its permissions are the same. Passing null accepts
        // the first request made.
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).getLastRequestedPermission() != before;
            }
        }, 10000));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(ASKED), Arrays.asList(request.requestedPermissions));
        return request;
    }

    private static void answer(Activity activity, ShadowActivity.PermissionsRequest request, int result) throws Exception {
        ProgramHost.answerPermissions(activity, request, result);
        // The 300 ms idle lets the SDK react to the answer before the caller checks the next
        // dialog or request.
        ProgramHost.idle(300);
    }

    private static void rationale(Activity activity, boolean show) {
        for (String permission : ASKED) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
        }
    }

    /** Waits until the newest alert dialog shows (the SDK answers on its own thread first), then reads its message. */
    private static String shownMessage() throws Exception {
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing();
            }
        }, 10000));
        // The latest dialog is read again after the wait, because that dialog is the one proved to
        // be showing.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
