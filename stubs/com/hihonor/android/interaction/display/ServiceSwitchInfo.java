// Stand-in for the platform interaction display's per-service switch state.
package com.hihonor.android.interaction.display;

import java.util.LinkedHashSet;
import java.util.Set;

public class ServiceSwitchInfo {
    private final String businessId;

    private final Set<Integer> opened = new LinkedHashSet<>();

    private final Set<Integer> closed = new LinkedHashSet<>();

    public ServiceSwitchInfo(String businessId) {
        this.businessId = businessId;
    }

    public void addOpenedSwitch(int serviceSwitch) {
        closed.remove(serviceSwitch);
        opened.add(serviceSwitch);
    }

    public void addClosedSwitch(int serviceSwitch) {
        opened.remove(serviceSwitch);
        closed.add(serviceSwitch);
    }
}
