/*
 * Keeps each auth-page setting in a map keyed by the setter's name without "set", so a test can
 * read it back through get(name); a setting that is never set gives null. Two-value setters store
 * a List, so setAppPrivacyOne("Terms", url) stores ["Terms", url], and setting the same name again
 * keeps only the last value. create() copies the builder's map, so calling more setters afterwards
 * does not change a config that is already built.
 */
package com.mobile.auth.gatewayauth;

import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the number-auth sign-in SDK's AuthUIConfig (com.mobile.auth.gatewayauth): the auth
 * page's settings, kept by name (the setter's name without "set"; two-value settings as a list).
 */
public class AuthUIConfig {

    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {

        private final Map<String, Object> values = new HashMap<>();

        private Builder set(String name, Object... value) {
            values.put(name, value.length == 1 ? value[0] : Arrays.asList(value));
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            return set("CheckboxHidden", hidden);
        }

        public Builder setNavHidden(boolean hidden) {
            return set("NavHidden", hidden);
        }

        public Builder setNavReturnImgWidth(int width) {
            return set("NavReturnImgWidth", width);
        }

        public Builder setNavColor(int color) {
            return set("NavColor", color);
        }

        public Builder setNavTextColor(int color) {
            return set("NavTextColor", color);
        }

        public Builder setNavReturnImgPath(String path) {
            return set("NavReturnImgPath", path);
        }

        public Builder setNavReturnScaleType(ImageView.ScaleType scaleType) {
            return set("NavReturnScaleType", scaleType);
        }

        public Builder setLogoOffsetY(int offset) {
            return set("LogoOffsetY", offset);
        }

        public Builder setLogoImgPath(String path) {
            return set("LogoImgPath", path);
        }

        public Builder setLogoWidth(int width) {
            return set("LogoWidth", width);
        }

        public Builder setLogoHeight(int height) {
            return set("LogoHeight", height);
        }

        public Builder setNumFieldOffsetY(int offset) {
            return set("NumFieldOffsetY", offset);
        }

        public Builder setSloganOffsetY(int offset) {
            return set("SloganOffsetY", offset);
        }

        public Builder setSloganHidden(boolean hidden) {
            return set("SloganHidden", hidden);
        }

        public Builder setSloganTextSize(int size) {
            return set("SloganTextSize", size);
        }

        public Builder setLogBtnOffsetY(int offset) {
            return set("LogBtnOffsetY", offset);
        }

        public Builder setLogBtnWidth(int width) {
            return set("LogBtnWidth", width);
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            return set("SwitchAccHidden", hidden);
        }

        public Builder setPrivacyState(boolean checked) {
            return set("PrivacyState", checked);
        }

        public Builder setStatusBarColor(int color) {
            return set("StatusBarColor", color);
        }

        public Builder setLightColor(boolean light) {
            return set("LightColor", light);
        }

        public Builder setStatusBarHidden(boolean hidden) {
            return set("StatusBarHidden", hidden);
        }

        public Builder setLogBtnMarginLeftAndRight(int margin) {
            return set("LogBtnMarginLeftAndRight", margin);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return set("AppPrivacyOne", name, url);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return set("AppPrivacyTwo", name, url);
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return set("AppPrivacyColor", baseColor, linkColor);
        }

        public Builder setPrivacyMargin(int margin) {
            return set("PrivacyMargin", margin);
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return set("AuthPageActIn", enterAnim, exitAnim);
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return set("AuthPageActOut", enterAnim, exitAnim);
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            return set("VendorPrivacyPrefix", prefix);
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            return set("VendorPrivacySuffix", suffix);
        }

        public Builder setPageBackgroundPath(String path) {
            return set("PageBackgroundPath", path);
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }
    }
}
