/*
 * Produces a filtered capability JSON once the assistant privacy agreement is accepted. It loads a
 * capability file from app storage or bundled assets, parses it, refreshes each scene's switch
 * state, and strips what the device cannot support before caching and returning the result.
 * Support is decided per ability by dispatching on name, then subType, then businessType; an
 * unsupported ability gets version 0. filterCapability then removes version-0 abilities and drops
 * any scene whose ability list no longer fully matches the survivors. Every lookup goes through a
 * Hilt entry point resolved from the application context.
 */
package com.hihonor.smartiot.domain.usecase;

import android.text.TextUtils;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.EncryptedSharedPreferenceUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.brain.Location;
import com.hihonor.smartiot.domain.brain.PortraitRepo;
import com.hihonor.smartiot.domain.external.entity.Capability;
import com.hihonor.smartiot.domain.yoyo.SwitchStatusDomain;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

import dagger.hilt.android.EntryPointAccessors;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * capability 使用类
 *
 */
public class UpdateCapabilityUseCase implements UseCase<Boolean, String> {
    /**
     * 读取并过滤capability，缓存后返回
     *
     * @param forceSync 未使用
     * @return capability json，未同意隐私协议或解析失败时为空串
     */
    @Override
    public String execute(Boolean forceSync) {
        // Returning here means no file read, parsing, switch lookup or caching happens without the
        // agreement, and the cached value is left as it was.
        if (!PrivacyAgreementUtil.isYoyoAssistantAgreed()) {
            return "";
        }

        // 读取capability文件
        String jsonString = readCapabilityJson();

        // 解析capability文件
        Capability capability = (Capability) GsonUtil.jsonToBean(jsonString, Capability.class);
        // When parsing yields null the run ends with an empty string and the cache is not written.
        if (capability == null) {
            LogUtil.error("UpdateCapabilityUseCase", "getCapability, capability is null");
            return "";
        }

        // 更新场景开关状态
        updateSwitchValues(capability);

        // 根据当前设备权限，过滤掉时间地点场景不支持的版本
        filterCapability(capability);

        // 返回capability字符串
        jsonString = GsonUtil.beanToJson(capability);

        // 缓存capability
        SharedPreferenceUtil.putString("capability", jsonString);
        // The string returned is the same one just cached under the key "capability", so callers
        // and later cache readers see identical JSON.
        return jsonString;
    }

    /**
     * Resolves the Hilt AppEntryPoint from the application context on every call; each handler
     * calls it separately rather than sharing one instance.
     */
    public final AppEntryPoint getEntryPoint() {
        return EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
    }

    public final String readCapabilityJson() {
        // 从应用私有目录中读取capability.json文件
        String outJsonFile = BaseUtil.getContext().getFilesDir().getPath() + File.separator + "capability.json";
        String jsonString = FileUtil.readFileToString(outJsonFile);
        // TextUtils.isEmpty covers both a null and an empty read, so a missing or empty stored
        // file falls back to the asset of the same name.
        if (TextUtils.isEmpty(jsonString)) {

            // 从assets文件夹中读取capability.json文件
            jsonString = FileUtil.readAssetFile("capability.json");
        }
        return jsonString;
    }

    public static boolean hasAbilityVersion(Capability.Ability it) {
        // Version 0 is the marker the handlers set for unsupported abilities; an ability whose
        // JSON already carries version 0 is removed the same way.
        return it.getVersion() != 0;
    }

    public static boolean hasAbilitiesList(Capability.SupportScene s) {
        // A null list is how updateSceneAbilities marks a scene as not fully supported, so this
        // test decides whether a scene survives.
        return s.getAbilitiesList() != null;
    }

    // 根据当前设备权限，过滤掉时间地点场景不支持的版本
    public final void filterCapability(Capability capability) {
        if (capability == null) {
            return;
        }

        // 遍历abilities
        for (Capability.Ability ability : capability.getAbilitiesList()) {
            if (ability == null) {
                continue;
            }
            // Handlers only change versions here; nothing is removed until every ability has been
            // checked.
            handleAbilityName(ability);
        }
        // Rebuilding the list before the scene loop is what lets updateSceneAbilities compare
        // scene abilities against the survivors only; null entries and version-0 abilities are
        // dropped.
        capability.setAbilitiesList(capability.getAbilitiesList().stream()
                .filter(Objects::nonNull)
                .filter(it -> hasAbilityVersion(it))
                .collect(Collectors.toList()));

        // 遍历supportScenes
        for (Capability.SupportScene s : capability.getSupportSceneList()) {
            if (s == null) {
                continue;
            }
            // Example: a scene lists abilities A, B and C, and B got version 0 so it is gone from
            // the rebuilt list; only 2 of 3 match, the sizes differ, and the scene's list becomes
            // null.
            updateSceneAbilities(s, capability.getAbilitiesList());
        }

        // 过滤掉supportScenes中，abilitiesList为空的元素
        capability.setSupportSceneList(capability.getSupportSceneList().stream()
                .filter(Objects::nonNull)
                .filter(s -> hasAbilitiesList(s))
                .collect(Collectors.toList()));

        return;
    }

    public final void handleAbilityName(Capability.Ability ability) {
        // Switching on a null String throws NullPointerException, which is why the name, subType
        // and businessType checks each return early on null.
        if (ability.getName() == null) {
            return;
        }
        String name = ability.getName();
        // Only "IOT_AI" abilities are checked; any other name keeps the version read from the JSON
        // and stays in the list.
        switch (name) {
            case "IOT_AI":
                dispatchAiAbility(ability);
                break;

            default:
                break;
        }
        return;
    }

    public final void dispatchAiAbility(Capability.Ability ability) {
        if (ability.getSubType() == null) {
            return;
        }
        String subType = ability.getSubType();
        // "AILocation" and "AITime" route to the location and time checks; other AI subtypes are
        // kept unchanged.
        switch (subType) {
            case "AILocation":
                dispatchLocationAbility(ability);
                break;
            case "AITime":
                dispatchTimeAbility(ability);
                break;
            default:
                break;
        }
    }

    public final void dispatchLocationAbility(Capability.Ability ability) {
        if (ability.getBusinessType() == null) {
            return;
        }
        String businessType = ability.getBusinessType();
        switch (businessType) {
            case "home":
                handleHomeLocation(ability);
                break;
            case "company":
                handleCompanyLocation(ability);
                break;
            case "homeGeo":
                handleHomeGeoLocation(ability);
                break;
            default:
                break;
        }
    }

    // 处理家庭地点
    public final void handleHomeLocation(Capability.Ability ability) {
        AppEntryPoint appEntryPoint = getEntryPoint();
        PortraitRepo portraitRepo = appEntryPoint.portraitRepo();
        Location homeLocation = portraitRepo.getHomeLocation();
        // Either coordinate equal to Double.MAX_VALUE marks the home-location ability unsupported;
        // otherwise its version is left as read.
        if (homeLocation.getLatitude() == Double.MAX_VALUE
                || homeLocation.getLongitude() == Double.MAX_VALUE) {
            LogUtil.info("UpdateCapabilityUseCase", "handleHomeLocation, not support");
            ability.setVersion(0);
        }
    }

    // 处理办公室地点
    public final void handleCompanyLocation(Capability.Ability ability) {
        AppEntryPoint appEntryPoint = getEntryPoint();
        PortraitRepo portraitRepo = appEntryPoint.portraitRepo();
        Location companyLocation = portraitRepo.getCompanyLocation();
        // Same test as the home case, applied to the company location from the portrait
        // repository.
        if (companyLocation.getLatitude() == Double.MAX_VALUE
                || companyLocation.getLongitude() == Double.MAX_VALUE) {
            LogUtil.info("UpdateCapabilityUseCase", "handleHomeLocation, not support");
            ability.setVersion(0);
        }
    }

    public final void handleHomeGeoLocation(Capability.Ability ability) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        // The homeGeo ability depends only on fence support, not on any stored location.
        if (!appEntryPoint.fenceManager().isFenceSupported()) {
            LogUtil.info("UpdateCapabilityUseCase", "handleHomeGeoLocation, not support");
            ability.setVersion(0);
        }
    }

    public final void dispatchTimeAbility(Capability.Ability ability) {
        if (ability.getBusinessType() == null) {
            return;
        }
        String businessType = ability.getBusinessType();
        switch (businessType) {
            case "getOffWork":
                handleGetOffWorkTime(ability);
                break;
            case "sleep":
                handleSleepTime(ability);
                break;
            default:
                break;
        }
    }

    // 处理就寝时间
    public final void handleSleepTime(Capability.Ability ability) {
        long sleepTime = EncryptedSharedPreferenceUtil.getLong("fallAsleepTime", 0L);
        // A stored 0 and an absent key both read as 0L through the default, so either one marks
        // the sleep ability unsupported.
        if (sleepTime == 0L) {
            LogUtil.info("UpdateCapabilityUseCase", "handleSleepTime, not support");
            ability.setVersion(0);
        }
    }

    // 处理下班时间
    public final void handleGetOffWorkTime(Capability.Ability ability) {
        AppEntryPoint appEntryPoint = getEntryPoint();
        PortraitRepo portraitRepo = appEntryPoint.portraitRepo();
        // The lookup is made for the current time. An empty result from queryLeaveCompanyTimes marks the
        // ability unsupported.
        if (portraitRepo.queryLeaveCompanyTimes(portraitRepo.isWorkingDay(System.currentTimeMillis())).isEmpty()) {
            LogUtil.info("UpdateCapabilityUseCase", "handleGetOffWorkTime, not support");
            ability.setVersion(0);
        }
    }

    // 更新场景开关状态
    public final void updateSwitchValues(Capability capability) {
        AppEntryPoint appEntryPoint = getEntryPoint();
        SwitchStatusDomain switchStatusDomain = appEntryPoint.switchStatusDomain();

        // A null scene list leaves the capability untouched here; execute still calls
        // filterCapability afterwards.
        if (capability.getSupportSceneList() == null) {
            return;
        }

        // 更新每个场景的开关状态
        for (Capability.SupportScene s : capability.getSupportSceneList()) {
            // 如果场景本身为null，则跳过
            if (s == null) {
                continue;
            }
            // Each non-null scene's switchValue is overwritten with the live switch state for its
            // key, replacing whatever the JSON held.
            s.setSwitchValue(switchStatusDomain.isSwitchOn(s.getSwitchKey()));
        }
    }

    // 更新场景开关状态，并校验场景所需的ability是否都被支持
    public final void updateSceneAbilities(Capability.SupportScene s, List supportAbilities) {
        // Scenes without a switch key keep the value set by updateSwitchValues; with a key the
        // state is read again here.
        if (s.getSwitchKey() != null) {
            // 先获取该场景的开关状态
            AppEntryPoint appEntryPoint = getEntryPoint();
            SwitchStatusDomain switchStatusDomain = appEntryPoint.switchStatusDomain();
            s.setSwitchValue(switchStatusDomain.isSwitchOn(s.getSwitchKey()));
        }

        // 如果场景的abilitiesList不为null，则过滤掉字段中不存在的元素
        if (s.getAbilitiesList() != null) {
            // contains relies on Ability equality against the surviving list; null entries are
            // removed first, so a scene holding a null ability also ends up with a size mismatch.
            List<?> filteredAbilities = s.getAbilitiesList().stream()
                    .filter(Objects::nonNull)
                    .filter(supportAbilities::contains)
                    .collect(Collectors.toList());

            // 如果留下来的ablities个数少于原个数，说明有场景支持的ability版本为0
            // 将abilitiesList设置为null
            if (filteredAbilities.size() != s.getAbilitiesList().size()) {
                // Setting null rather than keeping the partial list makes filterCapability drop
                // the whole scene; a scene matching every ability keeps its original list and
                // order.
                s.setAbilitiesList(null);
            }
        }
    }
}
