package com.hihonor.smartiot.fusiondesktop;

public final class R {
    
    public static final class layout {
    
        public static final int dialog_connect_confirm = 2131492904;

        public static final int dynamic_fusion_desktop = 2131492905;

        public static final int dynamic_fusion_desktop_message = 2131492906;

        public static final int dynamic_fusion_desktop_operation = 2131492907;
        
        private layout() {
        
        }
    }

    public static final class id {

        public static final int ib_disconnect = 2131296573;

        public static final int ib_touchpad = 2131296574;
        
        public static final int image_area = 2131296580;

        public static final int title = 2131296734;
        
        public static final int content = 2131296355;
        
        public static final int animation_view = 2131296320;
        
        public static final int hncard_layout_template_root = 2131296418;

        public static final int hncard_view_message_text_1 = 2131296421;

        public static final int hncard_view_message_text_2 = 2131296422;

        public static final int hncard_view_message_text_3 = 2131296423;
        
        private id() {
        
        }
    }
}
