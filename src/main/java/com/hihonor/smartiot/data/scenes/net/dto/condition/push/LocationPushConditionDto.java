/*
 * Maps a push location condition, given in meta as an action and a place, to a
 * CommonLocationConditionDto built from one of four fixed type strings. convertToAbstractCondition
 * asks getRealConditionType for that string and treats an empty result as no condition.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition.push;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.net.dto.condition.AbstractCondition;
import com.hihonor.smartiot.data.scenes.net.dto.condition.CommonLocationConditionDto;

/**
 * 位置类型push端条件对象
 */
public class LocationPushConditionDto extends AbstractPushConditionDto {
    private static final String TAG = "LocationPushConditionDto";
    /**
     * Meta must carry "loc" as HOME or COMPANY and "act" as ENTER or LEAVE, and equals makes the
     * match case-sensitive.
     */
    private static final String HOME_LOCATION = "HOME";
    private static final String COMPANY_LOCATION = "COMPANY";
    private static final String ENTER_ACTION = "ENTER";
    private static final String LEAVE_ACTION = "LEAVE";

    @Nullable
    @Override
    public AbstractCondition convertToAbstractCondition() {
        String realType = getRealConditionType();
        if (TextUtils.isEmpty(realType)) {
            return null;
        }
        return new CommonLocationConditionDto(realType);
    }

    /**
     * Returns "" when meta cannot be parsed or the pair is not one of the four known ones. For
     * example, act ENTER with loc COMPANY gives "atCompany", while act ENTER with a null loc is
     * logged and gives "".
     */
    private String getRealConditionType() {
        Meta meta = GsonUtil.gsonToBean(getMeta(), Meta.class);
        if (meta == null) {
            return "";
        }
        String action = meta.getAction();
        String location = meta.getLocation();
        if (ENTER_ACTION.equals(action) && HOME_LOCATION.equals(location)) {
            // 到达家
            return "atHome";
        } else if (LEAVE_ACTION.equals(action) && HOME_LOCATION.equals(location)) {
            // 离开家
            return "notAtHome";
        } else if (ENTER_ACTION.equals(action) && COMPANY_LOCATION.equals(location)) {
            // 到达公司
            return "atCompany";
        } else if (LEAVE_ACTION.equals(action) && COMPANY_LOCATION.equals(location)) {
            // 离开公司
            return "notAtCompany";
        } else {
            LogUtil.warn(TAG, "unkonwn config act:" + action + ";loc:" + location);
            return "";
        }
    }

    @Keep
    public static class Meta {
        /**
         * Gson leaves these null when a key is absent, which falls through to the unknown branch
         * in getRealConditionType.
         */
        @SerializedName("act")
        private String mAction;
        @SerializedName("loc")
        private String mLocation;

        public String getAction() {
            return mAction;
        }

        public String getLocation() {
            return mLocation;
        }

        public void setAction(String action) {
            mAction = action;
        }

        public void setLocation(String location) {
            mLocation = location;
        }
    }
}
