/*
 * Carries one device-change notification through a Parcel: node id, cloud id, change kind, sender
 * role and a nested Parcelable with the kind's details. writeToParcel and CREATOR must keep the
 * same order (two strings, two ints, one Parcelable), because the reader gets every value back by
 * position alone. The change kind travels as its enum ordinal, with -1 standing for a null kind.
 */
package com.hihonor.devicemanager.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the device manager service tells a watcher: which device (node id, cloud id), the kind of
 * change, the role of the sender and the change's own info.
 */
public class DeviceChangeNotification implements Parcelable {
    public static final Creator<DeviceChangeNotification> CREATOR = new Creator<DeviceChangeNotification>() {
        @Override
        public DeviceChangeNotification createFromParcel(Parcel in) {
            String nodeId = in.readString();
            String cloudId = in.readString();
            int type = in.readInt();
            int role = in.readInt();
            // The nested info's creator is looked up with this class's class loader, so the info
            // type must be loadable from it.
            Parcelable info = in.readParcelable(DeviceChangeNotification.class.getClassLoader());
            // A negative ordinal restores a null kind; any other value indexes
            // DeviceChangeType.values(), and an ordinal past the end throws
            // ArrayIndexOutOfBoundsException. Example: DeviceProfileChange is written as 2 and
            // read back from values()[2].
            return new DeviceChangeNotification(nodeId, cloudId, type < 0 ? null : DeviceChangeType.values()[type],
                    role, info);
        }

        @Override
        public DeviceChangeNotification[] newArray(int size) {
            return new DeviceChangeNotification[size];
        }
    };

    private final String nodeId;

    private final String cloudId;

    private final DeviceChangeType changeType;

    private final int role;

    private final Parcelable notificationInfo;

    public DeviceChangeNotification(String nodeId, String cloudId, DeviceChangeType changeType, int role,
            Parcelable notificationInfo) {
        this.nodeId = nodeId;
        this.cloudId = cloudId;
        this.changeType = changeType;
        this.role = role;
        this.notificationInfo = notificationInfo;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public DeviceChangeType getChangeType() {
        return changeType;
    }

    public int getRole() {
        return role;
    }

    public Parcelable getNotificationInfo() {
        return notificationInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeString(cloudId);
        // -1 is the null marker that createFromParcel turns back into null.
        dest.writeInt(changeType == null ? -1 : changeType.ordinal());
        dest.writeInt(role);
        dest.writeParcelable(notificationInfo, flags);
    }

    /**
     * Constants are sent by ordinal, so their order is part of the parcel format shared with the
     * reader.
     */
    public enum DeviceChangeType {
        ServiceReady,
        DeviceOnlineStatusChange,
        DeviceProfileChange,
        DeviceRegisterChange,
        DeviceUnregisterChange,
        DeviceOtaStatusChanged,
        DeviceOtaNewVersionChanged,
        DeviceOtaMCUNewVersionChanged,
        DeviceOtaDownloadTimeoutChanged,
        DeviceOtaProgressChanged,
        DeviceOtaAutoSwitchChanged,
        LocalDeviceNodeIdChange,
        DeviceNameChanged,
        DeviceStatusChanged,
        DeviceCharacteristicChange,
        DeviceLinkStateChanged,
        DeviceEarphoneCfgChanged,
        DeviceListChanged
    }
}
