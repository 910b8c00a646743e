/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.android.magicx.intelligence.suggestion.util;

public class EnvUtil {
}
