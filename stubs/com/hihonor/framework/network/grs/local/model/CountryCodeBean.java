// Stand-in for the vendor GRS SDK country lookup: the SIM/network country, else the locale's.
package com.hihonor.framework.network.grs.local.model;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryCodeBean {
    private String countryCode = "UNKNOWN";

    private String countrySource = "UNKNOWN";

    public CountryCodeBean(Context context, boolean enableNetwork) {
        Object service = context == null ? null : context.getSystemService(Context.TELEPHONY_SERVICE);
        if (service instanceof TelephonyManager) {
            TelephonyManager telephonyManager = (TelephonyManager) service;
            if (setCode(telephonyManager.getSimCountryIso(), "SIM_COUNTRY")) {
                return;
            }
            if (enableNetwork && setCode(telephonyManager.getNetworkCountryIso(), "NETWORK_COUNTRY")) {
                return;
            }
        }
        setCode(Locale.getDefault().getCountry(), "LOCALE_INFO");
    }

    private boolean setCode(String code, String source) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        countryCode = code.toUpperCase(Locale.ROOT);
        countrySource = source;
        return true;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountrySource() {
        return countrySource;
    }
}
