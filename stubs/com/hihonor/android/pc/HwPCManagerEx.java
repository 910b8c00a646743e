// Stand-in for the vendor framework's PC/cast-mode manager. It holds the state it is given.
package com.hihonor.android.pc;

import android.os.Messenger;
import android.os.RemoteException;

public class HwPCManagerEx {
    public static volatile boolean asynCastMode;
    public static volatile String asynCastApp;
    public static volatile int desktopMode;
    public static volatile boolean audioDeviceSelectRegistered;
    public static volatile Messenger systemUiController;

    public static void setIsAsynCastMode(boolean isAsyn) {
        asynCastMode = isAsyn;
    }

    public static void registHwSystemUIController(Messenger messenger) throws RemoteException {
        systemUiController = messenger;
    }

    public static void registerAudioDeviceSelect() {
        audioDeviceSelectRegistered = true;
    }

    public static void unregisterAudioDeviceSelect() {
        audioDeviceSelectRegistered = false;
    }

    public static void setAsynCastApp(String pkg) {
        asynCastApp = pkg;
    }

    public static void setDesktopModeToAudioService(int mode) {
        desktopMode = mode;
    }
}
