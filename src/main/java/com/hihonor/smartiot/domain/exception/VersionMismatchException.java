/*
 * Checked exception that adds no fields, constructors or message; only its type tells it apart.
 */
package com.hihonor.smartiot.domain.exception;

public class VersionMismatchException extends Exception {
}
