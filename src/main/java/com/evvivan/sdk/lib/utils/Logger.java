/*
 * Wraps android.util.Log with a global on/off switch, a fixed prefix on every tag, and the
 * fallback tag "Default" for a null or empty tag. Empty messages are dropped. The level methods
 * pass a one-letter code to log, which picks the matching Log call.
 */
package com.evvivan.sdk.lib.utils;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
	private static boolean enabled = true;

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static void error(String tag, String msg) {
		log(tag, msg, "e");
	}

	public static void info(String tag, String msg) {
		log(tag, msg, "i");
	}

	public static void verbose(String tag, String msg) {
		log(tag, msg, "v");
	}

	public static void warn(String tag, String msg) {
		log(tag, msg, "w");
	}

	public static void debug(String tag, String msg) {
		log(tag, msg, "d");
	}

	private static void logError(String tag, String msg, Throwable tr) {
		// Applies the same enabled, empty-message and tag rules as log, but passes the throwable
		// so its stack trace is printed with the message.
		if (TextUtils.isEmpty(msg) || !enabled) {
			return;
		}
		if (tag == null || TextUtils.isEmpty(tag)){
			tag = "Default";
		}
		Log.e("yeekoo:" + tag, msg, tr);
	}

	public static void errorWithThrowable(String tag, String msg, Throwable tr) {
		logError(tag, msg, tr);
	}

	private static void log(String tag, String msg, String level) {
		if (TextUtils.isEmpty(msg) || !enabled) {
			return;
		}
		if (tag == null || TextUtils.isEmpty(tag)){
			tag = "Default";
		}
		tag = "yeekoo:" + tag;
		// Only the five known letters log anything; any other level code is silently dropped.
		if (level.equals("v")) {
			Log.v(tag, msg);
		} else if (level.equals("i")) {
			Log.i(tag, msg);
		} else if (level.equals("d")) {
			Log.d(tag, msg);
		} else if (level.equals("w")) {
			Log.w(tag, msg);
		} else if (level.equals("e")) {
			Log.e(tag, msg);
		}
	}
}
