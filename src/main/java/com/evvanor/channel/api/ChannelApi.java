/*
 * Connects the game's common SDK interfaces to the MetaApi SDK. init reads an app key from the
 * manifest meta-data, starts MetaApi asynchronously and registers real-name and account-change
 * listeners. login depends on the inited flag that the init success callback sets; until then, a
 * Handler calls login again every second. The uid and sid captured at login are kept on the
 * instance and later sent by getOrderId, whose response fills the notify, trade-time and sign
 * fields. A field tracks the exit dialog so that showExitView never stacks a second one.
 */
package com.evvanor.channel.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.meta.android.mpg.account.callback.AccountChangedListener;
import com.meta.android.mpg.account.callback.LoginResultCallback;
import com.meta.android.mpg.account.callback.RealNameAuthenticationCallback;
import com.meta.android.mpg.account.model.RealNameResult;
import com.meta.android.mpg.account.model.UserInfo;
import com.meta.android.mpg.common.MetaApi;
import com.meta.android.mpg.initialize.InitCallback;
import com.meta.android.mpg.payment.callback.PayResultCallback;
import com.meta.android.mpg.payment.model.PayInfo;
import com.evvanor.common.QxSDK;
import com.evvanor.common.model.CommonSdkClientConfigInfo;
import com.evvanor.common.model.QxInitParams;
import com.evvanor.common.model.QxOrder;
import com.evvanor.common.model.QxRoleData;
import com.evvanor.common.model.QxUser;
import com.evvanor.common.service.distribute.IActivityCycle;
import com.evvanor.common.service.distribute.IApplication;
import com.evvanor.common.service.distribute.IChannel;
import com.evvanor.common.service.distribute.IPlatformCallback;
import com.evvanor.common.service.distribute.IRoleDataAnaly;
import com.evvanor.utils.futils.LoggerUtil;
import com.evvanor.utils.httpdns.HttpsRequest;
import com.evvanor.utils.httpdns.ResultInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as channel, application, role-data and activity-lifecycle hook; most role and
 * lifecycle hooks are empty, and onDestroy only unregisters the account listener.
 */
public class ChannelApi
        implements IChannel, IApplication, IRoleDataAnaly, IActivityCycle {

    private static String TAG = "gowan";
    /**
     * Set only in the MetaApi init success callback; login reads it to choose between calling
     * MetaApi and scheduling a retry.
     */
    private boolean inited = false;
    private Activity mActivity;
    private QxRoleData mCommonSdkExtendData;
    private QxSDK.QxSDKListener mBack;
    private String appKey;
    protected IPlatformCallback implCallback;
    private String cpuid;
    private String cpsid;
    private String notify_url;
    /**
     * Filled from the "ext" object of the order response in getOrderId; the defaults stay until an
     * order response parses.
     */
    long trade_time = 0;
    int valid_time = 0;
    String custom_callback_info = null;
    /**
     * Non-null while the exit dialog is showing; the continue button resets it to null.
     */
    AlertDialog exitDialog;

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that creates this
     * object, and handles only message 1000, the delayed login retry posted by login.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Calls login again; if init has still not succeeded, login posts another
                        // 1000 ms retry, so this loops until the SDK is ready.
                        login(mActivity);
                    }
                });
            }
        }
    };


    @Override
    public boolean hasExitView() {
        // Returning true tells the host to call showExitView for its exit flow.
        return true;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    Application mapplication;
    @Override
    public void applicationOnCreate(Application application) {
        // Kept for init, which passes it to MetaApi.initMetaSdk; if applicationOnCreate has not
        // run first, null is passed instead.
        mapplication=application;
    }

    @Override
    public void attachBaseContext(Application application, Context context) {

    }

    @Override
    public String getPlatformName() {
        return "233xyx";
    }

    @Override
    public String getPlatformVersion() {
        return "1.0.0";
    }

    @Override
    public boolean isNeedChargeSign() {
        return true;
    }

    @Override
    public void init(Activity context, QxInitParams commonSdkInitInfo, QxSDK.QxSDKListener callback, IPlatformCallback pCallback) {
        mActivity = context;
        mBack = callback;
        implCallback = pCallback;

        // getMetaMsg strips a leading "gowan" from the meta-data value, and returns "" if the
        // package lookup fails.
        appKey = getMetaMsg(context, "appkey_bj233");
        MetaApi.initMetaSdk(mapplication, appKey, new InitCallback() {
            @Override
            public void onInitializeSuccess() {
                // This callback can fire after init has returned, so a login made before it takes
                // the delayed retry path.
                inited = true;
                Log.e(TAG, "onInitializeSuccess: 初始化成功! AppKey: " + appKey);
                mBack.onInitSuccess();
            }

            @Override
            public void onInitializeFail(int errorCode, String errorMsg) {
                Log.e(TAG, "onInitializeFail: 初始化失败! code: " + errorCode + " Msg: " + errorMsg);
                mBack.onInitFailed(errorCode, errorMsg);
            }
        });
        // Both listeners are registered right after init starts, without waiting for the success
        // callback.
        MetaApi.registerRealNameCall(false, realNameAuthenticationCallback);
        MetaApi.registerAccountChangedListener(mAccountChangedListener);
    }

    @Override
    public void login(Activity context) {
        mActivity = context;
        if (inited) {
            LoggerUtil.d("登陆");

            // MetaApi.login runs on the UI thread even when login is called from the Handler or a
            // background thread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MetaApi.login(mActivity, new LoginResultCallback() {
                        @Override
                        public void loginSuccess(UserInfo userInfo) {
                            JSONObject object = new JSONObject();
                            try {
                                // Stored in fields because getOrderId sends them with every later
                                // order request.
                                cpuid = userInfo.uid;
                                cpsid = userInfo.sid;
                                LoggerUtil.d("登录成功");
                                // The uid and sid reach the host as the extra JSON argument of
                                // onLoginSuccess, next to the user name.
                                object.put("cpUid", cpuid);
                                object.put("cpSid", cpsid);
                                implCallback.onLoginSuccess(cpuid, userInfo.userName, object, null, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void loginFail(int errorCode, String errorMsg) {
                            LoggerUtil.d("登录失败==>", errorCode + " " + errorMsg);
                            // The SDK error text goes only to the log; the host gets the error
                            // code with a fixed message.
                            mBack.onLoginFailed(errorCode, "登录失败");
                        }
                    });
                }
            });
        } else {
            // SDK not initialized yet: retry login after a delay
            mHandler.sendEmptyMessageDelayed(1000, 1000);
        }
    }

    @Override
    public void logout(Activity context) {

    }

    @Override
    public void pay(final Activity context, QxOrder chargeInfo) {
        mActivity = context;
        LoggerUtil.d("支付 charge: orderId: " + chargeInfo.getCpOrderId());
        // The product count is fixed at 1, and cpExtra joins the game id and the order id with
        // "||", so game 12 with order A1 gives "12||A1".
        MetaApi.pay(context,
                new PayInfo.Builder()
                        .setCpOrderId(chargeInfo.getCpOrderId())
                        .setProductCode(chargeInfo.getProductId())
                        .setProductName(chargeInfo.getProductName())
                        .setPrice(chargeInfo.getAmount())
                        .setProductCount(1)
                        .setCpExtra(CommonSdkClientConfigInfo.getInstance().getGameId() + "||" + chargeInfo.getOrderId())
                        .build(), new PayResultCallback() {
                    @Override
                    public void onPayResult(int errorCode, String msg) {
                        // The pay result is only logged here; the host listener gets no call from
                        // this method.
                        if (errorCode == 0) {//错误码为零付款成功
                            LoggerUtil.d("支付成功");
                        } else {
                            LoggerUtil.d("支付失败" + errorCode + msg);
                        }
                    }
                });


    }

    /**
     * Registered in init with the flag false; the result is only logged.
     */
    private RealNameAuthenticationCallback realNameAuthenticationCallback = new RealNameAuthenticationCallback() {

        @Override
        public void realNameAuthenticationResult(RealNameResult realNameResult) {
            Log.d(TAG, realNameResult.toString());//打印出来的东西，帮助你做判断
        }
    };

    private AccountChangedListener mAccountChangedListener = new AccountChangedListener() {

        @Override
        public void onAccountChanged(UserInfo userInfo) {
            // Any account change reaches the host as a logout; the new UserInfo is only logged.
            mBack.onLogout();
            Log.i("ActivityForTestLoginPay", "账号变更通知=" + userInfo);
        }

        @Override
        public void onAccountLogout() {
        }
    };

    @Override
    public void submitGameData(Activity activity, QxRoleData extension) {

    }

    @Override
    public void roleCreate(Activity activity, QxRoleData extension) {

    }

    @Override
    public void roleLevelUpdate(Activity activity, QxRoleData extension) {

    }


    @Override
    public void onStart(Activity activity) {

    }


    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Undoes the account-listener registration from init.
        MetaApi.unregisterAccountChangedListener(mAccountChangedListener);
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean showExitView(Activity context) {
        // While a dialog is open, later calls return true without building another one.
        if (exitDialog!=null){
            LoggerUtil.d("fq", "已弹出");
            return true;
        }
        AlertDialog.Builder builder;
        // Uses the Material light alert theme on API 21 and above, and the Holo light theme below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Built on mActivity, the activity from the last init, login or pay call, not the
            // context argument.
            builder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT);
        }
        builder.setMessage("确定退出游戏?");
        // Not cancelable, so only the two buttons close the dialog; only the continue button
        // clears exitDialog.
        builder.setCancelable(false);
        builder.setPositiveButton("继续游戏",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoggerUtil.d("fq", "点击了继续游戏");
                        exitDialog = null;
                    }
                });

        builder.setNeutralButton("退出游戏",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                        // Ends the whole process right after finishing the activity, so the host
                        // gets no further callbacks.
                        System.exit(0);
                    }
                });
        exitDialog = builder.create();
        exitDialog.show();
        return true;
    }

    /**
     * Builds a flat string map with short keys; v and e are left out when empty or null, while a
     * null cpOrderId becomes the text "null" through String.valueOf.
     */
    private HashMap<String, String> getParams(String cpUid, String cpSid, String pName, String pCode, int pCount, int amount, int type, String voucherId, String cpExtra, String cpOrderId, String sign, int t) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cpUid", cpUid);
        map.put("cpSid", cpSid);
        map.put("pName", pName);
        map.put("pCode", pCode);
        map.put("pCount", String.valueOf(pCount));
        map.put("amount", String.valueOf(amount));
        map.put("type", String.valueOf(type));
        map.put("a", appKey);
        map.put("o", String.valueOf(cpOrderId));
        map.put("t", String.valueOf(t));


        if (!TextUtils.isEmpty(voucherId))
            map.put("v", voucherId);
        if (!TextUtils.isEmpty(cpExtra))
            map.put("e", cpExtra);
        map.put("s", sign);

        return map;
    }

    @Override
    public void getOrderId(QxOrder info, Activity activity, HttpsRequest.ResultInfoCallBack resultInfoCallBack) {
        //发给后台
        try {
            // The request uses cpUid and cpSid from the last successful login; pCount goes as the
            // string "1" and type as the number 1.
            JSONObject object = new JSONObject();

            object.put("cpUid", cpuid);
            object.put("cpSid", cpsid);
            object.put("pCode", info.getProductId());
            object.put("pCount", "1");
            object.put("type", 1);
            // A non-empty description is sent as pName in place of the product name.
            if (TextUtils.isEmpty(info.getDes())) {
                object.put("pName", info.getProductName());
            } else {
                object.put("pName", info.getDes());
            }

            // The host performs the request; this wrapper parses the response before passing it
            // on.
            implCallback.getOrderId(object, info,new HttpsRequest.ResultInfoCallBack() {
                @Override
                public void onFinish(ResultInfo result) {
                    String data = result.data;
                    LoggerUtil.d("data" + data);
                    try {
                        JSONObject qObject = new JSONObject(data);
                        // "ext" holds a JSON string inside the data object; if it is absent,
                        // optString gives "", the parse throws JSONException, and the order fields
                        // keep their old values.
                        JSONObject obj = new JSONObject(qObject.optString("ext"));
                        notify_url = obj.optString("notify_url");
                        trade_time = obj.optLong("trade_time");
                        valid_time = obj.optInt("valid_time");
                        custom_callback_info = obj.optString("custom_callback_info");
                        // sign holds the whole ext object re-serialized, not a single field from
                        // it.
                        sign = obj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs whether parsing succeeded or not, so the caller always gets the raw
                    // result.
                    resultInfoCallBack.onFinish(result);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String sign;

    @Override
    public String getUserId() {
        // Read from the QxUser singleton, not from the cpuid captured at login.
        return QxUser.getInstance().userId;
    }


    /**
     * Reads a manifest meta-data value as text and removes a leading "gowan", so "gowanabc" gives
     * "abc". A missing key gives the text "null", and an unknown package gives "".
     */
    public static String getMetaMsg(Context context, String key) {
        PackageManager pm = context.getPackageManager();
        //App的包信息
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData.get(key);

            String str = String.valueOf(value);
            if(str.startsWith("gowan")){
                return str.substring(5);
            }
            return str;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
