/*
 * Parcelable carrying a client id, the IDeviceWatcher the service should call back, and a role,
 * passed to watchDevice of the device manager services. Its field layout and order are the same as
 * DeviceUnwatchRequest's.
 */
package com.hihonor.devicemanager.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a watcher asks of the device manager service: its client id, the binder to notify and its role (the role bits reach notifications).
 */
public class DeviceWatchRequest implements Parcelable {
    public static final Creator<DeviceWatchRequest> CREATOR = new Creator<DeviceWatchRequest>() {
        @Override
        public DeviceWatchRequest createFromParcel(Parcel in) {
            // The read order must match writeToParcel: string, strong binder, int. The binder is
            // turned back into an IDeviceWatcher, which in another process is a Proxy whose
            // onNotify calls cross over to the watcher's Stub.
            return new DeviceWatchRequest(in.readString(), IDeviceWatcher.Stub.asInterface(in.readStrongBinder()), in.readInt());
        }

        @Override
        public DeviceWatchRequest[] newArray(int size) {
            return new DeviceWatchRequest[size];
        }
    };

    private final String clientId;

    private final IDeviceWatcher watcher;

    private final int role;

    public DeviceWatchRequest(String clientId, IDeviceWatcher watcher, int role) {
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
        // The watcher's binder is sent rather than the object, so the receiving process can call
        // back through it; null stays null.
        dest.writeStrongBinder(watcher == null ? null : watcher.asBinder());
        dest.writeInt(role);
    }
}
