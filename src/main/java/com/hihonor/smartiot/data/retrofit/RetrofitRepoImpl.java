/*
 * Builds Retrofit services for the weather, scene and device cloud endpoints. Each one gets an
 * OkHttp interceptor that adds identity and tracing headers, logs request metadata and, for scene
 * and device calls, retries once when the response body carries one of a fixed set of error codes.
 * Device calls authenticate with a cached JWT while isJwtValid holds, and otherwise with the
 * account access token. Scene calls send only the access token. The JWT and its cutoff are guarded
 * by lock, persisted per uid in encrypted preferences, and reloaded lazily when memory is empty.
 */
package com.hihonor.smartiot.data.retrofit;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.EncryptedSharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.network.GrsManager;
import com.hihonor.smartiot.common.powerkit.PowerKitUtil;
import com.hihonor.smartiot.common.secure.SecurityRandomUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.data.device.net.DeviceRestApiService;
import com.hihonor.smartiot.data.scenes.SceneRestApiService;
import com.hihonor.smartiot.data.weather.WeatherService;
import com.hihonor.smartiot.domain.device.RetrofitRepo;
import com.hihonor.smartiot.domain.scenes.bean.ResponseEntity;
import com.hihonor.smartiot.libbase.account.AccountDomain;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Base64;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitRepoImpl implements RetrofitRepo {
    private static final String TAG = "RetrofitRepoImpl";

    /** The JWT is treated as expired one hour before its real expiry. */
    private static final long ONE_HOUR = 3600L;

    private static final long ONE_ThOUSAND_MILLISECONDS = 1000L;

    /**
     * Index of the first path segment and offset to the last one in abbreviatePath.
     */
    private static final int ONE = 1;

    /**
     * Connect, read and write timeouts are each in seconds.
     */
    private static final long CONNECT_TIME_OUT = 10L;

    private static final long READ_TIME_OUT = 10L;

    private static final long WRITE_TIME_OUT = 10L;

    private static final Charset UTF8 = StandardCharsets.UTF_8;

    private static final String ENCODING_TYPE = "Content-Encoding";

    private static final String ENCODING = "identity";

    private static final String HEADER_CONTENT = "Content-Type";

    private static final String CONTENT_APPLICATION_JSON = "application/json;charset=UTF-8";

    private static final String HEADER_CONNECT = "Connection";

    private static final String HEADER_CONNECTION_CLOSE = "close";

    private static final String HEADER_TRACE_ID = "traceid";

    private static final String HEADER_KEY_ID = "keyId";

    private static final String HEADER_APP_ID = "x-tail-app-id";

    private static final String HEADER_APP_ID_VALUE = "smartiot";

    private static final String HEADER_HONOR_PKG = "x-pkg-name";

    private static final String HEADER_APP_VERSION_CODE = "x-app-version-code";

    private static final String HEADER_OS_TYPE = "x-os-type";

    private static final String HEADER_OS_TYPE_VALUE = "android";

    private static final String HEADER_UI = "uid";

    private static final String HEADER_AUTHMODE = "authmode";

    private static final String AUTHMODE_VALUE = "cloud";

    private static final String HEADER_AUTHORIZATION = "Authorization";

    /**
     * Body error codes for which isTokenInvalidResponse drops credentials and reports a retry;
     * their meaning is not interpreted here.
     */
    private static final String VALUE_PREMIUM_UID_FAILED = "11205";

    private static final String VALUE_USER_RECONNECT = "100022";

    private static final String VALUE_INVALID_AUTHORIZATION = "100011";

    private static final String VALUE_USER_IS_NOT_EXIST = "100012";

    private static final String VALUE_TRIAL_FAILED = "102";

    private static final String VALUE_API_CALL_FREQUENT = "170013";

    public final AccountDomain accountDomain;

    /**
     * Empty or null means nothing is loaded in memory, which makes isJwtValid try the persisted
     * copy; read and written only under lock.
     */
    public String jwtCode;

    /**
     * Epoch seconds, one hour before the token's exp; 0 means no usable JWT, so isJwtValid is
     * false.
     */
    public long jwtValidTime;

    /**
     * Monitor shared by updateJwtCode, isJwtValid and buildCloudRequest so jwtCode and
     * jwtValidTime change together.
     */
    public final Object lock = new Object();

    public RetrofitRepoImpl(AccountDomain accountDomain) {
        this.accountDomain = accountDomain;
    }

    /**
     * Get authentication token
     *
     * @return String
     */
    @Override
    public String getServerToken() {
        return accountDomain.getServerToken();
    }

    /**
     * set authentication token
     *
     * @param jwtCode String
     */
    @Override
    public void updateJwtCode(String jwtCode) {
        synchronized (lock) {
            // Empty input is the logout path: it blanks the persisted entry for the current
            // account uid and resets memory so isJwtValid returns false.
            if (TextUtils.isEmpty(jwtCode)) {
                LogUtil.error(TAG, "jwtCode isEmpty");
                EncryptedSharedPreferenceUtil.putString(accountDomain.getUid() + "jwtCode", "");
                jwtValidTime = 0;
                this.jwtCode = "";
                return;
            }
            // A JWT is header, payload and signature joined by dots, and only the payload is
            // decoded; every early return below leaves any previous token and cutoff untouched.
            String[] jwtDataArr = jwtCode.split("\\.");
            if (jwtDataArr.length < 3) {
                LogUtil.error(TAG, "jwtDataArr length < 3");
                return;
            }
            String base64JWT = jwtDataArr[1];
            String jwtPayload;
            if (!TextUtils.isEmpty(base64JWT)) {
                // JWT segments use base64url, hence the URL decoder rather than the basic one.
                jwtPayload = new String(Base64.getUrlDecoder().decode(base64JWT), StandardCharsets.UTF_8);
            } else {
                LogUtil.error(TAG, "base64JWT null");
                return;
            }
            if (TextUtils.isEmpty(jwtPayload)) {
                LogUtil.error(TAG, "jwtPayload null");
                return;
            }
            try {
                JSONObject obj = new JSONObject(jwtPayload);
                // A payload without uid or exp makes getString or getLong throw JSONException,
                // caught below with the state unchanged.
                String tempUid = obj.getString("uid");
                if (TextUtils.isEmpty(tempUid)) {
                    LogUtil.error(TAG, "tempUid null");
                    return;
                }
                long tempExp = obj.getLong("exp");
                // Rejecting exp of 3600 or less keeps the cutoff above zero; e.g. exp 10000 gives
                // jwtValidTime 6400, while exp 3600 would give the 0 that means no token.
                if (tempExp <= ONE_HOUR) {
                    LogUtil.error(TAG, "tempExp 3600");
                    return;
                }
                jwtValidTime = tempExp - ONE_HOUR;
                this.jwtCode = jwtCode;
                // Stored under the uid from the payload, which isJwtValid later reads back as
                // accountDomain.getUid() + "jwtCode".
                EncryptedSharedPreferenceUtil.putString(tempUid + "jwtCode", this.jwtCode);
                LogUtil.info(TAG, "JwtValidTime:" + jwtValidTime);
            } catch (JSONException e) {
                LogUtil.error(TAG, "JSONException updateJwtCode");
            }
        }
    }

    /**
     * Determine whether the cloud is logged in.
     *
     * @return boolean
     */
    @Override
    public boolean isJwtValid() {
        // When memory is empty, reloads the persisted token for the current uid. updateJwtCode
        // takes the same lock again, which Java monitors allow.
        synchronized (lock) {
            String uid = accountDomain.getUid();
            if (TextUtils.isEmpty(jwtCode)) {
                String sharedJwtCode = EncryptedSharedPreferenceUtil.getString(uid
                    + "jwtCode", "");
                if (!TextUtils.isEmpty(sharedJwtCode)) {
                    updateJwtCode(sharedJwtCode);
                }
            }
            // Compares whole epoch seconds with the cutoff: with jwtValidTime 6400, 6399999 ms
            // gives 6399 and true, and 6400000 ms gives 6400 and false.
            return System.currentTimeMillis() / ONE_ThOUSAND_MILLISECONDS < jwtValidTime;
        }
    }

    /**
     * Get the created API interface clazz.
     *
     * @param clazz Class
     * @return the service
     */
    @Override
    public <T> T create(Class<T> clazz) {
        // Every call builds a new Retrofit and OkHttpClient, so the base URL is read from
        // GrsManager at that moment; any other class falls through to the weather configuration.
        if (clazz == WeatherService.class) {
            return createDefaultRetrofit().create(clazz);
        } else if (clazz == SceneRestApiService.class) {
            return createSceneRetrofit().create(clazz);
        } else if (clazz == DeviceRestApiService.class) {
            return createDeviceRetrofit().create(clazz);
        }
        return createDefaultRetrofit().create(clazz);
    }

    @Override
    public String getServerAuthCode() {
        return accountDomain.getServerAuthCode();
    }

    public Retrofit createDefaultRetrofit() {
        String base = GrsManager.getInstance().getWeatherUrl();
        // Weather and fallback services get no auth headers and no retry, only the response-code
        // log.
        return createRetrofit(base, chain -> logResponseCode(chain));
    }

    public Retrofit createDeviceRetrofit() {
        String base = GrsManager.getInstance().getDeviceCloudUrl();
        // Device cloud calls use the JWT-capable headers of buildCloudRequest with one retry.
        return createRetrofit(base, chain -> retryCloudRequest(chain));
    }

    public final Retrofit createSceneRetrofit() {
        String base = GrsManager.getInstance().getSceneUrl();
        // Scene calls use the access-token headers of buildRequest with one retry.
        return createRetrofit(base, chain -> retryRequest(chain));
    }

    public final Retrofit createRetrofit(String url, Interceptor interceptor) {
        // RxJava3 call adapter and Gson converter, with callbacks delivered on the shared thread
        // pool executor.
        return new Retrofit.Builder().baseUrl(url).client(createHttpClient(interceptor))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(ThreadPoolHelper.getInstance().getExecutor()).build();
    }

    public final OkHttpClient createHttpClient(Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true);
        // A null interceptor yields a plain client with only the timeouts and TLS setup.
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        // If the secure socket factory cannot be created, the failure is only logged and the
        // client keeps OkHttp's default TLS and hostname verification.
        try {
            SecureSSLSocketFactory factory = SecureSSLSocketFactory
                .getInstance(BaseUtil.getContext());
            builder.sslSocketFactory(factory, factory.getX509TrustManager())
                .hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException
            | IllegalAccessException | KeyManagementException exception) {
            LogUtil.error(TAG, "create ssl failed.");
        }
        return builder.build();
    }

    public static Response logResponseCode(Interceptor.Chain chain) throws IOException {
        PowerKitUtil.getInstance().acquire();
        Request request = chain.request();
        // The rebuilt request carries the same URL, headers and body as the original.
        request = request.newBuilder().build();
        final Response response = chain.proceed(request);
        LogUtil.info(TAG, "response code: " + response.code());
        return response;
    }

    private Response retryCloudRequest(Interceptor.Chain chain) throws IOException {
        Response response = buildCloudRequest(chain);
        // At most one retry. Once isTokenInvalidResponse returns true it has already cleared the
        // JWT and account cache, so the second call rebuilds headers from whatever credentials are
        // current then. The first response is closed so its connection is released before
        // proceeding again.
        if (isTokenInvalidResponse(response)) {
            response.close();
            response = buildCloudRequest(chain);
        }
        return response;
    }

    private Response retryRequest(Interceptor.Chain chain) throws IOException {
        Response response = buildRequest(chain);
        // Same single-retry pattern as retryCloudRequest, but the headers come from buildRequest,
        // which uses the access token only.
        if (isTokenInvalidResponse(response)) {
            response.close();
            response = buildRequest(chain);
        }
        return response;
    }

    public final Response buildCloudRequest(Interceptor.Chain chain) throws IOException {
        PowerKitUtil.getInstance().acquire();
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // A new trace id is generated for each attempt, so a retried call is logged and sent with
        // a different traceid.
        String traceId = SecurityRandomUtil.generateRandomId();
        // keyId comes from getOrCreateKeyId and stays the same for a given uid across requests and
        // restarts.
        builder.addHeader(HEADER_CONTENT, CONTENT_APPLICATION_JSON)
            .addHeader(HEADER_CONNECT, HEADER_CONNECTION_CLOSE)
            .addHeader(HEADER_TRACE_ID, traceId)
            .addHeader(HEADER_KEY_ID, getOrCreateKeyId())
            .addHeader(HEADER_APP_ID, HEADER_APP_ID_VALUE)
            .addHeader(HEADER_HONOR_PKG, BaseUtil.getPackageName2())
            .addHeader(HEADER_APP_VERSION_CODE, BaseUtil.getVersionCode())
            .addHeader(HEADER_OS_TYPE, HEADER_OS_TYPE_VALUE);
        String uid = accountDomain.getUid();
        // The uid header is left out when no account uid is available.
        if (!TextUtils.isEmpty(uid)) {
            builder.addHeader(HEADER_UI, uid);
        }
        String jwt = "";
        // The token is copied under lock so a concurrent updateJwtCode cannot blank it between the
        // validity check and the read; isJwtValid re-enters the same monitor.
        synchronized (lock) {
            if (isJwtValid()) {
                jwt = jwtCode;
            }
        }
        // A valid JWT is sent with authmode cloud. Otherwise the account access token is used, and
        // if both are empty no Authorization header is sent.
        if (!TextUtils.isEmpty(jwt)) {
            builder.addHeader(HEADER_AUTHMODE, AUTHMODE_VALUE);
            builder.addHeader(HEADER_AUTHORIZATION, "Bearer " + jwt);
        } else {
            String token = accountDomain.getAccessToken(false);
            if (!TextUtils.isEmpty(token)) {
                builder.addHeader(HEADER_AUTHORIZATION, "Bearer " + token);
            }
        }
        request = builder.build();
        // Only header names are logged so that tokens and ids stay out of the log.
        LogUtil.debug(TAG, "headers:", String.valueOf(request.headers().names()));
        // The body is read from the original request; newBuilder keeps the same body object, so
        // this matches what is sent.
        LogUtil.debug(TAG, "getBody:", readRequestBody(chain.request()));
        // Only the first and last path segments are logged, through abbreviatePath.
        LogUtil.info(TAG, "path:", abbreviatePath(request.url().encodedPath()));
        LogUtil.info(TAG, "traceId:", traceId);
        final Response response = chain.proceed(request);
        LogUtil.info(TAG, "response code: " + response.code());
        return response;
    }

    public final Response buildRequest(Interceptor.Chain chain) throws IOException {
        PowerKitUtil.getInstance().acquire();
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String traceId = SecurityRandomUtil.generateRandomId();
        builder.addHeader(HEADER_CONTENT, CONTENT_APPLICATION_JSON)
            .addHeader(HEADER_CONNECT, HEADER_CONNECTION_CLOSE)
            .addHeader(HEADER_TRACE_ID, traceId)
            .addHeader(HEADER_APP_ID, HEADER_APP_ID_VALUE)
            .addHeader(HEADER_HONOR_PKG, BaseUtil.getPackageName2())
            .addHeader(HEADER_APP_VERSION_CODE, BaseUtil.getVersionCode())
            .addHeader(HEADER_OS_TYPE, HEADER_OS_TYPE_VALUE);
        String uid = accountDomain.getUid();
        if (!TextUtils.isEmpty(uid)) {
            builder.addHeader(HEADER_UI, uid);
        }
        // Unlike buildCloudRequest there is no JWT branch and no keyId or authmode header.
        String token = accountDomain.getAccessToken(false);
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader(HEADER_AUTHORIZATION, "Bearer " + token);
        }
        request = builder.build();
        // Only header names are logged so that tokens and ids stay out of the log.
        LogUtil.debug(TAG, "headers:", String.valueOf(request.headers().names()));
        LogUtil.debug(TAG, "getBody:", readRequestBody(chain.request()));
        LogUtil.info(TAG, "path:", abbreviatePath(request.url().encodedPath()));
        LogUtil.info(TAG, "traceId:", traceId);
        final Response response = chain.proceed(request);
        LogUtil.info(TAG, "response code: " + response.code());
        return response;
    }

    public final boolean isTokenInvalidResponse(Response response) {
        // A null response or body, an encoded body, an unreadable body or a non-JSON body all
        // return false, so no retry happens.
        if (response == null) {
            LogUtil.warn(TAG, "getErrorCode response is null");
            return false;
        }
        LogUtil.debug(TAG, "response http status: " + response.code() + " " + response.message());
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            LogUtil.warn(TAG, "getErrorCode responseBody is null");
            return false;
        }
        // A body with a Content-Encoding other than identity, such as gzip, is not decoded here,
        // so it never triggers a retry.
        if (isContentEncoded(response.headers())) {
            LogUtil.warn(TAG, "bodyEncoded");
            return false;
        }
        BufferedSource source = responseBody.source();
        try {
            // Buffers the whole body inside the source; reading a clone of that buffer below
            // leaves the body unread for the Retrofit converter.
            source.request(Long.MAX_VALUE);
        } catch (IOException ioE) {
            LogUtil.warn(TAG, "getErrorCode request source failed");
            return false;
        }
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                // UTF-8 is used when the content type names no charset; an unsupported charset
                // ends the check with false.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                return false;
            }
        }
        // A declared length of 0 stops here, while an unknown length of -1 still goes on to read
        // the buffered text.
        if (responseBody.contentLength() == 0 || charset == null) {
            LogUtil.warn(TAG, "contentLength or charset null");
            return false;
        }
        String readString = buffer.clone().readString(charset);
        if (TextUtils.isEmpty(readString)) {
            LogUtil.warn(TAG, "getErrorCode readString failed");
            return false;
        }
        try {
            // Only the errorCode field matters; a body that is not valid JSON throws
            // JsonSyntaxException and counts as no retry.
            ResponseEntity<Object> responseEntity = GsonUtil.jsonToBean(readString,
                ResponseEntity.class);
            if (responseEntity == null) {
                LogUtil.warn(TAG, "getErrorCode responseEntity is null");
                return false;
            }
            LogUtil.info(TAG, "response getErrorCode:" + responseEntity.getErrorCode()
                + ", getErrorDesc:" + responseEntity.getErrorDesc());
            // On these error codes the cached credentials are dropped and the request is retried once.
            if (VALUE_PREMIUM_UID_FAILED.equals(responseEntity.getErrorCode())
                || VALUE_USER_RECONNECT.equals(responseEntity.getErrorCode())
                || VALUE_INVALID_AUTHORIZATION.equals(responseEntity.getErrorCode())
                || VALUE_USER_IS_NOT_EXIST.equals(responseEntity.getErrorCode())
                || VALUE_TRIAL_FAILED.equals(responseEntity.getErrorCode())
                || VALUE_API_CALL_FREQUENT.equals(responseEntity.getErrorCode())) {
                // The empty string takes the logout branch of updateJwtCode before the account
                // cache is cleared, so the retry cannot reuse the rejected JWT.
                updateJwtCode("");
                accountDomain.clearCache();
                return true;
            }
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, "getErrorCode gson failed");
            return false;
        }
        return false;
    }

    public final boolean isContentEncoded(Headers headers) {
        if (headers == null) {
            return false;
        }
        String contentEncoding = headers.get(ENCODING_TYPE);
        // A missing header or identity, in any letter case, counts as not encoded.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase(ENCODING);
    }

    public final String readRequestBody(Request request) {
        // Bodyless requests such as GET log an empty string.
        if (request.body() == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        try {
            // If writing fails, whatever bytes reached the buffer before the error are still
            // returned.
            request.body().writeTo(buffer);
        } catch (IOException e) {
            LogUtil.info(TAG, "getBody IOException");
        }
        return buffer.clone().readString(StandardCharsets.UTF_8);
    }

    public final String abbreviatePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "path is empty";
        }
        String[] pathArray = path.split("/");
        int pathCount = pathArray.length;
        if (pathCount == 0) {
            return "path is empty";
        }
        try {
            // Index 1 is the first segment after the leading slash. A path with no slash gives a
            // one-element array, the index throws, and the result is an empty string.
            String newPath = pathArray[ONE] + "/*/" + pathArray[pathCount - ONE];
            return newPath;
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    public String getOrCreateKeyId() {
        String uid = accountDomain.getUid();
        // The key id is stored per account uid; the first call for a uid creates and persists one,
        // and later calls return it unchanged.
        String keyId = EncryptedSharedPreferenceUtil.getString(uid + "keyId", "");
        if (TextUtils.isEmpty(keyId)) {
            // The value is the prefix SmartIot followed by a random UUID in lower case.
            keyId = "SmartIot" + UUID.randomUUID().toString().toLowerCase(Locale.ROOT);
            EncryptedSharedPreferenceUtil.putString(uid + "keyId", keyId);
        }
        return keyId;
    }
}
