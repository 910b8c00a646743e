/*
 * Installs packages with chosen signing certificates into Robolectric's package manager and checks
 * PackageUtil's support decision. A package is supported only when its name is listed and its
 * certificate's SHA-256 is listed for that name. A listed name with a wrong certificate, an
 * unlisted name with a listed certificate, and a listed but missing package are all rejected. The
 * last test pins the digest format and shows that isSupportAppSign compares certificates against
 * any given list entry.
 */
package com.hihonor.smartiot.common.apppackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import com.hihonor.smartiot.common.BaseUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilTest {
    /**
     * The stand-in awareness app's certificate; support_app_list.json lists its SHA-256.
     */
    private static final Signature AWARENESS_CERT =
        new Signature("standin-awareness".getBytes(StandardCharsets.UTF_8));

    /**
     * Its digest is not listed for the awareness package.
     */
    private static final Signature OTHER_CERT = new Signature("another-signer".getBytes(StandardCharsets.UTF_8));

    @Before
    public void setUp() {
        // Runs before every test so BaseUtil holds the Robolectric application.
        BaseUtil.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Signers are varargs, so a package can carry several certificates or none.
     */
    private static void install(String packageName, Signature... signers) {
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(signingInfo).setSignatures(signers);
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.signingInfo = signingInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
    }

    @Test
    public void listedPackageWithListedCertificateIsSupported() {
        install("com.hihonor.awareness", AWARENESS_CERT);

        assertTrue(PackageUtil.isSupportApp("com.hihonor.awareness"));
    }

    @Test
    public void callerIsRejectedOnWrongCertificateUnlistedOrMissingPackage() {
        // Right name with the wrong certificate, then the right certificate under an unlisted
        // name; both are rejected, so name and certificate are each checked.
        install("com.hihonor.awareness", OTHER_CERT);
        install("com.example.caller", AWARENESS_CERT);

        assertFalse(PackageUtil.isSupportApp("com.hihonor.awareness"));
        assertFalse(PackageUtil.isSupportApp("com.example.caller"));
        // Listed, but not installed: no certificate to match.
        assertFalse(PackageUtil.isSupportApp("com.hihonor.assistant"));
    }

    @Test
    public void digestIsUppercaseColonSeparatedSha256() {
        install("com.example.caller", AWARENESS_CERT);

        // One entry per signature: 32 bytes as two-digit uppercase hex, joined by colons.
        assertEquals(Collections.singletonList(
                "31:9C:A8:24:2F:72:A0:21:B6:F3:5E:15:4E:65:BF:66:A6:43:12:71:ED:CE:9C:A6:E3:36:96:BE:43:6F:A9:6F"),
            PackageUtil.getSha256Signatures(RuntimeEnvironment.getApplication(), "com.example.caller"));
        // The caller's certificate matches the awareness entry even though the caller's name is
        // not listed, so this check looks at certificates only.
        assertTrue(PackageUtil.isSupportAppSign("com.example.caller",
            PackageUtil.getSupportAppSignMap().get("com.hihonor.awareness"), RuntimeEnvironment.getApplication()));
    }
}
