/*
 * Performs the request for the interceptor chain. It takes the RequestTask held by the
 * RealInterceptorChain, makes sure the request has a User-Agent header, and executes it together
 * with the websocket given at construction. It then stamps the returned response with the time the
 * request was sent and the time the response arrived.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.Headers;
import com.hihonor.cloudservice.framework.network.restclient.Version;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocket;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;
import com.hihonor.framework.common.StringUtils;

import java.io.IOException;

/**
 * Interceptor that sends the request to the server side through the chain's request task.
 */
public class CallServerInterceptor implements Interceptor {
    /**
     * Set once by the constructor and passed to every RequestTask.execute call this interceptor
     * makes.
     */
    public WebSocket webSocket;

    public CallServerInterceptor(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read before the task runs, so the gap between this and the received time covers the
        // whole network exchange, including the User-Agent check.
        long sentRequestMillis = System.currentTimeMillis();
        // The request task is only reachable through the concrete chain, so any other Chain
        // implementation fails here with a ClassCastException.
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        RequestTask requestTask = realInterceptorChain.getRequestTask();
        Response response = requestTask.execute(addUserAgent(chain.request()), webSocket);
        // A null result from the task is passed back as is, without timestamps, so callers further
        // up the chain must handle a null response.
        if (null == response) {
            return null;
        }
        return response.newBuilder().sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis()).build();
    }

    /**
     * If user-agent not set, then use default agent for http client.
     *
     * @param request request to check
     * @return Request
     */
    public Request addUserAgent(Request request) {
        boolean containsUserAgent = false;
        Headers headers = request.getHeaders();
        // Names are lower-cased before comparing, so "User-Agent", "user-agent" and "USER-AGENT"
        // all count, and null names are skipped; the loop stops at the first match.
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            if (name != null && StringUtils.toLowerCase(name).equals("user-agent")) {
                containsUserAgent = true;
                break;
            }
        }

        // Only when no such header exists is a rebuilt request returned, carrying the default
        // agent for the current context; otherwise the caller's request object comes back
        // unchanged.
        if (!containsUserAgent) {
            return request.newBuilder()
                    .header("User-Agent", Version.getUserAgent(ContextUtil.getContext()))
                    .build();
        }

        return request;
    }
}
