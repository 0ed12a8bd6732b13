/*
 * Password field built on LineEditText: the text starts masked, and a 32dp eye icon is added to
 * the row after the text box. Clicking the eye toggles visibility only after
 * setToggleTransformationMethod installs the click listener.
 */
package com.q1.sdk.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.q1.sdk.utils.UiUtils;

/**
 * 密码输入框：LineEditText 右侧加一个显示/隐藏密码的眼睛图标。
 */
public class PasswordEditText extends LineEditText {

    private ImageView mEyeIv;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEyeIv = new ImageView(context);
        mEyeIv.setImageResource(android.R.drawable.ic_menu_view);
        mEyeIv.setAlpha(0.4f);
        int size = UiUtils.dp2px(context, 32);
        mRow.addView(mEyeIv, size, size);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    /**
     * 点击眼睛切换明文/密文；重复调用只是重新设置同一个监听
     */
    public void setToggleTransformationMethod() {
        mEyeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text counts as hidden when the current method is
                // PasswordTransformationMethod; each click flips it, and the icon alpha becomes 1
                // while visible and 0.4 while hidden.
                boolean hidden = mEditText.getTransformationMethod() instanceof PasswordTransformationMethod;
                mEditText.setTransformationMethod(hidden
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the swap.
                mEditText.setSelection(mEditText.length());
                mEyeIv.setAlpha(hidden ? 1f : 0.4f);
            }
        });
    }
}
