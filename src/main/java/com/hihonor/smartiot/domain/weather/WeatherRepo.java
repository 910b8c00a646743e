/*
 * Declares the weather lookup contract: a location key plus longitude and latitude strings in, an
 * int weather code out, with two checked failures.
 */
package com.hihonor.smartiot.domain.weather;

import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.exception.ServerInternalErrorException;

public interface WeatherRepo {
    // 查询天气现象
    int queryWeatherCode(String locationKey, String lng, String lat)
            throws IllegalParamException, ServerInternalErrorException;
}
