/*
 * Resolves host names over HTTP DNS, turning one GET request into a list of HttpDnsResult records.
 * queryDomain and queryDomains feed fetchDomains, which builds the URL from baseUrl, sends it
 * through sendRequest and hands a 200 response to parseResponse. The same HttpDnsHianalyticsData
 * object collects status, timing and result fields along the way, and queryDomains reports it
 * afterwards on the analytics executor. Failure paths write "delay_" keys into sharedPreferences,
 * so both baseUrl and sharedPreferences must be set before any query.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns;

import android.text.TextUtils;

import com.hihonor.cloudservice.framework.common.hianalytics.HianalyticsHelper;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.HttpClientGlobalInstance;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Request;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Submit;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.url.HttpUrl;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.framework.common.PLSharedPreferences;
import com.hihonor.framework.common.StringUtils;
import com.hihonor.framework.common.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpDnsProcessor {
    private static final String TAG = "HttpDnsClient";

    /**
     * TTL bounds are in seconds, since parseResponse multiplies the clamped value by 1000 to get
     * milliseconds.
     */
    private static final int HTTPDNS_TTL_MAX = 604800;

    private static final int HTTPDNS_TTL_MIN = 600;

    /**
     * Domain names are appended straight after this value, so it must already end with the query
     * prefix that precedes the domain list; an empty value makes every fetch return an empty list.
     */
    public String baseUrl;

    /**
     * Written without a null check on the network-failure, 503 and per-domain error paths.
     */
    public PLSharedPreferences sharedPreferences;

    /**
     * query domain
     *
     * @param domain domain
     * @param data httpdns request indicator information
     * @return result
     */
    public HttpDnsResult queryDomain(String domain, HttpDnsHianalyticsData data) {
        // A single-domain query still goes through the batch path; the caller's data object is
        // filled in but not reported here.
        ArrayList<String> domainList = new ArrayList<>();
        domainList.add(domain);
        ArrayList<HttpDnsResult> collection = fetchDomains(domainList, data);
        // Only a record whose domain exactly matches the requested name is returned; other records
        // in the response are dropped.
        for (HttpDnsResult result : collection) {
            if (result.getDomain().equals(domain)) {
                return result;
            }
        }
        // The fallback record has an empty domain and no addresses, so getCacheState reports it as
        // expired (2).
        return new HttpDnsResult();
    }

    /**
     * domain list
     *
     * @param domains domains
     * @return result
     */
    public ArrayList<HttpDnsResult> queryDomains(List<String> domains) {
        // lessen request params
        ArrayList<String> domainList = new ArrayList<>();
        // At most five non-empty names are sent; empty entries are skipped without counting, so
        // ["a", "", "b", ...] can still reach five names.
        int i = 0;
        for (String domain : domains) {
            if (i >= 5) {
                break;
            } else if (!TextUtils.isEmpty(domain)) {
                domainList.add(domain);
                i++;
            }
        }
        // HttpDns request indicator reported
        HttpDnsHianalyticsData data = new HttpDnsHianalyticsData();
        ArrayList<HttpDnsResult> collection = fetchDomains(domainList, data);
        // The report runs after fetchDomains has filled in the analytics data, on the analytics
        // executor rather than the calling thread.
        HianalyticsHelper.getInstance().getReportExecutor().execute(new HianalyticsRunnable(data));
        return collection;
    }

    /**
     * Analytic response declare
     *
     * @param response response
     * @return HttpDnsResult
     */
    public ArrayList<HttpDnsResult> parseResponse(Response response) {
        ArrayList<HttpDnsResult> result = new ArrayList<>();
        try {
            // The whole body is read into memory and must be a JSON object with a "dns" array, or
            // the JSONException path returns what was parsed so far.
            String resBody = StringUtils.byte2Str(response.getBody().bytes());
            Logger.v(TAG, "BODY:" + resBody);
            JSONObject jsonObject = new JSONObject(resBody);
            JSONArray dns = jsonObject.getJSONArray("dns");
            result.ensureCapacity(dns.length());
            for (int i = 0; i < dns.length(); i++) {
                HttpDnsResult dnsRecord = new HttpDnsResult();
                JSONObject item = dns.getJSONObject(i);
                dnsRecord.setSource(7);
                String domain = item.getString("domain");
                dnsRecord.setDomain(domain);
                // An item carrying error_code gets no addresses; its name is put on a delay record
                // and given a retry interval instead.
                if (!TextUtils.isEmpty(item.optString("error_code"))) {
                    // failed
                    long currentTime = Utils.getCurrentTime(false);
                    String keepDate = "delay_"+ domain;
                    // The stored value is the current time and 60000 joined by a hyphen, e.g.
                    // "T-60000" for time T.
                    String keepValue = currentTime + "-" + 60000;
                    sharedPreferences.putString(keepDate, keepValue);
                    long time = item.optLong("domain_retry_after");
                    // A missing or zero domain_retry_after falls back to 600 seconds.
                    if (time == 0) {
                        time = 10 * 60;
                    }
                    dnsRecord.setRetryAfter(time);
                    Logger.w(TAG, "error_code:" + item.getString("error_code"));
                } else {
                    // success domain keeper
                    int ttl = item.getInt("ttl");
                    // Example: ttl 1000000 becomes 604800, ttl -5 becomes 600, while 0 to 604800
                    // pass through unchanged; 600 then becomes 600000 ms.
                    if (ttl > HTTPDNS_TTL_MAX) {
                        ttl = HTTPDNS_TTL_MAX;
                    } else if (ttl < 0) {
                        ttl = HTTPDNS_TTL_MIN;
                    }
                    ttl = ttl * 1000;
                    String addrType = item.getString("type");
                    JSONArray value = item.getJSONArray("values");
                    for (int j = 0; j < value.length(); j++) {
                        // Each entry of "values" must be a JSON string; a failed cast is not
                        // caught by the handlers below.
                        String addr = (String) value.get(j);
                        DomainResult.Address address =
                                new DomainResult.Address.Builder()
                                        .value(addr)
                                        .type(addrType)
                                        .ttl(ttl)
                                        .build();
                        dnsRecord.addAddress(address);
                    }
                    // DomainResult Properties on the field determination
                    if (!TextUtils.isEmpty(item.optString("additional"))) {
                        // "additional" holds a JSON document as a string, so it is parsed a second
                        // time.
                        JSONObject additional = new JSONObject(item.getString("additional"));
                        dnsRecord.setLazyUpdate(additional.optBoolean("lazy_update"));
                        dnsRecord.setEmergency(additional.optString("emergency"));
                    }
                }
                result.add(dnsRecord);
            }
        } catch (JSONException exception) {
            Logger.w(TAG, "JSONException", exception.getClass().getSimpleName());
        } catch (IOException exception) {
            Logger.w(TAG, "IOException", exception);
        }
        Logger.v(TAG, "result of parseResponse:" + result);
        return result;
    }

    /**
     * Runs synchronously on the shared client; an IOException is logged and turned into a null
     * response.
     */
    public final Response sendRequest(Request request) {
        Submit call = HttpClientGlobalInstance.getInstance().getHttpClient().newSubmit(request);
        Response response;
        try {
            response = call.execute();
        } catch (IOException e) {
            Logger.w(TAG, "IOException: ", e);
            response = null;
        }
        return response;
    }

    public final ArrayList<HttpDnsResult> fetchDomains(List<String> domains, HttpDnsHianalyticsData data) {
        if (TextUtils.isEmpty(baseUrl)) {
            Logger.e(TAG, "HttpDns baseUrl is null,maybe accountId is null");
            return new ArrayList<>();
        }

        // assembly params
        StringBuilder domainBuilder = new StringBuilder();
        int i = 0;
        for (String domain : domains) {
            if (!TextUtils.isEmpty(domain)) {
                // The post-increment adds a comma before every name but the first, so ["a.com",
                // "", "b.com"] joins to "a.com,b.com".
                if (i++ > 0) {
                    domainBuilder.append(",");
                }
                domainBuilder.append(domain);
            }
        }
        String domainStr = domainBuilder.toString();
        String getUrl = baseUrl + domainStr;

        Request request = new Request.Builder().url(new HttpUrl(getUrl)).build();
        Response response = sendRequest(request);
        ArrayList<HttpDnsResult> resultArrayList = new ArrayList<>();
        // Each non-null response ends up closed, either by the branches below or by the body read
        // in parseResponse.
        if (response != null) {
            if (response.isHttpOk()) {
                // httpdns domain keep successfully
                data.put("dns_status_code", 0L);
                resultArrayList.addAll(parseResponse(response));
                Logger.v(TAG, resultArrayList);
            } else if (response.getCode() == 503) {
                // 503 service unavailable
                long currentTime = Utils.getCurrentTime(false);
                // A 503 sets one shared delay key for all domains instead of one per domain.
                String keepName = "delay_RetryAfter";
                String keepValue = currentTime + "-" + 60000;
                sharedPreferences.putString(keepName, keepValue);
                try {
                    response.close();
                } catch (IOException exception) {
                    Logger.w(TAG, "response close error", exception);
                }
                Logger.w(TAG, "response status code:" + response.getCode());
                data.put("dns_status_code", 1L);
                // Retry-After is read in seconds, with 3600 given as the fallback, and scaled to
                // milliseconds; the value is only logged.
                long retryLong =
                        StringUtils.stringToLong(response.getHeaders().get("Retry-After"), 3600L);
                long retryAfter = retryLong * 1000;
                Logger.v(TAG, "queryParam:" + domainStr + "; retry-after:" + retryAfter);
            } else {
                // Other status codes yield an empty list and set no dns_status_code, though the
                // fields below are still recorded.
                try {
                    response.close();
                } catch (IOException exception) {
                    Logger.w(TAG, "response close error", exception);
                }
            }
        } else {
            // httpdns domain keep failed
            data.put("dns_status_code", 2L);
            // Every domain in the input, empty ones included, gets its own delay key, and the
            // method returns before any other analytics fields are set.
            for (String domain : domains) {
                long currentTime = Utils.getCurrentTime(false);
                String keepName = "delay_" + domain;
                String keepValue = currentTime + "-" + 60000;
                sharedPreferences.putString(keepName, keepValue);
            }
            return resultArrayList;
        }

        // HianalyticsMap
        data.put("domain_name", domainStr);
        // Current network type;
        data.put("network_type", NetworkUtil.getNetworkType(ContextUtil.getContext()));
        // Time-consuming domain keeping;
        if (request.getFinishedInfo() != null) {
            data.put("httpdns_time", request.getFinishedInfo().getMetricsTime().getTotalTime());
            data.put(
                    "dns_server_ips",
                    Arrays.toString(request.getFinishedInfo().getMetrics().getConnectIps().toArray()));
        }
        // The status code after the request;
        data.put("httpdns_code", response.getCode());
        // httpDns domain keep value;
        StringBuilder resultBuilder = new StringBuilder();
        // Each result's IP list is rendered as "[ip1, ip2]" and the lists are concatenated with no
        // separator.
        for (HttpDnsResult httpDnsResult : resultArrayList) {
            resultBuilder.append(Arrays.toString(httpDnsResult.getIpList().toArray()));
        }
        data.put("httpdns_value", resultBuilder.toString());

        return resultArrayList;
    }

    /**
     * Holds the analytics data so the report can run on another thread after the fetch has
     * finished writing to it.
     */
    public static class HianalyticsRunnable implements Runnable {
        public final HttpDnsHianalyticsData data;

        public HianalyticsRunnable(HttpDnsHianalyticsData data) {
            this.data = data;
        }

        @Override
        public void run() {
            // data.get() is read twice, once for the log line and once for the event sent as
            // "networkkit_httpdns".
            Logger.v(TAG, "httpdns report data to aiops is: %s", new JSONObject(data.get()));
            HianalyticsHelper.getInstance().reportEvent(data.get(), "networkkit_httpdns");
        }
    }
}
