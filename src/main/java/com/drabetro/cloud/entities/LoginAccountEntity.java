package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.LoginType;

/**
 * 登录状态事件（EventBus）：从哪里发起的登录，是否已登录
 */
public class LoginAccountEntity {

    /**
     * Immutable: both fields are set once, in the constructor.
     */
    private final LoginType loginType;
    private final boolean login;

    public LoginAccountEntity(LoginType loginType, boolean login) {
        this.loginType = loginType;
        this.login = login;
    }
}
