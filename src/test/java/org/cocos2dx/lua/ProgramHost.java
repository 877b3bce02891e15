/*
 * Brings the game up the way a device and a user would, and gives tests helpers to wait on it and
 * act on it. launch prepares the process (the SDK's server, a resolvable billing service,
 * WorkManager) and runs the launcher activity to resumed. start then loops runUntil, answering
 * permission requests and tapping the agreement until the SDK reports that init is done. The
 * dialog helpers find views by their shown text, newest dialog first, and the log helpers read
 * ShadowLog, through which tests see what reached the game's Lua functions. runUntil and idle move
 * the main looper's clock and sleep briefly each step so the SDK's threads can progress.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.meltalix.sdk.plugin.basic.BasicPlugin;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import sdkserver.SdkServer;

/**
 * The host's part of the program's start, as Android and a user would do it: the SDK's server
 * stand-in runs, Play's billing service is there, WorkManager is initialised (Robolectric runs no
 * content providers), the launcher activity goes through create, start and resume, and the system
 * permission dialogs are answered by granting.
 */
public final class ProgramHost {

    /**
     * The last request answered, compared by identity, so a request still returned by
     * getLastRequestedPermission is not answered twice; it is static, so it persists across calls.
     */
    private static ShadowActivity.PermissionsRequest answered;

    private ProgramHost() {
    }

    /** Prepares the host and starts the launcher activity; returns before the SDK has finished init. */
    public static ActivityController<LoongcheerSAActivity> launch() throws Exception {
        // Logs are echoed to standard output as well as kept for messages and logged.
        ShadowLog.stream = System.out;
        SdkServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo billing = new ResolveInfo();
        billing.serviceInfo = new ServiceInfo();
        billing.serviceInfo.packageName = "com.android.vending";
        billing.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        // Registering a service for the billing bind intent, in the store's package, makes that
        // intent resolvable in the shadow package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), billing);
        // WorkManager has to be initialised by hand because its content-provider initialiser never
        // runs here.
        WorkManager.initialize(app, new Configuration.Builder().build());
        // setup() takes the activity through create, start, postCreate, resume and visible in one
        // call, so the launcher's window exists on return.
        return Robolectric.buildActivity(LoongcheerSAActivity.class).setup();
    }

    /** The whole start: launch, grant what is asked, agree to the agreement, wait for init code 0. */
    public static ActivityController<LoongcheerSAActivity> start() throws Exception {
        ActivityController<LoongcheerSAActivity> controller = launch();
        final Activity activity = controller.get();
        // Each poll answers at most one new permission request and taps Agree if a dialog shows
        // it, in whatever order they appear; the loop ends when sdkInitComplete turns true or
        // after 20 seconds.
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                grantPermissions(activity);
                clickText("Agree");
                return YkSDKUserHelper.sdkInitComplete;
            }
        }, 20000);
        return controller;
    }

    /** Answers the newest system permission request, granting every permission in it; false when none is new. */
    public static boolean grantPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Null means nothing was ever requested; the same object as answered means the latest
        // request has already been dealt with.
        if (request == null || request == answered) {
            return false;
        }
        answerPermissions(activity, request, PackageManager.PERMISSION_GRANTED);
        return true;
    }

    /** Answers a system permission request as the system does: through dispatch, which also ends the pending request. */
    public static void answerPermissions(Activity activity, ShadowActivity.PermissionsRequest request, int result) {
        // Recorded so that later grantPermissions polls skip this request.
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Only a grant is applied app-wide, so later permission checks see it; a denial leaves
            // earlier grants as they are.
            shadowOf((Application) activity.getApplicationContext()).grantPermissions(request.requestedPermissions);
        }
        // The extra names are read by reflection from PackageManager's static fields; the result
        // intent carries the permissions and one result per permission, matched by position.
        Intent data = new Intent()
                .putExtra((String) ReflectionHelpers.getStaticField(PackageManager.class, "EXTRA_REQUEST_PERMISSIONS_NAMES"), request.requestedPermissions)
                .putExtra((String) ReflectionHelpers.getStaticField(PackageManager.class, "EXTRA_REQUEST_PERMISSIONS_RESULTS"), results);
        // Called by reflection; it takes the activity's own dispatch path to
        // onRequestPermissionsResult, just as a system answer would.
        ReflectionHelpers.callInstanceMethod(activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, data));
    }

    /** Runs the main looper (moving its clock on) while the SDK's own threads work, until done or the timeout. */
    public static boolean runUntil(Callable<Boolean> done, long timeoutMillis) throws Exception {
        // The deadline is wall-clock time, while each step also moves the looper's own clock by 50
        // ms, so looper time can run ahead of or behind real time.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // done is checked right after each looper step, so a condition met by posted work is
            // seen in that same step.
            if (done.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return done.call();
    }

    /** Moves the main looper's clock on by exactly millis, 50 ms a step, giving the SDK's own threads a moment each step. */
    public static void idle(long millis) throws Exception {
        // For 120 ms the steps are 50, 50 and 20; zero or a negative value moves nothing.
        for (long left = millis; left > 0; left -= 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
            Thread.sleep(10);
        }
    }

    /**
     * Taps the first shown view whose text is the given one, in the newest dialog that shows it: as Android does, the
     * tap goes to the view's nearest clickable ancestor (or itself); false when there is none.
     */
    public static boolean clickText(String text) {
        Dialog dialog = dialogShowing(text);
        View view = dialog == null ? null : findText(dialog.getWindow().getDecorView(), text);
        // Climbs parents until a clickable one; the decor view's parent is not a View, so reaching
        // the top without one gives null.
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // The result is performClick's, so a clickable view with no click listener still answers
        // false.
        return view != null && view.performClick();
    }

    /** The newest shown dialog that shows this text, or null. */
    public static Dialog dialogShowing(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the end of the shown list, so the most recently shown dialog that still
        // shows and has a window wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.getWindow() != null && findText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** For runUntil: a shown dialog shows this text. */
    /** As a runUntil condition: taps the text once a dialog shows it. */
    public static Callable<Boolean> taps(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return clickText(text);
            }
        };
    }

    /**
     * As a runUntil condition: true once any showing dialog shows this text, without tapping it.
     */
    public static Callable<Boolean> shows(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return dialogShowing(text) != null;
            }
        };
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals this
     * string exactly and that is shown, meaning it and every ancestor are visible and it is
     * attached.
     */
    public static View findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the game's Lua function got, once it got something. */
    public static String gameGot(int fn) throws Exception {
        // The trailing comma and space keep function 3 from matching a call to 33; the closing ")"
        // is cut off, so "callLuaFunctionWithString(33, )" gives the empty string, which still
        // counts as received.
        final String prefix = "callLuaFunctionWithString(" + fn + ", ";
        final String[] got = new String[1];
        ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (String msg : messages("LuaBridge")) {
                    // Every matching message overwrites got, so the newest call to the function is
                    // the one returned.
                    if (msg.startsWith(prefix)) {
                        got[0] = msg.substring(prefix.length(), msg.length() - 1);
                    }
                }
                return got[0] != null;
            }
        }, 10000);
        // If nothing was logged within the 10 seconds, the test fails here and names the
        // function's number.
        assertNotNull("game function " + fn + " got nothing", got[0]);
        return got[0];
    }

    /** Waits for the activity the SDK starts with this action (others started meanwhile are passed over). */
    public static Intent started(final String action) throws Exception {
        final Intent[] started = new Intent[1];
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll takes one intent off the application's started queue, so non-matching
                // ones are dropped for good; a match already found is kept.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                started[0] = next != null && action.equals(next.getAction()) ? next : started[0];
                return started[0] != null;
            }
        }, 5000);
        assertNotNull("no activity started with " + action, started[0]);
        return started[0];
    }

    /** The messages logged under this tag, oldest first. */
    public static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        // getLogsForTag gives the items in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Whether exactly this message was logged under this tag. */
    public static boolean logged(String tag, String msg) {
        return messages(tag).contains(msg);
    }

    /** The first message under this tag that starts with the prefix, or null. */
    public static String firstLog(String tag, String prefix) {
        for (String msg : messages(tag)) {
            if (msg.startsWith(prefix)) {
                return msg;
            }
        }
        return null;
    }

    /** The basic plugin's string for this key, as its dialogs show it. */
    public static String string(String key) {
        return BasicPlugin.getInstance().getString(key);
    }
}
