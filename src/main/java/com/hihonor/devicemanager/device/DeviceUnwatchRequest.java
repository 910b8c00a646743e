/*
 * Parcelable request carrying a client id, the watcher binder and a role, sent to the device
 * manager services' unwatchDevice. The watcher travels as a binder: writing stores its asBinder(),
 * and reading wraps the received binder with IDeviceWatcher.Stub.asInterface. That gives the
 * watcher object itself in the same process and a Proxy in another.
 */
package com.hihonor.devicemanager.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks the device manager service to stop notifying a watcher (client id and binder).
 */
public class DeviceUnwatchRequest implements Parcelable {
    public static final Creator<DeviceUnwatchRequest> CREATOR = new Creator<DeviceUnwatchRequest>() {
        @Override
        public DeviceUnwatchRequest createFromParcel(Parcel in) {
            // Reads the client id, binder and role in the order writeToParcel writes them. A null
            // binder comes back as a null watcher, because asInterface returns null for it.
            return new DeviceUnwatchRequest(in.readString(), IDeviceWatcher.Stub.asInterface(in.readStrongBinder()), in.readInt());
        }

        @Override
        public DeviceUnwatchRequest[] newArray(int size) {
            return new DeviceUnwatchRequest[size];
        }
    };

    private final String clientId;

    private final IDeviceWatcher watcher;

    private final int role;

    public DeviceUnwatchRequest(String clientId, IDeviceWatcher watcher, int role) {
        this.clientId = clientId;
        this.watcher = watcher;
        this.role = role;
    }

    public String getClientId() {
        return clientId;
    }

    public IDeviceWatcher getWatcher() {
        return watcher;
    }

    public int getRole() {
        return role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        // A null watcher is written as a null binder.
        dest.writeStrongBinder(watcher == null ? null : watcher.asBinder());
        dest.writeInt(role);
    }
}
