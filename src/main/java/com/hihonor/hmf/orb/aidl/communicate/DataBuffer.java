package com.hihonor.hmf.orb.aidl.communicate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * AIDL数据流
 */
public class DataBuffer implements Parcelable {
    /**
     * 数据流URI
     */
    public String uri;
    /**
     * MessageCodec版本号
     */
    public int version = 1;
    /**
     * 头数据
     */
    public Bundle header = null;
    /**
     * 载荷数据
     */
    public Bundle payload = null;

    public static final Creator<DataBuffer> CREATOR = new Creator<DataBuffer>() {
        /**
         * 重写createFromParcel
         *
         * @param parcel parcel
         * @return
         */
        @Override
        public DataBuffer createFromParcel(Parcel parcel) {
            return new DataBuffer(parcel);
        }

        /**
         * 重写newArray
         *
         * @param i 大小
         * @return
         */
        @Override
        public DataBuffer[] newArray(int i) {
            return new DataBuffer[i];
        }
    };

    private DataBuffer(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * 构造函数
     *
     * @param uri uri
     */
    public DataBuffer(String uri) {
        this.uri = uri;
    }

    /**
     * 构造函数
     *
     * @param uri     uri
     * @param version 版本
     */
    public DataBuffer(String uri, int version) {
        this.uri = uri;
        this.version = version;
    }

    /**
     * 获取class的ClassLoader
     *
     * @param clazz 类
     * @return
     */
    public static ClassLoader getClassLoader(Class clazz) {
        return (clazz == null) ? ClassLoader.getSystemClassLoader() : clazz.getClassLoader();
    }

    /**
     * 设置载荷
     *
     * @param bundle 欲设置的载荷Bundle
     * @return
     */
    public DataBuffer setPayload(Bundle bundle) {
        this.payload = bundle;
        return this;
    }

    /**
     * 获取载荷
     *
     * @return
     */
    public Bundle getPayload() {
        return this.payload;
    }

    /**
     * 是否包含载荷
     *
     * @return
     */
    public boolean hasPayload() {
        return this.payload != null;
    }

    /**
     * 描述文件内容对象
     *
     * @return
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public int getVersion() {
        return this.version;
    }

    /**
     * 从Parcel转变
     *
     * @param parcel parcel
     */
    public final void readFromParcel(Parcel parcel) {
        this.version = parcel.readInt();
        this.uri = parcel.readString();
        this.header = parcel.readBundle(getClassLoader(getClass()));
        this.payload = parcel.readBundle(getClassLoader(getClass()));
    }

    /**
     * 转变为Parcel
     *
     * @param parcel parcel
     * @param i      值
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.version);
        parcel.writeString(this.uri);
        parcel.writeBundle(this.header);
        parcel.writeBundle(this.payload);
    }
}
