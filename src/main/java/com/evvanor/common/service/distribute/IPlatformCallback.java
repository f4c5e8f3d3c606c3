/*
 * Channel-to-SDK direction: a channel reports each login success here. For an order it passes its
 * own request fields as channelJson, which QxSDK extends with cpOrderId and amount before posting.
 */
package com.evvanor.common.service.distribute;

import com.evvanor.common.model.QxOrder;
import com.evvanor.utils.httpdns.HttpsRequest;

import org.json.JSONObject;

/**
 * The SDK side that a channel reports to: the signed-in user, and the order server's answer.
 */
public interface IPlatformCallback {

    void onLoginSuccess(String uid, String userName, JSONObject ext, String token, String extension);

    void getOrderId(JSONObject channelJson, QxOrder order, HttpsRequest.ResultInfoCallBack resultInfoCallBack);
}
