/*
 * Hands out one shared Connection backed by the yw platform's Connection, created once through an
 * enum constant. Each call on the returned object goes through a dynamic proxy that forwards it by
 * reflection to the wrapped Connection.
 */
package com.norteria.core.conf.host;

import android.support.annotation.Keep;

import com.norteria.core.Connection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Connection工具类  实现单例化
 */
@Keep
public final class Host {

    /**
     * 获取单例
     */
    public static Connection getInstance() {
        return SDK.instance.getInstance();
    }

    private enum SDK {
        instance(new com.norteria.platform.ywsdk.Connection());
        private final Object instanceSDK;

        SDK(final Connection connection) {
            // 通过动态代理将接口调用转发给具体的实现
            instanceSDK = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Connection.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (null == args || args.length == 0) {
                                return method.invoke(connection);
                            }
                            return method.invoke(connection, args);
                        }
                    });
        }

        public Connection getInstance() {
            return (Connection) instanceSDK;
        }
    }
}
