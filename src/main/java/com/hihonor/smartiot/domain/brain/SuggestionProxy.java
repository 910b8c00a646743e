package com.hihonor.smartiot.domain.brain;

import com.hihonor.smartiot.domain.display.DisplayParams;

import java.util.ArrayList;

/**
 * Resource ids are passed as a raw ArrayList with unchecked element type.
 */
public interface SuggestionProxy {
    boolean isSuggestionAllowed(ArrayList resourceIds);
    boolean hasSuggestions(ArrayList resourceIds);
    void showSuggestion(DisplayParams.SuggestionParams suggestionParams);
}
