// Stand-in for the nearby service's verification callback; callers subclass Stub.
package com.hihonor.hwddmp.deviceinfo;

public interface VerifyCallback {
    void onDeviceVerifyFail(String errStr);

    void onDeviceVerifyPass(BasicInfo info);

    abstract class Stub implements VerifyCallback {
    }
}
