/*
 * Base class for a unit of work parameterised by a Parcelable request. A runner stores the request
 * and a callback first; execute then hands the stored request to the subclass's onExecute, which
 * reports back through the callback with a Bundle.
 */
package com.hihonor.honorid;

import android.os.Bundle;
import android.os.Parcelable;

public abstract class UseCase<Q extends UseCase.RequestValues> {

    // 请求参数
    public RequestValues requestValues;

    /**
     * call back.
     */
    public interface Callback2 {
        /**
         * onResponse.
         *
         * @param response response.
         */
        void onResponse(Bundle response);
    }

    public Callback2 callback;

    public RequestValues getRequestValues() {
        return requestValues;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public Callback2 getCallback() {
        return callback;
    }

    public void setRequestValues(RequestValues onNewValues) {
        this.requestValues = onNewValues;
    }

    public abstract void onExecute(RequestValues onNewValues);

    public void execute() {
        // Uses whatever setRequestValues stored last; execute does not check for null.
        onExecute(requestValues);
    }

    public abstract static class RequestValues implements Parcelable {
    }
}
