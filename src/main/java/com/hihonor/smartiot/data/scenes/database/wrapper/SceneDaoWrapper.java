/*
 * Shared wrapper around the scene DAO from SceneDatabase whose methods forward deletes, inserts
 * and lookups, and absorb any thrown Exception. Failures are logged with the message only, without
 * a stack trace. Deletes fall back to 0, insertAll and queryScenes to an immutable empty list, and
 * the single-row lookups to null. queryByGroupId also falls back to null, so callers must
 * null-check it even though the other list methods fall back to an empty list.
 */
package com.hihonor.smartiot.data.scenes.database.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.database.SceneDao;
import com.hihonor.smartiot.data.scenes.database.SceneDatabase;
import com.hihonor.smartiot.data.scenes.database.po.ScenePo;

import java.util.Collections;
import java.util.List;

public class SceneDaoWrapper {

    public final SceneDao dao = SceneDatabase.getInstance().sceneDao();

    public static class SceneDaoWrapperHolder {
        public static final SceneDaoWrapper INSTANCE = new SceneDaoWrapper();

        public static SceneDaoWrapper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the holder's single INSTANCE, built when the holder class is first initialized and
     * reused after that.
     */
    public static SceneDaoWrapper getInstance(){
        return SceneDaoWrapper.SceneDaoWrapperHolder.getInstance();
    }

    /**
     * Returns deleteAll's count, and 0 also stands for a thrown exception.
     */
    public int deleteAllScene() {
        try {
            return this.dao.deleteAll();
        } catch (Exception e) {
            LogUtil.warn("SceneDaoWrapper", "deleteAllScene exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * Returns 0 on failure.
     */
    public int deleteByGroupId(String groupId) {
        try {
            return this.dao.deleteByGroupId(groupId);
        } catch (Exception e) {
            LogUtil.warn("SceneDaoWrapper", "deleteByGroupId exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * Same fallback as the other deletes: 0 if the DAO threw.
     */
    public int deleteScene(String sceneId) {
        try {
            return this.dao.deleteScene(sceneId);
        } catch (Exception e) {
            LogUtil.warn("SceneDaoWrapper", "deleteScene exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the DAO's insert result, or an immutable empty list on failure.
     */
    public List<Long> insertAll(List<ScenePo> scenePos) {
        try {
            return this.dao.insert(scenePos);
        } catch (Exception e) {
            LogUtil.warn("SceneDaoWrapper", "insert exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * Looks up one scene through the DAO's query(String) overload and returns null on failure.
     */
    public ScenePo queryScene(String sceneId) {
        try {
            return this.dao.query(sceneId);
        } catch (Exception e) {
            LogUtil.warn("SceneDaoWrapper", "query exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * Uses the query(List) overload with the ids as passed; a throw yields an immutable empty
     * list.
     */
    public List<ScenePo> queryScenes(List<String> sceneIds) {
        try {
            return this.dao.query(sceneIds);
        } catch (Exception e) {
            LogUtil.warn("SceneDaoWrapper", "query exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * The fallback here is null, not an empty list, so a caller that iterates the result must
     * check for null first.
     */
    public List<ScenePo> queryByGroupId(String groupId) {
        try {
            return this.dao.findByScene(groupId);
        } catch (Exception e) {
            LogUtil.warn("SceneDaoWrapper", "queryByGroupId exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * Passes subBusinessCode to findScene and returns its single result, or null if the call
     * threw.
     */
    public ScenePo queryBySubBusinessCode(String subBusinessCode) {
        try {
            return this.dao.findScene(subBusinessCode);
        } catch (Exception e) {
            LogUtil.warn("SceneDaoWrapper", "queryBySubBusinessCode exception:" + e.getMessage());
            return null;
        }
    }

}
