package com.meltalix.sdk.plugin.yeekoo.login.view;

/**
 * @ClassName: HideTask
 * @Description: 关闭进度条
 */
class HideTask implements Runnable {
	final ProgressPage page;

	HideTask(ProgressPage p) {
		this.page = p;
	}

	@Override
	public void run() {
		// Dismisses the loading overlay; this is posted by ProgressPage.hideLoading.
		page.loadingDialog.dismiss();
	}
}
