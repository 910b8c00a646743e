package com.hihonor.smartiot;

public final class R {
    public static final class xml {
        public static final int provider_paths = 2131886089;

        private xml() {
        }
    }
}
