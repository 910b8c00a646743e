package com.hihonor.hmf.orb.tbis.result;

/**
 * The outcome of a call through the text bridge.
 */
public class TBResult {
    /**
     * Receives results as text: one onSuccess or onFailure for a plain value or Task, onNext per
     * stream item.
     */
    public interface Callback {
        void onSuccess(String data);

        void onFailure(String data);

        void onNext(String data);
    }
}
