package com.meltalix.sdk.plugin.yeekoo.login.view;

/**
 * @ClassName: ShowTask
 * @Description: 显示进度条
 */
class ShowTask implements Runnable {
	final ProgressPage page;

	ShowTask(ProgressPage progressPage) {
		page = progressPage;
	}

	@Override
	public void run() {
		// Shows the loading overlay; this is posted by ProgressPage.showLoading.
		page.loadingDialog.show();
	}
}
