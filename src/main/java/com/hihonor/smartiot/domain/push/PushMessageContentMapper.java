/*
 * Contract that derives scene and condition lists from one push content. Both results are
 * non-null, and @CheckResult flags calls that drop the result.
 */
package com.hihonor.smartiot.domain.push;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.hihonor.smartiot.domain.scenes.entity.ConditionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;

import java.util.List;

public interface PushMessageContentMapper {
    @NonNull
    @CheckResult
    List<SceneBo> toScenes(boolean isHonor, @NonNull PushContentDeviceCloud pushContent);

    @NonNull
    @CheckResult
    List<ConditionBo> toConditions(@NonNull PushContentDeviceCloud pushContent);
}
