package com.cmic.sso.sdk;

/**
 * Stand-in for the SSO sign-in SDK's AuthThemeConfig (com.cmic.sso.sdk): the type only.
 */
public class AuthThemeConfig {
}
