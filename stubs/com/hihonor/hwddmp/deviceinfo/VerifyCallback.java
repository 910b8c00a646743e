// Stand-in for the soft-bus device verification callback (an AIDL callback on a phone).
package com.hihonor.hwddmp.deviceinfo;

public interface VerifyCallback {
    void onDeviceVerifyFail(String errStr);

    void onDeviceVerifyPass(BasicInfo info);

    /**
     * Base the callers extend.
     */
    abstract class Stub implements VerifyCallback {
    }
}
