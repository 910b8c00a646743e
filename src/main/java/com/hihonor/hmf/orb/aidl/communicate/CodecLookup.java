package com.hihonor.hmf.orb.aidl.communicate;

import com.hihonor.hmf.services.codec.MessageCodec;

/**
 * The codec for a DataBuffer version; version 1 is the only one.
 */
public final class CodecLookup {
    private static final MessageCodec CODEC = new MessageCodec();

    private CodecLookup() {
    }

    public static MessageCodec find(int version) {
        return CODEC;
    }
}
