/*
 * Hands out one shared ISDKFunction backed by the third-party SDK slot's YWThirdPartySDKImpl,
 * created once through an enum constant. Each call on the returned object goes through a dynamic
 * proxy that forwards it by reflection to the wrapped SDK.
 */
package com.norteria.appmarket;

import android.support.annotation.Keep;

import com.norteria.initsdk.sdk.YWThirdPartySDKImpl;
import com.norteria.sdkpubliclib.isdk.ISDKFunction;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 第三方SDK工具类  实现单例化
 */
@Keep
public final class ThirdPartySDKImpl {

    /**
     * 获取单例
     */
    public static ISDKFunction getInstance() {
        return SDK.instance.getInstance();
    }

    private enum SDK {
        instance(new YWThirdPartySDKImpl());
        private final Object instanceSDK;

        SDK(final YWThirdPartySDKImpl sdkInterface) {
            // 通过动态代理将接口调用转发给具体的 SDK 实现
            instanceSDK = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ISDKFunction.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (null == args || args.length == 0) {
                                return method.invoke(sdkInterface);
                            }
                            return method.invoke(sdkInterface, args);
                        }
                    });
        }

        public ISDKFunction getInstance() {
            return (ISDKFunction) instanceSDK;
        }
    }
}
