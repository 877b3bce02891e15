/*
 * AgreementDialog calls this when agree is clicked, just before it dismisses its host.
 */
package com.meltalix.sdk.plugin.basic.composition;

public interface AgreementListener {
    void onSuccess();
}
