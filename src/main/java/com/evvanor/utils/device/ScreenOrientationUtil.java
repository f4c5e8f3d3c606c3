/*
 * Reads the current configuration on each call, so the answer follows rotation. Only
 * ORIENTATION_PORTRAIT counts, so landscape or undefined gives false.
 */
package com.evvanor.utils.device;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenOrientationUtil {

    /**
     * Whether the screen is in portrait now.
     */
    public static boolean isVertialScreen(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }
}
