/*
 * Full-screen loading dialog shown while the game starts. showSplash displays it, records the
 * start time and starts a main-thread handler loop that shows the next tip with the current
 * percent every second. setPercent clamps and displays progress and, at 100, calls dismissSplash,
 * which delays dismissal until the dialog has been visible for at least mLeastShowTime seconds.
 * Message 0 drives the tip loop; message 1 stops it and dismisses the dialog. The back key is
 * swallowed while the dialog is shown.
 */
package demo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mwdldbc.oasis.R;
import com.sdk.utils.AppPack;
import com.sdk.utils.MyLogUtils;

/**
 * 闪屏界面
 * 实现启动时的界面展示  分为两个功能，闪屏和关闭
 * 后续关闭需要将SplashDialog进行dismiss
 */

public class SplashDialog extends Dialog {
    private static final String TAG = "SplashDialog";
    private View mLayout;
    private Context mContext;
    private ProgressBar progressBar;
    private TextView mTipsView;
    private ImageView initLogoImage;
    /**
     * Minimum display time in seconds; dismissSplash multiplies it by 1000.
     */
    private long mLeastShowTime = 2;          //2s
    private long mStartTime;                  //开始时间
    private String[] mTips = new String[0];    //提示文字数组
    private int mIndex = 0;                   //提示文字数组索引
    private int mPercent = 0;                 //当前进度
    private int mFontColor;                   //字体颜色

    public SplashDialog(Context context) {
        super(context, R.style.Splash);
        mContext = context;
    }

    /**
     * 每秒加载一次提示文字
     */
    Handler mSplashHandler = new Handler(Looper.getMainLooper()) {
        // Message 0 reschedules itself every second until message 1 cancels pending ticks and
        // dismisses. Both run on the main looper, so they may touch views.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    int count = mTips.length;

                    // Removing pending ticks first keeps a single loop even when message 0 is sent
                    // again, e.g. by a second showSplash.
                    mSplashHandler.removeMessages(0);
                    if (count > 0) {
                        // Wraps the index: with three tips, index 3 goes back to 0. This also
                        // covers a shorter array set through setTips.
                        if (mIndex >= count) {
                            mIndex = 0;
                        }
                        mTipsView.setText(mTips[mIndex] + "(" + mPercent + "%)");
                        progressBar.setProgress(mPercent);
                        mIndex++;
                    }
                    // The loop keeps running with an empty tip array; it only skips the display
                    // update.
                    mSplashHandler.sendEmptyMessageDelayed(0, 1 * 1000);
                    break;
                }
                case 1: {
                    MyLogUtils.e(TAG, "HIDESPLASH======healthy==========");
                    mSplashHandler.removeMessages(0);
                    mSplashHandler.removeMessages(1);
                    SplashDialog.this.dismiss();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 关闭加载对话框
     */
    public void dismissSplash() {
        // Example: with the default 2 s, dismissing 500 ms after showSplash posts message 1 with a
        // 1500 ms delay; after 2 s or more it is posted at once.
        long showTime = System.currentTimeMillis() - mStartTime;
        if (showTime >= mLeastShowTime * 1000) {
            mSplashHandler.sendEmptyMessage(1);
        } else {
            mSplashHandler.sendEmptyMessageDelayed(1, mLeastShowTime * 1000 - showTime);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back presses are consumed so the splash cannot be closed while loading.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 闪屏对话框的生命周期
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs when show() first displays the dialog, so the views below exist only after
        // showSplash; setFontColor and setPercent rely on that.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_dialog);
        mTipsView = (TextView) findViewById(R.id.tipsView);
        AppPack.patchTextViewLongClick(mTipsView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mLayout = findViewById(R.id.layout);

    }

    /**
     * 加载logo
     */
    private void addLogo() {
        // The logo view is created once; after a failure the field is reset so a later call can
        // try again. mLayout must be a RelativeLayout.
        if (initLogoImage != null) {
            return;
        }
        try {
            initLogoImage = new ImageView(mContext);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            initLogoImage.setImageResource(R.drawable.healthy);
            ((RelativeLayout) mLayout).addView(initLogoImage, lp);
        } catch (Exception e) {
            e.printStackTrace();
            initLogoImage = null;
        }

    }

    public void setBackgroundColor(int color) {

    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        // The array is stored as passed; the next handler tick starts showing it.
        mTips = tips;
    }

    @SuppressLint("SetTextI18n")
    public void setPercent(int percent) {
        // Clamped to 0..100, so 130 becomes 100 and -5 becomes 0; reaching exactly 100 starts the
        // dismissal.
        mPercent = percent;
        if (mPercent > 100) {
            mPercent = 100;
        }

        if (mPercent < 0) {
            mPercent = 0;
        }

        int count = mTips.length;
        if (count > 0) {
            if (mIndex >= count) {
                mIndex = 0;
            }

            // Shows a generic text when tips exist; the next tick replaces it with the current tip
            // and percent.
            mTipsView.setText("Loading... (" + mPercent + "%)");

        }
        progressBar.setProgress(mPercent);
        if (mPercent == 100) {
            dismissSplash();
        }
    }

    public void showTextInfo(boolean show) {

    }

    public void showSplash() {
        this.show();
        // The start time is taken after show() and is what dismissSplash measures the minimum
        // display time against.
        mStartTime = System.currentTimeMillis();
        mSplashHandler.sendEmptyMessage(0);
        MyLogUtils.i(TAG, "SHOWSPLASH========healthy=======");
    }
}
