package com.hihonor.smartiot.libbase.device;

/**
 * One entry of a device property's "valueList". No reader looks into an entry, so it holds no
 * fields of its own.
 */
public class EnumInfo {
}
