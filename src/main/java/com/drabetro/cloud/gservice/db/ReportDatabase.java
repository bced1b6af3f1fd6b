/*
 * Wraps the report-record DAO behind a lazily created singleton. Each call fetches the DAO from
 * the application's DAO session and delegates insert, load-all, delete or delete-all to it.
 */
package com.drabetro.cloud.gservice.db;

import com.drabetro.cloud.base.CmsCloudApplication;

import java.util.List;

/**
 * 统计数据暂存表：经CollectDataEntityDao读写应用的greenDAO会话
 */
public class ReportDatabase {

    private static ReportDatabase instance;

    /**
     * The synchronized check-then-create ensures only one instance exists even with concurrent
     * first calls.
     */
    public static synchronized ReportDatabase getInstance() {
        if (instance == null) {
            instance = new ReportDatabase();
        }
        return instance;
    }

    private CollectDataEntityDao dao() {
        // The DAO is looked up per call, not cached, so it always reflects the application's
        // current session.
        return CmsCloudApplication.getApplication().getDaoSession().getCollectDataDao();
    }

    public void insert(ReportRecord record) {
        dao().insert(record);
    }

    public List<ReportRecord> queryAll() {
        return dao().loadAll();
    }

    public void delete(ReportRecord record) {
        dao().delete(record);
    }

    public void clear() {
        // Removes every stored record; delete removes just the record passed in.
        dao().deleteAll();
    }
}
