/*
 * Carries a TaskStream across the channel as several Responses to one call. On the service,
 * exportObject subscribes and sends status 2 with the index of a target holding the subscription,
 * then status 0 per item, 1 on error and 3 on completion. On the client, convertResult returns a
 * stream at once and replays these messages into a TaskStreamSource, with a remote proxy as its
 * disposable.
 */
package com.hihonor.hmf.orb.bridge;

import android.os.RemoteException;

import com.hihonor.hmf.orb.IndexedObject;
import com.hihonor.hmf.orb.RemoteInvoker;
import com.hihonor.hmf.orb.aidl.NamingRemoteProxy;
import com.hihonor.hmf.orb.aidl.NamingRemoteTarget;
import com.hihonor.hmf.orb.aidl.client.ResultCallback;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.client.impl.ResolveResult;
import com.hihonor.hmf.orb.aidl.communicate.AIDLResponse;
import com.hihonor.hmf.orb.aidl.request.InvokeService;
import com.hihonor.hmf.services.codec.TypeToken;
import com.hihonor.hmf.services.codec.Variant;
import com.hihonor.hmf.taskstream.Disposable;
import com.hihonor.hmf.taskstream.Observer;
import com.hihonor.hmf.taskstream.TaskStream;
import com.hihonor.hmf.taskstream.TaskStreamSource;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TaskStreamBridge implements Bridge {

    @Override
    public IndexedObject exportObject(Object obj, final AIDLResponse response) {

        //streaming.

        //render remote instance.
        TaskStream taskStream = (TaskStream) obj;

        // Wraps no instance; it only lets the session hold the subscription under an index.
        final IndexedObject<NamingRemoteTarget> target
                = new IndexedObject(new NamingRemoteTarget(null));

        taskStream.subscribe(new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                //will be release.
                target.getObject().setReleasable(new ReleasableDisposable(disposable));
                // The client builds its proxy for the index sent here.
                InvokeService.Response result = new InvokeService.Response();
                result.result = new Variant(target.getIndex());
                result.status = 2;
                response.sendSuccess(result);
            }

            @Override
            public void onError(Exception ex) {
                InvokeService.Response result = new InvokeService.Response();
                // Only the message crosses; the exception's type and stack stay on the service.
                result.result = new Variant(new RemoteException(ex.getMessage()));
                result.status = 1;
                response.sendSuccess(result);
            }

            @Override
            public void onComplete() {
                InvokeService.Response result = new InvokeService.Response();
                // Status 3 carries no value; the client only completes its stream.
                result.result = new Variant(null);
                result.status = 3;
                response.sendSuccess(result);
            }

            @Override
            public void onNext(Object value) {
                InvokeService.Response result = new InvokeService.Response();
                result.result = new Variant(value);
                // Items keep the default status 0, which the client decodes as a value.
                response.sendSuccess(result);
            }
        });

        // InvokeService stores the returned target in the session with addObject.
        return target;
    }

    @Override
    public TaskStream convertResult(final RemoteInvoker remoteClient, ResolvePendingResult pendingResult, final TypeToken typeToken) {

        final TaskStreamSource taskStreamSource = new TaskStreamSource(null);

        pendingResult.setResultCallback(new ResultCallback<ResolveResult<InvokeService.Response>>() {
            @Override
            public void onResult(ResolveResult<InvokeService.Response> remoteResult) {

                InvokeService.Response result = remoteResult.getValue();
                // One callback receives every message of the call, so it branches on status;
                // anything other than 1, 2 or 3 is decoded as an item.
                if (result.status == 2) {

                    // The proxy is built for the server target at this index and becomes the
                    // stream's disposable; its dispose reaches the server subscription.
                    Long objectVal = (Long) result.result.getValue(Long.class);

                    Disposable disposable =
                            (Disposable) NamingRemoteProxy.createProxy(remoteClient, taskStreamSource, null, objectVal);

                    taskStreamSource.setDisposable(disposable);

                } else if (result.status == 1) {

                    // The RemoteException built by onError becomes the stream's error.
                    taskStreamSource.setError((RemoteException) result.result.getValue(RemoteException.class));

                } else if (result.status == 3) {

                    taskStreamSource.complete();

                } else {
                    // For TaskStream<Integer>, each item decodes as Integer; without a type
                    // argument the stream fails with IllegalArgumentException.
                    ParameterizedType pt = (ParameterizedType) typeToken.getType();
                    if (pt != null) {
                        Type retType = pt.getActualTypeArguments()[0];
                        if (retType != null) {
                            taskStreamSource.emitNext(result.result.getValue(retType));
                            return;
                        }
                    }
                    taskStreamSource.setError(new IllegalArgumentException("TaskStream type error"));
                }
            }
        });

        // Returned before any message arrives; items come later through the callback.
        return taskStreamSource.getStream();
    }
}
