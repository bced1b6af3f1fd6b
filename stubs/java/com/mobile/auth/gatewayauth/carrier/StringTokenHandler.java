package com.mobile.auth.gatewayauth.carrier;

/**
 * Stand-in for the number-auth sign-in SDK's StringTokenHandler (com.mobile.auth.gatewayauth.carrier):
 * the type only.
 */
class StringTokenHandler {
}
