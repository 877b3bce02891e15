/*
 * Shows Google and Facebook buttons that either link that provider to the current account or log
 * in with it, depending on the int "from" argument. With from equal to 1 the page uses the binding
 * title, greys out providers whose cached status is "yes", and calls LoginUtils.bindAccount. Any
 * other value uses the login title, enables both buttons and calls LoginUtils.login. Both paths
 * read the cached YeeKooUserInfo from CacheManager and report outcomes as YeekooPlugin toasts.
 */
package com.meltalix.sdk.plugin.yeekoo.login.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltalix.sdk.plugin.yeekoo.YeekooPlugin;
import com.meltalix.sdk.plugin.yeekoo.login.user.UserBindingListener;
import com.meltalix.sdk.plugin.yeekoo.login.user.YeeKooUserInfo;
import com.meltalix.sdk.plugin.yeekoo.login.user.YeeKooUserInfoListener;
import com.meltalix.sdk.plugin.yeekoo.util.LoginUtils;
import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseFrame;
import com.evvivan.sdk.lib.utils.ContextUtils;
import com.evvivan.sdk.plugin.BasePlugin;
import com.evvivan.sdk.result.Result;
import com.evvivan.sdk.result.UserListener;

/**
 * @ClassName: BindingAccountPage
 * @Description:显示绑定 谷歌、FB的界面
 */
public class BindingAccountPage extends BaseFrame implements View.OnClickListener {

	/**
	 * Built on the first createContentView call and returned again on later calls; the widget
	 * fields below are looked up from this one instance.
	 */
	private BindingAccountView mBinding;

	private Context context;

	private LinearLayout mClose;

	private TextView mTitle;

	private TextView mSubTitle;

	private ImageView google;

	private ImageView facebook;

	/**
	 * Mode from the "from" argument: 1 means binding, any other value means login.
	 */
	private int mFromPage;

	@Override
	public View createContentView(Context context, ResourceLoader loader) {
		this.context = context;
		// Runs on every call, but the views, listeners and refresh below only run the first time,
		// so a later argument leaves the title and buttons as first set.
		readFromArgument();
		if (mBinding == null) {
			mBinding = new BindingAccountView(context, loader);
			mTitle = (TextView) mBinding.findViewById(BindingAccountView.TITLE_TEXT_ID);
			mClose = (LinearLayout) mBinding.findViewById(BindingAccountView.RIGHT_BUTTON_ID);
			mClose.setOnClickListener(this);
			google = (ImageView) mBinding.findViewById(BindingAccountView.GOOGLE_BUTTON_ID);
			google.setOnClickListener(this);
			facebook = (ImageView) mBinding.findViewById(BindingAccountView.FACEBOOK_BUTTON_ID);
			facebook.setOnClickListener(this);
			// Title and button states depend on mFromPage, so this must come after
			// readFromArgument.
			refresh();
		}
		return mBinding;
	}

	private void readFromArgument() {
		mFromPage = getArguments().getInt("from");
	}

	private void refresh() {
		updateTitle();
		updateBindStatus();
	}

	private void updateBindStatus() {
		if (mFromPage == 1) {
			// In binding mode a provider is greyed and made unclickable only when its status is
			// exactly "yes"; other values leave the button as laid out.
			YeeKooUserInfo userInfo = (YeeKooUserInfo) CacheManager.requireInstance().getUserAccountInfo();
			if ("yes".equals(userInfo.googleBindStatus)) {
				google.setClickable(false);
				google.setClickable(false);
				google.setImageDrawable(getDrawable("igame_google_un.png"));
			}
			if ("yes".equals(userInfo.facebookBindStatus)) {
				facebook.setClickable(false);
				facebook.setClickable(false);
				facebook.setImageDrawable(getDrawable("igame_facebook_un.png"));
			}
		} else {
			// Login mode ignores bind status and lets both providers be tapped.
			google.setClickable(true);
			google.setClickable(true);
			facebook.setClickable(true);
			facebook.setClickable(true);
		}
	}

	private void updateTitle() {
		if (mFromPage == 1) {
			mTitle.setText(getString("login_dialog_tv_binding_way_title"));
		} else {
			mTitle.setText(getString("login_dialog_tv_login_way_title"));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case BindingAccountView.RIGHT_BUTTON_ID:
			goBack();
			break;
		case BindingAccountView.GOOGLE_BUTTON_ID:
			// When ContextUtils.isClickAllowed reports false the click is dropped before any cache
			// read or network call.
			if (!ContextUtils.isClickAllowed())
				return;
			if (mFromPage == 1) {
				YeeKooUserInfo userInfo = (YeeKooUserInfo) CacheManager.requireInstance().getUserAccountInfo();
				if (userInfo == null) {
					return;
				} else {
					// Only the exact value "no" starts a bind; "yes", null or any other string
					// shows the already-bound toast, e.g. a null googleBindStatus shows
					// login_dialog_toast_google_bind.
					if ("no".equals(userInfo.googleBindStatus)) {
						// Provider code 3 is the same code LoginEntryPage labels "google" for the
						// stored loginType.
						LoginUtils.bindAccount(context, 3, new UserBindingListener() {

							@Override
							public void error(int code, String desc) {
								YeekooPlugin.getInstance().makeToast(desc);
							}

							@Override
							public void ok(String desc) {
								YeekooPlugin.getInstance().makeToast(desc);
								// Greys the button the same way updateBindStatus does, so the page
								// matches the new status without a rebuild.
								google.setClickable(false);
								google.setClickable(false);
								google.setImageDrawable(getDrawable("igame_google_un.png"));
							}

							@Override
							public void hasBind(String desc) {
								YeekooPlugin.getInstance().makeToast(desc);
							}

							@Override
							public void bindCancle() {

							}
						});
					} else {
						YeekooPlugin.getInstance().makeToast(getString("login_dialog_toast_google_bind"));
					}
				}
			} else {
				// 　 进入登录流程
				YeeKooUserInfo userInfo = (YeeKooUserInfo) CacheManager.requireInstance().getUserAccountInfo();
				// Login with a provider starts only when a cached account exists; otherwise the
				// click does nothing.
				if (userInfo != null) {
					LoginUtils.login(context, true, 3, new YeeKooUserInfoListener() {

						@Override
						public void loginSuccess(final YeeKooUserInfo info) {
							YeekooPlugin.isSwitch = true;
							UserListener l = (UserListener) CacheManager.requireInstance().getUserListener();
							if (l != null) {
								Result result = new Result();
								// The cached UserListener receives a Result with code 7, and the
								// page is dismissed through a DismissTask posted with delay 500
								// only when that listener exists.
								result.code = 7;
								l.onFinished(result);
								BasePlugin.post(new DismissTask(new FrameHolder(BindingAccountPage.this)), 500);
							}
						}

						@Override
						public void loginFail(String desc) {
							YeekooPlugin.getInstance().makeToast(desc);
						}

						@Override
						public void loginUnBind(String desc) {
							YeekooPlugin.getInstance().makeToast(desc);
						}

						@Override
						public void loginCancle() {
							YeekooPlugin.getInstance()
									.makeToast(YeekooPlugin.getInstance().getString("login_dialog_tip_login_cancle"));
						}
					});
				}
			}
			break;
		case BindingAccountView.FACEBOOK_BUTTON_ID:
			if (!ContextUtils.isClickAllowed())
				return;
			if (mFromPage == 1) {
				YeeKooUserInfo userInfo = (YeeKooUserInfo) CacheManager.requireInstance().getUserAccountInfo();
				if ("no".equals(userInfo.facebookBindStatus)) {
					// Code 4 is the one LoginEntryPage labels "Facebook"; the flow matches the
					// Google bind above.
					LoginUtils.bindAccount(context, 4, new UserBindingListener() {

						@Override
						public void error(int code, String desc) {
							YeekooPlugin.getInstance().makeToast(desc);

						}

						@Override
						public void ok(final String desc) {
							YeekooPlugin.getInstance().makeToast(desc);
							facebook.setClickable(false);
							facebook.setClickable(false);
							facebook.setImageDrawable(getDrawable("igame_facebook_un.png"));
						}

						@Override
						public void hasBind(String desc) {
							YeekooPlugin.getInstance().makeToast(desc);

						}

						@Override
						public void bindCancle() {

						}
					});

				} else {
					YeekooPlugin.getInstance().makeToast(getString("login_dialog_toast_fb_bind"));
				}
			} else {
				// Same login flow as the Google branch, with provider code 4.
				YeeKooUserInfo info = (YeeKooUserInfo) CacheManager.requireInstance().getUserAccountInfo();
				if (info != null) {
					LoginUtils.login(context, true, 4, new YeeKooUserInfoListener() {

						@Override
						public void loginSuccess(final YeeKooUserInfo yeeKooUserInfo) {
							YeekooPlugin.isSwitch = true;
							UserListener l = (UserListener) CacheManager.requireInstance().getUserListener();
							if (l != null) {
								Result result = new Result();
								result.code = 7;
								l.onFinished(result);
								BasePlugin.post(new DismissTask(new FrameHolder(BindingAccountPage.this)), 500);
							}
						}

						@Override
						public void loginFail(String desc) {
							YeekooPlugin.getInstance().makeToast(desc);
						}

						@Override
						public void loginUnBind(String desc) {
							YeekooPlugin.getInstance().makeToast(desc);
						}

						@Override
						public void loginCancle() {
							YeekooPlugin.getInstance()
									.makeToast(YeekooPlugin.getInstance().getString("login_dialog_tip_login_cancle"));
						}
					});
				}
			}
			break;
		}
	}
}
