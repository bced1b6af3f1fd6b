/*
 * Mirrors the nested startup config as three static classes, Start holding About and Thirdapp.
 * Reaching a leaf value means walking getStart, then getAbout or getThirdapp, then the leaf
 * getter.
 */
package com.drabetro.cloud.entities;

/**
 * 启动配置：start下的about（用户协议版本和简版协议）与thirdapp（第三方平台密钥）
 */
public class StartEntity {

    /**
     * Stays null if the response had no start object, so callers should check it before walking
     * down.
     */
    private Start start;

    public Start getStart() {
        return start;
    }

    public void setStart(Start start) {
        this.start = start;
    }

    /**
     * Holds the two branches under start; either can be null independently of the other.
     */
    public static class Start {

        private About about;
        private Thirdapp thirdapp;

        public About getAbout() {
            return about;
        }

        public void setAbout(About about) {
            this.about = about;
        }

        public Thirdapp getThirdapp() {
            return thirdapp;
        }

        public void setThirdapp(Thirdapp thirdapp) {
            this.thirdapp = thirdapp;
        }
    }

    /**
     * Both values are Strings, so any comparison of protocol versions is done on the text.
     */
    public static class About {

        private String userprotocalVersion;
        /**
         * The short form of the user agreement; it may carry anchor tags, which
         * AgreementLinkHelper.bind can render as links.
         */
        private String userprotocalMini;

        public String getUserprotocalVersion() {
            return userprotocalVersion;
        }

        public void setUserprotocalVersion(String userprotocalVersion) {
            this.userprotocalVersion = userprotocalVersion;
        }

        public String getUserprotocalMini() {
            return userprotocalMini;
        }

        public void setUserprotocalMini(String userprotocalMini) {
            this.userprotocalMini = userprotocalMini;
        }
    }

    public static class Thirdapp {

        /**
         * The raw config value; SecretCodec.decode returns it unchanged.
         */
        private String alioksecret;

        public String getAlioksecret() {
            return alioksecret;
        }

        public void setAlioksecret(String alioksecret) {
            this.alioksecret = alioksecret;
        }
    }
}
