/*
 * Reports app activation, login, registration and purchases to Baidu's action SDK (BaiduAction)
 * and also as a signed form POST to COMMON_URL.AD_URL. init must run before any event: it opens
 * the SharedPreferences that hold the activation flag, builds the device JSON kept in content, and
 * starts BaiduAction. initOaid supplies imei and oaid through a callback. Each event first calls
 * setParams to refresh the shared user_id and jh_channel fields, then calls updateBaiDuLog, which
 * lets the caller add or replace form fields. Login and registration also send a one-time
 * activation, which repeats until the server answers code 200.
 */
package com.norteria.baidusdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.google.gson.Gson;
import com.norteria.sdkpubliclib.UserParameter;
import com.norteria.sdkpubliclib.api.COMMON_URL;
import com.norteria.sdkpubliclib.cps.AbstractCPSImpl;
import com.norteria.sdkpubliclib.cps.CPSSDKInterface;
import com.norteria.sdkpubliclib.cps.CPSType;
import com.norteria.sdkpubliclib.cps.LoginParameter;
import com.norteria.sdkpubliclib.cps.PayParameter;
import com.norteria.sdkpubliclib.cps.RoleParameter;
import com.norteria.sdkpubliclib.cps.SPTools;
import com.norteria.sdkpubliclib.permission.PermissionCallBack;
import com.norteria.sdkpubliclib.permission.PermissionManager;
import com.norteria.sdkpubliclib.permission.PermissionResultCallback;
import com.norteria.sdkpubliclib.utils.CPSUtil;
import com.norteria.sdkpubliclib.utils.Cryptography;
import com.norteria.sdkpubliclib.utils.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import site.melradex.tools.sdk.SDKAnnotation;

@SDKAnnotation(interClasses = {CPSSDKInterface.class}, interInstanceMethodNames = {"getInstance"}, packageName = "com.brivovex.sdk.cps", sdkName = "CPSTools")
public class BaiDuCpsSDK extends AbstractCPSImpl {

    // Both Baidu fields hold the literal text "null" until init reads them from manifest
    // meta-data.
    private String baiduIdStr = "null";
    private String baiduKeyStr = "null";
    // Every event resets this channel through setParams; updateBaiDuLog also turns an empty or
    // "null" channel back into "debug" before sending.
    private String jh_channel = "debug";//设置渠道号
    // imei and oaid stay empty strings until the initOaid callback fires, and are never null after
    // it.
    private String imei = "";
    private String user_id = "null";
    private String oaid = "";

    // Created in init; baiduActive and the upload response handler use them, so an event before
    // init throws NullPointerException.
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private String YW_SDK_SP_NAME = "NorteriaConfig";
    // A missing or true value under this key means the server has not yet confirmed an activation
    // upload.
    private String BAIDU_FIRST_IN = "baidu_sdk_first_in";
    // Cleared only when the phone-state permission is refused, so startApp keeps asking on each
    // call until then.
    private boolean isFirst = true;

    // JSON text built in init; sent as the default "content" form field and copied as the base of
    // purchase attributes.
    private String content;
    private Activity activity;

    @Override
    public void initOaid(CPSSDKInterface.CPSCallbackListener<CPSSDKInterface.DeviceIdCallBack> listener) {
        // The values arrive only when the listener invokes this callback, which may be after init
        // has already copied oaid.
        listener.oaid(new CPSSDKInterface.DeviceIdCallBack() {
            @Override
            public void oaid(@Nullable String deviceImei, boolean supported, @Nullable String deviceOaid, @Nullable String vaid) {
                // Null ids become empty strings so log concatenation and form fields never carry
                // null.
                oaid = deviceOaid == null ? "" : deviceOaid;
                imei = deviceImei == null ? "" : deviceImei;
                SPTools.d("Baidu oaid ：" + oaid);
            }
        });
    }

    @Override
    public void init(Application context) {
        baiduIdStr = Util.getMetaData(context, "BaiduUserActionID");
        baiduKeyStr = Util.getMetaData(context, "BaiduSecretKey");
        HashMap<String, String> params = new HashMap<>();
        params.put("baidu_id", baiduIdStr);
        params.put("baidu_key", baiduKeyStr);
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("phone_model", Build.MODEL);
        // Captures oaid at this moment; a later callback updates the "oaid" form field but not the
        // copy inside content.
        params.put("oaid", oaid);

        sp = context.getSharedPreferences(YW_SDK_SP_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
        // Reads the stored channel, defaulting to "debug"; passing null as user id resets user_id
        // to "null".
        String yw_jh_channel= sp.getString("YW_JH_CHANNEL", "debug");
        Log.e("百度数据_channel_id",yw_jh_channel);
        setParams(null, imei, yw_jh_channel);
        // Built only after every param is set, so content holds the Baidu id and key, OS version,
        // model and oaid.
        content = CPSUtil.toContent(context, params);

        //初始化百度监测，填写参数
        // 初始化方法，第一个参数为应用上下文，第二个是百度应用对应的Action ID，第三个是百度应用对应的APIKEY
        BaiduAction.init(context, Long.parseLong(baiduIdStr), baiduKeyStr);
        // 设置日志打印模式，true为打印，false不打印，建议用BuildConfig.DEBUG判断当前是否debug模式
        BaiduAction.setPrintLog(true);
    }

    @Override
    public void initAct(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loginEvent(String extra, String data, CPSType.LoginState loginState, @Nullable LoginParameter user) {
        // Activation runs before setParams, so its upload carries the user_id and channel left by
        // the previous event; extra is then stored as the user id.
        baiduActive();
        setParams(extra, imei, user == null ? null : user.getJh_channel());
        // The empty callback leaves the default form fields, including the field content,
        // unchanged.
        updateBaiDuLog(MsgType.Login, null, new OnCallbackListener<PostFormBuilder>() {
            @Override
            public void onBack(PostFormBuilder parameter) {
            }
        });
    }

    @Override
    public void activateEvent() {

    }

    // 激活
    private void baiduActive() {
        // Stays true until a successful AppActive response, so every login or registration retries
        // activation until then.
        boolean first = sp.getBoolean(BAIDU_FIRST_IN, true);
        if (first) {
            // Marks privacy consent before the activation upload is sent.
            BaiduAction.setPrivacyStatus(1);// 1 已同意 0 未同意
            Log.d("百度数据上报", "APP_激活");
            updateBaiDuLog(MsgType.AppActive, null, new OnCallbackListener<PostFormBuilder>() {
                @Override
                public void onBack(PostFormBuilder builder) {
                }
            });

        }
    }

    @Override
    public void roleCreateEvent(String extra, RoleParameter roleInfo) {

    }

    @Override
    public void registerEvent(boolean success, @NonNull CPSType.RegisterType registerType, @Nullable String extra, UserParameter userInfo, String content) {
        baiduActive();
        // userInfo is read without a null check, so a null argument throws NullPointerException.
        setParams(userInfo.getUserId(), imei, userInfo.getJh_channel());
        //上报 REGISTER 注册
        BaiduAction.logAction("REGISTER");
        updateBaiDuLog(MsgType.Register, null, new OnCallbackListener<PostFormBuilder>() {
            @Override
            public void onBack(PostFormBuilder builder) {
                // This is the method's own content argument, which shadows the field, sent under
                // the key "content".
                builder.addParams("content", content);
            }
        });
    }

    /**
     * 开始游戏
     *
     * @param extra
     */
    @Override
    public void beginGame(String extra, RoleParameter roleParameter) {

    }

    @Override
    public void exitAPP() {

    }

    @Override
    public void payTrainEvent(String order_sn, double amount, @Nullable PayParameter param) {
        // Reports a success through payResultEvent, using the CP trade number when param exists
        // and the raw order_sn otherwise.
        payResultEvent(param == null ? order_sn : param.getCp_trade_no(), true, amount,
                param == null ? null : CPSType.PayType.get(param.getPay_type()), param);
    }


    @Override
    public void payResultEvent(String order_sn, boolean isSuccess, double amount, CPSType.PayType payType, @Nullable PayParameter extras) {
        // Each of these four values falls back to an empty string when extras is null or the
        // getter returns an empty value.
        String user_id = extras == null || TextUtils.isEmpty(extras.getUser_id()) ? "" : extras.getUser_id();
        String app_role_id = extras == null || TextUtils.isEmpty(extras.getApp_role_id()) ? "" : extras.getApp_role_id();
        String app_role_name = extras == null || TextUtils.isEmpty(extras.getApp_role_name()) ? "" : extras.getApp_role_name();
        String server_id = extras == null || TextUtils.isEmpty(extras.getServer_id()) ? "" : extras.getServer_id();
        // Null extras resets user_id to "null" and the channel to "debug" before the upload.
        setParams(extras == null ? null : extras.getUser_id(), imei, extras == null ? null : extras.getJh_channel());
        JSONObject attributes;
        try {
            // Parses a copy of content, so the puts below never change the content field.
            attributes = new JSONObject(content);
            attributes.put("user_id", user_id);
            attributes.put("app_role_id", app_role_id);
            attributes.put("app_role_name", app_role_name);
            attributes.put("server_id", server_id);
            // Scales the amount by 100 as a double, e.g. 6.0 becomes 600.0.
            attributes.put("purchase_money", amount * 100);
            attributes.put("imei", imei);
            attributes.put("channel", jh_channel);
            BaiduAction.logAction("PURCHASE", attributes);
            updateBaiDuLog(MsgType.PayResult, order_sn, new OnCallbackListener<PostFormBuilder>() {
                @Override
                public void onBack(PostFormBuilder builder) {
                    // Sends extras serialized by Gson as content; Gson writes the text "null" when
                    // extras is null.
                    builder.addParams("content", new Gson().toJson(extras));
                }
            });
            SPTools.d("百度数据SDK支付上报");

        } catch (JSONException e) {
            // A JSON failure skips both the Baidu PURCHASE action and the server upload.
            e.printStackTrace();
        }
    }


    /**
     * 创建角色
     *
     * @param extra
     */
    @Override
    public void onCreateRolePage(String extra) {
    }

    /**
     * 选择区服
     *
     * @param extra
     */
    @Override
    public void onSelectServerPage(String extra) {

    }

    @Override
    public void roleUpgradeEvent(int role_level, String extra, RoleParameter roleInfo) {
    }

    @Override
    public void logoutEvent() {
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void startApp(Activity activity) {
        // Asks for READ_PHONE_STATE only while it is not granted and has not been refused in this
        // instance.
        if (isFirst) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                try {
                    // Forwards the raw permission result to BaiduAction before the
                    // PermissionCallBack methods below run.
                    PermissionManager.getInstance().setPermissionResultCallback2(new PermissionResultCallback() {
                        @Override
                        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                            //权限返回得到监听在应用程序的mainActivity等里也要面同样的重写：
                            BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }).requestPermissions(activity, Manifest.permission.READ_PHONE_STATE,
                            new PermissionCallBack() {
                                @Override
                                public void reject(String permissionName) {
                                    // Either kind of refusal stops later startApp calls from
                                    // asking again.
                                    isFirst = false;
                                }

                                @Override
                                public void alwaysReject(String permissionName) {
                                    isFirst = false;
                                }

                                @Override
                                public void accept(String permissionName) {
                                }
                            });
                } catch (Exception e) {
                    // Any exception from the permission manager is only logged, and no request is
                    // made.
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void requestPermissionResult() {

    }

    /**
     * @param msgType  信息枚举类 见enum MsgType
     * @param yw_order yw_order_sn 有则填没有null
     */
    private void updateBaiDuLog(final MsgType msgType, String yw_order, final OnCallbackListener<PostFormBuilder> values) {
        // Builds the shared form fields, adds a time-based MD5 sign, applies the caller's extra
        // fields, then posts the form asynchronously.
        Log.d("百度数据上报", "上报类型：" + msgType + "  上报内容：" + content + " \nimei: " + imei);
        String order_sn;
        // An absent or empty order number is sent as the text "null".
        if (TextUtils.isEmpty(yw_order)) {
            order_sn = "null";
        } else {
            order_sn = yw_order;
        }
        if (TextUtils.isEmpty(jh_channel) || "null".equals(jh_channel)) {
            jh_channel = "debug";
        }
        Log.e("百度数据上报ChannelId :", jh_channel);
        Log.e("百度数据上报imei :", imei);
        Log.e("百度数据上报content :", content);
        try {
            // Round-trips content through JSONObject; if content is not valid JSON, the catch only
            // logs, content keeps its old text, and order_sn and user_id are unchanged.
            content = new JSONObject(content).toString();
            JSONObject json = new JSONObject(content);
            // A yw_order_sn inside content overrides the argument, e.g. argument "A1" with
            // yw_order_sn "" gives "", which becomes "null" below.
            order_sn = json.optString("yw_order_sn", order_sn);
            if (TextUtils.isEmpty(order_sn)) {
                order_sn = "null";
            }
            // A user_id inside content overwrites the field itself, so it also carries over to
            // later uploads.
            user_id = json.optString("user_id", user_id);

        } catch (JSONException e) {
            Log.e("百度数据上报", "updateKSLog: " + e.getMessage());
        }
        // Unix time in seconds; the sign is the MD5 of a fixed prefix followed by this time
        // string, so it changes each second.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String sign_temp = "YOUR_SIGN_SALT" + time;
        String sign = Cryptography.md5(sign_temp);

        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(COMMON_URL.AD_URL)
                .addParams("time", time)
                .addParams("order_sn", order_sn)
                .addParams("user_id", user_id)
                .addParams("type", String.valueOf(msgType.getTypeCode()))
                .addParams("imei", imei)
                .addParams("jh_channel", jh_channel)
                .addParams("channel_type", "6")
                .addParams("content", content)
                .addParams("oaid", oaid)
                .addParams("sign", sign);
        // Runs before build, so callers can add fields or send the same key again, as the register
        // and pay callbacks do with "content".
        values.onBack(builder);
        builder
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are only logged; the activation flag stays set, so
                        // activation is retried on the next login or register.
                        Log.d("百度数据上报-接口返回错误：", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a code of 200 on an AppActive upload clears the flag; apply
                            // writes it asynchronously.
                            if (jsonObject.optInt("code") == 200) {
                                Log.d("百度数据上报-接口返回", jsonObject.optString("msg"));
                                if (msgType == MsgType.AppActive) {
                                    //标记已经激活过了；
                                    editor.putBoolean(BAIDU_FIRST_IN, false).apply();
                                }
                            } else {
                                Log.d("百度数据上报-接口返回", jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A response body that is not JSON is only logged.
                            e.printStackTrace();
                            Log.d("百度数据上报-接口返回异常：", e.getMessage());
                        }

                    }
                });
    }

    // Hook through which updateBaiDuLog lets each caller add fields to the form before it is sent.
    private interface OnCallbackListener<T> {
        void onBack(T parameter);
    }

    public void setParams(String user_id, String imei, String jh_channel) {
        // Null user id becomes the text "null" and null channel becomes "debug"; the imei argument
        // is not stored here.
        this.user_id = null == user_id ? "null" : user_id;
        this.jh_channel = null == jh_channel ? "debug" : jh_channel;
    }

    // Each code is sent as the "type" form field, e.g. PayResult sends "4".
    enum MsgType {
        // 激活
        AppActive(1),
        // 登录
        Login(2),
        // 注册
        Register(3),
        // 支付
        PayResult(4),
        ;
        /**
         * Fixed per constant and read only through getTypeCode.
         */
        private final int typeCode;

        MsgType(int typeCode) {
            this.typeCode = typeCode;
        }

        public int getTypeCode() {
            return typeCode;
        }
    }

}
