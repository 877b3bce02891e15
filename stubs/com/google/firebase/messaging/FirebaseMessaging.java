// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: topic (un)subscriptions are written to android.util.Log
// under the tag "Firebase"; the Tasks complete on the main thread.
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return done("subscribeToTopic " + topic);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return done("unsubscribeFromTopic " + topic);
    }

    private Task<Void> done(String call) {
        Log.d("Firebase", call);
        final Task<Void> task = new Task<>();
        // Always succeeds and records nothing; FCM checks the topic name and its task can fail.
        new Handler(Looper.getMainLooper()).post(() -> task.complete(null, null));
        return task;
    }
}
