/*
 * Checks the hex and anonymisation helpers, HMAC-SHA256, and the binding-package and key helpers
 * when the nearby app is absent.
 */
package com.hihonor.hwddmp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HwddmpUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hexAndAnonymisation() {
        // Parsing accepts lower-case hex while byteToHex prints upper case, so a round trip
        // changes the case.
        assertEquals("0AFF10", HexUtils.byteToHex(HexUtils.hexToBytes("0aff10")));
        // A colon-separated MAC keeps its first two octets and its last one; a MAC without colons
        // is reported as invalid.
        assertEquals("aa:bb*ff", AnonymizationUtils.toAnonymizedMACStr("aa:bb:cc:dd:ee:ff"));
        assertEquals("invalid mac", AnonymizationUtils.toAnonymizedMACStr("aabbccddeeff"));
        // toAnonymizedHexStr hex-encodes the text first, "abc" becoming 616263, and then
        // anonymises that string.
        assertEquals(AnonymizationUtils.toAnonymizedStr("616263"), AnonymizationUtils.toAnonymizedHexStr("abc"));
    }

    @Test
    public void hmacSha256() {
        // RFC 4231 test case 2.
        byte[] mac = SafetyUtils.hMacSha256("Jefe".getBytes(StandardCharsets.UTF_8),
                "what do ya want for nothing?".getBytes(StandardCharsets.UTF_8));
        assertEquals("5BDCC146BF60754E6A042426089575C75A003F089D2739839DEC58B964EC3843", HexUtils.byteToHex(mac));
    }

    @Test
    public void withoutTheNearbyAppTheOwnPackageIsBoundAndHiddenKeysStayHidden() {
        assertEquals(context.getPackageName(), NearbyBindUtils.getPackageName(context));
        // With the app's own package in place of the nearby app, createKey is expected to give
        // null.
        assertNull(SafetyUtils.createKey(context, "aa:bb:cc:dd:ee:ff", new byte[16]));
    }
}
