/*
 * Declares an interface in this package with no methods or constants.
 */
package com.hihonor.smartiot.data.device.cipher.ecdh;

public interface ExceptionInfo {
}
