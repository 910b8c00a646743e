package com.hihonor.hmf.orb;

import com.hihonor.hmf.orb.exception.ApiNotExistException;
import com.hihonor.hmf.services.codec.Variant;

/**
 * A server-side object whose methods clients call by name.
 */
public interface RemoteTarget {
    Object invoke(String method, Variant[] args) throws ApiNotExistException;

    Class getTargetClass();

    Object getInstance();

    String getDescriptor();
}
