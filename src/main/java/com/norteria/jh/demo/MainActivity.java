/*
 * Demo Activity that drives the union SDK through a game's life: on first launch it shows a splash
 * screen for result, and when that returns it builds the button screen, initialises the SDK and
 * chains straight into login. A successful login yields an authorize code that is exchanged, with
 * an MD5 signature, over HTTP for an access token, user id and name kept in static fields. Buttons
 * then trigger payment, account switching, the float widget, event reports, role updates, VIP
 * checks and anti-indulgence prompts, and every lifecycle callback is forwarded to the SDK after
 * the platform call. The static isFront flag stops a second instance from running setup again.
 */
package com.norteria.jh.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norteria.jsdk.Activity.JSplashScreenActivity;
import com.norteria.jsdk.CoreUnionJSDK;
import com.norteria.jsdk.Model.CallbackListener;
import com.norteria.jsdk.Model.IAPI.IJcallBack;
import com.norteria.jsdk.Model.IAPI.LogoutCallback;
import com.norteria.jsdk.Model.JConstants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import site.melradex.tools.sdk.Auto;

/**
 * Acts as its own click listener; onClick dispatches on view ids that must match the ones looked
 * up in initView.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "ywan DEMO";

    private Activity mActivity;

    private Button j_btn_close;

    private Button j_btn_show;

    private Button j_btn_login;

    private Button j_btn_pay;

    private Button j_btn_sa;

    private Button j_btn_enter_chose_server;

    private Button j_btn_enter_create_role;

    private Button j_btn_create_role_success;

    private Button j_btn_enter_game;

    private Button j_btn_update_role_date;

    private Button j_btn_isVIP;

    private Button j_btn_show_customer;

    private Button j_btn_real;

    private Button j_btn_night;

    /**
     * These are static, so login results outlive any single activity instance; uid stays null
     * until a token exchange succeeds.
     */
    private static String authorizeCode;

    private static String accessToken;

    private static String uid;

    private static String userName;

    private EditText etMoney;

    /**
     * Static; set true once setup finishes in onActivityResult and cleared in that instance's
     * onDestroy, so onCreate can tell whether an instance is already past the splash screen.
     */
    private static boolean isFront = false;

    /**
     * Null until a login reports is_bind_ID_card as "0"; showTrigAntiIndulgence passes it on as it
     * stands.
     */
    private IJcallBack realNameCallback;

    /**
     * One final SDK handle used by every call in this class; the class name given matches
     * BuildConfig.SDK.
     */
    private final CoreUnionJSDK unionJSDK = Auto.instance(CoreUnionJSDK.class, "com.norteria.jsdk.UnionJSDK", "getInstance");

    /**
     * Exit callback used by the back key: only code 322 acts, finishing the activity and then
     * killing this process; every other code is ignored.
     */
    IJcallBack quitCallback = new IJcallBack() {
        @Override
        public void onFinished(int curCode, JSONObject jsonObject) {
            if (curCode == 322) {
                // 游戏退出代码
                finish();
                int pid = android.os.Process.myPid();
                if (pid != 0) {
                    android.os.Process.killProcess(pid);
                }
            }
        }
    };

    /**
     * Registered with the SDK in init once initialisation succeeds; it only logs.
     */
    IJcallBack saStartCallBack = new IJcallBack() {
        @Override
        public void onFinished(int curCode, JSONObject jsonObject) {
            //请在这里处理游戏账号退出、角色信息及相关数据，避免下一次登陆时数据串用
            Log.i(TAG, "switch account start");
        }
    };

    private Context mContext;

    /**
     * mContext is set here and again in onActivityResult, while mActivity is set only there, so it
     * is null until the splash screen returns.
     */
    public MainActivity() {
        this.mContext = this;
    }

    IJcallBack saCallBack = new IJcallBack() {
        @Override
        public void onFinished(int curCode, JSONObject jsonObject) {
            if (curCode == 951) {
                Log.i(TAG, "login success");
                unionJSDK.onShowFloatWidget(mActivity);
                try {
                    String authorizeCode = jsonObject.getString("authorize_code");
                    accessUserInfo(authorizeCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (curCode == 83) {
                Log.i(TAG, "union sdk login fail");
            } else if (curCode == 24) {
                Log.i(TAG, "union sdk login cancel");
            }
        }
    };

    /**
     * Login callback used by login(): code 951 is success, 83 failure and 24 cancel; any other
     * code is ignored.
     */
    IJcallBack callback = new IJcallBack() {
        @Override
        public void onFinished(int curCode, JSONObject jsonObject) {
            if (curCode == 951) {
                Log.i(TAG, "login success");
                unionJSDK.onShowFloatWidget(mActivity);
                // getString throws if authorize_code or is_bind_ID_card is missing, and the catch
                // then skips the token exchange entirely.
                try {
                    authorizeCode = jsonObject.getString("authorize_code");
                    String is_bind_ID_card = jsonObject.getString("is_bind_ID_card");
                    // 设置SDK提供的实名认证之后的回调监听
                    if (is_bind_ID_card.equals("0")) {
                        // Registered only when the flag is exactly "0"; any other value leaves
                        // realNameCallback as it was.
                        setRealNameCallback();
                    }
                    accessUserInfo(authorizeCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (curCode == 83) {
                Log.i(TAG, "union sdk login fail");
            } else if (curCode == 24) {
                Log.i(TAG, "union sdk login cancel");
            }
        }
    };

    /**
     * Payment result callback; it only logs the three known codes 989, 645 and 867.
     */
    private IJcallBack payCallback = new IJcallBack() {
        @Override
        public void onFinished(int curCode, JSONObject jsonObject) {
            if (curCode == 989) {
                Log.i(TAG, "union sdk pay success");
            } else if (curCode == 645) {
                Log.i(TAG, "union sdk pay fail");
            } else if (curCode == 867) {
                Log.i(TAG, "union sdk pay cancel");
            }
        }
    };

    /**
     * Returns whole seconds since the epoch, truncating milliseconds: 1700000000999 ms gives
     * "1700000000". The catch returns a fixed fallback string instead.
     */
    public static String unixTimeString() {
        try {
            return String.valueOf(System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "19970701";
    }

    /**
     * Encodes each byte as two lowercase hex digits, high nibble first, so the output is twice the
     * input length and an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] b) {
        char hexDigit[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] buf = new char[b.length * 2];
        for (int j = 0; j < b.length; j++) {
            // The & 0xff stops sign extension: byte -1 unmasked would shift to 0x0fffffff, far
            // past the table; masked, 0xff >>> 4 = 15 gives 'f' and 0xff & 0x0f = 15 gives 'f', so
            // -1 becomes "ff", while 0x0a becomes "0a".
            buf[j * 2] = hexDigit[(b[j] & 0xff) >>> 4];
            buf[j * 2 + 1] = hexDigit[b[j] & 0x0f];
        }
        return new String(buf);
    }

    /**
     * Builds a fresh realNameCallback and registers it against mActivity, so it relies on
     * mActivity being set, which holds when login runs after setup.
     */
    private void setRealNameCallback() {
        realNameCallback = new IJcallBack() {

            @Override
            public void onFinished(int curCode, JSONObject jsonObject) {
                try {
                    // getString throws if the adult flag key is missing; the exception is only
                    // printed.
                    String is_adult = jsonObject.getString(JConstants.KEY.IS_ADULT);
                    boolean isAdult = false;
                    if (is_adult.equals("0")) {
                        isAdult = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        unionJSDK.setRealNameCallbackListener(mActivity, realNameCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isFront true means another instance already finished setup, so this one finishes;
        // neither branch returns, so the SDK's onCreate runs in both cases.
        if (isFront) {
            finish();
        }

        if (!isFront) {
            Intent intent = new Intent(this, JSplashScreenActivity.class);
            // Request code 563 is what onActivityResult waits for before building the screen and
            // starting the SDK.
            startActivityForResult(intent, 563);
        }

        unionJSDK.onCreate(this, savedInstanceState);
    }

    /**
     * Looks up every button and the amount field and makes this activity their click listener; it
     * runs only after setContentView in onActivityResult, because the lookups need that layout.
     */
    public void initView() {
        j_btn_login = (Button) findViewById(R.id.j_btn_login);
        j_btn_pay = (Button) findViewById(R.id.j_btn_pay);
        j_btn_sa = (Button) findViewById(R.id.j_btn_sa);
        j_btn_show = (Button) findViewById(R.id.j_btn_show);
        j_btn_close = (Button) findViewById(R.id.j_btn_close);

        j_btn_enter_chose_server = (Button) findViewById(R.id.j_btn_enter_chose_server);
        j_btn_enter_create_role = (Button) findViewById(R.id.j_btn_enter_create_role);
        j_btn_create_role_success = (Button) findViewById(R.id.j_btn_create_role_success);
        j_btn_enter_game = (Button) findViewById(R.id.j_btn_enter_game);
        j_btn_update_role_date = (Button) findViewById(R.id.j_btn_update_role_date);

        j_btn_isVIP = (Button) findViewById(R.id.j_btn_isVIP);

        j_btn_show_customer = (Button) findViewById(R.id.j_btn_show_customer);

        etMoney = (EditText) findViewById(R.id.et_money);

        j_btn_real = (Button) findViewById(R.id.j_btn_real);
        j_btn_night = (Button) findViewById(R.id.j_btn_night);

        j_btn_login.setOnClickListener(this);
        j_btn_pay.setOnClickListener(this);
        j_btn_sa.setOnClickListener(this);
        j_btn_show.setOnClickListener(this);
        j_btn_close.setOnClickListener(this);

        j_btn_enter_chose_server.setOnClickListener(this);
        j_btn_enter_create_role.setOnClickListener(this);
        j_btn_create_role_success.setOnClickListener(this);
        j_btn_enter_game.setOnClickListener(this);
        j_btn_update_role_date.setOnClickListener(this);

        j_btn_isVIP.setOnClickListener(this);

        j_btn_show_customer.setOnClickListener(this);

        j_btn_real.setOnClickListener(this);
        j_btn_night.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id to one action; ids must stay identical to those used in
        // initView, and unmatched ids do nothing.
        switch (v.getId()) {
            case R.id.j_btn_login://登录
                login();
                break;

            case R.id.j_btn_sa: //切换账号
                switchingAccount();
                break;

            case R.id.j_btn_pay: //支付
                pay();
                break;

            case R.id.j_btn_show: //小助手
                showFloatWidget();
                break;

            case R.id.j_btn_show_customer:
                showVIPCustomerWindow();
                break;

            case R.id.j_btn_close: //关闭小助手
                closeFloatWidget();
                break;

            case R.id.j_btn_enter_chose_server: //登录进服

                onServerPage();

                break;
            case R.id.j_btn_enter_create_role: //创建角色
                onRoleCreate();
                break;
            case R.id.j_btn_create_role_success: //创建角色完毕
                onRoleCreateSuccess();
                break;
            case R.id.j_btn_enter_game: //进入游戏
                onEnterGame();
                break;
            case R.id.j_btn_update_role_date:
                onUpdateRoleInfo();
                break;
            case R.id.j_btn_isVIP:
                // uid is static and null until the token exchange in accessUserInfo succeeds.
                isVip(uid);
                break;
            // Both anti-indulgence buttons share one method and differ only in the type passed.
            case R.id.j_btn_real:
                showTrigAntiIndulgence(1);
                break;
            case R.id.j_btn_night:
                showTrigAntiIndulgence(4);
                break;
            default:
                break;
        }
    }

    private void showTrigAntiIndulgence(int type) {
        // Passes the current realNameCallback, which may still be null if no login has asked for
        // it.
        unionJSDK.showTrigAntiIndulgence(mActivity, type, realNameCallback);
    }

    /**
     * Event reports: server page and role creation send empty maps, while role-created and
     * enter-game send the sample role data from getRoleInfo.
     */
    private void onServerPage() {
        // Log事件上报参数
        HashMap<String, String> data = new HashMap<>();
        unionJSDK.logReport(this, 873, data);

    }

    private void onRoleCreate() {
        HashMap<String, String> data = new HashMap<>();
        unionJSDK.logReport(this, 141, data);
    }

    private void onRoleCreateSuccess() {
        HashMap<String, String> data = getRoleInfo();
        unionJSDK.logReport(this, 353, data);
    }

    private void onEnterGame() {
        HashMap<String, String> data = getRoleInfo();
        unionJSDK.logReport(this, 634, data);
    }

    /**
     * Sends a fixed sample role record, with a created-at date one day before now formatted as
     * yyyy-MM-dd; the callback only reacts to codes other than 0 and 1.
     */
    private void onUpdateRoleInfo() {
        HashMap<String, String> data = new HashMap<>();
        data.put("server_id", "123456");
        data.put("server_name", "测试服");
        data.put("role_id", "111111");
        data.put("role_name", "test_name");
        data.put("level", "1");
        data.put("guild", "公会");
        data.put("money", "10");

        // 24 * 3600 * 1000 is 86,400,000 ms, one day, and still fits in an int before being
        // widened for the subtraction.
        long pastTime = System.currentTimeMillis() - 24 * 3600 * 1000;
        data.put("Server_created_at", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(pastTime));
        unionJSDK.updateRoleInfo(MainActivity.this, data, new IJcallBack() {
            @Override
            public void onFinished(int curCode, JSONObject responseData) {
                if (curCode != 0 && curCode != 1) {
                    String msg = responseData.optString("msg");
                }
            }
        });
    }

    private void onRoleUpgrade() {
        HashMap<String, String> data = getRoleInfo();
        unionJSDK.logReport(this, 214, data);
    }

    /**
     * Builds the sample role map shared by the role-created and enter-game reports; every value,
     * numbers included, is a String, and a fresh map is built on each call.
     */
    private HashMap<String, String> getRoleInfo() {
        HashMap<String, String> data = new HashMap<>();
        data.put("role_id", "1");
        data.put("role_name", "测试用户名");
        data.put("server_id", "21");
        data.put("server_name", "测试服务器名");

        long pastTime = System.currentTimeMillis() - 24 * 3600 * 1000;
        data.put("Server_created_at", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(pastTime));
        data.put("level", "1");
        data.put("balance", "500");

        data.put("guild", "测试公会名");
        data.put("vip_level", "1");
        data.put("battle_power", "30");

        data.put("total_recharge", "100");
        return data;
    }

    /**
     * 初始化环境
     */
    public void init() {
        unionJSDK.init(this, 183, true, new IJcallBack() {
            @Override
            public void onFinished(int curCode, JSONObject jsonObject) {

                // Only code 909 counts as success, after which both account-switch callbacks are
                // registered and login starts at once; any other code just logs.
                if (909 == curCode) {
                    unionJSDK.setSwitchingAccountCallBack(saCallBack);
                    unionJSDK.setStartSwitchingAccountCallback(saStartCallBack);
                    Log.i(TAG, "union sdk init ok");
                    login();
                } else {
                    Log.e(TAG, "union sdk init fail");
                }
            }
        });
    }

    /**
     * 登陆
     */
    public void login() {
        // Action 355 with no extra params; the result arrives in callback, which starts the token
        // exchange.
        unionJSDK.invokeAction(this, 355, null, callback);
    }

    public void switchingAccount() {
        unionJSDK.switchingAccount(this);
    }

    public void pay() {
        // Needs a non-empty amount: empty text shows a toast and returns before anything reaches
        // the SDK. The text is passed as total_fee without any numeric check.
        String money = etMoney.getText().toString();
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(MainActivity.this, "请输入支付金额", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> userInfo = new HashMap<String, Object>();
        // The trade number is the current second, so two payments within the same second carry the
        // same cp_trade_no.
        userInfo.put("cp_trade_no", unixTimeString());
        // server_id and exchange_rate go in as Integers and the rest as Strings, which is why the
        // map's value type is Object.
        userInfo.put("server_id", 1);
        userInfo.put("app_role_id", "role_id_test");
        userInfo.put("app_role_name", "吕布——>虞姬");
        userInfo.put("total_fee", money);
        userInfo.put("exchange_rate", 10);
        userInfo.put("body", "春节优惠包");
        userInfo.put("product_id", "product_id_test");
        userInfo.put("product", "test_月卡_2");
        userInfo.put("notify_url", unionJSDK.DEMO_NOTIFY());

        unionJSDK.onPay(MainActivity.this, userInfo, payCallback);
        // These run right after onPay returns on every pay tap, so the logout callback is
        // re-registered each time.
        unionJSDK.setLogoutCallback(new LogoutCallback() {
            @Override
            public void logout() {

            }
        });
        unionJSDK.onBackGameEntranceBefore();
    }

    /**
     * Second-stage login: signs authorize_code, j_game_id, the game secret and time, then posts
     * all but the secret to the SDK's token URL.
     */
    public void accessUserInfo(String authorizeCode) { //第二级联合登陆
        String time = unixTimeString();
        String gameId = unionJSDK.params(this).getGameId();
        // Pairs are joined as key=value with & in alphabetical key order, then hashed by
        // generateMD5String to 32 lowercase hex chars; the secret enters only the signature, never
        // the request.
        String sign = generateMD5String("authorize_code=" + authorizeCode + "&j_game_id=" + gameId + "&j_game_secret=" + unionJSDK.params(this).getGameSecret() + "&time=" + time);

        Log.d(TAG, "accessUserInfo: 二次验证 " + gameId + " " + sign);
        OkHttpUtils.post().url(unionJSDK.TOKEN_URL()) //  二次登录联合接口
                .addParams("authorize_code", String.valueOf(authorizeCode))
                .addParams("j_game_id", gameId)
                .addParams("time", time)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "onResponse: " + e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            // the response carries the access token, so only the result code is logged
                            Log.d(TAG, "onResponse: ret=" + result.optInt("ret", 0));
                            // A missing ret counts as 0, so anything but 1 takes the failure
                            // branch, where a missing msg throws and is only printed.
                            int ret = result.optInt("ret", 0);
                            if (ret == 1) {
                                JSONObject content = result.getJSONObject("content");
                                // These overwrite the static fields; the uid stored here is what
                                // the VIP button later checks.
                                accessToken = content.getString("access_token");
                                uid = content.getString("user_id");
                                userName = content.getString("user_name");
                                //如果需要收集用户信息可调用此方法(可以不调用)
                                unionJSDK.initUserInfo(accessToken, uid, userName);
                            } else {
                                String errMsg = result.getString("msg");
                                Toast.makeText(MainActivity.this, "demo:" + errMsg,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void showFloatWidget() {
        // 开启小助手
        unionJSDK.onShowFloatWidget(MainActivity.this);
    }

    public void closeFloatWidget() {// 关闭小助手
        unionJSDK.onCloseFloatWidget();
    }

    private void isVip(String uid){
        // Asks the SDK whether the given uid is a VIP and toasts the answer; the uid passed from
        // onClick is null before login completes.
        unionJSDK.isVIP(uid, new CallbackListener<Boolean>() {
            @Override
            public void callback(Boolean aBoolean) {
                String msg;
                if (aBoolean) {
                    msg = "当前用户为VIP用户";
                }else{
                    msg = "当前用户非VIP用户";
                }
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showVIPCustomerWindow() {
        // 开启VIP专属客服
        unionJSDK.showVIPCustomerWindow(MainActivity.this);
    }
    /**
     * 监听返回键，交给SDK处理退出
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on its first press (repeat count 0) hands exit to SDK action 273 with quitCallback
        // and consumes the key; held-key repeats and other keys fall through to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    unionJSDK.invokeAction(mActivity, 273, null, quitCallback);
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex chars; if MD5 is unavailable the
     * digest stays empty and the result is the empty string.
     */
    public String generateMD5String(String strSrc) {
        byte[] bt = new byte[0];
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(strSrc.getBytes(StandardCharsets.UTF_8));
            bt = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return bytesToHex(bt);
    }

    /**
     * Each lifecycle override calls the platform method first and then forwards the same event to
     * the SDK.
     */
    @Override
    protected void onResume() {
        super.onResume();
        unionJSDK.onResume(this);
        Log.i(TAG, "onResume: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        unionJSDK.onStop(this);
        Log.i(TAG, "onStop: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        unionJSDK.onPause(this);
        Log.i(TAG, "onPause: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unionJSDK.onDestroy(this);
        Log.i(TAG, "onDestroy: ");
        // Cleared by the instance that ran setup (only it sets mActivity), so the next launch
        // shows the splash screen and runs setup again; a finished second instance leaves it.
        if (mActivity == this) {
            isFront = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
        unionJSDK.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        unionJSDK.onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the splash screen's return builds the UI and starts SDK init, whatever resultCode
        // it carries; isFront is set last, after login has been started.
        if (requestCode == 563) {

            setContentView(R.layout.activity_main);
            mContext = this;
            mActivity = this;
            initView();
            init();
            isFront = true;
        }
        // Every result, including the splash one, is also forwarded to the SDK.
        unionJSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        unionJSDK.onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        unionJSDK.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        unionJSDK.onSaveInstanceState(this, outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        unionJSDK.onBackPressed(this);
    }
}
