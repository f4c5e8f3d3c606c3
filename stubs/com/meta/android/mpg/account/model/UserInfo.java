/*
 * Stand-in for the outside platform SDK (com.meta.android.mpg), which is not to be had here: only
 * what ChannelApi calls. See MetaApi.
 */
package com.meta.android.mpg.account.model;

public class UserInfo {
    public final String uid;
    public final String sid;
    public final String userName;

    public UserInfo(String uid, String sid, String userName) {
        this.uid = uid;
        this.sid = sid;
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", sid=" + sid + ", userName=" + userName + "}";
    }
}
