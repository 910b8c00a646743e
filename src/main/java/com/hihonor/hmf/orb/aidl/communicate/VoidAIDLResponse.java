/*
 * Response for one-way dispatch: it has no callback, and send discards every reply.
 */
package com.hihonor.hmf.orb.aidl.communicate;

import com.hihonor.hmf.orb.IMessageEntity;

class VoidAIDLResponse extends AIDLResponse {
    public VoidAIDLResponse() {
        super(null);
    }

    @Override
    public void send(int i, IMessageEntity iMessageEntity) {
    }
}
