package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.framework.common.Logger;

class HttpClient$1 implements Callback {

    @Override
    public void onFailure(Submit call, Throwable throwable) {
        Logger.w("HttpClient", "websocket request fail");
    }

    @Override
    public void onResponse(Submit call, Response response) {
        // Only 101 (Switching Protocols) counts as a successful websocket upgrade. A null response
        // or any other code is logged as an exception.
        if (response != null && response.getCode() == 101) {
            Logger.i("HttpClient", "websocket response ok");
        } else {
            Logger.w("HttpClient", "websocket response exception");
        }
    }
}
