package com.hihonor.smartiot.domain.weather;

import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.exception.ServerInternalErrorException;

/**
 * Weather of a place given by province, city and district. Failures surface as the two checked
 * exceptions.
 */
public interface WeatherRepo {
    // 查询体感温度
    int queryBodyTem(String province, String city, String district)
            throws IllegalParamException, ServerInternalErrorException;
}
