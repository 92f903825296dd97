/*
 * Stand-in for the EldaLio framework's UserManager (the host of FuseSDK, not available here):
 * holds the signed-in user, set by LSDK when FuseSDK reports a login; an empty user before that.
 */
package com.EldaLio.user;

import com.EldaLio.remote.bean.LoginDao;

public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private LoginDao user = new LoginDao();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public LoginDao getUser() {
        return user;
    }

    public void setUser(LoginDao user) {
        this.user = user;
    }
}
