package com.hihonor.hnanimscene;

public final class R {

    public static final class string {

        private string() {
        }

        /**
         * Define app_name.
         */
        public static final int app_name = 2131689532;
    }
}
