/*
 * Records method calls (declaring class, target, name, parameter types and arguments) in a shared
 * list and replays them all by reflection when flush is called. The usual order is containsCall to
 * skip a duplicate, then enqueueCall, then flush. CallQueueHandler runs the replay on the main
 * thread and removes each record it ran.
 */
package com.evvivan.sdk.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class ApiCallQueue {

    private final String TAG = "ApiCallQueue";

    ArrayList<ApiCallRecord> calls = new ArrayList();
    /**
     * Created eagerly when the class loads, so getInstance always returns this same queue.
     */
    private static ApiCallQueue instance = new ApiCallQueue();

    public static ApiCallQueue getInstance() {
        return instance;
    }

    final void invokeRecord(ApiCallRecord call) {
        try {
            // getDeclaredMethod searches only methods declared directly on clazz, so clazz must be
            // the declaring class, not a subclass. A failed lookup or invocation is logged and
            // swallowed, so the rest of the flush still runs.
            Method method = call.clazz.getDeclaredMethod(call.methodName, call.paramTypes);
            method.invoke(call.target, call.args);
        } catch (Exception e) {
            Log.e(TAG, "call " + call.methodName + " failed--------------");
            e.printStackTrace();
        }
    }

    public boolean containsCall(Class<?> clazz, Object target, String methodName, Class<?>[] paramTypes) {
        for (ApiCallRecord rec : calls) {
            // Matching compares the target by identity and the parameter types element by element,
            // and ignores the arguments. Two calls that differ only in their args therefore count
            // as the same.
            if (rec.clazz.equals(clazz) && rec.methodName.equals(methodName)
                    && Arrays.equals(rec.paramTypes, paramTypes) && target == rec.target) {
                return true;
            }
        }
        return false;
    }

    public void enqueueCall(Class<?> clazz, Object target, String methodName, Class<?>[] paramTypes, Object[] args) {
        ApiCallRecord record = new ApiCallRecord();
        record.methodName = methodName;
        record.args = args;
        record.clazz = clazz;
        record.paramTypes = paramTypes;

        record.target = target;
        calls.add(record);

        Logger.debug(TAG, "clazz:" + clazz + "  methodName:" + methodName);
    }

    static class ApiCallRecord {

        Class<?> clazz;// class of  call
        String methodName;// method
        Class<?>[] paramTypes;// param
        Object[] args;// args
        Object target; // target

    }

    /**
     * Bound to the main looper, so replays run on the UI thread whichever thread calls flush.
     */
    private Handler handler = new CallQueueHandler(this, Looper.getMainLooper());

    public void flush() {
        handler.sendEmptyMessage(0);
    }

}
