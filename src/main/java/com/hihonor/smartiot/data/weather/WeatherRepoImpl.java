/*
 * Talks to a weather server through Retrofit to resolve a place to a city code and to read the
 * current real-feel temperature and today's high and low. Replies are gzip bodies: readBody drains
 * the stream and gunzip decodes it as UTF-8, then JSON parsing picks out the wanted fields. The
 * blocking path, queryWeatherCode, calls resolveCityCode and then the weather endpoint, throwing
 * and reporting errors. The asynchronous paths go through enqueueRequest, which first passes each
 * reply through checkLocationInChina, and report to a CallBack as success or a string error code.
 */
package com.hihonor.smartiot.data.weather;

import android.text.TextUtils;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.domain.CallBack;
import com.hihonor.smartiot.domain.device.RetrofitRepo;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.exception.ServerInternalErrorException;
import com.hihonor.smartiot.domain.weather.CityInfo;
import com.hihonor.smartiot.domain.weather.MaxMinTem;
import com.hihonor.smartiot.domain.weather.WeatherRepo;
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request map built here gets apikey added before sending; citycode picks the place, and the
 * same getCurrentWeather endpoint serves both current and daily data, with codeType 2 added only
 * for the daily query.
 */
public class WeatherRepoImpl implements WeatherRepo {

    /**
     * Log tag shared with the callback classes in this package, which read it directly.
     */
    static final String TAG = WeatherRepoImpl.class.getSimpleName();

    /**
     * Sent as apikey with every request built in this class.
     */
    private static final String API_KEY = "YOUR_WEATHER_API_KEY";

    /**
     * Retrofit proxy created once in the constructor from retrofitRepo; every request here goes
     * through it.
     */
    public final WeatherService weatherService;

    public final ExecutorService executor;

    public WeatherRepoImpl(RetrofitRepo retrofitRepo) {
        this.weatherService = retrofitRepo.create(WeatherService.class);
        this.executor = ThreadPoolHelper.getInstance().getExecutor();
    }

    /**
     * These static forwarders call the matching instance method on repo; WeatherRepoImpl$4 uses
     * readBodyOf and filterCityListOf.
     */
    public static String readBodyOf(WeatherRepoImpl repo, ResponseBody responseBody) {
        return repo.readBody(responseBody);
    }

    public static List<CityInfo.CitysDto> filterCityListOf(WeatherRepoImpl repo, List<CityInfo.CitysDto> cityList,
        String province, String city, String district) {
        return repo.filterCityList(cityList, province, city, district);
    }

    public static void parseDailyTemOf(WeatherRepoImpl repo, String weather, CallBack<MaxMinTem> callBack) {
        repo.parseDailyTem(weather, callBack);
    }

    public static void checkLocationInChinaOf(WeatherRepoImpl repo, String weather, CallBack<String> callBack) {
        repo.checkLocationInChina(weather, callBack);
    }

    /**
     * Inflates a gzip byte array and decodes it as UTF-8. Any IOException, including input that is
     * not gzip or is empty, is logged and null is returned, so callers must treat null as failure.
     */
    public final String gunzip(byte[] bytes) {
        String result = null;
        try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPInputStream ungzip = new GZIPInputStream(byteArrayInputStream)) {
            int BUFFER_SIZE = 2048;
            byte[] buffer = new byte[BUFFER_SIZE];
            int offset;
            // Copies up to 2048 bytes per read; read returns -1 only at the end of the stream, so
            // partial reads keep being appended until then.
            while ((offset = ungzip.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, offset);
            }
            byte[] byteOut = out.toByteArray();
            result = new String(byteOut, StandardCharsets.UTF_8);
            out.flush();
        } catch (IOException ex) {
            LogUtil.error(TAG, ex.getMessage());
        }
        return result;
    }

    /**
     * Asynchronous current real-feel lookup for a known city code; fetchCurrentTem adds the key
     * and does the parsing.
     */
    public void getCurrentBodyTem(String cityCode, CallBack<Integer> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("citycode", cityCode);
        fetchCurrentTem(params, callBack);
    }

    /**
     * Blocking path: resolves the place to a city code with a searchCity call, then fetches
     * current weather and returns data.condition.realfeel. Every failure is logged, reported and
     * thrown as ServerInternalErrorException, except an empty city and district, which yields
     * IllegalParamException from resolveCityCode. Unlike the asynchronous path, this one does not
     * check resultcode or the country code.
     */
    @Override
    public int queryWeatherCode(String province, String city, String district)
        throws IllegalParamException, ServerInternalErrorException {
        // Both network calls below use execute(), which blocks, so callers must be off the main
        // thread.
        BaseUtil.checkNotMainThread();
        String cityCode = resolveCityCode(province, city, district);
        Map<String, Object> params = new HashMap<>();
        params.put("citycode", cityCode);
        params.put("apikey", API_KEY);
        try {
            ResponseBody responseBody = weatherService.getCurrentWeather(params)
                .execute()
                .body();
            if (null == responseBody) {
                LogUtil.error(TAG, "syncGetCurrentBodyTem, responseBody is null");
                ErrorReporter.reportApiError(906013001, "10003", "001001", "responseBody is null", "");
                throw new ServerInternalErrorException();
            }
            String weather = readBody(responseBody);
            if (TextUtils.isEmpty(weather)) {
                LogUtil.error(TAG, "syncGetCurrentBodyTem, weather is null");
                ErrorReporter.reportApiError(906013001, "10003", "001001", "weather is null", "");
                throw new ServerInternalErrorException();
            }
            // getJSONObject and getInt throw JSONException when a key is missing, which lands in
            // the catch below.
            JSONObject realTem = new JSONObject(weather).getJSONObject("data").getJSONObject("condition");
            return realTem.getInt("realfeel");
        } catch (IOException | JSONException e) {
            LogUtil.error(TAG, "syncGetCurrentBodyTem, IOException or JSONException");
            ErrorReporter.reportApiError(906013001, "10003", "001001", "IOException or JSONException", "");
            throw new ServerInternalErrorException();
        }
    }

    /**
     * Adds the key to params in place, sends through enqueueRequest, and on success reads
     * data.condition.realfeel as an int. A missing data or condition object gives 100003; a
     * missing or non-numeric realfeel gives 100002.
     */
    public final void fetchCurrentTem(Map<String, Object> params, CallBack<Integer> callBack) {
        params.put("apikey", API_KEY);
        enqueueRequest(params, new CallBack<String>() {
            @Override
            public void onFailure(String errorCode, String message) {
                callBack.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(String json) {
                JSONObject realTem;
                try {
                    JSONObject dataObj = new JSONObject(json).optJSONObject("data");
                    if (dataObj == null) {
                        callBack.onFailure("100003", "data is null");
                        return;
                    }
                    JSONObject conditionObj = dataObj.optJSONObject("condition");
                    if (conditionObj == null) {
                        callBack.onFailure("100003", "condition is null");
                        return;
                    }
                    realTem = conditionObj;
                    callBack.onSuccess(realTem.getInt("realfeel"));
                } catch (JSONException ex) {
                    callBack.onFailure("100002", "JSONException");
                }
            }
        });
    }

    /**
     * Reads the whole body into memory and hands the bytes to gunzip, so a body that is not gzip
     * also comes back null. A read failure is logged and returns null.
     */
    public final String readBody(ResponseBody responseBody) {
        int BUFFER_SIZE = 2048;
        try (InputStream inputStream = responseBody.byteStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return gunzip(out.toByteArray());
        } catch (IOException ex) {
            LogUtil.error(TAG, ex.getMessage());
            return null;
        }
    }

    /**
     * Asynchronous lookup of today's high and low for a known city code.
     */
    public void getTheDayMaxMinTem(String cityCode, CallBack<MaxMinTem> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("citycode", cityCode);
        fetchDailyMaxMin(params, callBack);
    }

    /**
     * Adds the key and codeType 2, then parses a successful reply with parseDailyTem; failures
     * from the request or the location check pass straight through.
     */
    public final void fetchDailyMaxMin(Map<String, Object> params, CallBack<MaxMinTem> callBack) {
        params.put("apikey", API_KEY);
        params.put("codeType", 2);
        enqueueRequest(params, new CallBack<String>() {
            @Override
            public void onFailure(String errorCode, String message) {
                callBack.onFailure(errorCode, message);
            }

            @Override
            public void onSuccess(String weather) {
                parseDailyTem(weather, callBack);
            }
        });
    }

    /**
     * Walks data.dailys.dailyweathers and reports the first entry whose publictime equals the
     * start of today at UTC+8; no match gives 100003. A missing container gives 100003, while a
     * missing publictime, maxtemp or mintemp on any entry reached raises JSONException and ends
     * the whole search with 100002.
     */
    public final void parseDailyTem(String weather, CallBack<MaxMinTem> callBack) {
        try {
            JSONObject dataObj = new JSONObject(weather).optJSONObject("data");
            if (dataObj == null) {
                callBack.onFailure("100003", "data is null");
                return;
            }
            JSONObject dailyTem = dataObj.optJSONObject("dailys");
            if (dailyTem == null) {
                callBack.onFailure("100003", "dailyTem is null");
                return;
            }
            JSONArray dailyTemArray = dailyTem.optJSONArray("dailyweathers");
            if (dailyTemArray == null) {
                callBack.onFailure("100003", "dailyTem is null");
                return;
            }
            // Start of today in UTC+8, matched against each entry's publish time
            long nowPublicTime = LocalDate.now(ZoneOffset.ofHours(8))
                .atStartOfDay(ZoneOffset.ofHours(8))
                .toInstant()
                .toEpochMilli();
            JSONObject itemTem;
            MaxMinTem maxMinTem;
            long publicTime;
            // Both the date and midnight are taken at +08:00. For a UTC+8 date D the target is
            // D 00:00+08:00, which is D-1 16:00 UTC.
            for (int i = 0; i < dailyTemArray.length(); i++) {
                itemTem = dailyTemArray.optJSONObject(i);
                if (itemTem == null) {
                    continue;
                }
                // The match is exact to the millisecond, so an entry stamped at any other instant
                // of the day is skipped.
                publicTime = itemTem.getLong("publictime");
                if (nowPublicTime != publicTime) {
                    continue;
                }
                maxMinTem = new MaxMinTem();
                maxMinTem.setMaxTem(itemTem.getInt("maxtemp"));
                maxMinTem.setMinTem(itemTem.getInt("mintemp"));
                callBack.onSuccess(maxMinTem);
                return;
            }
            callBack.onFailure("100003", "tem not found");
        } catch (JSONException ex) {
            callBack.onFailure("100002", "JSONException");
        }
    }

    /**
     * Sends a getCurrentWeather call asynchronously. A non-empty decoded body goes to
     * checkLocationInChina, which decides success or failure; a null or empty body gives 100003,
     * and a transport failure gives 100004 with the throwable's message.
     */
    public final void enqueueRequest(final Map<String, Object> params, final CallBack<String> callBack) {
        weatherService.getCurrentWeather(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Try-with-resources closes the body on every return path, including early
                // failures.
                try (ResponseBody responseBody = response.body()) {
                    if (responseBody == null) {
                        callBack.onFailure("100003", "responseBody is null");
                        return;
                    }
                    String weather = readBody(responseBody);
                    // Catches both the null from a failed read or gunzip and an empty string.
                    if (TextUtils.isEmpty(weather)) {
                        callBack.onFailure("100003", "weather is null");
                        return;
                    }
                    checkLocationInChina(weather, callBack);
                } catch (IllegalStateException exception) {
                    callBack.onFailure("100002", "IllegalStateException");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFailure("100004", "onFailure, " + t.getMessage());
            }
        });
    }

    /**
     * Blocking search for the place's city code. The query uses district when present and
     * otherwise city, so for district A and city B the query is A; province and city then narrow
     * the hits in filterCityList, and the first survivor is returned.
     */
    public String resolveCityCode(String province, String city, String district) throws IllegalParamException,
        ServerInternalErrorException {
        Map<String, Object> params = new HashMap<>();
        // At least one of district or city is required; province alone cannot form a search.
        if (TextUtils.isEmpty(district) && TextUtils.isEmpty(city)) {
            ErrorReporter.reportApiError(906013001, "10005", "001002", "IllegalParamException", "");
            throw new IllegalParamException();
        }
        if (!TextUtils.isEmpty(district)) {
            params.put("q", district);
        } else {
            params.put("q", city);
        }
        params.put("apikey", API_KEY);

        String cityCode;
        try {
            // execute() blocks; an IOException from it is reported and rethrown below, while
            // readBody handles its own read errors by returning null.
            Response<ResponseBody> response = weatherService.searchCity(params).execute();
            LogUtil.info(TAG, "syncGetCityCodeByKey, code:" + response.code());
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                LogUtil.error(TAG, "syncGetCityCodeByKey, responseBody is null");
                ErrorReporter.reportApiError(906013001, "10005", "001002", "responseBody is null", "");
                throw new ServerInternalErrorException();
            }
            String result = readBody(responseBody);
            if (result == null) {
                LogUtil.error(TAG, "syncGetCityCodeByKey, result is null");
                ErrorReporter.reportApiError(906013001, "10005", "001002", "result is null", "");
                throw new ServerInternalErrorException();
            }
            CityInfo cityInfo = GsonUtil.jsonToBean(result, CityInfo.class);
            if (cityInfo == null || cityInfo.getCitys() == null || cityInfo.getCitys().isEmpty()) {
                LogUtil.error(TAG, "syncGetCityCodeByKey, cityList is null");
                ErrorReporter.reportApiError(906013001, "10005", "001002", "cityList is null", "");
                throw new ServerInternalErrorException();
            }
            List<CityInfo.CitysDto> cityList = filterCityList(cityInfo.getCitys(), province, city, district);
            if (cityList == null || cityList.isEmpty()) {
                LogUtil.error(TAG, "syncGetCityCodeByKey, resolveCityCode, cityList is null");
                // Only this report passes the server's result code as its last argument.
                ErrorReporter.reportApiError(906013001, "10005", "001002", "cityList is null",
                    cityInfo.getResultCode());
                throw new ServerInternalErrorException();
            }
            cityCode = cityList.get(0).getCityCode();
        } catch (IOException e) {
            LogUtil.error(TAG, "syncGetCityCodeByKey, IOException e=" + e);
            ErrorReporter.reportApiError(906013001, "10005", "001002", "IOException", "");
            throw new ServerInternalErrorException();
        }
        return cityCode;
    }

    /**
     * Narrows search hits in two optional passes. With a province, entries stay when their
     * administrative area name contains it or is absent or empty; with both district and city,
     * entries stay when their spare localized name contains city or is empty. If nothing is left,
     * all non-null original entries are used instead. Example: province P with hits whose areas
     * are P, Q and absent keeps the first and third.
     */
    public final List<CityInfo.CitysDto> filterCityList(List<CityInfo.CitysDto> cityList, String province,
        String city, String district) {
        List<CityInfo.CitysDto> cityInfoDtos = cityList;
        // Without a province the input list itself is carried forward, nulls included.
        if (!TextUtils.isEmpty(province)) {
            cityInfoDtos = cityList.stream()
                .filter(Objects::nonNull)
                .filter(cityInfoDto -> cityInfoDto.getAdministrativeArea() == null
                    || TextUtils.isEmpty(cityInfoDto.getAdministrativeArea().getLocalizedName())
                    || cityInfoDto.getAdministrativeArea().getLocalizedName().contains(province))
                .collect(Collectors.toList());
            LogUtil.info(TAG, "resolveCityCode-province, size=", String.valueOf(cityInfoDtos.size()));
        }
        // When no district was given, city was the search term itself, and this pass is skipped.
        if (!TextUtils.isEmpty(district) && !TextUtils.isEmpty(city)) {
            cityInfoDtos = cityInfoDtos.stream()
                .filter(Objects::nonNull)
                .filter(cityInfoDto -> TextUtils.isEmpty(cityInfoDto.getSpareLocalizedName())
                    || cityInfoDto.getSpareLocalizedName().contains(city))
                .collect(Collectors.toList());
            LogUtil.info(TAG, "resolveCityCode-city, size=", String.valueOf(cityInfoDtos.size()));
        }
        // Fallback so an over-strict filter still yields a result; the list stays empty only when
        // every original entry is null.
        if (cityInfoDtos.isEmpty()) {
            cityInfoDtos.addAll(
                cityList.stream().filter(Objects::nonNull).collect(Collectors.toList()));
        }
        return cityInfoDtos;
    }

    /**
     * Accepts a reply only when resultcode parses to 0 and data.city.countryCode is CN, passing
     * the raw JSON on. A zero code with another country gives 100006; a nonzero code is forwarded
     * as the error code with resultinfo as message. resultinfo must be present even on success,
     * since it is read first; missing keys or a non-numeric resultcode give 100002.
     */
    public final void checkLocationInChina(String weather, CallBack<String> callBack) {
        try {
            JSONObject root = new JSONObject(weather);
            String resultCode = root.getString("resultcode");
            String resultInfo = root.getString("resultinfo");
            // For resultcode 0 and countryCode CN this succeeds; for 0 and any other country the
            // else branch returns 100006.
            if (Integer.parseInt(resultCode) == 0 && TextUtils.equals("CN",
                root.getJSONObject("data").getJSONObject("city").getString("countryCode"))) {
                callBack.onSuccess(weather);
            } else {
                if (Integer.parseInt(resultCode) == 0) {
                    callBack.onFailure("100006", "location not in china");
                    return;
                }
                // The server's own code and text are passed through unchanged, so callers can see
                // codes outside the 1000xx set used here.
                callBack.onFailure(resultCode, resultInfo);
            }
        } catch (JSONException | NumberFormatException e) {
            callBack.onFailure("100002", "JSONException");
        }
    }
}
