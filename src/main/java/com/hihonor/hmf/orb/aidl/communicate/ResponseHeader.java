/*
 * Entity that carries only a reply's result code. AIDLResponse sends 0 for success and the error
 * code otherwise.
 */
package com.hihonor.hmf.orb.aidl.communicate;

import com.hihonor.hmf.orb.IMessageEntity;

/**
 * ResponseHeader
 */
public class ResponseHeader implements IMessageEntity {
    public int code;

    public ResponseHeader(int i) {
        this.code = i;
    }

    public ResponseHeader() {
    }

    /**
     * getCode
     *
     * @return
     */
    public int getCode() {
        return this.code;
    }
}
