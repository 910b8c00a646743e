// Stand-in for the vendor account SDK: user info of an account.
package com.hihonor.honorid.core.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in.readString(), in.readString());
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    private final String userId;

    private final String agegroupflag;

    public UserInfo(String userId, String agegroupflag) {
        this.userId = userId;
        this.agegroupflag = agegroupflag;
    }

    public String getAgegroupflag() {
        return agegroupflag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(agegroupflag);
    }
}
