/*
 * Role events a channel may forward to its platform, each with the calling activity and the game's
 * QxRoleData.
 */
package com.evvanor.common.service.distribute;

import android.app.Activity;

import com.evvanor.common.model.QxRoleData;

/**
 * The game's role reports that a channel receives.
 */
public interface IRoleDataAnaly {

    void submitGameData(Activity activity, QxRoleData extension);

    void roleCreate(Activity activity, QxRoleData extension);

    void roleLevelUpdate(Activity activity, QxRoleData extension);
}
