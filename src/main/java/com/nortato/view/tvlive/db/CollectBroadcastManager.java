/*
 * Keeps per-user favorites of broadcast items in the local database through one shared instance.
 * Every query and insert is scoped by the tag column, which holds the current member id or, when
 * no member is logged in, the device id, so each user or device sees only its own favorites.
 * addCollect checks isCollected first, and removeCollect deletes each row that getCollects finds
 * for the same item and user.
 */
package com.nortato.view.tvlive.db;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.nortato.util.AppContextHolder;
import com.nortato.util.DeviceUtils2;
import com.nortato.util.StringUtils2;

import java.util.List;

public class CollectBroadcastManager {
    private CollectBroadcastEntityDao dao;
    private static CollectBroadcastManager instance;

    private CollectBroadcastManager() {
        dao = CmsCloudApplication.getApplication().getDaoSession().getCollectBroadcastDao();
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads from each building one.
     */
    public static CollectBroadcastManager getInstance() {
        if (instance == null) {
            synchronized (CollectBroadcastManager.class) {
                if (instance == null) {
                    instance = new CollectBroadcastManager();
                }
            }
        }
        return instance;
    }

    public void addCollect(long id) {
        if (!isCollected(id)) {
            dao.insertOrReplace(new CollectBroadcastEntity(id, getCurrentUserId()));
        }
    }

    public void removeCollect(long id) {
        List<CollectBroadcastEntity> list = getCollects(id);
        for (CollectBroadcastEntity entity : list) {
            dao.deleteByKey(entity.getId());
        }
    }

    public boolean isCollected(long id) {
        List<CollectBroadcastEntity> list = dao.queryBuilder().where(
                CollectBroadcastEntityDao.Properties.Id.eq(id),
                CollectBroadcastEntityDao.Properties.Tag.eq(getCurrentUserId())).list();
        // A non-empty result means the current user already has this item.
        return list != null && list.size() != 0;
    }

    public List<CollectBroadcastEntity> getCollects(long id) {
        return dao.queryBuilder().where(
                CollectBroadcastEntityDao.Properties.Id.eq(id),
                CollectBroadcastEntityDao.Properties.Tag.eq(getCurrentUserId())).list();
    }

    // Uses the member id, or the device id when no member is logged in
    private String getCurrentUserId() {
        String memberId = AccountUtils.getMemberId(AppContextHolder.getAppContext());
        if (StringUtils2.isEmpty(memberId)) {
            memberId = DeviceUtils2.getDeviceId(AppContextHolder.getAppContext());
        }

        return memberId;
    }
}
