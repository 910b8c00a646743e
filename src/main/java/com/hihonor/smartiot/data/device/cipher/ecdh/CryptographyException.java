/*
 * Unchecked exception for cryptography failures that carries a message and, optionally, the
 * underlying cause; as a RuntimeException, callers need not declare or catch it.
 */
package com.hihonor.smartiot.data.device.cipher.ecdh;

public class CryptographyException extends RuntimeException {

    private static final long serialVersionUID = 1067809060581174305L;

    public CryptographyException(final String message, final Throwable throwable) {
        super(message, throwable);
    }

    public CryptographyException(final String message) {
        super(message);
    }

}
