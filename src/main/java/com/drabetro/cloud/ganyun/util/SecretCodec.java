/*
 * One eagerly created instance is shared through getInstance. decode keeps no state and gives back
 * its argument, so null stays null.
 */
package com.drabetro.cloud.ganyun.util;

/**
 * 配置里的密钥：原样交出（不做解码）
 */
public class SecretCodec {

    private static final SecretCodec instance = new SecretCodec();

    public static SecretCodec getInstance() {
        return instance;
    }

    public String decode(String value) {
        return value;
    }
}
