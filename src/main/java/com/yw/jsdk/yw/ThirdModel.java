/*
 * The yw channel model that UnionJSDK hands every call to. It talks to the yw platform's HTTP API
 * (the COMMON_URL endpoints) through OkHttpUtils, shows its own plain dialogs for login, cashier,
 * exit and anti-indulgence, keeps the logged-in user, reports ad events to the CPS plug-in and
 * forwards lifecycle events to the third-party SDK slot. Every request carries j_game_id, and the
 * user's user_id and access_token once initUserInfo has given them; every callback runs on the
 * main thread.
 */
package com.yw.jsdk.yw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norteria.jsdk.CoreUnionJSDK;
import com.norteria.jsdk.Model.AppInfo;
import com.norteria.jsdk.Model.CallbackListener;
import com.norteria.jsdk.Model.IAPI.IJChannel;
import com.norteria.jsdk.Model.IAPI.IJcallBack;
import com.norteria.jsdk.Model.IAPI.LogoutCallback;
import com.norteria.jsdk.Model.UserInfo;
import com.norteria.jsdk.Model.Utils;
import com.norteria.sdkpubliclib.UserParameter;
import com.norteria.sdkpubliclib.api.COMMON_URL;
import com.norteria.sdkpubliclib.cps.CPSSDKInterface;
import com.norteria.sdkpubliclib.cps.CPSType;
import com.norteria.sdkpubliclib.cps.LoginParameter;
import com.norteria.sdkpubliclib.cps.PayParameter;
import com.norteria.sdkpubliclib.isdk.ICallback;
import com.norteria.sdkpubliclib.isdk.ISDKFunction;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import site.melradex.tools.sdk.Auto;

/**
 * getInstance creates one shared instance on first use, and that instance keeps the user, the
 * callbacks and the float widget across activities. setSDK and then init must run before any
 * request, because form reads the game id through sdk and the activity kept by init.
 */
public class ThirdModel implements IJChannel {

    private static final String TAG = "ywan ThirdModel";

    /**
     * Result codes the callers test.
     */
    private static final int INIT_SUCCESS = 909;
    /**
     * Both network errors and a server ret other than 1 map to this in init.
     */
    private static final int INIT_FAIL = -1;
    private static final int LOGIN_SUCCESS = 951;
    private static final int LOGIN_FAIL = 83;
    private static final int LOGIN_CANCEL = 24;
    private static final int PAY_SUCCESS = 989;
    private static final int PAY_FAIL = 645;
    private static final int PAY_CANCEL = 867;
    private static final int EXIT_CONFIRM = 322;
    /**
     * Sent to the start-switching callback while the old user is still stored.
     */
    private static final int SWITCH_START = 0;

    /**
     * invokeAction types.
     */
    private static final int ACTION_LOGIN = 355;
    private static final int ACTION_EXIT = 273;

    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from
     * creating two instances.
     */
    private static ThirdModel instance;

    /**
     * Looked up by Auto.instance from a class name and a method name, not by a direct reference;
     * ThirdModel calls it only through ISDKFunction.
     */
    private final ISDKFunction thirdParty = Auto.instance(ISDKFunction.class, "com.norteria.appmarket.ThirdPartySDKImpl", "getInstance");

    /**
     * Looked up the same way as thirdParty; every CPS event below goes through this object.
     */
    private final CPSSDKInterface cps = Auto.instance(CPSSDKInterface.class, "com.brivovex.sdk.cps.CPSTools", "getInstance");

    /**
     * Makes cps.init run once, whether initBugReport or init reaches initCps first.
     */
    private boolean cpsInitialised = false;

    /**
     * Set by setSDK. form and init read Params through it.
     */
    private CoreUnionJSDK sdk;

    /**
     * The activity given to init; requests read the game id through it.
     */
    private Activity activity;

    /**
     * Set by initUserInfo together with accessToken and cleared by switchingAccount. While it is
     * non-null, form and openPage add user_id and access_token.
     */
    private String userId;

    private String accessToken;

    /**
     * When set, switchingAccount opens the login dialog with this as the result target.
     */
    private IJcallBack switchingAccountCallback;

    private IJcallBack startSwitchingAccountCallback;

    /**
     * An extra listener for real-name results. It is told in addition to the per-call callback,
     * but only once when it is the same object.
     */
    private IJcallBack realNameCallback;

    /**
     * Told by onBackGameEntranceBefore after the float widget is closed.
     */
    private LogoutCallback logoutCallback;

    /**
     * The button onShowFloatWidget added, or null when none is shown.
     */
    private View floatWidget;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized ThirdModel getInstance() {
        if (instance == null) {
            instance = new ThirdModel();
        }
        return instance;
    }

    private ThirdModel() {
    }

    @Override
    public void setSDK(CoreUnionJSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void initApplicationOnCreate(Application application) {
        // Application-level start of the third-party slot; the activity-level init follows in
        // init.
        thirdParty.init(application);
    }

    @Override
    public void initBugReport(Application application) {
        // Only starts the CPS plug-in, once, with the application.
        initCps(application);
    }

    @Override
    public void initApplicationAttachBaseContext(Context base, Application application) {
    }

    @Override
    public void initApplicationOnTerminate(Application application) {
    }

    @Override
    public void initApplicationOnConfigurationChanged(Application application, Configuration newConfig) {
    }

    private void initCps(Application application) {
        if (!cpsInitialised) {
            // The flag is set before cps.init, so any later call returns at once.
            cpsInitialised = true;
            cps.init(application);
        }
    }

    @Override
    public void init(Activity activity, int orientation, boolean debug, final IJcallBack callback) {
        // Must come before form below, which reads the game id through this activity.
        this.activity = activity;
        initCps(activity.getApplication());
        cps.initAct(activity);
        thirdParty.init(activity);
        // The callback gets INIT_SUCCESS only when the server's ret is 1. Any other ret gives
        // INIT_FAIL with the raw answer, and Answer turns a network error into ret -1.
        form(COMMON_URL.UPDATE_INIT)
                .addParams("j_platform_id", String.valueOf(sdk.params(activity).getPlatformId()))
                .build()
                .execute(new Answer() {
                    @Override
                    void onAnswer(int ret, JSONObject json) {
                        callback.onFinished(ret == 1 ? INIT_SUCCESS : INIT_FAIL, json);
                    }
                });
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void onBackGameEntranceBefore() {
        // The widget closes even when no logout callback is set.
        onCloseFloatWidget();
        if (logoutCallback != null) {
            logoutCallback.logout();
        }
    }

    @Override
    public void setSwitchingAccountCallBack(IJcallBack callback) {
        switchingAccountCallback = callback;
    }

    @Override
    public void setStartSwitchingAccountCallback(IJcallBack callback) {
        startSwitchingAccountCallback = callback;
    }

    @Override
    public void invokeAction(Activity activity, int curPage, Bundle bundle, IJcallBack callback) {
        // 355 (ACTION_LOGIN) shows the login dialog and 273 (ACTION_EXIT) runs exit. Any other
        // value is only logged, and its callback is never called.
        switch (curPage) {
            case ACTION_LOGIN:
                showLogin(activity, callback);
                break;
            case ACTION_EXIT:
                exit(activity, callback);
                break;
            default:
                Log.w(TAG, "invokeAction: no action " + curPage);
                break;
        }
    }

    /**
     * Account and password dialog; an empty field keeps it open, cancelling gives 24.
     */
    private void showLogin(final Activity activity, final IJcallBack callback) {
        // secret is true, so the second field is masked as a password. No message line is shown.
        showForm(activity, "登录", null, "账号", "密码", true, new Runnable() {
            @Override
            public void run() {
                callback.onFinished(LOGIN_CANCEL, Utils.getJsonObj("取消登录"));
            }
        }, new Submit() {
            @Override
            public void submit(String account, String password) {
                // The dialog is already gone when login posts, so a failed login gives LOGIN_FAIL
                // rather than reopening the form.
                login(account, password, callback);
            }
        });
    }

    /**
     * Posts account and password to URL_LOGIN. Any ret other than 1, network errors included,
     * gives LOGIN_FAIL with the raw answer. On success the callback gets the content object, which
     * is empty when the answer has none.
     */
    private void login(String account, String password, final IJcallBack callback) {
        form(COMMON_URL.URL_LOGIN)
                .addParams("account", account)
                .addParams("password", password)
                .build()
                .execute(new Answer() {
                    @Override
                    void onAnswer(int ret, JSONObject json) {
                        if (ret != 1) {
                            callback.onFinished(LOGIN_FAIL, json);
                            return;
                        }
                        JSONObject content = content(json);
                        // optString gives "" when is_new is missing and "1" for a numeric 1. So
                        // only a 1, as text or number, sends a CPS register event, and it goes out
                        // before the game hears LOGIN_SUCCESS. user_id serves as both extra and
                        // user id.
                        if ("1".equals(content.optString("is_new"))) {
                            String newUserId = content.optString("user_id");
                            cps.registerEvent(true, CPSType.RegisterType.ACCOUNT, newUserId,
                                    new UserParameter(newUserId, jhChannel()), content.toString());
                        }
                        callback.onFinished(LOGIN_SUCCESS, content);
                    }
                });
    }

    /**
     * The third-party SDK may handle the exit itself; otherwise a confirm dialog, whose confirm
     * gives 322.
     */
    private void exit(Activity activity, final IJcallBack callback) {
        // The slot's code and data reach the caller unchanged; they are not mapped to
        // EXIT_CONFIRM.
        boolean handled = thirdParty.exit(activity, new ICallback() {
            @Override
            public void onResult(int code, JSONObject data) {
                callback.onFinished(code, data);
            }
        });
        if (handled) {
            return;
        }
        // The negative button has a null listener, so declining tells the caller nothing; only
        // confirming reports.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFinished(EXIT_CONFIRM, Utils.getJsonObj("退出游戏"));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The steps run in this order. First the start callback hears SWITCH_START while the old user
     * is still stored, then the slot logs out. Next the fields and UserInfo are cleared, so later
     * requests go out without user_id and access_token. Then the widget closes. Last, the login
     * dialog opens, but only when a switching callback is set.
     */
    @Override
    public void switchingAccount(Activity activity) {
        if (startSwitchingAccountCallback != null) {
            startSwitchingAccountCallback.onFinished(SWITCH_START, Utils.getJsonObj("切换账号"));
        }
        thirdParty.logout();
        userId = null;
        accessToken = null;
        UserInfo.userId = null;
        UserInfo.accessToken = null;
        onCloseFloatWidget();
        if (switchingAccountCallback != null) {
            showLogin(activity, switchingAccountCallback);
        }
    }

    @Override
    public void initUserInfo(String token, String userID, String userName) {
        this.accessToken = token;
        this.userId = userID;
        // The id is sent to CPS as extra and the user name as data. userName is not stored
        // anywhere.
        cps.loginEvent(userID, userName, CPSType.LoginState.LOGIN, new LoginParameter(userID, jhChannel()));
    }

    /**
     * A small button over the activity's content; tapping it opens the user center.
     */
    @Override
    public void onShowFloatWidget(final Activity activity) {
        // Closing any earlier button first means repeated calls leave one widget on screen.
        onCloseFloatWidget();
        Button button = new Button(activity);
        button.setText("助手");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(activity, COMMON_URL.getUserCenter());
            }
        });
        // The content view is a FrameLayout, so these layout params with gravity place the button
        // on the start edge, centred vertically.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        floatWidget = button;
    }

    @Override
    public void onCloseFloatWidget() {
        if (floatWidget != null) {
            ((ViewGroup) floatWidget.getParent()).removeView(floatWidget);
            floatWidget = null;
        }
    }

    /**
     * Cashier: shows the product and amount; paying posts the order, cancelling gives 867.
     */
    @Override
    public void onPay(final Activity activity, final HashMap<String, Object> params, final IJcallBack callback) {
        // params needs product and total_fee for the message; a missing one shows as "null".
        // setCancelable(false) stops back and outside taps from closing the dialog, so each dialog
        // ends in exactly one of charge or PAY_CANCEL.
        new AlertDialog.Builder(activity)
                .setTitle("收银台")
                .setMessage(params.get("product") + "\n" + params.get("total_fee"))
                .setPositiveButton("支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        charge(params, callback);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFinished(PAY_CANCEL, Utils.getJsonObj("取消支付"));
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Posts every params entry as text, plus app_order_id equal to cp_trade_no, to URL_PAY. A ret
     * other than 1 gives PAY_FAIL with the raw answer. On success CPS gets a pay result event
     * before the caller gets PAY_SUCCESS with the content.
     */
    private void charge(final HashMap<String, Object> params, final IJcallBack callback) {
        // A missing cp_trade_no becomes the text "null", and that text goes out as app_order_id
        // and into PayParameter.
        final String tradeNo = String.valueOf(params.get("cp_trade_no"));
        fill(form(COMMON_URL.URL_PAY), params)
                .addParams("app_order_id", tradeNo)
                .build()
                .execute(new Answer() {
                    @Override
                    void onAnswer(int ret, JSONObject json) {
                        if (ret != 1) {
                            callback.onFinished(PAY_FAIL, json);
                            return;
                        }
                        JSONObject content = content(json);
                        // An absent pay_type reads as "", which PayType.get maps to OTHER;
                        // "WeChat" maps to WECHAT because case is ignored.
                        String payType = content.optString("pay_type");
                        // total_fee goes through Double.parseDouble, so it must be numeric text,
                        // e.g. "6.00" gives 6.0. The order number is the server's order_sn, not
                        // cp_trade_no.
                        cps.payResultEvent(content.optString("order_sn"), true,
                                Double.parseDouble(String.valueOf(params.get("total_fee"))),
                                CPSType.PayType.get(payType),
                                new PayParameter(tradeNo, userId, String.valueOf(params.get("app_role_id")),
                                        String.valueOf(params.get("app_role_name")),
                                        String.valueOf(params.get("server_id")), payType, jhChannel()));
                        callback.onFinished(PAY_SUCCESS, content);
                    }
                });
    }

    @Override
    public void initRoleInfo(HashMap<String, Object> args) {
        // Posts args to ROLE_UPDATE and only logs ret. Values are sent through String.valueOf, so
        // a null value is sent as "null".
        fill(form(COMMON_URL.ROLE_UPDATE), args).build().execute(new Answer() {
            @Override
            void onAnswer(int ret, JSONObject json) {
                Log.i(TAG, "initRoleInfo: " + ret);
            }
        });
    }

    /**
     * The callback gets the server's ret and its answer; a network error gives -1.
     */
    @Override
    public void updateRoleInfo(Activity activity, HashMap<String, String> params, final IJcallBack callback) {
        fill(form(COMMON_URL.ROLE_UPDATE), params).build().execute(new Answer() {
            @Override
            void onAnswer(int ret, JSONObject json) {
                // The raw ret is passed on unmapped: 1 for success and -1 for network or parse
                // errors.
                callback.onFinished(ret, json);
            }
        });
    }

    /**
     * logType picks the endpoint: 873 SERVER_PAGE_LOG, 141 ROLE_CREATE_LOG, 353
     * ROLE_CREATE_SUCCESS_LOG, 634 ENTER_GAME_LOG, and 214 ROLE_UPDATE, the endpoint
     * updateRoleInfo uses. Any other value is logged and nothing is sent. The activity argument is
     * not read.
     */
    @Override
    public void logReport(Activity activity, final int logType, HashMap<String, String> params) {
        String url;
        switch (logType) {
            case 873:
                url = COMMON_URL.SERVER_PAGE_LOG;
                break;
            case 141:
                url = COMMON_URL.ROLE_CREATE_LOG;
                break;
            case 353:
                url = COMMON_URL.ROLE_CREATE_SUCCESS_LOG;
                break;
            case 634:
                url = COMMON_URL.ENTER_GAME_LOG;
                break;
            case 214:
                url = COMMON_URL.ROLE_UPDATE;
                break;
            default:
                Log.w(TAG, "logReport: no report " + logType);
                return;
        }
        fill(form(url), params).build().execute(new Answer() {
            @Override
            void onAnswer(int ret, JSONObject json) {
                Log.i(TAG, "logReport " + logType + ": " + ret);
            }
        });
    }

    @Override
    public void logReport(int logType, HashMap<String, String> params) {
        // Delegates with the activity kept from init.
        logReport(activity, logType, params);
    }

    /**
     * The listener gets the server's answer for userId, false on any error.
     */
    @Override
    public void isVIP(String userId, final CallbackListener<Boolean> listener) {
        form(COMMON_URL.CHECK_VIP)
                .addParams("user_id", userId)
                .build()
                .execute(new Answer() {
                    @Override
                    void onAnswer(int ret, JSONObject json) {
                        // True only when ret is 1 and content.is_vip reads as true. optBoolean
                        // also accepts the text "true" and gives false when the key is absent.
                        listener.callback(ret == 1 && content(json).optBoolean("is_vip"));
                    }
                });
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        // Opens URL_CUSTOMER through openPage with the current user appended.
        openPage(context, COMMON_URL.URL_CUSTOMER);
    }

    @Override
    public void setRealNameCallbackListener(Activity activity, IJcallBack callback) {
        realNameCallback = callback;
    }

    /**
     * Asks the server whether this moment needs a prompt; a non-empty msg is shown, and an
     * unverified player is asked for name and ID number there.
     */
    @Override
    public void showTrigAntiIndulgence(final Activity activity, final int gameState, final IJcallBack callback) {
        // gameState is sent as type. callback is reached only through the real-name form, never
        // from this answer directly.
        form(COMMON_URL.ANTI_ADDICTION)
                .addParams("type", String.valueOf(gameState))
                .build()
                .execute(new Answer() {
                    @Override
                    void onAnswer(int ret, JSONObject json) {
                        // msg comes from the top level of the answer, not from content.
                        String msg = json.optString("msg");
                        // A failed request or an empty msg only logs, so nothing is shown and no
                        // callback is called. Otherwise "0" in content.is_bind_ID_card opens the
                        // real-name form, and anything else shows msg in an OK dialog.
                        if (ret != 1 || TextUtils.isEmpty(msg)) {
                            Log.i(TAG, "showTrigAntiIndulgence: " + ret + " " + msg);
                        } else if ("0".equals(content(json).optString("is_bind_ID_card"))) {
                            showRealName(activity, gameState, msg, callback);
                        } else {
                            new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).show();
                        }
                    }
                });
    }

    private void showRealName(final Activity activity, final int gameState, String msg, final IJcallBack callback) {
        // No cancel action is given, so backing out of the form tells nobody.
        showForm(activity, "实名认证", msg, "姓名", "身份证号", false, null, new Submit() {
            @Override
            public void submit(String name, String idNumber) {
                // Resends the same type, now with the name and ID number.
                form(COMMON_URL.ANTI_ADDICTION)
                        .addParams("type", String.valueOf(gameState))
                        .addParams("name", name)
                        .addParams("id_number", idNumber)
                        .build()
                        .execute(new Answer() {
                            @Override
                            void onAnswer(int ret, JSONObject json) {
                                if (ret != 1) {
                                    // The form has already been dismissed, so after this toast the
                                    // player has to trigger the check again.
                                    Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                JSONObject content = content(json);
                                if (callback != null) {
                                    callback.onFinished(ret, content);
                                }
                                // The identity check keeps a listener passed both as callback and
                                // as realNameCallback from hearing the result twice.
                                if (realNameCallback != null && realNameCallback != callback) {
                                    realNameCallback.onFinished(ret, content);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onCreate(Activity activity) {
        // The slot first, then CPS is told the app started.
        thirdParty.onCreate(activity);
        cps.startApp(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // savedInstanceState is dropped; both overloads behave the same.
        onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        thirdParty.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        thirdParty.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        thirdParty.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        thirdParty.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        thirdParty.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // Both onNewIntent overloads only pass the intent on; the activity is not needed.
        thirdParty.handleIntent(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        thirdParty.handleIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The slot's hook takes no activity, so it is dropped here.
        thirdParty.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    /**
     * A post to url carrying the game id, and the user once known.
     */
    private PostFormBuilder form(String url) {
        // Every request starts here. It needs sdk and the activity set, which setSDK and init
        // provide.
        PostFormBuilder builder = OkHttpUtils.post().url(url)
                .addParams("j_game_id", sdk.params(activity).getGameId());
        if (userId != null) {
            // access_token travels only together with user_id, and only after initUserInfo.
            builder.addParams("user_id", userId).addParams("access_token", accessToken);
        }
        return builder;
    }

    /**
     * Every value goes through String.valueOf, so 100 becomes "100" and null becomes "null".
     */
    private static PostFormBuilder fill(PostFormBuilder builder, Map<String, ?> params) {
        for (Map.Entry<String, ?> param : params.entrySet()) {
            builder.addParams(param.getKey(), String.valueOf(param.getValue()));
        }
        return builder;
    }

    /**
     * Never returns null: a missing or non-object content gives an empty object, so callers can
     * call optString on the result directly.
     */
    private static JSONObject content(JSONObject json) {
        JSONObject content = json.optJSONObject("content");
        return content == null ? new JSONObject() : content;
    }

    /**
     * The channel id from manifest meta-data, read through the kept activity; null when the key is
     * absent.
     */
    private String jhChannel() {
        return AppInfo.getMeteData(activity, JSDKConstants.XML_J_CHANNELID);
    }

    /**
     * Opens a platform page for the current user.
     */
    private void openPage(Context context, String url) {
        Uri.Builder page = Uri.parse(url).buildUpon();
        if (userId != null) {
            // Example: userId "42" and token "t" append user_id=42&access_token=t to the page URL.
            page.appendQueryParameter("user_id", userId).appendQueryParameter("access_token", accessToken);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, page.build());
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Receives the two trimmed field values, and only once both are non-empty.
     */
    private interface Submit {
        void submit(String first, String second);
    }

    /**
     * A dialog with two text fields; submitting with either empty shows a toast and keeps it open.
     * onCancel, when given, runs when the player backs out.
     */
    private static void showForm(final Activity activity, String title, String message, String firstHint,
                                 String secondHint, boolean secret, final Runnable onCancel, final Submit submit) {
        final EditText first = new EditText(activity);
        first.setHint(firstHint);
        final EditText second = new EditText(activity);
        second.setHint(secondHint);
        if (secret) {
            second.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        LinearLayout fields = new LinearLayout(activity);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(first);
        fields.addView(second);
        // The builder gets null button listeners and the real ones are set after show. A builder
        // listener always dismisses, but the positive button must keep the dialog open on empty
        // input.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(fields)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (onCancel != null) {
                            onCancel.run();
                        }
                    }
                })
                .show();
        // cancel rather than dismiss, so onCancel runs for this button just as for back and
        // outside taps.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty.
                String firstText = first.getText().toString().trim();
                String secondText = second.getText().toString().trim();
                if (firstText.isEmpty() || secondText.isEmpty()) {
                    Toast.makeText(activity, "请填写完整", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dismissed before submit, so the form is gone while the request runs.
                dialog.dismiss();
                submit.submit(firstText, secondText);
            }
        });
    }

    /**
     * The server's answer as ret and JSON; a network error or an unreadable answer gives ret -1
     * and its msg.
     */
    private abstract static class Answer extends StringCallback {

        abstract void onAnswer(int ret, JSONObject json);

        @Override
        public void onError(Call call, Exception e, int id) {
            // A null exception message gives an empty object, since getJsonObj stores nothing for
            // null.
            onAnswer(-1, Utils.getJsonObj(e.getMessage()));
        }

        @Override
        public void onResponse(String response, int id) {
            // A body that is not a JSON object becomes {"msg": parser message}, so onAnswer never
            // gets null json.
            JSONObject json;
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                json = Utils.getJsonObj(e.getMessage());
            }
            // A missing ret reads as -1 and ret "1" as text reads as 1. For example
            // {"ret":1,"content":{}} gives onAnswer(1, that object).
            onAnswer(json.optInt("ret", -1), json);
        }
    }
}
