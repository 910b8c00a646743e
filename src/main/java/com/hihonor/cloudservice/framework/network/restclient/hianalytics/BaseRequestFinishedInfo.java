package com.hihonor.cloudservice.framework.network.restclient.hianalytics;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;
import com.hihonor.framework.common.Logger;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * BaseRequestFinishedInfo
 */
public abstract class BaseRequestFinishedInfo extends RequestFinishedInfo {

    public String url;

    public String host;

    public Response response;

    public Exception exception;

    /**
     * an exception for request
     *
     * @return an exception
     */
    @Override
    public Exception getException() {
        return exception;
    }

    /**
     * host
     *
     * @return host
     */
    @Override
    public String getHost() {
        return host;
    }

    /**
     * a response
     *
     * @return Response
     */
    @Override
    public Response getResponse() {
        return this.response;
    }

    /**
     * setException
     *
     * @param exception exception for request
     */
    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * setResponse
     *
     * @param response a response
     */
    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * setUrl
     *
     * @param url the url of request
     */
    public void setUrl(String url) {
        // url is stored even if it does not parse. host then keeps its earlier value, which is
        // null if it was never set.
        this.url = url;
        try {
            URL questUrl = new URL(url);
            // Only the host part is kept, without scheme, port or path.
            host = questUrl.getHost();
        } catch (MalformedURLException e) {
            Logger.i("BaseRequestFinishedInfo", "fail to get hostname from url");
        }
    }
}
