/*
 * Declares the SDK surface that a game calls: setup, user and role info, account switching,
 * payment, anti-indulgence checks, VIP queries, event reporting, and the forwarding of Activity
 * and Application lifecycle events. Most requests return their results through an IJcallBack or a
 * CallbackListener instead of a return value; only the two logReport overloads and getInitContext
 * return something directly. The comment on setSwitchingAccountCallBack gives the required call
 * order: init first, then both switching callbacks, then switchingAccount.
 */
package com.norteria.jsdk.Model.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.norteria.jsdk.Model.CallbackListener;
import com.norteria.jsdk.Model.IAPI.IJcallBack;
import com.norteria.jsdk.Model.IAPI.LogoutCallback;

import java.util.HashMap;

public interface Controller {

    /**
     * 初始化SDK
     *
     * @param activity
     * @param orientation
     * @param debug
     * @param callback 回调
     */
    public void init(Activity activity, int orientation, boolean debug, IJcallBack callback);


    /**
     * 初始化yellow用户信息
     *
     * @param token    访问令牌
     * @param uid      用户ID
     * @param userName 用户名
     */
    void initUserInfo(String token, String uid, String userName);

    /**
     * 切换账号
     * init -> setSwitchingAccountCallBack -> setStartSwitchingAccountCallback -> switchingAccount
     */
    public void setSwitchingAccountCallBack(IJcallBack callBack);

    //开始切换账号通知； 主动调用；
    public void setStartSwitchingAccountCallback(IJcallBack callback);

    /**
     * In the documented order this comes last, so both switching callbacks are already registered
     * when it runs.
     */
    public void switchingAccount(Activity activity);

    //统计初始化
    public void initBuglyReport(Application application);

    /**
     * An Application is also a Context, so a call whose argument is typed as Application selects
     * the Application overload at compile time, and this overload only receives other Context
     * types.
     */
    public void initBuglyReport(Context baseContext);

    //时间 code 参数  行为统计上传
    public boolean logReport(Activity activity, int actionCode, HashMap<String, String> parameter);


    public void setLogoutCallback(LogoutCallback callback);

    /**
     * Takes untyped Object values and no callback; updateRoleInfo below takes String values, an
     * Activity and a callback.
     */
    @Deprecated
    public void initRoleInfo(HashMap<String, Object> arg);


    //支付接口
    public void onPay(final Activity activity, final HashMap<String, Object> map, IJcallBack iCallBack);

    //防沉迷接口
    public void showTrigAntiIndulgence(Activity activity, int actionCode, IJcallBack iJcallBack);


    /**
     * This and the next two methods receive Application-level events, unlike the Activity hooks
     * further down.
     */
    public void initApplicationOnTerminate(Application application);

    public void initApplicationOnConfigurationChanged(Application application, Configuration newConfig);

    /**
     * On Android, attachBaseContext runs before Application.onCreate, so this is the earliest hook
     * offered here and it gets the raw base Context.
     */
    public void initApplicationAttachBaseContext(Context base, Application application);

    public void updateRoleInfo(Activity activity, HashMap<String, String> map, IJcallBack iJcallBack);

    public void setRealNameCallbackListener(Activity activity, IJcallBack iCallBack);


    //是否是vip判断
    public void isVIP(String uid, CallbackListener<Boolean> listener);

    //vip在线客服；
    public void showVIPCustomerWindow(Context context);

    //yellow日志；
    public boolean logReport(int code, HashMap<String, String> arg);


    //Activity周期
    public void onCreate(Activity activity);

    /**
     * Overload of onCreate that also passes the saved-state Bundle, which is null on a fresh
     * start.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState);

    public void onStart(Activity activity);

    public void onResume(Activity activity);

    public void onPause(Activity activity);

    /**
     * Passes on the requestCode and resultCode unchanged, so an implementation can match results
     * to requests it started.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void onRestart(Activity activity);

    public void onStop(Activity activity);

    public void onDestroy(Activity activity);

    public void onNewIntent(Activity activity, Intent intent);

    /**
     * Returns an Activity rather than a plain Context.
     */
    public Activity getInitContext();

    /**
     * Generic entry point: the integer type chooses the action and the Bundle carries its
     * arguments, with any result going to callBack.
     */
    public void invokeAction(Activity activity, int type, Bundle bundle, IJcallBack callBack);

    public void onBackPressed(Activity activity);


    /**
     * Unlike the overload above, this one gets no Activity.
     */
    public void onNewIntent(Intent intent);

    public void onSaveInstanceState(Activity activity, Bundle outState);

    public void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onShowFloatWidget(Activity activity);

    /**
     * Takes no Activity, unlike onShowFloatWidget.
     */
    void onCloseFloatWidget();

    void onBackGameEntranceBefore();


}
