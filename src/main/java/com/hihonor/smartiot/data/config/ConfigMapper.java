/*
 * Converts config records between the domain form and the stored row form by copying the same six
 * fields (id, name, cycle time, last sync time, next sync time and register status) through each
 * side's builder. Both methods are static and hold no state: the repository calls toPo before
 * saving and toBo after reading a row.
 */
package com.hihonor.smartiot.data.config;

import com.hihonor.smartiot.data.config.database.po.ConfigResourcePo;
import com.hihonor.smartiot.domain.config.entity.ConfigResourceBo;

/**
 * config resource Mapper for {@link ConfigResourceBo} <-> {@link ConfigResourcePo}
 */
public class ConfigMapper {
    /**
     * to configResourcePo
     *
     * @param configResourceBo model in layer domain
     * @return configResourcePo
     */
    public static ConfigResourcePo toPo(ConfigResourceBo configResourceBo) {
        // The id goes into the builder constructor because the builder keeps it final, and the
        // other five fields are chained setters. A null argument throws NullPointerException on
        // the first getter, which is why the repository filters nulls first.
        return new ConfigResourcePo.Builder(configResourceBo.getConfigId())
                .configName(configResourceBo.getConfigName())
                .time(configResourceBo.getTime())
                .lastSyncTime(configResourceBo.getLastSyncTime())
                .nextSyncTime(configResourceBo.getNextSyncTime())
                .registerStatus(configResourceBo.getRegisterStatus())
                .build();
    }

    /**
     * to configResourceBo
     *
     * @param configResourcePo model in layer data
     * @return ConfigResourceBo
     */
    public static ConfigResourceBo toBo(ConfigResourcePo configResourcePo) {
        // Mirror of toPo: a field added to one side must be added to both methods, or it is lost
        // on a save-and-reload round trip.
        return new ConfigResourceBo.Builder(configResourcePo.getConfigId())
                .configName(configResourcePo.getConfigName())
                .time(configResourcePo.getTime())
                .lastSyncTime(configResourcePo.getLastSyncTime())
                .nextSyncTime(configResourcePo.getNextSyncTime())
                .registerStatus(configResourcePo.getRegisterStatus())
                .build();
    }
}
