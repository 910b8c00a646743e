/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.android.magicx.intelligence.suggestion.common.config;

public class ResultCode {
}
