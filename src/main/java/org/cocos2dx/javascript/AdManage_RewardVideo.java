/*
 * The instance passes itself as the listener in loadRewardVideoAd. onRewardVideoAdLoad keeps the
 * ad and registers the instance for playback events, and onRewardVideoCached marks it ready for
 * cocosIsLoadedReward. showRewardedVideo clears the close and reward flags and then plays the ad
 * on the UI thread. Callers read the outcome by polling videoCloseListener and
 * videoRewardedListener.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Singleton acting as both load listener and playback listener for one reward video at a time. It
 * reloads after every close and retries failed loads after errorRetryTime, until the game screen
 * is destroyed.
 */
public class AdManage_RewardVideo implements  TTAdNative.RewardVideoAdListener,TTRewardVideoAd.RewardAdInteractionListener{
    private static AdManage_RewardVideo mInstace;
    /**
     * Set by init and cast to AppActivity and Activity, so it must be the game activity.
     */
    private Context mainActive = null;
    private AdSlot adSlot_video;
    /**
     * True only between onRewardVideoCached and the next onError or onAdClose.
     */
    private boolean isLoadedFlag = false;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Static, though read and written through the instance; showRewardedVideo clears it, and
     * onVideoComplete or onRewardVerify sets it.
     */
    private static boolean isVideoRewarded;
    /**
     * Cleared by showRewardedVideo and set by onAdClose.
     */
    private static boolean isVideoClose;

    public static boolean cocosIsLoadedReward()
    {
        return AdManage_RewardVideo.getInstance().isLoadedFlag;
    }
    public static void cocosLoadRewardedVideoAd()
    {
        // Lets the caller ask for a load directly, on top of the automatic reloads after close and
        // error.
        AdManage_RewardVideo.getInstance().loadRewardedVideoAd();
    }

    public static AdManage_RewardVideo getInstance()
    {
        synchronized (AdManage_RewardVideo.class) {
            if (mInstace == null) {
                mInstace = new AdManage_RewardVideo();
            }
        }
        return mInstace;
    }
    /**
     * Needs a loaded ad, since mttRewardVideoAd is null before the first load and after onError;
     * check cocosIsLoadedReward first.
     */
    public static void showRewardedVideo()
    {
        Log.i("videoad", "showRewardedVideo");
        // Clearing both flags first means the polled results belong to this showing and not to an
        // earlier one.
        AdManage_RewardVideo.getInstance().isVideoRewarded = false;
        AdManage_RewardVideo.getInstance().isVideoClose = false;
        ((AppActivity) AdManage_RewardVideo.getInstance().mainActive).runOnUiThread(new Runnable() {
            public void run() {
                // Plays over the stored activity with a custom scene named scenes_test.
                AdManage_RewardVideo.getInstance().mttRewardVideoAd.showRewardVideoAd((Activity) AdManage_RewardVideo.getInstance().mainActive, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }
        });
    }

    public static boolean videoCloseListener()
    {
        return AdManage_RewardVideo.getInstance().isVideoClose;
    }
    public static boolean videoRewardedListener()
    {
        return AdManage_RewardVideo.getInstance().isVideoRewarded;
    }

    /**
     * Expects the game activity, which later calls cast to; loading starts as soon as the slot is
     * built.
     */
    public void init(Context context)
    {
        this.mainActive = context;
        adSlot_video = new AdSlot.Builder()
                //rewarded video 广告位id
                .setCodeId(AdDefine.AD_VIDEO_ID)
                //期望模板广告的大小
                .setExpressViewAcceptedSize(500, 500)
                //用户id
                .setUserID("tag123")
                //激励视频服务器验证的自定义信息
                .setMediaExtra("media_extra")
                //设置广告的横竖屏
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        loadRewardedVideoAd();
    }
    /**
     * The request is posted to the UI thread, so the background retry thread in onError can call
     * this too.
     */
    public void loadRewardedVideoAd()
    {
        Log.i("videoad", "loadRewardedVideoAd");
        ((AppActivity) getInstance().mainActive).runOnUiThread(new Runnable() {
            public void run() {
                AdDefine.mTTAdNative.loadRewardVideoAd(adSlot_video, AdManage_RewardVideo.getInstance());
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        // Clearing the ad and the flag makes cocosIsLoadedReward report false until a new ad is
        // cached.
        mttRewardVideoAd = null;
        isLoadedFlag = false;
        // Waits errorRetryTime, 5000 ms, off the UI thread, then reloads unless the activity is
        // destroyed; the reload posts itself to the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(AdDefine.errorRetryTime);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early and is printed; the destroyed check and the
                    // reload still run.
                    e.printStackTrace();
                }
                if (((Activity) AdManage_RewardVideo.getInstance().mainActive).isDestroyed()) {
                    return;
                }
                AdManage_RewardVideo.getInstance().loadRewardedVideoAd();
            }
        }.start();
        Log.i("videoad", "onError:" + code + " " + message );
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        mttRewardVideoAd = ad;
        // Registers this instance for playback callbacks, which set the close and reward flags.
        mttRewardVideoAd.setRewardAdInteractionListener(this);
        Log.i("videoad", "onRewardVideoAdLoad" );
    }

    @Override
    public void onRewardVideoCached() {
        // Readiness is signalled here rather than in onRewardVideoAdLoad, so the flag waits for
        // the cached video.
        isLoadedFlag = true;
        Log.i("videoad", "onRewardVideoCached" );
    }

    @Override
    public void onAdShow() {
        Log.i("videoad", "onAdShow" );
    }

    @Override
    public void onAdVideoBarClick() {
        Log.i("videoad", "onAdVideoBarClick" );
    }

    @Override
    public void onAdClose() {
        //rewarded video dismissed
        Log.i("videoad", "onAdClose");
        AdManage_RewardVideo.getInstance().isVideoClose = true;
        // The shown ad is spent, so it no longer counts as loaded.
        AdManage_RewardVideo.getInstance().isLoadedFlag = false;
        // Loading the next ad right after a close gives the following request an ad to show.
        AdManage_RewardVideo.getInstance().loadRewardedVideoAd();
    }

    @Override
    public void onVideoComplete() {
        // A fully watched video sets the reward flag even if onRewardVerify does not arrive.
        AdManage_RewardVideo.getInstance().isVideoRewarded = true;
        Log.i("videoad", "onVideoComplete");
    }

    @Override
    public void onVideoError() {
        Log.i("videoad", "onVideoError");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // Either this callback or onVideoComplete marks the reward for videoRewardedListener; the
        // arguments only go to the log.
        AdManage_RewardVideo.getInstance().isVideoRewarded = true;
        Log.i("videoad", "onRewardVerify" + " " + rewardVerify + " " + rewardAmount + " " + rewardName + " " + errorCode + " " + errorMsg );
    }

    @Override
    public void onSkippedVideo() {
        Log.i("videoad", "onSkippedVideo" );
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
