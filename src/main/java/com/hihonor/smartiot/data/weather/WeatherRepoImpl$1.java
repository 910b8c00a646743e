/*
 * Chains a city-code lookup into a current body-temperature request: a found code is logged and
 * passed with the stored callBack to repo.getCurrentBodyTem, while a lookup failure is forwarded
 * unchanged.
 */
package com.hihonor.smartiot.data.weather;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.CallBack;

class WeatherRepoImpl$1 implements CallBack<String> {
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
        LogUtil.debug(WeatherRepoImpl.TAG, "getCurrentBodyTem cityCode:", cityCode);
        this.repo.getCurrentBodyTem(cityCode, this.callBack);
    }
}
