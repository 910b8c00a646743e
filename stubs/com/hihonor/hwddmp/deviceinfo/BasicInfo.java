// Stand-in for the nearby service's basic info of a verified device.
package com.hihonor.hwddmp.deviceinfo;

public class BasicInfo {
    private final String nodeId;

    public BasicInfo(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeId() {
        return nodeId;
    }
}
