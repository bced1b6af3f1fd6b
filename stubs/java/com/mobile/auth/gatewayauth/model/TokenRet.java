package com.mobile.auth.gatewayauth.model;

/**
 * Stand-in for the number-auth sign-in SDK's TokenRet (com.mobile.auth.gatewayauth.model): the
 * JSON answer of a token request.
 */
public class TokenRet {

    private String code;
    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
