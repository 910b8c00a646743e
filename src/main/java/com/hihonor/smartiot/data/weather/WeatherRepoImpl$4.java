/*
 * Handles a city-search reply asynchronously and reduces it to one city code. The body is read and
 * unzipped through repo, parsed into CityInfo, and narrowed by province, city and district. Each
 * gap on the way ends in onFailure with 100003, and a transport failure gives 100004.
 */
package com.hihonor.smartiot.data.weather;

import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.domain.CallBack;
import com.hihonor.smartiot.domain.weather.CityInfo;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WeatherRepoImpl$4 implements Callback<ResponseBody> {
    public String city;

    public String district;

    public String province;

    public WeatherRepoImpl repo;

    public CallBack callBack;

    @Override
    // retrofit2.Callback
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Try-with-resources closes the body on every return path; an IllegalStateException raised
        // inside is reported as 100002.
        try (ResponseBody responseBody = response.body()) {
            if (responseBody == null) {
                this.callBack.onFailure("100003", "responseBody is null");
                return;
            }
            String readBodyOf = WeatherRepoImpl.readBodyOf(this.repo, responseBody);
            if (readBodyOf == null) {
                this.callBack.onFailure("100003", "result is null");
                return;
            }
            CityInfo cityInfo = GsonUtil.jsonToBean(readBodyOf, CityInfo.class);
            if (cityInfo == null || cityInfo.getCitys() == null || cityInfo.getCitys().isEmpty()) {
                this.callBack.onFailure("100003", "cityList is null");
                return;
            }
            // When the filters leave nothing, filterCityListOf falls back to the non-null entries
            // of the full list, so the check below fails only when every entry is null.
            List<CityInfo.CitysDto> filterCityListOf = WeatherRepoImpl.filterCityListOf(this.repo,
                    cityInfo.getCitys(), this.province, this.city, this.district);
            if (filterCityListOf == null || filterCityListOf.isEmpty()) {
                this.callBack.onFailure("100003", "not found by province or city");
                return;
            }
            // The first remaining entry wins, in server order.
            this.callBack.onSuccess(filterCityListOf.get(0).getCityCode());
        } catch (IllegalStateException unused) {
            this.callBack.onFailure("100002", "IllegalStateException");
        }
    }

    @Override
    // retrofit2.Callback
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        this.callBack.onFailure("100004", "onFailure, " + th.getMessage());
    }
}
