/*
 * Wraps one GoodCommentDialog built with the constructor's context; each init call shows that same
 * dialog.
 */
package com.evvanor.common.view;

import android.content.Context;

/**
 * The rating prompt as GoodComment opens it.
 */
public class GoodCommentView {

    private final GoodCommentDialog dialog;

    public GoodCommentView(Context context) {
        dialog = new GoodCommentDialog(context);
    }

    public void init(Context context) {
        dialog.show();
    }
}
