package com.hihonor.hmf.orb.aidl.communicate;

import android.os.Bundle;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.services.codec.MessageCodec;

/**
 * 生成RequestHeader类
 *
 */
public class RequestHeader implements IMessageEntity {
    /**
     * appID Android应用
     */
    public String appId;
    /**
     * 包名
     */
    public String packageName;

    /**
     * 从Bundle中获取RequestHeader
     *
     * @param bundle Bundle
     * @return
     */
    public static RequestHeader fromBundle(Bundle bundle) {
        return decode(new MessageCodec(), bundle);
    }

    public static String getClassName() {
        return "com.hihonor.hmf.orb.aidl.communicate.RequestHeader";
    }

    /**
     * 中间方法
     *
     * @param codec  MessageCodec
     * @param bundle bundle
     * @return
     */
    public static RequestHeader decode(MessageCodec codec, Bundle bundle) {
        return (RequestHeader) codec.decode(bundle, new RequestHeader());
    }

    /**
     * bundle
     *
     * @return
     */
    public Bundle toBundle() {
        return encode(new MessageCodec());
    }

    /**
     * 编码
     *
     * @param codec MessageCodec
     * @return
     */
    public Bundle encode(MessageCodec codec) {
        return codec.encode(this, new Bundle());
    }
}
