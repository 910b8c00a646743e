/*
 * Fetches homes, devices, partners and JWT tokens from the device cloud through the Retrofit
 * service, blocking on each RxJava call so every public method returns synchronously. Each network
 * path first runs refreshCloudToken, which holds a lock and asks for a new JWT only when the
 * repository reports the current one invalid. A device's on/off state is found by reading a switch
 * rule from a SharedPreferences file, filling it from the display config resource the first time,
 * and comparing one property of the device's profile with the rule's on value. Failed home detail,
 * device list and partner list calls are reported through ErrorReporter.
 */
package com.hihonor.smartiot.data.device.net;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.network.GrsManager;
import com.hihonor.smartiot.data.device.net.dto.DeviceInfoListReq;
import com.hihonor.smartiot.data.device.net.dto.DeviceInfoListResp;
import com.hihonor.smartiot.data.device.net.dto.DeviceStatusProfileRules;
import com.hihonor.smartiot.data.device.net.dto.DisplayConfig;
import com.hihonor.smartiot.data.device.net.dto.HomeDetailReq;
import com.hihonor.smartiot.data.device.net.dto.HomeDetailResp;
import com.hihonor.smartiot.data.device.net.dto.HomeListInfo;
import com.hihonor.smartiot.data.device.net.dto.JwtInfo;
import com.hihonor.smartiot.data.device.net.dto.JwtInfoRequestBody;
import com.hihonor.smartiot.data.device.net.dto.PartnerData;
import com.hihonor.smartiot.data.device.net.dto.QuickMenu;
import com.hihonor.smartiot.data.device.repository.DeviceMapper;
import com.hihonor.smartiot.data.retrofit.FlowBlockingFirstSubscriber;
import com.hihonor.smartiot.data.retrofit.SingleBlockingMultiObserver;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.device.DeviceCloudService;
import com.hihonor.smartiot.domain.device.RetrofitRepo;
import com.hihonor.smartiot.domain.device.bean.PushInfo;
import com.hihonor.smartiot.domain.device.entity.DeviceInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeDetailInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeInfoBo;
import com.hihonor.smartiot.domain.device.entity.PartnerInfoBo;
import com.hihonor.smartiot.domain.scenes.bean.ResponseEntity;
import com.hihonor.smartiot.libbase.device.DeviceProperty;
import com.hihonor.smartiot.libbase.device.DeviceService;
import com.hihonor.smartiot.libbase.device.ProductProfile;
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 设备云端服务实现类
 */
public class DeviceCloudServiceImpl implements DeviceCloudService {
    private static final String TAG = "DeviceCloudServiceImpl";

    /**
     * Name of the SharedPreferences file that holds one entry per key passed to
     * getDeviceOpenStatus: either a serialized DeviceStatusProfileRules or the NO_ON_OFF_RULE
     * marker.
     */
    private static final String NOT_CLEAR_NAME = "notclear_OnOffStatusRules";

    /**
     * Marker stored when the display config has no usable switch info, so later lookups return
     * false at once instead of querying the resource repository again.
     */
    private static final String NO_ON_OFF_RULE = "noOnOff";

    public final RetrofitRepo retrofitRepo;

    public final DeviceRestApiService restApiService;

    /**
     * Guards refreshCloudToken so only one thread at a time checks the JWT and fetches a new one.
     */
    public final Object lock = new Object();

    public DeviceCloudServiceImpl(RetrofitRepo retrofitRepo) {
        this.retrofitRepo = retrofitRepo;
        // The REST proxy is built once here and reused by every request.
        this.restApiService =  retrofitRepo.create(DeviceRestApiService.class);
    }

    @Override
    public String queryPartnerId(String partnerName) {
        // Takes the first non-null partner whose Chinese app name equals partnerName after
        // trimming both sides; an empty partner list or no match gives "".
        PartnerInfoBo partnerInfoBo = this.getPartnerList().stream()
                .filter(Objects::nonNull)
                .filter(item -> matchesPartnerAppName(partnerName, item))
                .findFirst()
                .orElse(null);
        if (partnerInfoBo == null) {
            return "";
        }
        // A bind status of "0" also yields "", so only partners with any other status return their
        // id.
        if (TextUtils.equals(partnerInfoBo.getBindStatus(), "0")) {
            LogUtil.info(TAG, partnerName, "has binded!", partnerInfoBo.getBindStatus());
            return "";
        }

        return partnerInfoBo.getPartnerId();
    }

    private boolean matchesPartnerAppName(String partnerName, PartnerInfoBo item) {
        // Delegates to isTextEqualTrimmed, so a null or empty name never matches.
        return this.isTextEqualTrimmed(partnerName, item.getAppNameCN());
    }

    @Override
    public List<HomeInfoBo> getHomeList(){
        Optional<ResponseEntity<HomeListInfo>> response = this.queryHomeList();
        // An empty Optional means the blocking subscriber produced no first item; the response's
        // success flag is not checked here, only that data and its list are non-null.
        if (!response.isPresent()) {
            return Collections.emptyList();
        }
        HomeListInfo data = response.get().getData();
        if (data != null && data.getHomeList() != null) {
            return data.getHomeList().stream()
                    .filter(Objects::nonNull)
                    .map(DeviceMapper::dtoToHomeInfoBo)
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    @Override
    public Optional<HomeDetailInfoBo> getHomeDetail(String homeId){
        // Failures are reported with the last code 002003; getAllDevices uses 002002 and
        // getPartnerList 002001.
        ResponseEntity<HomeDetailResp> homeDetailInfoResponseEntity = this.queryHomeDetail(homeId);
        // A null response and a response without data are both treated as failure and reported;
        // errDesc becomes "response is null" in the first case and the server's description
        // otherwise.
        if (homeDetailInfoResponseEntity == null || homeDetailInfoResponseEntity.getData() == null) {
            LogUtil.error(TAG, "getHomeDetail, fail to get response from net");
            String errDesc = (homeDetailInfoResponseEntity == null) ? "response is null" : homeDetailInfoResponseEntity.getErrorDesc();
            String errCode = (homeDetailInfoResponseEntity == null) ? "" : homeDetailInfoResponseEntity.getErrorCode();
            ErrorReporter.reportApiError(906013002, "10003", "002003", errDesc, errCode);
            return Optional.empty();
        }
        return Optional.of(DeviceMapper.toHomeDetailInfo(homeDetailInfoResponseEntity.getData()));
    }

    @Override
    public Optional<List<DeviceInfoBo>> getAllDevices(){
        // No device id is set on the request, and a failed call returns Optional.empty while a
        // successful one with no list still returns an empty list, so callers can tell failure
        // from "no devices".
        ResponseEntity<DeviceInfoListResp> allDevice = this.queryDeviceList(null);
        if (allDevice == null || !allDevice.isSuccess()) {
            LogUtil.error(TAG, "getAllDevice, fail to get response");
            String errDesc = (allDevice == null) ? "response is null" : allDevice.getErrorDesc();
            String errCode = (allDevice == null) ? "" : allDevice.getErrorCode();
            ErrorReporter.reportApiError(906013002, "10003", "002002", errDesc, errCode);
            return Optional.empty();
        }
        LogUtil.debug(TAG, "getAllDevice:" + GsonUtil.beanToJson(allDevice));
        List<DeviceInfoBo> deviceInfos = Collections.emptyList();
        if (allDevice.getData() != null && allDevice.getData().getDevList() != null) {
            deviceInfos = allDevice.getData().getDevList().stream()
                    .filter(Objects::nonNull)
                    .map(DeviceMapper::fromDeviceInfoResp)
                    .collect(Collectors.toList());
        }
        return Optional.of(deviceInfos);
    }

    @Override
    public boolean isDeviceOpen(String deviceId) {
        // The request is narrowed to this deviceId and only the first returned entry is examined;
        // any missing layer of the response gives false.
        ResponseEntity<DeviceInfoListResp> allDevice = this.queryDeviceList(deviceId);
        if (allDevice != null && allDevice.isSuccess() && allDevice.getData() != null && allDevice.getData()
                .getDevList() != null && !allDevice.getData().getDevList().isEmpty()) {
            DeviceInfoListResp.DeviceInfo deviceInfo = allDevice.getData().getDevList().get(0);
            if (deviceInfo == null) {
                return false;
            }

            // The entry's deviceInfo JSON string is parsed into a ProductProfile, and the product
            // id, not the device id, is passed on, so the cached switch rule is shared by all
            // devices of one product.
            ProductProfile productProfile = GsonUtil.jsonToBean(deviceInfo.getDeviceInfo(), ProductProfile.class);
            return getDeviceOpenStatus(deviceInfo.getPrdId(), productProfile);
        }

        return false;
    }

    @Override
    public boolean reportPushToken(String pushToken) {
        // Refreshing first means the request below carries the JWT whenever a new one was fetched.
        refreshCloudToken();
        PushInfo pushInfo = new PushInfo();
        Locale locale = Locale.getDefault();
        LogUtil.info(TAG, "getLanguage:" + locale.getLanguage());
        pushInfo.setLanguage(locale.getLanguage());
        pushInfo.setPushToken(pushToken);
        // These fixed values are sent as they stand with every report.
        pushInfo.setBuzType(2);
        pushInfo.setPushChannel(1);
        LogUtil.debug(TAG, "deviceId=" + this.retrofitRepo.getServerToken());
        // The repository's server token doubles as the client identity, just as it is sent as the
        // udid when fetching the JWT.
        pushInfo.setClientIdentity(this.retrofitRepo.getServerToken());
        Single<ResponseEntity> single = this.restApiService.reportPushToken(pushInfo);
        // Blocks until the Single finishes; an empty result gives false, otherwise the server's
        // success flag decides.
        Optional<ResponseEntity> result = new SingleBlockingMultiObserver<>(single).blockingGet();
        if (result.isPresent()) {
            LogUtil.debug(TAG, "reportPushToken:" + GsonUtil.beanToJson(result.get()));
            return result.get().isSuccess();
        }
        return false;
    }


    @Override
    public Map<String, Boolean> queryDevicesOnline(List<String> devIds) {
        // Every requested id is preset to false, so ids missing from the cloud list, or any failed
        // request, read as offline; duplicate ids collapse into one key and a null list gives an
        // empty map.
        Map<String, Boolean> stringBooleanMap = new HashMap<>();
        if (devIds == null) {
            return stringBooleanMap;
        }
        for (String devId : devIds) {
            stringBooleanMap.put(devId, Boolean.FALSE);
        }
        ResponseEntity<DeviceInfoListResp> deviceInfoListRespResponseEntity = queryDeviceList(null);
        if (deviceInfoListRespResponseEntity == null || !deviceInfoListRespResponseEntity.isSuccess()
                || deviceInfoListRespResponseEntity.getData() == null) {
            return stringBooleanMap;
        }
        List<DeviceInfoListResp.DeviceInfo> deviceInfos = deviceInfoListRespResponseEntity.getData().getDevList();
        if (deviceInfos == null || deviceInfos.isEmpty()) {
            return stringBooleanMap;
        }
        // cache device info
        cacheDevices(deviceInfos);
        for (DeviceInfoListResp.DeviceInfo deviceInfo : deviceInfos) {
            if (deviceInfo == null) {
                continue;
            }
            // Only ids already in the map are updated, and a device counts as online only when its
            // flag is exactly "Y". For example, devIds [a, b] with cloud entries a="Y" and c="N"
            // yields {a=true, b=false}.
            if (stringBooleanMap.containsKey(deviceInfo.getDevId())) {
                stringBooleanMap.put(
                        deviceInfo.getDevId(),
                        TextUtils.equals("Y", deviceInfo.getOnline())
                );
            }
        }
        return stringBooleanMap;
    }

    // 同步获取云端jwt-token并保存，已有token时跳过
    public final void refreshCloudToken() {
        synchronized (this.lock) {
            // Returns at once while the repository still reports a valid JWT, so repeated calls
            // cost nothing once a token is held.
            if (this.retrofitRepo.isJwtValid()) {
                return;
            }
            // The request carries the GRS app id, the server token as udid and the server auth
            // code.
            JwtInfoRequestBody clientId = new JwtInfoRequestBody();
            clientId.setClientId(GrsManager.getInstance().getAppId());
            clientId.setUdid(this.retrofitRepo.getServerToken());
            clientId.setCode(this.retrofitRepo.getServerAuthCode());
            Single<ResponseEntity<JwtInfo>> single = this.restApiService.getCloudToken(clientId);
            Optional<ResponseEntity<JwtInfo>> result = new SingleBlockingMultiObserver<>(single).blockingGet();
            // The key is stored only when the response has data; otherwise nothing changes and the
            // next caller tries again, while the current request goes on without a new token.
            if (result.isPresent() && result.get().getData() != null) {
                LogUtil.debug(TAG, "getCloudToken success");
                this.retrofitRepo.updateJwtCode(result.get().getData().getJwtKey());
            }
        }
    }

    public final boolean isTextEqualTrimmed(String text1, String text2) {
        // A null or empty value on either side means no match, so two empty strings are not equal
        // here.
        if (TextUtils.isEmpty(text1) || TextUtils.isEmpty(text2)) {
            return false;
        }
        return TextUtils.equals(text1.trim(), text2.trim());
    }

    public final RequestBody buildJsonBody(String reqParamJson) {
        // Wraps a raw JSON string as a UTF-8 JSON request body; getPartnerList uses it to send an
        // empty object.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), reqParamJson);
    }

    /**
     * Refreshes the token, asks for the device list with roles set to 1 and, when devId is
     * non-null, that id, then blocks; null is returned when the observer yields no value.
     */
    public final ResponseEntity<DeviceInfoListResp> queryDeviceList(String devId) {
        refreshCloudToken();
        DeviceInfoListReq deviceListReq = new DeviceInfoListReq();
        deviceListReq.setDevId(devId);
        deviceListReq.setRoles(1);
        Single<ResponseEntity<DeviceInfoListResp>> single = this.restApiService.getDeviceList(deviceListReq);
        return new SingleBlockingMultiObserver<>(single).blockingGet().orElse(null);
    }

    public final boolean getDeviceOpenStatus(String deviceId, ProductProfile productProfile){
        LogUtil.debug(TAG, "getDeviceOpenStatus: " + deviceId);
        // find the value from xml
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        // The key is looked up in three states: absent (load and cache a rule from the display
        // config), the NO_ON_OFF_RULE marker (false), or a stored rule JSON (compare the
        // property). Once stored, an entry is reused and the display config is not read again for
        // that key.
        String jsonString = SharedPreferenceUtil.getString(NOT_CLEAR_NAME, deviceId, "");
        if (TextUtils.isEmpty(jsonString)) {
            // find from resource item, and persist in sharepreference
            AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
            String json =  entryPoint.resourceRepository().queryDisplayConfig(deviceId);
            return parseDisplayConfig(deviceId, json, productProfile);
        } else if (TextUtils.equals(NO_ON_OFF_RULE, jsonString)) {
            LogUtil.info(TAG, "getDeviceOpenStatus, existed but no on&off config");
            return false;
        } else {
            DeviceStatusProfileRules statusProfileRules = GsonUtil.jsonToBean(jsonString, DeviceStatusProfileRules.class);
            if (statusProfileRules != null) {
                // A stored rule that fails to parse falls through to false.
                return isPropertyValueMatch(statusProfileRules.getSId(), statusProfileRules.getPId(), statusProfileRules.getOnValue(), productProfile);
            }
        }

        return false;
    }

    /**
     * getPartnerList
     * @return List<PartnerInfoBo>
     */
    public List<PartnerInfoBo> getPartnerList() {
        refreshCloudToken();
        // Posts an empty JSON object and waits for the first item the Flowable emits.
        Flowable<ResponseEntity<PartnerData>> listFlowable = restApiService.getPartnerList(this.buildJsonBody("{}"));
        Optional<ResponseEntity<PartnerData>> result = new FlowBlockingFirstSubscriber<>(listFlowable).blockingFirst();
        // An empty result or a server failure is reported with code 002001 and gives an empty
        // list.
        if (!result.isPresent() || !result.get().isSuccess()) {
            LogUtil.error(TAG, "getPartnerList, fail to get PartnerList");
            String errDesc = (result.isPresent())? result.get().getErrorDesc() : "fail to get PartnerList";
            String errCode = (result.isPresent())? result.get().getErrorCode() : "";
            ErrorReporter.reportApiError(906013002, "10003", "002001",  errDesc, errCode);
            return Collections.emptyList();
        }
        LogUtil.debug(TAG, "getPartnerList:" + GsonUtil.beanToJson(result.get()));
        if (result.get().getData() == null || result.get().getData().getPartners() == null) {
            return Collections.emptyList();
        }
        // Converts the partner DTOs to PartnerInfoBo by a JSON round trip, so only fields whose
        // JSON names match are carried over.
        return GsonUtil.jsonToType(GsonUtil.beanToJson(result.get().getData().getPartners()), new TypeToken<List<PartnerInfoBo>>(){}.getType());
    }

    public final String getPropertyValue(String serviceId, String propertyId, List<DeviceService> deviceServiceList) {
        // Any missing id or an empty service list gives "".
        if (TextUtils.isEmpty(serviceId)
                || TextUtils.isEmpty(propertyId)
                || deviceServiceList == null || deviceServiceList.isEmpty()) {
            return "";
        }
        for (DeviceService deviceService : deviceServiceList) {
            // Services are searched in order; a service with the right id but no matching property
            // lets the search go on to later services with the same id.
            if (deviceService == null || !TextUtils.equals(deviceService.getServiceId(), serviceId)) {
                continue;
            }
            if (deviceService.getPropertyList() == null || deviceService.getPropertyList().isEmpty()) {
                continue;
            }
            for (DeviceProperty deviceProperty : deviceService.getPropertyList()) {
                if (deviceProperty == null || !TextUtils.equals(propertyId, deviceProperty.getPropertyId())) {
                    continue;
                }
                LogUtil.info(TAG, "serviceId: " + serviceId + "; propertyId: " + propertyId + "; getValue:" + deviceProperty.getValue());
                // The first matching property wins, even when its value is null.
                return deviceProperty.getValue();
            }
        }

        return "";
    }

    public final boolean isPropertyValueMatch(String serviceId, String propertyId, String onValue, ProductProfile productProfile) {
        LogUtil.debug(TAG, "isPropertyValueMatch sId: " + serviceId + "; pId: " + propertyId + "; onValue: " + onValue);
        if (productProfile == null || productProfile.getServiceList() == null) {
            return false;
        }
        // A missing property comes back as "", so it matches only an onValue of "". For example,
        // onValue "1" against a property value "1" gives true, and against "0" gives false.
        String value = getPropertyValue(serviceId, propertyId, productProfile.getServiceList());
        return TextUtils.equals(onValue, value);
    }

    /**
     * 获取HomeDetail
     *
     * @param homeId HomeId
     * @return HomeDetailResp
     */
    public ResponseEntity<HomeDetailResp> queryHomeDetail(String homeId) {
        refreshCloudToken();
        HomeDetailReq req = new HomeDetailReq();
        req.setHomeId(homeId);
        Single<ResponseEntity<HomeDetailResp>> single = this.restApiService.getHomeDetail(req);
        // Refreshes the token, then blocks on the request; null when the observer yields no value.
        return new SingleBlockingMultiObserver<>(single).blockingGet().orElse(null);
    }

    public final Optional<ResponseEntity<HomeListInfo>> queryHomeList(){
        refreshCloudToken();
        Flowable<ResponseEntity<HomeListInfo>> listFlowable = this.restApiService.getHomeList();
        // Empty when the Flowable emits nothing before completing or fails.
        Optional<ResponseEntity<HomeListInfo>> result = new FlowBlockingFirstSubscriber<>(listFlowable).blockingFirst();
        return result;
    }


    public final boolean parseDisplayConfig(String deviceId, String json, ProductProfile productProfile) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        DisplayConfig displayConfig = GsonUtil.jsonToType(json, new TypeToken<DisplayConfig>() { }.getType());
        LogUtil.info(TAG, "parseDisplayConfig[" + deviceId + "] result is: " + GsonUtil.beanToJson(displayConfig));
        // Without quick menus the marker is stored, so this device key is never parsed again.
        if (displayConfig == null || displayConfig.getQuickmenu() == null
                || displayConfig.getQuickmenu() == null
                 || displayConfig.getQuickmenu().isEmpty()) {
            SharedPreferenceUtil.putString(NOT_CLEAR_NAME, deviceId, NO_ON_OFF_RULE);
            LogUtil.info(TAG, "parseDisplayConfig[" + deviceId + "] quickmenu not found, save in SP");
            return false;
        }
        QuickMenu quickmenu = null;
        // Each menu with switch info overwrites the previous pick, so the last such menu in the
        // list is used.
        for (QuickMenu quickMenu : displayConfig.getQuickmenu()) {
            LogUtil.info(TAG, "parseDisplayConfig[" + deviceId + "] quickMenu is: " + GsonUtil.beanToJson(quickMenu));
            if (quickMenu.getSwitchInfo() == null) {
                continue;
            }
            quickmenu = quickMenu;
        }
        // A missing or empty path also stores the marker.
        if (quickmenu == null || quickmenu.getSwitchInfo().getPath() == null
                || TextUtils.isEmpty(quickmenu.getSwitchInfo().getPath())) {
            SharedPreferenceUtil.putString(NOT_CLEAR_NAME, deviceId, NO_ON_OFF_RULE);
            LogUtil.info(TAG, "parseDisplayConfig[" + deviceId + "] switchinfo not found, save in SP");
            return false;
        }
        String path = quickmenu.getSwitchInfo().getPath();
        // The path is split at its first dot into a service id and a property id; for "svc.prop.x"
        // that gives sId "svc" and pId "prop.x".
        int index = path.indexOf(".");
        // A path without a dot returns false without storing anything, so the display config is
        // parsed again on the next call.
        if (index == -1) {
            LogUtil.error(TAG, "parseDisplayConfig[" + deviceId + "] switch info path is invalid");
            return false;
        }
        String sId = path.substring(0, index);
        String pId = path.substring(index + 1, path.length());
        String onValue = quickmenu.getSwitchInfo().getOn();
        DeviceStatusProfileRules statusProfileRules = new DeviceStatusProfileRules();
        statusProfileRules.setSId(sId);
        statusProfileRules.setPId(pId);
        statusProfileRules.setOnValue(onValue);
        // The rule is saved before it is evaluated, so later calls for this key read it straight
        // from SharedPreferences.
        SharedPreferenceUtil.putString(NOT_CLEAR_NAME, deviceId, GsonUtil.beanToJson(statusProfileRules));
        return isPropertyValueMatch(sId, pId, onValue, productProfile);
    }

    /**
     * Skips null entries, maps each to a DeviceInfoBo and hands the list to the device repository
     * obtained from the application's Hilt entry point; an empty or null list saves nothing.
     */
    public final void cacheDevices(List<DeviceInfoListResp.DeviceInfo> deviceInfos) {
        if (deviceInfos == null || deviceInfos.isEmpty()) {
            return;
        }
        AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        entryPoint.deviceRepository().saveDevices(deviceInfos.stream()
                .filter(Objects::nonNull)
                .map(DeviceMapper::fromDeviceInfoResp)
                .collect(Collectors.toList()));
    }

}
