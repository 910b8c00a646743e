// Stand-in for the awareness service's fence: a key, a fence type and its parameters. When the
// stand-in service fires a fence it attaches the fence state (extras such as isLogin), which the
// app reads back from the fence broadcast.
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class AwarenessFence implements Parcelable {
    private final String key;

    private final String type;

    private final transient Bundle params;

    private FenceState state;

    private AwarenessFence(String key, String type, Bundle params) {
        this.key = key;
        this.type = type;
        this.params = params == null ? new Bundle() : params;
    }

    /**
     * The last two arguments (extra data and a caller tag) are not used by this stand-in.
     */
    public static AwarenessFence build(String key, String type, Bundle params, Bundle extras, String tag) {
        return new AwarenessFence(key, type, params);
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    /**
     * A copy of this fence carrying the given state, as the service sends it when the fence fires.
     */
    public AwarenessFence withState(Map<String, Object> stateExtras) {
        AwarenessFence fired = new AwarenessFence(key, type, params);
        fired.state = new FenceState(stateExtras);
        return fired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(type);
        dest.writeBundle(params);
        dest.writeMap(state == null ? null : state.extras.mMap);
    }

    public static final Creator<AwarenessFence> CREATOR = new Creator<AwarenessFence>() {
        @Override
        public AwarenessFence createFromParcel(Parcel in) {
            AwarenessFence fence = new AwarenessFence(in.readString(), in.readString(),
                    in.readBundle(AwarenessFence.class.getClassLoader()));
            Map<String, Object> map = new HashMap<>();
            in.readMap(map, AwarenessFence.class.getClassLoader());
            if (!map.isEmpty()) {
                fence.state = new FenceState(map);
            }
            return fence;
        }

        @Override
        public AwarenessFence[] newArray(int size) {
            return new AwarenessFence[size];
        }
    };

    /**
     * The fired state; its extras are a key-value map.
     */
    public static class FenceState {
        private final Extras extras;

        FenceState(Map<String, Object> values) {
            extras = new Extras(values);
        }
    }

    static class Extras {
        private final Map<String, Object> mMap;

        Extras(Map<String, Object> values) {
            mMap = values == null ? new HashMap<>() : new HashMap<>(values);
        }
    }
}
