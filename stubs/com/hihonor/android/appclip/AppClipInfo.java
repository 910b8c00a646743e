// Stand-in for the platform app-clip record: the clip id it was looked up by.
package com.hihonor.android.appclip;

public class AppClipInfo {
    private final String clipId;

    public AppClipInfo(String clipId) {
        this.clipId = clipId;
    }
}
