/*
 * Bridges the framework's game-facing calls (init, login, payment, role reporting, real-name
 * checks, exit and Activity lifecycle) onto UnionJSDK, and reports results back through LSDK and
 * the registered listeners. The flow is: init registers the channel SDK and its account-switch
 * callback; login opens the channel login UI and, on success, passes the returned authorize code
 * to the framework's own fuseLogin request. That request stores the uid and token, which
 * setExtData and the floating widget then use. Real-name state lives in isBindIdCard and isAdult,
 * set during login or by the real-name callback, and read by fetchRealNameStatus.
 */
package com.EldaLio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IRealNameCallbackAdapter;
import com.EldaLio.common.UserApiListenerInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.bean.FuseInitDao;
import com.EldaLio.remote.bean.LoginDao;
import com.EldaLio.remote.bean.PayOrderDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.DialogUtil;
import com.google.gson.Gson;
import com.norteria.jsdk.Model.IAPI.IJcallBack;
import com.norteria.jsdk.Model.JConstants;
import com.norteria.jsdk.UnionJSDK;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FuseSDK {
    public static final String TAG = "norteria-SDK";

    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static FuseSDK instance = null;
    private boolean isInitFinished;
    private boolean isLogin;
    /**
     * Static, so it survives across instances; the first onCreate sets it, and any later onCreate
     * sees it as true until that first Activity is destroyed.
     */
    private static boolean isFront = false;
    /** The activity that passed onCreate's isFront check; only its onDestroy clears isFront. */
    private static Activity frontActivity;

    /**
     * The most recent Activity handed in by login, exit, logout or a lifecycle call; onNewIntent,
     * onBackPressed and the post-login callbacks act on it.
     */
    private Activity mActivity;
    Context mContext;
    private String mUid;

    /**
     * accessToken and mUid are filled only by a successful fuseLogin response, so they are null
     * before that.
     */
    private String accessToken;
    /**
     * Holds "1" once the player is bound to an ID card, either from the login response or from the
     * real-name callback; null until one of these runs.
     */
    private String isBindIdCard;
    private String isAdult;
    /**
     * Static listener that the account-switch callback registered in init tells to log out; if it
     * is still unset, no notification is sent.
     */
    private static  UserApiListenerInfo userlistenerinfo;//监听注销登录回调

    /**
     * Returns the single instance, creating it under a lock on first use.
     */
    public static FuseSDK getInstance() {
        // A call off the main thread only prints a stack trace from a self-thrown exception;
        // execution still continues and returns the instance.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                throw new Exception("The SDK must use in the main thread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (instance == null) {
            synchronized (LSDK.class) {
                if (instance == null)
                    instance = new FuseSDK();
            }
        }
        return instance;
    }

    public boolean getLoginState() {
        return true;
    }

    /**
     * Must be given an Activity, because the context is cast to Activity both for UnionJSDK.init
     * and for posting the result to the UI thread.
     */
    public void init(final Context context, FuseInitDao dao) {
        this.mContext = context;

        boolean isLandscape = getScreenOrientation(context);
        // The orientation code passed to UnionJSDK: landscape picks 183, and anything else picks
        // 611.
        int orientation = isLandscape ? 183 : 611;
        UnionJSDK.getInstance().init((Activity) mContext, orientation, true, new IJcallBack() {
            @Override
            public void onFinished(final int retCode, JSONObject jsonObject) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "初始化 retCode=" + retCode);
                        // Only retCode 909 counts as success; LSDK gets code 0 and isInitFinished
                        // becomes true, which exit later checks. Any other code sends 1 and leaves
                        // the flag false.
                        if (909 == retCode) {
                            LSDK.getInstance().send(0, "初始化成功");
                            isInitFinished = true;
                        } else {
                            LSDK.getInstance().send(1, "初始化失败");
                            isInitFinished = false;
                        }
                    }
                });
            }
        });

        // 切换账号时通知游戏注销
        UnionJSDK.getInstance().setStartSwitchingAccountCallback(new IJcallBack() {
            @Override
            public void onFinished(int retCode, JSONObject jsonObject) {
                Log.i(TAG, "setStartSwitchingAccountCallback - onFinished: ");
                if (userlistenerinfo != null)
                    userlistenerinfo.onLogout("logout");
            }
        });
    }

    /**
     * Returns true only for ORIENTATION_LANDSCAPE; portrait, undefined or a null context all give
     * false.
     */
    private boolean getScreenOrientation(Context activity) {
        if (activity == null) return false;
        switch (activity.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return true;
            case Configuration.ORIENTATION_PORTRAIT:
                return false;
        }
        return false;
    }

    boolean isLoginCall = false;
    boolean isLoginSuccess = false;

    /**
     * Opens the channel login UI with action 355 and handles the result on the Activity's UI
     * thread; any exception from starting the action is only printed.
     */
    public void login(final Activity activity) {
        try {
            mActivity = activity;
            Log.i(TAG, "login: 调起登录");
            UnionJSDK.getInstance().invokeAction(activity, 355, null, new IJcallBack() {
                @Override
                public void onFinished(final int retCode, final JSONObject jsonObject) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "登录 onFinished retCode = " + retCode);
                            switch (retCode) {
                                // Code 951 is the success branch: the response must hold
                                // authorize_code and is_bind_ID_card, or the JSONException is
                                // printed and no server login follows.
                                case 951:
                                    String authorizeCode = null;
                                    try {
                                        authorizeCode = jsonObject.getString("authorize_code");
                                        isBindIdCard = jsonObject.getString("is_bind_ID_card");
                                        // If the player is already bound, the adult flag is read
                                        // at once; if not, a real-name callback is registered so
                                        // that isBindIdCard and isAdult get filled once
                                        // verification completes.
                                        if (isBindIdCard.equals("1")) {
                                            isAdult = jsonObject.getString(JConstants.KEY.IS_ADULT);
                                        } else {
                                            setRealNameCallback(activity);
                                        }

                                        // Passes the channel authorize code as the token argument
                                        // of the private login, with empty account type, openid
                                        // and server id.
                                        login(mActivity, "", authorizeCode, "", "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // On any other code the message is shown (or a default), then
                                // login is opened again, so the player is prompted until login
                                // succeeds. A response without "msg" throws before the retry,
                                // which stops it.
                                default:
                                    try {
                                        String msg = jsonObject.getString("msg");
                                        if (!TextUtils.isEmpty(msg)) {
                                            showToast(mActivity, msg + " ！！");
                                        } else {
                                            showToast(mActivity, "登录失败！！");
                                        }
                                        login(mActivity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }

                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a listener only when an Activity is given; each callback marks the player as bound
     * and updates isAdult.
     */
    private void setRealNameCallback(Activity activity) {
        if (activity != null) {
            UnionJSDK.getInstance().setRealNameCallbackListener(activity, new IJcallBack() {
                @Override
                public void onFinished(int retCode, JSONObject jsonObject) {
                    try {
                        String isAdult = jsonObject.getString(JConstants.KEY.IS_ADULT);
                        // A callback IS_ADULT of "0" sends notifyRealName(1) and stores isAdult
                        // "0", as login does, while any other value sends 0 and stores "1".
                        if (isAdult.equals("0")) {
                            LSDK.getInstance().notifyRealName(1);
                            FuseSDK.this.isBindIdCard = "1";
                            FuseSDK.this.isAdult = "0";

                        } else {
                            LSDK.getInstance().notifyRealName(0);
                            FuseSDK.this.isBindIdCard = "1";
                            FuseSDK.this.isAdult = "1";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Builds the order map for UnionJSDK.onPay from the PayOrderDao; the context must be an
     * Activity because it is cast for onPay.
     */
    public void payment(final Context context, PayOrderDao payOrderDao) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cp_trade_no", payOrderDao.getOrderId());//渠道订单号
        map.put("server_id", payOrderDao.getServerId());
        map.put("app_role_id", payOrderDao.getRoleId());
        map.put("app_role_name", payOrderDao.getRoleName());
        String amount = payOrderDao.getAmount();
        int intAmount = 0;
        if (!TextUtils.isEmpty(amount)) {
            try {
                // "12.50" gives 1250 for total_fee and "0.99" gives 99. If the amount cannot be
                // parsed (for example "abc"), the error is ignored and total_fee is sent as "0".
                intAmount = (int) Math.round(Double.parseDouble(amount) * 100);
            } catch (Exception e) {
            }
        }
        map.put("total_fee", intAmount + ""); //支付金额 单位 分
        map.put("exchange_rate", 10);  //支付比率
        map.put("body", payOrderDao.getSubject());//支付说明（商品信息）
        map.put("product_id", payOrderDao.getProductId());//计费点ID
        map.put("product", payOrderDao.getSubject());//计费点名称
        map.put("notify_url", "https://api.partner.example/Api/Reply/ChannelCallback/CyChannelId/19/CyChannelVer/2");//SDK回调点
        // Result codes are only turned into toasts: 989 success, 645 shows the returned msg, 867
        // cancelled; any other code does nothing, and no result is passed back to the caller.
        UnionJSDK.getInstance().onPay((Activity) context, map, new IJcallBack() {
            @Override
            public void onFinished(final int retCode, JSONObject jsonObject) {
                if (retCode == 989){//成功
                    showToast(context, "支付成功");
                } else if (retCode == 645){
                    try {
                        String msg = jsonObject.getString("msg");
                        showToast(context, msg);
                    } catch (JSONException e) {

                    }
                } else if (retCode == 867){//取消支付
                    showToast(context, "支付取消");
                }
            }
        });
    }

    /**
     * Shows a toast on the UI thread only when the context is an Activity and the message is
     * non-empty; otherwise it does nothing.
     */
    private void showToast(final Context activity, final String msg) {
        if (activity instanceof Activity) {
            Activity a = (Activity) activity;
            if (a != null && !TextUtils.isEmpty(msg)) {
                a.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * When init succeeded, the channel exit action 273 decides the outcome; otherwise the exit is
     * handed to LSDK.exit.
     */
    public void exit(final Activity activity, final ExitListener exitlistener) {
        mActivity = activity;
        if (isInitFinished) {
            UnionJSDK.getInstance().invokeAction(mActivity, 273, null, new IJcallBack() {
                @Override
                public void onFinished(int retCode, JSONObject jsonObject) {
                    // Only code 322 exits: it closes the floating widget, tells the listener,
                    // finishes the Activity, then kills the process and calls System.exit. With
                    // any other code the game keeps running and the listener is not called.
                    if (retCode == 322) {
                        UnionJSDK.getInstance().onCloseFloatWidget();
                        exitlistener.ExitSuccess("exit");
                        if (activity != null)
                            activity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }
            });
        } else {
            LSDK.getInstance().exit(activity, exitlistener);
        }

    }

    ExitListener exitlistener;

    /**
     * Clears the local login flags, then asks UnionJSDK to switch account; the game hears about
     * the logout through the switching callback registered in init, not from this method.
     */
    public void logout(final Activity activity) {
        this.mActivity = activity;
        isLoginSuccess = false;
        isLoginCall = false;
        Log.i(TAG, "切换登录 ");
        UnionJSDK.getInstance().switchingAccount(activity);
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        userlistenerinfo = listener;
    }

    /**
     * First forwards the data to LSDK.setExtData, then reports role data to UnionJSDK. uid comes
     * from mUid, so it is null until a fuseLogin response has arrived.
     */
    public void setExtData(Context context, ExtraDataInfo extraDataInfo) {

        LSDK.setExtData(context, extraDataInfo);

        HashMap<String, String> map = new HashMap<String, String>();

        map.put("role_id", extraDataInfo.getRoleId());
        map.put("role_name", extraDataInfo.getRoleName());
        map.put("server_id", extraDataInfo.getServerId());
        map.put("server_name", extraDataInfo.getServerName());
        // An empty or null power is sent as "0" so that battle_power always has a value.
        String power = "0";
        if (!TextUtils.isEmpty(extraDataInfo.getPower())) {
            power = extraDataInfo.getPower();
        }
        map.put("level", extraDataInfo.getLevel());
        map.put("balance",extraDataInfo.getBalance());
        map.put("guild", "无");
        map.put("battle_power", power);
        map.put("vip_level", extraDataInfo.getVip());
        map.put("total_recharge", "0");
        map.put("uid",mUid);
        Log.i(TAG, "setExtData: "+map.toString());
        // The scene id chooses the report code; a scene other than these four is logged but not
        // reported.
        switch (extraDataInfo.getScene_Id()) {
            case "createRole":// 创建角色
                UnionJSDK.getInstance().logReport((Activity) context, 353, map);
                break;
            case "enterServer":// 进入游戏
                UnionJSDK.getInstance().logReport((Activity) context, 634, map);
                break;
            case "levelUp":// 等级提升
                UnionJSDK.getInstance().logReport((Activity) context, 214, map);
                break;
            case "selectServer":// 服务器选择
                UnionJSDK.getInstance().logReport((Activity) context, 873, map);
                break;
        }

    }

    /**
     * If an earlier onCreate already set isFront, this Activity is finished, yet the UnionJSDK
     * onCreate and onNewIntent calls below still run for it. isFront is cleared when the Activity
     * that set it is destroyed, so a re-created game Activity runs again.
     */
    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate: ");
        this.mActivity = activity;
        if (isFront) {
            activity.finish();
        } else {
            frontActivity = activity;
        }
        isFront = true;
        UnionJSDK.getInstance().onCreate(activity, null);
        UnionJSDK.getInstance().onNewIntent(activity, activity.getIntent());
    }

    /**
     * Each lifecycle hook forwards to UnionJSDK and then records the Activity as mActivity.
     */
    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy: ");
        UnionJSDK.getInstance().onDestroy(activity);
        this.mActivity = activity;
        if (activity == frontActivity) {
            frontActivity = null;
            isFront = false;
        }
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume: ");
        UnionJSDK.getInstance().onResume(activity);
        this.mActivity = activity;
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop: ");
        UnionJSDK.getInstance().onStop(activity);
        this.mActivity = activity;
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause: ");
        UnionJSDK.getInstance().onPause(activity);
        this.mActivity = activity;
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart: ");
        UnionJSDK.getInstance().onRestart(activity);
        this.mActivity = activity;
    }


    /**
     * Uses the stored mActivity instead of a parameter, so a lifecycle call or login must have set
     * it first.
     */
    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent: ");
        UnionJSDK.getInstance().onNewIntent(this.mActivity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: ");
        UnionJSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        this.mActivity = activity;
    }

    /**
     * Sends the channel credentials to the framework's fuseLogin endpoint. The parameter map goes
     * through TransformUtil.getParams with AppConfig.SECRETTOKEN followed by appKey as its second
     * argument; the result arrives in the ProgressSubscriber listener.
     */
    private void login(Context context, String accountType, String token, String openid, String serverId) {
        // 实例化存储容器
        CompositeSubscription mSubscriptions = new CompositeSubscription();
        // 请求数据
        HashMap<String, Object> loginParamsData = RequestParamsFactory.getFuseLoginParamsData(context, accountType, token, openid, serverId);

        // 建立请求
        String paramsStr = TransformUtil.getParams(loginParamsData, AppConfig.SECRETTOKEN + AppConfig.appKey);
        // The subscription is only added to the local CompositeSubscription created above, which
        // nothing else holds.
        Subscription subscription = RetrofitUtil.getInstance().fuseLogin(paramsStr,
                new ProgressSubscriber<String>(true, context, new SubscriberOnNextListener<String>() {
                    @Override
                    public void onError(String string) {
                        // Server errors are only shown as a toast; the state fields stay
                        // unchanged.
                        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(String str) {
                        Log.i(TAG, " 登录成功");
                        // The response string is parsed into LoginDao. LSDK gets code 1001 with it
                        // before the channel SDK is told about the user.
                        LoginDao loginDao = new Gson().fromJson(str, LoginDao.class);
                        LSDK.getInstance().send(1001, loginDao);
                        // The channel code becomes mUid and the ext-info token becomes
                        // accessToken; both then go to initUserInfo together with the user name.
                        FuseSDK.this.mUid = loginDao.getChannelCode();
                        FuseSDK.this.accessToken = loginDao.getExtInfoDao().getToken();
                        String userName = loginDao.getUserName();
                        UnionJSDK.getInstance().initUserInfo(accessToken, mUid, userName);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The floating widget is attached to mActivity, the Activity from
                                // the most recent login or lifecycle call, not to the context of
                                // this request.
                                UnionJSDK.getInstance().onShowFloatWidget(mActivity);
                            }
                        });
                        FuseSDK.this.isLogin = true;
                        FuseSDK.this.isLoginSuccess = true;
                    }

                }));
        mSubscriptions.add(subscription);
    }

    /**
     * Passes the back press to UnionJSDK with the stored mActivity.
     */
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed: ");
        UnionJSDK.getInstance().onBackPressed(mActivity);
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart: ");
        UnionJSDK.getInstance().onStart(activity);
        this.mActivity = activity;
    }

    /**
     * Only shows an informational dialog with one confirm button; confirming does nothing further.
     */
    public void showRealNamePage(Activity activity) {
        String message = "前往实名认证：请点击游戏内的黑喵悬浮窗-个人-实名认证";
        DialogUtil.showTipTwoDialog(activity, message, new DialogUtil.OnTipEnsureListener() {
            @Override
            public void ensure() {

            }
        }, "确定");
    }
    /**
     * Reads the cached flags that login or the real-name callback set; until then the player
     * counts as not bound. The uid passed back comes from UserManager, not from mUid.
     */
    public void fetchRealNameStatus(final Activity activity, IRealNameCallbackAdapter realNameCallbackAdapter) {
        // Bound with isAdult "1" reports realName(uid, 0), and any other isAdult reports
        // realName(uid, 1); not bound reports notRealName.
        if ("1".equals(isBindIdCard)) {
            Log.i(TAG, "isBindIdCard : " + isBindIdCard);
            Log.i(TAG, "isAdult : " + isAdult);
            if ("1".equals(isAdult)) {
                if (realNameCallbackAdapter != null) {
                    realNameCallbackAdapter.realName(UserManager.getInstance().getUser().getUid(), 0);
                }
            } else {
                if (realNameCallbackAdapter != null) {
                    realNameCallbackAdapter.realName(UserManager.getInstance().getUser().getUid(), 1);
                }
            }
        } else {
            Log.i(TAG, "未实名认证: ");
            if (realNameCallbackAdapter != null) {
                realNameCallbackAdapter.notRealName(UserManager.getInstance().getUser().getUid());
            }
        }
    }

    /**
     * Same decision as the two-argument form, but when the player is not bound it also shows a
     * guidance dialog after notifying the adapter.
     */
    public void fetchRealNameStatus(final Activity activity, String showMessage, IRealNameCallbackAdapter realNameCallbackAdapter) {
        if ("1".equals(isBindIdCard)) {
            Log.i(TAG, "isBindIdCard : " + isBindIdCard);
            Log.i(TAG, "isAdult : " + isAdult);
            if ("1".equals(isAdult)) {
                if (realNameCallbackAdapter != null) {
                    realNameCallbackAdapter.realName(UserManager.getInstance().getUser().getUid(), 0);
                }
            } else {
                if (realNameCallbackAdapter != null) {
                    realNameCallbackAdapter.realName(UserManager.getInstance().getUser().getUid(), 1);
                }
            }
        } else {
            Log.i(TAG, "未实名认证: ");
            if (realNameCallbackAdapter != null) {
                realNameCallbackAdapter.notRealName(UserManager.getInstance().getUser().getUid());
            }
            // The dialog is shown even when the adapter is null, so the player always sees the
            // guidance if not bound.
            String message = "前往实名认证：请点击游戏内的悬浮窗-个人-实名认证";
            DialogUtil.showTipTwoDialog(activity, message, new DialogUtil.OnTipEnsureListener() {
                @Override
                public void ensure() {

                }
            }, "确定");
        }
    }
}
