// Stand-in for the platform interaction display's result: a code (0 = success) and the instance id.
package com.hihonor.android.interaction.display;

public class InteractionResult {
    private final int resultCode;

    private final String instanceId;

    public InteractionResult(int resultCode, String instanceId) {
        this.resultCode = resultCode;
        this.instanceId = instanceId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getInstanceId() {
        return instanceId;
    }
}
