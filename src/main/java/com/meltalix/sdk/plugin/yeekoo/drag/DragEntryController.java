/*
 * A frame that builds the floating entry panel once, wires its back button, and reacts to results
 * from child frames opened with REQUEST_CODE. createContentView caches the view, so later calls
 * return the same instance and skip setup. If no DragController has created the shared static
 * overlay and Handler yet, it creates them. Result codes 2 and 5 refresh state and code 3
 * re-checks the cached user info. Code 4 dismisses the host and fires the close listener, as the
 * negative choice in the logout dialog does.
 */
package com.meltalix.sdk.plugin.yeekoo.drag;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseFrame;
import com.evvivan.sdk.lib.ui.LoadingOverlay;
import com.evvivan.sdk.plugin.bean.UserInfo;

import java.util.ArrayList;

public class DragEntryController extends BaseFrame implements View.OnClickListener{

    private FloatEntryView entryView;



	private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView uid, vipLv, srv, notice;
    private View fbRow;
    private ImageView headIcon;
	private TextView userName;

	public static final int REQUEST_CODE = 10;
	private boolean init = false;
	private boolean isCertification = false;


	DragController.CloseListener closeListener;

    private void checkUserInfo() {

		UserInfo userInfo = (UserInfo)CacheManager.requireInstance().getUserBasicInfo();
		if(userInfo ==null){
			return;
		}

    }


	//注销提示界面
	private void showLogoutDialog(){
		ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), true);
		// Title, prompt and two button labels, passed to showConfirm in this order.
		String[] strs = new String[] {"注销", "您确定要注销吗？", "取消", "确定"};
		// The listener is given the dialog itself so that either button can dismiss it.
		confirmDialog.showConfirm(strs, false, new DragDialogListener(this, confirmDialog));
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so clicks with any other id are
		// ignored.
		if((v.getId()==FloatEntryView.ID_BACK)){
			goBack();
		}
	}

	@Override
	public View createContentView(Context context, ResourceLoader host) {
		// Setup runs only on the first call, so the click listener and pager are wired exactly
		// once.
		if (entryView == null) {
			// These statics may already exist if a DragController was constructed first. Creating
			// them only when null keeps one shared instance.
			if (DragController.dialogManager == null) {
				DragController.dialogManager = new LoadingOverlay(context, true);
			}
			if (DragController.mainHandler == null) {
				DragController.mainHandler = new Handler(context.getMainLooper());
			}

			entryView = new FloatEntryView(context, host);
			RelativeLayout closeBtn = entryView.findViewById(FloatEntryView.ID_BACK);

			tabLayout = entryView.findViewById(FloatEntryView.ID_TAB);
			viewPager = (ViewPager) entryView.findViewById(FloatEntryView.ID_PAGER);
			closeBtn.setOnClickListener(this);
			initPager();
		}
		return entryView;
	}

	public void setCloseListener(DragController.CloseListener listener){
		closeListener = listener;
	}

	private void initPager() {
	}
	/**
	 * Pages in display order: profile first, then gift, then message.
	 */
	private ArrayList<View> createPages(){
		ArrayList<View> list = new ArrayList<>();
		list.add(createProfilePage());
		list.add(createGiftPage());
		list.add(createMessagePage());
		return list;
	}
	private View createGiftPage(){
		return new GiftView(getContext(),getResources());
	}
	private View createMessagePage(){
		return new MessageView(getContext(),getResources());
	}


	private View createProfilePage(){
        bindUserInfo();
		return null;
	}

	/**
	 * Fills the profile fields from the cached user info. When nothing is cached it returns before
	 * touching any view.
	 */
	private void bindUserInfo(){

		UserInfo userInfo = (UserInfo) CacheManager.requireInstance().getUserBasicInfo();
		if(userInfo == null){
			return;
		}

		userName.setText(userInfo.userName);
		String g_qun = CacheManager.requireInstance().getResourceString("qqQun");

		// The group text is shown only when the resource string is all digits. Otherwise both the
		// group row and fbRow are hidden.
		if(TextUtils.isDigitsOnly(g_qun)){
			qqQunText.setText(g_qun);
		}else {
			qqRow.setVisibility(View.GONE);
			fbRow.setVisibility(View.GONE);
		}
		checkUserInfo();
		refreshState();
	}

	@Override
	protected void onFrameResult(int requestCode, int resultCode, Bundle data) {
		super.onFrameResult(requestCode, resultCode, data);
		// Each branch also requires REQUEST_CODE, so results from other requests reach only the
		// super call.
		if ((resultCode == 2) && (requestCode == REQUEST_CODE)) {
			refreshState();
		}
		if ((resultCode == 3) && (requestCode == REQUEST_CODE)) {
			checkUserInfo();
		}
		if ((resultCode == 4) && (requestCode == REQUEST_CODE)) {
			// The host is dismissed first and the close listener is notified after, matching
			// DragDialogListener's negative path.
			getHost().dismiss();
			if(closeListener!=null){
				closeListener.onClose();
			}

		}
		if ((resultCode == 5) && (requestCode == REQUEST_CODE)) {
			refreshState();
		}
	}

	private View qqRow;
	private View footerView;
	private TextView qqQunText;
	private void refreshState(){
    }


}
