/*
 * Sends one request over the client's invoker and gathers the replies that come back through an
 * AIDL callback. create builds the object and calls send at once. send encodes the client header
 * and the request with the version-1 codec. Every reply, and every local failure, ends in deliver.
 * deliver records the first result for await and releases the latch. Under the object's lock it
 * then either hands the result to the installed callback or queues it in pending.
 */
package com.hihonor.hmf.orb.aidl.client.impl;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.aidl.IAIDLCallback;
import com.hihonor.hmf.orb.aidl.IAIDLInvoke;
import com.hihonor.hmf.orb.aidl.client.ApiClient;
import com.hihonor.hmf.orb.aidl.client.ResultCallback;
import com.hihonor.hmf.orb.aidl.communicate.CodecLookup;
import com.hihonor.hmf.orb.aidl.communicate.DataBuffer;
import com.hihonor.hmf.orb.aidl.communicate.ResponseHeader;
import com.hihonor.hmf.services.codec.MessageCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * A request sent through invokeWithCallback and its replies. A stream gets several replies:
 * they queue until a callback is set, then go to it in order; await returns the first.
 */
public class ResolvePendingResult<T extends IMessageEntity> {
    /** The client has no service binder (not connected). */
    public static final int NOT_CONNECTED = 207135003;
    /** The binder call failed. */
    public static final int TRANSPORT_FAILED = 207135004;

    private final Class<T> responseClass;
    /**
     * Results that arrived before any callback was installed, in arrival order; read and written
     * only under the object's lock.
     */
    private final List<ResolveResult<T>> pending = new ArrayList<>();
    /**
     * A latch with a count of one, released by the first deliver; later deliveries count down a
     * latch already at zero and have no effect.
     */
    private final CountDownLatch answered = new CountDownLatch(1);
    /**
     * The earliest result, set once under the lock and never replaced by later stream replies.
     */
    private ResolveResult<T> first;
    private ResultCallback<ResolveResult<T>> callback;

    private ResolvePendingResult(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    public static <T extends IMessageEntity> ResolvePendingResult<T> create(ApiClient client, String uri,
            IMessageEntity request, Class<T> responseClass) {
        ResolvePendingResult<T> result = new ResolvePendingResult<>(responseClass);
        // send runs before create returns. A missing invoker or a failed binder call therefore has
        // its error result already recorded, and await returns at once.
        result.send(client, uri, request);
        return result;
    }

    private void send(ApiClient client, String uri, IMessageEntity request) {
        IAIDLInvoke invoker = client.getInvoker();
        if (invoker == null) {
            deliver(new ResolveResult<T>(NOT_CONNECTED, null));
            return;
        }
        // Header and payload both go out as version 1; a reply picks its decoding codec from its
        // own version.
        MessageCodec codec = CodecLookup.find(1);
        DataBuffer buffer = new DataBuffer(uri, 1);
        buffer.header = client.header.encode(codec);
        buffer.setPayload(codec.encode(request, new Bundle()));
        try {
            // The stub may be called many times for a stream, each time on the thread the binder
            // delivers it on; each reply goes through onReply.
            invoker.invokeWithCallback(buffer, new IAIDLCallback.Stub() {
                @Override
                public void onBufferReceived(DataBuffer reply) {
                    onReply(reply);
                }
            });
        } catch (RemoteException e) {
            deliver(new ResolveResult<T>(TRANSPORT_FAILED, null));
        }
    }

    private void onReply(DataBuffer reply) {
        MessageCodec codec = CodecLookup.find(reply.getVersion());
        ResponseHeader header = (ResponseHeader) codec.decode(reply.header, new ResponseHeader());
        T value = null;
        if (reply.hasPayload()) {
            try {
                // responseClass needs a no-arg constructor that reflection can call; otherwise
                // onReply throws IllegalStateException and that reply reaches neither await nor
                // the callback.
                value = (T) codec.decode(reply.getPayload(), responseClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + responseClass, e);
            }
        }
        deliver(new ResolveResult<T>(header.getCode(), value));
    }

    private void deliver(ResolveResult<T> result) {
        ResultCallback<ResolveResult<T>> target;
        synchronized (this) {
            if (first == null) {
                first = result;
            }
            // The callback is read in the same locked block that queues. A result either goes to
            // the callback or lands in pending.
            target = callback;
            if (target == null) {
                pending.add(result);
            }
        }
        // The countDown and the callback run outside the lock, so a slow callback, or one that
        // calls back into this object, does not block other deliveries.
        answered.countDown();
        if (target != null) {
            target.onResult(result);
        }
    }

    public void setResultCallback(ResultCallback<ResolveResult<T>> resultCallback) {
        List<ResolveResult<T>> queued;
        // Queued items are handed out without the lock. Replies that arrive meanwhile are queued
        // and drained on the next pass, and the callback is installed only once pending is empty.
        // Example: two queued replies, and a third arrives mid-drain; pass two delivers the third,
        // then the callback is installed, keeping order.
        while (true) {
            synchronized (this) {
                if (pending.isEmpty()) {
                    callback = resultCallback;
                    return;
                }
                queued = new ArrayList<>(pending);
                pending.clear();
            }
            for (ResolveResult<T> result : queued) {
                resultCallback.onResult(result);
            }
        }
    }

    /** Blocks until the first reply; an interrupted wait returns error 207135001. */
    public ResolveResult<T> await() {
        try {
            answered.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers further up can still see it.
            Thread.currentThread().interrupt();
            return new ResolveResult<T>(207135001, null);
        }
        synchronized (this) {
            // Once the latch is open, first has been set, so the result is never null here.
            return first;
        }
    }
}
