package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

/**
 * Game screen opened by SplashActivity. It starts the banner and reward video managers with itself
 * and hands its lifecycle on to them. The game engine itself is not part of this project.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManage_Banner.getInstance().init(this);
        AdManage_RewardVideo.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManage_Banner.getInstance().onResume();
        AdManage_RewardVideo.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManage_Banner.getInstance().onPause();
        AdManage_RewardVideo.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManage_Banner.getInstance().onDestroy();
        AdManage_RewardVideo.getInstance().onDestroy();
    }
}
