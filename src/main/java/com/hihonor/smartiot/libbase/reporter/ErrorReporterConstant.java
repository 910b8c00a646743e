package com.hihonor.smartiot.libbase.reporter;

/**
 * ErrorReporter constant
 */
public class ErrorReporterConstant {
    /**
     * ErrorCode
     */
    public static final String ERROR_CODE = "ErrorCode";

    /**
     * CapabilityType
     */
    public static final String CAPABILITY_TYPE = "CapabilityType";

    /**
     * ErrorDescription
     */
    public static final String ERROR_DESCRIPTION = "ErrorDescription";

    /**
     * SubErrorCode
     */
    public static final String SUB_ERROR_CODE = "SubErrorCode";

    /**
     * ApiErrorCode
     */
    public static final String API_ERROR_CODE = "ApiErrorCode";

    /**
     * ApiType
     */
    public static final String API_TYPE = "ApiType";

    /**
     * Version
     */
    public static final String VERSION = "Version";

    /**
     * ClientVersion
     */
    public static final String CLIENT_VERSION = "10.0.0.7M";
}
