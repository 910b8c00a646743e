/*
 * Gson data classes for a city lookup response. The @SerializedName annotations map lowercase JSON
 * keys such as "resultcode" and "citys" onto camel-case fields, and the nested CitysDto,
 * AdministrativeAreaDto and CountryDto classes mirror the JSON nesting. Gson fills the private
 * fields by reflection, so fields without getters, such as type or country, are still populated
 * but not exposed.
 */
package com.hihonor.smartiot.domain.weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityInfo {
    @SerializedName("resultcode")
    private String resultCode;

    @SerializedName("resultinfo")
    private String resultInfo;

    @SerializedName("citys")
    private List<CitysDto> citys;

    /**
     * The list is returned as a raw type, so callers treat elements as CitysDto themselves; a
     * response without "citys" leaves it null.
     */
    public List getCitys() {
        return citys;
    }

    public String getResultCode() {
        return resultCode;
    }

    public static class CitysDto {

        @SerializedName("administrativearea")
        private AdministrativeAreaDto AdministrativeArea;

        @SerializedName("citycode")
        private String cityCode;

        @SerializedName("sparelocalizedname")
        private String spareLocalizedName;

        @SerializedName("type")
        private String type;

        @SerializedName("country")
        private CountryDto country;

        @SerializedName("localizedname")
        private String localizedName;

        public AdministrativeAreaDto getAdministrativeArea() {
            return AdministrativeArea;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getSpareLocalizedName() {
            return spareLocalizedName;
        }

        public static class AdministrativeAreaDto {
            @SerializedName("id")
            private String id;

            @SerializedName("localizedname")
            private String localizedName;

            public String getLocalizedName() {
                return localizedName;
            }
        }

        public static class CountryDto {
            @SerializedName("id")
            private String id;

            @SerializedName("localizedname")
            private String localizedName;
        }
    }
}
