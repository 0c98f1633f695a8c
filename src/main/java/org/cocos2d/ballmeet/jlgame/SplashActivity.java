/*
 * Runs the launch screen in front of the game. onCreate binds the full-screen container and the
 * half-size layout and container, makes sure the shared ad client exists through AdDefine.init,
 * reads the ad unit id and two display switches from the launching Intent, and starts the splash
 * request. When the ad loads, isHalfSize decides whether its view goes into the full-screen or the
 * half-size container, and listeners are attached whose skip and countdown-end events call
 * goToMainActivity. A stop followed by a resume also sends the player on, through the isStopped
 * flag set in onStop.
 */
package org.cocos2d.ballmeet.jlgame;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.cocos2dx.javascript.AdDefine;
import org.cocos2dx.javascript.AppActivity;

/**
 * Launch screen. It loads one splash ad, and every load error, timeout, skip and countdown end
 * leads to goToMainActivity, which opens AppActivity and finishes this screen, once: a later
 * callback finds the screen finishing and opens nothing.
 */
public class SplashActivity extends android.support.v7.app.AppCompatActivity {

    private FrameLayout splashContainer;
    private FrameLayout halfSizeContainer;
    private LinearLayout halfSizeLayout;
    /**
     * A non-empty splash_rit extra replaces this in readIntentExtras, which runs before the slot
     * is built.
     */
    private String splashRit = AdDefine.AD_SPLASH_ID; // 开屏广告的默认代码位id

    /**
     * Chooses the size setter in loadSplashAd: the express view size when true, the image size
     * when false.
     */
    private boolean isExpress = false;
    /**
     * Chooses which container receives the ad view: the half-size one when true, the full-screen
     * one otherwise.
     */
    private boolean isHalfSize = false;

    private TTSplashAd splashAd;
    private boolean isStopped;     // 页面是否已经stop过，回到前台时直接跳到主界面
    /**
     * Assigned in onCreate to the screen being created.
     */
    public static SplashActivity instance;

    /**
     * 读取Intent传入的参数
     */
    private void readIntentExtras() {
        // A missing Intent leaves splashRit, isExpress and isHalfSize at their defaults.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String rit = intent.getStringExtra("splash_rit");
        // TextUtils.isEmpty is also true for null, so an absent extra keeps the default id.
        if (!TextUtils.isEmpty(rit)) {
            splashRit = rit;
        }
        // Both flags stay false when their extra is absent.
        isExpress = intent.getBooleanExtra("is_express", false);
        isHalfSize = intent.getBooleanExtra("is_half_size", false);
        intent.getBooleanExtra("is_splash_click_eye", false);
    }

    private void goToMainActivity() {
        if (isFinishing()) {
            return;
        }
        Log.i("SplashActivity", "goToMainActivity");
        Intent intent = new Intent(SplashActivity.this, AppActivity.class);
        startActivity(intent);
        // Zero resources turn off the transition animation, so the game appears without an
        // animated change from the splash.
        overridePendingTransition(0, 0);
        // findViewById returns null when the layout lacks the id, so the container is checked
        // before it is cleared.
        if(splashContainer != null)
        {
            splashContainer.removeAllViews();
        }
        // Must stay after startActivity; this call makes isFinishing true, which is what the guard
        // at the top checks for every later caller.
        finish();
    }

    /**
     * Needs AdDefine.init and readIntentExtras to have run, since it reads mTTAdNative, splashRit
     * and isExpress; onCreate keeps that order.
     */
    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = null;
        // Both branches use the same splashRit and the same 1080 by 1920 size; isExpress only
        // decides which size setter the slot gets.
        if (isExpress) {
            //个性化模板广告需要传入期望广告view的宽、高
            adSlot = new AdSlot.Builder().setCodeId(splashRit)
                    .setExpressViewAcceptedSize(1080, 1920)
                    .build();
        } else {
            //非模板广告设置期望的图片尺寸
            adSlot = new AdSlot.Builder().setCodeId(splashRit)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        //加载开屏广告，超时时间3000毫秒
        AdDefine.mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // String.valueOf turns a null message into the text null, so the log call always
                // gets a string.
                Log.d("SplashActivity", String.valueOf(message));
                logSplashEvent(message);
                // A load failure sends the player straight on to the game.
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                logSplashEvent("开屏广告加载超时");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("SplashActivity", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                splashAd = ad;
                View splashView = ad.getSplashView();

                if (isHalfSize) {
                    // If the view is missing, the container is missing or the activity is already
                    // finishing, the view is not attached and goToMainActivity opens the game,
                    // unless this screen is already finishing.
                    if (splashView == null || halfSizeContainer == null || isFinishing()) {
                        goToMainActivity();
                    } else {
                        // The half-size layout is shown and the full-screen container hidden, so
                        // only one ad area is visible.
                        halfSizeLayout.setVisibility(View.VISIBLE);
                        halfSizeContainer.setVisibility(View.VISIBLE);
                        if(splashContainer != null)
                        {
                            splashContainer.setVisibility(View.GONE);
                        }
                        // Clearing first keeps the container to a single child, the current ad
                        // view.
                        halfSizeContainer.removeAllViews();
                        //把SplashView 添加到ViewGroup中
                        halfSizeContainer.addView(splashView);
                    }

                } else {
                    // The same three checks as the half-size branch, applied to the full-screen
                    // container.
                    if (splashView == null || splashContainer == null || isFinishing()) {
                        goToMainActivity();
                    } else {
                        splashContainer.setVisibility(View.VISIBLE);
                        // The half-size layout is hidden so its area does not show beside the
                        // full-screen ad.
                        if(halfSizeLayout != null)
                        {
                            halfSizeLayout.setVisibility(View.GONE);
                        }
                        splashContainer.removeAllViews();
                        //把SplashView 添加到ViewGroup中
                        splashContainer.addView(splashView);
                    }
                }

                //设置开屏广告交互监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // A click only logs; leaving the screen waits for skip, countdown end, or
                        // a resume after a stop.
                        Log.d("SplashActivity", "onAdClicked");
                        logSplashEvent("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("SplashActivity", "onAdShow");
                        logSplashEvent("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("SplashActivity", "onAdSkip");
                        logSplashEvent("开屏广告跳过");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("SplashActivity", "onAdTimeOver");
                        logSplashEvent("开屏广告倒计时结束");
                        goToMainActivity();
                    }
                });
                // Download listeners are attached only to ads whose interaction type is download;
                // other ads get none.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {

                        // Kept per listener, so each loaded ad logs its download progress once:
                        // three progress callbacks produce a single log line.
                        boolean hasLoggedActive = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasLoggedActive) {
                                logSplashEvent("下载中...");
                                hasLoggedActive = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            logSplashEvent("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            logSplashEvent("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            logSplashEvent("下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            logSplashEvent("安装完成...");
                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * Every event passed here goes to the splash tag at info level.
     */
    private void logSplashEvent(String msg) {
        Log.i("splash", msg);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Must come before the findViewById calls below, which would find no views without the
        // layout.
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        halfSizeLayout = findViewById(R.id.splash_half_size_layout);
        halfSizeContainer = findViewById(R.id.splash_container_half_size);
        // Returns at once when the shared client already exists, so opening this screen again does
        // not set up the SDK twice.
        AdDefine.init(this);
        // Must precede loadSplashAd, which builds its slot from splashRit and isExpress.
        readIntentExtras();
        loadSplashAd();
    }

    @Override
    protected void onResume() {
        // isStopped is still false on the first resume after onCreate, so the ad keeps showing;
        // once onStop has run, any later resume leaves for the game.
        if (isStopped) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }
}
