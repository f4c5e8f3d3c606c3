/*
 * Starts the game on a platform channel: onCreate records the game id, hands a new ChannelApi the
 * Application, then inits it with this activity as listener and a QxSDK as platform callback. Init
 * success and logout both lead to channel.login, while failures are only logged.
 */
package com.brilalix.gowan;

import android.app.Activity;
import android.os.Bundle;

import com.evvanor.channel.api.ChannelApi;
import com.evvanor.common.QxSDK;
import com.evvanor.common.model.CommonSdkClientConfigInfo;
import com.evvanor.common.model.QxInitParams;
import com.evvanor.utils.futils.LoggerUtil;

/**
 * The game's start: hands the Application to the channel, initialises it and logs in once init
 * has succeeded, and again after the platform switched the account.
 */
public class MainActivity extends Activity implements QxSDK.QxSDKListener {

    public ChannelApi channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the channel is created, since pay later puts this id in cpExtra (1001||QX42
        // in ChannelApiTest).
        CommonSdkClientConfigInfo.getInstance().setGameId(ChannelApi.getMetaMsg(this, "game_id"));
        channel = new ChannelApi();
        // Must come before init: ChannelApiTest shows that init without it reports
        // INIT_NO_APPLICATION.
        channel.applicationOnCreate(getApplication());
        channel.init(this, new QxInitParams(), this, new QxSDK(this));
    }

    @Override
    public void onInitSuccess() {
        channel.login(this);
    }

    @Override
    public void onInitFailed(int code, String msg) {
        LoggerUtil.d("onInitFailed: " + code + " " + msg);
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        LoggerUtil.d("onLoginFailed: " + code + " " + msg);
    }

    @Override
    public void onLogout() {
        channel.login(this);
    }

    @Override
    public void onBackPressed() {
        if (channel.hasExitView()) {
            channel.showExitView(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        channel.onDestroy(this);
        super.onDestroy();
    }
}
