package com.hihonor.smartiot;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.hihonor.android.magicx.intelligence.suggestion.platform.SuggestionPlatformProvider;
import com.hihonor.assistant.business.BusinessProvider;
import com.hihonor.assistant.switchstate.SwitchStateProvider;
import com.hihonor.awareness.provide.AwarenessCheckProvider;
import com.hihonor.brain.provider.UserProfileProvider;
import com.hihonor.smartiot.common.BaseUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import standin.cloud.CloudStandInServer;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

/**
 * The phone around the app. Before the app starts it does what the phone would: WorkManager is
 * initialised as its startup provider does, the platform's AndroidKeyStore is there, the other
 * apps' providers the app asks are there (assistant agreement and switches, the platform-signed
 * assistant's float balls, brain portraits, awareness check list, suggestion platform), the cloud
 * stand-in is up and the GRS and account settings point at it.
 * {@link #launch()} then runs the app's own onCreate; the app's log lines go to standard output.
 */
public class TestMyApplication extends MyApplication {
    public CloudStandInServer cloud;

    public SuggestionPlatformProvider suggestions;

    public BusinessProvider assistantBusiness;

    /**
     * Robolectric makes the manifest's receivers before Application.onCreate, which a phone does
     * not; the inner receiver's constructor needs the app context the app sets first thing.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        BaseUtil.setContext(this);
    }

    @Override
    public void onCreate() {
        ShadowLog.stream = System.out;
        // The vendor OS level of the phone (the fusion desktop needs 40 or above).
        ShadowSystemProperties.override("ro.build.magic_api_level", "40");
        // The places the phone's geocoder knows, in the districts the weather service has.
        GeocoderStandIn.know(GeocoderStandIn.place(22.53, 113.93, "广东省", "深圳市", "南山区"),
            GeocoderStandIn.place(39.96, 116.30, "北京市", "北京市", "海淀区"));
        // A new process has no WorkManager yet; tests share one JVM, so the last test's goes.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(this, new Configuration.Builder().build());
        AndroidKeyStoreStandIn.install();
        Robolectric.setupContentProvider(SwitchStateProvider.class, SwitchStateProvider.AUTHORITY);
        assistantBusiness = Robolectric.setupContentProvider(BusinessProvider.class, BusinessProvider.AUTHORITY);
        PackageInfo assistant = new PackageInfo();
        assistant.packageName = "com.hihonor.assistant";
        assistant.applicationInfo = new ApplicationInfo();
        assistant.applicationInfo.packageName = assistant.packageName;
        assistant.applicationInfo.privateFlags = ApplicationInfo.PRIVATE_FLAG_SIGNED_WITH_PLATFORM_KEY;
        shadowOf(getPackageManager()).installPackage(assistant);
        suggestions = Robolectric.setupContentProvider(SuggestionPlatformProvider.class,
            SuggestionPlatformProvider.AUTHORITY);
        Robolectric.setupContentProvider(UserProfileProvider.class, UserProfileProvider.AUTHORITY);
        Robolectric.setupContentProvider(AwarenessCheckProvider.class, AwarenessCheckProvider.AUTHORITY);
        ContentValues geoFence = new ContentValues();
        geoFence.put("GeoFence", 1);
        getContentResolver().insert(
            Uri.parse("content://" + AwarenessCheckProvider.AUTHORITY + "/awarenesschecklist"), geoFence);
        try {
            cloud = new CloudStandInServer(new File(TestMyApplication.class.getResource("/cloud").toURI()));
            cloud.start();
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cloud stand-in did not start", e);
        }
        Settings.Global.putString(getContentResolver(), "grs_standin_base_url", cloud.getBaseUrl());
        Settings.Global.putString(getContentResolver(), "account_standin_uid", "10086");
        Settings.Global.putString(getContentResolver(), "account_standin_agegroup", "0");
        setAgreement(true);
    }

    /** The user's answer to the assistant's terms, kept by its switch-state provider. */
    public void setAgreement(boolean agreed) {
        Bundle state = new Bundle();
        state.putBoolean("state", agreed);
        getContentResolver().call(Uri.parse("content://" + SwitchStateProvider.AUTHORITY), "setAgreement", null, state);
    }

    /**
     * Starts the app: MyApplication.onCreate with the phone prepared above.
     */
    public void launch() {
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        if (cloud != null) {
            cloud.stop();
        }
        super.onTerminate();
    }
}
