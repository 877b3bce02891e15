/*
 * Singleton login plugin that puts an agreement dialog and a permission step in front of channel
 * initialization. initialize stores the listener and posts an AgreementTask. Permission results
 * are each posted as a PermissionResultTask. Activity results are posted as an ActivityResultTask
 * only when their request code matches the permission settings code. The login, role and config
 * hooks do no work here, and getString prefers cached strings over bundled resources.
 */
package com.meltalix.sdk.plugin.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.permissionutil.PermissionSettings;
import com.evvivan.sdk.plugin.BasePlugin;
import com.evvivan.sdk.plugin.LoginListener;
import com.evvivan.sdk.plugin.ResultHandler;
import com.evvivan.sdk.plugin.interfaces.OnActivityResultListener;
import com.evvivan.sdk.plugin.interfaces.OnRequestPermissionsResultListener;
import com.evvivan.sdk.plugin.interfaces.pluginsinterface.LoginPluginInterface;
import com.evvivan.sdk.result.UserRoleInfoBean;

import java.util.Map;

public class BasicPlugin extends BasePlugin implements LoginPluginInterface, OnRequestPermissionsResultListener, OnActivityResultListener {

    private static final String TAG = "BasicPlugin";


    private static BasicPlugin instance;
    private ResourceLoader resources;
    /**
     * Set by initialize and read by ActivityChannelInitCallback, so initialize must run before an
     * activity result can start channel init.
     */
    ResultHandler listener;
    /**
     * Compared with requestCode in onActivityResult; any other code is ignored there.
     */
    private static int REQUEST_CODE = PermissionSettings.REQUEST_CODE;

    public static BasicPlugin getInstance() {
        if (instance == null) {
            synchronized (BasicPlugin.class) {
                if (instance == null) {
                    instance = new BasicPlugin();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached string for key, and falls back to the ResourceLoader when the cache gives
     * null or an empty string. The fallback needs onInitialize to have set resources first.
     */
    public String getString(String key) {
        String resourceString = CacheManager.requireInstance().getResourceString(key);
        if (TextUtils.isEmpty(resourceString)) {
            return resources.getString(key);
        } else {
            return resourceString;
        }
    }

    /**
     * Both init callbacks use this value as the key when they look up the channel plugin in
     * PluginManager.
     */
    final String getChannelType() {
        return CacheManager.requireInstance().getChannelType();
    }

    @Override
    protected void onInitialize(Context applicationContext) {
        resources = ResourceLoader.getInstance(applicationContext);
    }

    @Override
    public void initialize(Context applicationContext, ResultHandler listener) {
        this.listener = listener;
        showAgreement(applicationContext, listener);
    }

    public void showAgreement(Context context, ResultHandler listener) {
        post(new AgreementTask(this, context, listener));
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        post(new PermissionResultTask(this, permissions, activity, requestCode));
    }


    @Override
    public void loginByThird(Map<String, Object> thirdLoginParam, LoginListener listener) {

    }

    @Override
    public void backgroundLogin(Map<String, Object> backgroundParam, LoginListener listener) {
    }

    @Override
    public Map<String, Map<String, String>> getConfigParam() {
        return null;
    }

    @Override
    public void collectRoleInfo(String method, UserRoleInfoBean roleInfoBean) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the permission settings request code starts the permission request and channel init
        // path again.
        if (requestCode == REQUEST_CODE) {
            post(new ActivityResultTask(this, activity));
        }
    }

}
