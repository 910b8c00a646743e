// Stand-in for the DMSDP SDK's version check: the service APK version must be at least the
// required one, compared part by part as numbers ("11.1.0.673" <= "11.2.0.1").
package com.hihonor.dmsdpsdk;

public final class DMSDPVersionNegotiation {
    private DMSDPVersionNegotiation() {
    }

    public static boolean isVersionMatched(String required, String apkVersion) {
        if (required == null || apkVersion == null) {
            return false;
        }
        String[] need = required.split("\\.");
        String[] have = apkVersion.split("\\.");
        try {
            for (int i = 0; i < Math.max(need.length, have.length); i++) {
                long n = i < need.length ? Long.parseLong(need[i].trim()) : 0;
                long h = i < have.length ? Long.parseLong(have[i].trim()) : 0;
                if (h != n) {
                    return h > n;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
