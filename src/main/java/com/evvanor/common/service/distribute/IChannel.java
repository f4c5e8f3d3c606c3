/*
 * Contract a channel implements. init comes first, with the game's listener and the SDK callback
 * that receives logins and posts orders; login, pay and getOrderId then act on the platform
 * account.
 */
package com.evvanor.common.service.distribute;

import android.app.Activity;

import com.evvanor.common.QxSDK;
import com.evvanor.common.model.QxInitParams;
import com.evvanor.common.model.QxOrder;
import com.evvanor.utils.httpdns.HttpsRequest;

/**
 * A channel plug-in: joins the game to one platform's sign-in and payment.
 */
public interface IChannel {

    /**
     * Callers ask this before showExitView; MainActivity falls back to the normal back action when
     * it is false.
     */
    boolean hasExitView();

    void setDebug(boolean isDebug);

    String getPlatformName();

    String getPlatformVersion();

    boolean isNeedChargeSign();

    void init(Activity context, QxInitParams commonSdkInitInfo, QxSDK.QxSDKListener callback, IPlatformCallback pCallback);

    void login(Activity context);

    void logout(Activity context);

    void pay(Activity context, QxOrder chargeInfo);

    boolean showExitView(Activity context);

    void getOrderId(QxOrder info, Activity activity, HttpsRequest.ResultInfoCallBack resultInfoCallBack);

    String getUserId();
}
