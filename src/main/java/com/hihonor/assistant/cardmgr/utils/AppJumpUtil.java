/*
 * Declares an empty utility class with no fields or methods.
 */
package com.hihonor.assistant.cardmgr.utils;

public class AppJumpUtil {

}
