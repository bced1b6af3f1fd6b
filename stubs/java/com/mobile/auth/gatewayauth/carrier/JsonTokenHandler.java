package com.mobile.auth.gatewayauth.carrier;

/**
 * Stand-in for the number-auth sign-in SDK's JsonTokenHandler (com.mobile.auth.gatewayauth.carrier):
 * the type only.
 */
class JsonTokenHandler {
}
