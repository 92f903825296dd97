/*
 * Stand-in for the EldaLio framework's LoginDao (the host of FuseSDK, not available here): the
 * fuseLogin answer, parsed with Gson from {"uid", "userName", "channelCode", "extInfo": {"token"}}.
 */
package com.EldaLio.remote.bean;

public class LoginDao {
    private String uid;
    private String userName;
    private String channelCode;
    private ExtInfoDao extInfo;

    public String getUid() { return uid; }
    public String getUserName() { return userName; }
    public String getChannelCode() { return channelCode; }
    public ExtInfoDao getExtInfoDao() { return extInfo; }

    public static class ExtInfoDao {
        private String token;

        public String getToken() { return token; }
    }

    @Override
    public String toString() {
        return "LoginDao{uid=" + uid + ", userName=" + userName + ", channelCode=" + channelCode + "}";
    }
}
