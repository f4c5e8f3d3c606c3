/*
 * Stand-in for the outside platform SDK (com.meta.android.mpg), which is not to be had here: only
 * what ChannelApi calls. See MetaApi.
 */
package com.meta.android.mpg.account.callback;

import com.meta.android.mpg.account.model.RealNameResult;

public interface RealNameAuthenticationCallback {
    void realNameAuthenticationResult(RealNameResult realNameResult);
}
