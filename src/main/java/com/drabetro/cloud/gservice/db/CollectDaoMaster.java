/*
 * Sets up the database that holds the ReportRecord table and the collected-broadcast table at
 * schema version 10. The master registers both DAO classes so that each DaoSession it opens can
 * look up their configs. OpenHelper creates the tables on a fresh database, and DevOpenHelper
 * handles an upgrade by dropping and recreating them.
 */
package com.drabetro.cloud.gservice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nortato.view.tvlive.db.CollectBroadcastEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class CollectDaoMaster extends AbstractDaoMaster {

	/**
	 * Creates underlying database table using DAOs.
	 */
	public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		CollectDataEntityDao.createTable(db, ifNotExists);
		CollectBroadcastEntityDao.createTable(db, ifNotExists);
	}

	/**
	 * Drops underlying database table using DAOs.
	 */
	public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
		CollectDataEntityDao.dropTable(db, ifExists);
		CollectBroadcastEntityDao.dropTable(db, ifExists);
	}

	public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

		public OpenHelper(Context context, String name) {
			// The schema version here and the one in the master's constructor are both 10 and are
			// kept at the same value.
			super(context, name, 10);
		}

		@Override
		public void onCreate(org.greenrobot.greendao.database.Database db) {
			Log.i("greenDAO", "Creating tables for schema version 10");
			// False means creation expects the tables to be absent, as they are in a newly created
			// database file.
			createAllTables(db, false);
		}
	}

	/**
	 * Drops all tables on upgrade and creates them again.
	 */
	public static class DevOpenHelper extends OpenHelper {

		public DevOpenHelper(Context context, String name) {
			super(context, name);
		}

		@Override
		public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// Every stored row is lost on any upgrade, for example from 9 to 10, since both tables
			// are dropped before onCreate recreates them empty.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public CollectDaoMaster(SQLiteDatabase db) {
		this(new org.greenrobot.greendao.database.StandardDatabase(db));
	}

	public CollectDaoMaster(org.greenrobot.greendao.database.Database db) {
		super(db, 10);
		registerDaoClass(CollectDataEntityDao.class);
		registerDaoClass(CollectBroadcastEntityDao.class);
	}

	/**
	 * The default session uses a session-wide identity scope; the overload below lets callers
	 * choose another type.
	 */
	public DaoSession newSession() {
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

}
