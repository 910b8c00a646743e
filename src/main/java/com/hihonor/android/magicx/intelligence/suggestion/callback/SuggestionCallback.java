/*
 * Callback interface whose single method receives a result Bundle.
 */
package com.hihonor.android.magicx.intelligence.suggestion.callback;

import android.os.Bundle;

public interface SuggestionCallback {
    /**
     * 返回结果
     */
    void onResult(Bundle result);
}
