/*
 * Forwards a user event to EventManager, posted after YeekooPlugin.onSubmitUserEventInfo has
 * passed the event to the superclass. Only the bean's eventContent is logged, under the given
 * event name.
 */
package com.meltalix.sdk.plugin.yeekoo;

import com.evvivan.sdk.result.UserEventBean;
import com.meltalix.sdk.plugin.yeekoo.event.EventManager;

class UserEventTask implements Runnable {
    final YeekooPlugin plugin;
    final String eventName;
    final UserEventBean eventBean;

    UserEventTask(YeekooPlugin plugin, String eventName, UserEventBean eventBean) {
        this.plugin = plugin;
        this.eventName = eventName;
        this.eventBean = eventBean;
    }

    @Override
    public void run() {
        EventManager.getInstance().logEvent(eventName, eventBean.eventContent);
    }
}
