package com.hihonor.hmf.orb;

/**
 * Marks a class whose fields MessageCodec carries in a Bundle.
 */
public interface IMessageEntity {
}
