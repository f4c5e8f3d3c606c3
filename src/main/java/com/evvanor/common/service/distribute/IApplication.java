/*
 * Application-level hooks for a channel; MainActivity calls applicationOnCreate before init, which
 * init needs.
 */
package com.evvanor.common.service.distribute;

import android.app.Application;
import android.content.Context;

/**
 * The Application's calls that a channel receives.
 */
public interface IApplication {

    void applicationOnCreate(Application application);

    void attachBaseContext(Application application, Context context);
}
