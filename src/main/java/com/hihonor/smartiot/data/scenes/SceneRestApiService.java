package com.hihonor.smartiot.data.scenes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.smartiot.data.scenes.net.dto.BoutiqueMapDto;
import com.hihonor.smartiot.domain.scenes.bean.ResponseEntity;
import com.hihonor.smartiot.domain.scenes.bean.SceneExecuteResponse;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：场景服务接口
 *
 */
public interface SceneRestApiService {
    /**
     * 创建场景
     *
     * @param body 请求体
     * @return Flowable<ResponseEntity > 响应对象
     */
    @POST("scene/mgmt/v2/scene/create")
    Flowable<ResponseEntity<JsonObject>> createScene(@Body RequestBody body);

    /**
     * 更新场景
     *
     * @param body 请求体
     * @return Flowable<ResponseEntity > 响应对象
     */
    @POST("scene/mgmt/v2/scene/update")
    Flowable<ResponseEntity<JsonObject>> updateScene(@Body RequestBody body);

    /**
     * 获取场景详情
     *
     * @param body 请求体
     * @return Flowable<ResponseEntity > 响应对象
     */
    @POST("scene/mgmt/v2/scene/detail")
    Flowable<ResponseEntity<JsonObject>> getSceneDetail(@Body RequestBody body);


    /**
     * 查询boutique字典配置
     *
     * @return Single<ResponseEntity<List<BoutiqueMapDto>>>
     */
    @POST("scene/mgmt/v2/scene/boutique")
    Single<ResponseEntity<List<BoutiqueMapDto>>> queryBoutique();

    /**
     * 手动触发场景
     *
     * @param body 请求体
     * @return Single<ResponseEntity < SceneExecuteResponse>> 响应对象
     */
    @POST("scene/mgmt/v2/scene/trigger")
    Single<ResponseEntity<SceneExecuteResponse>> triggerScene(@Body RequestBody body);

    /**
     * 获取场景执行结果
     *
     * @param sceneLogId 场景日志id
     * @return Single<ResponseEntity < SceneExecuteResponse>> 响应对象
     */
    @GET("scene/mgmt/v1/scene/result")
    Single<ResponseEntity<SceneExecuteResponse>> getSceneResult(@Query("sceneLogId") String sceneLogId);

    /**
     * 推送token
     *
     * @param body 请求体
     * @return Single<ResponseEntity<Map<String, String>>> 响应对象
     */
    @POST("scene/mgmt/v2/push_token")
    Single<ResponseEntity<Map<String, String>>> pushToken(@Body RequestBody body);

    /**
     * 获取场景列表
     *
     * @param body 请求体
     * @return Flowable<ResponseEntity > 响应对象
     */
    @POST("scene/mgmt/v2/scene/list")
    Flowable<ResponseEntity<JsonArray>> listScenes(@Body RequestBody body);

    /**
     * 设置场景（包含删除）
     *
     * @param body 请求体
     * @return Flowable<ResponseEntity < JsonObject>> 响应对象
     */
    @POST("scene/mgmt/v1/scene/set")
    Flowable<ResponseEntity<JsonObject>> setScene(@Body RequestBody body);

    /**
     * 手动执行场景
     *
     * @param body 请求体
     * @return Single<ResponseEntity < SceneExecuteResponse>> 响应对象
     */
    @POST("scene/mgmt/v2/scene/execute")
    Single<ResponseEntity<SceneExecuteResponse>> executeScene(@Body RequestBody body);

    /**
     * 删除场景
     *
     * @param body 请求体
     * @return Single<ResponseEntity < JsonObject>> 响应对象
     */
    @POST("scene/mgmt/v2/scene/del")
    Single<ResponseEntity<JsonObject>> deleteScene(@Body RequestBody body);
}
