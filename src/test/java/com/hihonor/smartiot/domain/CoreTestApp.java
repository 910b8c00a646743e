/*
 * Serves as the Robolectric test application. onCreate gives BaseUtil the context and installs
 * AndroidKeyStoreStandIn, and generatedComponent exposes a hand-built Component so
 * EntryPointAccessors.fromApplication can cast it to AppEntryPoint. Component hands out the data
 * and platform implementations behind the domain ports, all sharing one TestAccount with fixed
 * credentials. Cloud tests call startLocalCloud first, which points GrsManager's base URL at a
 * local MockWebServer so the clients built by Component send their requests there.
 */
package com.hihonor.smartiot.domain;

import android.app.Application;
import android.provider.Settings;

import com.hihonor.smartiot.AndroidKeyStoreStandIn;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.network.GrsManager;
import com.hihonor.smartiot.data.config.ConfigRespositoryImpl;
import com.hihonor.smartiot.data.device.net.DeviceCloudServiceImpl;
import com.hihonor.smartiot.data.device.repository.DeviceControlRecordRepositoryImpl;
import com.hihonor.smartiot.data.device.repository.DeviceRepositoryImpl;
import com.hihonor.smartiot.data.display.CardCacheManagerImpl;
import com.hihonor.smartiot.data.push.PushMessageCacheImpl;
import com.hihonor.smartiot.data.push.PushMessageContentMapperImpl;
import com.hihonor.smartiot.data.resource.ResourceRepositoryImpl;
import com.hihonor.smartiot.data.retrofit.RetrofitRepoImpl;
import com.hihonor.smartiot.data.scenes.database.SceneRoomDataSource;
import com.hihonor.smartiot.data.scenes.net.SceneCloudServiceImpl;
import com.hihonor.smartiot.data.scenes.repo.PreConditionEventCacheImpl;
import com.hihonor.smartiot.data.scenes.repo.ScenesRepositoryImpl;
import com.hihonor.smartiot.data.scenes.repo.TriggerActionRelationCacheImpl;
import com.hihonor.smartiot.data.scenes.repo.TriggerRecordRepositoryImpl;
import com.hihonor.smartiot.data.scenes.repo.TriggerSceneRelationCacheImpl;
import com.hihonor.smartiot.data.weather.WeatherRepoImpl;
import com.hihonor.smartiot.domain.awareness.FenceManager;
import com.hihonor.smartiot.domain.awareness.SnapshotRepo;
import com.hihonor.smartiot.domain.brain.PortraitRepo;
import com.hihonor.smartiot.domain.brain.SuggestionProxy;
import com.hihonor.smartiot.domain.config.ConfigRespository;
import com.hihonor.smartiot.domain.device.DeviceCloudService;
import com.hihonor.smartiot.domain.device.DeviceControlRecordRepository;
import com.hihonor.smartiot.domain.device.DeviceRepository;
import com.hihonor.smartiot.domain.device.RetrofitRepo;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.DisplayManager;
import com.hihonor.smartiot.domain.push.PushMessageCache;
import com.hihonor.smartiot.domain.push.PushMessageContentMapper;
import com.hihonor.smartiot.domain.resource.ResourceRepository;
import com.hihonor.smartiot.domain.scenes.repository.PreConditionEventCache;
import com.hihonor.smartiot.domain.scenes.repository.SceneCloudService;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;
import com.hihonor.smartiot.domain.scenes.repository.TriggerActionRelationCache;
import com.hihonor.smartiot.domain.scenes.repository.TriggerRecordRepository;
import com.hihonor.smartiot.domain.scenes.repository.TriggerSceneRelationCache;
import com.hihonor.smartiot.domain.weather.WeatherRepo;
import com.hihonor.smartiot.domain.yoyo.SwitchStatusDomain;
import com.hihonor.smartiot.libbase.account.AccountDomain;
import com.hihonor.smartiot.platform.awareness.FenceManagerImpl;
import com.hihonor.smartiot.platform.awareness.SnapshotRepoImpl;
import com.hihonor.smartiot.platform.brain.PortraitRepoImpl;
import com.hihonor.smartiot.platform.display.DisplayManagerImpl;
import com.hihonor.smartiot.platform.suggestion.SuggestionProxyImpl;
import com.hihonor.smartiot.platform.yoyo.SwitchStatusDomainImpl;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Test application: wires the ports to their data/platform implementations the way the app's
 * singleton component does, with a signed-in test account, so EntryPointAccessors works.
 */
public class CoreTestApp extends Application implements GeneratedComponentManager<Object> {
    /**
     * One Component per application object; Robolectric creates the application anew for each
     * test, so cached bindings do not carry over between tests.
     */
    private final Component component = new Component();

    @Override
    public void onCreate() {
        super.onCreate();
        BaseUtil.setContext(this);
        AndroidKeyStoreStandIn.install();
    }

    @Override
    public Object generatedComponent() {
        // EntryPointAccessors reads this object and casts it, so it must implement AppEntryPoint.
        return component;
    }

    /** A local server on 127.0.0.1 that the app's cloud routes point at. */
    public static MockWebServer startLocalCloud() throws IOException {
        MockWebServer server = new MockWebServer();
        // Port 0 asks the system for any free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // server.url("/") is the root URL with the chosen port and a trailing slash. Written to
        // the setting GrsManager reads first, it becomes the base URL of the cloud routes.
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(),
            "grs_standin_base_url", server.url("/").toString());
        // init runs after the setting is written so the routes pick up this server's address.
        GrsManager.getInstance().init();
        return server;
    }

    /** A signed-in account with fixed credentials. */
    public static class TestAccount implements AccountDomain {
        /**
         * Counts clearCache calls; CloudClientsTest reads it to tell whether a token error cleared
         * the account.
         */
        public int clearCount;

        @Override
        public boolean isChildAccount() {
            return false;
        }

        @Override
        public String getServerAuthCode() {
            // Each getter returns a constant that requests can be checked against: the auth code
            // appears in the getCloudToken body, and the uid appears in the uid header.
            return "authCode";
        }

        @Override
        public String getUid() {
            return "uid1";
        }

        @Override
        public String getAccessToken(boolean isForce) {
            // isForce is ignored, so the same token comes back either way and becomes the Bearer
            // header of scene requests.
            return "accessToken";
        }

        @Override
        public void clearCache() {
            clearCount++;
        }

        @Override
        public boolean hasLogin() {
            return true;
        }

        @Override
        public String getServerToken() {
            // This is the value the scene client sends as executorId.
            return "serverToken";
        }
    }

    /** Bindings are made on first use, like the component's lazy singletons. */
    public static class Component implements GeneratedComponent, AppEntryPoint {
        /**
         * The one account every binding and test sees, also exposed through accountDomain.
         */
        public final TestAccount account = new TestAccount();
        private RetrofitRepo retrofitRepo;
        private ScenesRepository scenesRepository;
        private SceneCloudService sceneCloudService;
        private DeviceCloudService deviceCloudService;
        private WeatherRepo weatherRepo;
        private CardCacheManager cardCacheManager;
        private SuggestionProxy suggestionProxy;
        private SwitchStatusDomain switchStatusDomain;
        private DisplayManager displayManager;

        /**
         * The Retrofit layer is built once over the shared account and reused by the weather,
         * scene and device cloud clients, so they all carry the same credentials.
         */
        public synchronized RetrofitRepo retrofitRepo() {
            // The null check runs inside the lock, so concurrent first calls still build only one
            // instance.
            if (retrofitRepo == null) {
                retrofitRepo = new RetrofitRepoImpl(account);
            }
            return retrofitRepo;
        }

        @Override
        public PortraitRepo portraitRepo() {
            return new PortraitRepoImpl();
        }

        @Override
        public ConfigRespository configRepository() {
            return new ConfigRespositoryImpl();
        }

        @Override
        public SnapshotRepo snapshotRepo() {
            return new SnapshotRepoImpl();
        }

        @Override
        public synchronized ScenesRepository scenesRepository() {
            if (scenesRepository == null) {
                // The scene repository wraps a SceneRoomDataSource created here once and then
                // reused through the cache.
                scenesRepository = new ScenesRepositoryImpl(new SceneRoomDataSource());
            }
            return scenesRepository;
        }

        @Override
        public synchronized SuggestionProxy suggestionProxy() {
            if (suggestionProxy == null) {
                suggestionProxy = new SuggestionProxyImpl();
            }
            return suggestionProxy;
        }

        @Override
        public PushMessageContentMapper pushMessageContentMapper() {
            return new PushMessageContentMapperImpl();
        }

        @Override
        public ResourceRepository resourceRepository() {
            return new ResourceRepositoryImpl();
        }

        @Override
        public DeviceControlRecordRepository deviceControlRecordRepository() {
            return new DeviceControlRecordRepositoryImpl();
        }

        @Override
        public AccountDomain accountDomain() {
            return account;
        }

        @Override
        public PushMessageCache pushMessageCache() {
            return new PushMessageCacheImpl();
        }

        @Override
        public synchronized CardCacheManager cardCacheManager() {
            if (cardCacheManager == null) {
                cardCacheManager = new CardCacheManagerImpl();
            }
            return cardCacheManager;
        }

        @Override
        public synchronized WeatherRepo weatherRepo() {
            if (weatherRepo == null) {
                weatherRepo = new WeatherRepoImpl(retrofitRepo());
            }
            return weatherRepo;
        }

        @Override
        public TriggerSceneRelationCache triggerSceneRelationCache() {
            return new TriggerSceneRelationCacheImpl();
        }

        @Override
        public PreConditionEventCache preConditionEventCache() {
            return new PreConditionEventCacheImpl();
        }

        @Override
        public synchronized SceneCloudService sceneCloudService() {
            if (sceneCloudService == null) {
                sceneCloudService = new SceneCloudServiceImpl(retrofitRepo());
            }
            return sceneCloudService;
        }

        @Override
        public DeviceRepository deviceRepository() {
            return new DeviceRepositoryImpl();
        }

        @Override
        public synchronized DisplayManager displayManager() {
            if (displayManager == null) {
                // Dependencies come through their own getters, so DisplayManager shares the cached
                // SuggestionProxy and SwitchStatusDomain. Those getters lock the same Component
                // monitor, which is reentrant, so calling them here does not block.
                displayManager = new DisplayManagerImpl(suggestionProxy(), switchStatusDomain());
            }
            return displayManager;
        }

        @Override
        public TriggerActionRelationCache triggerActionRelationCache() {
            return new TriggerActionRelationCacheImpl();
        }

        @Override
        public FenceManager fenceManager() {
            return new FenceManagerImpl();
        }

        @Override
        public synchronized SwitchStatusDomain switchStatusDomain() {
            if (switchStatusDomain == null) {
                switchStatusDomain = new SwitchStatusDomainImpl();
            }
            return switchStatusDomain;
        }

        @Override
        public synchronized DeviceCloudService deviceCloudService() {
            if (deviceCloudService == null) {
                // Built on the same cached RetrofitRepo as the scene and weather clients.
                deviceCloudService = new DeviceCloudServiceImpl(retrofitRepo());
            }
            return deviceCloudService;
        }

        @Override
        public TriggerRecordRepository triggerRecordRepository() {
            return new TriggerRecordRepositoryImpl();
        }
    }
}
