package demo.xkl;

import android.app.Activity;

/**
 * 视频页(U8Sdk.getVideoActivityClass)：本包不带视频，返回键即关闭(Activity 默认行为)
 */
public class VideoActivity extends Activity {
}
