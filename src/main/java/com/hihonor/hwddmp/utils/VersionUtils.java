/*
 * Decides whether the system package PKGNAME is installed with a whitelisted signing certificate,
 * by comparing its certificate hash from SystemUtils.getPackageSignature against a JSON whitelist
 * bundled in this app's assets. getSystemNearbyVersionName reports a version only after that check
 * passes, and the major/minor helpers parse fields of that dotted name. isSystemNearbyAvailable
 * combines them into one gate. When passed a null context, isSystemNearbyExists and
 * getSystemNearbyVersionName fall back to the context stored in SystemUtils.
 */
package com.hihonor.hwddmp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionUtils {
    private static final String TAG = "VersionUtils";
    private static final String PKGNAME = "com.hihonor.nearby";

    public static boolean isSystemNearbyExists(@NonNull Context context) {
        if (context == null) {
            context = SystemUtils.getMyContext();
            if (context == null) {
                return false;
            }
        }
        // try-with-resources closes the asset stream on every exit; a missing asset throws
        // IOException and yields false.
        try (InputStream is = context.getAssets().open("com_hihonor_nearby_whitelist.json")) {
            // throws NameNotFoundException when nearby is not installed
            context.getPackageManager().getPackageInfo(PKGNAME, 0);
            // The buffer is sized from available(); a read of zero or -1 bytes means nothing to
            // parse and yields false.
            byte[] buf = new byte[is.available()];
            int byteCount = is.read(buf);
            if (byteCount <= 0) {
                return false;
            }
            String result = new String(buf, StandardCharsets.UTF_8);
            JSONArray whiteListJsonArray = new JSONObject(result).getJSONArray("whitelist");

            // Only entries whose packageName equals the marker value below are compared; the loop
            // returns true at the first matching signature.
            for (int i = 0; i < whiteListJsonArray.length(); i++) {
                JSONObject nearbyJsonObject = (JSONObject) whiteListJsonArray.get(i);
                if (nearbyJsonObject == null) {
                    continue;
                }
                String systemNearbySignatureCheck = nearbyJsonObject.optString("signature", "");
                String pkgName = nearbyJsonObject.optString("packageName", "");
                if (pkgName.equals("honor_system_signal")) {
                    // Case-insensitive, so uppercase hex in the JSON matches the lowercase hash; a
                    // null hash never matches.
                    if (systemNearbySignatureCheck.equalsIgnoreCase(SystemUtils.getPackageSignature(context, PKGNAME)))
                        return true;
                }
            }
        } catch (IOException | PackageManager.NameNotFoundException | JSONException e) {
            return false;
        }
        return false;
    }

    @Nullable
    public static String getSystemNearbyVersionName(@NonNull Context context) {
        // If the stored context is also null, isSystemNearbyExists falls back again, finds nothing
        // and returns false, so this method returns null.
        if (context == null) {
            context = SystemUtils.getMyContext();
        }
        if (!isSystemNearbyExists(context)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(PKGNAME, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long getSystemNearbyVersionCode(Context context) {
        // Unlike getSystemNearbyVersionName, there is no context fallback and no whitelist check;
        // only installation is required.
        if (context == null) {
            return -1;
        }
        try {
            return context.getPackageManager().getPackageInfo(PKGNAME, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, "NameNotFoundException " + e.getMessage());
            return -1;
        }
    }

    public static int getVersionPart(@NonNull String versionName, int part) {
        // part is a zero-based index into exactly four dot-separated fields; e.g. "12.0.100.1000"
        // with part 2 gives 100, while "12.0.100" gives -1 for any part.
        if (part < 0 || part > 3) {
            return -1;
        }
        int ret = -1;
        String[] versionParts = versionName.split("\\.");
        if (versionParts.length != 4) {
            return -1;
        }
        try {
            ret = Integer.parseInt(versionParts[part]);
        } catch (Exception e) {
            return -1;
        }
        return ret;
    }

    public static int getSystemNearbyMajor(@NonNull String versionName) {
        // Major is the third field, index 2.
        return getVersionPart(versionName, 2);
    }

    public static int getSystemNearbyMajor(@NonNull Context context) {
        String versionName = getSystemNearbyVersionName(context);
        if (versionName == null) {
            return -1;
        }
        return getSystemNearbyMajor(versionName);
    }

    public static int getSystemNearbyMinor(@NonNull String versionName) {
        // Minor is the fourth field, index 3.
        return getVersionPart(versionName, 3);
    }

    public static int getSystemNearbyMinor(@NonNull Context context) {
        String versionName = getSystemNearbyVersionName(context);
        if (versionName == null) {
            return -1;
        }
        return getSystemNearbyMinor(versionName);
    }

    public static boolean isSystemNearbyAvailable(@NonNull Context context) {
        String versionName = getSystemNearbyVersionName(context);
        if (versionName == null) {
            return false;
        }
        int major = getSystemNearbyMajor(versionName);
        int minor = getSystemNearbyMinor(versionName);
        return major == 100 && minor >= 1000;
    }
}
