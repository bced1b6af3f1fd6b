package com.drabetro.cloud.gservice.db;

import com.nortato.view.tvlive.db.CollectBroadcastEntity;
import com.nortato.view.tvlive.db.CollectBroadcastEntityDao;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds one DAO per table, each built from its own configuration.
 */
public class DaoSession extends c_2 {

	private final org.greenrobot.greendao.b.a collectDataDaoConfig;
	private final org.greenrobot.greendao.b.a collectBroadcastDaoConfig;

	private final CollectDataEntityDao collectDataDao;
	private final CollectBroadcastEntityDao collectBroadcastDao;

	public DaoSession(org.greenrobot.greendao.a.a db, IdentityScopeType type, Map<Class<? extends a_2<?,?>>, org.greenrobot.greendao.b.a>
			daoConfigMap) {
		super(db);

		// Both DAO classes must be present in daoConfigMap. A missing entry throws
		// NullPointerException here.
		collectDataDaoConfig = daoConfigMap.get(CollectDataEntityDao.class).a();
		// Each configuration receives the session's identity scope type before its DAO is created.
		collectDataDaoConfig.a(type);

		collectBroadcastDaoConfig = daoConfigMap.get(CollectBroadcastEntityDao.class).a();
		collectBroadcastDaoConfig.a(type);

		collectDataDao = new CollectDataEntityDao(collectDataDaoConfig, this);
		collectBroadcastDao = new CollectBroadcastEntityDao(collectBroadcastDaoConfig, this);

		a(ReportRecord.class, collectDataDao);
		a(CollectBroadcastEntity.class, collectBroadcastDao);
	}

	public CollectDataEntityDao getCollectDataDao() {
		return collectDataDao;
	}

	public CollectBroadcastEntityDao getCollectBroadcastDao() {
		return collectBroadcastDao;
	}
}
