/*
 * Declares a concrete class with no fields or methods beyond its default constructor.
 */
package com.hihonor.smartiot.data.device.cipher.ecdh;

public class Configuration {
}
