/*
 * Static helpers for building SDK views and reading local data. The tap debounce keeps the time of
 * the last accepted tap in one static field shared by every caller, so a tap accepted in one view
 * blocks taps in any other view for the next 500 ms.
 */
package com.evvivan.sdk.lib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class ContextUtils {
    private static final long CLICK_INTERVAL = 500;
    /**
     * 0 means no tap has been accepted yet, so the first tap always passes.
     */
    private static long lastClickTime;

    /**
     * The context that SDK dialogs and views are built with: the given one under the device
     * default theme.
     */
    public static Context getDialogContext(Context context) {
        return new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
    }

    public static String readFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] bs = new byte[1024];
            int count;
            // read returns -1 at end of file; with a non-empty buffer it does not return 0 before
            // that.
            while ((count = is.read(bs)) > 0) {
                os.write(bs, 0, count);
            }
            // The bytes are decoded as UTF-8 once at the end, so multi-byte characters split
            // across two 1024-byte chunks still decode correctly.
            return os.toString("UTF-8");
        } finally {
            is.close();
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static void setBackground(View view, Drawable drawable) {
        // View.setBackground exists only from API 16; older devices need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * False for a second tap within CLICK_INTERVAL ms of the last accepted one.
     */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // Taps at 1000 and 1300 ms: the second is rejected (300 < 500). A tap at 1600 passes (600
        // ≥ 500). Rejected taps leave lastClickTime unchanged, so the window counts from the last
        // accepted tap.
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isReady() {
        // Same debounce, so calling this counts as a tap and updates the shared time.
        return isClickAllowed();
    }
}
