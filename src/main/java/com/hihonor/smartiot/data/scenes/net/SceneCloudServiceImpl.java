/*
 * Talks to the scene REST service: it builds JSON request bodies, sends them through the
 * SceneRestApiService proxy created from RetrofitRepo, and unwraps each reactive reply into an
 * Optional, so the public methods hand back plain values rather than streams. Scene lists are
 * built in stages: getSceneIdList asks each home for its boutique scenes, fetchSceneDetail loads
 * each scene id, and parseSceneDtos reads that JSON into SceneDto with Jackson before SceneMapper
 * turns it into SceneBo. Execute and trigger calls share a follow-up step: when the first reply
 * has error code 500108, the outcome is read again by scene log id.
 */
package com.hihonor.smartiot.data.scenes.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.device.DeviceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.retrofit.FlowBlockingFirstSubscriber;
import com.hihonor.smartiot.data.retrofit.SingleBlockingMultiObserver;
import com.hihonor.smartiot.data.scenes.SceneRestApiService;
import com.hihonor.smartiot.data.scenes.net.dto.BoutiqueMapDto;
import com.hihonor.smartiot.data.scenes.net.dto.SceneDto;
import com.hihonor.smartiot.data.scenes.repo.SceneMapper;
import com.hihonor.smartiot.domain.device.RetrofitRepo;
import com.hihonor.smartiot.domain.device.bean.PushInfo;
import com.hihonor.smartiot.domain.scenes.bean.BoutiqueMapResponse;
import com.hihonor.smartiot.domain.scenes.bean.ResponseEntity;
import com.hihonor.smartiot.domain.scenes.bean.SceneDetailsRequest;
import com.hihonor.smartiot.domain.scenes.bean.SceneExecuteResponse;
import com.hihonor.smartiot.domain.scenes.bean.SceneListBeanResponse;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.repository.SceneCloudService;
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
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

public class SceneCloudServiceImpl implements SceneCloudService {
    /**
     * Besides creating the API proxy, this supplies the server token that is sent as
     * clientIdentity in push reports and as executorId in execute requests.
     */
    public final RetrofitRepo retrofitRepo;

    public final SceneRestApiService restApiService;

    public SceneCloudServiceImpl(RetrofitRepo retrofitRepo) {
        this.retrofitRepo = retrofitRepo;
        // The proxy is created once here and reused by every request method, so the repo must be
        // ready before this constructor runs.
        this.restApiService = retrofitRepo.create(SceneRestApiService.class);
    }

    @Override
    public boolean reportPushToken(String token) {
        PushInfo pushInfo = new PushInfo();
        pushInfo.setLanguage(Locale.getDefault().getLanguage());
        pushInfo.setPushToken(token);
        pushInfo.setClientIdentity(retrofitRepo.getServerToken());
        pushInfo.setApplicationId("IOT");
        Single<ResponseEntity<Map<String, String>>> responseSingle =
            restApiService.pushToken(toJsonRequestBody(GsonUtil.beanToJson(pushInfo)));
        Optional<ResponseEntity<Map<String, String>>> optional =
            new SingleBlockingMultiObserver<ResponseEntity<Map<String, String>>>(responseSingle).blockingGet();
        if (optional.isPresent()) {
            LogUtil.debug("SceneCloudServiceImpl", "reportPushToken response:"
                + GsonUtil.beanToJson(optional.get()));
            return optional.get().isSuccess();
        }
        LogUtil.error("SceneCloudServiceImpl", "reportPushToken, response is null");
        ErrorReporter.reportApiError(906013002, "10003", "002004",
            "response is null", "");
        return false;
    }

    @Override
    public Optional<List<BoutiqueMapResponse>> getBoutiqueMapList() {
        Single<ResponseEntity<List<BoutiqueMapDto>>> single = restApiService.queryBoutique();
        Optional<ResponseEntity<List<BoutiqueMapDto>>> optional = new SingleBlockingMultiObserver
            <ResponseEntity<List<BoutiqueMapDto>>>(single).blockingGet();
        if (optional.isPresent() && optional.get().isSuccess() && optional.get().getData() != null) {
            List<BoutiqueMapResponse> boutiqueMapResponses =
                optional.get().getData().stream().filter(Objects::nonNull)
                    .map(SceneCloudServiceImpl::toBoutiqueMapResponse).collect(Collectors.toList());
            return Optional.of(boutiqueMapResponses);
        }
        return Optional.empty();
    }

    @Override
    public JsonObject getSceneDetail(String sceneId) {
        Optional<JsonObject> jsonObject = fetchSceneDetail(sceneId);
        return jsonObject.orElse(null);
    }

    @Override
    public Optional<ResponseEntity<JsonObject>> setScene(JsonObject sceneJson) {
        addExecutorId(sceneJson);
        Flowable<ResponseEntity<JsonObject>> responseFlowable =
            restApiService.setScene(toJsonRequestBody(GsonUtil.beanToJson(sceneJson)));
        FlowBlockingFirstSubscriber<ResponseEntity<JsonObject>> subscriber =
            new FlowBlockingFirstSubscriber<>(responseFlowable);
        return subscriber.blockingFirst();
    }

    @Override
    public Optional<ResponseEntity<SceneExecuteResponse>> executeScene(String sceneId) {
        Map<String, String> param = new HashMap<>();
        param.put("sceneId", sceneId);
        param.put("pageType", "scene_page");
        param.put("flag", "1");
        param.put("executorId", retrofitRepo.getServerToken());
        param.put("manualTriggerSource", "IOT");
        Single<ResponseEntity<SceneExecuteResponse>> single =
            restApiService.executeScene(toJsonRequestBody(GsonUtil.beanToJson(param)));
        Optional<ResponseEntity<SceneExecuteResponse>> optional =
            new SingleBlockingMultiObserver<ResponseEntity<SceneExecuteResponse>>(single).blockingGet();
        // On 500108 the caller gets the lookup by scene log id instead of the first reply; any
        // other reply, or none at all, is returned unchanged.
        if (optional.isPresent() && "500108".equals(optional.get().getErrorCode())) {
            return getSceneExecuteResult(optional.get().getData().getSceneLogId());
        }
        return optional;
    }

    @Override
    public List<SceneBo> queryScenesByHomeIds(List<String> homeIds) {
        List<SceneBo> scenes = new ArrayList<>();
        if (homeIds == null) {
            return scenes;
        }

        List<SceneDto> sceneDtos = parseSceneDtos(homeIds);
        sceneDtos.stream().filter(Objects::nonNull).forEach((sceneDto) -> addMappedScenes(scenes, sceneDto));

        return scenes;
    }

    /**
     * Sends the same execute request as executeScene and reduces it to a boolean. On 500108 it
     * takes the success flag of the result looked up by scene log id, otherwise the first
     * response's flag; no response gives false.
     */
    @Override
    public boolean executeSceneAndCheck(String sceneId) {
        // The same parameters as executeScene, built separately, so the two requests only stay
        // alike if both places are edited together.
        Map<String, String> param = new HashMap<>();
        param.put("sceneId", sceneId);
        param.put("pageType", "scene_page");
        param.put("flag", "1");
        param.put("executorId", retrofitRepo.getServerToken());
        param.put("manualTriggerSource", "IOT");
        Single<ResponseEntity<SceneExecuteResponse>> single =
            restApiService.executeScene(toJsonRequestBody(GsonUtil.beanToJson(param)));
        Optional<ResponseEntity<SceneExecuteResponse>> optional =
            new SingleBlockingMultiObserver<ResponseEntity<SceneExecuteResponse>>(single).blockingGet();
        if (optional.isPresent()) {
            if ("500108".equals(optional.get().getErrorCode())) {
                Optional<ResponseEntity<SceneExecuteResponse>> responseEntity =
                    getSceneExecuteResult(optional.get().getData().getSceneLogId());
                return responseEntity.map(ResponseEntity::isSuccess).orElse(false);
            } else {
                return optional.get().isSuccess();
            }
        }
        return false;
    }

    /**
     * Same shape as setScene but posted through updateScene; the passed object is changed in
     * place.
     */
    @Override
    public Optional<ResponseEntity<JsonObject>> updateScene(JsonObject scene) {
        addExecutorId(scene);
        Flowable<ResponseEntity<JsonObject>> responseFlowable =
            restApiService.updateScene(toJsonRequestBody(GsonUtil.beanToJson(scene)));
        FlowBlockingFirstSubscriber<ResponseEntity<JsonObject>> subscriber =
            new FlowBlockingFirstSubscriber<>(responseFlowable);
        return subscriber.blockingFirst();
    }

    @Override
    public List<SceneBo> fetchScenes(String sceneId) {
        Optional<JsonObject> jsonObjectOptional = fetchSceneDetail(sceneId);
        if (!jsonObjectOptional.isPresent()) {
            return Collections.emptyList();
        }
        JsonObject jsonObject = jsonObjectOptional.get();
        // Goes through a string because the response arrives as a Gson JsonObject, while the DTO
        // is read with the Jackson mapper from SceneJacksonUtil.
        SceneDto sceneDto = (SceneDto) SceneJacksonUtil.parseJson(GsonUtil.beanToJson(jsonObject), SceneDto.class);
        if (sceneDto == null) {
            return Collections.emptyList();
        }
        return SceneMapper.toSceneBoList(sceneDto);
    }

    /**
     * Posts the scene id through deleteScene and returns the raw response, empty when none
     * arrived.
     */
    @Override
    public Optional<ResponseEntity<JsonObject>> deleteScene(String sceneId) {
        Map<String, String> param = new HashMap<>();
        param.put("sceneId", sceneId);
        Single<ResponseEntity<JsonObject>> responseFlowable =
            restApiService.deleteScene(toJsonRequestBody(GsonUtil.beanToJson(param)));
        // Uses the single-reply observer because deleteScene returns a Single, unlike create, set
        // and update, which return a Flowable.
        return new SingleBlockingMultiObserver<>(responseFlowable).blockingGet();
    }

    /**
     * Adds executorId in place, then posts through createScene and returns the first emitted
     * response.
     */
    @Override
    public Optional<ResponseEntity<JsonObject>> createScene(JsonObject scene) {
        addExecutorId(scene);
        Flowable<ResponseEntity<JsonObject>> responseFlowable =
            restApiService.createScene(toJsonRequestBody(GsonUtil.beanToJson(scene)));
        FlowBlockingFirstSubscriber<ResponseEntity<JsonObject>> subscriber =
            new FlowBlockingFirstSubscriber<>(responseFlowable);
        return subscriber.blockingFirst();
    }

    /**
     * The scene config itself is the request body, not wrapped in an object. The 500108 handling
     * matches executeSceneAndCheck.
     */
    @Override
    public boolean triggerScene(String sceneConfig) {
        Single<ResponseEntity<SceneExecuteResponse>> single =
            restApiService.triggerScene(toJsonRequestBody(sceneConfig));
        Optional<ResponseEntity<SceneExecuteResponse>> optional =
            new SingleBlockingMultiObserver<ResponseEntity<SceneExecuteResponse>>(single).blockingGet();
        if (optional.isPresent()) {
            LogUtil.debug("SceneCloudServiceImpl", "triggerScene:" + GsonUtil.beanToJson(optional.get()));
            if ("500108".equals(optional.get().getErrorCode())) {
                Optional<ResponseEntity<SceneExecuteResponse>> responseEntity =
                    getSceneExecuteResult(optional.get().getData().getSceneLogId());
                return responseEntity.map(ResponseEntity::isSuccess).orElse(false);
            } else {
                return optional.get().isSuccess();
            }
        }
        return false;
    }

    /**
     * Wraps an already serialized JSON string; the charset in the media type makes OkHttp encode
     * the text as UTF-8. Each JSON request body in this class is built here.
     */
    public final RequestBody toJsonRequestBody(String str) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), str);
    }

    /**
     * Copies only the item key and value; getBoutiqueMapList filters out null DTOs before calling
     * this.
     */
    public static BoutiqueMapResponse toBoutiqueMapResponse(BoutiqueMapDto dto) {
        return new BoutiqueMapResponse.Builder()
            .itemKey(dto.getItemKey())
            .itemValue(dto.getItemValue())
            .build();
    }

    /**
     * Appends every business object mapped from one scene.
     */
    public static void addMappedScenes(List<SceneBo> scenes, SceneDto sceneDto) {
        scenes.addAll(SceneMapper.toSceneBoList(sceneDto));
    }

    /**
     * The list passed in is used as home ids by getSceneIdList. Null JSON entries and scenes that
     * Jackson could not parse are skipped, so the result can be shorter than the number of scene
     * ids found.
     */
    public final List<SceneDto> parseSceneDtos(List<String> sceneIdList) {
        List<JsonObject> sceneJsons = fetchSceneJsonsByIds(sceneIdList);
        List<SceneDto> sceneDtoList = new ArrayList<>();
        for (JsonObject json : sceneJsons) {
            if (json != null) {
                SceneDto sceneDto = (SceneDto) SceneJacksonUtil.parseJson(GsonUtil.beanToJson(json), SceneDto.class);
                if (sceneDto != null) {
                    sceneDtoList.add(sceneDto);
                }
            }
        }
        return sceneDtoList;
    }

    /**
     * Turns the home ids into scene ids, then sends one detail request per id in list order.
     * Failed lookups are left out rather than added as null, and no scene ids give an immutable
     * empty list without any detail calls.
     */
    public final List<JsonObject> fetchSceneJsonsByIds(List<String> sceneIdList) {
        List<String> sceneIds = getSceneIdList(sceneIdList);
        LogUtil.debug("SceneCloudServiceImpl", "sceneIds:" + GsonUtil.beanToJson(sceneIds));
        if (sceneIds.isEmpty()) {
            return Collections.emptyList();
        }
        List<JsonObject> list = new ArrayList<>();
        for (String sceneId : sceneIds) {
            fetchSceneDetail(sceneId).ifPresent(list::add);
        }
        return list;
    }

    /**
     * Posts a SceneDetailsRequest that carries only the scene id and takes the first emitted
     * response; data is returned only when that response is present and successful.
     */
    public final Optional<JsonObject> fetchSceneDetail(String sceneId) {
        SceneDetailsRequest sceneRequestBean = new SceneDetailsRequest();
        sceneRequestBean.setSceneId(sceneId);
        Flowable<ResponseEntity<JsonObject>> flowable =
            restApiService.getSceneDetail(toJsonRequestBody(GsonUtil.beanToJson(sceneRequestBean)));
        FlowBlockingFirstSubscriber<ResponseEntity<JsonObject>> flowableSubscriber =
            new FlowBlockingFirstSubscriber<>(flowable);
        Optional<ResponseEntity<JsonObject>> optional = flowableSubscriber.blockingFirst();
        if (optional.isPresent() && optional.get().isSuccess()) {
            LogUtil.debug("SceneCloudServiceImpl", "getSceneDetailByIdList:" + GsonUtil.beanToJson(optional.get()));
            return Optional.of(optional.get().getData());
        }
        return Optional.empty();
    }

    /**
     * Applied by getSceneIdList to every element of a list response, each of which is read as a
     * JSON object.
     */
    public static String extractSceneId(JsonObject json) {
        return json.get("sceneId").getAsString();
    }

    /**
     * For each home it posts one list query for boutiqueScene at page 1 with page size 10; later
     * pages are never requested. Successful replies add their scene ids in order. A missing or
     * failed reply is logged and reported, using "response is null" and an empty code when nothing
     * arrived, and the loop goes on. Example: h1 succeeds with 2 ids and h2 fails, giving 2 ids
     * and one error report.
     */
    public final List<String> getSceneIdList(List<String> homeIds) {
        List<String> sceneIdList = new ArrayList<>();
        for (String homeId : homeIds) {
            SceneListBeanResponse queryRequest = new SceneListBeanResponse();
            queryRequest.setSubBusinessType("boutiqueScene");
            queryRequest.setPageSize(10);
            queryRequest.setPageNo(1);
            queryRequest.setHomeId(homeId);
            Flowable<ResponseEntity<JsonArray>> flowable =
                restApiService.listScenes(toJsonRequestBody(GsonUtil.beanToJson(queryRequest)));
            FlowBlockingFirstSubscriber<ResponseEntity<JsonArray>> flowableSubscriber =
                new FlowBlockingFirstSubscriber<>(flowable);
            Optional<ResponseEntity<JsonArray>> optional = flowableSubscriber.blockingFirst();
            if (optional.isPresent() && optional.get().isSuccess()) {
                LogUtil.info("SceneCloudServiceImpl", "getSceneIdList -> success");
                List<String> sceneIds = optional.get().getData().asList().stream().map(JsonElement::getAsJsonObject)
                    .map(SceneCloudServiceImpl::extractSceneId)
                    .collect(Collectors.toList());
                sceneIdList.addAll(sceneIds);
            } else {
                LogUtil.error("SceneCloudServiceImpl", "getSceneIdList, get scenes response is fail");
                String errorDesc = "response is null";
                String errorCode = "";
                if (optional.isPresent()) {
                    errorDesc = optional.get().getErrorDesc();
                    errorCode = optional.get().getErrorCode();
                }
                ErrorReporter.reportApiError(906013003, "10003", "003003",
                    errorDesc, errorCode);
            }
        }
        LogUtil.debug("SceneCloudServiceImpl", "getAllBoutiqueSceneList:" + GsonUtil.beanToJson(sceneIdList));
        return sceneIdList;
    }

    /**
     * Changes the caller's object, replacing any executorId already present with the device UDID;
     * a null object is ignored.
     */
    public final void addExecutorId(JsonObject jsonObject) {
        if (jsonObject != null) {
            jsonObject.addProperty("executorId", DeviceUtil.getUdid());
        }
    }

    /**
     * 查询执行结果.
     */
    public Optional<ResponseEntity<SceneExecuteResponse>> getSceneExecuteResult(String sceneLogId) {
        // The log id goes straight to getSceneResult rather than through toJsonRequestBody.
        Single<ResponseEntity<SceneExecuteResponse>> single = restApiService.getSceneResult(sceneLogId);
        return new SingleBlockingMultiObserver<ResponseEntity<SceneExecuteResponse>>(single).blockingGet();
    }
}
