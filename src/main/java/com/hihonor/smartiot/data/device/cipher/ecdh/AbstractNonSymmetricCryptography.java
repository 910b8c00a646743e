/*
 * Abstract subtype of AbstractCryptography, extended by KeyAgreementCryptography, with no members.
 */
package com.hihonor.smartiot.data.device.cipher.ecdh;

public abstract class AbstractNonSymmetricCryptography extends AbstractCryptography {
}
