/*
 * Serves device queries to other apps through ContentProvider.call. The standard query, insert,
 * update and delete methods do no work. call builds a query object from the method name and
 * extras, then applies three checks in order: is the query async, do its parameters parse, and is
 * the caller's package signed with a whitelisted certificate. The first check that fails picks
 * which error bundle the query object returns. Only when all three pass does the query run.
 */
package com.hihonor.smartiot;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.smartiot.common.apppackage.PackageUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.capability.AbstractDeviceQuery;
import com.hihonor.smartiot.domain.capability.DeviceQueryFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供外部查询内容
 */
public class QueryContentProvider extends ContentProvider {
    /**
     * Maps each allowed caller package to the list of certificate fingerprints it must be signed
     * with. It holds one package with a single fingerprint.
     */
    public static final Map allowedSignatures = new HashMap();

    static {
        allowedSignatures
            .put("com.hihonor.assistant",
                Collections.singletonList("E8:FE:AD:B9:68:B6:3F:4C:7E:65:28:08:A1:9E:C2:06:4F:1E:76:1F:B4:97:E9:A4:8C"
                        + ":A4:82:29:F6:86:28:63"));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Looks up the caller's fingerprint list by package name and asks PackageUtil to compare it
     * against the installed app's signature. A package not in the map passes a null list.
     */
    public final boolean isAllowedPackage(String packageName) {
        return PackageUtil.isSupportAppSign(packageName, (List<String>) allowedSignatures.get(packageName),
            getContext());
    }

    // 是否异步接口
    public final boolean isQueryValid(AbstractDeviceQuery abstractDeviceQuery) {
        // Only async queries are served. A synchronous one is rejected with the invalid-method
        // result.
        if (!abstractDeviceQuery.isAsync()) {
            return false;
        }
        return true;
    }

    // 解析入参
    public final boolean isQueryEnabled(AbstractDeviceQuery abstractDeviceQuery) {
        // parseParams reads the extras into the query object, so this has to run before execute.
        if (!abstractDeviceQuery.parseParams()) {
            return false;
        }
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        String callingPackage = getCallingPackage();
        LogUtil.info("QueryContentProvider", "calling pkg:" + callingPackage);
        // The query type is chosen by the method string, and extras go to the query object
        // unparsed.
        AbstractDeviceQuery abstractDeviceQuery = DeviceQueryFactory.create(method, extras);
        // 是否异步接口
        if (!isQueryValid(abstractDeviceQuery)) {
            return abstractDeviceQuery.invalidMethodResult();
        }
        // 解析入参
        if (!isQueryEnabled(abstractDeviceQuery)) {
            return abstractDeviceQuery.invalidExtrasResult();
        }
        // 应用白名单鉴权
        if (!isAllowedPackage(callingPackage)) {
            return abstractDeviceQuery.invalidAppResult();
        }
        return abstractDeviceQuery.execute();
    }
}
