/*
 * Implements the domain config repository on top of the shared DAO wrapper singleton, using
 * ConfigMapper to turn domain objects into rows on the way in and back on the way out. Every
 * method delegates to one wrapper call. The only added logic scales the sync period by 1000,
 * stamps the current time as the last sync time, and reduces inserted row ids to a single success
 * flag.
 */
package com.hihonor.smartiot.data.config;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.config.database.po.ConfigResourcePo;
import com.hihonor.smartiot.data.config.database.wrapper.ConfigResourceDaoWrapper;
import com.hihonor.smartiot.domain.config.ConfigRespository;
import com.hihonor.smartiot.domain.config.entity.ConfigResourceBo;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * config resource repository impl
 */
public class ConfigRespositoryImpl implements ConfigRespository {
    private static final String TAG = "ConfigRespositoryImpl";

    /**
     * Shared singleton, so every repository instance reads and writes the same store.
     */
    public final ConfigResourceDaoWrapper daoWrapper = ConfigResourceDaoWrapper.getInstance();

    @Override
    public int updateRegisterStatus(String configId, int registerStatus) {
        return daoWrapper.updateRegisterStatus(configId, registerStatus);
    }

    @Override
    public long getSyncPeriod(String configId) {
        // The 1000L factor forces long arithmetic, so a stored period of 3600 comes back as
        // 3600000 without int overflow.
        return daoWrapper.querySyncTimePeriod(configId) * 1000L;
    }

    @Override
    public long getNextSyncTime(String configId) {
        return daoWrapper.queryNextSyncTime(configId);
    }

    @Override
    public void clear() {
        int count = daoWrapper.deleteAll();
        LogUtil.info(TAG, "clear, result=" + count);
    }

    @Override
    public ConfigResourceBo getConfigResource(String configId) {
        // Null from the wrapper means there is no row for this id, so it is returned as null
        // instead of being mapped.
        ConfigResourcePo po = daoWrapper.queryConfigResource(configId);
        if (po != null) {
            return ConfigMapper.toBo(po);
        }
        return null;
    }

    @Override
    public int updateNextSyncTime(String configId, long nextSyncTime) {
        // The current wall-clock time in milliseconds is recorded as the last sync time alongside
        // the caller's next sync time.
        return daoWrapper.updateSyncTime(configId, System.currentTimeMillis(), nextSyncTime);
    }

    @Override
    public boolean saveConfigResources(List<ConfigResourceBo> configResources) {
        // Null entries are dropped before mapping; a null list itself would throw.
        List<ConfigResourcePo> poList = configResources
                .stream()
                .filter(Objects::nonNull)
                .map(ConfigMapper::toPo)
                .collect(Collectors.toList());
        List<Long> insertList = daoWrapper.insert(poList);

        // Reports failure when the wrapper returns no ids or any id is -1. For example, ids [4, 5]
        // give true and [4, -1] give false.
        return !(insertList.size() == 0 || insertList.contains(-1L));
    }
}
