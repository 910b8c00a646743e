/*
 * Defines the integer return codes of the SDK's interfaces by adding three layers: a shared base,
 * a per-interface offset from ProcessCode, and a small per-error index inside each nested code
 * class. Each PREFIX is DMSDP_BASE plus one ProcessCode field, and each public code is that PREFIX
 * plus an index. A code can therefore be read back by subtracting the base, dividing by 100,000 to
 * get the interface, and keeping the remainder as the error. ServiceCode is a separate 1000-step
 * scale that none of the PREFIX sums below include. Every field is a non-final static int, so none
 * is a compile-time constant, and each value is computed when its class initializes.
 */
package com.hihonor.dmsdpsdk.common;

public class ProxyRetMgr {
    /**
     * 36000 * 10000 = 360,000,000. The largest code built on it is 361,200,004 in
     * ServiceCapSetCode, which is far below Integer.MAX_VALUE (2,147,483,647), so no sum in this
     * file overflows.
     */
    public static int DMSDP_BASE = 36000 * 10000;// Start bias

    /**
     * interface offset.
     */
    public static class ProcessCode {
        /**
         * Interfaces are spaced 100,000 apart, from 0 up to 1,200,000, which leaves 99,999 error
         * indices per interface before one interface's codes reach the next. Each field is defined
         * from the one before it, so changing one step shifts every field declared after it.
         */
        public static int DEFAULT_PROCESS = 0;
        public static int DMSDP_INIT = DEFAULT_PROCESS + 10 * 10000;// 100000
        public static int DMSDP_DEINIT = DMSDP_INIT + 10 * 10000;// 200000
        public static int CONNECT_DEVICE = DMSDP_DEINIT + 10 * 10000;// 300000
        public static int DISCONNECT_DEVICE = CONNECT_DEVICE + 10 * 10000;// 400000
        public static int REQUEST_DEVICE_SERVICE = DISCONNECT_DEVICE + 10 * 10000;// 500000
        public static int ENABLE_VIRTUAL_SERVICE = REQUEST_DEVICE_SERVICE + 10 * 10000;// 600000
        public static int DISABLE_VIRTUAL_SERVICE = ENABLE_VIRTUAL_SERVICE + 10 * 10000;// 700000
        public static int UPDATE_VIRTUAL_SERVICE = DISABLE_VIRTUAL_SERVICE + 10 * 10000;// 800000
        public static int SEND_DATA = UPDATE_VIRTUAL_SERVICE + 10 * 10000;// 900000
        public static int SERVICE_BEGIN = SEND_DATA + 10 * 10000;// 1000000
        public static int SERVICE_END = SERVICE_BEGIN + 10 * 10000;// 1100000
        public static int SERVICE_CAPABILITY_SET = SERVICE_END + 10 * 10000;// 1200000
    }

    /**
     * virtual service base offset.
     */
    public static class ServiceCode {
        /**
         * Service types are spaced 1000 apart, from GENERAL at 0 to PURE_AUDIO at 19000, so all 20
         * values fit inside the 100,000 gap between interfaces.
         */
        public static int GENERAL = 0;
        public static int CAMERA = GENERAL + 1 * 1000;// 1000
        public static int MIC = CAMERA + 1 * 1000;// 2000
        public static int SPEAKER = MIC + 1 * 1000;// 3000
        public static int DISPLAY = SPEAKER + 1 * 1000;// 4000
        public static int GPS = DISPLAY + 1 * 1000;// 5000
        public static int BUTTON = GPS + 1 * 1000;// 6000
        public static int HFP = BUTTON + 1 * 1000;// 7000
        public static int A2DP = HFP + 1 * 1000;// 8000
        public static int MODEM_MIC = A2DP + 1 * 1000;// 9000
        public static int MODEM_SPEAKER = MODEM_MIC + 1 * 1000;// 10000
        public static int VIRTUALMODEM = MODEM_SPEAKER + 1 * 1000;// 11000
        public static int SENSOR = VIRTUALMODEM + 1 * 1000;// 12000
        public static int VIBRATE = SENSOR + 1 * 1000;// 13000
        public static int NOTIFICATION = VIBRATE + 1 * 1000;// 14000
        public static int MOUSEKEYBOARD = NOTIFICATION + 1 * 1000;// 15000
        public static int REMOTECTRL = MOUSEKEYBOARD + 1 * 1000;// 16000
        public static int PARTIALREFRESH = REMOTECTRL + 1 * 1000;// 17000
        public static int PURE_VIDEO = PARTIALREFRESH + 1 * 1000;// 18000
        public static int PURE_AUDIO = PURE_VIDEO + 1 * 1000;// 19000
    }

    /**
     * Error code for DmsdpInit interface.
     */
    public static class DmsdpInitCode {
        /**
         * PREFIX is 360,000,000 + 100,000 = 360,100,000, so CONNECT_INVALID_PARAM is 360,100,001.
         * PREFIX must stay declared above the fields that use it, because Java rejects a static
         * initializer that reads a later field by its simple name.
         */
        private static int PREFIX = DMSDP_BASE + ProcessCode.DMSDP_INIT;
        public static int CONNECT_INVALID_PARAM = PREFIX + 1;
        public static int SUBSCRIBE_INVALID_PARAM = PREFIX + 2;
        public static int REGISTER_INVALID_PARAM = PREFIX + 3;
        public static int REGISTER_ADAPTER_NOT_INIT = PREFIX + 4;
        public static int SUBSCRIBE_CALLBACK_REGISTERED = PREFIX + 5;
        public static int REGISTER_REMOTE_EXCEPTION = PREFIX + 6;
    }

    /**
     * Error code for DmsdpDeInit interface.
     */
    public static class DmsdpDeInitCode {
        /**
         * Codes here run from 360,200,001 to 360,200,007. Indices restart at 1 in every nested
         * class, so the same index means different errors under different interface offsets.
         */
        private static int PREFIX = DMSDP_BASE + ProcessCode.DMSDP_DEINIT;
        public static int UNSUBSCRIBE_INVALID_PARAM = PREFIX + 1;
        public static int UNREGISTER_INVALID_PARAM = PREFIX + 2;
        public static int UNREGISTER_ADAPTER_NOT_INIT = PREFIX + 3;
        public static int UNSUBSCRIBE_CALLBACK_NOTREGISTER = PREFIX + 4;
        public static int UNREGISTER_LISTENER_NOTREGISTER = PREFIX + 5;
        public static int UNREGISTER_REMOTE_EXCEPTION = PREFIX + 6;
        public static int UNSUBSCRIBE_APK_NOT_SUPPORT = PREFIX + 7;
    }

    /**
     * Error code for ConnectDevice interface.
     */
    public static class ConnectDeviceCode {
        /**
         * ConnectDeviceCode and DisconnectDeviceCode both declare INVALID_PARAM, as 360,300,001
         * and 360,400,001. Only the class name tells the two apart.
         */
        private static int PREFIX = DMSDP_BASE + ProcessCode.CONNECT_DEVICE;
        public static int INVALID_PARAM = PREFIX + 1;
        public static int DEVICE_CONNECTING = PREFIX + 2;
        public static int REMOTE_EXCEPTION = PREFIX + 3;
        public static int GET_CHANNEL_FAILED = PREFIX + 4;
        public static int ADAPTER_NOT_INIT = PREFIX + 5;
    }

    /**
     * Error code for DisconnectDevice interface.
     */
    public static class DisconnectDeviceCode {
        private static int PREFIX = DMSDP_BASE + ProcessCode.DISCONNECT_DEVICE;
        public static int INVALID_PARAM = PREFIX + 1;
        public static int REMOTE_EXCEPTION = PREFIX + 2;
        public static int DEVICE_NULL = PREFIX + 3;
        public static int GET_CHANNEL_FAILED = PREFIX + 4;
        public static int ADAPTER_NOT_INIT = PREFIX + 5;
    }

    /**
     * Error code for RequestService interface.
     */
    public static class RequestServiceCode {
        /**
         * PREFIX is 360,500,000. The same condition can sit at different indices: here
         * ADAPTER_NOT_INIT is index 3, giving 360,500,003, while in ConnectDeviceCode it is index
         * 5, giving 360,300,005.
         */
        private static int PREFIX = DMSDP_BASE + ProcessCode.REQUEST_DEVICE_SERVICE;
        public static int DMSDPSERVICE_NOT_INIT = PREFIX + 1;
        public static int SERVICE_TYPE_INVALID = PREFIX + 2;
        public static int ADAPTER_NOT_INIT = PREFIX + 3;
        public static int REMOTE_EXCEPTION = PREFIX + 4;
        public static int DEVICE_NULL = PREFIX + 5;
    }

    /**
     * Error code for EnableVirtualService interface.
     */
    public static class EnableServiceCode {
        /**
         * PREFIX is 360,600,000. To decode 360,600,017, subtract DMSDP_BASE to get 600,017. Then
         * 600,017 / 100,000 = 6 selects ENABLE_VIRTUAL_SERVICE, and the remainder 17 selects
         * CAMERASERVICE_HALSVC_ERROR.
         */
        private static int PREFIX = DMSDP_BASE + ProcessCode.ENABLE_VIRTUAL_SERVICE;
        public static int INTERFACE_INVALID_PARAM = PREFIX + 1;
        public static int INTERFACE_APK_NOSUPPORT = PREFIX + 2;
        public static int INTERFACE_ADAPTER_NOT_INIT = PREFIX + 3;
        public static int ENABLE_DEVICE_NOT_CONNECT = PREFIX + 4;
        public static int ENABLE_SERVICE_TYPE_INVALID = PREFIX + 5;
        public static int ENABLE_INVALID_PARAM = PREFIX + 6;
        public static int STARTSERVICE_DMSDPSERVICE_NOT_INIT = PREFIX + 7;
        public static int STARTSERVICE_REMOTE_EXCEPTION = PREFIX + 8;
        public static int STARTSERVICE_INVALID_PARAM = PREFIX + 9;
        public static int STARTSERVICE_DEVICE_UNAVAILABLE = PREFIX + 10;
        public static int STARTSERVICE_OTHER_APP_USING = PREFIX + 11;
        public static int STARTSERVICE_SERVICE_UNAVAILABLE = PREFIX + 12;
        public static int STARTSERVICE_SERVICE_CHANGING = PREFIX + 13;
        public static int STARTSERVICE_PREENABLE_FAILED = PREFIX + 14;
        public static int AUDIOSERVICE_START_FAILED = PREFIX + 15;
        public static int CAMERASERVICE_SERVICEID_INVALID = PREFIX + 16;
        public static int CAMERASERVICE_HALSVC_ERROR = PREFIX + 17;
        public static int CAMERA_ENABLE_PARAM_INVALID = PREFIX + 18;
        public static int CAMERA_ENABLE_ALREADY_REGISTER = PREFIX + 19;
        public static int CAMERA_ENABLE_DEVICE_MAX = PREFIX + 20;
        public static int CAMERA_ENABLE_NOT_SUPPORT = PREFIX + 21;
        public static int CAMERA_ENABLE_SERVICE_ABNORMAL = PREFIX + 22;
        public static int DISPLAY_INVALID_PARAM = PREFIX + 23;
        public static int DISPLAY_AIRSHARING_INIT_FAILED = PREFIX + 24;
        public static int DISPLAY_AIRSHARING_CONNECT_FAILED = PREFIX + 25;
        public static int GPS_ALREADY_OPEN = PREFIX + 26;
        public static int GPS_IS_STARTING = PREFIX + 27;
        public static int GPS_START_INVALID_PARAM = PREFIX + 28;
        public static int START_PURE_VIDEO_HDMIJNI_FAILED = PREFIX + 29;
        public static int START_PURE_AUDIO_HDMIJNI_FAILED = PREFIX + 30;
        public static int STARTSERVICE_SERVICE_SELF_OCCUPIED = PREFIX + 31;
        /**
         * Indices jump from 31 to 41 here, so 360,600,032 through 360,600,040 match no field in
         * this class.
         */
        public static int STARTSERVICE_SERVICE_PEER_OCCUPIED = PREFIX + 41;
        public static int STARTSERVICE_SERVICE_BOTH_OCCUPIED = PREFIX + 42;
        public static int CAMERA_OPEN_CTRL_FAILED = PREFIX + 43;
        public static int CAMERA_CONFIG_STREAM_FAILED = PREFIX + 44;
        public static int CAMERA_OPEN_DATA_SESSION_FAILED = PREFIX + 45;
        public static int CAMERA_SWITCH_CAM_STREAM_FAILED = PREFIX + 46;
        public static int CAMERA_HAL_INTERACT_TIMEOUT = PREFIX + 47;
        public static int CAMERA_VIRTUAL_CHANNEL_NULL = PREFIX + 48;
        public static int CAMERA_WAIT_FOR_RETURN_TIMEOUT = PREFIX + 49;
        public static int CAMERA_AIDL_PREPARE_SESSION_NULL = PREFIX + 50;
        public static int CAMERA_AIDL_PREPARE_WAIT_TIMEOUT = PREFIX + 51;
        public static int CAMERA_AIDL_CTRL_SESSION_NULL = PREFIX + 52;
        public static int CAMERA_AIDL_CTRL_OPEN_SYNC_FAILED = PREFIX + 53;
        public static int CAMERA_AIDL_CTRL_WAIT_TIMEOUT = PREFIX + 54;
        public static int CAMERA_AIDL_CFGSTREAM_SESSION_NULL = PREFIX + 55;
        public static int CAMERA_AIDL_CFGSTREAM_CONFIG_SYNC_FAILED = PREFIX + 56;
        public static int CAMERA_AIDL_CFGSTREAM_WAIT_TIMEOUT = PREFIX + 57;
        public static int CAMERA_AIDL_DATA_SESSION_NULL = PREFIX + 58;
        public static int CAMERA_AIDL_DATA_OPEN_SYNC_FAILED = PREFIX + 59;
        public static int CAMERA_AIDL_DATA_WAIT_TIMEOUT = PREFIX + 60;
        /**
         * Index 61 is the largest used in any class, well inside the 100,000 slots per interface.
         */
        public static int CAMERA_AIDL_FINISHON_SESSION_NULL = PREFIX + 61;
    }

    /**
     * Error code for DisableVirtualService interface.
     */
    public static class DisableServiceCode {
        /**
         * PREFIX is 360,700,000. CAMERASERVICE_HALSVC_ERROR and CAMERASERVICE_SERVICEID_INVALID
         * are 11 and 12 here but 17 and 16 in EnableServiceCode, so indices cannot be mapped
         * across the two classes by name order.
         */
        private static int PREFIX = DMSDP_BASE + ProcessCode.DISABLE_VIRTUAL_SERVICE;
        public static int INTERFACE_INVALID_PARAM = PREFIX + 1;
        public static int INTERFACE_APK_NOSUPPORT = PREFIX + 2;
        public static int INTERFACE_ADAPTER_NOT_INIT = PREFIX + 3;
        public static int INTERFACE_DEVICE_NOT_CONNECT = PREFIX + 4;
        public static int STOPSERVICE_DMSDPSERVICE_NOT_INIT = PREFIX + 5;
        public static int STOPSERVICE_REMOTE_EXCEPTION = PREFIX + 6;
        public static int STOPSERVICE_INVALID_PARAM = PREFIX + 7;
        public static int STOPSERVICE_HONOR_APP_USING = PREFIX + 8;
        public static int STOPSERVICE_SERVICE_CHANGING = PREFIX + 9;
        public static int AUDIOSERVICE_STOP_FAILED = PREFIX + 10;
        public static int CAMERASERVICE_HALSVC_ERROR = PREFIX + 11;
        public static int CAMERASERVICE_SERVICEID_INVALID = PREFIX + 12;
        public static int STOP_CAMERA_PARAM_INVALID = PREFIX + 13;
        public static int STOP_CAMERA_IN_USE = PREFIX + 14;
        public static int STOP_CAMERA_NOT_SUPPORT = PREFIX + 15;
        public static int STOP_CAMERA_ABNORMAL = PREFIX + 16;
        public static int GPS_ALREADY_STOP = PREFIX + 17;
        public static int GPS_STOP_INVALID_PARAM = PREFIX + 18;
        public static int STOP_PURE_VIDEO_HDMIJNI_FAILED = PREFIX + 19;
        public static int STOP_PURE_AUDIO_HDMIJNI_FAILED = PREFIX + 20;
        public static int STOPSERVICE_DEVICE_UNAVAILABLE = PREFIX + 21;
        /**
         * Indices jump from 21 to 28, which leaves 22 through 27 unassigned in this class.
         */
        public static int STOPSERVICE_SERVICE_NOT_EXIST = PREFIX + 28;
        public static int MODEM_SERVICE_STOP_FORBIDDEN = PREFIX + 29;
    }

    /**
     * Error code for UpdateVirtualService interface.
     */
    public static class UpdateServiceCode {
        /**
         * PREFIX is 360,800,000, which gives codes 360,800,001 to 360,800,007.
         */
        private static int PREFIX = DMSDP_BASE + ProcessCode.UPDATE_VIRTUAL_SERVICE;
        public static int INTERFACE_ADAPTER_NOT_INIT = PREFIX + 1;
        public static int INTERFACE_INVALID_PARAM = PREFIX + 2;
        public static int UPDATESERVICE_DMSDPSERVICE_NOT_INIT = PREFIX + 3;
        public static int UPDATESERVICE_REMOTE_EXCEPTION = PREFIX + 4;
        public static int UPDATESERVICE_DEVICE_UNAVAILABLE = PREFIX + 5;
        public static int UPDATESERVICE_SERVICE_OCCUPIED = PREFIX + 6;
        public static int SINK_UPDATE_SERVICE_FAILED = PREFIX + 7;
    }

    /**
     * Error code for SendData interface.
     */
    public static class SendDataCode {
        /**
         * PREFIX is 360,900,000, which gives codes 360,900,001 to 360,900,010.
         */
        private static int PREFIX = DMSDP_BASE + ProcessCode.SEND_DATA;
        public static int INTERFACE_INVALID_PARAM = PREFIX + 1;
        public static int INTERFACE_ADAPTER_NOT_INIT = PREFIX + 2;
        public static int SENDDATA_DMSDPSERVICE_NOT_INIT = PREFIX + 3;
        public static int SENDDATA_REMOTE_EXCEPTION = PREFIX + 4;
        public static int DISPLAY_SENDDATA_INVALID_PARAM = PREFIX + 5;
        public static int DISPLAY_SENDDATA_AIRSHARING_NOT_INIT = PREFIX + 6;
        public static int SINK_SENDDATA_FAILED = PREFIX + 7;
        public static int SENDDATA_DEVICE_NULL = PREFIX + 8;
        public static int DISPLAY_SENDDATA_DATA_INVALID = PREFIX + 9;
        public static int DISPLAY_SENDDATA_DATATYPE_INVALID = PREFIX + 10;
    }

    /**
     * Error code for service begin.
     */
    public static class ServiceBeginCode {
        /**
         * From here the interface offset has seven digits, so codes begin with 361: 361,000,001 to
         * 361,000,016.
         */
        private static int PREFIX = DMSDP_BASE + ProcessCode.SERVICE_BEGIN;
        public static int INTERFACE_ADAPTER_NOT_INIT = PREFIX + 1;
        public static int INTERFACE_INVALID_PARAM = PREFIX + 2;
        public static int MODEM_OCCUPIED = PREFIX + 3;
        public static int MODEM_DEVICE_NOT_CONNECT = PREFIX + 4;
        public static int MODEM_NOT_ENABLE = PREFIX + 5;
        public static int MODEM_NOT_INIT = PREFIX + 6;
        public static int MODEM_NOT_CALLING = PREFIX + 7;
        public static int MODEM_ALREADY_SWITCH = PREFIX + 8;
        public static int MODEM_HAL_ERROR = PREFIX + 9;
        public static int MODEM_PHONE_ROOT = PREFIX + 10;
        public static int STREAMON_FAILED = PREFIX + 11;
        public static int SWITCHMODEM_DMSDPSERVICE_NOT_INIT = PREFIX + 12;
        public static int SWITCHMODEM_REMOTE_EXCEPTION = PREFIX + 13;
        public static int MODEM_NO_PERMISSION = PREFIX + 14;
        public static int STREAMON_ADAPTER_NOT_INIT = PREFIX + 15;
        public static int STREAMON_JSONPARSE_FAILED = PREFIX + 16;
    }

    /**
     * Error code for service end.
     */
    public static class ServiceEndCode {
        /**
         * PREFIX is 361,100,000. MODEM_NOT_INIT is index 10 here but index 6 in ServiceBeginCode.
         */
        private static int PREFIX = DMSDP_BASE + ProcessCode.SERVICE_END;
        public static int INTERFACE_ADAPTER_NOT_INIT = PREFIX + 1;
        public static int INTERFACE_INVALID_PARAM = PREFIX + 2;
        public static int MODEM_DEVICE_NOT_CONNECT = PREFIX + 3;
        public static int MODEM_NOT_ENABLE = PREFIX + 4;
        public static int MODEM_NOT_ACTIVE_DEVICE = PREFIX + 5;
        public static int MODEM_NOT_USING = PREFIX + 6;
        public static int MODEM_HAL_ERROR = PREFIX + 7;
        public static int MODEM_PHONE_ROOT = PREFIX + 8;
        public static int STREAMOFF_FAILED = PREFIX + 9;
        public static int MODEM_NOT_INIT = PREFIX + 10;
    }

    /**
     * Error code for service capability set.
     */
    public static class ServiceCapSetCode {
        /**
         * PREFIX is 361,200,000, so SET_MODEM_POLICY_REMOTE_EXCEPTION, at 361,200,004, is the
         * highest code in the file.
         */
        private static int PREFIX = DMSDP_BASE + ProcessCode.SERVICE_CAPABILITY_SET;
        public static int INTERFACE_ADAPTER_NOT_INIT = PREFIX + 1;
        public static int SET_MODEM_POLICY_NO_PERMISSION = PREFIX + 2;
        public static int SET_MODEM_POLICY_INVALID_PARAM = PREFIX + 3;
        public static int SET_MODEM_POLICY_REMOTE_EXCEPTION = PREFIX + 4;
    }
}
