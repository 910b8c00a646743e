/*
 * Picks one device identifier and tags it as UDID, IMEI, SN or EMPTY, trying sources in a fixed
 * order. resolveDeviceIdInfo first asks the subclass's abstract getters. When they return nothing,
 * it falls back to one of the two bit-mask resolvers, chosen by whether a device flag is cached.
 * The cached getters share one DeviceInfoCache from the ConfigHolder singleton and fill each field
 * lazily from DeviceInfoUtils, so a value found once is reused by later calls.
 */
package com.hihonor.hianalytics;

import android.content.Context;
import android.text.TextUtils;

/**
 * Resolves the device identifier and its type, caching looked-up values in DeviceInfoCache.
 */
public abstract class DeviceIdResolver {
    /**
     * Any non-zero mask tries the cached UDID first; bit 2 then allows IMEI and bit 1 allows SN,
     * where SN is returned even if empty. Example: mask 3 with no UDID or IMEI yields an SN
     * result; mask 4 with no UDID yields EMPTY carrying the empty UDID string.
     */
    public final DeviceIdResult resolveDeviceId(int deviceType, Context context) {
        String udid = "";
        if (deviceType != 0) {
            udid = getCachedUdid();
            if (!TextUtils.isEmpty(udid)) {
                return new DeviceIdResult(DeviceIdType.UDID, udid);
            }
        }
        if ((deviceType & 2) != 0) {
            String imei = getCachedImei(context);
            if (!TextUtils.isEmpty(imei)) {
                return new DeviceIdResult(DeviceIdType.IMEI, imei);
            }
        }
        if ((deviceType & 1) != 0) {
            String sn = getCachedSn(context);
            return new DeviceIdResult(DeviceIdType.SN, sn);
        }
        return new DeviceIdResult(DeviceIdType.EMPTY, udid);
    }

    public DeviceIdResult resolveDeviceIdInfo(Context context) {
        String udid = getUdid();
        if (!TextUtils.isEmpty(udid)) {
            return new DeviceIdResult(DeviceIdType.UDID, udid);
        }
        String imei = getImei();
        if (!TextUtils.isEmpty(imei)) {
            return new DeviceIdResult(DeviceIdType.IMEI, imei);
        }
        // The flag is read before the serial check because it decides both how a found serial is
        // reported and which mask resolver runs when no serial is found.
        boolean isCachedFlag = hasCachedFlag();
        String serialNumber = getSerialNumber();
        if (!TextUtils.isEmpty(serialNumber)) {
            // With a cached flag the raw serial is reported as SN; without one it is passed
            // through hashUdid and reported as UDID.
            return isCachedFlag ?
                    new DeviceIdResult(DeviceIdType.SN, serialNumber)
                    : new DeviceIdResult(DeviceIdType.UDID, hashUdid(serialNumber));
        }
        return isCachedFlag ? resolveDeviceId(getDeviceIdType(), context)
                : resolveDeviceIdByType(getDeviceIdType(), context);
    }

    public final DeviceIdResult resolveDeviceIdByType(int deviceType, Context context) {
        String sn = "";
        // Bits 4 and 1 together, e.g. mask 5, return the hashed cached serial as a UDID without
        // checking it for emptiness; mask 1 alone reports only a non-empty serial as SN.
        if ((deviceType & 4) != 0 && (deviceType & 1) != 0) {
            return new DeviceIdResult(DeviceIdType.UDID, hashUdid(getCachedSn(context)));
        }
        if ((deviceType & (1 << 0)) != 0) {
            sn = getCachedSn(context);
            if (!TextUtils.isEmpty(sn)) {
                return new DeviceIdResult(DeviceIdType.SN, sn);
            }
        }
        // IMEI is the last resort and is returned even when empty; a mask with neither bit 1 nor
        // bit 2 gives EMPTY carrying the serial string.
        if ((deviceType & (1 << 1)) != 0) {
            String imei = getCachedImei(context);
            return new DeviceIdResult(DeviceIdType.IMEI, imei);
        }
        return new DeviceIdResult(DeviceIdType.EMPTY, sn);
    }

    public final String getCachedSn(Context context) {
        DeviceInfoCache deviceInfoCache = ConfigHolder.getInstance().getDeviceInfoCache();
        // An empty cached value counts as missing, so a source that keeps returning empty is
        // queried again on every call.
        if (TextUtils.isEmpty(deviceInfoCache.getSn())) {
            deviceInfoCache.setSn(DeviceInfoUtils.getSerialNumber(context));
        }
        return deviceInfoCache.getSn();
    }

    public final boolean hasCachedFlag() {
        DeviceInfoCache deviceInfoCache = ConfigHolder.getInstance().getDeviceInfoCache();
        // Only whether a non-empty flag exists after the lazy fetch is returned, not the flag's
        // content.
        if (TextUtils.isEmpty(deviceInfoCache.getCachedFlag())) {
            deviceInfoCache.setCachedFlag(DeviceInfoUtils.getDeviceFlag());
        }
        return !TextUtils.isEmpty(deviceInfoCache.getCachedFlag());
    }

    public final String getCachedUdid() {
        DeviceInfoCache deviceInfoCache = ConfigHolder.getInstance().getDeviceInfoCache();
        if (TextUtils.isEmpty(deviceInfoCache.getUdid())) {
            deviceInfoCache.setUdid(DeviceInfoUtils.getUdid());
        }
        return deviceInfoCache.getUdid();
    }

    public final String getCachedImei(Context context) {
        DeviceInfoCache deviceInfoCache = ConfigHolder.getInstance().getDeviceInfoCache();
        if (TextUtils.isEmpty(deviceInfoCache.getImei())) {
            deviceInfoCache.setImei(DeviceInfoUtils.getImei(context));
        }
        return deviceInfoCache.getImei();
    }

    public abstract String getUdid();

    public abstract String getSerialNumber();

    public abstract String getImei();

    public abstract int getDeviceIdType();

    public abstract String hashUdid(String deviceId);
}
