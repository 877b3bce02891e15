/*
 * Abstract LinearLayout base that resolves images and texts for subclasses. It checks
 * CacheManager's resource strings first and falls back to the ResourceLoader passed at
 * construction, and it also offers a dp-to-pixel helper bound to the view's context.
 */
package com.evvivan.sdk.lib.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.utils.DisplayUtils;

public abstract class BaseLview extends LinearLayout {

	private Context context;
	private ResourceLoader resources;

	// 构造函数
	public BaseLview(Context context, ResourceLoader resources) {
		super(context);

		this.context = context;
		this.resources = resources;
	}

	// 获取图片（从缓存或本地）
	protected Drawable getDrawable(String drawablename) {
		CacheManager cacheManager = CacheManager.requireInstance();

		String drawableKey = cacheManager.getResourceString(drawablename);
		if (TextUtils.isEmpty(drawableKey))
			return resources.getDrawable(drawablename);
		else
			return resources.getDrawable(drawableKey);
	}

	// 获取多语言文本（从缓存或本地）
	protected String getString(String stringname) {
		CacheManager cacheManager = CacheManager.requireInstance();

		String cached = cacheManager.getResourceString(stringname);
		if (TextUtils.isEmpty(cached))
			return resources.getString(stringname);
		else
			return cached;
	}

	// dp转px工具
	protected int dpToPx(float dp) {
		return DisplayUtils.dpToPx(this.context, dp);
	}

}
