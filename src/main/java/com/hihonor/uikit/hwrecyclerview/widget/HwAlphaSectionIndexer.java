package com.hihonor.uikit.hwrecyclerview.widget;

import java.util.List;
import java.util.Locale;

/**
 * Implemented by an adapter whose items are sorted by name, so a list can show the alphabetic
 * section (the initial letter) of any position.
 */
public interface HwAlphaSectionIndexer {
    AlphaIndexer getAlphaIndexer();

    /**
     * Section of each position: the upper-case initial of its label, "#" when that is not a letter.
     */
    class AlphaIndexer {
        private final List<String> labels;

        public AlphaIndexer(List<String> labels) {
            this.labels = labels;
        }

        public String getSection(int position) {
            if (position < 0 || position >= labels.size() || labels.get(position).isEmpty()) {
                return "";
            }
            char initial = labels.get(position).charAt(0);
            return Character.isLetter(initial) ? String.valueOf(initial).toUpperCase(Locale.ROOT) : "#";
        }
    }
}
