// Stand-in for Firebase's FirebaseInstanceId: the id and token are random values made once per process; the Task
// completes on the main thread. Requests are written to android.util.Log under the tag "Firebase".
package com.google.firebase.iid;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    /**
     * Firebase keeps the instance id across app restarts; here it changes with each process.
     */
    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    private final String token = id + ":" + UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        Log.d("Firebase", "getInstanceId -> " + token);
        final Task<InstanceIdResult> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(() -> task.complete(new InstanceIdResult(token), null));
        return task;
    }
}
