/*
 * Integer codes for an action's category. ActionBo's field default of 1 equals LOCAL.
 */
package com.hihonor.smartiot.domain.scenes.entity;

public class ActionCategory {

    /**
     * 未知定义
     */
    public static final int UNKNOWN = -1;

    /**
     * 云端限定
     */
    public static final int CLOUD = 2;

    /**
     * 端侧限定
     */
    public static final int LOCAL = 1;
}
