/*
 * Carries one Task outcome across the channel. On the service, exportObject waits for the task and
 * sends a single Response: status 0 with the value, or status 1 with a RemoteException. On the
 * client, convertResult returns a Task at once and settles it from the pending result's callback.
 */
package com.hihonor.hmf.orb.bridge;

import android.os.RemoteException;

import com.hihonor.hmf.orb.IndexedObject;
import com.hihonor.hmf.orb.RemoteInvoker;
import com.hihonor.hmf.orb.aidl.client.ResultCallback;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.client.impl.ResolveResult;
import com.hihonor.hmf.orb.aidl.communicate.AIDLResponse;
import com.hihonor.hmf.orb.aidl.request.InvokeService;
import com.hihonor.hmf.services.codec.TypeToken;
import com.hihonor.hmf.services.codec.Variant;
import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.Task;
import com.hihonor.hmf.tasks.TaskCompletionSource;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TaskBridge implements Bridge {

    @Override
    public IndexedObject exportObject(Object obj, final AIDLResponse response) {
        Task task = (Task) obj;
        task.addOnCompleteListener(new OnCompleteListener<Object>() {
            @Override
            public void onComplete(Task task) {
                InvokeService.Response result = new InvokeService.Response();
                if (task.isSuccessful()) {
                    result.result =
                            new Variant(task.getResult());
                } else {
                    // A failed task sends its exception's message; a task that completed without
                    // an exception gets the fixed text "Task cancelled".
                    Exception error = task.getException();
                    result.result =
                            new Variant(new RemoteException(error != null ? error.getMessage() : "Task cancelled"));
                    result.status = 1;
                }
                response.sendSuccess(result);
            }
        });
        // Nothing goes into the session; the listener alone answers the call.
        return null;
    }

    @Override
    public Task convertResult(final RemoteInvoker remoteClient, ResolvePendingResult pendingResult, final TypeToken typeToken) {

        final TaskCompletionSource completion = new TaskCompletionSource<Object>();

        pendingResult.setResultCallback(new ResultCallback<ResolveResult<InvokeService.Response>>() {
            @Override
            public void onResult(ResolveResult<InvokeService.Response> remoteResult) {

                InvokeService.Response result = remoteResult.getValue();
                // Status 1 is the failure form from exportObject, and its decoded RemoteException
                // becomes the task's exception.
                if (result.status == 1) {

                    completion.setException((RemoteException) result.result.getValue(new TypeToken<RemoteException>() {

                    }.getType()));

                } else {

                    // The token's first type argument drives decoding; for Task<String>, the value
                    // is decoded as String. A null type or argument fails the task with
                    // IllegalArgumentException.
                    ParameterizedType pt = (ParameterizedType) typeToken.getType();
                    if (pt != null) {
                        Type retType = pt.getActualTypeArguments()[0];
                        if (retType != null) {
                            completion.setResult(result.result.getValue(retType));
                            return;
                        }
                    }
                    completion.setException(new IllegalArgumentException("Task type error"));
                }
            }
        });

        return completion.getTask();
    }
}
