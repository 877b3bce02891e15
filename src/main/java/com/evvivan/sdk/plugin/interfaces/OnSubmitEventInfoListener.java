/*
 * Receives each event the game submits: its id and its UserEventBean.
 */
package com.evvivan.sdk.plugin.interfaces;

import com.evvivan.sdk.result.UserEventBean;

public interface OnSubmitEventInfoListener {
    void OnSubmitEventInfo(String eventId, UserEventBean eventBean);
}
