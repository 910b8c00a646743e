package com.hihonor.hnanimscene;

/**
 * A scene parameter that is missing, malformed or of the wrong type.
 */
public class ParameterInvalidException extends Exception {
    public ParameterInvalidException(String message) {
        super(message);
    }
}
