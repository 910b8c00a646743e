/*
 * Holds the integer event IDs that FusionDesktopReporter passes to ReportUtil.reportBiEvent, one
 * per event kind; EVENT_ID_LATENCY sits apart from the consecutive block 990641044 to 990641052
 * that the other events use.
 */
package com.hihonor.smartiot.fusiondesktop.dfx;

/**
 * 超级桌面埋点常量
 *
 */
public class FusionDesktopReportConstant {
    // eventId
    public static final int EVENT_ID_LATENCY = 906013013;

    public static final int EVENT_ID_DEVICE_CONNECT = 990641044;

    public static final int EVENT_ID_BUSINESS_START = 990641045;

    public static final int EVENT_ID_DEVICE_STATUS = 990641046;

    public static final int EVENT_ID_POP = 990641047;

    public static final int EVENT_ID_CLICK = 990641048;

    public static final int EVENT_ID_RESULT = 990641049;

    public static final int EVENT_ID_CAST = 990641050;

    public static final int EVENT_ID_CLOSE = 990641051;

    public static final int EVENT_ID_ENTER = 990641052;
}
