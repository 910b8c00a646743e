package com.hihonor.dynamicanimation;

// Stand-in for the vendor dynamic-animation base: only the animated view properties and the
// smallest change of each that is visible.
public abstract class DynamicAnimation {
    public static final ViewProperty SCALE_X = new ViewProperty("scaleX", 1f / 500f);

    public static class ViewProperty {
        private final String name;
        private final float minimumVisibleChange;

        public ViewProperty(String name, float minimumVisibleChange) {
            this.name = name;
            this.minimumVisibleChange = minimumVisibleChange;
        }

        public float getMinimumVisibleChange() {
            return minimumVisibleChange;
        }
    }
}
