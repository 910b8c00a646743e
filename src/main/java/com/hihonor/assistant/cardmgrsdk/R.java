package com.hihonor.assistant.cardmgrsdk;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        public static final int card_app_widget_info = 2131886086;
    }
}
