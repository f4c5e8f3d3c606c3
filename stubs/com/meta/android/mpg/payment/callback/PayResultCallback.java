/*
 * Stand-in for the outside platform SDK (com.meta.android.mpg), which is not to be had here: only
 * what ChannelApi calls. See MetaApi.
 */
package com.meta.android.mpg.payment.callback;

public interface PayResultCallback {
    void onPayResult(int errorCode, String msg);
}
