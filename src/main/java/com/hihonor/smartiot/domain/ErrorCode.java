/*
 * Empty public class in the domain package, with no fields or methods.
 */
package com.hihonor.smartiot.domain;

public class ErrorCode {
}
