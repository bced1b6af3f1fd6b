/*
 * Opens the two table DAOs for one session over a shared database. Each DAO gets a clone of the
 * config registered by CollectDaoMaster, with this session's identity scope applied, and is
 * registered under its entity class.
 */
package com.drabetro.cloud.gservice.db;

import com.nortato.view.tvlive.db.CollectBroadcastEntity;
import com.nortato.view.tvlive.db.CollectBroadcastEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

	private final org.greenrobot.greendao.internal.DaoConfig collectDataDaoConfig;
	private final org.greenrobot.greendao.internal.DaoConfig collectBroadcastDaoConfig;

	private final CollectDataEntityDao collectDataDao;
	private final CollectBroadcastEntityDao collectBroadcastDao;

	public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?,?>>, org.greenrobot.greendao.internal.DaoConfig>
			daoConfigMap) {
		super(db);

		// This lookup needs CollectDaoMaster to have registered the DAO class. Cloning keeps the
		// scope set up here from changing the master's shared config.
		collectDataDaoConfig = daoConfigMap.get(CollectDataEntityDao.class).clone();
		collectDataDaoConfig.initIdentityScope(type);

		collectBroadcastDaoConfig = daoConfigMap.get(CollectBroadcastEntityDao.class).clone();
		collectBroadcastDaoConfig.initIdentityScope(type);

		collectDataDao = new CollectDataEntityDao(collectDataDaoConfig, this);
		collectBroadcastDao = new CollectBroadcastEntityDao(collectBroadcastDaoConfig, this);

		// Registering by entity class lets generic session calls find the right DAO for a
		// ReportRecord or a broadcast entity.
		registerDao(ReportRecord.class, collectDataDao);
		registerDao(CollectBroadcastEntity.class, collectBroadcastDao);
	}

	public CollectDataEntityDao getCollectDataDao() {
		return collectDataDao;
	}

	public CollectBroadcastEntityDao getCollectBroadcastDao() {
		return collectBroadcastDao;
	}
}
