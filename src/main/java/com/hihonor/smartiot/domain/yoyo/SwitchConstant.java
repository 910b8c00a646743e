/*
 * Empty class that declares no constants, fields or methods.
 */
package com.hihonor.smartiot.domain.yoyo;

public class SwitchConstant {
}
