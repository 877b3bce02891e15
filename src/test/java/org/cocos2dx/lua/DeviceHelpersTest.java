/*
 * Drives one launched game activity through the device-facing helpers and checks what each reports
 * or does against the device state the test sets first. The NativeSide shadow takes the place of
 * the native notch call, so the values the Java side passes can be read back. giveCutout and press
 * give the window and dialogs the events the system would, and each idles the main looper so
 * posted work runs before the next assertion. ProgramHost.start must have finished the SDK's start
 * before any helper is called, and every later step relies on the device state set at the top.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.DisplayCutout;
import android.view.InsetsController;
import android.view.InsetsState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceHelpersTest.NativeSide.class)
public class DeviceHelpersTest {

    /** The game's native side: keeps what Java hands it. */
    @Implements(JavaCallCPlusPlusHelper.class)
    public static class NativeSide {
        /**
         * Boxed so that null still means SetNotchInfo was never called; like notchHeight it is
         * static, keeps the last call's values and is never reset between tests.
         */
        static Boolean hasNotch;
        static int notchHeight;

        @Implementation
        protected static void SetNotchInfo(boolean notch, int height) {
            hasNotch = notch;
            notchHeight = height;
        }
    }

    @Test
    public void deviceInfoNotchExitAndLinksFromTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device: battery at 57 %, mobile data on, Wi-Fi off, a SIM
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        ShadowBuild.setProduct("heroes_phone");
        ShadowBuild.setModel("HP-1");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Mobile is the active network while Wi-Fi is disconnected, which is the state in which
        // IsNetworkAvailable is expected to answer 1.
        shadowOf(cm).setActiveNetworkInfo(mobile);

        LoongcheerSAActivity activity = ProgramHost.start().get();
        // The SIM operator name is set on the activity's TelephonyManager only after start; the
        // test expects getSimOperatorName to see it from then on.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("Hero Mobile");

        giveCutout(activity, new DisplayCutout(Insets.of(0, 135, 0, 0), null, null, null, null));
        // NotchHelper hands the cutout (scaled by 0.5926) to the game once the window's insets arrive
        assertEquals(Boolean.TRUE, NativeSide.hasNotch);
        // A 135 px top inset times 0.5926 is 80.001, and the native side is expected to receive
        // 80.
        assertEquals(80, NativeSide.notchHeight);

        // The battery broadcast was sent sticky before registration, so the receiver gets level 57
        // as soon as it registers; the idle lets that delivery run on the main looper before the
        // level is read.
        DeviceInfo.registerBatteryReceiver();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(57, DeviceInfo.GetBatteryLevel());
        // The expected value comes from the test machine's own /proc/meminfo, through
        // totalMemoryGb.
        assertEquals(totalMemoryGb(), DeviceInfo.getAllMemory());
        assertEquals(1, DeviceInfo.IsNetworkAvailable());
        assertEquals("Hero Mobile", DeviceInfo.getSimOperatorName());
        assertEquals("heroes_phone,HP-1", DeviceInfo.getPhoneName());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + app.getPackageName(), DeviceInfo.getSkPath());
        assertEquals(1, DeviceInfo.getBuildVersion());
        assertEquals(1, DeviceInfo.getChannelId());
        assertEquals("MANOR_CHANNEL_LOOGCHEERSA", DeviceInfo.getChannelStr());
        assertEquals(app.getPackageName(), DeviceInfo.getPackageName());
        assertEquals(app.getString(com.yeekoo.library.R.string.app_name), DeviceInfo.getAppName());
        // The default locale changes for the whole JVM, and the test leaves it at US, the second
        // value checked.
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("tw", DeviceInfo.getCurrentLanguage());
        Locale.setDefault(Locale.US);
        assertEquals("en", DeviceInfo.getCurrentLanguage());
        String code = DeviceInfo.getMachineCode();
        // Parsing as a UUID and printing it back must give the same string, so the code has to be
        // in canonical lowercase hyphenated form; the next line requires a second call to return
        // the same code.
        assertEquals(code, UUID.fromString(code).toString());
        assertEquals(code, DeviceInfo.getMachineCode());

        // Wi-Fi comes up at -75 dBm: the network is Wi-Fi and the signal is the polled Wi-Fi level
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setRssi(-75);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        // Only the Wi-Fi entry changed and the active network is still the mobile one, yet 2 is
        // now expected.
        assertEquals(2, DeviceInfo.IsNetworkAvailable());
        // The signal level is polled rather than read at once, so the looper keeps running for up
        // to 5 seconds until level 2 shows for the -75 dBm RSSI.
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return DeviceInfo.GetSignalLevel() == 2;
            }
        }, 5000));

        assertEquals(1, DeviceInfo.copyString("invite-42"));
        // Idling lets any work copyString posted to the main thread run before the clipboard is
        // read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("invite-42", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        DeviceInfo.downloadNewVersion("https://game.example/heroes.apk");
        // getNextStartedActivity takes the intent off the activity's queue, so the later page
        // check sees only what starts after this.
        assertEquals(Uri.parse("https://game.example/heroes.apk"), shadowOf(activity).getNextStartedActivity().getData());

        // dialog buttons reach the game's functions, each dialog its own while a later one shows over it
        DeviceInfo.showDialog1("Notice", "Maintenance", "OK", 31);
        shadowOf(Looper.getMainLooper()).idle();
        // The notice dialog is kept by reference because the update dialog shown next becomes the
        // latest one, and press reaches only that.
        AlertDialog notice = (AlertDialog) ProgramHost.dialogShowing("Maintenance");
        DeviceInfo.showDialog2("Update", "New version", "Now", "Later", 32, 33);
        // Pressing the update dialog's neutral button is expected to call function 33 with an
        // empty string and release both 32 and 33, leaving the notice and its function 31
        // untouched.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(ProgramHost.logged("LuaBridge", "callLuaFunctionWithString(33, )")
                && ProgramHost.logged("LuaBridge", "releaseLuaFunction(32)")
                && ProgramHost.logged("LuaBridge", "releaseLuaFunction(33)"));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ProgramHost.logged("LuaBridge", "callLuaFunctionWithString(31, )")
                && ProgramHost.logged("LuaBridge", "releaseLuaFunction(31)"));
        // 32 is released without ever being called, which is what tells this neutral press apart
        // from a positive one.
        assertFalse(ProgramHost.logged("LuaBridge", "callLuaFunctionWithString(32, )"));

        // the Facebook page opens when an app can show it
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an activity that nothing can handle throws, so without
        // a resolver OpenFacebookPage is expected to answer false.
        assertFalse(LoongcheerSAActivity.OpenFacebookPage("1001", "page"));
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1001"));
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new android.content.pm.ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "com.facebook.katana.UriHandler";
        // Registers a handler for a VIEW intent on the page URI; after this, the same call is
        // expected to answer true and start that URI.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, facebook);
        assertTrue(LoongcheerSAActivity.OpenFacebookPage("1001", "page"));
        assertEquals(Uri.parse("fb://page/1001"), shadowOf(activity).getNextStartedActivity().getData());

        // the expansion file path only once its obb directory exists
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With storage mounted but no obb directory yet, an empty string is expected.
        assertEquals("", LoongcheerSAActivity.getAPKExpansionFilePath());
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName());
        // mkdirs must create the directory here, which also proves it did not exist during the
        // check above.
        assertTrue(obbDir.mkdirs());
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // For a versionCode of 1 and package p, the expected path is <obbDir>/main.1.p.obb.
        assertEquals(obbDir + "/main." + versionCode + "." + app.getPackageName() + ".obb", LoongcheerSAActivity.getAPKExpansionFilePath());

        // The tolerance absorbs the float rounding of 4.99.
        assertEquals(4.99f, activity.getPriceByProductId("gem_499"), 0.0001f);
    }

    /** The window manager tells the window about the display's cutout, as the system does once it is shown. */
    private static void giveCutout(android.app.Activity activity, DisplayCutout cutout) {
        // The new state is copied from the controller's current one so only the cutout differs;
        // onStateChanged dispatches it as a fresh insets state, and the idle lets the resulting
        // insets reach listeners on the main looper.
        InsetsController controller = activity.getWindow().getDecorView().getViewRootImpl().getInsetsController();
        InsetsState state = new InsetsState(controller.getState(), true);
        state.setDisplayCutout(cutout);
        controller.onStateChanged(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first idle shows any dialog a helper posted, and the second runs the click's posted
     * work; the button belongs to the latest created dialog, which need not be the one the caller
     * means.
     */
    private static void press(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For a first line of "MemTotal: 16318492 kB", stripping non-digits gives 16318492 kB, about
     * 15.56 GB, which rounds to 16.
     */
    private static int totalMemoryGb() throws Exception {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
        String first = reader.readLine();
        reader.close();
        // Every non-digit is dropped, so this works only while the line holds a single number.
        long kb = Long.parseLong(first.replaceAll("\\D", ""));
        return Math.round(kb / 1024f / 1024f);
    }
}
