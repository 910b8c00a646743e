/*
 * Serves device and home data to the domain layer from the local database through the two DAO
 * wrapper instances, mapping rows with DeviceMapper. Saving devices dispatches a "deviceChange"
 * trigger after a fully successful insert, while saving homes does not. The current home is the
 * first home flagged "Y" as default, and getHomeDevicesByPrdIds uses it to keep only that home's
 * devices. getRoomInfo and getDeviceProperty search stored JSON, namely the room lists and the
 * device profile.
 */
package com.hihonor.smartiot.data.device.repository;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.device.databese.po.DeviceInfoPo;
import com.hihonor.smartiot.data.device.databese.po.HomeInfoPo;
import com.hihonor.smartiot.data.device.databese.wrapper.DeviceDaoWrapper;
import com.hihonor.smartiot.data.device.databese.wrapper.HomeDaoWrapper;
import com.hihonor.smartiot.data.recommend.SceneSmartRecommend;
import com.hihonor.smartiot.domain.device.DeviceRepository;
import com.hihonor.smartiot.domain.device.entity.DeviceInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeDetailInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeInfoBo;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;
import com.hihonor.smartiot.libbase.device.DeviceProperty;
import com.hihonor.smartiot.libbase.device.DeviceService;
import com.hihonor.smartiot.libbase.device.ProductProfile;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * DeviceRepository的实现
 */
public class DeviceRepositoryImpl implements DeviceRepository {
    private static final String TAG = "DeviceRepositoryImpl";

    public final DeviceDaoWrapper deviceDao = DeviceDaoWrapper.getInstance();
    public final HomeDaoWrapper homeDao = HomeDaoWrapper.getInstance();

    @Override
    public List<HomeInfoBo> getAllHomes() {
        Collection<HomeInfoPo> poList = homeDao.queryAll();
        if (poList == null) {
            return Collections.emptyList();
        }
        return poList.stream()
            .filter(Objects::nonNull)
            .map(DeviceMapper::toHomeInfoBo)
            .collect(Collectors.toList());
    }

    @Override
    public boolean saveDevices(List<DeviceInfoBo> deviceInfos) {
        List<DeviceInfoPo> deviceInfoPos = deviceInfos.stream()
            .filter(Objects::nonNull)
            .map(DeviceMapper::toDeviceInfoPo)
            .collect(Collectors.toList());
        List<Long> insertResult = deviceDao.insert(deviceInfoPos);
        // Same success rule as for control records: a non-empty insert result with no -1 entry.
        // Only then is the change trigger fired.
        boolean res = insertResult.size() != 0 && !insertResult.contains(-1L);
        if (res) {
            notifyDeviceChange();
        }
        return res;
    }

    @Override
    public List<DeviceInfoBo> getSuggestDevices(String subBusiness) {
        SceneSmartRecommend smartRecommend = new SceneSmartRecommend();
        return smartRecommend.getSuggestDevices(subBusiness);
    }

    @Override
    public void clear() {
        int deleteDevice = deviceDao.deleteAll();
        int deleteHome = homeDao.deleteAll();
        // Devices are deleted before homes, and both returned counts are logged.
        LogUtil.info(TAG, "clear, deleteDevice=" + deleteDevice + "deleteHome=" + deleteHome);
    }

    /**
     * Returns the value of the first property, across all services, whose propertyId equals
     * the given one. Returns "" when the device, its profile or a match is missing.
     */
    @Override
    public String getDeviceProperty(String devId, String propertyId) {
        DeviceInfoPo po = deviceDao.query(devId);
        if (po == null) {
            return "";
        }
        String jsonProfile = po.getDeviceInfoProfile();
        // The profile is stored as JSON text, so it is parsed on every call. Services and
        // properties are then scanned in list order, and null entries are skipped.
        ProductProfile profile = GsonUtil.jsonToBean(jsonProfile, ProductProfile.class);
        if (profile == null || profile.getServiceList() == null) {
            return "";
        }
        List<DeviceService> serviceList = profile.getServiceList();
        for (DeviceService deviceService : serviceList) {
            if (deviceService == null || deviceService.getPropertyList() == null) {
                continue;
            }
            List<DeviceProperty> propertyList = deviceService.getPropertyList();
            for (DeviceProperty deviceProperty : propertyList) {
                if (deviceProperty == null) {
                    continue;
                }
                if (TextUtils.equals(deviceProperty.getPropertyId(), propertyId)) {
                    return deviceProperty.getValue();
                }
            }
        }
        return "";
    }

    @Override
    public List<DeviceInfoBo> getDevicesByPrdIds(List<String> devIds) {
        // The ids are passed to queryByPrdId, so they are matched as product ids, and each
        // returned non-null row is mapped to a domain device.
        Collection<DeviceInfoPo> devices = deviceDao.queryByPrdId(devIds);
        if (devices == null) {
            return Collections.emptyList();
        }
        return devices.stream()
            .filter(Objects::nonNull)
            .map(DeviceMapper::toDeviceInfoBo)
            .collect(Collectors.toList());
    }

    @Override
    public String getCurrentHomeId() {
        // If several homes are flagged as default, only the first one returned is used; if none is
        // flagged, the result is "".
        List<HomeInfoPo> homes = homeDao.queryByDefaultHome("Y");
        if (homes == null || homes.isEmpty()) {
            return "";
        }
        HomeInfoPo homeInfo = homes.get(0);
        if (homeInfo == null) {
            return "";
        }
        // The whole row is mapped, including parsing its room JSON, just to read the home id.
        return DeviceMapper.toHomeInfoBo(homeInfo).getHomeId();
    }

    @Override
    public DeviceInfoBo getDeviceById(String deviceId) {
        DeviceInfoPo po = deviceDao.query(deviceId);
        if (po == null) {
            // Unlike the list queries, an unknown id gives null rather than an empty value.
            return null;
        }
        return DeviceMapper.toDeviceInfoBo(po);
    }

    @Override
    public boolean saveHomes(List<HomeInfoBo> homeInfos) {
        List<HomeInfoPo> deviceInfoPos = homeInfos.stream()
            .filter(Objects::nonNull)
            .map(DeviceMapper::toHomeInfoPo)
            .collect(Collectors.toList());
        List<Long> res = homeDao.insert(deviceInfoPos);
        // Uses the same all-rows-succeeded rule as saveDevices but fires no trigger.
        return res.size() != 0 && !res.contains(-1L);
    }

    @Override
    public HomeDetailInfoBo.RoomInfo getRoomInfo(String deviceId) {
        // Searches every home's stored room list in the order getAllHomes returns them and gives
        // back the first room whose device list holds the id. For example, with home A holding
        // room r1 [d1] and home B holding room r2 [d2], the id d2 returns r2, and an id found
        // nowhere returns null.
        List<HomeInfoBo> homeInfoBos = getAllHomes();
        for (HomeInfoBo homeInfoBo : homeInfoBos) {
            if (homeInfoBo == null) {
                continue;
            }
            List<HomeDetailInfoBo.RoomInfo> roomInfos = homeInfoBo.getRoomList();
            for (HomeDetailInfoBo.RoomInfo roomInfo : roomInfos) {
                if (roomInfo == null) {
                    continue;
                }

                List<HomeDetailInfoBo.DeviceInfo> roomDevList = roomInfo.getRoomDevList();
                for (HomeDetailInfoBo.DeviceInfo deviceInfo : roomDevList) {
                    if (deviceInfo == null) {
                        continue;
                    }
                    if (TextUtils.equals(deviceInfo.getDevId(), deviceId)) {
                        return roomInfo;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public List<DeviceInfoBo> getHomeDevicesByPrdIds(List<String> prdIds) {
        Collection<DeviceInfoPo> rooms = deviceDao.queryByPrdId(prdIds);
        if (rooms == null) {
            return Collections.emptyList();
        }
        // The home id is read once before filtering. With no default home it is "", so only
        // devices whose stored home id is also "" pass.
        String homeId = getCurrentHomeId();
        return rooms.stream()
            .filter(Objects::nonNull)
            .filter(po -> isSameHome(homeId, po))
            .map(DeviceMapper::toDeviceInfoBo)
            .collect(Collectors.toList());
    }

    public final void notifyDeviceChange() {
        // Fires a generic "deviceChange" trigger with an empty string and an empty JsonObject as
        // arguments, so it carries no details of which devices changed.
        TriggerManager.getInstance().dispatchTrigger("deviceChange", "", new JsonObject());
    }

    public static boolean isSameHome(String currentHome, DeviceInfoPo poItem) {
        // TextUtils.equals is null-safe: two nulls count as equal, but null and "" do not.
        return TextUtils.equals(poItem.getHomeId(), currentHome);
    }
}
