/*
 * Syncs homes and devices from the cloud into the local device repository once the privacy
 * agreement is accepted. A sync runs when ConfigUtil says one is due or when no successful sync
 * has been recorded yet, and the next sync time is refreshed afterwards. The next sync fence is
 * subscribed on every agreed call, whether or not a sync ran. A counter in shared preferences
 * tracks syncs: it goes up when the cloud device query returns a result, and back down when
 * devices exist but the home list comes back empty, so that case is retried.
 */
package com.hihonor.smartiot.domain.usecase;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.config.ConfigUtil;
import com.hihonor.smartiot.domain.device.DeviceCloudService;
import com.hihonor.smartiot.domain.device.DeviceRepository;
import com.hihonor.smartiot.domain.device.entity.HomeDetailInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeInfoBo;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeSyncDeviceTrigger;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.Optional;

public class SyncAllDeviceUseCase implements UseCase<Boolean, Boolean> {
    private static final String TAG = "SyncAllDeviceUseCase";
    private static final String TYPE_SYNC_DEVICE = "config_device_sync";
    /**
     * A fresh install reads 0 here, which makes the first agreed call sync regardless of the
     * schedule.
     */
    private static final int DEFAULT_SYNC_DEVICE_VERSION = 0;
    private static final String SYNC_DEVICE_VERSION = "syncDeviceVersion";
    private static final String SYNC_FENCE_DEVICE = "timeSyncDevice";

    @Override
    public Boolean execute(Boolean needForceSync) {
        LogUtil.info(TAG, "execute");
        // Without agreement, nothing is synced, no fence is subscribed and false is returned.
        if (!PrivacyAgreementUtil.isYoyoAssistantAgreed()) {
            LogUtil.info(TAG, "not agree yoyo assistant!");
            return false;
        }
        // 检查是否需要同步云端配置
        if (ConfigUtil.needsSync(needForceSync, TYPE_SYNC_DEVICE)
                || getSyncDeviceVersion() < 1) {
            syncHomeAndDevices();
            // The next sync time is refreshed even when syncHomeAndDevices could not reach the
            // cloud, since it returns no result.
            ConfigUtil.refreshNextSyncTime(TYPE_SYNC_DEVICE);
        }
        // 订阅下次围栏
        ConfigUtil.subscribeNextSyncFence(TYPE_SYNC_DEVICE, SYNC_FENCE_DEVICE, new TimeSyncDeviceTrigger());
        return true;
    }

    public final int getSyncDeviceVersion() {
        return SharedPreferenceUtil.getInt(SYNC_DEVICE_VERSION, DEFAULT_SYNC_DEVICE_VERSION);
    }

    public final void syncHomeAndDevices() {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        DeviceCloudService deviceCloudService = appEntryPoint.deviceCloudService();
        DeviceRepository deviceRepository = appEntryPoint.deviceRepository();
        // The raw Optional holds a List of device entries. An empty Optional is treated as a
        // failed query and leaves local data and the counter untouched.
        Optional cloudDeviceInfoBoList = deviceCloudService.getAllDevices();
        if (cloudDeviceInfoBoList.isPresent()) {
            SharedPreferenceUtil.putInt(SYNC_DEVICE_VERSION, getSyncDeviceVersion() + 1);
            // The repository is cleared as soon as the cloud query succeeds, so an empty cloud
            // device list leaves it cleared and nothing is saved below.
            deviceRepository.clear();
            LogUtil.info(TAG, "cloudDeviceInfoBoList.size=" + ((List) cloudDeviceInfoBoList.get()).size());
            if (!((List) cloudDeviceInfoBoList.get()).isEmpty()) {
                List<HomeInfoBo> cloudHomeInfoBoList = deviceCloudService.getHomeList();
                if (cloudHomeInfoBoList.isEmpty()) {
                    // Devices without any home undo the increment; for example, 0 goes to 1 and
                    // back to 0, so the next call syncs again. The empty home list and the devices
                    // are still saved.
                    SharedPreferenceUtil.putInt(SYNC_DEVICE_VERSION, getSyncDeviceVersion() - 1);
                }
                // Each home gets its room list from a per-home detail request before the homes are
                // saved; a home whose detail query returns empty keeps the room list it already
                // had.
                reCopyRoomList(deviceCloudService, cloudHomeInfoBoList);
                LogUtil.info(TAG, "cloudHomeInfoList.size=" + cloudHomeInfoBoList.size());
                LogUtil.info(TAG, "saveHomeResult=" + deviceRepository.saveHomes(cloudHomeInfoBoList));
                LogUtil.info(TAG, "saveDeviceResult="
                        + deviceRepository.saveDevices((List) cloudDeviceInfoBoList.get()));
            }
        } else {
            LogUtil.warn(TAG, "syncAllHomeAndDevice error");
        }
    }

    private void reCopyRoomList(DeviceCloudService deviceCloudService, List<HomeInfoBo> cloudHomeInfoBoList) {
        cloudHomeInfoBoList.forEach(cloudHomeInfoBo -> {
            deviceCloudService.getHomeDetail(cloudHomeInfoBo.getHomeId())
                    .ifPresent(homeDetailInfoBo -> copyRoomList(cloudHomeInfoBo, homeDetailInfoBo));
        });
    }

    public static void copyRoomList(HomeInfoBo cloudHomeInfoBo, HomeDetailInfoBo homeDetailInfoBo) {
        cloudHomeInfoBo.setRoomList(homeDetailInfoBo.getRoomList());
    }
}
