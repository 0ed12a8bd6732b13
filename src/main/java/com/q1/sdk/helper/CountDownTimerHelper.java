/*
 * Drives a button as a resend countdown: while the timer runs, the button is unclickable and shows
 * the whole seconds left, and when the timer ends it shows tip and becomes clickable again.
 */
package com.q1.sdk.helper;

import android.os.CountDownTimer;
import android.widget.Button;

public class CountDownTimerHelper extends CountDownTimer {

    private String tip;
    private Button mTextView;

    public CountDownTimerHelper(Button textView, String tip, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.tip = tip;
        this.mTextView = textView;
    }

    //计时完成触发
    @Override
    public void onFinish() {
        if (mTextView != null) {
            mTextView.setText(tip);
            mTextView.setClickable(true);
        }
    }

    //计时过程显示
    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView != null) {
            mTextView.setClickable(false);
            // Integer division truncates, so 59999 ms left shows "59S".
            mTextView.setText(millisUntilFinished / 1000 + "S");
        }

    }
}
