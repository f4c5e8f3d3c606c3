/*
 * Lifecycle callbacks a channel can take from the game's activity. MainActivity forwards only
 * onDestroy, before its own super.onDestroy; after that, account switches no longer reach QxUser.
 */
package com.evvanor.common.service.distribute;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle calls that a channel receives.
 */
public interface IActivityCycle {

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);
}
