/*
 * Shows a channel agreement prompt whose text links to the user agreement and privacy policy
 * pages, and records the user's answer. init wires the two buttons, then calls showFirstAgreement
 * to fill the text view. Each button closes the dialog, saves the should-show flag (false on
 * agree, true on refuse) and then notifies the callback if one was given. Each link tap opens the
 * agreement page of its type through the view manager and resets the tap highlight of the tapped
 * view.
 */
package com.q1.sdk.ui;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.utils.ResUtils;

public class ChannelPrivacyPolicyDialog extends BaseDialog {

    /**
     * Optional receiver of the agree or refuse result; when it is null, only the flag is saved.
     */
    private PrivacyPolicyCallback mPolicyCallback;

    public ChannelPrivacyPolicyDialog(PrivacyPolicyCallback callback) {
        this.mPolicyCallback = callback;
    }

    /**
     * Opens the agreement page for the given type, then sets the tapped view's highlight to the
     * q1_transparent colour so the link does not stay tinted after the tap.
     */
    private void jumpWebView(int type, View view) {
        ObjectPoolController.getViewManager().showAgreement(type);
        avoidHintColor(view);
    }

    private void showFirstAgreement(final TextView textView) {
        // Clearing the highlight before the links exist means the first tap also shows no tinted
        // background.
        avoidHintColor(textView);
        SpannableStringBuilder msg = new SpannableStringBuilder();
        //括号里的需要用不同颜色显示并且可以点击
        String left = ResUtils.getStringByName("q1_wj_tip");
        String right = ResUtils.getStringByName("q1_wj_tip1");

        // Each title is wrapped in 《 and 》, and the spans below cover the whole string including
        // these marks.
        String userProtocol = "《"+ResUtils.getStringByName("q1_bc_user_agreement")+"》";
        String privacyPolicy = "《"+ResUtils.getStringByName("q1_privacy_policy")+"》";


        SpannableStringBuilder userAgreementSpan = new SpannableStringBuilder();
        SpannableStringBuilder privacyPolicySpan = new SpannableStringBuilder();

        userAgreementSpan.append(userProtocol);
        // The clickable span runs from 0 to the full length of the string.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text added later at either edge outside the span, so
        // appending the separator and the right part does not extend the link.
        userAgreementSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpWebView(CommConstants.USER_PROTOCAL, widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Calls through to the default link drawing without changes.
                super.updateDrawState(ds);
            }
        }, 0, userAgreementSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementSpan.setSpan(new ForegroundColorSpan(ResUtils.getColor("color_888888")), 0, userAgreementSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyPolicySpan.append(privacyPolicy);
        privacyPolicySpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Q1LogUtils.d(view.toString() + " spTwoClick");
                jumpWebView(CommConstants.USER_PRIVACY, view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, privacyPolicySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicySpan.setSpan(new ForegroundColorSpan(ResUtils.getColor("color_888888")), 0, privacyPolicySpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The joined text is left, the user agreement link, the 、 separator, the privacy policy
        // link, then right. With left "A" and right "B" the result reads A《…》、《…》B, and each span
        // keeps its range inside msg.
        msg.append(left).append(userAgreementSpan).append("、").append(privacyPolicySpan).append(right);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // neither link would open.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // append keeps any text already in the view and adds the built message after it, rather
        // than replacing it.
        textView.append(msg);
    }

    public void avoidHintColor(View view) {
        // Views that are not TextViews are left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(ResUtils.getColor("q1_transparent"));
        }
    }

    @Override
    protected int getLayoutResId() {
        return ResUtils.getLayout("dialog_channel_privacy_policy");
    }

    @Override
    protected void init() {
        findViewById(ResUtils.getId("btn_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
                // Agreeing stores false, while the refuse button below stores true.
                Q1SpUtils.saveShouldShowChannelPriPolicy(false);
                if (mPolicyCallback != null)
                    mPolicyCallback.onAgreed();
            }
        });
        findViewById(ResUtils.getId("btn_refuse")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
                Q1SpUtils.saveShouldShowChannelPriPolicy(true);
                if (mPolicyCallback != null)
                    mPolicyCallback.onRefused();
            }
        });
        TextView tvPrivacy = (TextView) findViewById(ResUtils.getId("tv_bc_user_agreement"));
        showFirstAgreement(tvPrivacy);
    }

}
