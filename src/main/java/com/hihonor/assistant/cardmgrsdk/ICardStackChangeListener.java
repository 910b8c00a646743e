package com.hihonor.assistant.cardmgrsdk;

import android.os.Bundle;

/**
 * A change listener that takes the whole card-stack change bundle.
 */
public interface ICardStackChangeListener extends IDisplayCardChangeListener {
    void onChange(Bundle changeBundle);
}
