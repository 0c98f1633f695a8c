/*
 * Opens the game screen as the splash does: it launches, skips the splash ad, and builds
 * AppActivity from the intent that was started. It then checks the banner and reward video
 * managers: where the banner view goes and how script calls show and hide it, that failed loads
 * are requested again after AdDefine.errorRetryTime, and how the reward and close flags follow the
 * video's listener calls. Loader answers are posted to the main looper and run only when a test
 * idles it. The retry wakes on another thread, so the retry tests wait in real time.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2d.ballmeet.jlgame.Start;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void answerAds() {
        TTAdNative.answer = TTAdNative.Answer.ADS;
    }

    /**
     * The game screen as SplashActivity opens it, once its splash ad has been skipped.
     */
    private static AppActivity openGame() throws Exception {
        Activity splash = Start.launch(null).get();
        TTAdNative.lastSplashAd.interactionListener.onAdSkip();
        return Start.openGame(splash);
    }

    /**
     * Relies on the strip being the content frame's last child.
     */
    private static ViewGroup bannerStrip(AppActivity game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Waits for the retry thread to wake up, no sooner than errorRetryTime after the failed
     * request, then runs what it posted. A retry that never comes fails the test's checks after
     * twice that time instead of hanging it.
     */
    private static void awaitRetry(long requestedAt) throws InterruptedException {
        // Polls every 50 ms while nothing is queued on the main looper; if errorRetryTime were
        // 3000 ms, the wait would end by requestedAt plus 6000.
        long deadline = requestedAt + 2 * AdDefine.errorRetryTime;
        while (shadowOf(getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // Catches a retry that came too early; a retry that never came passes here, because the
        // loop waited out the deadline, and then fails the caller's next check.
        assertTrue(System.currentTimeMillis() - requestedAt >= AdDefine.errorRetryTime);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void bannerIsRenderedIntoAHiddenBottomStripThatTheScriptsShowAndHide() throws Exception {
        AppActivity game = openGame();
        ViewGroup strip = bannerStrip(game);
        // The strip sits at the bottom and stays INVISIBLE until a script shows it; its only child
        // is the loaded express view, with 360 by 180 layout params.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) strip.getLayoutParams()).gravity);
        assertEquals(View.INVISIBLE, strip.getVisibility());
        assertEquals(1, strip.getChildCount());
        assertSame(TTAdNative.lastBannerAd.getExpressAdView(), strip.getChildAt(0));
        assertEquals(360, strip.getChildAt(0).getLayoutParams().width);
        assertEquals(180, strip.getChildAt(0).getLayoutParams().height);

        // showBannerAd is called from another thread, as a script would call it, and the idle runs
        // anything it posted before the strip is checked; hideBannerAd, called here on the main
        // thread, shows its effect without an idle.
        Thread script = new Thread(AdManage_Banner::showBannerAd);
        script.start();
        script.join();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, strip.getVisibility());
        AdManage_Banner.hideBannerAd();
        assertEquals(View.INVISIBLE, strip.getVisibility());
    }

    @Test
    public void failedBannerLoadIsLoadedAgainAfterTheRetryTime() throws Exception {
        // lastBannerAd is cleared so that the final check can pass only on the retried load's ad
        // and not on one left from another test; requestedAt is taken before the banner request.
        TTAdNative.answer = TTAdNative.Answer.ERROR;
        TTAdNative.lastBannerAd = null;
        long requestedAt = System.currentTimeMillis();
        AppActivity game = openGame();
        assertEquals(0, bannerStrip(game).getChildCount());

        // The switch goes back to ADS before the retry fires, so the second request gets ads.
        TTAdNative.answer = TTAdNative.Answer.ADS;
        awaitRetry(requestedAt);
        assertSame(TTAdNative.lastBannerAd.getExpressAdView(), bannerStrip(game).getChildAt(0));
    }

    @Test
    public void rewardVideoRewardsAFullWatchOrAVerifyAndReloadsOnClose() throws Exception {
        openGame();
        assertTrue(AdManage_RewardVideo.cocosIsLoadedReward());
        TTRewardVideoAd first = TTAdNative.lastRewardVideoAd;
        AdManage_RewardVideo.showRewardedVideo();
        // Watching to the end and then closing sets both flags, and the close also clears the
        // loaded flag; the reload it starts is answered only after the idle, giving a new ad.
        first.interactionListener.onVideoComplete();
        first.interactionListener.onAdClose();
        assertTrue(AdManage_RewardVideo.videoRewardedListener());
        assertTrue(AdManage_RewardVideo.videoCloseListener());
        assertFalse(AdManage_RewardVideo.cocosIsLoadedReward());
        shadowOf(getMainLooper()).idle();
        assertNotSame(first, TTAdNative.lastRewardVideoAd);
        assertTrue(AdManage_RewardVideo.cocosIsLoadedReward());

        // Showing again resets both flags to false; an onRewardVerify with true then sets the
        // rewarded flag without a completed video.
        AdManage_RewardVideo.showRewardedVideo();
        assertFalse(AdManage_RewardVideo.videoRewardedListener());
        assertFalse(AdManage_RewardVideo.videoCloseListener());
        TTAdNative.lastRewardVideoAd.interactionListener.onRewardVerify(true, 1, "coin", 0, "");
        assertTrue(AdManage_RewardVideo.videoRewardedListener());

        // A skip followed by a close leaves rewarded false but sets closed.
        AdManage_RewardVideo.showRewardedVideo();
        TTAdNative.lastRewardVideoAd.interactionListener.onSkippedVideo();
        TTAdNative.lastRewardVideoAd.interactionListener.onAdClose();
        assertFalse(AdManage_RewardVideo.videoRewardedListener());
        assertTrue(AdManage_RewardVideo.videoCloseListener());
    }

    @Test
    public void rewardVideoLoadErrorClearsTheFlagAndLoadsAgainAfterTheRetryTime() throws Exception {
        openGame();
        assertTrue(AdManage_RewardVideo.cocosIsLoadedReward());

        // An explicit reload while ERROR is set clears the loaded flag once the idle delivers the
        // error.
        TTAdNative.answer = TTAdNative.Answer.ERROR;
        long requestedAt = System.currentTimeMillis();
        AdManage_RewardVideo.cocosLoadRewardedVideoAd();
        shadowOf(getMainLooper()).idle();
        assertFalse(AdManage_RewardVideo.cocosIsLoadedReward());

        TTAdNative.answer = TTAdNative.Answer.ADS;
        awaitRetry(requestedAt);
        assertTrue(AdManage_RewardVideo.cocosIsLoadedReward());
    }
}
