/*
 * Frame that builds the agreement view once, then fills its text with the plain content followed
 * by two clickable links. Agree notifies the listener that AgreementDialogController set and then
 * dismisses the host. Cancel and the back key instead open a DialogHelper confirm, whose choices
 * go to ExitConfirmListener and ExitCancelListener. Tapping a link runs TermsSpan or PrivacySpan,
 * which post tasks that open a web frame.
 */
package com.meltalix.sdk.plugin.basic.composition;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseFrame;
import com.evvivan.sdk.lib.utils.DialogHelper;

public class AgreementDialog extends BaseFrame implements View.OnClickListener {

    /**
     * Assigned on every createContentView call. It gives showExitConfirm a context, and
     * ExitConfirmListener checks it is non-null.
     */
    Context context;
    private AgreementView agreementView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView agreeButton;
    /**
     * Must be set before agree is clicked, because onClick calls onSuccess on it without a null
     * check.
     */
    AgreementListener listener;

    @Override
    public View createContentView(Context context, ResourceLoader helper) {
        this.context = context;
        // Views and click wiring are created only on the first call; later calls reuse them but
        // still refill the text.
        if (agreementView == null) {
            agreementView = new AgreementView(context, helper);
            contentView = agreementView.findViewById(AgreementView.CONTENT_ID);
            cancelButton = agreementView.findViewById(AgreementView.CANCEL_ID);
            cancelButton.setOnClickListener(this);
            agreeButton = agreementView.findViewById(AgreementView.AGREE_ID);
            agreeButton.setOnClickListener(this);
            agreeButton.setTextColor(Color.parseColor("#FF00DEFF"));
        }
        refreshContent();
        return agreementView;
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The ids come from AgreementView, which set them on the buttons. Clicks from any other
        // view fall to default and do nothing.
        switch (viewId) {
            case AgreementView.CANCEL_ID:
                showExitConfirm();
                break;
            case AgreementView.AGREE_ID:
                // The listener runs before the host is dismissed.
                listener.onSuccess();
                getHost().dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean onBackPressed() {
        showExitConfirm();
        return true;
    }

    private void showExitConfirm() {
        // The title, exit and back labels come from string keys, and the two listeners follow in
        // the same order as the EXIT and BACK labels.
        DialogHelper.show(context, getString("agreement_dialog_tv_user_agreement"), getString("EXIT"), getString("BACK"), new ExitConfirmListener(this), new ExitCancelListener(this));
    }

    private void refreshContent() {
        fillContent();
    }

    private void fillContent() {
        String content = getString("agreement_dialog_tv_text");
        // setText replaces any earlier text, so the two appends below don't pile up when
        // createContentView runs again.
        contentView.setText(content);

        String service = getString("agreement_dialog_tv_user_terms_of_service");
        String privacy = getString("agreement_dialog_tv_user_privacy_policy");

        // 创建一个样式对象
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00DEFF"));
        ForegroundColorSpan privacyForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00DEFF"));
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(0xFF333333);
        BackgroundColorSpan privacyBackgroundColorSpan = new BackgroundColorSpan(0xFF333333);

        // 创建点击 SPAN
        SpannableString spannableString2 = new SpannableString(service);
        TermsSpan termsSpan = new TermsSpan(this);
        // The link span and both color spans cover the whole string, from 0 to its length.
        // EXCLUSIVE_EXCLUSIVE stops them from growing over text inserted at either edge.
        spannableString2.setSpan(termsSpan, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(foregroundColorSpan, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(backgroundColorSpan, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString1 = new SpannableString(privacy);
        PrivacySpan privacySpan = new PrivacySpan(this);
        spannableString1.setSpan(privacySpan, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(privacyForegroundColorSpan, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(privacyBackgroundColorSpan, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The result reads as content text, then terms link, then privacy link, with nothing
        // between them.
        contentView.append(spannableString2);
        contentView.append(spannableString1);

        // setBreakStrategy exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }
        // Without LinkMovementMethod the ClickableSpans would not respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
