package com.hihonor.hmf.orb.aidl.request;

/**
 * How a plain result is returned: CLASS by value, NamedClass as a new target whose handle is
 * returned. Sent as the ordinal, so the order is part of the protocol.
 */
public enum TypeKind {
    CLASS,
    NamedClass
}
