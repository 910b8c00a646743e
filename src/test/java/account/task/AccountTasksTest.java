/*
 * Robolectric tests of the account tasks against an in-process binder that answers each AIDL call
 * with a preset return code and payload. setUp registers that binder so binding to the service
 * action reaches it; each test sets the return code and data, runs a task, and checks what the
 * handler received and which calls the binder recorded. Tables of {service code, expected error
 * code} pairs check how each task maps failures. Further tests cover a task started before the
 * bind completes and a service that never answers.
 */
package account.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.hihonor.cloudservice.common.internal.HyperTerminalHandler;
import com.hihonor.cloudservice.common.internal.IntentResultHandler;
import com.hihonor.cloudservice.common.internal.StringResultHandler;
import com.hihonor.cloudservice.honorid.api.a;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import accountkit.client.internal.AidlCallback;
import accountkit.client.internal.AidlService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTasksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AccountService service;

    /** A plain stand-in of the account service: answers each call with the code and data set. */
    static final class AccountService extends Binder implements AidlService {
        /**
         * Passed unchanged to every callback, so one field drives both success and failure cases.
         */
        int retCode;
        String text;
        Bundle bundle;
        Intent intent;
        /**
         * Honoured only by getIntent and getPreLoginCode; the other two methods always answer.
         */
        boolean silent;
        /**
         * Entries read "method:argument", in call order; tests check index 0, the first call.
         */
        final List<String> calls = new ArrayList<>();
        AidlCallback lastCallback;

        AccountService() {
            // Makes queryLocalInterface return this object for the descriptor, so lookups get it
            // directly instead of a marshalling proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void getIntent(String intentName, String callerName, String clientId, AidlCallback callback)
            throws RemoteException {
            calls.add("getIntent:" + intentName + ":" + clientId);
            if (!silent) {
                callback.getIntentResult(retCode, intent);
            }
        }

        @Override
        public void getPreLoginCode(String packageName, int requestType, Bundle params, AidlCallback callback)
            throws RemoteException {
            calls.add("getPreLoginCode:" + packageName + ":" + requestType);
            // Kept even when silent, so the timeout test can answer after the deadline.
            lastCallback = callback;
            if (!silent) {
                callback.bundleResult(retCode, bundle);
            }
        }

        @Override
        public void getRealNameStatus(String clientId, AidlCallback callback) throws RemoteException {
            calls.add("getRealNameStatus:" + clientId);
            callback.getRealNameStatusResult(retCode, text);
        }

        @Override
        public void getTemporaryServiceToken(String packageName, int requestType, String serviceId, Bundle params,
            AidlCallback callback) throws RemoteException {
            calls.add("getTemporaryServiceToken:" + serviceId);
            callback.bundleResult(retCode, bundle);
        }
    }

    /** Keeps what a handler was told. */
    static final class Results<T> implements StringResultHandler, IntentResultHandler, HyperTerminalHandler {
        /**
         * Every onFinish overload appends to this one list, so tests cast entries by position.
         */
        final List<Object> results = new ArrayList<>();
        /**
         * Each onError replaces the last, so an assertion after each execute sees the newest
         * error.
         */
        ErrorStatus error;

        @Override
        public void onError(ErrorStatus errorStatus) {
            error = errorStatus;
        }

        @Override
        public void onFinish(String result) {
            results.add(result);
        }

        @Override
        public void onFinish(Intent result) {
            results.add(result);
        }

        @Override
        public void onFinish(Bundle result) {
            results.add(result);
        }
    }

    @Before
    public void setUp() {
        // A fresh binder per test, so calls starts empty and silent is false.
        service = new AccountService();
        ComponentName component = new ComponentName("account.standin", "account.standin.AccountService");
        shadowOf(app).setComponentNameAndServiceForBindService(component, service);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = component.getPackageName();
        info.serviceInfo.name = component.getClassName();
        // A query for an intent with the descriptor action then finds the registered component,
        // whose bind returns the binder above.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(AidlService.DESCRIPTOR), info);
    }

    /**
     * Asserts that the connection is absent before the main looper is idled and present
     * afterwards.
     */
    private void connect() {
        assertFalse(a.getInstance(app).isConnected());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getInstance(app).isConnected());
    }

    @Test
    public void realNameStatusTaskMapsItsCodes() {
        connect();
        // Each pair is a service return code and the error code the task must report for it; code
        // 19 is the one expected to deliver the text.
        int[][] cases = {{0, 31}, {1, 29}, {7, 12}};
        service.retCode = 19;
        service.text = "verified";
        GetRealNameStatusTask task = new GetRealNameStatusTask();
        Results<String> results = new Results<>();
        task.resultHandler = results;
        task.context = app;
        task.clientId = "client-1";
        task.execute();
        assertEquals("verified", results.results.get(0));
        assertEquals("getRealNameStatus:client-1", service.calls.get(0));
        for (int[] c : cases) {
            service.retCode = c[0];
            // The same task runs again; only the handler's error changes, the results list keeps
            // its single entry.
            task.execute();
            assertEquals(c[1], results.error.getErrorCode());
        }
    }

    @Test
    public void preCodeTaskStartedBeforeTheBindDeliversTheCodeOrTheMappedError() {
        Bundle bundle = new Bundle();
        bundle.putString("preLoginCode", "pc-42");
        // 666 is the code at which this task is expected to deliver the bundle's preLoginCode.
        service.retCode = 666;
        service.bundle = bundle;
        GetPreCodeTask task = new GetPreCodeTask();
        Results<String> results = new Results<>();
        task.resultHandler = results;
        task.taskContext = app;
        task.requestType = 2;
        // Started before the account service is bound: it runs once the bind connects.
        task.start();
        // Nothing arrives until the main looper runs the pending work.
        assertTrue(results.results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pc-42", results.results.get(0));
        // The task sends the application's own package name along with the request type 2.
        assertEquals("getPreLoginCode:" + app.getPackageName() + ":2", service.calls.get(0));

        int[][] cases = {{8, 44}, {-1, 70}, {1, 29}, {0, 5}};
        for (int[] c : cases) {
            service.retCode = c[0];
            task.execute();
            assertEquals(c[1], results.error.getErrorCode());
        }
        // success without a bundle is a service error
        results.error = null;
        // The error is reset first, so the code asserted below must come from this call, and a
        // results size still at 1 shows nothing new was delivered.
        service.retCode = 666;
        service.bundle = null;
        task.execute();
        assertEquals(1, results.results.size());
        assertEquals(5, results.error.getErrorCode());
    }

    @Test
    public void intentTaskAddsTheExtrasOfItsPage() {
        connect();
        service.retCode = 3;
        // The service hands back a bare intent; the test expects the task to copy its extras onto
        // it.
        service.intent = new Intent("account.FORGOT");
        GetIntentTask task = new GetIntentTask();
        Results<Intent> results = new Results<>();
        task.resultHandler = results;
        task.taskContext = app;
        task.intentName = "ForgotPwdIntent";
        task.clientId = "c";
        task.extras = new Bundle();
        task.extras.putInt("loginChannel", 9);
        task.extras.putBoolean("isOOBE", true);
        task.execute();
        Intent intent = (Intent) results.results.get(0);
        assertEquals(9, intent.getIntExtra("loginChannel", 0));
        assertTrue(intent.getBooleanExtra("isOOBE", false));

        service.retCode = 5;
        task.execute();
        // Code 5 maps to error 12 and the reason text is checked as well.
        assertEquals(12, results.error.getErrorCode());
        assertEquals("userId invalid", results.error.getErrorReason());
    }

    @Test
    public void temporaryServiceTokenTaskDeliversTheBundle() {
        connect();
        Bundle bundle = new Bundle();
        bundle.putString("st", "token");
        service.retCode = 666;
        service.bundle = bundle;
        GetTemporaryServiceTokenTask task = new GetTemporaryServiceTokenTask();
        Results<Bundle> results = new Results<>();
        // This task reports through terminalHandler, not resultHandler.
        task.terminalHandler = results;
        task.taskContext = app;
        task.serviceId = "svc";
        task.execute();
        assertEquals("token", ((Bundle) results.results.get(0)).getString("st"));
        service.retCode = 2;
        task.execute();
        // Code 2 maps to 30 and code 0 to 31.
        assertEquals(30, results.error.getErrorCode());
        service.retCode = 0;
        task.execute();
        assertEquals(31, results.error.getErrorCode());
    }

    @Test
    public void timeoutReportsThirtyNineAndALateAnswerIsDropped() throws Exception {
        // getPreLoginCode then records the callback but never answers.
        service.silent = true;
        GetPreCodeTask task = new GetPreCodeTask();
        Results<String> results = new Results<>();
        task.resultHandler = results;
        task.taskContext = app;
        task.start();
        // 31 seconds of main-looper time pass with no answer, after which the test expects error
        // 39.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(39, results.error.getErrorCode());
        Bundle late = new Bundle();
        late.putString("preLoginCode", "late");
        // Answering late through the kept callback must not reach the handler.
        service.lastCallback.bundleResult(666, late);
        assertTrue(results.results.isEmpty());
    }
}
