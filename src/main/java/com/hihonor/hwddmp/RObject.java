package com.hihonor.hwddmp;

/**
 * Client-side proxy of a remote object: the generated "Type$Proxy" classes implement it and are
 * built with (Context, Session, long handle).
 */
public interface RObject {
}
