package com.drabetro.cloud.gservice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nortato.view.tvlive.db.CollectBroadcastEntityDao;

import org.greenrobot.greendao.b_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Both tables share schema version 10. This constructor and OpenHelper must pass the same number.
 */
public class CollectDaoMaster extends b_2 {

	/**
	 * Creates underlying database table using DAOs.
	 */
	public static void createAllTables(org.greenrobot.greendao.a.a db, boolean ifNotExists) {
		// The two tables are always created and dropped together.
		CollectDataEntityDao.createTable(db, ifNotExists);
		CollectBroadcastEntityDao.createTable(db, ifNotExists);
	}

	/**
	 * Drops underlying database table using DAOs.
	 */
	public static void dropAllTables(org.greenrobot.greendao.a.a db, boolean ifExists) {
		CollectDataEntityDao.dropTable(db, ifExists);
		CollectBroadcastEntityDao.dropTable(db, ifExists);
	}

	public static abstract class OpenHelper extends org.greenrobot.greendao.a.b {

		public OpenHelper(Context context, String name) {
			// Raising this version makes DevOpenHelper drop and recreate both tables, which loses
			// every stored row.
			super(context, name, 10);
		}

		@Override
		public void a(org.greenrobot.greendao.a.a db) {
			Log.i("greenDAO", "Creating tables for schema version 10");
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
		public void a(org.greenrobot.greendao.a.a db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// Upgrades keep no data: both tables are dropped, and then the create path builds them
			// empty.
			dropAllTables(db, true);
			a(db);
		}
	}

	public CollectDaoMaster(SQLiteDatabase db) {
		this(new org.greenrobot.greendao.a.d(db));
	}

	public CollectDaoMaster(org.greenrobot.greendao.a.a db) {
		super(db, 10);
		a(CollectDataEntityDao.class);
		a(CollectBroadcastEntityDao.class);
	}

	public DaoSession createSession() {
		// Every session created here uses the Session identity scope.
		return new DaoSession(a, IdentityScopeType.Session, c);
	}

}
