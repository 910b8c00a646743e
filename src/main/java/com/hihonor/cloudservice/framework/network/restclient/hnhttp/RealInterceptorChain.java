/*
 * Runs a request through an ordered list of interceptors, one chain object per position. Each
 * proceed call builds a new chain pointing at the next index and hands it to the interceptor at
 * the current index, so an interceptor moves the pipeline forward by calling proceed on the chain
 * it receives. The client, interceptor list and event listener are shared by every link, while the
 * request and task may be swapped at each step.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RCEventListener;

import java.util.List;
import java.io.IOException;

public class RealInterceptorChain implements Interceptor.Chain {
    public HttpClient client;
    /**
     * Position of the interceptor this link will invoke; it never changes on a link, because each
     * step creates a new chain with index + 1.
     */
    public final int index;
    public List interceptors;
    public RCEventListener eventListener;
    public Request request;
    public RequestTask requestTask;

    public RealInterceptorChain(HttpClient client, Request request, List interceptors, RCEventListener eventListener, int index, RequestTask requestTask) {
        this.client = client;
        this.request = request;
        this.interceptors = interceptors;
        this.index = index;
        this.eventListener = eventListener;
        this.requestTask = requestTask;
    }

    public HttpClient getClient() {
        return this.client;
    }

    @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.Interceptor.Chain
    public Request request() {
        return this.request;
    }

    @Override // com.hihonor.cloudservice.framework.network.restclient.hnhttp.Interceptor.Chain
    public Response proceed(Request request) throws IOException {
        return proceedWithTask(request, this.requestTask);
    }

    public RCEventListener getEventListener() {
        return this.eventListener;
    }

    public RequestTask getRequestTask() {
        return this.requestTask;
    }

    public Response proceedWithTask(Request request, RequestTask requestTask) throws IOException {
        // Reached when the last interceptor calls proceed instead of producing a response; with
        // three interceptors, the chain at index 3 fails here.
        if (this.index >= this.interceptors.size()) {
            throw new AssertionError();
        }
        // The next link is built first so the interceptor sees the possibly rewritten request and
        // task while this link keeps its own.
        RealInterceptorChain realInterceptorChain = new RealInterceptorChain(this.client, request, this.interceptors, this.eventListener, this.index + 1, requestTask);
        Interceptor interceptor = (Interceptor) this.interceptors.get(this.index);
        Response intercept = interceptor.intercept(realInterceptorChain);
        if (intercept != null) {
            return intercept;
        }
        throw new NullPointerException("interceptor " + interceptor + " returned null");
    }
}
