/*
 * Holds one news entry as a plain bean with server fields plus client-side state: the read flag,
 * list style and list or menu ids. The one-argument constructor builds a group header row. Its
 * contentid stays null, and SpecialNewsAdapter uses that to tell header rows from news rows.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 资讯列表项：列表、详情页和统计共用（页面间以Serializable传递）
 */
public class NewItem implements Serializable {
    /**
     * Null or empty marks a group header row in SpecialNewsAdapter, and NewsItemClickHelper stores
     * this value as the read-marker key.
     */
    private String contentid;
    private String title;
    private String summary;
    private String category;
    private int appid;
    private String siteid;
    /**
     * Zero means unset: NewsDetailHelper sends this as the site id only when it is above 0, and
     * otherwise falls back to siteid.
     */
    private int sharesiteid;
    private String url;
    private String shareurl;
    private String video;
    private int video_type;
    private int comments;
    private int pv;
    private String thumb;
    private int poster_id;
    private boolean has_ident;
    private String time_group;
    private int rootMenuId;
    /**
     * Passed on as the "pageSource" extra when a page is opened, in the same way ServiceNavigator
     * passes its source.
     */
    private String pageSource;

    public NewItem() {
    }

    /**
     * 分组标题行（专题按日期或标签分组）：标题和time_group都是这个名字
     */
    public NewItem(String groupName) {
        // Only the title and time_group are filled, so contentid stays null and the row is
        // rendered with the group layout and cannot be clicked.
        this.title = groupName;
        this.time_group = groupName;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public int getSharesiteid() {
        return sharesiteid;
    }

    public void setSharesiteid(int sharesiteid) {
        this.sharesiteid = sharesiteid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getVideo_type() {
        return video_type;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public boolean isHas_ident() {
        return has_ident;
    }

    public void setHas_ident(boolean has_ident) {
        this.has_ident = has_ident;
    }

    public String getTime_group() {
        return time_group;
    }

    public void setTime_group(String time_group) {
        this.time_group = time_group;
    }

    public int getRootMenuId() {
        return rootMenuId;
    }

    public void setRootMenuId(int rootMenuId) {
        this.rootMenuId = rootMenuId;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /** 列表里的样式（FiveNewsItemUtils按它选行的类型）和所属列表的id */
    private int style;
    /**
     * Along with menuId, these are client-side tags written by list code rather than filled from
     * the detail response.
     */
    private int listid;
    /**
     * Only a setter exists, so this value is written but cannot be read back through the bean.
     */
    private int menuId;
    /** 已读，AppUtil.setReadedProperty标上 */
    private boolean readed;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getListid() {
        return listid;
    }

    public void setListid(int listid) {
        this.listid = listid;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    /**
     * An optional short title kept separately from title.
     */
    private String littleTitle;

    public String getLittleTitle() {
        return littleTitle;
    }

    public void setLittleTitle(String littleTitle) {
        this.littleTitle = littleTitle;
    }
}
