/*
 * Handles the response to a verification-code request. On success it starts a 60-second countdown
 * on the get-code button and writes a "sent to" tip with the phone number into the text view. On
 * failure with code 1 it turns the text view to a help text in a highlight colour; any other
 * failure is shown as a toast. The text view may be null; the button and edit field are only
 * stored, and only the button is used, by the countdown.
 */
package com.q1.sdk.callback;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.helper.CountDownTimerHelper;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1ToastUtils;
import com.q1.sdk.utils.ResUtils;
import com.q1.sdk.utils.StringUtil;

/**
 * 内部使用消息通知回调
 */
public class DefaultCodeCallback implements InnerCallback<String> {

    private Button mBtnGetcode;
    private EditText mEditCode;
    private TextView mTextView;
    /**
     * Replaced by a new helper on each success; the earlier reference is not stopped here.
     */
    public CountDownTimerHelper mCountDownTimerUtils;
    /**
     * Taken from Q1Sdk when the object is built, and used here only to resolve the highlight
     * colour.
     */
    public Context mContext = Q1Sdk.sharedInstance().getApplicationContext();

    public DefaultCodeCallback(Button btnGetcode,
                               EditText editCode, TextView textView) {
        this.mBtnGetcode = btnGetcode;
        this.mEditCode = editCode;
        this.mTextView = textView;
    }



    @Override
    public void onFailure(int errorCode, String msg) {
        Q1LogUtils.d(msg);
        // Code 1 is the only code handled without a toast; its message is only logged.
        if (errorCode == 1) {
            if (mTextView != null) {
                mTextView.setTextColor(ContextCompat.getColor(mContext,
                        R.color.color_bc9600));
            }
            setTextView(ResUtils.getString(R.string.q1_help));
        } else {
            Q1ToastUtils.showTips(msg);
        }
    }

    @Override
    public void onSuccess(String phone, String msg) {
        Q1LogUtils.d(phone);
        // Runs for 60000 ms in 1000 ms steps, which gives 60 ticks; the get-captcha label is
        // passed along with the button.
        mCountDownTimerUtils = new CountDownTimerHelper(mBtnGetcode, ResUtils.getString(R.string.q1_get_captcha),
                60000L, 1000L);
        mCountDownTimerUtils.start();
        // The tip is the "sent" label, one space, then the phone number, for example "<label>
        // 13800000000".
        String tip =ResUtils.getString(R.string.q1_send_verification_for_phone) +
                " " + phone;
        if (mTextView != null) {
            mTextView.setText(StringUtil.setTextColor(tip));
        }
        Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_send_verification_success));
    }

    private void setTextView(String str) {
        if (mTextView != null) {
            mTextView.setText(str);
        }
    }

}
