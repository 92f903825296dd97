/*
 * Hands out one shared CPSSDKInterface backed by a BaiDuCpsSDK, created once through an enum
 * constant. Each call on the returned object goes through a dynamic proxy that forwards it by
 * reflection to the wrapped SDK.
 */
package com.brivovex.sdk.cps;

import android.support.annotation.Keep;

import com.norteria.baidusdk.BaiDuCpsSDK;
import com.norteria.sdkpubliclib.cps.CPSSDKInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * CPS工具类  实现单例化
 */
@Keep
public final class CPSTools {


    /**
     * 获取单例
     */
    public static CPSSDKInterface getInstance() {
        return SDK.instance.getInstance();
    }


    /**
     * The JVM builds this constant only once, when SDK is first used, so only one proxy and one
     * BaiDuCpsSDK exist.
     */
    private enum SDK {
        instance(new BaiDuCpsSDK());
        private final Object instanceSDK;

        SDK(final BaiDuCpsSDK sdkInterface) {
            // 通过动态代理将接口调用转发给具体的 SDK 实现
            instanceSDK = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{CPSSDKInterface.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Methods without parameters are called on the target with no
                            // arguments.
                            if (null == args || args.length == 0) {
                                return method.invoke(sdkInterface);
                            }
                            return method.invoke(sdkInterface, args);
                        }
                    });
        }

        public CPSSDKInterface getInstance() {
            // This cast holds because the proxy was created to implement CPSSDKInterface.
            return (CPSSDKInterface) instanceSDK;
        }
    }
}
