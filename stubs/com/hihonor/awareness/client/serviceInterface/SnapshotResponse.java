// Stand-in for the awareness service's snapshot answer; the content holds isInLocation.
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;

public class SnapshotResponse {
    private final Bundle content;

    public SnapshotResponse(Bundle content) {
        this.content = content;
    }

    public Bundle getContent() {
        return content;
    }
}
