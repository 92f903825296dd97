/*
 * Gathers every server endpoint in one place as a class of static strings. During class
 * initialization it obtains a Connection through Auto.instance, reads each base host from it once,
 * and builds each endpoint by joining a base and a path. Static fields initialize from top to
 * bottom, so every base is set before the endpoints that use it. Most fields are final, but a few
 * (bindStatus, URL_LOGIN, URL_PAY, URL_USER_CNTER and others) can be reassigned. Values derived
 * from them at load time keep their original value, while getUserCenter reads bindStatus on each
 * call.
 */
package com.norteria.sdkpubliclib.api;

import com.norteria.core.Connection;

import site.melradex.tools.sdk.Auto;

/**
 * Only static members; callers use the class directly and never create an instance.
 */
public final class COMMON_URL {


    public static final String com = "com";
    public static final String http = "https";
    /**
     * Declared ahead of the host fields because they call it during static initialization; if
     * Auto.instance returned null, the first host() call would throw and class initialization
     * would fail.
     */
    public static final Connection CONNECTION = Auto.instance(Connection.class, "com.norteria.core.conf.host.Host", "getInstance");

    /**
     * With the Connection shown, host() always ends in "/", so the paths below join without a
     * double or missing slash.
     */
    public static final String hostName = CONNECTION.host();      //登录API接口地址

    public static final String tokenHost = CONNECTION.tokenHost();  //在该域名下 用以区分是token相关接口

    public static final String urlHost = CONNECTION.urlHost();

    public static final String logupdate = CONNECTION.logUpdate();



    public static final String LOG_HOST = CONNECTION.logHost();       //包含错误的上报logs

    public static final String isVipHost = CONNECTION.isVipHost();       //是否是Vip;

    public static final String adHost = CONNECTION.adHost();

    // 用户绑定登录
    public static String URL_LOGIN = hostName + CONNECTION.loginDefaultSuffix();//h5sdk/apiYellowLogin/
    public static final String LOGIN_WEB = hostName + "h5sdk/apiBlueLogin";
    /**
     * Complete URL that does not come from CONNECTION, so it stays the same whichever Connection
     * is loaded.
     */
    public static final String CHECK_BOUND_PHONE = "https://oauth.platform.example/user/checkBindTel";
    public static final String CUSTOMER_SERVICE = hostName + "h5sdk/suspend";

    /**
     * Payment and token endpoints are built on tokenHost, kept apart from hostName even when both
     * return the same string.
     */
    public static final String SHOW_STATUS = tokenHost + "pay/pay-type";
    public static final String PAY_PAY = tokenHost + "pay/pay";
    //登陆接口
    public static final String ACCESS_TOKEN_URL = tokenHost + "oauth/token";

    //订单创建状态
    public static final String YSDK_ORDER_STATUS = tokenHost + "pay/pay-res/pay_type/22/sdk_version/3.0.1";
    public static final String YSDK_ORDER_CHECK = tokenHost + "pay/ysdkPayCheck";

    //创建签名参数接口；
    public static final String GENRATE_MSG = tokenHost + "pay/generateMsg/24";

    //华为调用；
    public static final String HUAWEI_CHECK = tokenHost + "oauth/thirdAuthorize/23";

    public static final String HUAWEI_PARAMS = tokenHost + "oauth/thirdSdkParams/3";

    //三星sdk专用
    public static final String SAMSUNG_SIGN = tokenHost + "oauth/thirdSdkParams/24";

    //华为生成参数接口
    public static final String HUAWEI_MSG_CHECK = tokenHost + "pay/generateMsg/61";
    //订单校验接口
    public static final String HUAWEI_MSG_SUPPLEMENT = tokenHost + "pay/pay-res/pay_type/61/sdk_version/3.0.0";
    //UC和九游公用ＣＨＥＣＫ；
    public static final String UC_NineGame_CHECK = tokenHost + "oauth/thirdAuthorize/21";

    //oppo
    public static final String OPPO_CHECK = tokenHost + "oauth/thirdAuthorize/5";

    /**
     * Each of these channel checks is the same authorize path with a different trailing id; add
     * new channels the same way, and don't share an id.
     */
    public static final String VIVO_CHECK = tokenHost + "oauth/thirdAuthorize/22";
    public static final String BAIDU_CHECK = tokenHost + "oauth/thirdAuthorize/13";
    public static final String AM_360_CHECK = tokenHost + "oauth/thirdAuthorize/12";
    public static final String JinLi_CHECK = tokenHost + "oauth/thirdAuthorize/10";
    public static final String LENOVO_CHECK = tokenHost + "oauth/thirdAuthorize/11";
    public static final String MEIZU_CHECK = tokenHost + "oauth/thirdAuthorize/8";
    public static final String COOLPAD_CHECK = tokenHost + "oauth/thirdAuthorize/9";
    public static final String SAMSUNG_CHECK = tokenHost + "oauth/thirdAuthorize/24";
    public static final String DOUYU_CHECK = tokenHost + "oauth/thirdAuthorize/25";
    public static final String FTNN_CHECK = tokenHost + "oauth/thirdAuthorize/26";
    public static final String SOGOU_CHECK = tokenHost + "oauth/thirdAuthorize/27";
    public static final String TREE_ANT_CHECK = tokenHost + "oauth/thirdAuthorize/28";
    public static final String YunYou_CHECK = tokenHost + "oauth/thirdAuthorize/29";
    public static final String BugBug_CHECK = tokenHost + "oauth/thirdAuthorize/30";
    /**
     * Signature-generation endpoints, one per channel, each keyed by its own trailing id.
     */
    public static final String UC_NineGame_MSG = tokenHost + "pay/generateMsg/58";
    public static final String OPPO_MSG = tokenHost + "pay/generateMsg/28";
    public static final String LENOVO_MSG = tokenHost + "pay/generateMsg/34";
    public static final String SAMSUNG_MSG = tokenHost + "pay/generateMsg/68";
    public static final String VIVO_MSG = tokenHost + "pay/generateMsg/60";
    public static final String AM_360_MSG = tokenHost + "pay/generateMsg/35";
    public static final String JIN_LI_MSG = tokenHost + "pay/generateMsg/33";
    public static final String SDKPACKETS_RULE = tokenHost + "sdkPackets/rule";
    public static final String THRESHOLDREPORT = tokenHost + "sdkPackets/thresholdReport";
    public static final String MEIZU_MSG = tokenHost + "pay/generateMsg/31";

    //联运游戏映射关系；
    public static final String THIRD_SDK_MAP = tokenHost + "oauth/thirdSdkMapUser";
    //第三方渠道SDK状态更新；
    public static final String THIRD_SDK_STATUS = tokenHost + "oauth/ysdk-status";
    //角色创建更新；
    public static final String ROLE_UPDATE = tokenHost + "user/roleUpdate";

    /**
     * Success and failure logins are sent to separate paths under the same prefix.
     */
    public static final String THIRD_SDK_LOGIN_SUCCESS = tokenHost + "sdk/login/success";
    public static final String THIRD_SDK_LOGIN_FAIL = tokenHost + "sdk/login/fail";

    //小米调用
    public static final String MIUI_CHECK = tokenHost + "oauth/thirdAuthorize/4";

    public static final String QUERY_ORDER_RESULTS = tokenHost + "pay/order/show";
    /**
     * Built on urlHost, not hostName, so these follow whatever urlHost returns.
     */
    public static final String URL_INTERFACE = urlHost + "oauth/game-client-url";

    public static final String EXIT_NOTICE = urlHost + "user/exitNotice";

    public static final String ANTI_ADDICTION = urlHost + "antiIndulged/beats";

    /**
     * Built on adHost, with the scheme that adHost returns.
     */
    public static final String AD_URL = adHost + "sdk/log";
    public static final String AD_KS_PAY_RULE = adHost + "ks/pay_callback";
    public static final String AD_VERIFY = adHost + "sdk/verify";
    public static final String AD_PAYNUM = adHost + "sdk/newPayNum";

    /**
     * Only endpoint built on logupdate, which is a different base from LOG_HOST.
     */
    public static final String UPDATE_INIT = logupdate + "data/attribute";
    /**
     * Starts as "0" and can be reassigned; getUserCenter reads it on every call, so a change takes
     * effect on the next call.
     */
    public static String bindStatus = "0";
    public static String URL_PAY = hostName + CONNECTION.payDefaultSuffix(); //h5sdk/charge
    /**
     * Computed once from URL_LOGIN, which ends in "/", giving hostName + suffix + "personal".
     * Reassigning URL_LOGIN later does not update this field or the two below it.
     */
    public static String URL_USER_CNTER = URL_LOGIN + "personal";   //用户中心
    public static String URL_GIFT = URL_LOGIN + "arrived";      //用户中心：礼包
    public static String URL_NEWGAME = URL_LOGIN + "newgames";      //用户中心：新游预告
    /**
     * Same value as CUSTOMER_SERVICE, but this one can be reassigned.
     */
    public static String URL_CUSTOMER = hostName + "h5sdk/suspend";


    /**
     * Only endpoint on isVipHost, whose value already ends in "/".
     */
    public static final String CHECK_VIP = isVipHost + "admin/check_vip";


    //启动App崩溃日志
    public static final String EXCEPTION_LOG = LOG_HOST + "Appdata/exception";
    //角色登录页面加载完成
    public static final String LOGIN_PAGE_COMPLETE_LOG = LOG_HOST + "Appdata/loginPageComplete";
    //选择区服页面加载完成
    public static final String SERVER_PAGE_LOG = LOG_HOST + "Appdata/serverPage";
    //角色创建点击事件
    public static final String ROLE_CREATE_LOG = LOG_HOST + "Appdata/roleCreate";
    //角色创建成功
    public static final String ROLE_CREATE_SUCCESS_LOG = LOG_HOST + "Appdata/roleCreateSuccess";
    //角色进入游戏点击事件
    public static final String ENTER_GAME_LOG = LOG_HOST + "Appdata/enterGame";


    /**
     * With bindStatus "0" this returns URL_USER_CNTER + "?bind_status=0"; after bindStatus is set
     * to "1", later calls end in "?bind_status=1".
     */
    public static String getUserCenter() {
        return URL_USER_CNTER + "?bind_status=" + bindStatus;

    }

    /**
     * Returns the host read once at class initialization; later changes on the Connection side are
     * not seen.
     */
    public static String getHostName() {

        return hostName;

    }
}
