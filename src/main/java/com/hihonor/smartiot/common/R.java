package com.hihonor.smartiot.common;

/**
 * class R
 */
public final class R {
    /**
     * class id
     */
    public static final class id {
        /**
         * hwlistpattern_arrow
         */
        public static final int hwlistpattern_arrow = 2131296476;

        /**
         * hwlistpattern_button
         */
        public static final int hwlistpattern_button = 2131296478;

        /**
         * hwlistpattern_button_layout
         */
        public static final int hwlistpattern_button_layout = 2131296479;

        /**
         * hwlistpattern_checkbox
         */
        public static final int hwlistpattern_checkbox = 2131296480;

        /**
         * hwlistpattern_icon
         */
        public static final int hwlistpattern_icon = 2131296487;

        /**
         * hwlistpattern_seekbar
         */
        public static final int hwlistpattern_seekbar = 2131296520;

        /**
         * hwlistpattern_switch
         */
        public static final int hwlistpattern_switch = 2131296534;

        /**
         * hwlistpattern_text_right
         */
        public static final int hwlistpattern_text_right = 2131296540;

        /**
         * hwlistpattern_title
         */
        public static final int hwlistpattern_title = 2131296542;

        /**
         * id
         */
        private id() {
        }
    }

    /**
     * class layout
     */
    public static final class layout {

        public static final int listpattern_multline_with_choice = 2131493080;

        public static final int listpattern_multline_with_right_element = 2131493081;

        public static final int listpattern_multline_with_seelbar = 2131493082;

        public static final int listpattern_multline_with_switch_element = 2131493083;

        public static final int listpattern_singleline_with_right_element = 2131493084;

        public static final int listpattern_singleline_with_right_switch = 2131493085;

        public static final int listpattern_subbottom_btn_single = 2131493086;

        public static final int listpattern_subheader_title_single = 2131493087;

        /**
         * layout
         */
        private layout() {
        }
    }

    /**
     * class string
     */
    public static final class string {

        /**
         * url_consumer_http
         */
        public static final int url_consumer_http = 2131689640;

        /**
         * string
         */
        private string() {
        }
    }

}
