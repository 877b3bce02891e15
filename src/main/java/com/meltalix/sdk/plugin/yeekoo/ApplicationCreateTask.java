/*
 * Performs the plugin's application-level setup, posted from YeekooPlugin.onApplicationCreate. run
 * passes the Application first to AdmobManager.initApplication and then to EventManager.init, in
 * that order.
 */
package com.meltalix.sdk.plugin.yeekoo;

import android.app.Application;

import com.meltalix.sdk.plugin.yeekoo.adsdk.AdmobManager;
import com.meltalix.sdk.plugin.yeekoo.event.EventManager;

class ApplicationCreateTask implements Runnable {
    final YeekooPlugin plugin;
    final Application application;

    ApplicationCreateTask(YeekooPlugin plugin, Application application) {
        this.plugin = plugin;
        this.application = application;
    }

    @Override
    public void run() {
        AdmobManager.getInstance().initApplication(application);
        EventManager.getInstance().init(application);
    }
}
