/*
 * Sends one request down the rest of the interceptor chain and tries it again after an IOException
 * while retries are allowed. Each attempt gets a new RequestTask from the client and passes it to
 * proceedWithTask. On success or failure, the task's metrics are tagged with the host's DNS type
 * and the outcome is reported to DnsUtil. cancel() and the loop share the volatile canceled flag
 * and the current requestTask, so another thread can stop both.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.EditableMetrics;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RCEventListener;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;
import com.hihonor.cloudservice.framework.network.util.ErrorCodeUtil;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.framework.common.Utils;

import java.io.IOException;

/**
 * 重试拦截器，进行请求任务的创建，请求的执行以及失败后的重试
 */
public class RetryInterceptor implements Interceptor {
    private static final String TAG = "RetryInterceptor";

    /**
     * 重试次数
     */
    public int retryCount = 0;

    /**
     * 网络请求中断标志，true表示已被中断，false表示正常
     */
    public volatile boolean canceled;

    /**
     * 当前的请求任务
     */
    public volatile RequestTask requestTask;

    /**
     * RetryInterceptor构造方法
     */
    public RetryInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        RCEventListener eventListener = realChain.getEventListener();
        HttpClient client = realChain.getClient();
        Request request = chain.request();

        String host = request.getUrl().getHost();
        while (!isCanceled()) {
            // A new task is made for every attempt because a task may run only once (the Cronet
            // task throws if executed twice); storing it lets cancel() reach it.
            requestTask = client.selectFactory(request).newTask();
            // Checked again because cancel() may run after the loop test but before the
            // assignment, when it could not yet cancel this new task.
            if (canceled) {
                break;
            }
            long sendRequestTimeMillis = Utils.getCurrentTime(true);
            try {
                eventListener.retryInterceptorStart(request, requestTask);
                Response response = realChain.proceedWithTask(request, requestTask);
                eventListener.retryInterceptorEnd(response);
                recordDns(host);
                DnsUtil.doResponse(sendRequestTimeMillis, host, response.getCode());
                return response;
            } catch (IOException e) {
                recordDns(host);
                DnsUtil.doResponse(sendRequestTimeMillis, host, e);
                eventListener.retryInterceptorFailed(e);
                Logger.w(TAG, "intercept IOException, retry " + retryCount + "code = "
                                + ErrorCodeUtil.getErrorCode(e), e);
                // 没走重发策略，则抛出异常
                if (!shouldRetry(request, client)) {
                    throw e;
                }
                // With getRetryTimeOnConnectionFailure() at 2, failures at counts 0 and 1 are
                // retried and the third failure, at count 2, is thrown: three attempts in all.
                retryCount++;
            }
        }

        // Reached only when the loop ends by cancellation, either of this interceptor or of the
        // current task on its own.
        throw new IOException("Canceled");
    }

    /**
     * 网络请求中断
     */
    public void cancel() {
        // The flag is set before the task is canceled, so intercept, which checks it right after
        // making a task, also stops a task created during this call.
        canceled = true;
        if (requestTask != null) {
            requestTask.cancel();
        }
    }

    public RequestTask getRequestTask() {
        return requestTask;
    }

    /**
     * 网络请求是否被中断判断
     *
     * @return 是否被中断，true被中断，false未被中断
     */
    public boolean isCanceled() {
        return canceled || (requestTask != null && requestTask.isCanceled());
    }

    /**
     * A limit of zero or less, or one already reached, ends retries; otherwise a retry needs
     * redirect following on the client or an available network.
     */
    public final boolean shouldRetry(Request request, HttpClient client) {
        if (request.getRetryTimeOnConnectionFailure() <= 0 || retryCount >= request.getRetryTimeOnConnectionFailure()) {
            return false;
        }
        // 支持重定向或者网络可用，可以尝试重试
        return client.isFollowRedirects() || NetworkUtil.isNetworkAvailable(ContextUtil.getContext());
    }

    public final void recordDns(String host) {
        RequestFinishedInfo finishedInfo = getRequestTask().getFinishedInfo();
        if (finishedInfo != null) {
            RequestFinishedInfo.Metrics metrics = finishedInfo.getMetrics();
            if (metrics instanceof EditableMetrics) {
                ((EditableMetrics) metrics).setDnsType(DNManager.getInstance().getDnsType(host));
            }
        }
    }
}
