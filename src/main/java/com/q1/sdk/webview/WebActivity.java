/*
 * Full-screen WebView activity with two entry points: launch opens any url with an optional close
 * button, while launchPay starts it for a result with the pay url and a close button. onCreate
 * builds a FrameLayout holding the WebView and, if requested, a 40dp close icon at the top right.
 * It then loads the pay url when present, otherwise the plain url. Whenever finish runs on a pay
 * session, including from the close icon, a finished-payment PaymentBo is handed back to the
 * caller's onActivityResult.
 */
package com.q1.sdk.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.q1.sdk.bo.PaymentBo;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.constant.CommResultCode;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.UiUtils;

/**
 * 全屏网页：打开传入的 url，hasCloseIcon 为 true 时右上角显示关闭按钮。
 * 支付页（launchPay）关闭时把 PaymentBo 交回调用方的 onActivityResult。
 */
public class WebActivity extends Activity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_CLOSE_ICON = "hasCloseIcon";

    public static void launch(Activity activity, String url, boolean hasCloseIcon) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CLOSE_ICON, hasCloseIcon);
        activity.startActivity(intent);
    }

    public static void launchPay(Activity activity, String payUrl) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(CommConstants.KEY_PAY_URL, payUrl);
        intent.putExtra(EXTRA_CLOSE_ICON, true);
        // Request code 0 is what the caller's onActivityResult receives for this page.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void finish() {
        // Only pay sessions carry KEY_PAY_URL, so only they set a result; setResult has to run
        // before super.finish for the caller to receive it.
        if (getIntent().hasExtra(CommConstants.KEY_PAY_URL)) {
            setResult(RESULT_OK, new Intent().putExtra(CommConstants.KEY_PAYMENT_BO,
                    new PaymentBo("充值结束", CommResultCode.RESULT_PAYMENT_FINISH)));
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内跳转留在本 WebView
        webView.setWebViewClient(new WebViewClient());
        Q1Utils.addUserAgent(webView);
        root.addView(webView);

        if (getIntent().getBooleanExtra(EXTRA_CLOSE_ICON, false)) {
            ImageView closeIv = new ImageView(this);
            closeIv.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            int size = UiUtils.dp2px(this, 40);
            root.addView(closeIv, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        }
        setContentView(root);
        String payUrl = getIntent().getStringExtra(CommConstants.KEY_PAY_URL);
        // The pay url takes priority; launch never sets it, so plain pages fall back to EXTRA_URL.
        webView.loadUrl(payUrl != null ? payUrl : getIntent().getStringExtra(EXTRA_URL));
    }
}
