package com.hihonor.hmf.orb.aidl.impl;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link Parcelable} 请求服务对象
 */
public class GetServiceRequest implements Parcelable {

    /**
     * 创建一个被parcel对象引用的新的{@link GetServiceRequest}
     */
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new Creator<GetServiceRequest>() {
        @Override
        public GetServiceRequest createFromParcel(Parcel parcel) {
            return new GetServiceRequest(parcel);
        }

        @Override
        public GetServiceRequest[] newArray(int size) {
            return new GetServiceRequest[size];
        }
    };

    /**
     * 服务对应的Intent信息
     */
    public Intent intent;

    /**
     * 远程服务类型。
     */
    public int type;

    /**
     * 请求服务初始化相关信息
     * @param type   远程服务类型
     * @param intent 服务对应的Intent信息
     */
    public GetServiceRequest(int type, Intent intent) {
        this.type = type;
        this.intent = intent;
    }

    /**
     * 通过一个{@link Parcel}对象来初始化。
     *
     * @param parcel parcel
     */
    public GetServiceRequest(Parcel parcel) {
        this.type = parcel.readInt();
        this.intent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
    }

    /**
     * 返回服务intent信息。
     *
     * @return 返回服务intent信息
     */
    public Intent getIntent() {
        return intent;
    }

    /**
     * 获取当前服务类型。
     *
     * @return int 当前服务类型。
     */
    public int getType() {
        return this.type;
    }

    /**
     * 描述{@link GetServiceRequest}中的包含对象。
     *
     * @return 0代表没有特别内容，1则代表有特别内容。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将{@link GetServiceRequest}中的type和Intent进行序列化
     *
     * @param parcel parcel
     * @param i      写入标志
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.type);
        parcel.writeParcelable(this.intent, i);
    }

}
