/*
 * Shows a long toast using the plugin's stored context; BasePlugin.makeToast posts it, so it runs
 * on the main thread.
 */
package com.evvivan.sdk.plugin;

import android.widget.Toast;

class ToastTask implements Runnable {
	final CharSequence message;
	final BasePlugin owner;

	ToastTask(BasePlugin owner, CharSequence message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(owner.context, message, Toast.LENGTH_LONG).show();

	}

}
