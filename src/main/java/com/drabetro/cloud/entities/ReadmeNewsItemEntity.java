/*
 * Bean for one section of the video news feed, filled from the server response, whose entries
 * reuse NewItem so they can be opened like any list item.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * 视频资讯的一个栏目：类型（"circle"横向滚动，其他为两列格子）、栏目名、"更多"的链接（status为"enable"时打开）、
 * 栏目的菜单和内容id，以及栏目里的资讯
 */
public class ReadmeNewsItemEntity {
    private String type;
    /**
     * The section heading, drawn with TextSizeManager.getTextSize per that method's comment.
     */
    private String part_name;
    private String status;
    /**
     * Opened from the section's "more" control only when status equals "enable"; for any other
     * status value, the link is ignored.
     */
    private String link;
    /**
     * An int, while content_id is a String, so the two ids cannot be compared directly.
     */
    private int menu_id;
    private String content_id;
    private List<NewItem> lists;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPart_name() {
        return part_name;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }
}
