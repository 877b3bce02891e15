/*
 * Clickable span over the terms text. A tap posts OpenTermsTask through BasePlugin.post, and
 * drawing turns the link underline off.
 */
package com.meltalix.sdk.plugin.basic.composition;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evvivan.sdk.plugin.BasePlugin;
import com.meltalix.sdk.plugin.basic.BasicPlugin;

class TermsSpan extends ClickableSpan {
    final AgreementDialog dialog;

    TermsSpan(final AgreementDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        // The return value is unused; the call makes sure the BasicPlugin singleton exists before
        // posting.
        BasicPlugin.getInstance();
        BasePlugin.post(new OpenTermsTask(this));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
