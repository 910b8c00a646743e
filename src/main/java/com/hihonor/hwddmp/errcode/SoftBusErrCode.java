package com.hihonor.hwddmp.errcode;

import android.util.Log;

import androidx.annotation.Nullable;

/**
 * SoftBus define ErrCode
 */
public class SoftBusErrCode {
    /**
     * WIFI root base error
     */
    public static final int WIFI_ROOT_BASE_ERROR = 10000;

    /**
     * P2P root base error
     */
    public static final int P2P_ROOT_BASE_ERROR = 30000;

    /**
     * BR root base error
     */
    public static final int BR_ROOT_BASE_ERROR = 20000;

    /**
     * LINKTIME root base error
     */
    public static final int LINKTIME_ROOT_BASE_ERROR = 40000;

    /**
     * Verify error
     */
    public static final int VERIFY_ERROR = WIFI_ROOT_BASE_ERROR;

    /**
     * Connect base error
     */
    public static final int CONNECT_BASE_ERROR = 200000;

    /**
     * Connect base error end
     */
    public static final int CONNECT_BASE_ERROR_END = 299999;

    /**
     * Discover base error
     */
    public static final int DISCOVER_BASE_ERROR = 100000;

    /**
     * Discover base error end
     */
    public static final int DISCOVER_BASE_ERROR_END = 199999;

    /**
     * Network base error
     */
    public static final int NETWORK_BASE_ERROR = 300000;

    /**
     * Network base error end
     */
    public static final int NETWORK_BASE_ERROR_END = 399999;

    /**
     * Transport base error
     */
    public static final int TRANSPORT_BASE_ERROR = 400000;

    /**
     * Transport base error end
     */
    public static final int TRANSPORT_BASE_ERROR_END = 499999;

    /**
     * Error code not offline
     */
    public static final int DISCONNECT_ERROR_CODE_NOT_OFFLINE = 5000;

    /**
     * P2P ERROR
     */
    public static final int P2P_BASE_ERROR = 401000;

    /**
     * The P2P link can't be reused in current channel role, as it has been connected to another device
     */
    public static final int P2P_ERROR_CONNECTED_WITH_MISMATCHED_ROLE = P2P_BASE_ERROR + 1;

    /**
     * The P2P link can't be reused in current channel role, as it has been connected to another device
     */
    public static final int P2P_ERROR_GC_CONNECTED_TO_ANOTHER_DEVICE = P2P_BASE_ERROR + 2;

    /**
     * The P2P link can't be reused in current channel role
     */
    public static final int P2P_ERROR_AVAILABLE_WITH_MISMATCHED_ROLE = P2P_BASE_ERROR + 3;

    /**
     * The P2P link can't be reused in current channel role, as it has been connected to another device
     */
    public static final int P2P_ERROR_PEER_GC_CONNECTED_TO_ANOTHER_DEVICE = P2P_BASE_ERROR + 4;

    /**
     * Both are GO when reuse link
     */
    public static final int P2P_ERROR_BOTH_GO = P2P_BASE_ERROR + 5;

    /**
     * The P2P link is run in IPv6 mode, local and remote addr are both separators, but GC mac addrs mismatch
     */
    public static final int P2P_ERROR_CONNECTED_MISMATCHED_MAC = P2P_BASE_ERROR + 6;

    /**
     * Connect p2p link timeout, socket exist
     */
    public static final int P2P_ERROR_CONNECT_TIMEOUT = P2P_BASE_ERROR + 7;

    /**
     * Reuse link failed
     */
    public static final int P2P_ERROR_REUSE_FAILED = P2P_BASE_ERROR + 8;

    /**
     * Link is used by another service
     */
    public static final int P2P_ERROR_LINK_USED_BY_ANOTHER_SERVICE = P2P_BASE_ERROR + 9;

    /**
     * Wrong GO info (GO ip or port error)
     */
    public static final int P2P_ERROR_WRONG_GO_INFO = P2P_BASE_ERROR + 10;

    /**
     * Wrong GC info (GC ip or port error)
     */
    public static final int P2P_ERROR_WRONG_GC_INFO = P2P_BASE_ERROR + 11;

    /**
     * P2P Post Msg failed
     */
    public static final int P2P_ERROR_POST_MESSAGE_FAILED = P2P_BASE_ERROR + 12;

    /**
     * P2P Auth channel connect failed
     */
    public static final int P2P_ERROR_AUTH_CHANNEL_CONNECT_FAILED = P2P_BASE_ERROR + 13;

    /**
     * P2P try open channel failed
     */
    public static final int P2P_ERROR_TRY_OPEN_CHANNEL_FAILED = P2P_BASE_ERROR + 14;

    /**
     * P2P root base error end
     */
    public static final int P2P_ERROR_END = 401999;
    /**
     * BR root base error end
     */
    public static final int BR_ERROR_END = 402999;
    /**
     * MBB root base error
     */
    public static final int MBB_BASE_ERROR = 402000;
    /**
     * BR root base error
     */
    public static final int BR_BASE_ERROR = 402000;
    /**
     * BR_SOCKET_CONNECT_FAILED
     */
    public static final int BR_ERROR_CONNECT_ERROR = BR_BASE_ERROR + 1;
    /**
     * BR_SOCKET_TIMEOUT
     */
    public static final int BR_ERROR_SOCKET_TIME_OUT = BR_BASE_ERROR + 2;
    /**
     * BR_COUNT_OVERFLOW
     */
    public static final int BR_ERROR_COUNT_OVERFLOW = BR_BASE_ERROR + 3;
    /**
     * mbb root base error end
     */
    public static final int MBB_ERROR_END = 402999;
    /**
     * LINKTIME base error
     */
    public static final int LINKTIME_BASE_ERROR = 404000;
    /**
     * MQTT root base error
     */
    public static final int MQTT_BASE_ERROR = 403000;
    /**
     * MQTT_ERROR_CONNECT_ERROR
     */
    public static final int MQTT_ERROR_CONNECT_ERROR = MQTT_BASE_ERROR + 1;

    /**
     * send and received data error base
     */
    public static final int SEND_AND_RECEIVED_ERROR_BASE = 800000;

    /**
     * send data error base
     */
    public static final int SEND_ERROR_BASE = 801000;

    /**
     * received data error check base
     */
    public static final int RECEIVED_ERROR_BASE = 802000;

    /**
     * Disconnected when transporting base error
     */
    public static final int DISCONNECTED_WHEN_TRANSPORTING_BASE_ERROR = 700000;

    /**
     * Disconnected when transporting wifi error base
     */
    public static final int DISCONNECTED_WHEN_TRANSPORTING_WIFI_ERROR_BASE = 710000;

    /**
     * Wifi online error max
     */
    public static final int DISCONNECTED_WIFI_ONLINE_ERROR_MAX = 719999;

    /**
     * Wifi offline error max
     */
    public static final int DISCONNECTED_WIFI_OFFLINE_ERROR_MAX = 714999;

    /**
     * Disconnected when transporting br error base
     */
    public static final int DISCONNECTED_WHEN_TRANSPORTING_BR_ERROR_BASE = 720000;

    /**
     * Br online error max
     */
    public static final int DISCONNECTED_BR_ONLINE_ERROR_MAX = 729999;

    /**
     * Br offline error max
     */
    public static final int DISCONNECTED_BR_OFFLINE_ERROR_MAX = 724999;

    /**
     * Disconnected when transporting p2p error base
     */
    public static final int DISCONNECTED_WHEN_TRANSPORTING_P2P_ERROR_BASE = 730000;

    /**
     * P2P online error max
     */
    public static final int DISCONNECTED_P2P_ONLINE_ERROR_MAX = 739999;

    /**
     * P2P offline error max
     */
    public static final int DISCONNECTED_P2P_OFFLINE_ERROR_MAX = 734999;

    /**
     * Disable error code priority modification, the lower, the higher
     */
    public static final int LINKDOWN_ERRCODE_PRIO_MOD = 1000;

    /**
     * CONNECT_ERROR Dmsg base error
     */
    public static final int CONNECT_ERROR_BASE = 500000;

    /**
     * CONNECT_ERROR_DIRECT_P2P_AUTH
     */
    public static final int CONNECT_ERROR_DIRECT_P2P_AUTH = CONNECT_ERROR_BASE + 1;

    /**
     * CONNECT_ERROR_DIRECT_WIFI
     */
    public static final int CONNECT_ERROR_DIRECT_WIFI = CONNECT_ERROR_BASE + 2;

    /**
     * CONNECT_ERROR_FILE_P2P_AUTH
     */
    public static final int CONNECT_ERROR_FILE_P2P_AUTH = CONNECT_ERROR_BASE + 3;

    /**
     * CONNECT_ERROR_FILE_WIFI
     */
    public static final int CONNECT_ERROR_FILE_WIFI = CONNECT_ERROR_BASE + 4;

    /**
     * CONNECT_ERROR_DMSG_P2P_AUTH
     */
    public static final int CONNECT_ERROR_DMSG_P2P_AUTH = CONNECT_ERROR_BASE + 5;

    /**
     * CONNECT_ERROR_DMSG_WIFI
     */
    public static final int CONNECT_ERROR_DMSG_WIFI = CONNECT_ERROR_BASE + 6;

    /**
     * CONNECT_ERROR_PROXY_WIFI
     */
    public static final int CONNECT_ERROR_PROXY_WIFI = CONNECT_ERROR_BASE + 7;

    /**
     * CONNECT_ERROR_SHAKE_HAND_TIME_OUT
     */
    public static final int CONNECT_ERROR_SHAKE_HAND_TIME_OUT = CONNECT_ERROR_BASE + 8;

    /**
     * CONNECT_ERROR_SOCKET_TIME_OUT
     */
    public static final int CONNECT_ERROR_SOCKET_TIME_OUT = CONNECT_ERROR_BASE + 9;

    /**
     * Local error br self finding not supported  when open connection
     */
    public static final int CONNECT_ERROR_LOCAL_NOT_SUPPORT_BR_SELFFINDING = CONNECT_BASE_ERROR + 1;

    /**
     * Remote error br self finding not supported  when open connection
     */
    public static final int CONNECT_ERROR_REMOTE_NOT_SUPPORT_BR_SELFFINDING = CONNECT_BASE_ERROR + 2;

    /**
     * Remove session for no lease
     */
    public static final int DISCONNECT_SESSION_FOR_NO_LEASE = 5001;

    /**
     * mesh connect base error code
     */
    public static final int LINK_MESHCONN_BASE_ERROR_CODE = 90000;

    /**
     * Binder die error
     */
    public static final int BINDER_DIE_ERROR = 2001;

    /**
     * Remove session server
     */
    public static final int REMOVE_SESSION_SERVER = 2002;

    /**
     * SyncDeviceUuid fail error
     */
    public static final int SYNC_DEVICE_UUID_FAIL = 310001;

    /**
     * Open connection fail error
     */
    public static final int OPEN_CONNECTION_FAIL = 310002;

    /**
     * P2P disconnect error
     */
    public static final int P2P_DISCONNECT = 310003;

    /**
     * Verify pause error
     */
    public static final int VERIFY_PAUSE = 310004;

    /**
     * Cloud device offline
     */
    public static final int CLOUD_DEVICE_OFFLINE = 310005;

    /**
     * Verify timeout error
     */
    public static final int VERIFY_TIMEOUT = 310006;

    /**
     * Device id timeout error
     */
    public static final int DEVICE_ID_TIMEOUT = 310007;

    /**
     * Send data fail error
     */
    public static final int SEND_DATA_FAIL = 310008;

    /**
     * Device auth fail error
     */
    public static final int DEVICE_AUTH_FAIL = 310009;

    /**
     * Pack DeviceID fail error
     */
    public static final int PACKDEVICEID_FAIL = 310010;

    /**
     * UnPack DeviceID fail error
     */
    public static final int UNPACKDEVICEID_FAIL = 310011;

    /**
     * Decrypt fail error
     */
    public static final int DECRYPT_FAIL = 310012;

    /**
     * Unpack fail error
     */
    public static final int UNPACK_FAIL = 310013;

    /**
     * Peer reject authentication error
     */
    public static final int PEER_REJ_AUTH = 310014;

    /**
     * Verify time out in AI sleep mode error
     */
    public static final int VERIFY_TIMEOUT_IN_AI_SLEEP_MODE = 310015;

    /**
     * Verify timeout in openConnection error
     */
    public static final int VERIFY_TIMEOUT_IN_OPEN_CONNECTION = 310016;

    /**
     * Mbb cloud info not exist error
     */
    public static final int MBB_CLOUD_INFO_NOT_EXIST = 310017;

    /**
     * Verify timeout of mesh error
     */
    public static final int VERIFY_TIMEOUT_OF_MESH = 310018;

    /**
     * Proxy notify fail of mesh error
     */
    public static final int PROXY_NOTIFY_FAILED_OF_MESH = 310019;

    /**
     * Proxy notify time out of mesh error
     */
    public static final int PROXY_NOTIFY_TIME_OUT_OF_MESH = 310020;

    /**
     * Report device type error
     */
    public static final int NOT_REPORT_DEVICE_TYPE = 310021;

    /**
     * Invalid auth type error
     */
    public static final int INVALID_AUTH_TYPE = 310022;

    /**
     * Watch st data is not ready error
     */
    public static final int WATCH_ST_NOT_READY = 310023;

    /**
     * Error code of connectionDisconnect
     */
    public static final int CONNECTION_DISCONNECT = 310024;


    /**
     * Open session error base error
     */
    public static final int OPEN_SESSION_BASE_ERROR = 600000;

    /**
     * Open session invalid param
     */
    public static final int OPEN_SESSION_INVALID_PARAM = 600001;

    /**
     * Open session connection info null error
     */
    public static final int OPEN_SESSION_CONNECTION_INFO_NULL = 600002;

    /**
     * Open session device offline
     */
    public static final int OPEN_SESSION_DEVICE_OFFLINE = 600003;

    /**
     * Open session local no entry
     */
    public static final int OPEN_SESSION_LOCAL_NO_ENTRY = 600004;

    /**
     * Open session open remote no entry
     */
    public static final int OPEN_SESSION_REMOTE_NO_ENTRY = 600005;

    /**
     * Open session proxy cipher fail
     */
    public static final int OPEN_SESSION_PROXY_CIPHER_FAILED = 600006;

    /**
     * Open session direct cipher fail
     */
    public static final int OPEN_SESSION_DIRECT_CIPHER_FAILED = 600007;

    /**
     * Open session permission denied
     */
    public static final int OPEN_SESSION_PERMISSION_DENIED = 600008;

    /**
     * Open session send ipc msg error
     */
    public static final int OPEN_SESSION_SEND_IPC_MSG_ERROR = 600009;

    /**
     * Open session time out error
     */
    public static final int OPEN_SESSION_TIMEOUT = 600010;

    /**
     * Open session nstackx timeout fail
     */
    public static final int OPEN_SESSION_NSTACKX_TIMEOUT_FAIL = 600011;

    /**
     * Open session bandwidth fail
     */
    public static final int OPEN_SESSION_BANDWIDTH_FAIL = 600012;

    /**
     * Open session nstackx nego fail
     */
    public static final int OPEN_SESSION_NSTACKX_NEGO_FAIL = 600013;

    /**
     * Open session nstackx inner fail
     */
    public static final int OPEN_SESSION_NSTACKX_INNER_FAIL = 600014;

    /**
     * Open session file channel on
     */
    public static final int OPEN_SESSION_FILE_CHANNEL_ON = 600015;

    /**
     * Open session nstackx protocol err
     */
    public static final int OPEN_SESSION_NSTACKX_PROTOCOL_ERROR = 600016;

    /**
     * Open session getDefaultAttribute error
     */
    public static final int OPEN_SESSION_GETDEFAULT_ATTRIBUTE_ERROR = 600017;

    /**
     * Open session generateSessionId error
     */
    public static final int OPEN_SESSION_GENERATE_ID_ERROR = 600018;

    /**
     * Open session local not support BR_SELFFINDING error
     */
    public static final int OPEN_SESSION_LOCAL_NOT_BR_SELFFINDING = 600020;

    /**
     * Open session peer not support BR_SELFFINDING error
     */
    public static final int OPEN_SESSION_PEER_NOT_BR_SELFFINDING = 600021;

    /**
     * Open session in main thread
     */
    public static final int OPEN_SESSION_IN_MAIN_THREAD = 600022;

    /**
     * Open session local Exceeded Max Count
     */
    public static final int OPEN_SESSION_LOCAL_EXCEEDED_MAX_COUNT = 600023;

    /**
     * Open session peer exceeded max count error
     */
    public static final int OPEN_SESSION_PEER_EXCEEDED_MAX_COUNT = 600024;

    /**
     * Open session peer bandwidth fail
     */
    public static final int OPEN_SESSION_PEER_BANDWIDTH_FAIL = 600025;

    /**
     * Open session repeated
     */
    public static final int OPEN_SESSION_REPEATED = 600029;

    /**
     * Open session ip addr invalid
     */
    public static final int OPEN_SESSION_IP_ADDR_INVALID = 600031;

    /**
     * Reconnect dynamic failed
     */
    public static final int RECONNECT_DYNAMIC_FAILED = 600032;

    /**
     * Reconnect server closed failed
     */
    public static final int RECONNECT_SERVER_CLOSED = 600033;

    /**
     * Shm error
     */
    public static final int OPEN_SESSION_SHM_ERROR = 600034;

    /**
     * Power kit not permitted server
     */
    public static final int OPEN_SESSION_POWERKIT_NOT_PERMITTED_SERVER = 600035;

    /**
     * Power kit not permitted client
     */
    public static final int OPEN_SESSION_POWERKIT_NOT_PERMITTED_CLIENT = 600036;

    /**
     * Error None
     */
    public static final int NONE_ERROR = 0;

    /**
     * Open channel invalid param error
     */
    public static final int OPEN_CHANNEL_INVALID_PARAM = 400001;

    /**
     * Open channel session count exceeds limit error
     */
    public static final int OPEN_CHANNEL_SESSION_CNT_EXCEEDS_LIMIT = 400002;

    /**
     * Open channel failed error
     */
    public static final int OPEN_CHANNEL_FAILED = 400003;

    /**
     * Open channel data bus null error
     */
    public static final int OPEN_CHANNEL_DATA_BUS_NULL = 400004;

    /**
     * Pending session null error
     */
    public static final int PENDING_SESSION_NULL = 400005;

    /**
     * Binder remote exception error
     */
    public static final int BINDER_REMOTE_EXCEPTION = 400006;

    /**
     * Would block error
     */
    public static final int WOULD_BLOCK_ERROR = 400007;

    /**
     * Start service error
     */
    public static final int START_SERVICE_ERROR = 400008;

    /**
     * Open channel no listener
     */
    public static final int OPEN_CHANNEL_NO_LISTENER = 400013;

    /**
     * Open channel failed cipher error
     */
    public static final int OPEN_CHANNEL_FAILED_CIPHER_ERROR = 400014;

    /**
     * Link connect wlan success
     */
    public static final int LINK_CONNECTION_WLAN_SUCCESS = 0;

    /**
     * Connection base error
     */
    private static final int LINK_CONNECTION_BASE_ERROR = 20000;

    /**
     * Link connection wlan base error
     */
    public static final int LINK_CONNECTION_WLAN_BASE_ERROR = LINK_CONNECTION_BASE_ERROR + 2000;

    /**
     * Wlan connect timeout
     */
    public static final int LINK_CONNECTION_WLAN_CONNECT_TIMEOUT = LINK_CONNECTION_WLAN_BASE_ERROR + 3;

    /**
     * Wlan connect filtered by bssid
     */
    public static final int LINK_CONNECTION_WLAN_CONNECT_BSSID_FILTER = LINK_CONNECTION_WLAN_BASE_ERROR + 24;

    /**
     * Disconnection base error
     */
    private static final int LINK_DISCONNECTION_BASE_ERROR = 30000;

    /**
     * Link disconnection wlan base error
     */
    public static final int LINK_DISCONNECTION_WLAN_BASE_ERROR = LINK_DISCONNECTION_BASE_ERROR + 2000;

    /**
     * Wlan unknown
     */
    public static final int LINK_DISCONNECTION_WLAN_UNKNOWN = LINK_DISCONNECTION_WLAN_BASE_ERROR + 1;

    /**
     * Wlan onError
     */
    public static final int LINK_DISCONNECTION_WLAN_ERROR = LINK_DISCONNECTION_WLAN_BASE_ERROR + 2;

    /**
     * Wlan null device info error
     */
    public static final int LINK_DISCONNECTION_WLAN_NULL_DEVICE_INFO = LINK_DISCONNECTION_WLAN_BASE_ERROR + 3;

    /**
     * Wlan pack request failed
     */
    public static final int LINK_DISCONNECTION_WLAN_PACK_REQUEST_FAILED = LINK_DISCONNECTION_WLAN_BASE_ERROR + 4;

    /**
     * Wlan post message failed
     */
    public static final int LINK_DISCONNECTION_WLAN_POST_MESSAGE_FAILED = LINK_DISCONNECTION_WLAN_BASE_ERROR + 5;

    /**
     * Wlan unpack reply failed
     */
    public static final int LINK_DISCONNECTION_WLAN_UNPACK_REPLY_FAILED = LINK_DISCONNECTION_WLAN_BASE_ERROR + 6;

    /**
     * Wlan verify device level failed
     */
    public static final int LINK_DISCONNECTION_WLAN_VERIFY_DEVICE_LVL_FAILED = LINK_DISCONNECTION_WLAN_BASE_ERROR + 7;

    /**
     * Wlan exchange device info failed
     */
    public static final int LINK_DISCONNECTION_WLAN_VERIFY_IP_FAILED = LINK_DISCONNECTION_WLAN_BASE_ERROR + 8;

    /**
     * Wlan connect failed
     */
    public static final int LINK_DISCONNECTION_WLAN_CONNECT_FAILED = LINK_DISCONNECTION_WLAN_BASE_ERROR + 9;

    /**
     * Wlan get data buffer failed
     */
    public static final int LINK_DISCONNECTION_WLAN_GET_DATA_BUFFER_FAILED = LINK_DISCONNECTION_WLAN_BASE_ERROR + 10;

    /**
     * Wlan disconnect
     */
    public static final int LINK_DISCONNECTION_WLAN_DISCONNECT = LINK_DISCONNECTION_WLAN_BASE_ERROR + 11;

    /**
     * Wlan process packets failed
     */
    public static final int LINK_DISCONNECTION_WLAN_PROCESS_PACKETS_FAILED = LINK_DISCONNECTION_WLAN_BASE_ERROR + 12;

    /**
     * Wlan is in authenticating
     */
    public static final int LINK_DISCONNECTION_WLAN_IS_AUTHENTICATING = LINK_DISCONNECTION_WLAN_BASE_ERROR + 13;

    /**
     * Wlan state disabled
     */
    public static final int LINK_DISCONNECTION_WLAN_STATE_DISABLED = LINK_DISCONNECTION_WLAN_BASE_ERROR + 14;

    /**
     * Wlan network state disconnected
     */
    public static final int LINK_DISCONNECTION_WLAN_NETWORK_STATE_DISCONNECTED = LINK_DISCONNECTION_WLAN_BASE_ERROR + 15;
    /**
     * Wlan verify timeout error
     */
    public static final int LINK_DISCONNECTION_WLAN_VERIFY_TIMEOUT = LINK_DISCONNECTION_WLAN_BASE_ERROR + 16;

    /**
     * Wifi not support ST
     */
    public static final int LINK_DISCONNECTION_WLAN_NOT_SUPPORT_ST = LINK_DISCONNECTION_WLAN_BASE_ERROR + 17;

    /**
     * Wlan open fd native failed
     */
    public static final int LINK_CONNECTION_WLAN_OPEN_FD_NATIVE_FAILED = LINK_CONNECTION_WLAN_BASE_ERROR + 1;

    /**
     * Wlan fd already exist failed
     */
    public static final int LINK_CONNECTION_WLAN_FD_ALREADY_EXIST_FAILED = LINK_CONNECTION_WLAN_BASE_ERROR + 2;

    /**
     * Mode Error code end
     */
    public static final int MOD_ERROR_CODE_END = 10000;

    /**
     * Mode link code
     */
    public static final int MOD_LINK_CODE = 100000;

    /**
     * Each thread sees only the value it set itself, so a code set on one thread is never visible
     * from another. A value stays on its thread until that thread calls setErrorCode again or
     * calls clearErrorCode. A thread that never set a value reads null here, which getErrorCode
     * turns into 0.
     */
    private static ThreadLocal<Integer> errCodePool = new ThreadLocal<>();

    /**
     * Log tag used by getErrorCode when no code has been set on the calling thread.
     */
    private static final String TAG = "SoftBusErrCode";

    /**
     * 是否支持重连
     *
     * @param errCode 错误码
     * @return 错误码取模后不小于DISCONNECT_ERROR_CODE_NOT_OFFLINE时为true
     */
    public static boolean supportReconnect(int errCode) {
        // Only the remainder after dividing by MOD_ERROR_CODE_END counts, so every code is reduced
        // to its last four digits and compared with DISCONNECT_ERROR_CODE_NOT_OFFLINE. For
        // example, 315001 % 10000 = 5001 gives true, 310024 % 10000 = 24 gives false, and 5000
        // itself gives true. Any exact multiple of 10000, such as 0, 400000 or 600000, reduces to
        // 0 and gives false. Java's % keeps the sign of the dividend, so a negative code like
        // -5001 reduces to -5001 and also gives false. Changing MOD_ERROR_CODE_END or
        // DISCONNECT_ERROR_CODE_NOT_OFFLINE changes the answer for every code in every range at
        // once.
        return (errCode % MOD_ERROR_CODE_END) >= DISCONNECT_ERROR_CODE_NOT_OFFLINE;
    }

    /**
     * 获取长连接用户失败原因
     *
     * @param errorCode 错误码
     * @return 失败原因，未知错误码返回null
     */
    @Nullable
    public static String getWlanLinkConnectionReason(int errorCode) {
        // Every case label must be a compile-time constant, and no two labels may share a value,
        // or the class will not compile. The disconnection cases resolve to 32001 through 32013,
        // from LINK_DISCONNECTION_WLAN_BASE_ERROR = 30000 + 2000. The one connection case resolves
        // to 22003, from LINK_CONNECTION_WLAN_BASE_ERROR = 20000 + 2000. The private bases 20000
        // and 30000 have the same values as BR_ROOT_BASE_ERROR and P2P_ROOT_BASE_ERROR, so a code
        // alone does not say which family produced it.
        switch (errorCode) {
            case LINK_DISCONNECTION_WLAN_UNKNOWN:
                // This returns a non-null empty string rather than null, so a caller can tell this
                // listed code apart from an unlisted one.
                return "";
            case LINK_DISCONNECTION_WLAN_ERROR:
                return "auth:onError";
            case LINK_DISCONNECTION_WLAN_NULL_DEVICE_INFO:
                return "auth:getLocalDeviceInfo failed";
            case LINK_DISCONNECTION_WLAN_PACK_REQUEST_FAILED:
                return "auth:packRequest failed";
            case LINK_DISCONNECTION_WLAN_POST_MESSAGE_FAILED:
                return "auth:postMessage failed";
            case LINK_DISCONNECTION_WLAN_UNPACK_REPLY_FAILED:
                return "auth:unpackReply failed";
            case LINK_DISCONNECTION_WLAN_VERIFY_DEVICE_LVL_FAILED:
                return "auth:verifyDeviceDevLvl failed";
            case LINK_DISCONNECTION_WLAN_VERIFY_IP_FAILED:
                return "auth:exchange deviceInfo";
            case LINK_DISCONNECTION_WLAN_CONNECT_FAILED:
                return "auth:connect failed";
            case LINK_DISCONNECTION_WLAN_GET_DATA_BUFFER_FAILED:
                return "auth:getDataBuffer failed";
            case LINK_DISCONNECTION_WLAN_DISCONNECT:
                return "auth:disconnected";
            case LINK_DISCONNECTION_WLAN_PROCESS_PACKETS_FAILED:
                return "auth:processPackets failed";
            case LINK_DISCONNECTION_WLAN_IS_AUTHENTICATING:
                return "auth:is in auth progress";
            // This is the only connection-side code mapped here, and it sits in the 22000 range
            // rather than the 32000 range.
            case LINK_CONNECTION_WLAN_CONNECT_TIMEOUT:
                return "connect:timeout";
            // Codes 32014 to 32017 (state disabled, network disconnected, verify timeout, not
            // support ST) are not mapped and end up here. So are 22001, 22002 and 22024, and any
            // code from another family.
            default:
                break;
        }
        // A null result means the code has no mapped reason, which is why the method is marked
        // @Nullable.
        return null;
    }

    /**
     * 设置错误码，并且将错误码保存在当前线程内
     *
     * @param code 错误码
     */
    public static void setErrorCode(int code) {
        // The int is boxed to an Integer and replaces any earlier value for the calling thread
        // only. No check is made against the ranges above, so any int, including 0 or a negative
        // value, is stored as given.
        errCodePool.set(code);
    }

    /**
     * 获取当前线程中最新设置的错误码，获取错误码不一定是error类型
     *
     * @return 当前线程最新设置的错误码
     */
    public static int getErrorCode() {
        // Null here means this thread has never set a code, or has cleared it since.
        Integer errCode = errCodePool.get();
        if (errCode == null) {
            // An unset code is logged at info level only, not treated as a failure.
            Log.i(TAG, "getErrCode: none error code obtained");
            // 0 has the same value as NONE_ERROR and LINK_CONNECTION_WLAN_SUCCESS. A caller cannot
            // tell an unset code from an explicitly stored 0 by the return value alone; only this
            // log line marks the unset case.
            return 0;
        } else {
            // Unboxing cannot throw here, because the null case has already returned.
            return errCode;
        }
    }

    /**
     * 清除当前线程保存的错误码
     */
    public static void clearErrorCode() {
        // After removal, getErrorCode on this thread returns 0 and logs, until setErrorCode is
        // called again. Values held by other threads are left as they are.
        if (errCodePool.get() != null) {
            errCodePool.remove();
        }
    }
}
