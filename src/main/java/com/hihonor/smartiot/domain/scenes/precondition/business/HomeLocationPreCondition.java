/*
 * Gates scenes on whether a home location is known, treating Double.MAX_VALUE in either latitude
 * or longitude as none. When the check fails, finishCheck registers the scene's parameter as a
 * trigger and stores it. On a trigger event, handleEvent enables every registered scene for that
 * type. It then removes each scene's trigger and stored parameter.
 */
package com.hihonor.smartiot.domain.scenes.precondition.business;

import android.content.Context;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.brain.Location;
import com.hihonor.smartiot.domain.brain.PortraitRepo;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class HomeLocationPreCondition extends AbstractPreCondition {
  // 家位置校验结果
  public boolean hasHomeLocation;

  @Override public void handleEvent(String registerClass,
      String type, JsonObject data) {
    List<PreConditionParam> trigList = getPreConditionParams(type);
    if (trigList.isEmpty()) {
      return;
    }

    // 更新触发强制开启场景ID列表
    List<String> needEnableSceneIds = trigList.stream().filter(Objects::nonNull)
        .map(PreConditionParam::getSceneId).collect(Collectors.toList());
    enableScenes(needEnableSceneIds);

    // 逐个移除场景触发器及前置条件参数
    for (PreConditionParam trig : trigList) {
      handleLocation(trig);
    }
  }

  @Override public boolean checkCondition(PreConditionParam param) {
    return checkHomeLocation();
  }

  @Override public void finishCheck(PreConditionParam param) {
    if (!hasHomeLocation) {
      addSceneTrigger(param);
      savePreConditionParam(param);
    }
  }

  public final boolean checkHomeLocation() {
    Context context = BaseUtil.getContext();
    AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(context, AppEntryPoint.class);
    PortraitRepo portraitRepo = appEntryPoint.portraitRepo();
    Location location = portraitRepo.getHomeLocation();
    // Either coordinate left at Double.MAX_VALUE marks the location as unset.
    hasHomeLocation = !(location.getLatitude() == Double.MAX_VALUE
        || location.getLongitude() == Double.MAX_VALUE);
    return hasHomeLocation;
  }

  public void handleLocation(PreConditionParam param) {
    removeSceneTrigger(param);
    removePreConditionParams(param.getSceneId());
  }
}
