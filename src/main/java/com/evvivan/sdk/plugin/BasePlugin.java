/*
 * Shared base for plugins: it holds the plugin info and application context, runs initialization
 * once, and sends UI work (toasts and loading dialogs) to the main thread through one static
 * Handler. init stores the context before it calls onInitialize, so getApplicationContext already
 * works inside that hook. The loadingDialogs list is shared with LoadingBarTask and
 * DismissLoadingTask, and both of them run as posts on the main looper.
 */
package com.evvivan.sdk.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evvivan.sdk.lib.utils.Logger;
import com.evvivan.sdk.plugin.interfaces.PluginInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePlugin implements PluginInterface {
    /**
     * One handler on the main looper, static and so shared by every plugin instance; runnables
     * posted without a delay run in the order they were posted.
     */
    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());

    PluginInfo pluginInfo;
    Context context;
    boolean initialized;
    List<Dialog> loadingDialogs = new ArrayList<Dialog>();

    protected abstract void onInitialize(Context context);

    public static void post(Runnable r) {
        mainHandler.post(r);
    }

    public static void post(Runnable r, long time) {
        mainHandler.postDelayed(r, time);
    }

    @Override
    public void closeLoadingBar() {
        post(new DismissLoadingTask(this));
    }

    @Override
    public Context getApplicationContext() {
        return this.context;
    }

    @Override
    public String getDescription() {
        return this.pluginInfo.description;
    }

    @Override
    public String getVersion() {
        return this.pluginInfo.version;
    }

    @Override
    public Object invoke(String methodName, Class<?>[] paramTypes, Object[] args) {
        try {
            // Public methods, including inherited ones, are tried first. If that lookup or call fails
            // without the method having run, a method declared on this exact class, of any access,
            // is tried, and a final failure is rethrown with the first exception's message. A method
            // that ran and threw is not run again.
            return this.getClass().getMethod(methodName, paramTypes).invoke(this, args);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Method method = this.getClass().getDeclaredMethod(methodName, paramTypes);
                method.setAccessible(true);
                return method.invoke(this, args);
            } catch (Exception e2) {
                e2.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    @Override
    public void makeToast(CharSequence msg) {
        mainHandler.post(new ToastTask(this, msg));
    }

    @Override
    public void showLoadingBar(Activity activity) {
        // A null activity is ignored, because the dialog needs an activity window.
        if (activity == null) return;
        post(new LoadingBarTask(this, activity));
    }

    /**
     * The synchronized flag check makes repeated or concurrent calls run onInitialize once. The
     * flag is set only after onInitialize returns, so if it throws, the next init call tries
     * again.
     */
    synchronized void init(Context context) {

        if (this.initialized) {
            return;
        }
        Logger.info(getClass().getSimpleName(), "onInitialize()");
        this.context = context;
        this.onInitialize(context);
        this.initialized = true;
    }

}
