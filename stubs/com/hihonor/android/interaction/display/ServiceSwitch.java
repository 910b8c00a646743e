// Stand-in for the platform interaction display's switch kinds.
package com.hihonor.android.interaction.display;

public final class ServiceSwitch {
    public static final int NOTIFICATION = 1;

    public static final int AOD = 2;

    public static final int MULTIPLE_DEVICE = 3;

    private ServiceSwitch() {
    }
}
