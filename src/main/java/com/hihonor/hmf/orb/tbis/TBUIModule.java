package com.hihonor.hmf.orb.tbis;

public class TBUIModule {

    /**
     * Receives the outcome as a single text string.
     */
    public interface Callback {
        /**
         * 返回结果。
         *
         * @param data 结果文本
         */
        void onResult(String data);
    }

}
