package com.hihonor.smartiot.domain.resource;

import com.hihonor.smartiot.domain.config.entity.ConfigResourceBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;

import java.util.List;

/**
 * resource Repository interface
 *
 */
public interface ResourceRepository {
    /**
     * get the display config JSON of a product from the cloud.
     *
     * @param prdId product id
     * @return display config JSON, "" when unavailable
     */
    String queryDisplayConfig(String prdId);

    /**
     * get the scenes of the cloud resource list.
     *
     * @return scene list
     */
    List<SceneBo> getCloudScenes();

    /**
     * get the scenes of the local resource list.
     *
     * @return scene list
     */
    List<SceneBo> getLocalScenes();

    /**
     * clear resource data
     */
    void clear();

    /**
     * get the configs of the cloud resource list
     *
     * @return config list
     */
    List<ConfigResourceBo> getCloudConfigs();

    /**
     * get the configs of the local resource list
     *
     * @return config list
     */
    List<ConfigResourceBo> getLocalConfigs();
}
