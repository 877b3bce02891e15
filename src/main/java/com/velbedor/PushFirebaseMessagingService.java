/*
 * Receives Firebase Cloud Messaging callbacks. A message with a notification payload is shown
 * through LoongcheerSAActivity.sendNotification, with a tap intent that opens that activity; a
 * data payload is only logged. A refreshed token is handed to FirebaseHelper.firebaseResult, which
 * reaches Lua only if a callback is registered there.
 */
package com.velbedor;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.cocos2dx.lua.LoongcheerSAActivity;

public class PushFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // scheduleJob only logs, so data payloads trigger no further work.
            scheduleJob();

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // This check is independent of the data check, so a message carrying both payloads is
            // logged and also shown.
            sendNotification(remoteMessage.getNotification());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("FirebaseToken", "Refreshed token: " + token);

        // Pass the refreshed token to the Lua callback.
        sendRegistrationToServer(token);
    }

    private void scheduleJob() {
        Log.d(TAG, "scheduleJob");
    }

    private void handleNow() {
        Log.d(TAG, "handleNow");
    }

    private void sendRegistrationToServer(String token) {
        FirebaseHelper.firebaseResult(token);
    }


    private void sendNotification(RemoteMessage.Notification msgnotif) {
        Intent intent = new Intent(this, LoongcheerSAActivity.class);
        // SINGLE_TOP reuses the activity when it is already on top, delivering this intent to it
        // instead of starting a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("google.message_id", "00000111100000");
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once; FLAG_UPDATE_CURRENT gives one still
        // pending these extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // Title or body may be null when the payload leaves them out; they are passed on
        // unchanged.
        LoongcheerSAActivity.sendNotification(msgnotif.getTitle(),msgnotif.getBody(),pendingIntent);

    }
}
