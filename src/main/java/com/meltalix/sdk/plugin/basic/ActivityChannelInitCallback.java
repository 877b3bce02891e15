/*
 * Once permissions have been handled, looks up the channel plugin for the cached channel type and
 * initializes it with the task's activity and the BasicPlugin listener.
 */
package com.meltalix.sdk.plugin.basic;

import com.meltalix.sdk.plugin.basic.permission.PermissionCallback;
import com.evvivan.sdk.plugin.ChannelPlugin;
import com.evvivan.sdk.plugin.PluginManager;

class ActivityChannelInitCallback implements PermissionCallback {
    final ActivityResultTask task;

    ActivityChannelInitCallback(final ActivityResultTask task) {
        this.task = task;
    }

    @Override
    public void onComplete() {
        ((ChannelPlugin) PluginManager.getInstance(task.activity).getPlugin(task.plugin.getChannelType())).initialize(task.activity, task.plugin.listener);

    }
}
