package com.cmic.sso.sdk.auth;

/**
 * Stand-in for the SSO sign-in SDK's TokenListener (com.cmic.sso.sdk.auth): the type only.
 */
public interface TokenListener {
}
