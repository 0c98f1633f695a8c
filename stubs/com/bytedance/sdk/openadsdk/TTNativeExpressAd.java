package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for a loaded express (template) ad, here a banner. render() reports success with the
 * accepted size; the listener that the app gives is kept for a test to play on.
 */
public class TTNativeExpressAd {
    private final View expressAdView;
    public ExpressAdInteractionListener interactionListener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(View expressAdView) {
        this.expressAdView = expressAdView;
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    /**
     * The stand-in serves one ad a slot and no carousel, so the interval changes nothing.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void render() {
        ViewGroup.LayoutParams size = expressAdView.getLayoutParams();
        TTAdNative.post(() -> interactionListener.onRenderSuccess(expressAdView, size.width, size.height), 0);
    }
}
