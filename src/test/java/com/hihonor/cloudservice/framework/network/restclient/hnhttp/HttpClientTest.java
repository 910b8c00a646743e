/*
 * Exercises HttpClient against a local MockWebServer. The counting helper installs an event
 * listener whose retryInterceptorStart hook counts passes of the retry loop, so a case can tell
 * retries apart from a single attempt. A network interceptor that throws makes the loop run
 * another pass, up to the request's limit. Interceptors added to interceptors, such as the remote
 * config one, can change that limit before the loop starts. The cases cover sync and async calls,
 * header and body transfer, the retry limit and cancellation, client defaults applied to a
 * request, and remote config overriding the retry limit.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RCEventListener;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.netdiag.NetDiagInterceptor;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.remoteconfig.RemoteConfigInterceptor;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.remoteconfig.RemoteConfigManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans.ByteString;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private MockWebServer server;

    @Before
    public void setUp() throws IOException {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    /** Counts the passes of the retry loop. */
    private static HttpClient.Builder counting(final AtomicInteger attempts) {
        HttpClient.Builder builder = new HttpClient.Builder();
        // The factory builds a listener for each submit. Only the retry hook is overridden, so
        // other events keep the base behaviour.
        builder.eventListenerFactory = submit -> new RCEventListener() {
            @Override
            public void retryInterceptorStart(Request request, RequestTask requestTask) {
                attempts.incrementAndGet();
            }
        };
        return builder;
    }

    @Test
    public void executesSyncAndAsyncWithHeadersBodyAndInterceptors() throws Exception {
        server.enqueue(new MockResponse().setBody("pong").addHeader("X-Reply", "1"));
        server.enqueue(new MockResponse().setResponseCode(201).setBody("async"));
        final AtomicInteger seen = new AtomicInteger();
        HttpClient.Builder builder = new HttpClient.Builder();
        // This application interceptor rewrites the request, so the server records the added
        // X-Trace header and the counter shows it ran once.
        builder.interceptors.add((Interceptor) chain -> {
            seen.incrementAndGet();
            return chain.proceed(chain.request().newBuilder().header("X-Trace", "t1").build());
        });
        HttpClient client = builder.build();

        Request post = new Request.Builder().urlString(url("/ping")).method("POST")
            .body(RequestBody.create("application/json", "{\"a\":1}".getBytes(StandardCharsets.UTF_8))).build();
        Response response = client.newSubmit(post).execute();
        assertEquals(200, response.getCode());
        assertEquals("1", response.getHeaders().get("X-Reply"));
        assertEquals("pong", new String(response.getBody().bytes(), StandardCharsets.UTF_8));
        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("{\"a\":1}", recorded.getBody().readUtf8());
        assertEquals("t1", recorded.getHeader("X-Trace"));
        // No User-Agent was set on this request, so the client fills in its own default.
        assertTrue(recorded.getHeader("User-Agent").startsWith("NetworkKit/"));
        assertEquals(1, seen.get());

        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Response> asyncResponse = new AtomicReference<>();
        // Here the caller's own User-Agent is kept instead of the default.
        client.newSubmit(new Request.Builder().urlString(url("/async")).header("User-Agent", "mine").build())
            .enqueue(new Callback() {
                @Override
                public void onResponse(Submit submit, Response result) {
                    asyncResponse.set(result);
                    done.countDown();
                }

                @Override
                public void onFailure(Submit submit, Throwable throwable) {
                    done.countDown();
                }
            });
        // onFailure also opens the latch, so a failure shows up as a null response on the next
        // line rather than as a hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(201, asyncResponse.get().getCode());
        assertEquals("mine", server.takeRequest().getHeader("User-Agent"));
    }

    @Test
    public void byteStringBodyIsSentByteForByte() throws Exception {
        server.enqueue(new MockResponse());
        // These bytes are not valid UTF-8, so a body passed through a text encoding would not
        // arrive unchanged.
        byte[] binary = {(byte) 0xff, 0x00, (byte) 0xc3};
        Request post = new Request.Builder().urlString(url("/bin")).method("POST")
            .body(RequestBody.create(MediaType.parse("application/octet-stream"), new ByteString(binary))).build();
        new HttpClient.Builder().build().newSubmit(post).execute();
        assertArrayEquals(binary, server.takeRequest().getBody().readByteArray());
    }

    @Test
    public void retryInterceptorRetriesAFailedPassWithinTheLimit() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        AtomicInteger attempts = new AtomicInteger();
        final AtomicInteger calls = new AtomicInteger();
        HttpClient.Builder builder = counting(attempts);
        builder.networkInterceptors.add((Interceptor) chain -> {
            // Only the first pass throws; the second proceeds, so the retry loop runs twice while
            // the server sees a single request.
            if (calls.incrementAndGet() == 1) {
                throw new IOException("first pass fails");
            }
            return chain.proceed(chain.request());
        });
        Response response = builder.build().newSubmit(new Request.Builder().urlString(url("/r")).build()).execute();
        assertEquals(200, response.getCode());
        assertEquals(2, attempts.get());
    }

    @Test
    public void noRetryWhenTheLimitIsZeroAndCancelStopsTheLoop() throws Exception {
        AtomicInteger attempts = new AtomicInteger();
        HttpClient.Builder builder = counting(attempts);
        builder.networkInterceptors.add((Interceptor) chain -> {
            throw new IOException("always fails");
        });
        HttpClient client = builder.build();
        // A limit of zero allows the first pass only, and the IOException reaches the caller with
        // its own message.
        Request request = new Request.Builder().urlString(url("/r")).retryTimeOnConnectionFailure(0).build();
        try {
            client.newSubmit(request).execute();
            fail();
        } catch (IOException e) {
            assertEquals("always fails", e.getMessage());
        }
        assertEquals(1, attempts.get());

        Submit canceled = client.newSubmit(new Request.Builder().urlString(url("/r")).build());
        // Cancelling before execute makes execute throw "Canceled" without any request reaching
        // the server.
        canceled.cancel();
        assertTrue(canceled.isCanceled());
        try {
            canceled.execute();
            fail();
        } catch (IOException e) {
            assertEquals("Canceled", e.getMessage());
        }
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void requestsNotForcedTakeTheClientConfigurationWithoutRedirects() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(302).addHeader("Location", "/elsewhere"));
        HttpClient client = new HttpClient.Builder().build();
        // prepareRequest fills in client settings the request did not set: following redirects is
        // turned off, and the connect timeout is the client's.
        Request request = client.prepareRequest(new Request.Builder().urlString(url("/moved")).build());
        assertFalse(request.isFollowRedirects());
        assertEquals(client.getConnectTimeout(), request.getConnectTimeout());
        // Redirects are not followed, so the 302 itself is the response and the server gets only
        // one request.
        Response response = client.newSubmit(new Request.Builder().urlString(url("/moved")).build()).execute();
        assertEquals(302, response.getCode());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void remoteConfigOverridesTheRequestAndDiagnosisPassesTheFailureOn() throws Exception {
        AtomicInteger attempts = new AtomicInteger();
        HttpClient.Builder builder = counting(attempts);
        RemoteConfigInterceptor remoteConfig = new RemoteConfigInterceptor();
        remoteConfig.configManager = new RemoteConfigManager();
        // The config is set directly on the manager, with enableConfig true and a retry limit of
        // 0.
        remoteConfig.configManager.config = new JSONObject("{\"enableConfig\":true,\"retryTimeOnConnectionFailure\":0}");
        builder.interceptors.add(remoteConfig);
        // NetDiagInterceptor runs before the throwing interceptor and lets its IOException through
        // with the original message.
        builder.networkInterceptors.add(new NetDiagInterceptor());
        builder.networkInterceptors.add((Interceptor) chain -> {
            throw new IOException("down");
        });
        try {
            builder.build().newSubmit(new Request.Builder().urlString(url("/c")).build()).execute();
            fail();
        } catch (IOException e) {
            assertEquals("down", e.getMessage());
        }
        // One pass, where the default request allowed a retry earlier, shows that the remote limit
        // of 0 replaced the request's own limit.
        assertEquals(1, attempts.get());
    }
}
