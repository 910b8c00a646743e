package com.hihonor.smartiot.domain.display.entity;

/**
 * Notification实体类
 *
 */
@SuppressWarnings("EmptyClass")
public class Notification {
}
