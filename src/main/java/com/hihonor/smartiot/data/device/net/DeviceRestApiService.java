/*
 * Declares the Retrofit endpoints of the device cloud: push token reporting, JWT fetching, home
 * detail, home list, partner list and device list. Every call is a POST with a JSON body except
 * the home list, which is a GET with no parameters. One-shot calls return a Single, while the home
 * list and partner list return a Flowable. Paths are relative, so they resolve against the base
 * URL of whatever Retrofit instance creates the proxy.
 */
package com.hihonor.smartiot.data.device.net;

import com.hihonor.smartiot.data.device.net.dto.DeviceInfoListReq;
import com.hihonor.smartiot.data.device.net.dto.DeviceInfoListResp;
import com.hihonor.smartiot.data.device.net.dto.HomeDetailReq;
import com.hihonor.smartiot.data.device.net.dto.HomeDetailResp;
import com.hihonor.smartiot.data.device.net.dto.HomeListInfo;
import com.hihonor.smartiot.data.device.net.dto.JwtInfo;
import com.hihonor.smartiot.data.device.net.dto.JwtInfoRequestBody;
import com.hihonor.smartiot.data.device.net.dto.PartnerData;
import com.hihonor.smartiot.domain.device.bean.PushInfo;
import com.hihonor.smartiot.domain.scenes.bean.ResponseEntity;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * device api 网络管理
 */
public interface DeviceRestApiService {
    /**
     * The response type is the raw ResponseEntity with no data type, so callers can read only its
     * status fields, such as the success flag.
     */
    @POST("device/notify/v1/push/token/report")
    Single<ResponseEntity> reportPushToken(@Body PushInfo pushInfo);

    /**
     * 获取JWTinfo
     *
     * @param jwtInfoRequestBody jwtInfoRequestBody
     * @return JwtInfo
     */
    @POST("device/mgmt/v1/at/getCloudToken")
    Single<ResponseEntity<JwtInfo>> getCloudToken(@Body JwtInfoRequestBody jwtInfoRequestBody);

    /**
     * 查询家详情
     *
     * @param homeDetailReq homeDetailReq
     * @return HomeDetailResp
     */
    @POST("device/home/v1/home/simple-home-detail")
    Single<ResponseEntity<HomeDetailResp>> getHomeDetail(@Body HomeDetailReq homeDetailReq);

    /**
     * 查询家列表
     *
     * @return HomeListInfo
     */
    @GET("device/home/v1/home/simple-home-list")
    Flowable<ResponseEntity<HomeListInfo>> getHomeList();

    /**
     * getPartnerList
     *
     * @param body request body
     * @return PartnerData
     */
    @POST("device/open/v1/partner/list")
    Flowable<ResponseEntity<PartnerData>> getPartnerList(@Body RequestBody body);

    /**
     * 查询设备列表
     *
     * @param deviceListReq deviceListReq
     * @return DeviceInfoListResp
     */
    @POST("device/mgmt/v1/device/list")
    Single<ResponseEntity<DeviceInfoListResp>> getDeviceList(@Body DeviceInfoListReq deviceListReq);
}
