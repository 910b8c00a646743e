/*
 * Checks how ProtocolManager encodes and decodes the JSON envelope exchanged with the PC. Encoding
 * works with no current device and writes the data as an escaped string. Decoding turns a 106 into
 * a CastEvent carrying the data, and returns null for 103 or when no device is given.
 */
package com.hihonor.smartiot.fusiondesktop.framework.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;
import com.hihonor.smartiot.fusiondesktop.framework.event.CastEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.Event;
import com.hihonor.smartiot.fusiondesktop.framework.event.SendEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * The fusion desktop's wire format with the PC: {"messageType":N,"messageData":"..."}.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolManagerTest {
    private final ProtocolManager protocol = new ProtocolManager();

    @Test
    public void messagesBeforeAConnectionGoOutWithOnlyTheirTypeAndData() {
        // 151 (connect request) is sent while no device is current yet.
        SendEvent connect = new SendEvent();
        connect.setMessageType(151);
        connect.setMessageData("{\"udid\":\"u-1\"}");

        // A null device is allowed here; the output must still be produced.
        byte[] bytes = protocol.encodeForDevice(null, connect);

        assertNotNull(bytes);
        // messageData is itself a JSON string, so its inner quotes come out escaped, and this
        // exact match fixes the key order as messageData then messageType.
        assertEquals("{\"messageData\":\"{\\\"udid\\\":\\\"u-1\\\"}\",\"messageType\":151}",
            new String(bytes, StandardCharsets.UTF_8));
    }

    @Test
    public void peerMessagesDecodeByTheirType() {
        MagicLinkDevice device = new MagicLinkDevice.Builder("u-1").build();
        Event start = protocol.decodeForDevice(device,
            "{\"messageType\":106,\"messageData\":\"com.example.app\"}".getBytes(StandardCharsets.UTF_8));
        assertTrue(start instanceof CastEvent);
        assertEquals("com.example.app", ((CastEvent) start).getMessageData());

        // 103 is an answer the phone sends, so a peer message of that type decodes to null.
        assertNull(protocol.decodeForDevice(device,
            "{\"messageType\":103,\"messageData\":\"\"}".getBytes(StandardCharsets.UTF_8)));
        assertNull(protocol.decodeForDevice(null,
            "{\"messageType\":106,\"messageData\":\"x\"}".getBytes(StandardCharsets.UTF_8)));
    }
}
