/*
 * Keeps one shared wrapper around the boutique dictionary DAO from SceneDatabase. Each method
 * forwards its call to that DAO. If the call throws an Exception, the method logs the message at
 * warn level and returns a fallback value instead.
 */
package com.hihonor.smartiot.data.scenes.database.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.database.BoutiqueDictionaryDao;
import com.hihonor.smartiot.data.scenes.database.SceneDatabase;
import com.hihonor.smartiot.data.scenes.database.po.BoutiqueDictionary;

import java.util.Collections;
import java.util.List;

public class BoutiqueDictionaryDaoWrapper {

    /**
     * Resolved in the constructor, so SceneDatabase.getInstance() must already work when the
     * holder class is first initialized.
     */
    public final BoutiqueDictionaryDao dao = SceneDatabase.getInstance().boutiqueDictionaryDao();

    public static class BoutiqueDictionaryDaoWrapperHolder {
        public static final BoutiqueDictionaryDaoWrapper INSTANCE = new BoutiqueDictionaryDaoWrapper();

        public static BoutiqueDictionaryDaoWrapper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The JVM initializes the holder class, and so builds INSTANCE, on its first use, normally
     * this call; later calls return the same object.
     */
    public static BoutiqueDictionaryDaoWrapper getInstance(){
        return BoutiqueDictionaryDaoWrapperHolder.getInstance();
    }

    /**
     * Returns what the DAO's insert returns, or an immutable empty list if it threw, so an empty
     * result may also mean the insert failed.
     */
    public List<Long> insertAll(List<BoutiqueDictionary> boutiqueDictionaries){
        try {
            return this.dao.insert(boutiqueDictionaries);
        } catch (Exception e) {
            LogUtil.warn("BoutiqueDictionaryDaoWrapper", "insert exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * 查询数据
     *
     * @param name key
     * @return value 无数据返回空
     */
    public BoutiqueDictionary queryBoutiqueDictionary(String name){
        // A thrown exception also yields null, so null alone does not separate an absent key from
        // a failed query.
        try {
            return this.dao.findByKey(name);
        } catch (Exception e) {
            LogUtil.warn("BoutiqueDictionaryDaoWrapper", "queryBoutiqueDictionary exception:" + e.getMessage());
            return null;
        }
    }
}
