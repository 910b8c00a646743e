/*
 * Gson model of one learned place: a confidence score and a list of location entries. Each entry
 * bundles GPS, address, region, cell and Wi-Fi evidence, mostly as lists of weighted values. Only
 * the GPS path has getters, and PortraitRepoImpl reads just the first entry's GPS pair, as
 * longitude then latitude, before reverse-geocoding it. The other nested classes have no
 * accessors, so their fields hold only what Gson binds from JSON.
 */
package com.hihonor.smartiot.platform.brain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 动态位置类
 *
 */
public class DynamicLocationDto {
    /**
     * confidence
     */
    @SerializedName("confidence")
    private double confidence;

    /**
     * 动态位置信息列表
     */
    @SerializedName("value")
    private List<LocationInfo> locationInfoList;

    /**
     * getLocationInfoList
     *
     * @return List
     */
    public List getLocationInfoList() {
        // May be null when the "value" key is absent, so callers check for null and emptiness
        // before taking element 0.
        return locationInfoList;
    }
    /**
     * Several field names differ from their JSON keys (bssId, cellId, ssId, gps), so renaming a
     * field keeps the mapping, but changing a key string breaks it.
     */
    public static class LocationInfo {
        @SerializedName("address")
        private List<Address> address;

        @SerializedName("bssIdFingerprints")
        private List<BssIdFingerprints> bssIdFingerprints;

        @SerializedName("bssId")
        private List<BssIdInfo> bssIdInfoList;

        @SerializedName("cellId")
        private List<CellIdInfo> cellIdInfoList;

        @SerializedName("city")
        private List<City> city;

        @SerializedName("gps")
        private GpsInfo gpsInfo;

        @SerializedName("province")
        private List<Province> province;

        @SerializedName("scanWifi")
        private List<ScanWifi> scanWifi;

        @SerializedName("ssIdFingerprints")
        private List<SsIdFingerprints> ssIdFingerprints;

        @SerializedName("ssId")
        private List<SsIdInfo> ssIdInfoList;

        /**
         * getGpsInfo
         *
         * @return GpsInfo
         */
        public GpsInfo getGpsInfo() {
            return gpsInfo;
        }
        /**
         * Holds the coordinate pair, and the value list needs at least two numbers before
         * PortraitRepoImpl will use it.
         */
        public static class GpsInfo {
            @SerializedName("value")
            private List<Double> valueList;

            /**
             * getValueList
             *
             * @return List
             */
            public List getValueList() {
                // Element 0 is read as longitude and element 1 as latitude, and any further
                // elements are ignored.
                return valueList;
            }
        }
        public static class Address {
            @SerializedName("count")
            private int count;

            @SerializedName("ratio")
            private double ratio;

            @SerializedName("value")
            private String value;
        }

        public static class City {
            @SerializedName("ratio")
            private double ratio;

            @SerializedName("value")
            private String value;
        }

        public static class Province {
            @SerializedName("ratio")
            private double ratio;

            @SerializedName("value")
            private String value;
        }

        public static class ScanWifi {
            @SerializedName("bi")
            private String bi;

            @SerializedName("maxwr")
            private int maxwr;

            @SerializedName("minwr")
            private int minwr;

            @SerializedName("ratio")
            private double ratio;

            @SerializedName("si")
            private String si;
        }

        public static class BssIdFingerprints {
            @SerializedName("mobility")
            private int mobility;

            @SerializedName("ratio")
            private double ratio;

            @SerializedName("value")
            private String value;
        }

        public static class SsIdFingerprints {
            @SerializedName("ratio")
            private double ratio;

            @SerializedName("value")
            private String value;
        }

        public static class SsIdInfo {
            @SerializedName("ratio")
            private double ratio;

            @SerializedName("value")
            private String value;
        }

        public static class BssIdInfo {
            @SerializedName("mobility")
            private int mobility;

            @SerializedName("ratio")
            private double ratio;

            @SerializedName("value")
            private String value;
        }

        /**
         * Unlike the other evidence classes, its value is a list of strings rather than a single
         * string.
         */
        public static class CellIdInfo {
            @SerializedName("ratio")
            private double ratio;

            @SerializedName("value")
            private List<String> value;
        }
    }
}
