/*
 * WebView subclass that enables JavaScript, DOM storage, databases and the app cache under the
 * package's data directory, and suppresses long presses and rapid repeated taps. The constructor
 * sets the scrollbar style, then runs configureSettings, then installs WebViewLongClickListener.
 * dispatchTouchEvent filters touch-up events using lastTouchTime, the only state the class keeps.
 */
package com.evvivan.sdk.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class BaseWebView extends WebView {
	/**
	 * Time in milliseconds of the last ACTION_UP seen; zero before the first one.
	 */
	long lastTouchTime = 0;

	// 构造函数
	public BaseWebView(Context context) {
		super(context);

		int oldDisplayStyle = SCROLLBARS_INSIDE_OVERLAY;
		setScrollBarStyle(oldDisplayStyle);
		configureSettings(context);

		setOnLongClickListener(new WebViewLongClickListener(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void configureSettings(Context context) {
		String DATABASE_PATH = "/data/data/" + context.getApplicationInfo().packageName + "/activity/database";
		String APP_CACAHE_PATH = "/data/data/" + context.getApplicationInfo().packageName + "/activity/cache";
		// Five MiB cap for the app cache.
		int appCacheMaxSize = 1024 * 1024 * 5;

		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);

		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(APP_CACAHE_PATH);
		settings.setAppCacheMaxSize(appCacheMaxSize);

		settings.setDatabaseEnabled(true);
		settings.setDatabasePath(DATABASE_PATH);

		settings.setBuiltInZoomControls(false);

		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		// The method is called by reflection, so a device lacking it only prints the exception and
		// the remaining settings still apply.
		if (Build.VERSION.SDK_INT > 14) {
			try {
				Class<?> clazz = Class.forName("android.webkit.WebSettings");
				Method method = clazz.getMethod("setEnableSmoothTransition", boolean.class);
				method.invoke(settings, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		settings.setDomStorageEnabled(true);
		settings.setSaveFormData(true);

		if (Build.VERSION.SDK_INT >= 16) {
			try {
				Class<?> clazz = Class.forName("android.webkit.WebSettings");
				Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
				method.invoke(settings, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			long currentTime = System.currentTimeMillis();
			int timeout = ViewConfiguration.getDoubleTapTimeout();

			// An up within the double-tap timeout of the previous up is swallowed. With a 300 ms
			// timeout and ups at 1000, 1200 and 1450 ms, the second (200 ms) and the third (250
			// ms, measured from 1200) are both dropped.
			if (currentTime - lastTouchTime <= timeout) {
				lastTouchTime = currentTime;
				return true;
			}

			lastTouchTime = currentTime;
		}

		return super.dispatchTouchEvent(ev);
	}
}
