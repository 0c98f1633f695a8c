package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for a loaded splash ad, made from the request's AdSlot. It keeps the listeners that the app gives it, on which a test
 * plays what a viewer does.
 */
public class TTSplashAd {
    public final AdSlot adSlot;
    private final View splashView;
    private final int interactionType;
    public AdInteractionListener interactionListener;
    public TTAppDownloadListener downloadListener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(AdSlot adSlot, View splashView, int interactionType) {
        this.adSlot = adSlot;
        this.splashView = splashView;
        this.interactionType = interactionType;
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }
}
