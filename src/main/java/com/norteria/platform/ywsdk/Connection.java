/*
 * Supplies the SDK's Controller instance and its server settings, the fixed base hosts and path
 * suffixes that COMMON_URL joins into endpoint URLs. The annotation's packageName plus sdkName
 * equals the class name that COMMON_URL passes to Auto.instance.
 */
package com.norteria.platform.ywsdk;

import com.norteria.jsdk.Model.core.Controller;
import com.norteria.jsdk.UnionJSDK;

import site.melradex.tools.sdk.SDKAnnotation;

@SDKAnnotation(sdkName = "Host", packageName = "com.norteria.core.conf.host", interClasses = com.norteria.core.Connection.class)
public class Connection implements com.norteria.core.Connection {
    @Override
    public Controller getInstance() {
        // Every caller gets whatever UnionJSDK.getInstance returns, so all Controller calls go
        // through that object.
        return UnionJSDK.getInstance();
    }

    @Override
    public String host() {
        String host = "https://h5.portal.example/";
        // The literal already ends in "/", so nothing is appended; the check keeps the rule that
        // callers can add a suffix without a leading slash.
        if (!host.endsWith("/")) {
            host += "/";
        }
        return host;
    }

    @Override
    public String urlHost() {
        return "https://h5.portal.example/";
    }

    @Override
    public String logHost() {
        return "https://log.platform.example/";
    }


    @Override
    public String adHost() {
        return "https://apithird.platform.example/";
    }

    @Override
    public String isVipHost() {
        return "https://worksn.portal.example/api/v1/";
    }

    @Override
    public String loginDefaultSuffix() {
        // Ends with "/", which COMMON_URL needs when it appends "personal", "arrived" and
        // "newgames" to the login URL.
        return "h5sdk/apiYellowLogin/";
    }

    @Override
    public String payDefaultSuffix() {
        // Has no trailing slash, so COMMON_URL uses it as a complete pay path.
        return "h5sdk/charge";
    }

    @Override
    public String tokenHost() {
        return "https://h5.portal.example/";
    }

    @Override
    public String logUpdate() {
        return "http://log.portal.example/";
    }

    @Override
    public boolean isOnline() {
        // Always true in this implementation.
        return true;
    }

}
