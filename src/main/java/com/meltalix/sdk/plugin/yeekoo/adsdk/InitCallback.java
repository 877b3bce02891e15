/*
 * Callback for an init request: failure carries nothing, while success carries the InitParam it
 * returned.
 */
package com.meltalix.sdk.plugin.yeekoo.adsdk;

public interface InitCallback {

    void onInitFailed();

    void onInitSuccess(InitParam data);

}
