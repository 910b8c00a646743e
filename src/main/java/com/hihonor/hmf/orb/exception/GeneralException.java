package com.hihonor.hmf.orb.exception;

/**
 * A failure reported to the client as its error code.
 */
public class GeneralException extends Exception {
    public final int code;

    public GeneralException(int code) {
        super("error code " + code);
        this.code = code;
    }
}
