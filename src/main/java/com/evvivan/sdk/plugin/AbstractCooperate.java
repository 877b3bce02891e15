/*
 * Base for a channel plugin: it passes login, charge, exit, logout and role or event reports to
 * the subclass hooks declared in ChannelPlugin, and posts results to the listeners that
 * CacheManager holds, on the main thread. showChargeView stores the charge parameters and
 * setOrderSn stores the order number, and getPayResultData reads both when a charge callback
 * comes, so a callback reports the data of the latest charge. Config lookups go through the plugin
 * registered as "basic_service" and fall back to cached resource strings. getString falls back to
 * the ResourceLoader set in onInitialize, so init must have run first.
 */
package com.evvivan.sdk.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.meltalix.sdk.plugin.yeekoo.util.EventUtil;
import com.google.gson.Gson;
import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.FeatureFlags;
import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.utils.ContextUtils;
import com.evvivan.sdk.plugin.bean.UserInfo;
import com.evvivan.sdk.plugin.interfaces.pluginsinterface.LoginPluginInterface;
import com.evvivan.sdk.result.Result;
import com.evvivan.sdk.result.UserEventBean;
import com.evvivan.sdk.result.UserListener;
import com.evvivan.sdk.result.UserRoleInfoBean;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractCooperate extends BasePlugin implements ChannelPlugin {
	private static final String TAG = "AbstractCooperate";
	public static final String KEY_PAY_CONFIG = "key_pay_config";

	protected Map<String, Object> loginParams;

	private ResourceLoader resourceHelper;

	private String orderSn;
	private int loginStep = 0;
	private Map<String, Object> chargeParams = new HashMap<String, Object>();

	/**
	 * A non-empty value in the "channel" section wins over the cached resource string. For
	 * example, a channel entry of "" with a resource value "x" returns "x". When a channel section
	 * exists, the resource string is returned as it is, including null; only the branch with no
	 * section turns an empty value into "".
	 */
	@Deprecated
	public String getChannelConfig(String key) {
		LoginPluginInterface plugin = (LoginPluginInterface) PluginManager.getInstance(null)
				.getPlugin("basic_service");
		String value = CacheManager.requireInstance().getResourceString(key);
		Map<String, String> config = plugin
				.getConfigParam().get("channel");
		if (config != null) {
			return !TextUtils.isEmpty(config.get(key)) ? config.get(key) : value;
		}
		return TextUtils.isEmpty(value) ? "" : value;
	}

	/**
	 * Returns the raw "game" section value, which is null when the key is absent; "" comes back
	 * only when there is no game section at all.
	 */
	@Deprecated
	public String getGameConfig(String key) {
		Map<String, String> config = ((LoginPluginInterface) PluginManager
				.getInstance(null).getPlugin("basic_service")).getConfigParam().get("game");
		if (config != null) {
			return config.get(key);
		}
		return "";
	}

	/**
	 * 根据名字 获取本包下资源
	 */
	public String getString(String name) {
		// The cached resource string takes precedence; resourceHelper is asked only when the cache
		// gives null or an empty string.
		String str = CacheManager.requireInstance().getResourceString(name);
		if (TextUtils.isEmpty(str)) {
			return resourceHelper.getString(name);
		}
		return str;
	}

	@Override
	protected void onInitialize(Context context) {
		resourceHelper = ResourceLoader.getInstance(context);
	}

	public void onChargeCallBack(final Result result) {
		// For codes 1 and 0, data is replaced by a JSON string of order_sn, order_price and
		// extra_info; any other code keeps the data it came with.
		if (result.code == 1 || result.code == 0){
			result.data = getPayResultData();
		}
		post(new ChargeCallBackTask(this, result));
	}

	public void onLoginCallBackSuccess() {
		final UserListener li = (UserListener) CacheManager.requireInstance()
				.getUserListener();
		if (li != null) {
			Result result = new Result();
			result.code = 1;

			final UserInfo user = (UserInfo) CacheManager.requireInstance()
					.getUserBasicInfo();
		}
	}

	public void onUserCallBack(int code) {
		// Code 7 is the one logout sends. The flag is cleared here, before the task is posted, so
		// it is already false when the listener runs.
		if (7 == code) {
			FeatureFlags.isLoggedIn = false;
		}
		post(new UserCallBackTask(this, code));
	}

	public void onSubmitUserRoleInfo(String eventName, UserRoleInfoBean infoBean) {
		EventUtil.sendEventWithJson(CacheManager.requireInstance().getContext(),
				eventName, infoBean.toString());
	}

	public void showLoginView(Activity context, Map<String, Object> params) {
		// loginStep is reset and the params are stored before the hook runs, so each login attempt
		// starts from fresh state.
		this.loginStep = 0;
		this.loginParams = params;
		onShowLoginView(context, params);
	}

	private void showChannelChargeView(Activity context,
			Map<String, Object> params) {
		// A null pay method is thrown at once. When needsOrder is set, createOrder takes over and
		// onShowChargeView is not called here; otherwise the charge view opens with a null order.
		PayMethod payMethod = getPayMethod();
		if (payMethod == null) {
			throw new RuntimeException("getPayMethod() return null.");
		}
		if (payMethod.needsOrder) {
			createOrder(context, params);
			return;
		}
		onShowChargeView(context, params, null);
	}

	private String getOrderSn() {
		return this.orderSn;
	}

	protected void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	// 将数据进行格式化
	private String getPayResultData() {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("order_sn", getOrderSn());
		result.put("order_price", this.chargeParams.get("price"));
		result.put("extra_info", this.chargeParams.get("cp_extra"));
		return new Gson().toJson(result);
	}

	public void callFunction(String funcName, Map<String, Object> params) {
		try {
			// Only methods declared directly on the child's class are searched, not inherited
			// ones. Each one with a matching name is called with params as its only argument. The
			// first exception ends the loop and is printed, not rethrown.
			Method[] methods = getChildInstance().getClass().getDeclaredMethods();
			for (Method method : methods) {
				if (method.getName().equals(funcName)) {
					method.invoke(getChildInstance(), params);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean isFunctionSupported(String funcName) {
		// Matches by name alone, with the same declared-only search as callFunction, so parameter
		// types are ignored.
		Method[] methods = getChildInstance().getClass().getDeclaredMethods();

		for (Method method : methods) {
			if (method.getName().equals(funcName)) {
				return true;
			}
		}

		return false;
	}

	public void showExitView(Activity context, Map<String, Object> params,
			ResultHandler handler) {
		// The dialog cannot be dismissed with back. Confirm reports code 4 through
		// ExitConfirmListener, and cancel reports code 5 through ExitCancelListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(ContextUtils.getDialogContext(context));
		builder.setMessage(getString("exit_confirm"));
		builder.setCancelable(false);
		builder.setPositiveButton(getString("confirm"), new ExitConfirmListener(this, handler));
		builder.setNegativeButton(getString("cancel"), new ExitCancelListener(this, handler));
		builder.show();
	}

	public void showChargeView(Activity context, Map<String, Object> params) {
		// Stored before the view opens, so the next onChargeCallBack reads price and cp_extra from
		// these params.
		this.chargeParams = params;
		showChannelChargeView(context, params);
	}

	public void submitEventInfo(String name, UserEventBean bean) {
		// The cache receives the result of copy() under "user_event_info", while the hook receives
		// the caller's own bean.
		final UserEventBean cpy = bean.copy(UserEventBean.class);
        CacheManager.requireInstance().putCacheValue(
                "user_event_info", cpy);
		onSubmitUserEventInfo(name, bean);
	}

	public void submitUserRoleInfo(String eventName, UserRoleInfoBean infoBean) {
		final UserRoleInfoBean cpy = infoBean.copy(UserRoleInfoBean.class);
        CacheManager.requireInstance().putCacheValue(
                "user_role_info", cpy);
		onSubmitUserRoleInfo(eventName, infoBean);
	}

	public void onSubmitUserEventInfo(String eventName, UserEventBean eventBean) {
	}

	public void logout(Activity context) {
		// Logout here only goes through onUserCallBack(7), which clears the logged-in flag and
		// then notifies the user listener.
		onUserCallBack(7);
	}

	public void showFloatButton(Activity context) {
	}

	public void hideFloatButton(Activity context) {
	}

	public abstract void createOrder(Activity context,
			Map<String, Object> params);

	/**
	 * needsOrder picks the branch in showChannelChargeView; toString renders every field as Gson
	 * JSON.
	 */
	public static class PayMethod {
		public boolean needsOrder = false;
		public boolean autoCharge = false;
		public int payType;
		public String name;
		public Map<String, Object> extras;

		public PayMethod(int payType, String name) {
			this.payType = payType;
			this.name = name;
		}

		@Override
		public String toString() {
			return new Gson().toJson(this);
		}
	}
}
