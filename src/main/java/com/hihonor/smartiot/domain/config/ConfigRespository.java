/*
 * Stores config resources and their sync state: each resource's next sync time, sync period and
 * register status, along with a bulk save and a clear. ConfigUtil reads and updates it.
 */
package com.hihonor.smartiot.domain.config;

import com.hihonor.smartiot.domain.config.entity.ConfigResourceBo;

import java.util.List;

public interface ConfigRespository {
    ConfigResourceBo getConfigResource(String resourceId);
    long getNextSyncTime(String resourceId);
    long getSyncPeriod(String resourceId);
    int updateNextSyncTime(String resourceId, long nextSyncTime);
    int updateRegisterStatus(String resourceId, int register);
    boolean saveConfigResources(List<ConfigResourceBo> data);
    void clear();
}
