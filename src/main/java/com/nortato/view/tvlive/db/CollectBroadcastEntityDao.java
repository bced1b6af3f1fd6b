/*
 * Maps CollectBroadcastEntity objects to the COLLECT_BROADCAST_ENTITY table for greenDAO. Static
 * methods create and drop the table, bindValues writes an entity into an insert or update
 * statement, and the read methods rebuild entities from cursor rows. Column order is fixed by
 * Properties, index 0 for _id and 1 for TAG, and every bind and read uses that order. After an
 * insert the base class passes the new row id to updateKeyAfterInsert, which stores it on the
 * entity.
 */
package com.nortato.view.tvlive.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drabetro.cloud.gservice.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COLLECT_BROADCAST_ENTITY".
*/
public class CollectBroadcastEntityDao extends AbstractDao<CollectBroadcastEntity, Long> {

    public static final String TABLENAME = "COLLECT_BROADCAST_ENTITY";

    /**
     * Properties of entity CollectBroadcastEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to the column _id, and the true flag marks it as the primary key used by
         * key lookups and deletes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
    }


    public CollectBroadcastEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement does nothing when the table already exists;
        // AUTOINCREMENT lets SQLite choose an id for rows inserted without one.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_BROADCAST_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TAG\" TEXT NOT NULL );"); // 1: tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_BROADCAST_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectBroadcastEntity entity) {
        // Statements are reused across rows, so old bindings are cleared first; a null id then
        // leaves slot 1 unbound, which SQLite reads as NULL and fills with a new id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Tag is bound without a null check, so it must be set before an insert, matching the NOT
        // NULL column.
        stmt.bindString(2, entity.getTag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectBroadcastEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts both column indexes, so this entity's columns may start later in a wider
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CollectBroadcastEntity readEntity(Cursor cursor, int offset) {
        CollectBroadcastEntity entity = new CollectBroadcastEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1) // tag
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CollectBroadcastEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CollectBroadcastEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected void readEntity(Cursor cursor, CollectBroadcastEntity entity, int offset) {
        // Fills an existing object instead of making a new one, in the same column order as the
        // other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag(cursor.getString(offset + 1));
    }

    @Override
    protected boolean hasKey(CollectBroadcastEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
