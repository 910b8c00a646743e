/*
 * Prepares an air-conditioner scene card before the inherited scene-card display runs, and starts
 * a cloud resource sync after it. Before display it fills SceneParams from the scene and device
 * repositories, sets a validity period chosen by card id, removes a cached card of the same sub
 * type, and requests the sub type's boutique value from the scenes repository. The sub card type
 * doubles as the scene business code: it selects the scene, the fallback room label and the
 * suggested devices. Each helper resolves its repositories through the Hilt AppEntryPoint on
 * demand instead of holding them.
 */
package com.hihonor.smartiot.domain.scenes.action.business;

import android.text.TextUtils;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.time.TimeUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.device.DeviceRepository;
import com.hihonor.smartiot.domain.device.entity.DeviceInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeDetailInfoBo;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.SceneParams;
import com.hihonor.smartiot.domain.scenes.entity.ActionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;
import com.hihonor.smartiot.domain.usecase.SyncCloudResUseCase;
import com.hihonor.smartiot.resource.R;

import dagger.hilt.android.EntryPointAccessors;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

/**
 * 空调场景卡片的展示，展示前先删除同子类型的卡片
 */
public class DisplayAcSceneCardAction extends DisplaySceneCardAction {

    private static final String TAG = "DisplayAcSceneCardAction";

    private static final String COOL_AT_HOME = "coolAtHome";
    private static final String WARM_AT_HOME = "warmAtHome";
    private static final String WARM_SLEEP = "warmSleep";
    private static final String COOL_SLEEP = "coolSleep";

    /**
     * 45 minutes is 2,700,000 ms and applies to completed scenes that are not auto. The 30-second
     * value of 30,000 ms applies when the scene is auto.
     */
    private static final long DEFAULT_VALID_TIME = 45 * 60 * 1000;
    private static final long DEFAULT_VALID_TIME_DEBUG = 30 * 1000;

    @Override
    public void beforeDisplay(Param param) {
        // Must run before applyValidTime. resolveValidTime reads sceneParams.isAuto, and without
        // filled params it falls back to the Param's own validTime.
        fillSceneParams(param);
        applyValidTime(param);
        // Removes the cached card that getCardBySubType returns for this sub type, if there is
        // one, so the new card replaces it.
        dismissSameSubTypeCard(param.getSubCardType());
        // The return value is discarded, and only the repository call happens here.
        loadSceneJson(param.getSubCardType());
    }

    @Override
    public void afterDisplay(Param param) {
        // Runs SyncCloudResUseCase with false once the card has been displayed.
        new SyncCloudResUseCase().execute(false);
    }

    public final void dismissSameSubTypeCard(String subCardType) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        CardCacheManager cardCacheManager = appEntryPoint.cardCacheManager();
        CardContent cardContent = cardCacheManager.getCardBySubType(subCardType);
        if (cardContent != null) {
            LogUtil.info(TAG, "dismissSameSubTypeCard: " + cardContent.getId());
            cardCacheManager.dismissCard(cardContent.getId());
        }
    }

    public final void loadSceneJson(String subCardType) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        appEntryPoint.scenesRepository().getBoutiqueValue(subCardType);
    }

    /**
     * Used only for the ExecutionComplete cards. Without scene params, the Param's existing
     * validTime is kept. With them, an auto scene gets 30,000 ms and any other scene gets
     * 2,700,000 ms.
     */
    public final long resolveValidTime(Param param) {
        if (null == param.getSceneParams()) {
            return param.getValidTime();
        }

        return param.getSceneParams().isAuto() ? DEFAULT_VALID_TIME_DEBUG : DEFAULT_VALID_TIME;
    }

    public final void applyValidTime(Param param) {
        // A card without an id keeps the validTime it arrived with. The same holds for any id not
        // listed in the switch below.
        if (param.getCardId() == null) {
            return;
        }
        switch (param.getCardId()) {
            // PreExecution and Recommend cards expire at the next 06:00.
            case "coolAtHomePreExecution":
            case "warmAtHomePreExecution":
            case "coolAtHomeRecommend":
            case "warmAtHomeRecommend":
                param.setValidTime(millisUntilNextSixAm());
                break;
            case "warmAtHomeExecutionComplete":
            case "coolAtHomeExecutionComplete":
            case "coolSleepExecutionComplete":
            case "warmSleepExecutionComplete":
                param.setValidTime(resolveValidTime(param));
                break;
            // AcSmart cards expire at 23:00. millisUntilTime moves a past 23:00 forward a day, so
            // at 23:30 the card lives 23.5 hours.
            case "warmAtHomeAcSmart":
            case "coolAtHomeAcSmart":
                LocalDate today = LocalDate.now();
                long millisToRefresh = millisUntilTime(LocalDateTime.of(today, LocalTime.of(23, 0)));
                param.setValidTime(millisToRefresh);
                break;
            default:
                break;
        }
    }

    public final long millisUntilNextSixAm() {
        LocalTime now = LocalTime.now();
        // Before 06:00 the target is today's 06:00, otherwise tomorrow's. At 05:30 this gives
        // about 30 minutes, and at 07:00 about 23 hours.
        int dayOffset = now.getHour() < 6 ? 0 : 1;
        LocalDate targetDate = LocalDate.now().plusDays(dayOffset);
        LocalDateTime targetSixAm = LocalDateTime.of(targetDate, LocalTime.of(6, 0));
        // TimeUtil.toEpochMillisUtc8 turns the wall-clock target into epoch millis, and the
        // current system time is subtracted.
        return TimeUtil.toEpochMillisUtc8(targetSixAm) - System.currentTimeMillis();
    }

    public final long millisUntilTime(LocalDateTime time) {
        long millis = TimeUtil.toEpochMillisUtc8(time) - System.currentTimeMillis();
        // Adds whole days until the gap is non-negative, so a past target resolves to the same
        // clock time on a later day. A future target is returned unchanged.
        while (millis < 0) {
            millis += 24 * 60 * 60 * 1000;
        }
        return millis;
    }

    public final void fillSceneParams(Param param) {
        // Scene params already supplied in the action JSON are kept, and no lookup happens. An
        // empty sub card type also leaves sceneParams null.
        if (param.getSceneParams() != null) {
            return;
        }
        String sceneId = param.getSubCardType();
        if (TextUtils.isEmpty(sceneId)) {
            return;
        }
        SceneParams sceneParams = new SceneParams();
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        SceneBo sceneBo = appEntryPoint.scenesRepository().getSceneBySubBusinessCode(sceneId);
        // A scene found under this business code counts as executed, and its enable flag becomes
        // the auto flag. With no scene, both flags are false.
        if (sceneBo != null) {
            sceneParams.setHaveBeenExecuted(true);
            sceneParams.setAuto(sceneBo.isEnable());
        } else {
            LogUtil.info(TAG, "getSceneBySubBusinessCode null:" + sceneId);
            sceneParams.setHaveBeenExecuted(false);
            sceneParams.setAuto(false);
        }

        // Device details are always filled, at least with the default label and room from
        // resolveDeviceInfo.
        DeviceInfoBo deviceInfoBo = resolveDeviceInfo(sceneId);
        sceneParams.setDeviceRoom(deviceInfoBo.getRoomName());
        sceneParams.setDeviceName(deviceInfoBo.getDeviceName());
        sceneParams.setDevId(deviceInfoBo.getDevId());
        param.setSceneParams(sceneParams);
    }

    /**
     * Starts with the air-conditioner label and a room name taken from the scene code. The first
     * matching device action in the scene replaces name, room and devId. Failing that, the
     * first device from getDevicesByHome(sceneId) replaces name, room and devId.
     */
    public final DeviceInfoBo resolveDeviceInfo(String sceneId) {
        // The defaults are the localized air-conditioner label and the room derived from the scene
        // code. devId stays unset unless a later step finds a device.
        DeviceInfoBo.Builder builder = new DeviceInfoBo.Builder();
        DeviceInfoBo deviceInfoBo = builder.deviceName(BaseUtil.getContext().getString(R.string.air_conditioner))
                .roomName(resolveRoomName(sceneId)).build();

        if (fillDeviceFromScene(deviceInfoBo, sceneId)) {
            return deviceInfoBo;
        }
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        // As a fallback, the first entry of getSuggestDevices for this scene code supplies name,
        // room and devId. An empty or null list keeps the defaults.
        List<DeviceInfoBo> deviceList = appEntryPoint.deviceRepository().getSuggestDevices(sceneId);
        if (deviceList != null && !deviceList.isEmpty()) {
            deviceInfoBo.setDeviceName(deviceList.get(0).getDeviceName());
            deviceInfoBo.setRoomName(deviceList.get(0).getRoomName());
            deviceInfoBo.setDevId(deviceList.get(0).getDevId());
        }
        return deviceInfoBo;
    }

    public final boolean fillDeviceFromScene(DeviceInfoBo deviceInfoBo, String sceneId) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        ScenesRepository scenesRepository = appEntryPoint.scenesRepository();
        DeviceRepository deviceRepository = appEntryPoint.deviceRepository();
        SceneBo sceneBo = scenesRepository.getSceneBySubBusinessCode(sceneId);
        // With no scene there is no device action to read, so the caller moves on to suggested
        // devices.
        if (sceneBo == null) {
            return false;
        }
        List<ActionBo> actionBoList = sceneBo.getActionBoList();
        for (ActionBo actionBo : actionBoList) {
            // Only non-null actions of type device are considered. Their devId and devName are
            // read from the action's param JSON.
            if (actionBo == null || !TextUtils.equals(actionBo.getType(), "device")) {
                continue;
            }
            String devId = GsonUtil.getString(actionBo.getParam(), "devId");
            String devName = GsonUtil.getString(actionBo.getParam(), "devName");
            HomeDetailInfoBo.RoomInfo roomInfo = deviceRepository.getRoomInfo(devId);
            // A device with no room info in the repository is skipped. The first device action
            // with known room info wins and updates deviceInfoBo in place.
            if (roomInfo == null) {
                continue;
            }
            deviceInfoBo.setDeviceName(devName);
            deviceInfoBo.setRoomName(roomInfo.getRoomName());
            deviceInfoBo.setDevId(devId);
            return true;
        }
        // Reached when no device action qualified, and deviceInfoBo is left untouched.
        return false;
    }

    public final String resolveRoomName(String sceneBusinessCode) {
        String string = "";
        // Home scenes map to the living-room label and sleep scenes to the bedroom label. Any
        // other code yields an empty room.
        switch (sceneBusinessCode) {
            case COOL_AT_HOME: // 回家，空调制冷
            case WARM_AT_HOME: // 回家，空调加热
                string = BaseUtil.getContext().getString(R.string.location_living_room);
                break;
            case WARM_SLEEP: // 睡眠，空调加热
            case COOL_SLEEP: // 睡眠，空调制冷
                string = BaseUtil.getContext().getString(R.string.location_bedroom);
                break;
            default:
                string = "";
                break;
        }
        return string;
    }
}
