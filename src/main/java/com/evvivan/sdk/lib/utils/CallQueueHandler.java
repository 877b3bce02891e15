/*
 * Replays every ApiCallQueue record on the main thread when flush posts a message, then removes
 * exactly the records it ran from the shared list.
 */
package com.evvivan.sdk.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

class CallQueueHandler extends Handler {

    final ApiCallQueue apiQueue;

    CallQueueHandler(ApiCallQueue apiQueue, Looper mainLooper) {
        super(mainLooper);
        this.apiQueue = apiQueue;
    }

    @Override
    public void handleMessage(Message msg) {
        // The size is read before the loop. A record added during replay, for example by an
        // invoked method calling enqueueCall, is not run now and stays queued for the next flush,
        // because only the executed records are removed.
        int count = apiQueue.calls.size();
        ArrayList<ApiCallQueue.ApiCallRecord> executeList = new ArrayList();
        for (int i = 0; i < count; i++) {
            ApiCallQueue.ApiCallRecord call = apiQueue.calls.get(i);
            apiQueue.invokeRecord(call);
            executeList.add(call);
        }
        for (int i = 0; i < executeList.size(); i++) {
            apiQueue.calls.remove(executeList.get(i));
        }
    }

}
