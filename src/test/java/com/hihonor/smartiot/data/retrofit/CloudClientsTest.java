package com.hihonor.smartiot.data.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.CoreTestApp;
import com.hihonor.smartiot.domain.OffMain;
import com.hihonor.smartiot.domain.device.entity.HomeInfoBo;
import com.hihonor.smartiot.domain.scenes.repository.SceneCloudService;

import dagger.hilt.android.EntryPointAccessors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/**
 * The scene, device and weather cloud clients against a local server: request shapes, the
 * token-error retry, 500108 result polling, the device-cloud JWT, and the gzip weather body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class CloudClientsTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = CoreTestApp.startLocalCloud();
    }

    @After
    public void tearDown() throws Exception {
        // Shutting the server down after each test frees its port; setUp starts a new one.
        server.shutdown();
    }

    /**
     * Casts the generated component back to CoreTestApp.Component to read the shared TestAccount.
     */
    private static CoreTestApp.Component component() {
        return (CoreTestApp.Component) ((CoreTestApp) RuntimeEnvironment.getApplication()).generatedComponent();
    }

    private static AppEntryPoint entry() {
        return EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AppEntryPoint.class);
    }

    private void enqueue(String body) {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(body));
    }

    private RecordedRequest take() throws InterruptedException {
        // Waits at most five seconds and returns null if no request arrived, which then fails the
        // test at the first getter call.
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void executeSendsTheScenePageRequestAndPollsTheResultOn500108() throws Exception {
        // The first answer carries 500108 and a sceneLogId, which makes the client send a second
        // GET for the result of log-7. The second answer has errorCode 0, so executeSceneAndCheck
        // returns true.
        enqueue("{\"errorCode\":\"500108\",\"data\":{\"sceneLogId\":\"log-7\"}}");
        enqueue("{\"errorCode\":\"0\",\"data\":{\"sceneId\":\"scene-1\"}}");
        assertTrue(OffMain.call(() -> entry().sceneCloudService().executeSceneAndCheck("scene-1")));

        RecordedRequest execute = take();
        assertEquals("/scene/mgmt/v2/scene/execute", execute.getPath());
        JsonObject body = com.hihonor.smartiot.common.json.GsonUtil.jsonToJsonObject(execute.getBody().readUtf8());
        assertEquals("scene-1", body.get("sceneId").getAsString());
        assertEquals("scene_page", body.get("pageType").getAsString());
        assertEquals("1", body.get("flag").getAsString());
        // executorId, the bearer token and the uid header come from TestAccount's getServerToken,
        // getAccessToken and getUid.
        assertEquals("serverToken", body.get("executorId").getAsString());
        assertEquals("IOT", body.get("manualTriggerSource").getAsString());
        assertEquals("Bearer accessToken", execute.getHeader("Authorization"));
        assertEquals("uid1", execute.getHeader("uid"));
        assertEquals("smartiot", execute.getHeader("x-tail-app-id"));

        RecordedRequest result = take();
        assertEquals("GET", result.getMethod());
        assertEquals("/scene/mgmt/v1/scene/result?sceneLogId=log-7", result.getPath());
    }

    @Test
    public void createAndUpdatePostToTheirOwnPathsWithTheExecutor() throws Exception {
        enqueue("{\"errorCode\":\"0\",\"data\":{}}");
        enqueue("{\"errorCode\":\"0\",\"data\":{}}");
        OffMain.call(() -> {
            SceneCloudService cloud = entry().sceneCloudService();
            JsonObject scene = new JsonObject();
            scene.addProperty("name", "n");
            assertTrue(cloud.createScene(scene).get().isSuccess());
            assertTrue(cloud.updateScene(new JsonObject()).get().isSuccess());
            return null;
        });
        RecordedRequest create = take();
        assertEquals("/scene/mgmt/v2/scene/create", create.getPath());
        // The create body gains an executorId even though the scene object passed in only had a
        // name.
        assertTrue(create.getBody().readUtf8().contains("\"executorId\""));
        assertEquals("/scene/mgmt/v2/scene/update", take().getPath());
    }

    @Test
    public void tokenErrorCodesClearTheAccountAndRetryOnceOthersDoNot() throws Exception {
        // After 11205 the account is cleared once and the same delete is sent again, getting the
        // success answer: two requests, clearCount 1.
        enqueue("{\"errorCode\":\"11205\"}");
        enqueue("{\"errorCode\":\"0\",\"data\":{}}");
        assertTrue(OffMain.call(() -> entry().sceneCloudService().deleteScene("s1").get().isSuccess()));
        assertEquals(2, server.getRequestCount());
        assertEquals(1, component().account.clearCount);
        assertEquals("/scene/mgmt/v2/scene/del", take().getPath());

        // Code 99 gets no such handling. There is one more request (count 3) and no retry,
        // clearCount stays 1, and the call reports failure.
        enqueue("{\"errorCode\":\"99\"}");
        assertFalse(OffMain.call(() -> entry().sceneCloudService().deleteScene("s1").get().isSuccess()));
        assertEquals(3, server.getRequestCount());
        assertEquals(1, component().account.clearCount);
    }

    @Test
    public void deviceCloudFetchesAUrlSafeJwtAndSendsItAsBearer() throws Exception {
        // ">>>?" makes the base64url payload hold '-' or '_', which the standard decoder rejects.
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(
            "{\"uid\":\"u>>>?\",\"exp\":4102444800}".getBytes(StandardCharsets.UTF_8));
        // The assertion guards the premise of the test: a payload without '-' or '_' would not
        // tell the two base64 alphabets apart.
        assertTrue(payload.contains("-") || payload.contains("_"));
        String jwt = "h." + payload + ".s";
        // The first answer serves the getCloudToken call. Its jwt is then sent as the bearer token
        // on the home list request, which the second answer serves.
        enqueue("{\"errorCode\":\"0\",\"data\":{\"jwt\":\"" + jwt + "\"}}");
        enqueue("{\"errorCode\":\"0\",\"data\":{\"homeList\":[{\"homeId\":\"h1\",\"isDefaultHome\":\"Y\"}]}}");
        List<HomeInfoBo> homes = OffMain.call(() -> entry().deviceCloudService().getHomeList());

        assertEquals(1, homes.size());
        assertEquals("h1", homes.get(0).getHomeId());
        RecordedRequest token = take();
        assertEquals("/device/mgmt/v1/at/getCloudToken", token.getPath());
        // The token request carries the auth code from TestAccount.getServerAuthCode.
        assertTrue(token.getBody().readUtf8().contains("\"code\":\"authCode\""));
        RecordedRequest list = take();
        assertEquals("/device/home/v1/home/simple-home-list", list.getPath());
        assertEquals("Bearer " + jwt, list.getHeader("Authorization"));
        assertEquals("cloud", list.getHeader("authmode"));
    }

    @Test
    public void weatherBodiesAreGunzippedByTheClient() throws Exception {
        // The bodies are gzip bytes with no Content-Encoding header, so OkHttp leaves them
        // compressed and only the weather client's own decompression lets them parse.
        server.enqueue(new MockResponse().setBody(gzip("{\"resultcode\":\"0\",\"citys\":[{\"citycode\":\"101\","
            + "\"sparelocalizedname\":\"Shenzhen\",\"administrativearea\":{\"localizedname\":\"Guangdong\"}}]}")));
        server.enqueue(new MockResponse().setBody(gzip("{\"resultcode\":\"0\",\"data\":{\"city\":"
            + "{\"countryCode\":\"CN\"},\"condition\":{\"realfeel\":27}}}")));
        // The citycode 101 from the city search is passed into the second request, and realfeel 27
        // from its condition is the value returned.
        int bodyTem = OffMain.call(() -> entry().weatherRepo().queryWeatherCode("Guangdong", "Shenzhen", "Nanshan"));
        assertEquals(27, bodyTem);
        assertTrue(take().getPath().startsWith("/honorDbServer/searchcity?"));
        assertTrue(take().getPath().contains("citycode=101"));
    }

    private static Buffer gzip(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream before toByteArray writes the gzip trailer; reading the bytes earlier
        // would give a truncated stream.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return new Buffer().write(bytes.toByteArray());
    }
}
