/*
 * Holds the ad unit ids and the retry delay used by the ad classes, and builds one shared
 * TTAdNative. The first init call sets up the SDK and fills mTTAdNative; later calls return at
 * once while it is set.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdDefine {
    public final static String APP_ID = "YOUR_APP_ID";
    public final static String AD_SPLASH_ID = "YOUR_SPLASH_AD_ID";
    public final static String AD_VIDEO_ID =  "YOUR_REWARD_VIDEO_AD_ID";
    public final static String AD_BANNER_UNIT_ID = "YOUR_BANNER_AD_ID";
    /**
     * Delay in milliseconds that the banner and reward video loaders wait before retrying a failed
     * load.
     */
    public final static int errorRetryTime = 5000;
    /**
     * Null until init runs; the splash, banner and reward video loads all call through it.
     */
    public static TTAdNative mTTAdNative;

    public static void init(Context context) {
        if(mTTAdNative != null)
        {
            return;
        }
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(APP_ID)
                        .useTextureView(true) //使用TextureView控件播放视频
                        .appName("与心同行")
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(false) //是否输出调试日志
                        .directDownloadNetworkType(4) //允许直接下载的网络状态
                        .supportMultiProcess(false)//是否支持多进程，true支持
                        .asyncInit(true) //异步初始化
                        .build());
        //获取TTAdNative对象
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
    }
}
