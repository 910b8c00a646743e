/*
 * Holds the fixed values shared by DMSDPAdapter. These are the DvKit service name and the SDK's
 * device state codes (101, 102) and service state codes (201 to 206). They also include the
 * function ids passed to reportError and the state values that the adapter sends to DMSDPListener.
 */
package com.hihonor.smartiot.fusiondesktop.adapter.dmsdp;

public class DMSDPConstants {
    
    public static final String DV_MANAGER = "DvManager";

    /**
     * Start and stop (204, 205) are only logged by the adapter; the success, failure and abnormal
     * codes reach the listener.
     */
    public static final int STATE_SERVICE_STATE_CHANGE_START = 204;

    public static final int STATE_SERVICE_STATE_CHANGE_STOP = 205;

    public static final int STATE_SERVICE_STATE_CHANGE_ABNORMAL = 206;

    public static final int STATE_SERVICE_STATE_CHANGE_START_SUCCESS = 201;

    public static final int STATE_SERVICE_STATE_CHANGE_STOP_SUCCESS = 202;

    public static final int STATE_SERVICE_STATE_CHANGE_STOP_FAILED = 203;

    public static final int STATE_DEVICE_CONNECT = 101;

    public static final int STATE_DEVICE_DISCONNECT = 102;

    /**
     * Function ids go into error reports to tell which SDK call failed.
     */
    public static final int DISABLE_SERVICE_FUNCTION_ID = 12005;

    public static final int ENABLE_SERVICE_FUNCTION_ID = 12004;

    public static final int DV_MANAGER_FUNCTION_ID = 12001;

    public static final int SUBSCRIBE_FUNCTION_ID = 12002;

    public static final int SUBSCRIBE_DATA_FUNCTION_ID = 12003;

    public static final int SPEAKER_COMPONENT_ON = 1;
    
    /**
     * Listener-facing states differ from the SDK codes; the adapter translates them, e.g. 201
     * becomes 1 and 206 becomes 5.
     */
    public static final int SERVICE_STATE_START_SUCCESS = 1;

    public static final int SERVICE_STATE_ABNORMAL = 5;

    public static final int SERVICE_STATE_STOP_SUCCESS = 2;

    public static final int SERVICE_STATE_STOP_FAILED = 3;

    public static final int SERVICE_STATE_DISCONNECTED = 4;
}
