/*
 * Shows the qxyx_good_comment layout in a dialog with no title. Each time show runs, it reads the
 * display size, sets the window to a fraction of that size based on screen orientation, and
 * centres the window.
 */
package com.evvanor.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evvanor.common.R;
import com.evvanor.utils.device.ScreenOrientationUtil;

public class GoodCommentDialog extends Dialog {

    Context mContext;
    int screenWidth;
    int screenHeight;
    int popupWindowWidth;
    int popupWindowHeight;
    Configuration cf;


    public GoodCommentDialog(Context context) {
        super(context);
        mContext = context;
        // Android needs window features requested before any content is set, so this call has to
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qxyx_good_comment);
    }

    //加载dialog
    @Override
    public void show() {
        super.show();
        // A transparent window background lets only the layout's own shapes show around the
        // content.
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        screenWidth =  getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        cf = mContext.getResources().getConfiguration();



        // A 1080x1920 portrait display gives 756x1344. A 1920x1080 landscape display gives
        // 960x864.
        if (ScreenOrientationUtil.isVertialScreen(mContext)){
            popupWindowWidth = (int) (screenWidth * 0.7);
            popupWindowHeight = (int) (screenHeight * 0.7);
        }else {
            popupWindowWidth = (int) (screenWidth * 0.5);
            popupWindowHeight = (int) (screenHeight * 0.8);
        }




      //设置宽高
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = popupWindowHeight;
        params.width=popupWindowWidth;
        getWindow().setAttributes(params);

    }


    /**
     * get screenWidth
     */
    public int getScreenWidth() {
        // Reads the display size again on every call and caches it in the field, so the value
        // follows the current rotation.
        screenWidth =  getWindow().getWindowManager().getDefaultDisplay().getWidth();
        return screenWidth;
    }

    /**
     * get screenHeight
     */
    public int getScreenHeight() {
        screenHeight =  getWindow().getWindowManager().getDefaultDisplay().getHeight();
        return screenHeight;
    }


}
