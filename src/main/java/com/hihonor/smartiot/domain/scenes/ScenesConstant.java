package com.hihonor.smartiot.domain.scenes;

/**
 * 场景常量
 */
public class ScenesConstant {
}
