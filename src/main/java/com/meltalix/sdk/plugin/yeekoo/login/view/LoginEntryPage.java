/*
 * Entry page of the login dialog: shows how the player last signed in and opens BindingAccountPage
 * in bind mode (from 1) or switch-login mode (from 2). The view, its listeners and the status text
 * are set up only once, when createContentView first builds the EntryView.
 */
package com.meltalix.sdk.plugin.yeekoo.login.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseFrame;
import com.evvivan.sdk.lib.utils.PrefsHelper;

/**
 * @ClassName: LoginEntryPage
 * @Description: 登录首页
 */
public class LoginEntryPage extends BaseFrame implements View.OnClickListener {
	private final String tag = "MainViewContainer";
	private EntryView entryView;
	private CustumEditView touristEdit;

	private CustumEditView accountEdit;

	private LinearLayout backLayout;

	private void updateStatusText() {
		String text = getString("tourist");
		// The stored loginType picks the label: 1 gives tourist, 3 "google", 4 "Facebook", and any
		// other value keeps the tourist default. For example, loginType 4 shows the account_status
		// string followed by "Facebook".
		int loginType = PrefsHelper.getInt("loginType");
		switch (loginType) {
		case 1:
			text = getString("tourist");
			break;
		case 3:
			text = "google";
			break;
		case 4:
			text = "Facebook";
			break;
		}
		statusText.setText(getString("account_status") + text);
		statusText.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	private TextView statusText;

	@Override
	public View createContentView(Context context, ResourceLoader loader) {
		if (entryView == null) {
			entryView = new EntryView(context, loader);
			touristEdit = (CustumEditView) entryView.findViewById(EntryView.ACCOUNT_ID);
			touristEdit.setOnClickListener(this);
			accountEdit = (CustumEditView) entryView.findViewById(EntryView.SWITCH_ACCOUNT_ID);
			accountEdit.setOnClickListener(this);
			backLayout = (LinearLayout)entryView.findViewById(EntryView.TITLE_BUTTON_ID);
			backLayout.setOnClickListener(this);
			statusText = (TextView) entryView.findViewById(EntryView.TIP_TEXT_ID);
			updateStatusText();

		}

		return entryView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case EntryView.ACCOUNT_ID:
			// Both account buttons pass their mode in the "from" extra, which BindingAccountPage
			// reads when it builds its view.
			setTransition(null, null);
			Bundle bundle = new Bundle();
			bundle.putInt("from", 1);
			startFrameWithArguments(BindingAccountPage.class, bundle);
			break;
		case EntryView.SWITCH_ACCOUNT_ID:
			setTransition(null, null);
			Bundle bundle2 = new Bundle();
			bundle2.putInt("from", 2);
			startFrameWithArguments(BindingAccountPage.class, bundle2);
			break;
		case EntryView.TITLE_BUTTON_ID:
			goBack();
		}

	}
}
