/*
 * Loads scene and configuration resources, either from a remote content server or from bundled
 * asset files, and keeps only entries that are new or whose version has risen since the last sync.
 * Each public getter reads a JSON index (the scene list or the config list) and passes it to
 * syncResourceList. That method compares every entry's id and version with rows from
 * ResourceListDaoWrapper and collects the content of changed entries, which is then mapped to
 * domain objects. Remote reads go through DownLoadUtil callbacks. fetchResource and downloadFile
 * turn these into blocking calls by waiting on a CountDownLatch for up to five seconds, which is
 * why the fetching getters first call BaseUtil.checkNotMainThread.
 */
package com.hihonor.smartiot.data.resource;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.network.DownLoadUtil;
import com.hihonor.smartiot.common.network.GrsManager;
import com.hihonor.smartiot.data.resource.database.po.ResourceListPo;
import com.hihonor.smartiot.data.resource.database.wrapper.ResourceListDaoWrapper;
import com.hihonor.smartiot.data.scenes.net.SceneJacksonUtil;
import com.hihonor.smartiot.data.scenes.net.dto.SceneDto;
import com.hihonor.smartiot.data.scenes.repo.SceneMapper;
import com.hihonor.smartiot.domain.config.entity.ConfigResourceBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.resource.ResourceRepository;
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 场景和联动及配置项 在雲端和本地获取资源的實現類.
 */
public class ResourceRepositoryImpl implements ResourceRepository {
    private static final String TAG = "ResourceRepositoryImpl";

    private static final String KEY_ENVIRONMENT_PRE = "pre";

    private static final String FILE_SCENES_LIST = "scene/scene_list.json";

    private static final String FILE_CONFIG_LIST = "config/config_list.json";

    private static final String FILE_DISPLAY_CONFIG = "display_config.json";

    /**
     * Both waits are in milliseconds. After 5000 ms the caller carries on with whatever the
     * callback has set so far, which for fetchResource is the empty default.
     */
    private static final int FETCH_URL_CONTENT_LATCH_COUNT_TIMEOUT = 5000;

    private static final int DOWNLOAD_FILE_LATCH_COUNT_TIMEOUT = 5000;

    /**
     * Shared table of processed index entries. syncResourceList reads the stored version for each
     * id and writes each entry it accepts. clear() empties it, so the next sync treats every entry
     * as unseen.
     */
    public final ResourceListDaoWrapper resourceListDao = ResourceListDaoWrapper.getInstance();

    @Override
    public String queryDisplayConfig(String configId) {
        // An unrecognised environment yields an empty URL, and fetchResource then returns an empty
        // string without making any request.
        String url = buildDisplayConfigUrl(configId);
        String jsonContent = fetchResource(url, "004002");
        return jsonContent;
    }

    // 从云端获取的方法(云端列表，云端场景文件)
    @Override
    public List<SceneBo> getCloudScenes() {
        BaseUtil.checkNotMainThread();
        // The index URL is content host + environment prefix + list path, e.g. in "pre" it becomes
        // {host}/SmartIoTPre/scene/scene_list.json.
        String resList = fetchResource(GrsManager.getInstance().getContentUrl() + getPathPrefix() + FILE_SCENES_LIST,
                "004001");
        // Only scenes with unseen ids or higher versions come back, so a repeat call against an
        // unchanged index returns an empty list.
        List<String> resJsonList = syncResourceList(resList, true);
        return mapScenes(resJsonList);
    }

    // 从本地获取场景
    @Override
    public List<SceneBo> getLocalScenes() {
        BaseUtil.checkNotMainThread();
        // Local mode reads the same list path through FileUtil.readAssetFile, and syncResourceList
        // then reads each entry's url the same way.
        String resList = readLocalFile(FILE_SCENES_LIST);
        List<String> resJsonList = syncResourceList(resList, false);
        LogUtil.info(TAG, "loadLocalScene  sceneJsonList.size=" + resJsonList.size());
        return mapScenes(resJsonList);
    }

    @Override
    public void clear() {
        // The result is the number of rows deleted.
        int result = resourceListDao.deleteAll();
        LogUtil.info(TAG, "clear, result=" + result);
    }

    // 从云端获取配置项
    @Override
    public List<ConfigResourceBo> getCloudConfigs() {
        BaseUtil.checkNotMainThread();
        String resList = fetchResource(GrsManager.getInstance().getContentUrl() + getPathPrefix() + FILE_CONFIG_LIST,
                "004001");
        List<String> resJsonList = syncResourceList(resList, true);
        LogUtil.info(TAG, "loadCloudConfig  configJsonList.size=" + resJsonList.size());
        return mapConfigs(resJsonList);
    }

    // 从本地获取配置项
    @Override
    public List<ConfigResourceBo> getLocalConfigs() {
        BaseUtil.checkNotMainThread();
        String resList = readLocalFile(FILE_CONFIG_LIST);
        List<String> resJsonList = syncResourceList(resList, false);
        LogUtil.info(TAG, "loadLocalConfig  configJsonList.size=" + resJsonList.size());
        return mapConfigs(resJsonList);
    }

    /**
     * Parses a JSON list of ResourceListPo and returns the content of each entry whose id is new
     * or whose version is higher than the stored one. The row is stored once its content is read
     * (or, for a saved entry, once its download has run), so an entry whose fetch yields nothing
     * is tried again on the next run.
     */
    public final List<String> syncResourceList(String resList, boolean isCloud) {
        Type type = new TypeToken<List<ResourceListPo>>() {
        }.getType();
        List<ResourceListPo> resListPos = GsonUtil.jsonToType(resList, type);
        // A null parse result or an empty list ends the sync with no rows written.
        if (Objects.isNull(resListPos) || resListPos.isEmpty()) {
            LogUtil.warn(TAG, "checkUpdateScenes, scenes list is null or empty");
            return Collections.emptyList();
        }
        List<String> resJsonList = new ArrayList<>();
        for (ResourceListPo po : resListPos) {
            if (Objects.isNull(po)) {
                continue;
            }
            // 查找本地是否存在此条数据
            ResourceListPo localPo = resourceListDao.query(po.getId());
            // For example, stored version 3 with incoming 3 skips the entry, while incoming 4
            // processes it again; an id with no stored row is always processed.
            if (localPo != null && localPo.getVersion() >= po.getVersion()) {
                continue;
            }
            // 本地没有此数据 || 云端版本大于本地
            String jsonContent;
            if (isCloud) {
                // Saved entries are downloaded into the app files directory instead of being
                // returned as content. Their row is written whether or not the download succeeded,
                // because downloadFile returns nothing, and the empty content then skips the
                // second insert below.
                if (po.isSave()) {
                    downloadFile(po.getUrl());
                    resourceListDao.insert(po);
                    jsonContent = "";
                } else {
                    jsonContent = fetchResource(po.getUrl(), "004001");
                }
            } else {
                // In local mode the entry's url is read as an asset file path.
                jsonContent = readLocalFile(po.getUrl());
            }
            // A timeout or failure in fetchResource leaves the content empty, so the entry lands
            // here.
            if (TextUtils.isEmpty(jsonContent)) {
                LogUtil.warn(TAG, "checkUpdateScenes, sceneJson is null or empty.");
                continue;
            }
            resourceListDao.insert(po);
            // Content is collected in index order, one string per accepted entry.
            resJsonList.add(jsonContent);
        }
        return resJsonList;
    }

    /**
     * Each content string is parsed as a JSON array of ConfigResourceBo, and the arrays are
     * concatenated in order. Strings that parse to null are skipped, so one bad file does not drop
     * the others.
     */
    public final List<ConfigResourceBo> mapConfigs(List<String> resJsonList) {
        List<ConfigResourceBo> configs = new ArrayList<>();
        for (String resJson : resJsonList) {
            Type typeToken = new TypeToken<List<ConfigResourceBo>>() {
            }.getType();
            List<ConfigResourceBo> config = GsonUtil.jsonToType(resJson, typeToken);
            if (Objects.isNull(config)) {
                continue;
            }
            configs.addAll(config);
        }
        LogUtil.info(TAG, "mapping, update config size = " + configs.size());
        return configs;
    }

    /**
     * Blocks until the download callback fires or five seconds pass. The outcome is only logged
     * and reported, never returned, so callers cannot tell success from failure.
     */
    public final void downloadFile(String remoteUrl) {
        if (TextUtils.isEmpty(remoteUrl)) {
            LogUtil.error(TAG, "downloadFile, url is Empty");
            return;
        }
        LogUtil.debug(TAG, "downloadFile, url=" + remoteUrl);
        CountDownLatch latch = new CountDownLatch(1);
        // The target is the app's internal files directory, and the callback receives an Optional
        // file that is empty on failure.
        DownLoadUtil.downloadFile(remoteUrl, BaseUtil.getContext().getFilesDir().getPath(),
                optionalFile -> onFileDownloaded(latch, (Optional<File>) optionalFile));
        try {
            boolean status = latch.await(DOWNLOAD_FILE_LATCH_COUNT_TIMEOUT, TimeUnit.MILLISECONDS);
            if (!status) {
                ErrorReporter.reportApiError(906013004, "10001", "004001",
                    "Timeout", "Timeout");
                LogUtil.error(TAG, "fetchResource, Timeout");
            }
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "fetchResource, e:" + e);
            ErrorReporter.reportApiError(906013004, "10005", "004001",
                "InterruptedException", e.getMessage());
            // Restores the interrupt flag that await cleared, so code further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Counts the latch down on both the success and failure paths; without this the waiter would
     * stay blocked until the timeout.
     */
    public static void onFileDownloaded(CountDownLatch latch, Optional<File> optionalFile) {
        if (optionalFile.isPresent()) {
            File file = optionalFile.get();
            LogUtil.info(TAG, "downloadFile, file=" + file);
        } else {
            ErrorReporter.reportApiError(906013004, "10003", "004001", "", "");
        }
        latch.countDown();
    }

    /**
     * Returns the response body, or an empty string when the URL is empty, the fetch fails, or the
     * wait times out or is interrupted. functionCode is passed unchanged to every error report.
     */
    public final String fetchResource(String remoteUrl, String functionCode) {
        if (TextUtils.isEmpty(remoteUrl)) {
            LogUtil.error(TAG, "fetchResource, url is Empty");
            return "";
        }
        LogUtil.debug(TAG, "fetchResource, url=" + remoteUrl);
        // Carries the body from the callback to this thread, and the empty default is what callers
        // see on any failure.
        final AtomicReference<String> sceneData = new AtomicReference<>("");
        CountDownLatch latch = new CountDownLatch(1);
        DownLoadUtil.fetchUrlContent(remoteUrl,
                (optionalData, integer) -> onResourceFetched(sceneData, functionCode, latch,
                        (Optional<String>) optionalData, (Integer) integer));
        try {
            boolean status = latch.await(FETCH_URL_CONTENT_LATCH_COUNT_TIMEOUT, TimeUnit.MILLISECONDS);
            if (!status) {
                ErrorReporter.reportApiError(906013004, "10001", functionCode,
                    "Timeout", "Timeout");
                LogUtil.error(TAG, "fetchResource, Timeout");
            }
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "fetchResource, e:" + e);
            ErrorReporter.reportApiError(906013004, "10005", functionCode,
                "InterruptedException", e.getMessage());
            Thread.currentThread().interrupt();
        }
        return sceneData.get();
    }

    /**
     * On failure the status is reported as text, and the shared reference keeps its empty default.
     */
    public static void onResourceFetched(AtomicReference<String> sceneData, String functionCode,
        CountDownLatch latch, Optional<String> optionalData, Integer status) {
        if (optionalData.isPresent()) {
            String data = optionalData.get();
            sceneData.set(data);
        } else {
            ErrorReporter.reportApiError(906013004, "10003",
                functionCode, String.valueOf(status), String.valueOf(status));
        }
        latch.countDown();
    }

    /**
     * Both the list files and the local entry urls are read through here.
     */
    public final String readLocalFile(String fileName) {
        return FileUtil.readAssetFile(fileName);
    }

    public final String getPathPrefix() {
        // Only "pre" gets "/SmartIoTPre/"; every other value, null included, gets "/SmartIoT/".
        return KEY_ENVIRONMENT_PRE.equals(GrsManager.getInstance().getEnvironment()) ? "/SmartIoTPre/" : "/SmartIoT/";
    }

    /**
     * For example, "test" with id "a1" gives host + "/HCEPTest/a1/display_config.json". "prd" uses
     * HCEPBusiness and "pre" uses HCEP, and any other environment returns an empty string.
     */
    public final String buildDisplayConfigUrl(String configId) {
        String env = GrsManager.getInstance().getEnvironment();
        String domainName = GrsManager.getInstance().getContentUrl();
        String url = "";
        if (TextUtils.equals("prd", env)) {
            url = domainName + "/HCEPBusiness/" + configId + "/" + FILE_DISPLAY_CONFIG;
        } else if (TextUtils.equals(KEY_ENVIRONMENT_PRE, env)) {
            url = domainName + "/HCEP/" + configId + "/" + FILE_DISPLAY_CONFIG;
        } else if (TextUtils.equals("test", env)) {
            url = domainName + "/HCEPTest/" + configId + "/" + FILE_DISPLAY_CONFIG;
        } else {
            LogUtil.error(TAG, "getUrlFromEnv error");
        }
        LogUtil.debug(TAG, "getUrlFromEnv is " + url);
        return url;
    }

    /**
     * Each string is parsed as one SceneDto, which SceneMapper may expand into several SceneBo;
     * strings that parse to null are skipped.
     */
    public final List<SceneBo> mapScenes(List<String> json) {
        List<SceneBo> scenes = new ArrayList<>();
        for (String resJson : json) {
            SceneDto sceneDto = SceneJacksonUtil.parseJson(resJson, SceneDto.class);
            if (Objects.isNull(sceneDto)) {
                continue;
            }
            scenes.addAll(SceneMapper.toSceneBoList(sceneDto));
        }
        LogUtil.info(TAG, "mapping, update scene size = " + scenes.size());
        return scenes;
    }
}
