/*
 * Maps stored scene records to domain scenes and back, and keeps trigger subscriptions and change
 * listeners in step with the local scene store. Reads go through SceneLocalDataSource and
 * SceneMapper. Writes and deletes first update subscriptions (scribeSceneUpdate before saving,
 * SceneManager.unsubscribe before deleting), then change storage, and dispatch a "sceneChange"
 * trigger only when storage reports success. The JSON helpers parse a scene with SceneJacksonUtil,
 * let another class change the parsed object in place, and serialize it back with Gson. Boutique
 * values are read from a local dictionary table that is refilled from the cloud list.
 */
package com.hihonor.smartiot.data.scenes.repo;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.data.recommend.SceneOperateWithAction;
import com.hihonor.smartiot.data.recommend.SceneSmartRecommend;
import com.hihonor.smartiot.data.scenes.database.SceneLocalDataSource;
import com.hihonor.smartiot.data.scenes.database.po.BoutiqueDictionary;
import com.hihonor.smartiot.data.scenes.database.po.ScenePo;
import com.hihonor.smartiot.data.scenes.database.wrapper.BoutiqueDictionaryDaoWrapper;
import com.hihonor.smartiot.data.scenes.net.SceneJacksonUtil;
import com.hihonor.smartiot.data.scenes.net.dto.SceneDto;
import com.hihonor.smartiot.data.scenes.net.dto.SubSceneDto;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.AbstractTrigger;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.HandTriggerDto;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.SceneManager;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;
import com.hihonor.smartiot.domain.usecase.SceneUpdateScribeUseCase;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import com.hihonor.smartiot.domain.scenes.bean.BoutiqueMapResponse;
import java.util.stream.Collectors;

public class ScenesRepositoryImpl implements ScenesRepository {
    public final SceneLocalDataSource localDataSource;

    /**
     * Singleton wrapper shared by getBoutiqueValue and loadBoutiqueDictionaries: one reads cached
     * entries from it, the other writes fetched entries into it.
     */
    public final BoutiqueDictionaryDaoWrapper boutiqueDictionaryDao
            = BoutiqueDictionaryDaoWrapper.getInstance();

    /**
     * constructor
     *
     * @param localDataSource     dataSource
     */
    public ScenesRepositoryImpl(SceneLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }

    @Override
    public SceneBo getSceneBySubBusinessCode(String subBusinessCode) {
        // Returns null when no stored scene has this code, so callers must null-check the result.
        ScenePo po = localDataSource.getSceneBySubBusinessCode(subBusinessCode);
        if (po == null) {
            return null;
        }
        return SceneMapper.toSceneBoFromPo(po);
    }

    @Override
    public SceneBo getSceneById(String sceneId) {
        ScenePo po = localDataSource.getSceneById(sceneId);
        if (po == null) {
            return null;
        }
        return SceneMapper.toSceneBoFromPo(po);
    }

    @Override
    public List<SceneBo> getScenesByIds(List<String> ids) {
        // A null collection from the data source becomes an empty list, and null elements are
        // dropped, so the result can be shorter than ids.
        Collection<ScenePo> poList = localDataSource.getScenesByIds(ids);
        if (poList == null) {
            return Collections.emptyList();
        }
        return poList.stream().filter(Objects::nonNull)
                .map(SceneMapper::toSceneBoFromPo).collect(Collectors.toList());
    }

    @Override
    public void clear() {
        int deleteResult = localDataSource.clear();
        LogUtil.info("ScenesRepositoryImpl", "clear, result=" + deleteResult);
    }

    @Override
    public List<SceneBo> getScenesByGroupId(String type) {
        // Despite the parameter name, this is the group id; null handling matches getScenesByIds.
        Collection<ScenePo> poList = localDataSource.getScenesByGroup(type);
        if (poList == null) {
            return Collections.emptyList();
        }
        return poList.stream().filter(Objects::nonNull)
                .map(SceneMapper::toSceneBoFromPo).collect(Collectors.toList());
    }

    @Override
    public boolean removeScenesByGroupId(String sceneKey) {
        Collection<ScenePo> scenes = localDataSource.getScenesByGroup(sceneKey);
        // Only a null lookup result skips the delete; an empty group still goes on to
        // deleteScenesByGroupId.
        if (scenes == null) {
            return false;
        }
        // Each scene in the group is unsubscribed before the rows are deleted, and this happens
        // even if the delete later fails.
        scenes.stream().filter(Objects::nonNull).forEach(scene -> removeSceneFromManager(scene));
        boolean deleteResult = localDataSource.deleteScenesByGroupId(sceneKey);
        // The change notification fires only when a row was deleted, and that value is also what
        // the caller receives.
        if (deleteResult) {
            notifySceneChange();
        }
        return deleteResult;
    }

    @Override
    public String applySceneOperation(String operate, String sceneJson) {
        // applyOperation changes this same dto in place, so the JSON returned below carries its
        // changes.
        SceneDto dto = SceneJacksonUtil.parseJson(sceneJson, SceneDto.class);
        new SceneOperateWithAction().applyOperation(operate, dto);
        return GsonUtil.beanToJson(dto);
    }

    @Override
    public boolean saveScenes(List<SceneBo> scenes) {
        // Update subscriptions are refreshed for every non-null scene before the insert, while the
        // stored scene still holds the old triggers that SceneManager removes. Only the change
        // notification depends on the result.
        scenes.stream().filter(Objects::nonNull).forEach(scene -> scribeSceneUpdate(scene));
        // Null scenes are skipped here as in the subscription pass, so both passes cover the same
        // scenes.
        List<ScenePo> poList = scenes.stream().filter(Objects::nonNull)
                .map(SceneMapper::toScenePo).collect(Collectors.toList());
        boolean result = localDataSource.allInsertedSuccessfully(poList);
        if (result) {
            notifySceneChange();
        }
        return result;
    }

    @Override
    public boolean removeScene(String sceneKey) {
        // Unlike removeScenesByGroupId, this looks up a single scene by id and unsubscribes only
        // that one.
        ScenePo scene = localDataSource.getSceneById(sceneKey);
        if (scene == null) {
            return false;
        }
        // Unsubscribing happens whether or not the following delete succeeds.
        removeSceneFromManager(scene);
        boolean deleteResult = localDataSource.deleteSceneById(sceneKey);
        if (deleteResult) {
            notifySceneChange();
        }
        return deleteResult;
    }

    @Override
    public String recommendScene(String sceneJson) {
        SceneDto dto = SceneJacksonUtil.parseJson(sceneJson, SceneDto.class);
        new SceneSmartRecommend().recommend(dto);
        return GsonUtil.beanToJson(dto);
    }

    @Override
    public String getBoutiqueValue(String fileName) {
        BoutiqueDictionary boutique = boutiqueDictionaryDao.queryBoutiqueDictionary(fileName);
        // Cache miss: fetch the cloud list synchronously, store it, and search it for the key; ""
        // is returned when the cloud gives nothing or no entry matches.
        if (boutique == null) {
            return loadBoutiqueDictionaries().stream()
                    .filter(Objects::nonNull)
                    .filter(dictionary -> isBoutiqueKeyEqual(fileName, dictionary))
                    .findFirst()
                    .map(BoutiqueDictionary::getBoutiqueValue)
                    .orElse("");
        }
        // Cache hit: the stored value is returned at once and the table is refreshed in the
        // background, so a changed cloud value shows only on a later call.
        ThreadPoolHelper.getInstance().getExecutor()
                .execute(this::loadBoutiqueDictionaries);
        return boutique.getBoutiqueValue();
    }

    @Override
    public JsonObject addManualTrigger(JsonObject scene) {
        LogUtil.info("ScenesRepositoryImpl", "addManualTrigger");
        LogUtil.debug("ScenesRepositoryImpl", "addManualTrigger, autoScene=" + scene);
        // The Gson JsonObject is turned into a string and reparsed by Jackson into the DTO; a null
        // parse gives an empty JsonObject.
        SceneDto dto = SceneJacksonUtil.parseJson(GsonUtil.beanToJson(scene), SceneDto.class);
        if (dto == null) {
            return new JsonObject();
        }
        // Every returned scene is marked full mode, whether or not a trigger was added.
        dto.setIsFullMode(true);
        for (SubSceneDto subscene : dto.getSubSceneList()) {
            if (subscene == null) {
                continue;
            }
            // A subscene counts as manual if any non-null trigger has type "hand"; only then is
            // nothing added.
            boolean contains = false;
            for (AbstractTrigger trigger : subscene.getTriggerList()) {
                if (trigger != null && TextUtils.equals(trigger.getType(), "hand")) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                HandTriggerDto handTrigger = new HandTriggerDto();
                handTrigger.setVersion(1);
                handTrigger.setTriggerFormat("\u70b9\u51fb\u6b64\u573a\u666f\u5361\u7247");
                // The new trigger goes to index 0, so triggers [timer] become [hand, timer], while
                // [timer, hand] stay as they are; a second call adds nothing more.
                subscene.getTriggerList().add(0, handTrigger);
            }
        }
        JsonObject trigger = GsonUtil.toJsonObject(dto);
        LogUtil.debug("ScenesRepositoryImpl", "addManualTrigger, manualScene=" + trigger);
        return trigger;
    }

    public static void scribeSceneUpdate(SceneBo scene) {
        new SceneUpdateScribeUseCase().execute(scene);
    }

    public final void notifySceneChange() {
        // Every scene change is sent as a "sceneChange" trigger with an empty key and an empty
        // JSON payload.
        TriggerManager.getInstance().dispatchTrigger("sceneChange",
                "",
                new JsonObject());
    }

    public final List<BoutiqueDictionary> loadBoutiqueDictionaries() {
        // The boutique list comes from the cloud service reached through the Hilt application
        // entry point.
        Optional<List<BoutiqueMapResponse>> mapList = EntryPointAccessors
                .fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .sceneCloudService().getBoutiqueMapList();
        LogUtil.debug("ScenesRepositoryImpl", "boutiqueMapList="
                + mapList.orElse(new ArrayList<>()));
        // An empty Optional yields an empty list, and insertAll still runs with it.
        List<BoutiqueDictionary> boutiqueList = mapList
                .map(maps -> toBoutiqueDictionaries(maps))
                .orElse(Collections.emptyList());
        // Fetched entries are written to the dictionary table so later getBoutiqueValue calls can
        // find them locally.
        boutiqueDictionaryDao.insertAll(boutiqueList);
        return boutiqueList;
    }

    // Converts the cloud boutique entries into dictionary records, skipping null entries
    public static List<BoutiqueDictionary> toBoutiqueDictionaries(List<BoutiqueMapResponse> maps) {
        return maps.stream().filter(Objects::nonNull)
                .map(SceneMapper::toBoutiqueDictionary).collect(Collectors.toList());
    }

    public static boolean isBoutiqueKeyEqual(String fileName, BoutiqueDictionary dictionary) {
        // TextUtils.equals also treats two nulls as equal, so a null fileName matches an entry
        // with a null key.
        return TextUtils.equals(dictionary.getBoutiqueKey(), fileName);
    }

    public static void removeSceneFromManager(ScenePo scene) {
        // The stored record is mapped to a domain object because SceneManager.unsubscribe takes a
        // SceneBo.
        SceneManager.getInstance().unsubscribe(SceneMapper.toSceneBoFromPo(scene));
    }
}
