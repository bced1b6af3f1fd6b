/*
 * Maps ReportRecord objects to the COLLECT_DATA_ENTITY table, which has two columns: an
 * auto-incrementing _id and a non-null CONTENT text. Writes go through one of the two bindValues
 * overloads. Reads go through readKey and readEntity at a column offset into the cursor row. After
 * an insert, the new row id is written back into the record.
 */
package com.drabetro.cloud.gservice.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class CollectDataEntityDao extends AbstractDao<ReportRecord, Long> {

    public static final String TABLENAME = "COLLECT_DATA_ENTITY";

    public static class Properties {
        /**
         * Each property's ordinal is its column position, 0 for _id and 1 for CONTENT. These match
         * the bind indexes 1 and 2 and the cursor offsets +0 and +1.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property contentProperty = new Property(1, String.class, "content", false, "CONTENT");
    }


    public CollectDataEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table leaves that table in place
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_DATA_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT NOT NULL );"); // 1: content
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, ReportRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so the database assigns the next row id on insert.
        // clearBindings runs first so that a reused statement does not carry the previous record's
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Content is bound without a null check because the column is NOT NULL, so a record must
        // carry content before it is saved. The other overload below must keep the same index
        // order.
        stmt.bindString(2, entity.getContent());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReportRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getContent());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 0 the id is read
        // from column 0 and the content from column 1.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReportRecord readEntity(Cursor cursor, int offset) {
        ReportRecord entity = new ReportRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1) // content
        );
        return entity;
    }

    @Override
    protected final Long updateKeyAfterInsert(ReportRecord entity, long rowId) {
        // The row id from the insert becomes the record's id, so a record saved with a null id has
        // hasKey true afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReportRecord entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    protected void readEntity(Cursor cursor, ReportRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.getString(offset + 1));
    }

    @Override
    protected boolean hasKey(ReportRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
