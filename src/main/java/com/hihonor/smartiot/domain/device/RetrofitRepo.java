package com.hihonor.smartiot.domain.device;

/**
 * Retrofit 服务创建接口。
 */
public interface RetrofitRepo {
        /**
         * Returns Object, so callers cast the result to the service type they passed.
         */
        Object create (Class service);
        String getAuthToken ();
        boolean isLoggedIn ();
        void setAuthToken(String s);
        String getBaseUrl ();
}
