/*
 * Shows a full-screen translucent dialog with a centered spinner over a semi-transparent black
 * layer, and tracks it in the owner's loadingDialogs so DismissLoadingTask can close it later.
 */
package com.evvivan.sdk.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

class LoadingBarTask implements Runnable {

	final Activity activity;
	final BasePlugin owner;

	LoadingBarTask(BasePlugin owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void run() {
		// If any tracked dialog is still showing, no second one is stacked on top.
		for (Dialog dialog : owner.loadingDialogs) {
			if (dialog != null && dialog.isShowing()) {
				return;
			}
		}
		ProgressBar bar = new ProgressBar(this.activity);
		Dialog dialog = new Dialog(this.activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		RelativeLayout layout = new RelativeLayout(this.activity);
		layout.setBackgroundColor(0x99000000);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.setGravity(Gravity.CENTER);
		layout.addView(bar, params);
		dialog.setContentView(layout);
		// show() throws BadTokenException when the activity window is gone; the dialog is still
		// added below, so the next dismiss clears it from the list.
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
		}
		owner.loadingDialogs.add(dialog);

	}

}
