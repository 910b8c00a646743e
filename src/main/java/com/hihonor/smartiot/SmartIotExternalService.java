/*
 * Exposes the app's AIDL managers to other packages through a bound service. onBind returns one
 * top-level binder. Its getServiceBinder checks the caller's identity and the assistant agreement,
 * then lazily creates and returns the SceneManager or CommonManager stub. These stubs are cached
 * per service instance, and all instances share one lock.
 */
package com.hihonor.smartiot;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.hihonor.smartiot.api.ICommonManager;
import com.hihonor.smartiot.api.ISceneManager;
import com.hihonor.smartiot.api.ISmartIotService;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.apppackage.PackageUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.dfx.Reporter;
import com.hihonor.smartiot.externalapi.CommonManagerImpl;
import com.hihonor.smartiot.externalapi.SceneManagerImpl;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

/**
 * api 暴露接口
 */
public class SmartIotExternalService extends Service {
    private static final String TAG = "SmartIotExternalService";


    /**
     * The lock is static but the cached stubs belong to the instance. Creation is serialized
     * across all service instances, while each instance keeps its own stubs.
     */
    public static final Object LOCK = new Object();

    public ISceneManager.Stub sceneManagerStub;

    public ICommonManager.Stub commonManagerStub;

    @Override
    public IBinder onBind(Intent intent) {
        Reporter.reportOnceAsync("9");
        // Every bind gets the same binder object, and the report event is requested on each bind.
        return smartIotBinder;
    }

    public ISmartIotService.Stub smartIotBinder =
            new ISmartIotService.Stub() {
                @Override
                public IBinder getServiceBinder(String name) {
                    // The caller is identified by the binder calling uid, so this must run on the
                    // binder thread before any identity change. getNameForUid can return a
                    // shared-uid name in place of a package name.
                    String callerPkg = BaseUtil.getContext().getPackageManager().getNameForUid(Binder.getCallingUid());
                    // Only this app's own package or one that PackageUtil accepts may go further.
                    // All others are logged and get null.
                    if (TextUtils.equals(BaseUtil.getPackageName2(), callerPkg)
                            || PackageUtil.isSupportApp(callerPkg)) {
                        // Allowed callers still get null until the assistant agreement is
                        // accepted.
                        if (!PrivacyAgreementUtil.isYoyoAssistantAgreed()) {
                            LogUtil.info(TAG, "yoyo service not open");
                            return null;
                        }
                        // Binder calls can arrive on several threads at once. Holding the lock
                        // means each stub is created at most once per instance and later calls
                        // reuse it.
                        synchronized (LOCK) {
                            if ("SceneManager".equals(name)) {
                                if (sceneManagerStub == null) {
                                    sceneManagerStub = new SceneManagerImpl();
                                }
                                return sceneManagerStub;
                            } else if ("CommonManager".equals(name)) {
                                if (commonManagerStub == null) {
                                    commonManagerStub = new CommonManagerImpl();
                                }
                                return commonManagerStub;
                            }
                        }
                    } else {
                        LogUtil.info(TAG, "bind fail:" + callerPkg);
                    }
                    // A manager name other than SceneManager or CommonManager also ends here with
                    // null.
                    return null;
                }
            };
}
