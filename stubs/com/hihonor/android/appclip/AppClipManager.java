// Stand-in for the platform app-clip service: answers a lookup with the clip record for the id;
// this host has no installed clips, so the record carries only the id.
package com.hihonor.android.appclip;

public class AppClipManager {
    public static AppClipInfo queryAppClipInfo(String clipId) {
        return clipId == null ? null : new AppClipInfo(clipId);
    }
}
