/*
 * Real-name verification dialog: the user enters a name and an ID card number, which are checked
 * locally and then sent to HttpHelper.idAuth. The configured authentication level decides whether
 * a cancel link appears; when it does, it leads to the welcome screen without verifying. The ID
 * field is also validated whenever it loses focus, using the same checkValidation that the confirm
 * button relies on.
 */
package com.q1.sdk.ui;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.callback.DefaultAuthCallback;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1ToastUtils;
import com.q1.sdk.utils.ResUtils;
import com.q1.sdk.utils.UiUtils;
import com.q1.sdk.widget.LineEditText;

/**
 * 实名认证
 */

public class AuthenticationDialog extends BaseDialog {

    private ViewManager mViewManager;

    private LineEditText mRealNameEt;
    private LineEditText mIdCardEt;
    private TextView mCancelTv;

    private TextView mLogoTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_authentication;
    }

    @Override
    protected void init() {

        mViewManager = ObjectPoolController.getViewManager();

        mRealNameEt = (LineEditText) findViewById(R.id.et_real_name);
        mIdCardEt = (LineEditText) findViewById(R.id.et_id_card);
        mCancelTv = (TextView) findViewById(R.id.tv_authentication_cancel);
        mLogoTv = (TextView) findViewById(R.id.tv_authentication_logo);

        UiUtils.needShowLogoDisplay(mLogoTv, getContext());

        // Sets the name field to plain text input.
        mRealNameEt.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        int authentication = ObjectPoolController.getConfigService().getAuthentication();
        // 3 表示必须实名，不显示取消按钮
        if (authentication == CommConstants.FORCE_NOT_OPTION) {
            mCancelTv.setVisibility(View.GONE);
        } else {
            // Any level other than the forced one shows the cancel link.
            mCancelTv.setVisibility(View.VISIBLE);
            mCancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 暂不实名
                    mViewManager.showWelcome();
                }
            });
        }
        findViewById(R.id.tv_authentication_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authentication();
            }
        });

        mIdCardEt.setMyOnFocusChangeListener(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus) {
                    checkValidation();
                }
            }
        });
    }

    /**
     * 实名认证
     */
    private void authentication() {
        // 真实姓名
        String realName = mRealNameEt.getText();
        // 身份证号码
        String idCard = mIdCardEt.getText();

        // An empty name and a name rejected by isVaildationName share one tip.
        if (TextUtils.isEmpty(realName) || !MatcherUtils.isVaildationName(realName)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_real_name));
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_enter_id_card));
            return;
        }

        // Repeats the focus-loss check, so pressing confirm while the ID field still has focus is
        // covered as well.
        if (!checkValidation()) {
            return;
        }

        if (!NetWorkHelper.getNetworkStatus()) {
            return;
        }

        // The age is derived locally from the ID number and handed to DefaultAuthCallback together
        // with the request.
        int ageByIdCard = UiUtils.getAgeByIdCard(idCard);
        HttpHelper.idAuth(realName, idCard, new DefaultAuthCallback(ageByIdCard));
    }

    /**
     * Because && binds tighter than ||, this fails when a non-empty number fails
     * personIdValidation, or, whether or not the input is empty, when getAgeIsValidation rejects
     * it. Both cases show the same tip.
     */
    private boolean checkValidation() {
        String idCard = mIdCardEt.getText();
        if (!TextUtils.isEmpty(idCard) && !MatcherUtils.personIdValidation(idCard) || !UiUtils.getAgeIsValidation(idCard)) {
            Q1ToastUtils.showTips(ResUtils.getString(R.string.q1_wrong_format_id_card));
            return false;
        }
        return true;
    }
}
