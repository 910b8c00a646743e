package com.hihonor.smartiot.domain.brain;

import com.hihonor.smartiot.domain.display.DisplayParams;

import java.util.ArrayList;

/**
 * Registers and unregisters suggestion fences (each entry a JSON request) and shows suggestions.
 */
public interface SuggestionProxy {
    boolean unregisterFence(ArrayList<String> fenceParams);
    boolean registerFence(ArrayList<String> fenceParams);
    void showSuggestion(DisplayParams.SuggestionParams suggestionParams);
}
