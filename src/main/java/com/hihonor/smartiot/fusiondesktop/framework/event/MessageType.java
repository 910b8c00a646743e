package com.hihonor.smartiot.fusiondesktop.framework.event;

/**
 * This class holds the message type constants
 */
public class MessageType {
    /**
     * message type for service launch
     */
    private static final int MSG_TYPE_DESKTOP_BASE = 100;
    /**
     * Values count up from the private base of 100, so this one is 101.
     */
    public static final int MSG_TYPE_GET_APP_LIST = MSG_TYPE_DESKTOP_BASE + 1;
    public static final int MSG_TYPE_APP_NUMBER = MSG_TYPE_DESKTOP_BASE + 2;
    public static final int MSG_TYPE_APP_LIST = MSG_TYPE_DESKTOP_BASE + 3;
    public static final int MSG_TYPE_APP_UPDATE = MSG_TYPE_DESKTOP_BASE + 4;
    public static final int MSG_TYPE_APP_SWITCH = MSG_TYPE_DESKTOP_BASE + 5;
    /**
     * This shares the value 105 with MSG_TYPE_APP_SWITCH, so a receiver cannot tell the two apart
     * by value alone.
     */
    public static final int MSG_TYPE_STATE_SERVICE_CONNECTION = MSG_TYPE_DESKTOP_BASE + 5;

    /**
     * message type for cast service launch
     */
    public static final int MSG_TYPE_STATE_CAST_SERVICE = MSG_TYPE_DESKTOP_BASE + 6;
    /**
     * This shares 106 with MSG_TYPE_STATE_CAST_SERVICE, and MagicLinkProtocol decodes every 106
     * message as a CastEvent.
     */
    public static final int MSG_TYPE_START_APP = MSG_TYPE_DESKTOP_BASE + 6;
    public static final int MSG_TYPE_STATE_APP = MSG_TYPE_DESKTOP_BASE + 7;
    public static final int MSG_TYPE_DISPLAY_RESIZE = MSG_TYPE_DESKTOP_BASE + 8;
    public static final int MSG_TYPE_STOP_APP = MSG_TYPE_DESKTOP_BASE + 9;

    /**
     * message type for App list operation between phone and desktop
     */
    public static final int MSG_TYPE_APP_LIST_OPERATION = MSG_TYPE_DESKTOP_BASE + 10;
    public static final int MSG_TYPE_EXCHANGE_DEVICE_INFO = MSG_TYPE_DESKTOP_BASE + 11;
    /**
     * Base plus 12, that is 112, has no constant, so the value jumps from 111 to 113.
     */
    public static final int MSG_TYPE_APP_TRANSFER = MSG_TYPE_DESKTOP_BASE + 13;
    public static final int MSG_TYPE_SMART_REMINDER = MSG_TYPE_DESKTOP_BASE + 14;

    /**
     * message type for desktop service phone connect or disconnect
     */
    public static final int MSG_TYPE_PHONE_CONNECT_FUSION_DESKTOP = 151;
    /**
     * These values are written as plain numbers instead of offsets from the base, so changing the
     * base does not move them.
     */
    public static final int MSG_TYPE_PHONE_DISCONNECT_FUSION_DESKTOP = 152;

    /**
     * message type for magic link device connect or disconnect with desktop
     */
    public static final int MSG_TYPE_DEVICE_CONNECT_FUSION_DESKTOP = 153;
    public static final int MSG_TYPE_DEVICE_DISCONNECT_FUSION_DESKTOP = 154;

    /**
     * message type for confirm dialog
     */
    public static final int MSG_TYPE_CONFIRM_DIALOG_USER_NOT_AGREE = 201;
    /**
     * The numbering is not declaration order: 203 is listed before 202, and each value must stay
     * unique.
     */
    public static final int MSG_TYPE_CONFIRM_DIALOG_DEVICE_SCREEN_OFF_OR_LOCKED = 203;
    public static final int MSG_TYPE_OTHER_DEVICE_ALREADY_CONNECTING = 202;
    public static final int MSG_TYPE_NEED_CONFIRM_DIALOG = 204;

    /**
     * The private constructor leaves this as a holder of constants only.
     */
    private MessageType() {}
}
