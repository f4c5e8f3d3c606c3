/*
 * Process-wide signed-in user: userId is null until the first login success and afterwards holds
 * the last uid reported.
 */
package com.evvanor.common.model;

/**
 * The user signed in on the platform; userId is set on login success.
 */
public class QxUser {

    private static final QxUser instance = new QxUser();
    public String userId;

    public static QxUser getInstance() {
        return instance;
    }
}
