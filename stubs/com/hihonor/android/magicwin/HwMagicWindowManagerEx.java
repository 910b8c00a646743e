// Stand-in for the vendor framework's magic window (parallel window) manager. It holds what it is given.
package com.hihonor.android.magicwin;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class HwMagicWindowManagerEx {
    public static volatile List<Uri> virtualContainerConfigs = new ArrayList<>();
    public static volatile Bitmap wallpaper;
    public static volatile boolean connected;
    public static volatile int[] multiDeviceStatus;

    public static boolean createVirtualContainer(List<Uri> configUris) throws RemoteException {
        virtualContainerConfigs = new ArrayList<>(configUris);
        return !configUris.isEmpty();
    }

    public static void setMagicWinWallPaper(Bitmap bitmap, boolean isVirtual) throws RemoteException {
        wallpaper = bitmap;
    }

    public static Boolean notifyConnectionState(boolean hasBeenTaken, boolean isConnected) {
        connected = isConnected;
        return Boolean.TRUE;
    }

    public static void updateAppMagicWinStatusInMultiDevice(int status, int displayId, int width, int height) {
        multiDeviceStatus = new int[] {status, displayId, width, height};
    }
}
