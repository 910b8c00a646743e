/*
 * Concrete class extending AbstractNonSymmetricCryptography without adding fields or methods.
 */
package com.hihonor.smartiot.data.device.cipher.ecdh;

public class KeyAgreementCryptography extends AbstractNonSymmetricCryptography {
}
