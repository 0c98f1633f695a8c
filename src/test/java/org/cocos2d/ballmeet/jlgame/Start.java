package org.cocos2d.ballmeet.jlgame;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app as its host does: Robolectric opens the activity that the manifest's launcher
 * entry names, the viewer waits out the splash's countdown, and the game screen starts.
 * Run it with: mvn -B test -Dtest=Start -Drobolectric.logging=stdout
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class Start {

    /**
     * Opens the launcher entry's activity with the given extras, and lets the ad load answer.
     */
    public static ActivityController<? extends Activity> launch(Bundle extras) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /**
     * Opens the game screen from the intent that the splash screen started, and lets its ads load.
     */
    public static AppActivity openGame(Activity splash) {
        AppActivity game = Robolectric.buildActivity(AppActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        return game;
    }

    @Test
    public void start() throws Exception {
        Activity splash = launch(null).get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        TTAdNative.lastSplashAd.interactionListener.onAdTimeOver();
        openGame(splash);
    }
}
