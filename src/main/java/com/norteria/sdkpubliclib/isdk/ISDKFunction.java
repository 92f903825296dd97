/*
 * A third-party SDK slot: the platform store or partner SDK a channel model forwards its
 * lifecycle, login, exit and payment hooks to.
 */
package com.norteria.sdkpubliclib.isdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * ThirdModel calls init(Application) from the application's onCreate and init(Activity) from its
 * own init. It also calls the activity lifecycle hooks, handleIntent, onActivityResult, logout
 * when the account switches, and exit; it calls none of the other methods.
 */
public interface ISDKFunction {

    String getAPPID();

    String getAPPKEY();

    String getAppid(Context context);

    /**
     * True when the third-party SDK handles the exit itself and reports through callback.
     */
    boolean exit(Activity activity, ICallback callback);

    void login(Activity activity, ICallback callback);

    void innerPurchase(Context context);

    void ysdkInnerPurchaseFunctionSuc(Activity activity, String rechargeType, String payWithOd, String openId, ICallback callback);

    void init(Activity activity);

    void init(Application application);

    void initYSDK(Activity activity, ICallback initCall);

    void pay(Activity activity, String playerId, ICallback callback);

    void getMapThirdSdk(ICallback callback);

    void completionPayment(String extra);

    /**
     * ThirdModel calls this when switching accounts, before it clears its stored user and shows
     * its login dialog.
     */
    void logout();

    void checkOrder(Context context, ICallback callback, String resultCall);

    void recharge(Activity activity, JSONObject para, String gamename, String orderId, boolean paySdkModel, byte[] key, String code, ICallback callback);

    void gameInit(Activity activity);

    void handleIntent(Intent intent);

    void setActivity(Activity activity);

    void setParams(HashMap<String, String> map);

    void savePlayerInfo(HashMap<String, String> hashMap);

    void onCreate(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    /**
     * Unlike the other lifecycle hooks this one takes no activity, so ThirdModel drops the
     * activity it is given.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
