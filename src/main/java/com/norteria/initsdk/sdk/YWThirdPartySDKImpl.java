/*
 * Supplies an AbstractSDKFunction for the annotated third-party SDK slot in which every method
 * does nothing: the id getters return null, exit returns false, and all lifecycle, login, payment
 * and order hooks have empty bodies. Callers can invoke any hook in any order without side
 * effects, but must cope with null identifiers and an exit that never reports handling.
 */
package com.norteria.initsdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.norteria.sdkpubliclib.isdk.AbstractSDKFunction;
import com.norteria.sdkpubliclib.isdk.ICallback;
import com.norteria.sdkpubliclib.isdk.ISDKFunction;

import java.util.HashMap;

import org.json.JSONObject;

import site.melradex.tools.sdk.SDKAnnotation;

/**
 * The annotation ties this class to the given sdkName and package, with ISDKFunction as the
 * interface and getInstance named as the instance method.
 */
@SDKAnnotation(sdkName = "ThirdPartySDKImpl", packageName = "com.norteria.appmarket", interClasses = ISDKFunction.class, interInstanceMethodNames = "getInstance")
public class YWThirdPartySDKImpl extends AbstractSDKFunction {
    @Override
    public String getAPPID() {
        return null;
    }

    @Override
    public String getAPPKEY() {
        return null;
    }

    @Override
    public boolean exit(Activity activity, ICallback callback) {
        return false;
    }

    @Override
    public void login(Activity activity, ICallback callback) {

    }

    @Override
    public void innerPurchase(Context context) {

    }

    @Override
    public void ysdkInnerPurchaseFunctionSuc(Activity activity, String rechargeType, String payWithOd, String openId, ICallback callback) {

    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void init(Application application) {

    }

    @Override
    public void pay(Activity activity, String playerId, ICallback callback) {

    }

    @Override
    public void getMapThirdSdk(ICallback callback) {

    }

    @Override
    public void completionPayment(String extra) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void checkOrder(Context context, ICallback callback, String resultCall) {

    }

    @Override
    public void recharge(Activity activity, JSONObject para, String gamename, String orderId, boolean paySdkModel, byte[] key, String code, ICallback callback) {

    }

    @Override
    public void gameInit(Activity activity) {

    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    /**
     * Activity results are dropped without being examined.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Extra public methods outside the overridden contract; both also do nothing.
     */
    public void getOrdersInfo(JSONObject para) {

    }

    public void login(int flag) {

    }

    @Override
    public String getAppid(Context context) {
        return null;
    }

    @Override
    public void initYSDK(Activity activity, ICallback initCall) {

    }

    @Override
    public void setActivity(Activity activity) {

    }

    @Override
    public void setParams(HashMap<String, String> map) {

    }

    @Override
    public void savePlayerInfo(HashMap<String, String> hashMap) {

    }
}
