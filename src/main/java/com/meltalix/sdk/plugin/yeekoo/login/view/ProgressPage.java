/*
 * A dialog frame that shows and hides a LoadingOverlay. showLoading and hideLoading post ShowTask
 * and HideTask to a Handler on the context's main looper, so callers on any thread get overlay
 * changes on the main thread, in call order.
 */
package com.meltalix.sdk.plugin.yeekoo.login.view;

import android.content.Context;
import android.os.Handler;

import com.evvivan.sdk.lib.ui.FrameDialog;
import com.evvivan.sdk.lib.ui.LoadingOverlay;

import java.util.Map;

/**
 * @ClassName: ProgressPage
 * @Description: 显示进度条
 */
public class ProgressPage extends FrameDialog {
	LoadingOverlay loadingDialog;
	private Handler handler;
	private Map<String, Boolean> flags;

	public ProgressPage(Context context, Class<?> mainClass) {
		super(false, context, mainClass);
		loadingDialog = new LoadingOverlay(context, true);
		handler = new Handler(context.getMainLooper());
	}

	public void showLoading() {
		handler.post(new ShowTask(this));
	}

	public void hideLoading() {
		handler.post(new HideTask(this));

	}

	@Override
	protected int getBackgroundColor() {
		return 686253;
	}
}
