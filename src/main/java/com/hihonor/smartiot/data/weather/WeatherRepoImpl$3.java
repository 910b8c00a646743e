/*
 * Chains a city-code lookup into today's high and low temperature request: a found code is logged
 * and passed with the stored callBack to repo.getTheDayMaxMinTem, while a lookup failure is
 * forwarded unchanged.
 */
package com.hihonor.smartiot.data.weather;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.CallBack;

class WeatherRepoImpl$3 implements CallBack<String> {
    public WeatherRepoImpl repo;

    public CallBack callBack;

    @Override
    // com.hihonor.smartiot.domain.CallBack
    public void onFailure(String errorCode, String message) {
        this.callBack.onFailure(errorCode, message);
    }

    @Override
    // com.hihonor.smartiot.domain.CallBack
    public void onSuccess(String cityCode) {
        LogUtil.debug(WeatherRepoImpl.TAG, "getTheDayMaxMinTem cityCode:", cityCode);
        this.repo.getTheDayMaxMinTem(cityCode, this.callBack);
    }
}
