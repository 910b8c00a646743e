/*
 * Builds one GET request per slice, with an optional Range header and extra headers, and runs it
 * through the HttpClient it was given. It never throws: the request result is wrapped in a
 * ConnectResult that holds either the response or the exception.
 */
package com.hihonor.cloudservice.framework.network.download.internal.transporter;

import com.hihonor.cloudservice.framework.network.download.internal.core.DownloadTask;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.HttpClient;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Request;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;

import java.util.Map;

/**
 * Sends the slice requests through the kit's HttpClient.
 */
public class DownloadUtils {
    /**
     * Every call to connect goes through this one shared client.
     */
    private final HttpClient client;

    public DownloadUtils(HttpClient client) {
        this.client = client;
    }

    /** GET of the URL with the slice's range; the extra parameters go as headers. */
    public ConnectResult connect(DownloadTask task, HttpConnectParams params) {
        try {
            Request.Builder builder = new Request.Builder().urlString(params.requestUrl).method("GET");
            // Range choice: start 100 and end 199 give "bytes=100-199". Start 100 and end -1 give
            // the open "bytes=100-". Start 0 with an end below it sends no Range, so the whole
            // body is asked for.
            if (params.useRange && params.rangeEnd >= params.rangeStart) {
                builder.header("Range", "bytes=" + params.rangeStart + "-" + params.rangeEnd);
            } else if (params.useRange && params.rangeStart > 0) {
                builder.header("Range", "bytes=" + params.rangeStart + "-");
            }
            // The raw map's keys and values go through String.valueOf, so a null key or value is
            // sent as the text "null".
            if (params.extraParams != null) {
                for (Object entry : params.extraParams.entrySet()) {
                    Map.Entry header = (Map.Entry) entry;
                    builder.header(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
            }
            Response response = client.newSubmit(builder.build()).execute();
            return new ConnectResult(response, null);
        } catch (Exception e) {
            return new ConnectResult(null, e);
        }
    }

    /**
     * A response, or the exception that stopped the request.
     */
    public static class ConnectResult {
        private final Response response;
        private final Exception exception;

        public ConnectResult(Response response, Exception exception) {
            this.response = response;
            this.exception = exception;
        }

        /**
         * True whenever a response came back, whatever its status code. For example, a 404 still
         * counts as success here.
         */
        public boolean isSuccess() {
            return response != null;
        }

        public Response getResponse() {
            return response;
        }

        public Exception getException() {
            return exception;
        }
    }
}
