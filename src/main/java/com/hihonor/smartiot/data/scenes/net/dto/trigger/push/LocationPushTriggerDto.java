/*
 * Turns a location push trigger into a PushMessageLocationTriggerDto: convertToAbstractTrigger
 * binds the inherited meta JsonObject to the nested Meta class and rejects it unless location and
 * action are among the supported values. It then copies the cell, gps and wifi flags and
 * lowercases the location and action. An invalid config is logged and yields null, which
 * SceneMapper.toTriggerBoFromPush passes on as null.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger.push;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.AbstractTrigger;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.PushMessageLocationTriggerDto;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 位置触发器dto
 *
 */
public class LocationPushTriggerDto extends AbstractPushTriggerDto {
    private static final String TAG = "LocationPushTriggerDto";

    /**
     * Matching uses String equality, so values are case sensitive: "HOME" passes, while "home" or
     * "Home" is rejected.
     */
    private static final List<String> SUPPORT_LOCATION = Arrays.asList("HOME", "COMPANY");
    private static final List<String> SUPPORT_ACTION = Arrays.asList("ENTER", "LEAVE");

    /**
     * True only when meta exists and both fields are non-null members of the lists above, for
     * example act "ENTER" with loc "COMPANY".
     */
    private boolean isValidConfig(Meta meta) {
        return meta != null
                && meta.getAction() != null
                && meta.getLocation() != null
                && SUPPORT_LOCATION.contains(meta.getLocation())
                && SUPPORT_ACTION.contains(meta.getAction());
    }

    @NonNull
    private String toLowerString(@Nullable String str) {
        final String emptyString = "";
        // Covers both null and "", so the result is never null.
        if (TextUtils.isEmpty(str)) {
            return emptyString;
        }
        // Locale.ROOT keeps the result independent of the device locale, where default-locale
        // lowercasing can change letters such as I.
        return str.toLowerCase(Locale.ROOT);
    }

    @Nullable
    @Override
    public AbstractTrigger convertToAbstractTrigger() {
        // A null result from this binding is rejected by isValidConfig below.
        Meta meta = GsonUtil.gsonToBean(mMeta, Meta.class);
        if (!isValidConfig(meta)) {
            LogUtil.error(TAG, "invalid config:" + mMeta);
            return null;
        }
        PushMessageLocationTriggerDto stubDto = new PushMessageLocationTriggerDto();
        stubDto.setTriggerFormat("");
        stubDto.setIsCell(meta.isCell());
        // The action, not the location, goes into actionLocation, lowercased: "LEAVE" becomes
        // "leave".
        stubDto.setActionLocation(toLowerString(meta.getAction()));
        stubDto.setIsGps(meta.isGps());
        stubDto.setIsWifi(meta.isWifi());
        // For example, "HOME" becomes "home".
        stubDto.setLocation(toLowerString(meta.getLocation()));
        return stubDto;
    }

    /**
     * push 消息中的位置配置信息
     */
    @Keep
    public static class Meta {
        /**
         * Meta reads the short JSON keys act, cell, gps, wifi and loc; a flag absent from the JSON
         * keeps its default false.
         */
        @SerializedName("act")
        private String mAction;

        @SerializedName("cell")
        private boolean mIsCell;

        @SerializedName("gps")
        private boolean mIsGps;

        @SerializedName("wifi")
        private boolean mIsWifi;

        @SerializedName("loc")
        private String mLocation;

        public String getAction() {
            return mAction;
        }

        public String getLocation() {
            return mLocation;
        }

        public boolean isCell() {
            return mIsCell;
        }

        public boolean isGps() {
            return mIsGps;
        }

        public boolean isWifi() {
            return mIsWifi;
        }

        public void setAction(String action) {
            mAction = action;
        }

        public void setIsCell(boolean isCell) {
            mIsCell = isCell;
        }

        public void setIsGps(boolean isGps) {
            mIsGps = isGps;
        }

        public void setIsWifi(boolean isWifi) {
            mIsWifi = isWifi;
        }

        public void setLocation(String location) {
            mLocation = location;
        }
    }
}
