package com.hihonor.smartiot.domain.usecase;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Arrays;
import java.util.List;

/**
 * Description: 删除空调季节联动场景
 */
public class AcSmartUseCase implements UseCase<Boolean, Boolean> {
    /**
     * isOTA is not read, and the result is always true.
     */
    @Override
    public Boolean execute(Boolean isOTA) {
        List<String> subSceneIdList = Arrays.asList("warmAtHomeAcSmart_subSceneId", "coolAtHomeAcSmart_subSceneId");

        removeScenesBySubSceneIds(subSceneIdList);

        return true;
    }

    /**
     * Looks up scenes by sub-scene id and removes each one, which also unsubscribes it. If the
     * lookup returns an empty list, nothing happens.
     */
    public final void removeScenesBySubSceneIds(List<String> subSceneIdList) {
        ScenesRepository scenesRepository = EntryPointAccessors.fromApplication(BaseUtil.getContext(),
            AppEntryPoint.class).scenesRepository();
        List<SceneBo> sceneBos = scenesRepository.getScenesByIds(subSceneIdList);
        for (SceneBo sceneBo : sceneBos) {
            scenesRepository.removeScene(sceneBo.getSceneId());
        }
    }
}
