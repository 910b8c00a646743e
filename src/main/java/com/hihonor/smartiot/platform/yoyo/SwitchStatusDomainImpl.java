/*
 * Asks a content provider method whether a switch is on for each package, one call per package,
 * and treats an unreadable answer as on.
 */
package com.hihonor.smartiot.platform.yoyo;

import android.net.Uri;
import android.os.BaseBundle;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.domain.yoyo.SwitchStatusDomain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SwitchStatusDomainImpl implements SwitchStatusDomain {
    public static final String TAG = "SwitchStatusDomainImpl";

    @Override
    public boolean isSwitchOn(String packageName) {
        BaseBundle bundle = null;
        try {
            bundle = BaseUtil.getContext().getContentResolver().call(
                Uri.parse("content://com.hihonor.assistant.switchstate"),
                "querySwitchState", packageName, null);
        } catch (Exception e) {
            LogUtil.warn(TAG, "querySwitchStatus exception:" + e.getMessage());
        }
        // A thrown call, a null reply and a reply without a "state" key all count as on; only an
        // explicit false turns the switch off.
        return bundle != null
            ? bundle.getBoolean("state", true) : true;
    }

    @Override
    public List<Boolean> querySwitchStatuses(List<String> packageNames) {
        // Null or empty input gives an immutable empty list; otherwise there is one entry per
        // name, in input order.
        if (packageNames == null || packageNames.isEmpty()) {
            return Collections.emptyList();
        }
        List<Boolean> result = new ArrayList<>();
        packageNames.forEach(item -> addSwitchState(result, item));
        return result;
    }

    private void addSwitchState(List<Boolean> result, String packageName) {
        result.add(isSwitchOn(packageName ));
    }
}
