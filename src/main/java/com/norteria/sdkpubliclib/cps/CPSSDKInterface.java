/*
 * Contract of a CPS (ad attribution) plug-in: lifecycle hooks plus the game events (login,
 * register, role, pay) it reports. CPSTools hands out a proxy of this interface that forwards
 * each call to the plug-in, e.g. BaiDuCpsSDK.
 */
package com.norteria.sdkpubliclib.cps;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norteria.sdkpubliclib.UserParameter;

public interface CPSSDKInterface {

    /**
     * Hands the plug-in a listener through which the host delivers the device ids.
     */
    void initOaid(CPSCallbackListener<DeviceIdCallBack> listener);

    void init(Application context);

    void initAct(Activity activity);

    void loginEvent(String extra, String data, CPSType.LoginState loginState, @Nullable LoginParameter user);

    void activateEvent();

    void roleCreateEvent(String extra, RoleParameter roleInfo);

    void registerEvent(boolean success, @NonNull CPSType.RegisterType registerType, @Nullable String extra,
                       UserParameter userInfo, String content);

    void beginGame(String extra, RoleParameter roleParameter);

    void exitAPP();

    void payTrainEvent(String order_sn, double amount, @Nullable PayParameter param);

    void payResultEvent(String order_sn, boolean isSuccess, double amount, CPSType.PayType payType,
                        @Nullable PayParameter extras);

    void onCreateRolePage(String extra);

    void onSelectServerPage(String extra);

    void roleUpgradeEvent(int role_level, String extra, RoleParameter roleInfo);

    void logoutEvent();

    void onCreate();

    void startApp(Activity activity);

    void onDestroy();

    void requestPermissionResult();

    /**
     * Receives a value from the plug-in (for initOaid: the callback that takes the device ids).
     */
    interface CPSCallbackListener<T> {
        void oaid(T t);
    }

    /**
     * Takes the device ids once they are known.
     */
    interface DeviceIdCallBack {
        void oaid(@Nullable String imei, boolean supported, @Nullable String oaid, @Nullable String vaid);
    }
}
