/*
 * Starts the program with notifications disabled, then follows its links to the outside services.
 * Game events go to the test server, Facebook and AppsFlyer, tokens and ids go back to game
 * callbacks, push and reminder notifications come up, and tapping them reports back to the game.
 * Services are checked through their logs and the game through LuaBridge log lines. Reminders go
 * through WorkManager: unique finds a named reminder's work, and systemJob finds the JobScheduler
 * job WorkManager made for it. Because notifications are read at id 0, the manager is cleared
 * between the push and the reminder.
 */
package com.velbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.RemoteMessage;
import com.velbedor.maxheroes.R;

import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.lua.LoongcheerSAActivity;
import org.cocos2dx.lua.ProgramHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class EventsAndPushTest {
    /**
     * The extras key under which WorkManager's job carries its work spec id; systemJob matches on
     * it and startWork receives it.
     */
    private static final String WORK_SPEC_ID = "EXTRA_WORK_SPEC_ID";

    @Test
    public void eventsTokensPushAndRemindersFromTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(NotificationManager.class);
        // Notifications are disabled before start, so the program shows its offer to open
        // notification settings.
        shadowOf(nm).setNotificationsEnabled(false);
        ActivityController<LoongcheerSAActivity> controller = ProgramHost.start();
        LoongcheerSAActivity activity = controller.get();

        // notifications were off at start: the app offered its notification settings
        AlertDialog offer = (AlertDialog) ProgramHost.dialogShowing(app.getString(R.string.notification_setting_message));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the settings intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Notifications are turned back on so the push and the reminders below can be posted.
        shadowOf(nm).setNotificationsEnabled(true);

        // an event from the game reaches the SDK server, Facebook and AppsFlyer
        AppsFlyerHelper.TrackingEvent("level_up", "{\"level\":5}");
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return serverEvent("level_up") != null;
            }
        }, 10000));
        // The numeric level 5 reaches the server as the string "5".
        assertEquals("{\"level\":\"5\"}", serverEvent("level_up").data);
        assertTrue(ProgramHost.logged("Facebook", "logEvent " + app.getPackageName() + " level_up { level=5 }"));
        assertTrue(ProgramHost.logged("AppsFlyer", "trackEvent level_up {level=5}"));

        // Firebase token and AppsFlyer data reach the game's functions
        LoongcheerSAActivity.getFirebaseToken(11);
        AppsFlyerHelper.getAppsFlyerDatas(12);
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Id 12 has been called, and the release of 11 shows the token callback is freed
                // after its single call.
                return ProgramHost.firstLog("LuaBridge", "callLuaFunctionWithString(12, ") != null
                        && ProgramHost.logged("LuaBridge", "releaseLuaFunction(11)");
            }
        }, 10000));
        // The token is taken from the Firebase log, so the check proves the game received exactly
        // what Firebase returned.
        String token = ProgramHost.firstLog("Firebase", "getInstanceId -> ").substring("getInstanceId -> ".length());
        assertTrue(ProgramHost.logged("LuaBridge", "callLuaFunctionWithString(11, " + token + ")"));
        String gaid = ProgramHost.firstLog("GoogleAdsId", "getAdvertisingIdInfo -> ").substring("getAdvertisingIdInfo -> ".length());
        assertTrue(ProgramHost.logged("LuaBridge", "callLuaFunctionWithString(12, {\"appsFlyerID\":\""
                + AppsFlyerLib.getInstance().getAppsFlyerUID(app) + "\",\"userID\":\"" + gaid + "\"})"));

        // a server push shows its notification; a tap tells the game "server"
        LoongcheerSAActivity.setOpenByNotice(21);
        Bundle message = new Bundle();
        message.putString("from", "sender-1");
        message.putString("gcm.notification.title", "Gift");
        message.putString("gcm.notification.body", "A gift waits");
        // The service is built and created directly, so the test can hand it a message without a
        // real delivery.
        PushFirebaseMessagingService service = Robolectric.buildService(PushFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(message));
        Notification push = shadowOf(nm).getNotification(0);
        assertEquals(app.getString(R.string.default_notification_channel_id), push.getChannelId());
        assertEquals("Gift", shadowOf(push).getContentTitle());
        assertEquals("A gift waits", shadowOf(push).getContentText());
        tap(controller, push);
        assertTrue(ProgramHost.logged("LuaBridge", "callLuaFunctionWithString(21, server)"));
        // a refreshed token finds no function waiting: the released 11 is not called again
        service.onNewToken("new-token");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ProgramHost.logged("LuaBridge", "callLuaFunctionWithString(11, new-token)"));

        // a type-0 reminder of 2 minutes shows once its delay is met; a tap tells the game "local"
        nm.cancelAll();
        // time is in minutes, so 2 gives the 120000 ms delay checked below, within 5000 ms.
        LoongcheerSAActivity.setOnPauseAction("{\"name\":\"r0\",\"time\":2,\"des\":\"Come back\",\"title\":\"Energy full\",\"type\":0}");
        WorkInfo r0 = unique("r0");
        assertEquals(WorkInfo.State.ENQUEUED, r0.getState());
        JobInfo job = systemJob(r0.getId().toString());
        assertEquals(120000, job.getMinLatencyMillis(), 5000);
        // the delay is met: the system's job scheduler (which the host stands in for) starts the job
        WorkManagerImpl.getInstance(app).startWork(job.getExtras().getString(WORK_SPEC_ID));
        final NotificationManager manager = nm;
        assertTrue(ProgramHost.runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(manager).getNotification(0) != null;
            }
        }, 10000));
        Notification reminder = shadowOf(nm).getNotification(0);
        assertEquals("Energy full", shadowOf(reminder).getContentTitle());
        assertEquals("Come back", shadowOf(reminder).getContentText());
        tap(controller, reminder);
        assertTrue(ProgramHost.logged("LuaBridge", "callLuaFunctionWithString(21, local)"));

        // a type-1 reminder is scheduled on pause and cancelled on resume
        LoongcheerSAActivity.setOnPauseAction("{\"name\":\"r1\",\"time\":30,\"des\":\"d\",\"title\":\"t\",\"type\":1}");
        // A type-1 reminder is not scheduled when it is set, only on pause.
        assertNull(unique("r1"));
        controller.pause();
        assertEquals(WorkInfo.State.ENQUEUED, unique("r1").getState());
        controller.resume();
        // On resume, the type-1 reminder's work is cancelled and not left enqueued.
        assertEquals(WorkInfo.State.CANCELLED, unique("r1").getState());

        // cleanOnPauseAction leaves nothing scheduled, now or on the next pause
        LoongcheerSAActivity.setOnPauseAction("{\"name\":\"r2\",\"time\":5,\"des\":\"d\",\"title\":\"t\",\"type\":0}");
        controller.pause();
        assertEquals(WorkInfo.State.ENQUEUED, unique("r2").getState());
        // The pause has scheduled r1 again, while r2, a type-0 reminder, was already enqueued when
        // it was set.
        assertEquals(WorkInfo.State.ENQUEUED, unique("r1").getState());
        LoongcheerSAActivity.cleanOnPauseAction();
        // After cleanOnPauseAction, neither reminder is still enqueued.
        assertFalse(unique("r1").getState() == WorkInfo.State.ENQUEUED || unique("r2").getState() == WorkInfo.State.ENQUEUED);
        controller.resume();
        controller.pause();
        // The next pause does not schedule r1 again, so the clean also removed it from what pauses
        // schedule.
        assertNotEquals(WorkInfo.State.ENQUEUED, unique("r1").getState());
    }

    /** The user taps the notification: its intent is sent and reaches the running activity. */
    private static void tap(ActivityController<LoongcheerSAActivity> controller, Notification notification) throws Exception {
        // Sending the content intent must start the program's activity; the next started intent is
        // checked for it.
        notification.contentIntent.send();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoongcheerSAActivity.class.getName(), started.getComponent().getClassName());
        // The intent is delivered to the running activity as a new intent, and the looper is idled
        // so the game callback is logged.
        controller.newIntent(started);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The job WorkManager gave the system's job scheduler for this work. */
    private static JobInfo systemJob(String workId) {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // A job matches when its extras carry this work's id; when no job matches, null is
            // returned.
            if (workId.equals(job.getExtras().getString(WORK_SPEC_ID))) {
                return job;
            }
        }
        return null;
    }

    private static WorkInfo unique(String name) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(name).get();
        // The last entry in the list is returned; null means the name was never enqueued, which
        // the r1 check relies on.
        return infos.isEmpty() ? null : infos.get(infos.size() - 1);
    }

    private static SdkServer.Event serverEvent(String name) {
        // The first event with this name is returned, or null if none has arrived yet, which the
        // polling callers wait on.
        for (SdkServer.Event event : SdkServer.events()) {
            if (event.name.equals(name)) {
                return event;
            }
        }
        return null;
    }
}
