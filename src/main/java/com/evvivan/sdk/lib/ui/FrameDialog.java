/*
 * Full-screen translucent dialog that hosts BaseFrame pages inside one RelativeLayout. The
 * constructor loads drawables and a language-specific string file from either the common or the
 * user asset folder, then builds the container and creates a FrameNavigator with this dialog as
 * host. Only after that does it instantiate and show the first frame. Strings and drawables are
 * looked up in CacheManager before the ResourceLoader, back presses go to the navigator first, and
 * subclasses tune the container through three overridable hooks.
 */
package com.evvivan.sdk.lib.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.utils.Logger;

import java.lang.reflect.Constructor;

public abstract class FrameDialog extends Dialog {

    private Context hostContext;
    private BaseFrame frame;

    private ResourceLoader resourceLoader;

    private String tag = "ExampleDialog";

    private RelativeLayout container;

    private FrameNavigator animator;

    // 构造函数
    public FrameDialog(boolean isCommon, Context context, Class<?> cls) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.hostContext = context;

        // 加载资源文件
        this.resourceLoader = new ResourceLoader(context);
        // isCommon picks which folder supplies drawables and strings, and the language read from
        // CacheManager decides which values_ file is loaded.
        if (isCommon) {
            this.resourceLoader.registerFolders("igame/common", new String[]{"drawable"});

            CacheManager.requireInstance().getLanguage();

            this.resourceLoader.registerStringFile("igame/common", "string", "values_" + CacheManager.requireInstance().getLanguage() + ".xml");
        } else {
            this.resourceLoader.registerFolders("igame/user", new String[]{"drawable"});
            this.resourceLoader.registerStringFile("igame/user", "string", "values_" + CacheManager.requireInstance().getLanguage() + ".xml");
        }
        this.resourceLoader.load();

        this.container = new RelativeLayout(context);
        // getGravity and getBackgroundColor run from this constructor, before a subclass's own
        // field initializers and constructor body, so overrides must not rely on subclass fields.
        this.container.setGravity(getGravity());
        this.container.setBackgroundColor(getBackgroundColor());

        this.setContentView(this.container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        this.animator = new FrameNavigator();
        this.animator.setHost(this);

        // Showing the first frame comes last because it needs the loaded resources, the container
        // and the navigator.
        showFrame(cls);
    }

    // 显示
    @Override
    public void show() {
        super.show();
    }

    // 显示页面
    private void showFrame(Class<?> cls) {
        try {
            // cls needs a public no-argument constructor and must produce a BaseFrame; otherwise
            // the exception is logged and the dialog stays empty.
            Constructor<?> constructor = cls.getConstructor();
            frame = (BaseFrame) constructor.newInstance();
            frame.attach(this);

            container.removeAllViews();
            View contentView = frame.getContentView();

            // The frame is registered with the navigator before its onShow and onShown callbacks,
            // and the slide-in animation starts before the view is attached.
            animator.addFrame(frame);
            frame.onShow();
            if (shouldAnimateFrame()) {
                contentView.startAnimation(animator.getSlideInAnimation());
            }
            container.addView(contentView);
            frame.onShown();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(tag, "get first viewframe's constructor failed");
        }
    }

    protected String lookupString(String key) {
        CacheManager cacheManager = CacheManager.requireInstance();
        String value = cacheManager.getResourceString(key);

        return TextUtils.isEmpty(value) ? resourceLoader.getString(key) : value;
    }

    private Drawable loadDrawable(String key) {
        CacheManager cacheManager = CacheManager.requireInstance();
        String value = cacheManager.getResourceString(key);

        return TextUtils.isEmpty(value) ? resourceLoader.getDrawable(key) : resourceLoader.getDrawable(value);
    }

    protected BaseFrame getFrame() {
        return frame;
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public FrameNavigator getAnimator() {
        return animator;
    }

    @Override
    public void onBackPressed() {
        // When handleBack returns true the navigator has consumed the press; only otherwise does
        // the default Dialog back handling run.
        boolean handled = animator.handleBack();
        if (handled) {
            return;
        }

        super.onBackPressed();
    }

    public Context getHostContext() {
        return hostContext;
    }

    protected boolean shouldAnimateFrame() {
        return true;
    }

    protected int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }
}
