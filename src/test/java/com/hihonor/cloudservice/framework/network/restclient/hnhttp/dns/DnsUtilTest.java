/*
 * Checks how DnsUtil picks and falls back between DNS sources: the local resolver on a cache miss,
 * the memory cache with a refresh behind it, the file cache (source 6) and HttpDNS (source 7), all
 * served from loopback. setUp points the context and DNManager at the Robolectric application,
 * clears every cache and starts a MockWebServer on 127.0.0.1. It then aims the HttpDNS processor's
 * baseUrl at that server, so a query's request path is "/dns?name=" plus the domain. The tests use
 * the instance from DNManager.getInstance() and the static CacheManager, so this reset before each
 * test is what keeps them independent. Error handling is checked through doResponse and
 * switchResolveSource, whose request times decide whether a failure moves the source on.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.cloudservice.framework.network.restclient.dnkeeper.DefaultDNKeeper;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache.CacheManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns.HttpDnsClient;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns.HttpDnsHianalyticsData;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns.HttpDnsResult;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Resolution goes only to names in the hosts file ("localhost") and to a local HttpDNS server.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsUtilTest {
    private static final String HOST = "localhost";

    /**
     * A new server per test, started in setUp and shut down in tearDown, so requests queued in one
     * test never answer another.
     */
    private MockWebServer server;
    private HttpDnsClient httpDns;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.setContext(app);
        DNManager.getInstance().init(app, DefaultDNKeeper.getInstance(app));
        // Signals a network change with a null argument before the caches are cleared, so each
        // test begins with no cached answer.
        DNManager.getInstance().getDnsHelper().getNetworkListener().onNetworkChanged(null);
        CacheManager.clearAll();
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, which is read back with getPort for the base
        // URL.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        httpDns = DNManager.getInstance().getHttpDnsClient();
        httpDns.processor.baseUrl = "http://127.0.0.1:" + server.getPort() + "/dns?name=";
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * Builds a one-address A record; the ttl is passed unchanged, and 60000 is on the same scale
     * as the 600000 that a server ttl of 600 turns into in the third test.
     */
    private static DomainResult result(String ip, long ttl) {
        DomainResult result = new DomainResult();
        result.addAddress(new DomainResult.Address.Builder().value(ip).type("A").ttl(ttl).build());
        return result;
    }

    /**
     * Stores a DnsInfo for HOST whose source makes DnsUtil.resolve take that path: 6 reads the
     * file cache, 7 asks HttpDNS.
     */
    private static void useSource(int source) {
        DnsInfo info = new DnsInfo();
        info.setSource(source);
        DNManager.getInstance().setDnsInfo(HOST, info);
    }

    /**
     * extra is spliced in after the values array, inside the domain's object, so it can add fields
     * such as "additional"; the ttl is always 600.
     */
    private static String dnsJson(String domain, String ip, String extra) {
        return "{\"dns\":[{\"domain\":\"" + domain + "\",\"type\":\"A\",\"ttl\":600,\"values\":[\"" + ip + "\"]"
            + extra + "}]}";
    }

    @Test
    public void resolvesThroughMemoryLocalFileAndHttpDns() throws Exception {
        // local resolver on a miss, and its answer is cached
        List<InetAddress> local = DnsUtil.resolve(HOST);
        // With every cache empty, the answer can only come from the local resolver, which maps
        // localhost to a loopback address.
        assertTrue(local.get(0).isLoopbackAddress());
        assertNotNull(CacheManager.getCache(HOST));

        // a memory hit is returned at once while a local lookup refreshes it behind
        CacheManager.saveCache(HOST, result("192.0.2.10", 60000));
        assertEquals("192.0.2.10", DnsUtil.resolve(HOST).get(0).getHostAddress());
        for (int i = 0; i < 100 && "192.0.2.10".equals(CacheManager.getCache(HOST).getIpList().get(0)); i++) {
            Thread.sleep(20);
        }
        assertTrue(InetAddress.getByName(CacheManager.getCache(HOST).getIpList().get(0)).isLoopbackAddress());
        Thread.sleep(200); // the refresh writes the file cache just after the memory cache

        // file cache (source 6) outlives the memory cache
        CacheManager.saveCache(HOST, result("192.0.2.20", 60000));
        CacheManager.clearAll();
        useSource(6);
        assertEquals("192.0.2.20", DnsUtil.resolve(HOST).get(0).getHostAddress());

        // HttpDNS (source 7) asks the server and caches its answer
        server.enqueue(new MockResponse().setBody(dnsJson(HOST, "127.0.0.5", "")));
        useSource(7);
        List<InetAddress> viaHttpDns = DnsUtil.resolve(HOST);
        assertFalse(viaHttpDns.isEmpty());
        // takeRequest returns null after 5 s without a request, and the getPath call below would
        // then fail the test.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/dns?name=" + HOST, request.getPath());
        // The HttpDNS cache is written after resolve returns, so this waits up to 50 × 20 ms = 1 s
        // for it.
        for (int i = 0; i < 50 && httpDns.getCache().getResult(HOST) == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("127.0.0.5", httpDns.getCache().getResult(HOST).getIpList().get(0));
    }

    @Test
    public void errorSwitchesTheSourceAndDropsTheCache() {
        CacheManager.saveCache(HOST, result("192.0.2.10", 60000));
        // A request time of 0 is earlier than any switch, which is what makes the second
        // doResponse count as a request begun before the switch.
        long requestTime = 0;
        DnsUtil.doResponse(requestTime, HOST, new ConnectException("refused"));
        assertEquals(5, DNManager.getInstance().getDnsSource(HOST));
        assertNull(CacheManager.getCache(HOST));
        // a request begun before the switch does not switch again
        DnsUtil.doResponse(requestTime, HOST, 503);
        assertEquals(5, DNManager.getInstance().getDnsSource(HOST));
        // 5 -> 7 (HttpDNS) -> 8 (emergency) -> 5
        DnsUtil.switchResolveSource(Long.MAX_VALUE, HOST);
        assertEquals(7, DNManager.getInstance().getDnsSource(HOST));
        DnsUtil.switchResolveSource(Long.MAX_VALUE, HOST);
        assertEquals(8, DNManager.getInstance().getDnsSource(HOST));
        DnsUtil.switchResolveSource(Long.MAX_VALUE, HOST);
        assertEquals(5, DNManager.getInstance().getDnsSource(HOST));
        // success leaves the source and clears the failure record
        DnsUtil.recordFail(java.util.Collections.singletonList("127.0.0.1"), HOST);
        DnsUtil.doResponse(Long.MAX_VALUE, HOST, 200);
        assertNull(DNManager.getInstance().getDnsFail(HOST));
        assertEquals(5, DNManager.getInstance().getDnsSource(HOST));
    }

    @Test
    public void httpDnsErrorsFreezeTheDomainAndServerBusyFreezesAll() throws Exception {
        // An entry with only an error_code yields an empty result with a 600 retry delay that
        // freezes only that domain.
        server.enqueue(new MockResponse().setBody("{\"dns\":[{\"domain\":\"a.test\",\"error_code\":\"10\"}]}"));
        HttpDnsResult failed = httpDns.processor.queryDomain("a.test", new HttpDnsHianalyticsData());
        assertTrue(failed.isEmpty());
        assertEquals(600, failed.getRetryAfter());
        assertTrue(httpDns.isDelayActive("a.test"));
        assertFalse(httpDns.isDelayActive("b.test"));

        server.enqueue(new MockResponse().setBody(dnsJson("b.test", "127.0.0.6",
            ",\"additional\":{\"lazy_update\":true}")));
        HttpDnsResult ok = httpDns.processor.queryDomain("b.test", new HttpDnsHianalyticsData());
        assertEquals("127.0.0.6", ok.getIpList().get(0));
        // The server's ttl of 600 comes back as 600000, 1000 times larger, on the parsed address.
        assertEquals(600000, ok.getAddressList().get(0).getTtl());
        assertTrue(ok.isLazyUpdate());

        assertFalse(httpDns.isRetryAfter());
        // A 503 with Retry-After freezes the whole client, unlike the per-domain freeze above.
        server.enqueue(new MockResponse().setResponseCode(503).addHeader("Retry-After", "30"));
        assertTrue(httpDns.processor.queryDomain("c.test", new HttpDnsHianalyticsData()).isEmpty());
        assertTrue(httpDns.isRetryAfter());
        // while frozen, a query does not reach the server
        int before = server.getRequestCount();
        httpDns.queryDomain(HOST);
        assertEquals(before, server.getRequestCount());
    }
}
