/*
 * Runs AccountDomainImpl under a Robolectric application. Each test writes the signed-in account's
 * values into global settings such as account_standin_uid and then queries the domain. The queries
 * go through off on one worker thread, because the domain blocks and refuses the main thread.
 * setUp gives BaseUtil the application context, installs AndroidKeyStoreStandIn, sets the
 * assistant state in PrivacyAgreementUtil to true and builds a fresh domain. No test sees
 * another's domain object, but the settings and the shared-preference store are the only
 * carry-over inside a test.
 */
package com.hihonor.smartiot.libbase.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.smartiot.AndroidKeyStoreStandIn;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The domain blocks on the sign-in callbacks, so every call runs off the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDomainImplTest {
    /**
     * One thread, so submitted calls run strictly one after another in submit order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private ContentResolver resolver;

    private AccountDomainImpl domain;

    @Before
    public void setUp() {
        BaseUtil.setContext(RuntimeEnvironment.getApplication());
        AndroidKeyStoreStandIn.install();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        PrivacyAgreementUtil.setAssistantState(true);
        domain = new AccountDomainImpl();
    }

    @After
    public void tearDown() {
        worker.shutdownNow();
    }

    /**
     * Blocks until the call finishes; an exception thrown inside comes back wrapped by get and
     * fails the test.
     */
    private <T> T off(Callable<T> call) throws Exception {
        return worker.submit(call).get();
    }

    @Test
    public void signedInAccountGivesUidTokensAndLogin() throws Exception {
        Settings.Global.putString(resolver, "account_standin_uid", "uid-1");

        assertEquals("uid-1", off(domain::getUid));
        // The uid is kept in the encrypted store: a new domain reads it back without signing in.
        Settings.Global.putString(resolver, "account_standin_uid", "uid-2");
        // A second domain has no in-memory state, so "uid-1" here can only come from what the
        // first domain stored, not from the changed setting "uid-2".
        assertEquals("uid-1", off(new AccountDomainImpl()::getUid));
        // Puts the setting back so the remaining calls on the first domain see the same account.
        Settings.Global.putString(resolver, "account_standin_uid", "uid-1");
        assertTrue(off(domain::hasLogin));
        assertFalse(TextUtils.isEmpty(off(domain::getServerToken)));
        assertFalse(TextUtils.isEmpty(off(domain::getServerAuthCode)));
    }

    @Test
    public void accessTokenIsCachedForUnderOneHour() throws Exception {
        Settings.Global.putString(resolver, "account_standin_uid", "uid-1");

        String token = off(() -> domain.getAccessToken(false));
        assertFalse(TextUtils.isEmpty(token));
        assertEquals(token, off(() -> domain.getAccessToken(false)));
        String forced = off(() -> domain.getAccessToken(true));
        assertNotEquals(token, forced);

        // The pair holds the fetch time first and the token second; a token fetched exactly
        // 3,600,000 ms (one hour) ago counts as expired and is fetched again.
        domain.tokenCache = new Pair<>(System.currentTimeMillis() - 3600000L, forced);
        assertNotEquals(forced, off(() -> domain.getAccessToken(false)));
        // 3,590,000 ms is 59 min 50 s, under the hour, so the cached "still-valid" is returned
        // without a new fetch.
        domain.tokenCache = new Pair<>(System.currentTimeMillis() - 3590000L, "still-valid");
        assertEquals("still-valid", off(() -> domain.getAccessToken(false)));
    }

    @Test
    public void childFlagComesFromUserInfoThenFromStore() throws Exception {
        Settings.Global.putString(resolver, "account_standin_uid", "uid-child");
        // Age group "2" is the value this test expects to mark a child account.
        Settings.Global.putString(resolver, "account_standin_agegroup", "2");

        assertTrue(off(domain::isChildAccount));
        // Reading the flag from user info also writes it to shared preferences under
        // AccountAgegroupFlag.
        assertEquals("2", SharedPreferenceUtil.getString("AccountAgegroupFlag", ""));

        // The stored flag answers without signing in again.
        Settings.Global.putString(resolver, "account_standin_agegroup", "0");
        // The setting now says "0", yet a new domain still answers true, so the answer comes from
        // the stored "2".
        assertTrue(off(new AccountDomainImpl()::isChildAccount));
        // Changing only the store to "1" turns the existing domain's answer to false, so it reads
        // the store each time rather than keeping the flag in memory.
        SharedPreferenceUtil.putString("AccountAgegroupFlag", "1");
        assertFalse(off(domain::isChildAccount));
    }

    @Test
    public void notSignedInAnswersNoLoginAndNoToken() throws Exception {
        // No uid setting means no signed-in account: hasLogin is false and the access token is the
        // empty string, not null.
        assertFalse(off(domain::hasLogin));
        assertEquals("", off(() -> domain.getAccessToken(false)));
    }

    @Test(expected = RuntimeException.class)
    public void blockingCallsRefuseTheMainThread() {
        // Called straight on the test thread, which Robolectric runs as the main thread, so the
        // domain throws.
        domain.getUid();
    }
}
