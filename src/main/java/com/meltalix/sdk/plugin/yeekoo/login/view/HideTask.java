package com.meltalix.sdk.plugin.yeekoo.login.view;

/**
 * @ClassName: HideTask
 * @Description: 显示进度条
 */
class HideTask implements Runnable {
	final ProgressPage page;

	HideTask(ProgressPage p) {
		this.page = p;
	}

	@Override
	public void run() {
		// Shows the loading overlay; this is posted by ProgressPage.hideLoading.
		page.loadingDialog.show();
	}
}
