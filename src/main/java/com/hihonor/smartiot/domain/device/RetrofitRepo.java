/*
 * Creates service instances from an interface class and reads or updates server token, auth code
 * and JWT state.
 */
package com.hihonor.smartiot.domain.device;

/**
 * Retrofit 服务创建接口。
 */
public interface RetrofitRepo {
        <T> T create (Class<T> service);
        String getServerToken ();
        boolean isJwtValid ();
        void updateJwtCode(String s);
        String getServerAuthCode ();
}
