/*
 * At process start, runs U8Application's onCreate, then creates a U8Sdk as the shared static
 * platSdk, passes it the application through onAppCreate and initialises the Advertiser singleton.
 */
package demo.xkl;

import com.q1.sdk.Advertiser;
import com.sdk.base.IPlatformSDKInterface;
import com.sdk.u8.U8Sdk;
import com.u8.sdk.U8Application;

/**
 * 应用入口：U8 的 application 调用由 U8Application 完成，这里创建渠道实现 platSdk 并初始化广告归因
 */
public class MyApplication extends U8Application {
    public static IPlatformSDKInterface platSdk;

    @Override
    public void onCreate() {
        super.onCreate();
        platSdk = new U8Sdk();
        platSdk.onAppCreate(this);
        Advertiser.getInstance().init(this);
    }
}
