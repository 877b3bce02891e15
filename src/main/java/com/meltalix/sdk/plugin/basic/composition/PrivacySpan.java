/*
 * Clickable span over the privacy text. A tap posts OpenPrivacyTask through BasePlugin.post, and
 * drawing keeps the default link styling but turns the underline off.
 */
package com.meltalix.sdk.plugin.basic.composition;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.evvivan.sdk.plugin.BasePlugin;
import com.meltalix.sdk.plugin.basic.BasicPlugin;

class PrivacySpan extends ClickableSpan {
    final AgreementDialog dialog;

    PrivacySpan(final AgreementDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The result is discarded; the call makes sure the BasicPlugin singleton exists before the
        // post.
        BasicPlugin.getInstance();
        BasePlugin.post(new OpenPrivacyTask(this));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
