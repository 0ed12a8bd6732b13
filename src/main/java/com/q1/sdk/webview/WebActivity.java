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

import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.UiUtils;

/**
 * 全屏网页：打开传入的 url，hasCloseIcon 为 true 时右上角显示关闭按钮。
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
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
