/*
 * Answers package questions through the PackageManager of BaseUtil's shared context: install
 * state, label, version, and digests of signing certificates. It builds market detail intents
 * pinned to whichever app market is installed. It also decides whether an app is allowed by
 * checking whether its SHA-256 certificate digests intersect an allowlist, which comes either from
 * a JSON asset or from the caller. Lookup failures become empty or false results rather than
 * exceptions.
 */
package com.hihonor.smartiot.common.apppackage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 包相关工具类
 */
public class PackageUtil {
    public static final String LOG_TAG = "PackageUtil";
    // 品牌名字节，跳过下标2后拼接
    public static final byte[] BRAND_BYTES = {0x68, 0x75, 0x01, 0x61, 0x77, 0x65, 0x69};

    /**
     * 获取应用市场包名
     * @return 应用市场包名 {@link String}
     */
    public static String getAppMarketPackage() {
        // 先检查标准定义的应用市场包名是否存在
        if (isPackageInstalled("com.hihonor.appmarket")) {
            return "com.hihonor.appmarket";
        }
        // 再检查品牌应用市场包名是否存在
        String brandPackageMarket = "com."
                + getBrandName() + ".appmarket";
        // When neither market is installed it returns the empty string, and
        // createMarketDetailIntent then leaves the intent without a target package.
        return isPackageInstalled(brandPackageMarket) ? brandPackageMarket : "";
    }


    /**
     *  获取应用名
     * @param pkgName 包名
     * @return 应用名
     */
    public static String getAppLabel(String pkgName) {
        // An empty name and a package that is not installed both yield "", so callers cannot tell
        // the two apart.
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        }
        PackageManager pm = BaseUtil.getContext().getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            return pm.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     *  获取应用版本号
     * @param pkgName 包名
     * @return 版本号 {@link Long}
     */
    public static long getAppVersionCode(String pkgName) {
        // Zero stands for both an empty name and a package that is not installed.
        if (TextUtils.isEmpty(pkgName)) {
            return 0L;
        }
        PackageManager pm = BaseUtil.getContext().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            return packageInfo.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /**
     * 获取应用版本名称
     * @param pkgName 包名
     * @return 应用版本名称 {@link String}
     */
    public static String getAppVersionName(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        }
        PackageManager pm = BaseUtil.getContext().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 获取应用商城详情 Intent
     * @param pKgName packagename
     * @return Intent 商城详情页 Intent
     */
    public static Intent createMarketDetailIntent(String pKgName) {
        Intent detailsIntent = new Intent(Intent.ACTION_VIEW);
        detailsIntent.setData(Uri.parse("market://details?id=" + pKgName));
        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String appMarketPackage = getAppMarketPackage();
        if(!TextUtils.isEmpty(appMarketPackage)){
            detailsIntent.setPackage(appMarketPackage);
        }
        return detailsIntent;
    }

    /**
     * 获取安装包签名证书的SHA256摘要列表
     * @param context 上下文
     * @param packageName {@link String} packageName 应用包名
     * @return List<String> apk签名信息，未找到则返回空列表
     */
    public static List<String> getSha256Signatures(Context context, String packageName) {
        return getSignatureHashes(context, packageName, "SHA256");
    }

    /**
     * Produces one digest string per signing certificate, in the order getSigningCertificates
     * returns them. A null context, algorithm or package name, or an unknown package, gives an
     * empty list.
     */
    public static ArrayList<String> getSignatureHashes(Context context, String packageName,
        String algorithm) {
        ArrayList<String> Hashes = new ArrayList<String>();
        if (context == null || algorithm == null) {
            return Hashes;
        }
        if (packageName == null) {
            return Hashes;
        }
        Signature[] signatures = getSigningCertificates(context, packageName);
        for (Signature signature : signatures) {
            String hash = getSignatureDigest(signature, algorithm);
            if (!TextUtils.isEmpty(hash)) {
                Hashes.add(hash);
            }
        }
        return Hashes;
    }

    /**
     * Hashes the certificate's encoded bytes and formats them as uppercase hex pairs joined by
     * colons. A 32-byte SHA-256 digest gives 32 pairs and 31 colons, 95 characters. If the
     * algorithm is unsupported, the string "error!" is returned.
     */
    public static String getSignatureDigest(Signature signature, String algorithm) {
        byte[] signatureBytes = signature.toByteArray();
        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.info(LOG_TAG, "getSignatureByteString NoSuchAlgorithmException");
        }
        String hex = "error!";
        if (digester != null) {
            byte[] digest = digester.digest(signatureBytes);
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                // Adding 0x100 to the unsigned byte forces three hex digits, so substring(1, 3)
                // keeps two with any leading zero: 0x0A becomes 0x10A, "10a", "0a", then "0A".
                hexString.append(Integer.toHexString(0x0100 + (b & 0x00FF)).substring(1, 3).toUpperCase(Locale.ROOT));
                hexString.append(":");
            }
            // Drops the colon appended after the last pair.
            hex = hexString.substring(0, hexString.length() - 1);
        }
        return hex;
    }

    public static Signature[] getSigningCertificates(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            if (packageInfo != null && packageInfo.signingInfo != null) {
                // With several signers it returns the current APK signers. With one signer it
                // returns the certificate history, which also lists earlier certificates from key
                // rotation, so an older listed key still matches.
                return packageInfo.signingInfo.hasMultipleSigners()
                        ? packageInfo.signingInfo.getApkContentsSigners()
                        : packageInfo.signingInfo.getSigningCertificateHistory();
            }
            // An empty array instead of null lets getSignatureHashes loop without a null check.
            return new Signature[0];
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.info(LOG_TAG, "getSignatures NameNotFoundException");
        }
        return new Signature[0];
    }

    public static String getBrandName() {
        byte[] bytes1 = Arrays.copyOfRange(BRAND_BYTES, 0, 2);

        byte[] bytes2 = Arrays.copyOfRange(BRAND_BYTES, 3, 7);

        // Each slice is decoded on its own, and a failed decode contributes an empty string
        // through decodeBytes.
        String cHr = decodeBytes(bytes1, "utf-8");
        String tHr = decodeBytes(bytes2, "utf-8");
        return cHr + tHr;
    }

    /**
     * 获取第三方应用签名map
     * @return Map<String, List<String>> list<String> apk签名信息，未找到则返回null
     */
    public static Map<String, List<String>> getSupportAppSignMap() {
        // The asset must be a JSON object mapping package names to lists of digest strings; a
        // missing or empty asset returns null.
        String jsonContent = FileUtil.readAssetFile("support_app_list.json");
        if (TextUtils.isEmpty(jsonContent)) {
            return null;
        }
        Type type = new TypeToken<Map<String, List<String>>>() {
        }.getType();
        return (Map<String, List<String>>) GsonUtil.jsonToType(jsonContent, type);
    }

    /**
     * 应用包名是否安装
     * @param packageName 应用包名
     * @return true 表示安装了包名对应的应用
     */
    public static boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = BaseUtil.getContext().getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for packages that are not installed, and
            // that exception is the only signal used here.
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 第三方apk是否在白名单内
     * @param packageName 应用包名
     * @return true 表示安装的应用的签名包含在白名单内
     */
    public static boolean isSupportApp(String packageName) {
        // A package that is not installed yields an empty digest list, which shares nothing with
        // any allowlist, so the result is false.
        List<String> apkSha256 = getSha256Signatures(BaseUtil.getContext(), packageName);

        LogUtil.debug(LOG_TAG, packageName + ",apkSha256=" + apkSha256);

        Map<String, List<String>> appListMap = getSupportAppSignMap();
        if (appListMap == null) {
            LogUtil.error(LOG_TAG, "getSupportAppList null");
            return false;
        }

        List<String> signList = appListMap.get(packageName);
        if (signList == null) {
            LogUtil.error(LOG_TAG, "signList is null");
            return false;
        }

        LogUtil.debug(LOG_TAG, "signList=" + signList);
        // Matching is exact string equality, so allowlist entries must use the uppercase,
        // colon-separated form that getSignatureDigest produces. One shared digest is enough.
        return !Collections.disjoint(apkSha256, signList);
    }

    /**
     * 校验包名是否在相应签名校验列表中
     * @param packageName 签名包名
     *        signList 签名列表
     * @param context 上下文
     * @return true 表示应用包名的签名包含在signlist中
     */
    public static boolean isSupportAppSign(String packageName, List<String> signList,
        Context context) {
        if (signList == null || signList.isEmpty()) {
            LogUtil.error(LOG_TAG, "isSupportAppSign signList is null or empty");
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.error(LOG_TAG, "isSupportAppSign appPkg is null or empty");
            return false;
        }

        LogUtil.debug(LOG_TAG, "isSupportAppSign signList=" + signList);
        // Unlike isSupportApp, the caller supplies both the allowlist and the context.
        List<String> apkSha256 = getSha256Signatures(context, packageName);
        LogUtil.debug(LOG_TAG, packageName + ",apkSha256=" + apkSha256);
        return !Collections.disjoint(apkSha256, signList);
    }

    /**
     * 打开应用商店详情
     * @param packageName 应用包名
     * @return true if success.
     */
    public static boolean openMarketDetail(String packageName) {
        Intent detailsIntent = createMarketDetailIntent(packageName);
        // Returns false when no activity handles the intent or the launch throws for any other
        // reason.
        return BaseUtil.startActivitySafely(detailsIntent);
    }

    /**
     * Returns "" when either argument is null or the charset name is unsupported.
     */
    public static String decodeBytes(byte []bytes,String char_name) {
        if(bytes == null || char_name == null) {
            return "";
        }
        String tmp = "" ;
        try {
            tmp = new String(bytes, char_name);
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(LOG_TAG, "getSpecialStr error string");
            return tmp;
        }
        return tmp ;
    }
}
