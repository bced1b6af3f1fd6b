/*
 * Bean for the startup config used by the service part: the analytics upload address, the
 * content-report switch and the VR background.
 */
package com.drabetro.cloud.gservice.entity;

/**
 * 启动配置：统计上传地址、VR背景图、是否开启内容上报
 */
public class SplashData {

    private String analysis_url;
    /**
     * A primitive boolean, so it reads false when the response omits it.
     */
    private boolean reportable;
    private Vr vr;

    public String getAnalysis_url() {
        return analysis_url;
    }

    public void setAnalysis_url(String analysis_url) {
        this.analysis_url = analysis_url;
    }

    public boolean isReportable() {
        return reportable;
    }

    public void setReportable(boolean reportable) {
        this.reportable = reportable;
    }

    public Vr getVr() {
        return vr;
    }

    public void setVr(Vr vr) {
        this.vr = vr;
    }

    /**
     * Nested object; vr itself is null when the response has no vr section.
     */
    public static class Vr {
        private String background;

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }
    }
}
