/*
 * Dismisses every tracked loading dialog and then empties the list, so the next LoadingBarTask
 * finds none showing and builds a new one.
 */
package com.evvivan.sdk.plugin;

import android.app.Dialog;

import java.util.Iterator;

class DismissLoadingTask implements Runnable {
	final BasePlugin owner;

	DismissLoadingTask(BasePlugin owner) {
		this.owner = owner;

	}

	@Override
	public void run() {
		for (Iterator<Dialog> iterator = owner.loadingDialogs.iterator(); iterator
				.hasNext();) {
			Dialog dialog = iterator.next();
			dialog.dismiss();
		}
		owner.loadingDialogs.clear();

	}
}
