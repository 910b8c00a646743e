package com.hihonor.smartiot.fusiondesktop.framework.protocol;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.fusiondesktop.framework.event.AppListEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.CastEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.ConnectEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.Event;
import com.hihonor.smartiot.fusiondesktop.framework.event.MessageType;

import java.nio.charset.StandardCharsets;

/**
 * This class is message protocol for transfer message in difference service
 */
public class MagicLinkProtocol {
    /**
     * map messageType to class
     *
     * @param messageType message type
     * @return event class, or null for an unknown message type
     */
    public final Class getEventClass(int messageType) {
        // Only five message types decode to an event. Every other value, including 103 for the app
        // list reply, returns null.
        Class clz = null;
        switch (messageType) {
            case MessageType.MSG_TYPE_GET_APP_LIST:
                clz = AppListEvent.class;
                break;
            case MessageType.MSG_TYPE_START_APP:
            case MessageType.MSG_TYPE_STOP_APP:
                clz = CastEvent.class;
                break;
            case MessageType.MSG_TYPE_DEVICE_CONNECT_FUSION_DESKTOP:
            case MessageType.MSG_TYPE_DEVICE_DISCONNECT_FUSION_DESKTOP:
                clz = ConnectEvent.class;
                break;
            default:
                LogUtil.error("MagicLinkProtocol", "unknown messageType, messageType=" + messageType);
                break;
        }
        return clz;
    }

    /**
     * Serialize event to byte stream
     *
     * @param event event message to be serialized, which cannot be empty
     * @return return data byte stream
     */
    public byte[] serialize(Event event) {
        // An empty JSON result gives an empty array, never null, so callers should check the
        // length.
        String eventJson = GsonUtil.beanToJson(event);
        if (TextUtils.isEmpty(eventJson)) {
            return new byte[0];
        }
        return eventJson.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Parsing byte streams is event
     *
     * @param rawData raw data to be parsed into the Event object, which cannot be empty
     * @return return data event is event
     */
    public Event deserialize(byte[] rawData) {
        // This decodes with the platform default charset, which is UTF-8 on Android and matches
        // the encoding used by serialize.
        String dataJson = new String(rawData);
        JsonObject dataJsonObject = GsonUtil.jsonToJsonObject(dataJson);
        LogUtil.debug("MagicLinkProtocol", "dataJsonObject=" + dataJsonObject);
        // The JSON must carry a top-level messageType field, because that value alone picks the
        // class Gson fills in.
        int messageType = GsonUtil.getInt(dataJsonObject, "messageType");
        Class clz = getEventClass(messageType);
        // Unknown types are logged in getEventClass and return null here, so callers must handle a
        // null event.
        if (clz == null) {
            return null;
        }
        return (Event) GsonUtil.gsonToBean(dataJsonObject, clz);
    }
}
