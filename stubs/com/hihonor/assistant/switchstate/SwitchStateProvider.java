// Stand-in for the assistant app's switch-state provider (authority
// com.hihonor.assistant.switchstate). call("setSwitchState", key, {state}) stores a switch and
// call("querySwitchState", key) answers {state}; an unknown switch gets no answer (null). The
// assistant's privacy agreement is kept the same way (setAgreement / queryAgreement). The host
// registers it; on a phone the assistant app serves it.
package com.hihonor.assistant.switchstate;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import standin.CallOnlyProvider;

public class SwitchStateProvider extends CallOnlyProvider {
    public static final String AUTHORITY = "com.hihonor.assistant.switchstate";

    private final Map<String, Boolean> states = new HashMap<>();

    private Boolean agreement;

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if ("setSwitchState".equals(method) && arg != null && extras != null) {
            states.put(arg, extras.getBoolean("state"));
            return Bundle.EMPTY;
        }
        if ("setAgreement".equals(method) && extras != null) {
            agreement = extras.getBoolean("state");
            return Bundle.EMPTY;
        }
        if ("queryAgreement".equals(method) && agreement != null) {
            Bundle result = new Bundle();
            result.putBoolean("state", agreement);
            return result;
        }
        if ("querySwitchState".equals(method) && states.containsKey(arg)) {
            Bundle result = new Bundle();
            result.putBoolean("state", states.get(arg));
            return result;
        }
        return null;
    }
}
