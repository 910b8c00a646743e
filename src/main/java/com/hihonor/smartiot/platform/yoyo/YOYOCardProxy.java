/*
 * Declares an empty class with no members.
 */
package com.hihonor.smartiot.platform.yoyo;

public class YOYOCardProxy {
}
