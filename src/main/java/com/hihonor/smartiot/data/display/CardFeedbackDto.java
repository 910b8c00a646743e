/*
 * Gson-mapped feedback event for a card, carrying the event name, client id, exposure times,
 * removal reason, scene number, touch data and a fence payload that arrives as a JSON string.
 * getFenceData returns parsedFenceData when a caller has set that public field, and otherwise
 * parses the fenceData string into the nested FenceData tree. The parsed result is not stored, so
 * the string is parsed again on each call. The nested DTOs bind m-prefixed JSON names such as
 * mMap, mFlags and mNativePtr to plain field names through @SerializedName. Outside the class,
 * only the extra map's itemTypeId and subBusinessWidgetId can be read.
 */
package com.hihonor.smartiot.data.display;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.json.GsonUtil;

import java.util.List;

public class CardFeedbackDto {

    @SerializedName("eventName")
    private String eventName;

    @SerializedName("clientId")
    private String clientId;


    @SerializedName("perExposureTime")
    private int perExposureTime;

    // 已解析的围栏数据，为空时从fenceData字符串解析
    public FenceData parsedFenceData;

    @SerializedName("removeReason")
    private String removeReason;

    @SerializedName("totalExposureTime")
    private int totalExposureTime;

    /**
     * Raw JSON text of the fence object; it is read only by getFenceData, and only while
     * parsedFenceData is null.
     */
    @SerializedName("fenceData")
    private String fenceData;

    @SerializedName("sceneNo")
    private String sceneNo;

    @SerializedName("touch")
    private String touch;

    public String getClientId() {
        return clientId;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * A caller that reads the fence repeatedly should keep the returned object or set
     * parsedFenceData, since each call with parsedFenceData null deserializes fenceData again.
     */
    public FenceData getFenceData() {
        return parsedFenceData != null ? parsedFenceData :
                (FenceData) GsonUtil.jsonToBean(fenceData, FenceData.class);
    }

    public int getPerExposureTime() {
        return perExposureTime;
    }

    public String getRemoveReason() {
        return removeReason;
    }

    public int getTotalExposureTime() {
        return totalExposureTime;
    }

    public String getTouch() {
        return touch;
    }

    /**
     * Target type for the fenceData JSON. Gson fills key, content, id and describeContents, but
     * only extra is exposed through a getter.
     */
    public static class FenceData {

        @SerializedName("key")
        private String key;

        @SerializedName("content")
        private String content;

        @SerializedName("id")
        private String id;

        @SerializedName("describeContents")
        private int describeContents;

        @SerializedName("extra")
        private ExtraDto extra;

        @SerializedName("para")
        private ParaDto para;

        public ExtraDto getExtra() {
            return extra;
        }

        /**
         * Has no fields, so Gson skips every property inside the mReadWriteHelper object and
         * produces an empty instance.
         */
        public static class ReadWriteHelperDto {}

        /**
         * Only map is read back, through getMap; the parcel flags and lazy-value counters are
         * parsed but stay private.
         */
        public static class ExtraDto {

            @SerializedName("mMap")
            private MapDto map;
            @SerializedName("mParcelledByNative")
            private boolean parcelledByNative;
            @SerializedName("mLazyValues")
            private int lazyValues;
            @SerializedName("mFlags")
            private int flags;
            @SerializedName("mOwnsLazyValues")
            private boolean ownsLazyValues;

            public MapDto getMap() {
                return map;
            }

            /**
             * business binds a JSON array of strings to List<String>. itemTypeId and
             * subBusinessWidgetId are the only values with getters, giving the path
             * getFenceData().getExtra().getMap().
             */
            public static class MapDto {
                @SerializedName("itemTypeId")
                private String itemTypeId;
                @SerializedName("dataType")
                private String dataType;
                @SerializedName("cpCode")
                private String cpCode;
                @SerializedName("packageName")
                private String packageName;
                @SerializedName("business")
                private List<String> business;
                @SerializedName("subBusinessWidgetId")
                private String subBusinessWidgetId;

                public String getItemTypeId() {
                    return itemTypeId;
                }

                public String getSubBusinessWidgetId() {
                    return subBusinessWidgetId;
                }

            }
        }

        /**
         * Has no getters, so its values are deserialized along with the rest of the fence but
         * cannot be read outside this class.
         */
        public static class ParaDto {
            @SerializedName("mParcelledData")
            private ParcelledDataDto parcelledData;
            @SerializedName("mParcelledByNative")
            private boolean parcelledByNative;
            @SerializedName("mLazyValues")
            private int lazyValues;
            @SerializedName("mFlags")
            private int flags;
            @SerializedName("mOwnsLazyValues")
            private boolean ownsLazyValues;

            public static class ParcelledDataDto {
                @SerializedName("mReadWriteHelper")
                private ReadWriteHelperDto readWriteHelper;
                @SerializedName("mFlags")
                private int flags;
                @SerializedName("mNativePtr")
                private long nativePtr;
                @SerializedName("mOwnsNativeParcelObject")
                private boolean ownsNativeParcelObject;
                @SerializedName("mNativeSize")
                private int nativeSize;
                @SerializedName("mAllowSquashing")
                private boolean allowSquashing;
                @SerializedName("mRecycled")
                private boolean recycled;
            }
        }
    }
}
