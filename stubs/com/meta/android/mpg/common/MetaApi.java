/*
 * Stand-in for the outside platform SDK (com.meta.android.mpg), which is not to be had here: its
 * sign-in, real-name check and billing are not rebuilt. It holds one account, by default a guest
 * it makes at init; login signs that account in and then reports a real-name result for it, and
 * pay only logs the order and answers unpaid. Only a test's own call switches the account
 * (switchAccount) or makes pay answer paid (setPaid).
 */
package com.meta.android.mpg.common;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.meta.android.mpg.account.callback.AccountChangedListener;
import com.meta.android.mpg.account.callback.LoginResultCallback;
import com.meta.android.mpg.account.callback.RealNameAuthenticationCallback;
import com.meta.android.mpg.account.model.RealNameResult;
import com.meta.android.mpg.account.model.UserInfo;
import com.meta.android.mpg.initialize.InitCallback;
import com.meta.android.mpg.payment.callback.PayResultCallback;
import com.meta.android.mpg.payment.model.PayInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MetaApi {

    public static final int INIT_NO_APPLICATION = 1;
    public static final int INIT_NO_APP_KEY = 2;
    public static final int LOGIN_NO_ACCOUNT = 3;
    public static final int PAY_UNPAID = 4;
    private static final String TAG = "MetaApi";

    private static final List<AccountChangedListener> accountListeners = new ArrayList<>();
    private static RealNameAuthenticationCallback realNameCall;
    private static UserInfo account;
    private static boolean paid;

    /**
     * Starts a new session: a new guest account, no listeners, pay unpaid. The answer comes later
     * on the main thread, so that the caller's registrations after this call come first.
     */
    public static void initMetaSdk(Application application, String appKey, final InitCallback callback) {
        accountListeners.clear();
        realNameCall = null;
        paid = false;
        String id = UUID.randomUUID().toString().replace("-", "");
        account = new UserInfo("guest" + id.substring(0, 10), id, "游客" + id.substring(0, 4));
        final int code = application == null ? INIT_NO_APPLICATION
                : TextUtils.isEmpty(appKey) ? INIT_NO_APP_KEY : 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onInitializeSuccess();
                } else {
                    callback.onInitializeFail(code, code == INIT_NO_APPLICATION ? "application is null" : "appKey is empty");
                }
            }
        });
    }

    public static void registerRealNameCall(boolean force, RealNameAuthenticationCallback callback) {
        realNameCall = callback;
    }

    public static void registerAccountChangedListener(AccountChangedListener listener) {
        accountListeners.add(listener);
    }

    public static void unregisterAccountChangedListener(AccountChangedListener listener) {
        accountListeners.remove(listener);
    }

    public static void login(Activity activity, LoginResultCallback callback) {
        UserInfo user = account;
        if (user == null) {
            callback.loginFail(LOGIN_NO_ACCOUNT, "no account signed in");
            return;
        }
        callback.loginSuccess(user);
        if (realNameCall != null) {
            realNameCall.realNameAuthenticationResult(new RealNameResult(user.uid, false));
        }
    }

    public static void pay(Activity activity, PayInfo payInfo, PayResultCallback callback) {
        Log.d(TAG, "pay " + payInfo);
        if (paid) {
            callback.onPayResult(0, "paid");
        } else {
            callback.onPayResult(PAY_UNPAID, "unpaid");
        }
    }

    /** A test's call: the platform switches to this account, or logs out with null. */
    public static void switchAccount(UserInfo user) {
        account = user;
        for (AccountChangedListener listener : new ArrayList<>(accountListeners)) {
            if (user == null) {
                listener.onAccountLogout();
            } else {
                listener.onAccountChanged(user);
            }
        }
    }

    /** A test's call: pay answers paid from now on. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
