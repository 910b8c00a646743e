package com.hihonor.smartiot.data.weather;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * WeatherRepoImpl always gunzips the bodies of both endpoints before parsing. The repository adds
 * the required apikey to each query map.
 */
public interface WeatherService {
    /**
     * Get weather information with Retrofit by area codes.
     * @param requestParam parameters , includes apikey by request.
     * @return Call , weather
     */
    @GET("honorDataServer/getweather")
    Call<ResponseBody> getCurrentWeather(@QueryMap Map<String, Object> requestParam);

    /**
     * Search cities with Retrofit by key.
     * @param requestParam parameters , includes apikey by request.
     * @return Call , city details
     */
    @GET("honorDbServer/searchcity")
    Call<ResponseBody> searchCity(@QueryMap Map<String, Object> requestParam);
}
