/*
 * Links a channel to the game's shared state. Login success records the uid in the QxUser
 * singleton and starts the rating prompt on the activity given at construction. getOrderId turns
 * the channel's request into a POST to the order server, and the answer goes straight to the
 * channel's callback.
 */
package com.evvanor.common;

import android.app.Activity;

import com.evvanor.channel.api.ChannelApi;
import com.evvanor.common.model.QxOrder;
import com.evvanor.common.model.QxUser;
import com.evvanor.common.service.distribute.IPlatformCallback;
import com.evvanor.common.view.GoodComment;
import com.evvanor.utils.httpdns.HttpsRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK side of a channel: records the signed-in user, starts the rating prompt after login and
 * asks the order server (the manifest's "order_url") for order ids.
 */
public class QxSDK implements IPlatformCallback {

    /**
     * What the game hears from the SDK.
     */
    public interface QxSDKListener {
        void onInitSuccess();

        void onInitFailed(int code, String msg);

        void onLoginFailed(int code, String msg);

        void onLogout();
    }

    private final Activity activity;

    public QxSDK(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(String uid, String userName, JSONObject ext, String token, String extension) {
        QxUser.getInstance().userId = uid;
        new GoodComment().goGoodComment(activity);
    }

    @Override
    public void getOrderId(JSONObject channelJson, QxOrder order, HttpsRequest.ResultInfoCallBack resultInfoCallBack) {
        try {
            // Copied through its text, so the channel's own JSONObject is left unchanged when the
            // order fields are added.
            JSONObject body = new JSONObject(channelJson.toString());
            body.put("cpOrderId", order.getCpOrderId());
            body.put("amount", order.getAmount());
            // Runs on a background thread, and the callback gets the answer there. On a
            // JSONException above, nothing is posted and the callback is not called.
            HttpsRequest.postJson(ChannelApi.getMetaMsg(activity, "order_url"), body.toString(), resultInfoCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
