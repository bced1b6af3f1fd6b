/*
 * Enumerates login types; NORMAL is currently the only constant.
 */
package com.drabetro.cloud.listener;

/**
 * 登录类型：随登录页的intent（extra "LoginType"）和登录事件传递
 */
public enum LoginType {
    NORMAL
}
