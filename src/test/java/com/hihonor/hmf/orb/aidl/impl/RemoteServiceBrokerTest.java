/*
 * Runs RemoteServiceBroker in-process through its binder, from connecting an ApiClient to
 * disconnecting it. A client constructs a registered Counter by calling "__constructor__" with
 * handle -1 and gets back a long handle. Later calls name the class, the method and that handle.
 * Task and TaskStream results cross back as RemoteException failures or stream events, and they
 * reach the client only after the main looper runs. Connection callbacks append to the shared
 * events list. The remaining tests tie each error the broker can hit, such as an unknown request,
 * handle, method, class, component, client or package, to its status code.
 */
package com.hihonor.hmf.orb.aidl.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hmf.annotation.NamedMethod;
import com.hihonor.hmf.orb.ConnectionCallbacks;
import com.hihonor.hmf.orb.RemoteProxy;
import com.hihonor.hmf.orb.aidl.AIDLTransport;
import com.hihonor.hmf.orb.aidl.NamingRemoteTarget;
import com.hihonor.hmf.orb.aidl.NamingRemoteTargetRegistry;
import com.hihonor.hmf.orb.aidl.RemoteTargetRegistry;
import com.hihonor.hmf.orb.aidl.client.ApiClient;
import com.hihonor.hmf.orb.aidl.client.impl.ResolveResult;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.request.ConnectService;
import com.hihonor.hmf.orb.aidl.request.DisconnectService;
import com.hihonor.hmf.orb.aidl.request.InvokeService;
import com.hihonor.hmf.orb.aidl.request.TypeKind;
import com.hihonor.hmf.orb.exception.ConnectRemoteException;
import com.hihonor.hmf.services.codec.TypeToken;
import com.hihonor.hmf.tasks.Task;
import com.hihonor.hmf.tasks.TaskCompletionSource;
import com.hihonor.hmf.taskstream.Disposable;
import com.hihonor.hmf.taskstream.Observer;
import com.hihonor.hmf.taskstream.TaskStream;
import com.hihonor.hmf.taskstream.TaskStreamSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceBrokerTest {
    /** A remote class clients construct and call. */
    public static class Counter {
        /**
         * Set by the stream source's dispose callback, so a test can tell whether a client-side
         * dispose reached the producer; it is static and must be reset before use.
         */
        public static boolean producerStopped;
        private int value;

        public Counter(int start) {
            value = start;
        }

        @NamedMethod("add")
        public int add(int delta) {
            // Changes the instance's state and returns the new value, so later calls on the same
            // handle see the sum.
            return value += delta;
        }

        @NamedMethod("later")
        public Task<String> later(String prefix) {
            TaskCompletionSource<String> source = new TaskCompletionSource<>();
            // A null prefix fails the task, which lets the test check how failures reach the
            // client.
            if (prefix == null) {
                source.setException(new IllegalStateException("no prefix"));
            } else {
                source.setResult(prefix + value);
            }
            return source.getTask();
        }

        @NamedMethod("count")
        public TaskStream<Integer> count(int n, boolean complete) {
            // The lambda runs when the stream's subscriber disposes.
            TaskStreamSource<Integer> source = new TaskStreamSource<>(() -> producerStopped = true);
            for (int i = 0; i < n; i++) {
                // Emits value, value+1, and so on up to value+n-1; for example, with value 8 and n
                // 3 it emits 8, 9, 10.
                source.emitNext(value + i);
            }
            // Without complete the stream stays open, so a test can dispose it from the client
            // side.
            if (complete) {
                source.complete();
            }
            return source.getStream();
        }
    }

    private RemoteServiceBroker broker;
    /**
     * Records the ConnectionCallbacks in order, as "connected", "disconnected" or "failed <status>
     * <message>".
     */
    private final List<String> events = new ArrayList<>();

    private final ConnectionCallbacks callbacks = new ConnectionCallbacks() {
        @Override
        public void onConnected() {
            events.add("connected");
        }

        @Override
        public void onDisconnected() {
            events.add("disconnected");
        }

        @Override
        public void onConnectionFailed(ConnectRemoteException e) {
            events.add("failed " + e.getStatus() + " " + e.getMessage());
        }
    };

    @Before
    public void setUp() {
        // The lambda accepts only packages under "com.example." with 0; any other package gets
        // 207135010, which the client later sees as a RejectBindService failure.
        broker = new RemoteServiceBroker((packageName, intent) -> packageName.startsWith("com.example.") ? 0 : 207135010);
        RemoteTargetRegistry.register("demo");
        // Registers the "demo" component and exposes Counter under the class name "Counter".
        NamingRemoteTargetRegistry.register("demo", "Counter", Counter.class);
    }

    private static void idle() {
        // Runs the queued main-looper messages, which is where the task and stream callbacks are
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ApiClient connect(String appId, String packageName) throws RemoteException {
        ApiClient client = new ApiClient(appId, packageName);
        // The connect call has finished its callback by the time it returns, so "connected" is
        // already recorded afterwards.
        client.connect(broker.asBinder(), new Intent("demo.action"), callbacks);
        return client;
    }

    private static long construct(ApiClient client, int start) {
        ResolveResult<InvokeService.Response> result =
                InvokeService.invokeClass(client, "demo", "Counter", "__constructor__", -1L, start).await();
        return (Long) result.getValue().result.getValue(Long.class);
    }

    @Test
    public void clientConnectsConstructsCallsAndDisconnects() throws Exception {
        ApiClient client = connect("app", "com.example.client");
        assertEquals(Arrays.asList("connected"), events);
        assertTrue(client.getExportedModules().contains("demo"));

        long handle = construct(client, 5);
        AIDLTransport transport = new AIDLTransport("demo", client);
        // Counter(5).add(3) gives 8 on the remote instance.
        assertEquals(8, transport.syncCall("Counter", "add", TypeKind.CLASS, handle, 3).result.getValue(int.class));

        RemoteProxy proxy = new RemoteProxy(transport);
        proxy.setHandle(handle);
        Task<String> task = (Task<String>) proxy.invokeRemote("Counter", "later",
                new TypeToken<Task<String>>() {}, new Object[] {"n="});
        Task<String> failed = (Task<String>) proxy.invokeRemote("Counter", "later",
                new TypeToken<Task<String>>() {}, new Object[] {null});
        idle();
        assertEquals("n=8", task.getResult());
        // The remote IllegalStateException reaches the client as a RemoteException that keeps its
        // message.
        assertTrue(failed.getException() instanceof RemoteException);
        assertEquals("no prefix", failed.getException().getMessage());

        TaskStream<Integer> stream = (TaskStream<Integer>) proxy.invokeRemote("Counter", "count",
                new TypeToken<TaskStream<Integer>>() {}, new Object[] {3, true});
        List<String> items = new ArrayList<>();
        stream.subscribe(new Observer<Integer>() {
            @Override
            public void onNext(Object value) {
                items.add("next " + value);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                items.add("subscribed");
            }

            @Override
            public void onComplete() {
                items.add("complete");
            }

            @Override
            public void onError(Exception exception) {
                items.add("error");
            }
        });
        idle();
        // onSubscribe comes before any item, and the completion comes last.
        assertEquals(Arrays.asList("subscribed", "next 8", "next 9", "next 10", "complete"), items);

        client.disconnect();
        assertEquals(Arrays.asList("connected", "disconnected"), events);
        assertFalse(client.isConnected());
        // Once the client is disconnected, the call never reaches the broker and its result value
        // is the NOT_CONNECTED code.
        assertEquals(ResolvePendingResult.NOT_CONNECTED,
                transport.syncCall("Counter", "add", TypeKind.CLASS, handle, 1).result.getValue(int.class));
    }

    @Test
    public void disposingARemoteStreamStopsTheProducer() throws Exception {
        ApiClient client = connect("app", "com.example.stream");
        RemoteProxy proxy = new RemoteProxy(new AIDLTransport("demo", client));
        proxy.setHandle(construct(client, 0));
        Counter.producerStopped = false;
        TaskStream<Integer> stream = (TaskStream<Integer>) proxy.invokeRemote("Counter", "count",
                new TypeToken<TaskStream<Integer>>() {}, new Object[] {2, false});
        List<Integer> items = new ArrayList<>();
        Disposable subscription = stream.subscribe(items::add);
        idle();
        assertEquals(Arrays.asList(0, 1), items);
        assertFalse(Counter.producerStopped);
        // Disposing on the client is carried to the remote source and runs its dispose callback.
        subscription.dispose();
        assertTrue(Counter.producerStopped);
    }

    @Test
    public void anExportedTargetIsHandedOutToEveryConstructCall() throws Exception {
        // Registers one existing instance under "Shared", so no new Counter is built for it.
        RemoteTargetRegistry.forComponent("demo").addTarget("Shared", new NamingRemoteTarget(new Counter(100)));
        AIDLTransport transport = new AIDLTransport("demo", connect("app", "com.example.shared"));
        long first = (Long) transport.syncCall("Shared", "__constructor__", TypeKind.CLASS, -1L).result
                .getValue(Long.class);
        long second = (Long) transport.syncCall("Shared", "__constructor__", TypeKind.CLASS, -1L).result
                .getValue(Long.class);
        transport.syncCall("Shared", "add", TypeKind.CLASS, first, 1);
        // Both handles point to the one Counter(100), so two adds of 1 give 102.
        assertEquals(102, transport.syncCall("Shared", "add", TypeKind.CLASS, second, 1).result.getValue(int.class));
    }

    @Test
    public void errorCodes() throws Exception {
        ApiClient client = connect("app", "com.example.codes");
        AIDLTransport transport = new AIDLTransport("demo", client);
        long handle = construct(client, 0);

        ResolveResult unknownRequest = ResolvePendingResult.create(client, "NoSuchService",
                new ConnectService.Request(), ConnectService.Response.class).await();
        // A request name the broker does not know fails with 207135002.
        assertEquals(207135002, unknownRequest.getStatus().getStatusCode());
        // An unknown instance handle gives 207135006.
        assertEquals(207135006, transport.syncCall("Counter", "add", TypeKind.CLASS, 987654L, 1).result.getValue(int.class));
        // A method name that is not exposed gives 207135009.
        assertEquals(207135009, transport.syncCall("Counter", "sub", TypeKind.CLASS, handle, 1).result.getValue(int.class));
        assertEquals(207135007, new AIDLTransport("demo", client)
                .syncCall("Nothing", "__constructor__", TypeKind.CLASS, -1L).result.getValue(int.class));
        assertEquals(207135008, new AIDLTransport("unregistered", client)
                .syncCall("Counter", "__constructor__", TypeKind.CLASS, -1L, 1).result.getValue(int.class));

        DisconnectService.disconnect(client).await();
        // After DisconnectService, calls on the same client give 207135005.
        assertEquals(207135005, transport.syncCall("Counter", "add", TypeKind.CLASS, handle, 1).result.getValue(int.class));
    }

    @Test
    public void brokerRejectsBadRequestsAndClients() throws Exception {
        // The package is outside "com.example.", so the broker's lambda rejects it.
        connect("app", "org.other.client");
        // An empty app id fails with NotFoundService 207135000.
        connect("", "com.example.noappid");
        assertEquals(Arrays.asList("failed RejectBindService code 207135010", "failed NotFoundService code 207135000"), events);

        List<Integer> codes = new ArrayList<>();
        IRemoteServiceCallbacksStub callback = new IRemoteServiceCallbacksStub(codes);
        // Neither the headerless intent nor the null request is served; each one is answered with
        // 207135000 and a null binder.
        broker.getService(new GetServiceRequest(0, new Intent("no header")), callback);
        broker.getService(null, callback);

        Parcel parcel = Parcel.obtain();
        // Round-trips a request through a Parcel to check that the type and the intent action
        // survive writeToParcel and CREATOR.
        new GetServiceRequest(1, new Intent("typed")).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GetServiceRequest read = GetServiceRequest.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(1, read.getType());
        assertEquals("typed", read.getIntent().getAction());
        broker.getService(read, callback);
        // All three bad requests get 207135000.
        assertEquals(Collections.nCopies(3, 207135000), codes);
    }

    /** Records the codes the broker answers. */
    static class IRemoteServiceCallbacksStub extends com.hihonor.hmf.orb.aidl.IRemoteServiceCallbacks.Stub {
        final List<Integer> codes;

        IRemoteServiceCallbacksStub(List<Integer> codes) {
            this.codes = codes;
        }

        @Override
        public void onServiceConnected(int code, android.os.IBinder binder) {
            // Every rejection answers without a binder.
            assertNull(binder);
            codes.add(code);
        }
    }
}
