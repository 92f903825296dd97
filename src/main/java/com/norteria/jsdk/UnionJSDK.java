/*
 * Plugs ThirdModel into CoreUnionJSDK and reads the game id, secret and platform id from manifest
 * meta-data through AppInfo. It also supplies fixed server endpoints, and a single instance is
 * shared through an enum holder.
 */
package com.norteria.jsdk;

import android.content.Context;

import com.norteria.jsdk.Model.AppInfo;
import com.norteria.jsdk.Model.IAPI.IJChannel;
import com.yw.jsdk.yw.JSDKConstants;
import com.yw.jsdk.yw.ThirdModel;

public class UnionJSDK extends CoreUnionJSDK {

    enum SDK {
        INSTANCE;

        /**
         * Created once, when the enum is initialised on the first getInstance call.
         */
        public UnionJSDK sdk = new UnionJSDK();
    }

    public static UnionJSDK getInstance() {
        return SDK.INSTANCE.sdk;
    }

    @Override
    protected IJChannel model() {
        return ThirdModel.getInstance();
    }

    @Override
    public Params params(final Context context) {
        return new Params() {
            @Override
            public String getGameId() {
                return AppInfo.getMeteData(context, JSDKConstants.XML_J_GAMEID);
            }

            @Override
            public String getGameSecret() {
                return AppInfo.getMeteData(context, JSDKConstants.XML_J_GAMESECRET);
            }

            @Override
            public int getPlatformId() {
                int ret;
                try {
                    // A channel id that is not an integer falls back to platform 1; for example,
                    // "abc" gives 1.
                    ret = Integer.parseInt(AppInfo.getMeteData(context, JSDKConstants.XML_J_CHANNELID));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ret = 1;
                }
                return ret;
            }
        };
    }

    @Override
    public String DEMO_NOTIFY() {
        return "https://api.sdkhost.example/pay/demoNotify";
    }

    @Override
    public String TOKEN_URL() {
        return "https://api.sdkhost.example/oauth/token";
    }

    @Override
    protected String getHost() {
        return "https://api.sdkhost.example/";
    }

}
