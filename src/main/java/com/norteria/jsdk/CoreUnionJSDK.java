/*
 * Acts as the game-facing front of a channel SDK. Almost every call is passed unchanged to an
 * IJChannel model that the subclass supplies through model(), and the constructor gives that model
 * a reference back to this object. The class keeps little state of its own: the platform id read
 * through params(), the Activity passed to init, and the time of the last accepted pay request.
 * Payment is the one flow with its own logic. It builds a user id, asks the server at getHost()
 * for a notify URL, and then passes the updated params on to the model. Log reports are checked
 * for required keys before they are forwarded.
 */
package com.norteria.jsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.norteria.jsdk.Model.AppInfo;
import com.norteria.jsdk.Model.CallbackListener;
import com.norteria.jsdk.Model.IAPI.IJChannel;
import com.norteria.jsdk.Model.IAPI.IJcallBack;
import com.norteria.jsdk.Model.IAPI.LogoutCallback;
import com.norteria.jsdk.Model.UserInfo;
import com.norteria.jsdk.Model.Utils;
import com.norteria.jsdk.Model.core.Controller;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class CoreUnionJSDK implements Controller {

    /**
     * Holds the platform id from params().getPlatformId(). It stays 0 until one of the init
     * methods runs, and initUserInfo and onPay both read it.
     */
    private int channel = 0;
    private final IJChannel norteriaModel;
    /**
     * Set only by init(Activity, ...). The message paths of onPay and logReport show their text on
     * it, and getInitContext returns it.
     */
    private Activity mActivity;
    /**
     * Time in milliseconds of the last onPay call that got past the one-second check.
     */
    private long mLastClickTime = 0;
    /**
     * Window for onPay in milliseconds: any call made within 1000 ms of the last accepted one is
     * dropped.
     */
    private static final long TIME_INTERVAL = 1000L;

    @Override
    public Activity getInitContext() {
        return mActivity;
    }

    /**
     * model() is called from this constructor, so it runs before any subclass field initialisers
     * and must not depend on them. The model then receives this object through setSDK.
     */
    protected CoreUnionJSDK() {
        norteriaModel = model();
        norteriaModel.setSDK(this);
    }

    @Override
    public void initBuglyReport(Application application) {
        // The platform id is recorded before the model's application hooks run.
        channel = params(application).getPlatformId();
        initChannelBugReport(application);
    }
    @Override
    public void initBuglyReport(Context context) {
        // Only an Application context triggers the model's onCreate and bug-report hooks. Any
        // other Context only updates the channel field.
        channel = params(context).getPlatformId();
        if (context instanceof Application){
            Application application = (Application) context;
            channel = params(application).getPlatformId();
            initChannelBugReport(application);
        }
    }

    /**
     * The model's application onCreate always runs before its bug-report setup.
     */
    private void initChannelBugReport(Application application){
        norteriaModel.initApplicationOnCreate(application);
        norteriaModel.initBugReport(application);
    }

    @Override
    public void initApplicationAttachBaseContext(Context base,Application context){
        norteriaModel.initApplicationAttachBaseContext(base,context);
    }

    @Override
    public void initApplicationOnTerminate(Application context){
        norteriaModel.initApplicationOnTerminate(context);
    }
    @Override
    public void initApplicationOnConfigurationChanged(Application context,Configuration newConfig){
        norteriaModel.initApplicationOnConfigurationChanged(context,newConfig);
    }
    @Override
    public void init(Activity activity, int orientation, boolean debug, IJcallBack callback) {
        // A null activity reports code -1 with a JSON message and returns before any state
        // changes. The callback must be non-null on this path.
        if (activity == null){
            callback.onFinished(-1,Utils.getJsonObj("传入上下文为空"));
            Log.d("ywanSDK", "UnionJSDK---->init---->传入上下文为空");
            return;
        }
        //1.游戏初始化
        channel = params(activity).getPlatformId();
        // mActivity is stored before the model's init runs, so getInitContext already returns it
        // during that call.
        this.mActivity = activity;

        //2、初始化渠道
        modelInit(activity, orientation, debug, callback);
    }

    @Override
    public  void setLogoutCallback(LogoutCallback logoutCallback){
        norteriaModel.setLogoutCallback(logoutCallback);
    }

    /**
     * 返回游戏入口之前调用
     */
    @Override
    public void onBackGameEntranceBefore(){
        norteriaModel.onBackGameEntranceBefore();
    }

    private void modelInit(Activity activity, int orientation, boolean debug, IJcallBack callback) {
        norteriaModel.init(activity, orientation, debug, callback);
    }

    @Override
    public void onPause(Activity activity) {
        norteriaModel.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        norteriaModel.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        norteriaModel.onDestroy(activity);
    }

    @Override
    public void onStop(Activity activity) {
        norteriaModel.onStop(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        norteriaModel.onCreate(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        norteriaModel.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        norteriaModel.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        norteriaModel.onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        norteriaModel.onNewIntent(activity, intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        norteriaModel.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        norteriaModel.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        norteriaModel.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        norteriaModel.onConfigurationChanged(activity, newConfig);
    }
    @Override
    public void onBackPressed(Activity activity) {
        norteriaModel.onBackPressed(activity);
    }



    @Override
    public void setSwitchingAccountCallBack(IJcallBack callback){
        norteriaModel.setSwitchingAccountCallBack(callback);
    }


    @Override
    public void setStartSwitchingAccountCallback(IJcallBack callback){
        norteriaModel.setStartSwitchingAccountCallback(callback);
    }

    @Override
    public void invokeAction(Activity activity, int curPage, Bundle bundle, IJcallBack callback){
        norteriaModel.invokeAction(activity, curPage,bundle,callback);
    }

    @Override
    public void switchingAccount(Activity activity) {
        norteriaModel.switchingAccount(activity);
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        norteriaModel.onShowFloatWidget(activity);
    }

    @Override
    public void onPay(final Activity activity, final HashMap<String, Object> params, final IJcallBack callBack) {
        // Example: if the last accepted call was at 5000, a call at 5800 returns silently (800 ≤
        // 1000) and callBack is not invoked. A call at 6001 passes and becomes the new mark. The
        // mark is set before the user check, so a call rejected for a missing user still opens a
        // new window.
        long curTime = System.currentTimeMillis();
        if ((curTime - mLastClickTime) <= TIME_INTERVAL) {
            return;
        }
        mLastClickTime = curTime;
        Log.i("test4j",params.toString());
        // UserInfo.userId is static and is set by initUserInfo. Without it, no request is sent and
        // callBack is not called.
        if (UserInfo.userId == null){
            Utils.show(activity,"未初始化用户信息");
            return;
        }
        String userId = UserInfo.userId;

        // The user id sent to the server gets the JY_CHANNEL_ID meta-data value as a prefix unless
        // that value is "1". For example, channel "7" and user "abc" give "7_abc".
        String jyChannelId = AppInfo.getMeteData(activity, "JY_CHANNEL_ID");
        if (!"1".equals(jyChannelId)){
            userId = String.format("%s_%s",jyChannelId,userId);
        }

        // Each value is taken from params with String.valueOf, so a missing key is sent as the
        // text "null". The caller's cp_trade_no is sent as app_order_id, and the channel field is
        // sent as j_channel_id.
        OkHttpUtils.post().url(getHost()+"pay/pay")
                .addParams("user_id",userId)
                .addParams("j_game_id",params(activity).getGameId())
                .addParams("notify_url", String.valueOf(params.get("notify_url")))
                .addParams("product_id", String.valueOf(params.get("product_id")))

                .addParams("total_fee", String.valueOf(params.get("total_fee")))
                .addParams("app_role_id", String.valueOf(params.get("app_role_id")))
                .addParams("app_order_id", String.valueOf(params.get("cp_trade_no")))
                .addParams("server_id", String.valueOf(params.get("server_id")))
                .addParams("app_role_name", String.valueOf(params.get("app_role_name")))
                .addParams("j_channel_id", String.valueOf(channel))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Utils.show(mActivity,e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // A missing ret counts as success because the default is 1. Any other
                            // value shows the server's msg instead of paying.
                            int ret = json.optInt("ret", 1);
                            if (ret == 1){
                                // getJSONObject and getString throw if content or notify_url is
                                // missing, and that lands in the catch below.
                                JSONObject content = json.getJSONObject("content");
                                String notifyUrl = content.getString("notify_url");

                                // The server's notify_url overwrites the caller's value in the
                                // caller's own map before the model receives it.
                                params.put("notify_url", notifyUrl);

                                norteriaModel.onPay(activity,params,callBack);
                            }else {
                                Utils.show(mActivity, json.getString("msg"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.show(mActivity,e.getMessage());
                        }
                    }
                });
    }

    /**
     * 非1渠道时去掉用户ID中第一个"_"及其之前的前缀
     */
    @Override
    public void initUserInfo(String token, String userID, String userName) {
        // UserInfo and the model both get the stripped id; onPay adds the channel prefix back.
        UserInfo.accessToken = token;
        Log.i("testj", userID + ">>>>" + userName);

        // Example: with channel 3, "3_abc" becomes "abc", and "3_a_b" becomes "a_b" because only
        // the first underscore counts. Channel 1, or an id with no "_", is passed on unchanged.
        if (channel != 1 && userID.contains("_")){
            userID = userID.substring(userID.indexOf("_") + 1);
        }
        UserInfo.userId = userID;

        norteriaModel.initUserInfo(token, userID, userName);
    }



    @Override
    public void onCloseFloatWidget() {
        norteriaModel.onCloseFloatWidget();
    }

    private void alertInitWrong(int result) {
        Utils.show(mActivity,"初始化错误"+result);
    }

    @Override
    @Deprecated
    public void initRoleInfo(HashMap<String, Object> args) {
        norteriaModel.initRoleInfo(args);
    }

    @Override
    public void updateRoleInfo(Activity activity, HashMap<String, String> params, IJcallBack callback) {
        norteriaModel.updateRoleInfo(activity,params,callback);
    }

    @Override
    public boolean logReport(Activity activity,int logType, HashMap<String, String> params) {
        Log.i("testj",String.valueOf(logType));
        // Returns false after showing a message if required keys are missing. A true result only
        // means the params were forwarded to the model.
        boolean check = checkLogParams(params, logType);

        if (check){

            norteriaModel.logReport(activity,logType,params);
        }else {
            Utils.show(mActivity,"日志参数有误，请检查参数");
            return false;
        }
        return true;
    }

    @Override
    public boolean logReport(int logType, HashMap<String, String> params) {
        Log.i("testj",String.valueOf(logType));
        // Applies the same key check as the Activity overload, then forwards without an activity.
        boolean check = checkLogParams(params, logType);

        if (check){
            norteriaModel.logReport(logType,params);
        }else {
            Utils.show(mActivity,"日志参数有误，请检查参数");
            return false;
        }
        return true;
    }

    private boolean checkLogParams(HashMap<String, String> params, int logType) {
        // Only types 214, 634 and 353 require the eight role keys. Because only containsKey is
        // checked, a key mapped to null still passes. When all keys exist, the case falls through
        // to default and returns true. Any other type passes even with empty params.
        switch (logType) {
            case 214:
            case 634:
            case 353:
                if (!params.containsKey("role_id") ||
                        !params.containsKey("role_name") ||
                        !params.containsKey("server_id") ||
                        !params.containsKey("server_name") ||
                        !params.containsKey("level") ||
                        !params.containsKey("balance") ||
                        !params.containsKey("vip_level") ||
                        !params.containsKey("guild")) {
                    return false;
                }
            default:
                return true;
        }
    }

    private void handleParams(HashMap<String, String> params) {
        for (String s : params.keySet()) {
            if (params.get(s) == null) {
                params.put(s, "null");
            }
        }
    }

    @Override
    public void isVIP(String userId, CallbackListener<Boolean> listener) {
        norteriaModel.isVIP(userId,listener);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        norteriaModel.showVIPCustomerWindow(context);
    }

    @Override
    public void setRealNameCallbackListener(Activity context,IJcallBack callBack) {
        norteriaModel.setRealNameCallbackListener(context,callBack);
    }

    @Override
    public void showTrigAntiIndulgence(Activity context,int gameState, IJcallBack callBack) {
        norteriaModel.showTrigAntiIndulgence(context,gameState,callBack);
    }

    /**
     * Called once, from the constructor; the returned model is kept for the life of the object.
     */
    protected abstract IJChannel model();

    /**
     * Called again on every init, pay request and platform-id read, so each result works on the
     * Context passed in.
     */
    public abstract Params params(Context context);

    public abstract String DEMO_NOTIFY();

    public abstract String TOKEN_URL();

    /**
     * Must end with a slash, because onPay appends "pay/pay" directly.
     */
    protected abstract String getHost();

}
