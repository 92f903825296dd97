/*
 * A channel model: what CoreUnionJSDK hands every call to. Results come back through the
 * IJcallBack or CallbackListener passed in, on the main thread.
 */
package com.norteria.jsdk.Model.IAPI;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.norteria.jsdk.CoreUnionJSDK;
import com.norteria.jsdk.Model.CallbackListener;

import java.util.HashMap;

/**
 * Every method returns void, so an implementation such as ThirdModel hands back results only
 * through the IJcallBack or CallbackListener arguments. It receives both the host's application
 * and activity lifecycle calls and the game's own calls.
 */
public interface IJChannel {

    /**
     * Gives the channel the CoreUnionJSDK it reads Params from. ThirdModel needs this before any
     * request, since each request asks it for the game id.
     */
    void setSDK(CoreUnionJSDK sdk);

    void initApplicationOnCreate(Application application);

    void initBugReport(Application application);

    void initApplicationAttachBaseContext(Context base, Application application);

    void initApplicationOnTerminate(Application application);

    void initApplicationOnConfigurationChanged(Application application, Configuration newConfig);

    /**
     * ThirdModel ignores orientation and debug, and reports success or failure through callback
     * once the server answers.
     */
    void init(Activity activity, int orientation, boolean debug, IJcallBack callback);

    void setLogoutCallback(LogoutCallback logoutCallback);

    void onBackGameEntranceBefore();

    void setSwitchingAccountCallBack(IJcallBack callback);

    void setStartSwitchingAccountCallback(IJcallBack callback);

    /**
     * curPage picks the action. ThirdModel handles a login action and an exit action, only logs
     * any other value and never reads bundle.
     */
    void invokeAction(Activity activity, int curPage, Bundle bundle, IJcallBack callback);

    void switchingAccount(Activity activity);

    void initUserInfo(String token, String userID, String userName);

    void onShowFloatWidget(Activity activity);

    void onCloseFloatWidget();

    void onPay(Activity activity, HashMap<String, Object> params, IJcallBack callback);

    void initRoleInfo(HashMap<String, Object> args);

    void updateRoleInfo(Activity activity, HashMap<String, String> params, IJcallBack callback);

    /**
     * ThirdModel picks the endpoint from logType and sends params as the form body.
     */
    void logReport(Activity activity, int logType, HashMap<String, String> params);

    /**
     * Same report without an activity; ThirdModel delegates with the activity it kept from init.
     */
    void logReport(int logType, HashMap<String, String> params);

    /**
     * The listener gets a single Boolean; ThirdModel gives false on any error.
     */
    void isVIP(String userId, CallbackListener<Boolean> listener);

    void showVIPCustomerWindow(Context context);

    void setRealNameCallbackListener(Activity activity, IJcallBack callback);

    void showTrigAntiIndulgence(Activity activity, int gameState, IJcallBack callback);

    void onCreate(Activity activity);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onBackPressed(Activity activity);
}
