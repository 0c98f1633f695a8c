package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's loader and the ad service behind it. Each load is answered on the main
 * thread, posted, with ads made from the AdSlot: code id, accepted size, ad count, and a plain
 * solid-coloured view of that size. For tests only, answer switches what the next loads get, and
 * the last ad of each kind is kept.
 */
public class TTAdNative {
    public enum Answer {
        ADS, DOWNLOAD_ADS, ADS_WITHOUT_VIEW, ERROR, NONE
    }

    public static Answer answer = Answer.ADS;
    public static TTSplashAd lastSplashAd;
    public static TTNativeExpressAd lastBannerAd;
    public static TTRewardVideoAd lastRewardVideoAd;

    private final Context context;

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends CommonListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * With no answer, onTimeout comes once the timeout has passed.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        if (answer == Answer.NONE) {
            post(listener::onTimeout, timeout);
        }
        if (answersAds(listener)) {
            TTSplashAd ad = new TTSplashAd(adSlot, answer == Answer.ADS_WITHOUT_VIEW ? null : adView(adSlot, Color.BLUE),
                    answer == Answer.DOWNLOAD_ADS ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : 0);
            post(() -> listener.onSplashAdLoad(lastSplashAd = ad), 0);
        }
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        if (answersAds(listener)) {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.adCount; i++) {
                ads.add(new TTNativeExpressAd(adView(adSlot, Color.GREEN)));
            }
            post(() -> {
                lastBannerAd = ads.get(0);
                listener.onNativeExpressAdLoad(ads);
            }, 0);
        }
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (answersAds(listener)) {
            TTRewardVideoAd ad = new TTRewardVideoAd();
            post(() -> {
                listener.onRewardVideoAdLoad(lastRewardVideoAd = ad);
                listener.onRewardVideoCached();
            }, 0);
        }
    }

    /**
     * Posts the error when the switch asks for one. True when the load is to be answered with ads.
     */
    private static boolean answersAds(CommonListener listener) {
        if (answer == Answer.ERROR) {
            post(() -> listener.onError(20001, "no ad to fill"), 0);
        }
        return answer != Answer.ERROR && answer != Answer.NONE;
    }

    private View adView(AdSlot adSlot, int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        if (adSlot.expressWidth > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams((int) adSlot.expressWidth, (int) adSlot.expressHeight));
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(adSlot.imageWidth, adSlot.imageHeight));
        }
        return view;
    }

    static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
