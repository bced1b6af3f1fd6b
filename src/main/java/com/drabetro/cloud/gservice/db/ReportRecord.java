/*
 * Holds one stored row, made of a database id and its text content; the no-argument constructor
 * leaves both null.
 */
package com.drabetro.cloud.gservice.db;

public class ReportRecord {
    /**
     * Null until the record is saved; CollectDataEntityDao then fills it with the row id.
     */
    private Long id;
    private String content;

    public ReportRecord(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public ReportRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
