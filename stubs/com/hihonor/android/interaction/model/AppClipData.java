// Stand-in for the vendor framework's app clip (capsule widget) extra data.
package com.hihonor.android.interaction.model;

import com.hihonor.android.app.CapsuleData;

public class AppClipData {
    public CapsuleData capsuleData;

    public void setCapsuleData(CapsuleData data) {
        capsuleData = data;
    }
}
