/*
 * Requests a network resource policy from the HiHonor PowerKit service and releases it after a
 * timeout, binding to the service on first use. acquireWithTimeout posts the request to a private
 * handler thread when the screen is on, or applies it on the caller's thread when the screen is
 * off. It then schedules a single delayed release, replacing any pending one. applyForResource and
 * release run under the static lock and share lockUntil, so requests made while a grant still has
 * time left are skipped. The connection clears powerKit on disconnect, so the next request binds
 * again.
 */
package com.hihonor.smartiot.common.powerkit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;

import com.hihonor.android.powerkit.HiHonorPowerKit;
import com.hihonor.android.powerkit.PowerKitConnection;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * PowerKitUtil
 */
public class PowerKitUtil implements Handler.Callback {
    private static final String TAG = "PowerKitUtil";

    // 必须传入包名
    private static final String PKGNAME = "com.hihonor.smartiot";

    // 申请的资源类型
    private static final int RES_TYPE_NETWORK = 512;

    /**
     * Default grant length: 12 * 1000 = 12000 ms, or 12 s.
     */
    private static final long DEFAULT_TIMEOUT = 12 * 1000;

    /**
     * Used twice: as the pause after a fresh grant, and as the margin by which a grant ending
     * within 2 s of now counts as expired and is renewed.
     */
    private static final long DEFAULT_SLEEP_TIME = 2000;

    private static final int HANDLE_ACQUIRE_OPERATION = 101;

    private static final int HANDLE_RELEASE_OPERATION = 102;

    /**
     * Runs on its own looper thread, so acquire and release messages are handled one at a time in
     * the order they were posted.
     */
    public final Handler mHandler;

    // guard by lock
    public volatile HiHonorPowerKit powerKit;

    /**
     * Epoch ms until which the current grant is treated as held; release sets it to the current
     * time.
     */
    public volatile long lockUntil;

    /**
     * Static, so the disconnect callback, applyForResource and release all serialize on the same
     * monitor.
     */
    public static final Object lock = new Object();

    /**
     * Starts the looper thread that backs mHandler; only the holder calls this constructor, so
     * there is one such thread.
     */
    private PowerKitUtil() {
        HandlerThread handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper(), this);
    }

    /**
     * PowerKitUtilHolder
     */
    public static class PowerKitUtilHolder {
        /**
         * Built when the holder class is first initialized, that is, on the first getInstance
         * call.
         */
        public static final PowerKitUtil INSTANCE = new PowerKitUtil();

        public static PowerKitUtil getInstance() {
            return INSTANCE;
        }
    }

    public static PowerKitUtil getInstance() {
        return PowerKitUtilHolder.getInstance();
    }

    /**
     * Falls back to true when the power service cannot be obtained, so acquireWithTimeout then
     * takes the handler path.
     */
    public static boolean isScreenOn2() {
        Object powerManager = BaseUtil.getContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager instanceof PowerManager) {
            return ((PowerManager) powerManager).isScreenOn();
        }

        LogUtil.error(TAG, "SystemService get error!");
        return true;
    }

    /**
     * Creates the PowerKit client and waits up to 3 s for a connection callback. The await result
     * is ignored, so a timeout goes unreported and powerKit keeps whatever getInstance returned.
     */
    public final void bindService() {
        LogUtil.info(TAG, "bindService");
        final CountDownLatch latch = new CountDownLatch(1);
        final PowerKitConnection powerKitConnection = new PowerKitConnection() {
            @Override
            public void onServiceConnected() {
                LogUtil.info(TAG, "powerKitConnection onServiceConnected");
                latch.countDown();
            }

            @Override
            public void onServiceDisconnected() {
                // Takes the shared lock so that clearing powerKit cannot interleave with
                // applyForResource or release.
                synchronized (getLock()) {
                    LogUtil.info(TAG, "powerKitConnection onServiceDisconnected");
                    latch.countDown();
                    // A null powerKit makes the next applyForResource call bind again.
                    setPowerKit(PowerKitUtil.this, null);
                }
            }
        };

        try {
            LogUtil.info(TAG, "sPowerKit new Instance");

            // 获取sPowerKit 对象实例
            powerKit = HiHonorPowerKit.getInstance(BaseUtil.getContext(), powerKitConnection);
            // Either callback counts the latch down and ends this wait early.
            latch.await(3000, TimeUnit.MILLISECONDS);
        } catch (SecurityException | InterruptedException exception) {
            LogUtil.info(TAG, "SecurityException or InterruptedException");
        }
    }

    /**
     * 功能描述：申请网络资源，超时后释放
     */
    public void acquire() {
        acquireWithTimeout(DEFAULT_TIMEOUT, true);
    }

    /**
     * 功能描述：申请网络资源，超时后释放
     *
     * @param timeout 单位ms
     * @param ifSleep 是否需要在首次申请成功后等待
     */
    public void acquireWithTimeout(long timeout, boolean ifSleep) {
        // Returns early when the grant has more than 2 s left. For example, lockUntil = now + 5000
        // returns here, while now + 1500 goes on to renew.
        if (lockUntil > System.currentTimeMillis() + DEFAULT_SLEEP_TIME) {
            return;
        }
        // On the screen-on path the caller does not block, and the handler always uses ifSleep =
        // true. On the screen-off path the request runs synchronously with the caller's ifSleep.
        if (isScreenOn2()) {
            mHandler.obtainMessage(HANDLE_ACQUIRE_OPERATION, timeout).sendToTarget();
        } else {
            applyForResource(timeout, ifSleep);
        }
        // Drops any pending release, so only one is queued, timed from this latest request.
        if (mHandler.hasMessages(HANDLE_RELEASE_OPERATION)) {
            mHandler.removeMessages(HANDLE_RELEASE_OPERATION);
        }
        mHandler.sendEmptyMessageDelayed(HANDLE_RELEASE_OPERATION, timeout);
    }

    /**
     * applyForResource
     *
     * @param timeout   timeout
     * @param ifSleep ifSleep
     */
    public final void applyForResource(long timeout, boolean ifSleep) {
        synchronized (lock) {
            // Checked again under the lock, because a queued or concurrent request may have
            // renewed the grant since the unlocked check.
            if (lockUntil > System.currentTimeMillis() + DEFAULT_SLEEP_TIME) {
                return;
            }
            // Binds lazily. powerKit can still be null afterwards if getInstance returned null or
            // threw SecurityException.
            if (powerKit == null) {
                bindService();
            }
            if (powerKit == null) {
                LogUtil.error(TAG, "sPowerKit is null");
                return;
            }
            try {
                boolean requestNetResult = powerKit
                    .applyPolicy(PKGNAME, RES_TYPE_NETWORK, timeout,
                        " get data from cloud ");
                LogUtil.info(TAG, "applyForResourceUse requestNetResult:" + requestNetResult);
                // On a grant, sleeps 2 s only when the previous grant had already lapsed and
                // ifSleep is set. lockUntil is computed from the time before the sleep; for
                // example, timeout 12000 at time T gives lockUntil = T + 12000.
                if (requestNetResult) {
                    long now = System.currentTimeMillis();
                    if (lockUntil <= now && ifSleep) {
                        Thread.sleep(DEFAULT_SLEEP_TIME);
                    }
                    lockUntil = now + timeout;
                }
                // The connectivity result is only logged here.
                isNetworkConnected();
            } catch (RemoteException e) {
                LogUtil.error(TAG, "applyForResourceUse Exception");
            } catch (InterruptedException ex) {
                LogUtil.error(TAG, "wait wake up");
            }
        }
    }

    // 判断联网
    public final boolean isNetworkConnected() {
        ConnectivityManager connectivityManager =
            (ConnectivityManager) BaseUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            LogUtil.info(TAG, "connectivityManager is null");
            return false;
        }
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        if (networkCapabilities == null) {
            LogUtil.info(TAG, "networkCapabilities is null");
            return false;
        }
        boolean networkState = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        LogUtil.info(TAG, "isConnectNetwork:" + networkState);
        return networkState;
    }

    /**
     * Runs on the handler thread. It returns true for every message, including unknown codes, to
     * mark it as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLE_ACQUIRE_OPERATION: {
                long timeout = DEFAULT_TIMEOUT;
                // The timeout travels as a boxed Long in obj; any other payload falls back to 12
                // s.
                if (msg.obj instanceof Long) {
                    timeout = (long) msg.obj;
                }
                applyForResource(timeout, true);
                break;
            }
            case HANDLE_RELEASE_OPERATION: {
                release();
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * 释放已申请的网络资源
     */
    public void release() {
        synchronized (lock) {
            // Marks the grant as expired before anything can fail, so the next acquire goes ahead
            // even when powerKit is null or the release call throws.
            lockUntil = System.currentTimeMillis();
            if (powerKit == null) {
                LogUtil.error(TAG, "sPowerKit is null");
                return;
            }
            try {
                boolean Success = powerKit.releasePolicy(PKGNAME, RES_TYPE_NETWORK);
                LogUtil.info(TAG, " unapplyForResourceUse() releaseSuccess = " + Success);
            } catch (RemoteException e) {
                LogUtil.error(TAG, "calling powerkit api err");
            }
        }
    }

    public static Object getLock() {
        return lock;
    }

    /**
     * Lets the anonymous connection clear the field, and returns the value it stored.
     */
    public static HiHonorPowerKit setPowerKit(PowerKitUtil util, HiHonorPowerKit powerKit) {
        util.powerKit = powerKit;
        return powerKit;
    }
}
