// Stand-in for Google Play services' Task: completes once with a result or an exception (complete is the stand-ins' own
// way to finish it); listeners are called on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** Finishes the task with the result, or with the exception when it is not null, and tells the listeners. */
    public synchronized void complete(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        for (OnCompleteListener<T> listener : listeners) {
            tell(listener);
        }
        listeners.clear();
    }

    public synchronized Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) {
            tell(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // The activity is ignored: the listener is not removed when the activity stops, as Play
        // services does.
        return addOnCompleteListener(listener);
    }

    private void tell(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized T getResult() {
        // A failed task also throws IllegalStateException here; Play services throws
        // RuntimeExecutionException wrapping the exception.
        if (!complete || exception != null) {
            throw new IllegalStateException("task not successful", exception);
        }
        return result;
    }

    public synchronized <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }
}
