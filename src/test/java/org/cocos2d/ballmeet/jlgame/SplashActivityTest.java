/*
 * Drives the launcher activity through Start.launch and checks it against the ad loader's answers.
 * It checks which AdSlot is requested, which container shows the splash view, and that each way
 * out starts AppActivity and finishes the splash: a load error, an ad without a view, a timeout, a
 * skip, the time running out, and coming back from the background. TTAdNative.answer is a static
 * field shared by all tests and picks how each load is answered, so answerAds resets it before
 * every test. TTAdNative.lastSplashAd holds the latest launch's ad, and the tests call its
 * listeners to act as a viewer.
 */
package org.cocos2d.ballmeet.jlgame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void answerAds() {
        TTAdNative.answer = TTAdNative.Answer.ADS;
    }

    @Test
    public void launchRequestsTheSplashAdAndShowsItInOneContainer() throws Exception {
        // With no extras the request carries the default code id and a 1080 by 1920 image size,
        // and the view goes into splash_container.
        Activity splash = Start.launch(null).get();
        AdSlot slot = TTAdNative.lastSplashAd.adSlot;
        assertEquals("YOUR_SPLASH_AD_ID", slot.codeId);
        assertEquals(1080, slot.imageWidth);
        assertEquals(1920, slot.imageHeight);
        assertSame(TTAdNative.lastSplashAd.getSplashView(), container(splash, R.id.splash_container).getChildAt(0));
        assertEquals(View.GONE, splash.findViewById(R.id.splash_half_size_layout).getVisibility());

        // Express mode moves the size into expressWidth and expressHeight, and half size switches
        // the shown container to splash_container_half_size.
        Bundle extras = new Bundle();
        extras.putString("splash_rit", "rit_test");
        extras.putBoolean("is_express", true);
        extras.putBoolean("is_half_size", true);
        splash = Start.launch(extras).get();
        slot = TTAdNative.lastSplashAd.adSlot;
        assertEquals("rit_test", slot.codeId);
        assertEquals(1080f, slot.expressWidth, 0f);
        assertEquals(1920f, slot.expressHeight, 0f);
        assertSame(TTAdNative.lastSplashAd.getSplashView(), container(splash, R.id.splash_container_half_size).getChildAt(0));
        assertEquals(View.GONE, splash.findViewById(R.id.splash_container).getVisibility());

        // An empty splash_rit is treated like no rit, so the default code id comes back; only the
        // request is checked, so get() is not needed.
        extras.putString("splash_rit", "");
        Start.launch(extras);
        assertEquals("YOUR_SPLASH_AD_ID", TTAdNative.lastSplashAd.adSlot.codeId);
    }

    @Test
    public void everyExitOpensTheGameAndFinishesTheSplash() throws Exception {
        // ERROR posts onError at once, so the splash has to leave without waiting out any
        // countdown.
        TTAdNative.answer = TTAdNative.Answer.ERROR;
        assertOpensGame(Start.launch(null).get());

        // The ad loads but getSplashView is null, leaving nothing to show.
        TTAdNative.answer = TTAdNative.Answer.ADS_WITHOUT_VIEW;
        assertOpensGame(Start.launch(null).get());

        // NONE posts only onTimeout; idling 2500 ms and then 500 more shows that the exit comes
        // after 2.5 s and by 3 s of main-looper time.
        TTAdNative.answer = TTAdNative.Answer.NONE;
        Activity splash = Start.launch(null).get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertOpensGame(splash);

        TTAdNative.answer = TTAdNative.Answer.ADS;
        splash = Start.launch(null).get();
        TTAdNative.lastSplashAd.interactionListener.onAdSkip();
        assertOpensGame(splash);

        // A click or a shown report must not leave; only onAdTimeOver does.
        splash = Start.launch(null).get();
        TTAdNative.lastSplashAd.interactionListener.onAdClicked(null, 0);
        TTAdNative.lastSplashAd.interactionListener.onAdShow(null, 0);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        TTAdNative.lastSplashAd.interactionListener.onAdTimeOver();
        assertOpensGame(splash);

        // While the activity is stopped nothing starts, and resuming starts the game; idling a
        // further 3 s then shows the pending timeout does not start it a second time.
        TTAdNative.answer = TTAdNative.Answer.NONE;
        ActivityController<? extends Activity> controller = Start.launch(null);
        controller.pause().stop();
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
        controller.restart().start().resume();
        assertOpensGame(controller.get());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
    }

    @Test
    public void onlyADownloadTypeAdLogsItsDownloadOnce() throws Exception {
        // A plain ADS answer has interaction type 0, so no download listener is set.
        Start.launch(null);
        assertNull(TTAdNative.lastSplashAd.downloadListener);

        // DOWNLOAD_ADS gives INTERACTION_TYPE_DOWNLOAD; two progress reports, at 10 and 60 of 100
        // bytes, must log the progress message under tag splash only once.
        TTAdNative.answer = TTAdNative.Answer.DOWNLOAD_ADS;
        Start.launch(null);
        TTAppDownloadListener download = TTAdNative.lastSplashAd.downloadListener;
        download.onDownloadActive(100, 10, "game.apk", "game");
        download.onDownloadActive(100, 60, "game.apk", "game");
        assertEquals(1, ShadowLog.getLogsForTag("splash").stream().filter(item -> item.msg.equals("下载中...")).count());
    }

    /**
     * Fails unless the container is visible, so each use also checks which layout was picked.
     */
    private static ViewGroup container(Activity splash, int id) {
        ViewGroup container = splash.findViewById(id);
        assertEquals(View.VISIBLE, container.getVisibility());
        return container;
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so later peeks see only new starts;
     * an enter animation id of 0 means no enter animation was requested.
     */
    private static void assertOpensGame(Activity splash) {
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertTrue(splash.isFinishing());
    }
}
