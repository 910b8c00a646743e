/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.hihonor.hmf.orb.exception;

public class InvocationException extends RuntimeException {
    public InvocationException(String message) {
        super(message);
    }
}
