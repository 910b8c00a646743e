/*
 * Holds one shared wrapper around the fence register DAO from SceneDatabase, reachable through the
 * holder's public INSTANCE field, with the DAO exposed as a public field and no methods of its
 * own.
 */
package com.hihonor.smartiot.data.scenes.database.wrapper;

import com.hihonor.smartiot.data.scenes.database.FenceRegisterDao;
import com.hihonor.smartiot.data.scenes.database.SceneDatabase;

public class FenceRegisterDaoWrapper {

    public final FenceRegisterDao dao = SceneDatabase.getInstance().fenceRegisterDao();

    public static class FenceRegisterDaoWrapperHolder {
        public static final FenceRegisterDaoWrapper INSTANCE = new FenceRegisterDaoWrapper();
    }
}
