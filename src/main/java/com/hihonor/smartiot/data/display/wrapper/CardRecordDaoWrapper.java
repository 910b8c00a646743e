package com.hihonor.smartiot.data.display.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.display.CardRecordDao;
import com.hihonor.smartiot.data.display.CardRecordPo;
import com.hihonor.smartiot.data.display.DisplayDatabase;

import java.util.Collections;
import java.util.List;

/**
 * A card record dao wrapper
 *
 */
public class CardRecordDaoWrapper {
    /**
     * The DAO is fetched once at construction from the shared DisplayDatabase.
     */
    public final CardRecordDao dao;

    public CardRecordDaoWrapper() {
        dao = DisplayDatabase.getInstance().cardRecordDao();
    }

    /**
     * get instance
     *
     * @return self instance
     */
    public static CardRecordDaoWrapper getInstance() {
        // Created lazily through the holder on the first call.
        return CardRecordDaoWrapper.CardRecordDaoWrapperHolder.getInstance();
    }

    /**
     * delete all
     *
     * @return affected number
     */
    public int deleteAllCardRecords() {
        // Exceptions are logged and mapped to 0, so callers cannot tell a failed delete from an
        // empty table.
        try {
            return dao.deleteAll();
        } catch (Exception e) {
            LogUtil.warn("CardContentDaoWrapper", "deleteAll exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * insert
     *
     * @param cardRecordPo cardRecordPo
     * @return rowId
     */
    public long insertCardRecord(CardRecordPo cardRecordPo) {
        // -1 signals failure instead of a row id.
        try {
            return dao.insertRecord(cardRecordPo);
        } catch (Exception e) {
            LogUtil.warn("CardContentDaoWrapper", "insert exception:" + e.getMessage());
            return -1;
        }
    }

    /**
     * query by widget id
     *
     * @param key widgetId
     * @param action action
     * @return card records
     */
    public List queryCardRecords(String key, String action) {
        // Failure yields an immutable empty list, the same result as no matching records.
        try {
            return dao.queryRecordList(key, action);
        } catch (Exception e) {
            LogUtil.warn("CardContentDaoWrapper", "queryById exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * query by hashId
     *
     * @param ids ids
     * @param action action
     * @return card records
     */
    public List queryCardRecordsByIds(List ids, String action) {
        try {
            return dao.queryByIdsAndType(ids, action);
        } catch (Exception e) {
            LogUtil.warn("CardContentDaoWrapper", "queryById exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * query by widget ids
     *
     * @param ids ids
     * @return card records
     */
    public List queryCardRecordsByWidgetIds(List ids) {
        try {
            return dao.queryByIds(ids);
        } catch (Exception e) {
            LogUtil.warn("CardContentDaoWrapper", "queryByWidgetId exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * query card records from time
     *
     * @param key widgetId
     * @param action action
     * @param time time
     * @return card records, null on failure
     */
    public List queryCardRecordFromTime(String key, String action, long time) {
        // Unlike the other list queries here, failure yields null rather than an empty list, so
        // callers must null-check before iterating.
        try {
            return dao.queryRecords(key, action, time);
        } catch (Exception e) {
            LogUtil.warn(
                    "CardContentDaoWrapper", "queryCardRecordFromTime exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * query last card record
     *
     * @param key widgetId
     * @param action action
     * @return CardRecordPo
     */
    public CardRecordPo queryLastCardRecordWithAction(String key, String action) {
        // Null covers both "no matching record" and a query failure.
        try {
            return dao.findRecord(key, action);
        } catch (Exception e) {
            LogUtil.warn(
                    "CardContentDaoWrapper",
                    "queryLastCardRecordWithAction exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * Class initialization of this holder runs once, so creating INSTANCE is thread-safe.
     */
    public static class CardRecordDaoWrapperHolder {
        public static final CardRecordDaoWrapper INSTANCE = new CardRecordDaoWrapper();

        public static CardRecordDaoWrapper getInstance() {
            return INSTANCE;
        }
    }
}
