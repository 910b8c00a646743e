/*
 * Keeps a map of packages allowed to use magic-window mode and drives HwMagicWindowManagerEx for a
 * desktop display. loadConfigFiles fills the map on a worker thread: it takes the app list from a
 * non-empty cloud file if one exists, else from bundled assets, then copies two more config files
 * from assets into the same directory. notifyParallelWindow reports the connection state and, when
 * connecting, shares all three files as FileProvider URIs. changeToMagicWinIfNeed only acts for
 * packages already in the map, so it finds nothing until that background load has run. Every
 * public entry point first checks the system property read once at construction.
 */
package com.hihonor.smartiot.fusiondesktop.business.parallel;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Xml;
import android.view.Display;

import androidx.core.content.FileProvider;

import com.hihonor.android.magicwin.HwMagicWindowManagerEx;
import com.hihonor.android.os.Build;
import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.fusiondesktop.dfx.FusionDesktopReporter;
import com.hihonor.smartiot.resource.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class manages parallel-window, control magic window package.
 *
 */
public class ParallelWindowManager {
    /**
     * the packages in the hashMap have a valid window mode in the magic window list.
     */
    public final ConcurrentHashMap<String, Boolean> magicWindowPackages = new ConcurrentHashMap<>();

    /**
     * whether magic window is enabled by the system property.
     */
    public final boolean magicWindowEnabled = SystemPropertiesEx.getBoolean("msc.config.magic_window_enable", false);

    /**
     * the FileProvider authority used to share the config files.
     */
    public static final String fileProviderAuthority = BaseUtil.getPackageName2() + ".fileprovider";

    /**
     * Posts wallpaper color callbacks to the main looper; the callback only hands the actual work
     * to the thread pool.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the constants: config file names, the relative config directory, the asset subfolder,
     * the fallback display size and the codes sent by reportMagicError.
     */
    private static class MagicWindowConfig {
        public static final String MAGIC_APPS_CONFIG_FILE_NAME = "fusion_desktop_app_magic_window_list.xml";

        public static final String MAGIC_SYSTEM_CONFIG_FILE_NAME = "magic_window_system_config.xml";

        public static final String MAGIC_SETTING_CONFIG_FILE_NAME = "magic_window_setting_config_magiclink.xml";

        public static final String WHOLE_CONFIG_FILE_PATH = "/settings/config/magic/";

        /**
         * Prefix inside the assets tree, so assetPath("a.xml") gives "fusiondesktop/a.xml".
         */
        public static final String DEFAULT_CONFIG_PATH = "fusiondesktop" + File.separator;

        /**
         * Used with the height below when no DisplayManager is available or the display id is
         * unknown.
         */
        public static final int WINDOW_WIDTH_HD_DEFAULT = 1920;

        public static final int WINDOW_HEIGHT_HD_DEFAULT = 1080;

        /**
         * 1005 is reported when the HwMagicWindowManagerEx method is not accessible.
         */
        public static final int HW_MAGIC_WINDOW_CONNECT_FAIL = 1005;

        /**
         * 1006 is reported when the invoked HwMagicWindowManagerEx method throws.
         */
        public static final int HW_MAGIC_WINDOW_DISCONNECT = 1006;

        /**
         * 1003 means the call to getMethod has failed.
         */
        public static final int MAGIC_API_CALL_FAILED = 1003;

        /**
         * 1000 is reported for any other failure.
         */
        public static final int UNKNOWN_REASON = 1000;
    }

    /**
     * Runs on a worker thread. readMagicAppList copies and parses the app list; the other two
     * files are then overwritten from assets on every load.
     */
    private void copyDefaultConfigs() {
        readMagicAppList();
        copyAssetToPath(MagicWindowConfig.MAGIC_SETTING_CONFIG_FILE_NAME, MagicWindowConfig.WHOLE_CONFIG_FILE_PATH);
        copyAssetToPath(MagicWindowConfig.MAGIC_SYSTEM_CONFIG_FILE_NAME, MagicWindowConfig.WHOLE_CONFIG_FILE_PATH);
    }

    /**
     * The sizes only reach the log line in setMagicWallpaper, so 0, 0 re-applies the same bitmap
     * as a display change does.
     */
    private void resetWallpaper() {
        setMagicWallpaper(0, 0);
    }

    /**
     * Both registering and removing use this one field, so removal gets the same listener object
     * that was added.
     */
    public final WallpaperManager.OnColorsChangedListener wallpaperColorsListener = (wallpaperColors, which) -> onWallpaperColorsChanged(wallpaperColors, which);

    /**
     * Ignores the colors and which wallpaper changed. Any change re-applies the magic wallpaper on
     * the pool, keeping the bitmap decode and platform call off the main thread.
     */
    private void onWallpaperColorsChanged(WallpaperColors wallpaperColors, int which) {
        LogUtil.info("ParallelWindowManager:", "wallpaper change, set wallpaper");
        ThreadPoolHelper.getInstance().getExecutor().execute(this::resetWallpaper);
    }

    /**
     * Register callback of wallpaper changed.
     */
    public void registerWallpaperListener() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(BaseUtil.getContext());
        if (wallpaperManager != null) {
            wallpaperManager.addOnColorsChangedListener(wallpaperColorsListener, mainHandler);
        }
    }

    /**
     * Change parallel-window to magic parallel-window.
     *
     * @param displayId the id of display, which is changed.
     * @param packageName the package name of application.
     */
    public void changeToMagicWinIfNeed(int displayId, String packageName) {
        if (!magicWindowEnabled) {
            return;
        }

        // An absent package defaults to FALSE, and readMagicAppList only ever stores true, so this
        // amounts to a membership test. An empty package name also stops here.
        if (magicWindowPackages == null || TextUtils.isEmpty(packageName)
            || Boolean.FALSE.equals(magicWindowPackages.getOrDefault(packageName, Boolean.FALSE))) {
            LogUtil.warn("ParallelWindowManager:", "no need to enter/exit magic win mode, pkgname:" + packageName);
            return;
        }

        // Falls back to 1920x1080 when the service or the display is missing. In that case the
        // state below becomes 1 (wider than high).
        DisplayManager displayManager = BaseUtil.getContext().getSystemService(DisplayManager.class);
        int displayWidth = MagicWindowConfig.WINDOW_WIDTH_HD_DEFAULT;
        int displayHeight = MagicWindowConfig.WINDOW_HEIGHT_HD_DEFAULT;
        if (displayManager != null) {
            Display display = displayManager.getDisplay(displayId);
            if (display == null) {
                LogUtil.error("ParallelWindowManager:", "changeToMagicWinIfNeed display is null");
            } else {
                displayWidth = display.getWidth();
                displayHeight = display.getHeight();
            }
        }

        // 2 when the display is not wider than high, 1 otherwise
        int magicState = displayWidth <= displayHeight ? 2 : 1;
        // Runs on the calling thread, including the bitmap decode. The wallpaper is set before the
        // window status is sent. For example, a 1080x1920 display sends state 2, and a 1000x1000
        // display also sends 2.
        setMagicWallpaper(displayWidth, displayHeight);
        updateMultiDeviceStatus(magicState, displayId, displayWidth, displayHeight);
    }

    /**
     * Copies an asset from the "fusiondesktop/" folder to filesDir + path, replacing any existing
     * file. A missing asset raises IOException, which is only logged. The target may then be left
     * empty, since the output stream is opened before any read.
     */
    public final void copyAssetToPath(String filename, String path) {
        LogUtil.info("ParallelWindowManager:", "copyFileToPath:" + filename);
        AssetManager assetManager = BaseUtil.getContext().getAssets();
        if (assetManager == null) {
            LogUtil.error("ParallelWindowManager:", "copyFileToPath assetManager is null");
            return;
        }
        // path begins with a separator, so plain concatenation works, e.g. ".../files" +
        // "/settings/config/magic/". The mkdirs result is not checked; a failure surfaces as the
        // IOException below.
        String fullPath = BaseUtil.getContext().getFilesDir() + path;
        File pathFile = new File(fullPath);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        File targetFile = new File(fullPath, filename);
        try (InputStream inputStream = assetManager.open(assetPath(filename));
                FileOutputStream outputStream = new FileOutputStream(targetFile, false)) {
            int count;
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[4096];
            while (-1 != (count = inputStream.read(buffer))) {
                outputStream.write(buffer, 0, count);
            }
        } catch (IOException exception) {
            LogUtil.error("ParallelWindowManager:", "copyFileToPath exp:" + exception.getMessage());
        }
    }

    public final String assetPath(String filename) {
        return MagicWindowConfig.DEFAULT_CONFIG_PATH + filename;
    }

    /**
     * Points at the same directory that copyAssetToPath and readMagicAppList write to, so
     * sendConfigFiles shares the copied files.
     */
    public final String magicConfigPath(String filename) {
        return BaseUtil.getContext().getFilesDir() + MagicWindowConfig.WHOLE_CONFIG_FILE_PATH
            + filename;
    }

    /**
     * Looks up a public static method by name and parameter types and calls it with a null
     * receiver. On the three caught failures it logs, reports a code and returns a new plain
     * Object. Callers must check the result type: a failed call is never a Boolean.
     */
    public final Object invokeHwMagicMethod(String methodName, Class<?>[] paramsType, Object[] params) {
        try {
            Method method = HwMagicWindowManagerEx.class.getMethod(methodName, paramsType);
            return method.invoke(null, params);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            LogUtil.error("ParallelWindowManager:", "invokeMethod exception:" + e.getMessage());
            reportMagicError(e);
        }
        return new Object();
    }

    /**
     * Accepts only 0 to 3, 1001 and 1002. The -1 that parseIntOrDefault returns for bad input is
     * rejected.
     */
    public final boolean isValidWindowMode(int windowMode) {
        return windowMode == 0 || windowMode == 1
            || windowMode == 2 || windowMode == 3
            || windowMode == 1001 || windowMode == 1002;
    }

    /**
     * Copy config file to appData from asset.
     */
    public void loadConfigFiles() {
        if (!magicWindowEnabled) {
            return;
        }

        LogUtil.info("ParallelWindowManager:", "loadConfigFiles");
        // Returns before any copying happens, so the map and files fill in later.
        ThreadPoolHelper.getInstance().getExecutor().execute(this::copyDefaultConfigs);
    }

    /**
     * Notify parallel-window to change.
     *
     * @param hasBeenTaken first flag passed to notifyConnectionState.
     * @param isConnectState is to connect?
     * @return the result of notifyConnectionState, false if it is not a Boolean.
     */
    public boolean notifyParallelWindow(boolean hasBeenTaken, boolean isConnectState) {
        if (!magicWindowEnabled) {
            return false;
        }

        LogUtil.info("ParallelWindowManager:", "notifyParallelWindow isConnectState=" + isConnectState);
        // The platform method is found by the signature (boolean, boolean), and the arguments are
        // passed in the same order as this method's parameters.
        Object result = invokeHwMagicMethod("notifyConnectionState", new Class<?>[]{boolean.class, boolean.class},
            new Object[]{hasBeenTaken, isConnectState});
        // A non-Boolean result, including null or the failure placeholder, counts as false.
        boolean objResult = result instanceof Boolean ? (boolean) result : false;
        LogUtil.info("ParallelWindowManager:", isConnectState
            ? ("start to connect service,")
            : ("stop to connect service,the connection state method return " + objResult));

        // Files are shared on every connect, whatever notifyConnectionState returned. On
        // disconnect nothing is sent.
        if (isConnectState) {
            sendConfigFiles();
        }

        return objResult;
    }

    /**
     * Picks the app list source, copies it to the config directory and parses it into
     * magicWindowPackages. Entries are never removed, so a reload can only add packages.
     */
    public final void readMagicAppList() {
        File cloudFile = new File(BaseUtil.getContext().getFilesDir()
            + "/cloudCota/", MagicWindowConfig.MAGIC_APPS_CONFIG_FILE_NAME);
        // A zero-length cloud file is treated as absent, and the bundled asset is used instead.
        boolean hasCloudFile = cloudFile.exists() && cloudFile.length() > 0L;

        String fullPath = BaseUtil.getContext().getFilesDir()
            + MagicWindowConfig.WHOLE_CONFIG_FILE_PATH;
        File pathFile = new File(fullPath);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        File targetFile = new File(fullPath, MagicWindowConfig.MAGIC_APPS_CONFIG_FILE_NAME);
        // If copyFile reports failure, parsing still proceeds on whatever the target file already
        // holds.
        if (hasCloudFile) {
            LogUtil.info("ParallelWindowManager:", "readMagicAppList copy file return:"
                + FileUtilsEx.copyFile(cloudFile, targetFile));
        } else {
            copyAssetToPath(MagicWindowConfig.MAGIC_APPS_CONFIG_FILE_NAME,
                MagicWindowConfig.WHOLE_CONFIG_FILE_PATH);
        }

        // Walks every event and only reads "package" start tags; each needs both a "name" and a
        // "window_mode" attribute.
        try (InputStream inputStream = new FileInputStream(targetFile)) {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(inputStream, StandardCharsets.UTF_8.name());

            int eventType = xmlPullParser.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        if ("package".equals(xmlPullParser.getName())) {
                            String packageName = xmlPullParser.getAttributeValue(null, "name");
                            String windowMode = xmlPullParser.getAttributeValue(null, "window_mode");
                            LogUtil.debug("ParallelWindowManager:", "parser: packageName= "
                                + packageName + " windowMode= " + windowMode);
                            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(windowMode)) {
                                // This break leaves only the switch, and next() below still runs.
                                // A package tag missing an attribute is skipped without ending the
                                // parse.
                                break;
                            }
                            // For example, window_mode="1001" gives 1001, which is valid, so the
                            // package is stored. "abc" gives -1 and is skipped.
                            int windowModeInt = parseIntOrDefault(windowMode, -1);
                            if (isValidWindowMode(windowModeInt)) {
                                magicWindowPackages.put(packageName, true);
                            }
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                eventType = xmlPullParser.next();
            }
        } catch (IOException | XmlPullParserException exception) {
            LogUtil.error("ParallelWindowManager:", "readMagicAppList exp:" + exception.getMessage());
        }
    }

    /**
     * Unregister listener of wallpaper changed.
     */
    public void unregisterWallpaperListener() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(BaseUtil.getContext());
        if (wallpaperManager != null) {
            wallpaperManager.removeOnColorsChangedListener(wallpaperColorsListener);
        }
    }

    /**
     * Maps the exception type to one of the MagicWindowConfig codes; the other report arguments
     * are fixed. invokeHwMagicMethod only passes the three checked types, so UNKNOWN_REASON
     * applies only to other callers.
     */
    public final void reportMagicError(Exception exception) {
        int reportErrorCode;
        if (exception instanceof NoSuchMethodException) {
            reportErrorCode = MagicWindowConfig.MAGIC_API_CALL_FAILED;
        } else if (exception instanceof InvocationTargetException) {
            reportErrorCode = MagicWindowConfig.HW_MAGIC_WINDOW_DISCONNECT;
        } else if (exception instanceof IllegalAccessException) {
            reportErrorCode = MagicWindowConfig.HW_MAGIC_WINDOW_CONNECT_FAIL;
        } else {
            reportErrorCode = MagicWindowConfig.UNKNOWN_REASON;
        }
        FusionDesktopReporter.reportError(906013016, 1, 16003, exception.getMessage(),
            reportErrorCode, 0);
    }

    public final void sendConfigFiles() {
        LogUtil.info("ParallelWindowManager:", "sendConfigFiles");
        List<Uri> uris = new ArrayList<>();
        // The URIs are added in a fixed order: the app list, then the system config, then the
        // setting config.
        uris.add(FileProvider.getUriForFile(BaseUtil.getContext(),
            fileProviderAuthority, new File(magicConfigPath(MagicWindowConfig.MAGIC_APPS_CONFIG_FILE_NAME))));
        uris.add(FileProvider.getUriForFile(BaseUtil.getContext(),
            fileProviderAuthority, new File(magicConfigPath(MagicWindowConfig.MAGIC_SYSTEM_CONFIG_FILE_NAME))));
        uris.add(FileProvider.getUriForFile(BaseUtil.getContext(),
            fileProviderAuthority, new File(magicConfigPath(MagicWindowConfig.MAGIC_SETTING_CONFIG_FILE_NAME))));

        try {
            // Below magic SDK level 39 nothing is sent and nothing is logged. A RemoteException
            // from the platform call is logged and swallowed.
            if (Build.VERSION.MAGIC_SDK_INT >= 39) {
                LogUtil.info("ParallelWindowManager:", "createVirtualContainer result:"
                    + HwMagicWindowManagerEx.createVirtualContainer(uris));
            }
        } catch (RemoteException exception) {
            LogUtil.error("ParallelWindowManager:", "sendConfigFiles exp:" + exception.getMessage());
        }
    }

    /**
     * The size arguments are only logged. The bitmap is always the same resource.
     */
    public final void setMagicWallpaper(int displayWidth, int displayHeight) {
        LogUtil.info("ParallelWindowManager:", "setWallPaper"
            + ", displayWidth=" + displayWidth + " displayHeight=" + displayHeight);
        int wallPaper = R.mipmap.fusion_desktop_background;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Disabling scaling decodes the resource at its stored pixel size instead of scaling it to
        // the screen density.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(
            BaseUtil.getContext().getResources(), wallPaper, options);
        try {
            // Same SDK gate as sendConfigFiles: on older levels the decoded bitmap is simply
            // unused.
            if (Build.VERSION.MAGIC_SDK_INT >= 39) {
                HwMagicWindowManagerEx.setMagicWinWallPaper(bitmap, true);
            }
        } catch (RemoteException exception) {
            LogUtil.error("ParallelWindowManager:", "setWallPaper exception:" + exception.getMessage());
        }
    }

    /**
     * null or empty gives the default. "12" gives 12, while "1.5" throws NumberFormatException, is
     * logged and gives the default.
     */
    public final int parseIntOrDefault(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException exception) {
            LogUtil.error("ParallelWindowManager:", "strToInt exp:" + exception.getMessage());
        }
        return defaultValue;
    }

    /**
     * The four ints go in this order: state, display id, width, height. The return value is
     * discarded; failures are already logged and reported inside invokeHwMagicMethod.
     */
    public final void updateMultiDeviceStatus(int magicState, int displayId, int displayWidth, int displayHeight) {
        LogUtil.info("ParallelWindowManager:", "updateAppParallelWinStatusInMultiDevice");
        Class<?>[] paramsType = {int.class, int.class, int.class, int.class};
        Object[] params = {magicState, displayId, displayWidth, displayHeight};
        invokeHwMagicMethod("updateAppMagicWinStatusInMultiDevice", paramsType, params);
    }
}
