/*
 * Declares a memberless abstract base that AbstractNonSymmetricCryptography extends.
 */
package com.hihonor.smartiot.data.device.cipher.ecdh;

public abstract class AbstractCryptography {
}
