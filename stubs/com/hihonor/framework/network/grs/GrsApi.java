// Stand-in for the vendor GRS SDK (route service naming server base URLs). The URL of every service
// comes from the global setting "grs_standin_base_url" (e.g. `settings put global grs_standin_base_url
// http://127.0.0.1:8080/`), or "grs_standin_base_url_<serviceKey>" for one service; unset answers "".
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public final class GrsApi {
    private static volatile Context appContext;

    private static volatile GrsBaseInfo baseInfo;

    private GrsApi() {
    }

    /**
     * @return 0 when initialised, -1 without a context
     */
    public static int grsSdkInit(Context context, GrsBaseInfo info) {
        if (context == null) {
            return -1;
        }
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        baseInfo = info;
        Log.i("GrsApi", "init app=" + (info == null ? null : info.getAppName())
                + " country=" + (info == null ? null : info.getSerCountry()));
        return 0;
    }

    /**
     * @return the service's base URL, or "" before init or when none is set
     */
    public static String synGetGrsUrl(String serviceName, String key) {
        Context context = appContext;
        if (context == null) {
            return "";
        }
        String url = Settings.Global.getString(context.getContentResolver(), "grs_standin_base_url_" + key);
        if (TextUtils.isEmpty(url)) {
            url = Settings.Global.getString(context.getContentResolver(), "grs_standin_base_url");
        }
        return url == null ? "" : url;
    }
}
