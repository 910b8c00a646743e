package com.hihonor.smartiot.domain.resource;

import java.util.List;

/**
 * resource Repository interface
 *
 */
public interface ResourceRepository {
    /**
     * get resource name by resource id.
     *
     * @param resourceId resource id
     * @return resource name
     */
    String getResourceNameById(String resourceId);

    /**
     * get resource list.
     *
     * @return resource list
     */
    List getResourceList();

    /**
     * get all resources.
     *
     * @return resource information list
     */
    List getAllResources();

    /**
     * clear resource data
     */
    void clear();

    /**
     * get device resources
     *
     * @return resource list
     */
    List getDeviceResources();

    /**
     * get scene resource list
     *
     * @return resource list
     */
    List getSceneResources();
}
