package com.hihonor.smartiot.data.display.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.display.CardContentDao;
import com.hihonor.smartiot.data.display.CardContentPo;
import com.hihonor.smartiot.data.display.DisplayDatabase;

import java.util.Collections;
import java.util.List;

/**
 * A card content dao wrapper
 *
 */
public class CardContentDaoWrapper {
    /**
     * The DAO is fetched once at construction, and every method below goes through it.
     */
    public final CardContentDao dao;

    public CardContentDaoWrapper() {
        dao = DisplayDatabase.getInstance().cardContentDao();
    }

    /**
     * get instance
     *
     * @return self instance
     */
    public static CardContentDaoWrapper getInstance() {
        // Delegates to the holder, so the instance and its DAO are created on the first call, not
        // when this class loads.
        return CardContentDaoWrapper.CardContentDaoWrapperHolder.getInstance();
    }

    /**
     * delete by hashId
     *
     * @param hashId hashId
     * @return affected number
     */
    public int deleteCardContent(String hashId) {
        // Any exception from the DAO is logged and turned into 0, so a failed delete looks the
        // same as one that matched no rows.
        try {
            return dao.delete(hashId);
        } catch (Exception e) {
            LogUtil.warn("CardContentDaoWrapper", "delete exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * insert
     *
     * @param cardContentPo cardContentPo
     * @return rowId
     */
    public long insertCardContent(CardContentPo cardContentPo) {
        // Failure is reported as -1 instead of a row id; callers must check for it.
        try {
            return dao.insert(cardContentPo);
        } catch (Exception e) {
            LogUtil.warn("CardContentDaoWrapper", "insert exception:" + e.getMessage());
            return -1;
        }
    }

    /**
     * query all
     *
     * @return List<CardContentPo>
     */
    public List<CardContentPo> queryAllCardContents() {
        // On failure this returns Collections.emptyList(), which is immutable and cannot be told
        // apart from an empty table.
        try {
            return dao.queryAll();
        } catch (Exception e) {
            LogUtil.warn("CardContentDaoWrapper", "queryAll exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * query all by widget id
     *
     * @param widgetId widgetId
     * @return List<CardContentPo>
     */
    public List<CardContentPo> queryAllByWidgetId(String widgetId) {
        try {
            return dao.queryByWidgetId(widgetId);
        } catch (Exception e) {
            LogUtil.warn("CardContentDaoWrapper", "queryAllByWidgetId exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * query by card id
     *
     * @param id card id
     * @return CardContentPo
     */
    public CardContentPo queryById(String id) {
        // Null means either no matching row or a failed query; both reach the caller the same way.
        try {
            return dao.queryById(id);
        } catch (Exception e) {
            LogUtil.warn("CardContentDaoWrapper", "queryById exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * query by sub type
     *
     * @param subType subType
     * @return List<CardContentPo>
     */
    public List<CardContentPo> queryBySubType(String subType) {
        try {
            return dao.queryBySubType(subType);
        } catch (Exception e) {
            LogUtil.warn("CardContentDaoWrapper", "queryBySubType exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * query by type
     *
     * @param type type
     * @return List<CardContentPo>
     */
    public List<CardContentPo> queryByType(String type) {
        try {
            return dao.queryByType(type);
        } catch (Exception e) {
            LogUtil.warn("CardContentDaoWrapper", "queryByType exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * update capsule
     *
     * @param id card id
     * @param capsule capsule JSON
     * @return affected number
     */
    public int updateCapsule(String id, String capsule) {
        // Returns 0 on exception, the same as when no row was updated.
        try {
            return dao.updateCapsule(id, capsule);
        } catch (Exception e) {
            LogUtil.warn("CardContentDaoWrapper", "updateCapsule exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * update notification
     *
     * @param id card id
     * @param notification notification JSON
     * @return affected number
     */
    public int updateNotification(String id, String notification) {
        try {
            return dao.updateNotification(id, notification);
        } catch (Exception e) {
            LogUtil.warn("CardContentDaoWrapper", "updateNotification exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * The JVM initializes this holder class once, on first access, so creating INSTANCE is
     * thread-safe without locking.
     */
    public static class CardContentDaoWrapperHolder {
        public static final CardContentDaoWrapper INSTANCE = new CardContentDaoWrapper();

        public static CardContentDaoWrapper getInstance() {
            return INSTANCE;
        }
    }
}
