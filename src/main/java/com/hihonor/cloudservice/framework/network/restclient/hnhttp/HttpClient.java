/*
 * Holds the configuration for outgoing requests and hands out submits for them. The constructor
 * copies the builder's values and fills in defaults: event listener factory, the shared trust
 * manager and SSL socket factory, a strict hostname verifier, and the default DNS with the connect
 * timeout. It also chooses the default RequestTask factory, which is OkHttp when present and
 * otherwise URLConnection. newSubmit and newWebSocket wrap a prepared request in a BuildInSubmit.
 * selectFactory picks, per request, either a lazily created Cronet factory (when QUIC is enabled
 * and supported for the host and port) or the default factory. Trust manager state is shared
 * across all clients through a static field that is initialized once under a class lock.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import android.content.Context;

import com.hihonor.cloudservice.framework.network.cache.Cache;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.DefaultRCEventListener;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RCEventListener;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.cronet.CronetNegotiateManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.cronet.CronetRequestTaskFactory;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.RCDns;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DNKeeper;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.okhttp.OkRequestTaskFactory;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.url.HttpUrl;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.urlconnection.URLConnectionRequestTaskFactory;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocket;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocketImpl;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocketListener;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;
import com.hihonor.framework.common.Logger;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HttpClient entry point. Create a client object, build a Request object and use HttpClient to create a Submit
 * for it.
 *
 * @see Request
 * @see RequestTask
 */
public class HttpClient implements Submit.Factory {
    private static final String TAG = "HttpClient";

    /**
     * Taken from the builder unchanged, so it is null unless the builder's field was set.
     */
    public final DNKeeper dnKeeper;

    public final ClientConfiguration clientConfiguration;

    /**
     * Filled from the builder's list at construction, so later changes to the builder do not reach
     * this client; getInterceptors exposes it read-only.
     */
    public final List interceptors = new ArrayList();

    /**
     * Copied from the builder like the interceptors and exposed read-only by
     * getNetworkInterceptors.
     */
    public final List networkInterceptors = new ArrayList();

    public X509TrustManager trustManager;

    /**
     * Shared by every client in the process. It is volatile so the double-checked creation in
     * initSslContext publishes a fully built manager to other threads.
     */
    public volatile static X509TrustManager defaultTrustManager;

    public SSLSocketFactory sslSocketFactory;

    public HostnameVerifier hostnameVerifier;

    public RCEventListener.Factory eventListenerFactory;

    /**
     * Starts from the builder's value but is forced to false in the constructor when the system
     * lacks Cronet, so selectFactory then never tries Cronet.
     */
    public boolean quicEnabled;

    public boolean verbose;

    public Cache cache;

    public Proxy proxy;

    public boolean followRedirects = true;

    /**
     * Chosen in the constructor and chosen again by newSubmit whenever the SSL state had to be
     * initialized at submit time.
     */
    public RequestTask.Factory defaultFactory;

    /**
     * Created lazily by selectFactory. It stays null when Cronet cannot be used, and in that case
     * creation is attempted again on the next QUIC-eligible request.
     */
    public RequestTask.Factory cronetFactory;

    /**
     * Not copied from the builder; the constructor assigns the shared RCDns.DEFAULT.
     */
    public RCDns dns;

    private HttpClient(Builder builder) {
        this.trustManager = Builder.getTrustManager(builder);
        this.sslSocketFactory = Builder.getSslSocketFactory(builder);
        this.eventListenerFactory = Builder.getEventListenerFactory(builder);
        // verbose is read before the listener default because the default listener factory is
        // built from it.
        this.verbose = Builder.isDebug(builder);
        if (eventListenerFactory == null) {
            eventListenerFactory = new DefaultRCEventListener.DefaultFactory(verbose);
        }
        this.quicEnabled = Builder.isQuicEnabled(builder);
        // The shared trust manager and SSL socket factory are only set up when the builder
        // supplied no trust manager; a builder-supplied socket factory is kept in that case.
        if (trustManager == null) {
            initSslContext();
        }
        this.hostnameVerifier = Builder.getHostnameVerifier(builder);
        if (hostnameVerifier == null) {
            hostnameVerifier = SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
        }
        this.dnKeeper = Builder.getDnKeeper(builder);
        this.interceptors.addAll(Builder.getInterceptors(builder));
        this.networkInterceptors.addAll(Builder.getNetworkInterceptors(builder));
        // All timeouts returned by the getters below come from this configuration, built from the
        // builder's nested configuration builder.
        clientConfiguration = Builder.getClientConfigurationBuilder(builder).build();
        if (dns == null) {
            dns = RCDns.DEFAULT;
            // The timeout is set on the shared DEFAULT object itself, not on a copy held by this
            // client.
            dns.setTimeout(clientConfiguration.getConnectTimeout());
        }
        // Cronet negotiation starts eagerly at construction when QUIC is requested and the system
        // supports Cronet.
        if (quicEnabled) {
            if (CronetNegotiateManager.getInstance().isSystemSupportCronet()) {
                CronetNegotiateManager.getInstance().init();
                CronetNegotiateManager.getInstance().negotiate();
            } else {
                Logger.i(TAG, "system don't support cronet, so diable quic!!!");
                quicEnabled = false;
            }
        }
        cache = Builder.getCache(builder);
        proxy = Builder.getProxy(builder);
        followRedirects = Builder.getFollowRedirects(builder);
        // Done last, so the factory is created from a client whose other fields are all assigned.
        defaultFactory = createDefaultFactory();
    }

    /**
     * Returns null when there is no context, when Cronet is unavailable, or when the engine is not
     * ready. On success, this client is attached to the returned factory.
     */
    public final RequestTask.Factory createCronetFactory(Context context) {
        if (context != null && CronetNegotiateManager.getInstance().isCronetAvailable()) {
            CronetRequestTaskFactory cronetRequestTaskFactory = CronetRequestTaskFactory.getInstance(context);
            if (cronetRequestTaskFactory != null && cronetRequestTaskFactory.isEngineAvailable()) {
                cronetRequestTaskFactory.httpClient = this;
                return cronetRequestTaskFactory;
            }
            return null;
        }
        return null;
    }

    public final RequestTask.Factory createDefaultFactory() {
        // if okhttp is supported, then is the first choice.
        RequestTask.Factory okFactory = createOkFactory();
        if (okFactory != null) {
            return okFactory;
        }
        // build-in engine will be the last choice.
        return new URLConnectionRequestTaskFactory(this);
    }

    /**
     * A NoSuchMethodError or NoClassDefFoundError here means OkHttp, or a method it needs, is
     * absent at runtime. The resulting null makes createDefaultFactory fall back to URLConnection.
     */
    public final RequestTask.Factory createOkFactory() {
        try {
            // Check if there is the okhttp, if there is, use okhttp as the network lib.
            return new OkRequestTaskFactory(this);
        } catch (NoSuchMethodError e) {
            Logger.w(TAG, "is this type you want?", e);
            return null;
        } catch (NoClassDefFoundError e2) {
            // Do not have okhttp in project
            Logger.w(TAG, "is this type you want?", e2);
            return null;
        }
    }

    /**
     * Requests that are not forced to the network are rebuilt with this client's configuration and
     * with followRedirects set to false. Forced requests pass through untouched and keep their own
     * settings.
     */
    public final Request prepareRequest(Request request) {
        if (!request.isForceNetwork()) {
            request = request.newBuilder().clientConfig(clientConfiguration).followRedirects(false).build();
        }
        return request;
    }

    public Cache getCache() {
        return cache;
    }

    public int getConnectTimeout() {
        return clientConfiguration.getConnectTimeout();
    }

    public RCDns getDns() {
        return dns;
    }

    public RCEventListener.Factory getEventListenerFactory() {
        return eventListenerFactory;
    }

    /**
     * A request with no URL goes to the default factory. For example, with QUIC enabled and the
     * host and port supported, the first such request creates the Cronet factory and later ones
     * reuse it. If creation throws or returns null, this request uses the default factory.
     */
    public RequestTask.Factory selectFactory(Request request) {
        HttpUrl httpUrl = request.getUrl();
        if (httpUrl == null) {
            return defaultFactory;
        }
        String host = httpUrl.getHost();
        int port = httpUrl.getPort();
        if (quicEnabled && CronetNegotiateManager.getInstance().isQuicSupported(host, port)) {
            if (cronetFactory == null) {
                try {
                    cronetFactory = createCronetFactory(ContextUtil.getContext());
                } catch (Throwable e) {
                    // Any Throwable is caught, including linkage errors, so a failing Cronet setup
                    // never stops the request; the factory simply stays null.
                    Logger.e(TAG, "fail to get cronet factory, exception name:" + e.getClass().getSimpleName());
                    cronetFactory = null;
                }
            }
            if (cronetFactory != null) {
                return cronetFactory;
            }
        }
        return defaultFactory;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * Returns a read-only view rather than a copy, so it reflects the client's list without
     * allowing callers to change it.
     */
    public List getInterceptors() {
        return Collections.unmodifiableList(interceptors);
    }

    public List getNetworkInterceptors() {
        return Collections.unmodifiableList(networkInterceptors);
    }

    public int getReadTimeout() {
        return clientConfiguration.getReadTimeout();
    }

    public Proxy getProxy() {
        return proxy;
    }

    public int getWriteTimeout() {
        return clientConfiguration.getWriteTimeout();
    }

    public int getCallTimeout() {
        return clientConfiguration.getCallTimeout();
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    /**
     * If either SSL field is null, both are replaced by the shared defaults, even a trust manager
     * given through the builder. The default factory is then rebuilt to match.
     */
    public Submit newSubmit(Request request) {
        if (trustManager == null || sslSocketFactory == null) {
            initSslContext();
            defaultFactory = createDefaultFactory();
        }
        // Plain submits carry no websocket; only newWebSocket passes one.
        Submit submit = new BuildInSubmit(this, prepareRequest(request), null);
        return submit;
    }

    /**
     * Opens a websocket for the request; the listener hears its life, and the upgrade's outcome is
     * logged.
     */
    public WebSocket newWebSocket(Request request, WebSocketListener listener) {
        WebSocketImpl webSocket = new WebSocketImpl(listener);
        // The upgrade is enqueued asynchronously, so the websocket object is returned before the
        // handshake completes. Only status 101 (Switching Protocols) is logged as success.
        new BuildInSubmit(this, prepareRequest(request), webSocket).enqueue(new Callback() {
            @Override
            public void onFailure(Submit call, Throwable throwable) {
                Logger.w("HttpClient", "websocket request fail");
            }

            @Override
            public void onResponse(Submit call, Response response) {
                if (response != null && response.getCode() == 101) {
                    Logger.i("HttpClient", "websocket response ok");
                } else {
                    Logger.w("HttpClient", "websocket response exception");
                }
            }
        });
        return webSocket;
    }

    public boolean isQuicEnabled() {
        return quicEnabled;
    }

    /**
     * Creation of the shared trust manager uses double-checked locking, so it is created once per
     * process even with concurrent clients. Any listed exception is only logged, leaving the
     * fields as they were.
     */
    public final void initSslContext() {
        try {
            if (defaultTrustManager == null) {
                synchronized (HttpClient.class) {
                    if (defaultTrustManager == null) {
                        defaultTrustManager = new SecureX509TrustManager(ContextUtil.getContext());
                    }
                }
            }
            // The trust manager is assigned before the socket factory is fetched. If fetching
            // fails, sslSocketFactory keeps its previous value, possibly null, which newSubmit
            // detects and retries.
            this.trustManager = defaultTrustManager;
            sslSocketFactory = SecureSSLSocketFactory.getInstance(ContextUtil.getContext());
        } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException | KeyManagementException
            | IOException | IllegalAccessException exception) {
            Logger.w(TAG, "catch exception when create sslSocketFactory", exception.getClass().getSimpleName());
        }
    }

    /**
     * HttpClient Builder. Help to prepare initial parameters for HttpClient.
     */
    public static final class Builder {
        /**
         * These fields are read by the static getters below, which the HttpClient constructor
         * calls.
         */
        public final List interceptors = new ArrayList();

        public final List networkInterceptors = new ArrayList();

        public X509TrustManager trustManager;

        public SSLSocketFactory sslSocketFactory;

        public HostnameVerifier hostnameVerifier;

        /**
         * Becomes the client's verbose flag, which also configures the default event listener
         * factory.
         */
        public boolean debug = false;

        public ClientConfiguration.Builder clientConfigurationBuilder = new ClientConfiguration.Builder();

        public boolean followRedirects = true;

        public Cache cache;

        public Proxy proxy;

        public RCEventListener.Factory eventListenerFactory;

        public boolean quicEnabled;

        public DNKeeper dnKeeper;

        public static X509TrustManager getTrustManager(Builder builder) {
            return builder.trustManager;
        }

        public static SSLSocketFactory getSslSocketFactory(Builder builder) {
            return builder.sslSocketFactory;
        }

        public static RCEventListener.Factory getEventListenerFactory(Builder builder) {
            return builder.eventListenerFactory;
        }

        public static boolean isDebug(Builder builder) {
            return builder.debug;
        }

        public static boolean isQuicEnabled(Builder builder) {
            return builder.quicEnabled;
        }

        public static HostnameVerifier getHostnameVerifier(Builder builder) {
            return builder.hostnameVerifier;
        }

        public static DNKeeper getDnKeeper(Builder builder) {
            return builder.dnKeeper;
        }

        public static List getInterceptors(Builder builder) {
            return builder.interceptors;
        }

        public static List getNetworkInterceptors(Builder builder) {
            return builder.networkInterceptors;
        }

        public static ClientConfiguration.Builder getClientConfigurationBuilder(Builder builder) {
            return builder.clientConfigurationBuilder;
        }

        public static Cache getCache(Builder builder) {
            return builder.cache;
        }

        public static Proxy getProxy(Builder builder) {
            return builder.proxy;
        }

        public static boolean getFollowRedirects(Builder builder) {
            return builder.followRedirects;
        }

        /**
         * Each call builds a new client from the builder's current state. Interceptor lists are
         * copied, but the configuration builder is shared with every client it builds.
         */
        public HttpClient build() {
            return new HttpClient(this);
        }

        public Builder setQuicEnabled(boolean quicEnabled) {
            this.quicEnabled = quicEnabled;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}
