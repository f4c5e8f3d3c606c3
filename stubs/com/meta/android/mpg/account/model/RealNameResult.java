/*
 * Stand-in for the outside platform SDK (com.meta.android.mpg), which is not to be had here: only
 * what ChannelApi calls. See MetaApi.
 */
package com.meta.android.mpg.account.model;

public class RealNameResult {
    public final String uid;
    public final boolean authenticated;

    public RealNameResult(String uid, boolean authenticated) {
        this.uid = uid;
        this.authenticated = authenticated;
    }

    @Override
    public String toString() {
        return "RealNameResult{uid=" + uid + ", authenticated=" + authenticated + "}";
    }
}
