/*
 * Runs a guest login from program start on a device that has a pre-written device id file and no
 * Wi-Fi service. The test then checks the server's guest record, that a second login reuses it,
 * that a role submission reaches the server as an event, and that the account page offers a
 * switch. A separate test writes a ProgressRequestBody twice into fresh sinks, as a retried
 * request would. toastIs builds a polling condition on the latest toast.
 */
package com.meltalix.sdk.plugin.yeekoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.evvivan.sdk.lib.config.SdkConfig;
import com.evvivan.sdk.lib.internal.okhttp.ProgressRequestBody;
import com.evvivan.sdk.lib.internal.okhttp.ResponseCallback;
import com.evvivan.sdk.lib.utils.DeviceIdUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import org.cocos2dx.lua.ProgramHost;
import org.cocos2dx.lua.YkSDKUserHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** Guest login from the program's start (on a device whose id file predates its android id), the same user again, a submitted role and the account page. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

    @Test
    public void guestLoginKeepsTheDeviceUserSubmitsTheRoleAndShowsTheAccountPage() throws Exception {
        // the device id file was written under another android id, and the device has no Wi-Fi for a phone id
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file goes into the SDK's config directory and is scrambled with the SDK's own
        // DeviceIdUtils.scramble before it is written.
        File idFile = new File(SdkConfig.CONFIG_DIR + "securenew.bat");
        // The directory is created first; otherwise Files.write fails on a missing parent.
        idFile.getParentFile().mkdirs();
        Files.write(idFile.toPath(), DeviceIdUtils.scramble("020000000000+a1b2").getBytes());
        final Activity activity = ProgramHost.start().get();
        ((ShadowContextImpl) Shadow.extract(activity.getBaseContext())).removeSystemService(Context.WIFI_SERVICE);

        YkSDKUserHelper.ShowLogin();
        // Before any login, ShowLogin shows only a toast and not the account page.
        assertTrue(ProgramHost.runUntil(toastIs("You are not logged in"), 5000));

        YkSDKUserHelper.Login(1, 2);
        JSONObject first = new JSONObject(ProgramHost.gameGot(1));
        // The expected user is computed from the same device id the SDK reports, so the name and
        // token must both match.
        SdkServer.User user = SdkServer.guestUser(DeviceIdUtils.getDeviceId(activity));
        assertEquals(user.userName, first.getString("userName"));
        assertEquals(user.token, first.getString("token"));

        YkSDKUserHelper.Login(3, 4);
        assertEquals(user.userName, new JSONObject(ProgramHost.gameGot(3)).getString("userName"));
        // A single user on the server proves that the second login reused the guest and did not
        // create another.
        assertEquals(1, SdkServer.users().size());

        // SubmitAction names the server event that the role is filed under, here "levelUp".
        YkSDKUserHelper.SubmitUserInfo("{\"RoleId\":\"r7\",\"Grade\":\"12\",\"ServerType\":\"1\",\"NickName\":\"Hero\","
                + "\"ServerId\":\"s1\",\"ServerName\":\"One\",\"Blance\":\"50\",\"Party\":\"Red\",\"Vip\":\"2\","
                + "\"CreateTime\":\"1700000000\",\"RoleLevelMTime\":\"1700000100\",\"SubmitAction\":\"levelUp\"}");
        final SdkServer.Event[] role = new SdkServer.Event[1];
        // Every poll scans all events and keeps the last one named levelUp. The one-element array
        // gives the anonymous Callable a slot it can write to.
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (SdkServer.Event e : SdkServer.events()) {
                    role[0] = "levelUp".equals(e.name) ? e : role[0];
                }
                return role[0] != null;
            }
        }, 5000));
        SdkServer.Event event = role[0];
        assertEquals(user.userName, event.userId);
        // event.data is also the failure message, so a failing check shows what the server
        // received.
        assertTrue(event.data, event.data.contains("r7") && event.data.contains("Hero"));

        YkSDKUserHelper.ShowLogin();
        assertTrue(ProgramHost.runUntil(ProgramHost.shows("Account: Guest"), 5000));
        // The page found by its "Account: Guest" text must also offer a switch.
        assertNotNull(ProgramHost.findText(ProgramHost.dialogShowing("Account: Guest").getWindow().getDecorView(), "Switch account"));
    }

    @Test
    public void aRequestBodyWrittenAgainGoesWholeToTheNewSink() throws Exception {
        // as okhttp does when it sends a login request again on a new connection
        final long[] progress = new long[2];
        ProgressRequestBody body = new ProgressRequestBody(RequestBody.create(MediaType.parse("text/plain"), "device_id=d1"),
                new ResponseCallback() {
                    public void onResponse(int errcode, String response) {
                    }

                    public void onProgress(long current, long total) {
                        progress[0] = current;
                        progress[1] = total;
                    }
                });
        body.writeTo(new Buffer());
        Buffer again = new Buffer();
        body.writeTo(again);
        assertEquals("device_id=d1", again.readUtf8());
        // Progress ends at 12 for both current and total, the byte length of "device_id=d1": 6 + 1
        // + 2 + 1 + 2.
        assertEquals(12, progress[0]);
        assertEquals(12, progress[1]);
    }

    /**
     * The condition is true only when the latest toast's text equals the given text exactly.
     */
    static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }
}
