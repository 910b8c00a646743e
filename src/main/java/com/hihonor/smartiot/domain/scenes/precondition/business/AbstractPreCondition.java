/*
 * Gives scene preconditions their shared plumbing: storing precondition records in the
 * precondition event cache, switching scenes on or off, and registering trigger subscriptions for
 * a scene. Every method resolves the Hilt AppEntryPoint from the application context on each call,
 * so the class keeps no fields and subclasses add only their own condition logic. Scenes are
 * switched by loading SceneBo objects from the scenes repository and subscribing or unsubscribing
 * them with the SceneManager singleton.
 */
package com.hihonor.smartiot.domain.scenes.precondition.business;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.SceneManager;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.precondition.IPreCondition;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;

public abstract class AbstractPreCondition implements IPreCondition {
    /**
     * Returns the records cached under the given code; subclasses pass the trigger code and only
     * check the result for emptiness before looping over it.
     */
    public List<PreConditionParam> getPreConditionParams(String caseCode) {
        AppEntryPoint appEntryPoint =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return appEntryPoint.preConditionEventCache().getEvents(caseCode);
    }

    public void removePreConditionParams(String caseCode) {
        AppEntryPoint appEntryPoint =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        appEntryPoint.preConditionEventCache().removeEvents(caseCode);
    }

    public void savePreConditionParam(PreConditionParam preConditionParam) {
        AppEntryPoint appEntryPoint =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        appEntryPoint.preConditionEventCache().addEvent(preConditionParam);
    }

    /**
     * Only the scenes that getScenesByIds returns are subscribed, so ids with no stored scene are
     * passed over; disableScenes mirrors this with unsubscribe.
     */
    public void enableScenes(List<String> sceneIds) {
        AppEntryPoint appEntryPoint =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        ScenesRepository scenesRepository = appEntryPoint.scenesRepository();
        List<SceneBo> sceneBos = scenesRepository.getScenesByIds(sceneIds);
        for (SceneBo sceneBo : sceneBos) {
            SceneManager.getInstance().subscribe(sceneBo);
        }
    }

    /**
     * The case code is the fixed prefix plus the scene id, e.g. scene id 42 gives
     * sceneIdPreCondition42; removeSceneTrigger rebuilds it the same way, so both calls need the
     * same scene id, type and param to address one subscription.
     */
    public void addSceneTrigger(PreConditionParam preConditionParam) {
        String caseCode = "sceneIdPreCondition" + preConditionParam.getSceneId();
        TriggerManager.getInstance()
            .subscribeTrigger(caseCode, preConditionParam.getType(),
                preConditionParam.getParam());
    }

    public void disableScenes(List<String> sceneIds) {
        AppEntryPoint appEntryPoint =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        ScenesRepository scenesRepository = appEntryPoint.scenesRepository();
        List<SceneBo> sceneBos = scenesRepository.getScenesByIds(sceneIds);
        for (SceneBo sceneBo : sceneBos) {
            SceneManager.getInstance().unsubscribe(sceneBo);
        }
    }

    public void removeSceneTrigger(PreConditionParam preConditionParam) {
        String caseCode = "sceneIdPreCondition" + preConditionParam.getSceneId();
        TriggerManager.getInstance()
            .unsubscribeTrigger(caseCode, preConditionParam.getType(),
                preConditionParam.getParam());
    }
}
