/*
 * Manages one bottom banner for the game activity. init stores that activity, builds a 360 by 180
 * express slot for a single ad and starts loading. Each load builds a fresh strip and requests the
 * ad; on render success the rendered view goes into the strip, and on error another load is
 * scheduled. The static showBannerAd and hideBannerAd only switch the visibility of the current
 * strip on the UI thread, so they act on whatever the latest load set up.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class AdManage_Banner {
    /**
     * Created lazily by getInstance; every static method reaches the state through it.
     */
    private static AdManage_Banner mInstace;
    /**
     * Set by init and cast to AppActivity wherever it is used, so init must receive that activity.
     */
    private Context mainActive = null;
    private AdSlot adSlot_banner;
    private boolean isLoadedFlag = false;
    /**
     * Replaced on every load; show and hide act on whichever strip is current.
     */
    private LinearLayout bannerLayout;

    private static boolean isVideoRewarded;
    private static boolean isVideoClose;

    public static boolean cocosIsLoadedReward()
    {
        return AdManage_Banner.getInstance().isLoadedFlag;
    }
    public static void cocosLoadRewardedVideoAd()
    {
    }

    /**
     * The class lock makes concurrent first calls share one instance.
     */
    public static AdManage_Banner getInstance()
    {
        synchronized (AdManage_Banner.class) {
            if (mInstace == null) {
                mInstace = new AdManage_Banner();
            }
        }
        return mInstace;
    }
    /**
     * Needs init first, because with mainActive still null this call throws. INVISIBLE hides the
     * strip but keeps its space in the layout.
     */
    public static void hideBannerAd()
    {
        ((AppActivity) AdManage_Banner.getInstance().mainActive).runOnUiThread(new Runnable() {
            public void run() {
                AdManage_Banner.getInstance().bannerLayout.setVisibility(View.INVISIBLE);
            }
        });
    }
    public static void showBannerAd()
    {
        ((AppActivity) AdManage_Banner.getInstance().mainActive).runOnUiThread(new Runnable() {
            public void run() {
                AdManage_Banner.getInstance().bannerLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public static boolean videoCloseListener()
    {
        return AdManage_Banner.getInstance().isVideoClose;
    }
    public static boolean videoRewardedListener()
    {
        return AdManage_Banner.getInstance().isVideoRewarded;
    }

    /**
     * Pass the AppActivity; loadBannerAd and the show and hide methods cast this context to it.
     */
    public void init(Context context)
    {
        this.mainActive = context;
        // One ad is requested, which matches the single ads.get(0) in the load callback; 360 by
        // 180 is the accepted express size.
        adSlot_banner = new AdSlot.Builder()
                //banner 广告位id
                .setCodeId(AdDefine.AD_BANNER_UNIT_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(360, 180)
                .build();
        loadBannerAd();
    }
    public void loadBannerAd()
    {
        // The strip is added at the bottom of the activity's content and starts hidden until
        // showBannerAd is called. A retry's strip replaces the previous one.
        if (bannerLayout != null && bannerLayout.getParent() != null) {
            ((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
        }
        // Vertical strip that will hold the rendered banner view.
        bannerLayout = new LinearLayout(this.mainActive);
        bannerLayout.setOrientation(LinearLayout.VERTICAL);
        ((AppActivity)mainActive).addContentView(bannerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bannerLayout.setVisibility(View.INVISIBLE);
        Log.i("banner", "loadBannerAd");
        // A failed load waits errorRetryTime (5 s) on a background thread, then goes back to the
        // UI thread, because loadBannerAd adds views. Retries end once the activity is destroyed.
        AdDefine.mTTAdNative.loadBannerExpressAd(adSlot_banner, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("banner", "onError:" + code + " " + message);
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(AdDefine.errorRetryTime);
                        } catch (InterruptedException e) {
                            // An interrupt ends the wait early and is printed; the reload still
                            // goes ahead.
                            e.printStackTrace();
                        }
                        ((AppActivity)AdManage_Banner.getInstance().mainActive).runOnUiThread(new Runnable() {
                            public void run() {
                                // Checked on the UI thread just before reloading, so a destroyed
                                // activity gets no new strip.
                                if (((AppActivity) AdManage_Banner.getInstance().mainActive).isDestroyed()) {
                                    return;
                                }
                                AdManage_Banner.getInstance().loadBannerAd();
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i("banner", "onNativeExpressAdLoad:" + ads.size());
                // Only the first ad is used, since the slot asks for one.
                TTNativeExpressAd mTTNativeExpressAd = ads.get(0);
                Log.i("banner", "mTTNativeExpressAd:" + mTTNativeExpressAd.getExpressAdView().getWidth() + " " + mTTNativeExpressAd.getExpressAdView().getHeight() + " ");
                //轮播间隔30秒
                mTTNativeExpressAd.setSlideIntervalTime(30 * 1000);
                mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.i("banner", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i("banner", "onAdShow:" + type + " "  + view.getWidth() + " " + view.getHeight() + "" +
                                " " + view.getX() + " " + view.getY() +""+ " ");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e("banner", " onRenderFail：" + code + "," + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.e("banner", " onRenderSuccess:" + width + " " + height + " " + view.getWidth() + " " + view.getHeight() + "" +
                                " " + view.getX() + " " + view.getY() +""+ " ");
                        // Clearing before adding keeps the strip to one child for each successful
                        // render.
                        bannerLayout.removeAllViews();
                        bannerLayout.addView(view);
                    }
                });
                // The view reaches the strip only from onRenderSuccess; onRenderFail only logs.
                mTTNativeExpressAd.render();
            }
        });
    }

    public void onDestroy() {

    }

    public void onResume() {

    }

    public void onPause() {

    }
}
