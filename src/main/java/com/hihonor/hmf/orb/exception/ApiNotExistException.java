package com.hihonor.hmf.orb.exception;

/**
 * The target has no method exported under the requested name.
 */
public class ApiNotExistException extends Exception {
    public ApiNotExistException(String message) {
        super(message);
    }
}
