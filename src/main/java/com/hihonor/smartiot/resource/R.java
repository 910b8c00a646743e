package com.hihonor.smartiot.resource;

public final class R {

    public static final class color {
        public static final int card_image_tint_normal = 0x7f060038;
        public static final int notify_button_background = 0x7f0605a2;
        public static final int notify_button_text = 0x7f0605a3;

        private color() {
        }
    }

    public static final class dimen {
        public static final int card_background_image_width = 0x7f07006b;
        public static final int card_bottom_area_height = 0x7f07006c;
        public static final int card_bottom_area_height_4x2 = 0x7f07006d;
        public static final int card_bottom_button_width = 0x7f07006e;
        public static final int card_bottom_button_width_notification = 0x7f07006f;
        public static final int card_bottom_button_width_small = 0x7f070070;
        public static final int card_bottom_progress_height = 0x7f070071;
        public static final int card_content_big_image_height_m = 0x7f070072;
        public static final int card_content_big_image_height_s = 0x7f070073;
        public static final int card_content_big_image_width_m = 0x7f070074;
        public static final int card_content_big_image_width_s = 0x7f070075;
        public static final int card_content_small_image_height = 0x7f070076;
        public static final int card_content_small_image_width = 0x7f070077;
        public static final int card_footer_image_height = 0x7f070078;
        public static final int card_footer_image_width = 0x7f070079;
        public static final int card_footer_process_height = 0x7f07007a;
        public static final int card_header_image_height = 0x7f07007b;
        public static final int card_header_image_width = 0x7f07007c;
        public static final int card_header_right_image_height = 0x7f07007d;
        public static final int card_header_right_image_width = 0x7f07007e;
        public static final int card_height_2x2 = 0x7f07007f;
        public static final int card_height_4x2 = 0x7f070080;
        public static final int card_illustration_height = 0x7f070081;
        public static final int card_illustration_width = 0x7f070082;
        public static final int card_initial_text_stub_height = 0x7f070083;
        public static final int card_initial_text_stub_height_large = 0x7f070084;
        public static final int card_mini_height_4x1 = 0x7f070085;
        public static final int card_small_bottom_button_height = 0x7f070086;
        public static final int card_text_auto_size_step_granularity = 0x7f070087;
        public static final int card_text_size_10 = 0x7f070088;
        public static final int card_text_size_12 = 0x7f070089;
        public static final int card_text_size_14 = 0x7f07008a;
        public static final int card_text_size_18 = 0x7f07008b;
        public static final int card_text_size_24 = 0x7f07008c;
        public static final int card_text_size_9 = 0x7f07008d;
        public static final int card_title_area_height = 0x7f07008e;
        public static final int card_width_2x2 = 0x7f07008f;
        public static final int card_width_4x2 = 0x7f070090;
        public static final int land_image_size = 0x7f070284;
        public static final int neg_card_text_size_12 = 0x7f070332;
        public static final int neg_card_text_size_16 = 0x7f070333;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int aod_arrive_home = 0x7f08004f;
        public static final int aod_arrive_location = 0x7f080050;
        public static final int aod_arrive_school = 0x7f080051;
        public static final int aod_background_alarm = 0x7f080052;
        public static final int aod_background_default = 0x7f080053;
        public static final int aod_background_normal = 0x7f080054;
        public static final int aod_background_remind = 0x7f080055;
        public static final int aod_background_security = 0x7f080056;
        public static final int aod_had_arrive = 0x7f080057;
        public static final int aod_leave = 0x7f080058;
        public static final int aod_leave_home = 0x7f080059;
        public static final int aod_leave_location = 0x7f08005a;
        public static final int aod_leave_school = 0x7f08005b;
        public static final int aod_missed_video_call = 0x7f08005c;
        public static final int aod_no_arrive = 0x7f08005d;
        public static final int aod_no_arrive_home = 0x7f08005e;
        public static final int aod_no_arrive_location = 0x7f08005f;
        public static final int aod_no_arrive_school = 0x7f080060;
        public static final int aod_reject_calls_orange = 0x7f080061;
        public static final int aod_reject_calls_red = 0x7f080062;
        public static final int capsule_button_background_default = 0x7f08006b;
        public static final int capsule_button_background_night = 0x7f08006c;
        public static final int capsule_notify_cool = 0x7f08006d;
        public static final int capsule_notify_sleep_cool = 0x7f08006e;
        public static final int capsule_notify_sleep_warn = 0x7f08006f;
        public static final int capsule_notify_warm = 0x7f080070;
        public static final int card_btn_style_notification_alarm = 0x7f080071;
        public static final int card_btn_style_notification_normal = 0x7f080072;
        public static final int card_btn_style_notification_normal_cyan = 0x7f080073;
        public static final int card_btn_style_notification_remind = 0x7f080074;
        public static final int card_btn_style_notification_security = 0x7f080075;
        public static final int card_btn_style_scene = 0x7f080076;
        public static final int connecting_shape = 0x7f080083;
        public static final int ic_magichome = 0x7f08026e;
        public static final int ic_magichome_round = 0x7f08026f;
        public static final int ic_smartiot = 0x7f080270;
        public static final int ic_smartiot_new = 0x7f080271;
        public static final int icsvg_card_next12_dark = 0x7f080275;
        public static final int icsvg_card_next12_regular = 0x7f080276;
        public static final int icsvg_card_play_disable = 0x7f080277;
        public static final int icsvg_card_play_normal = 0x7f080278;
        public static final int icsvg_card_timer_disable = 0x7f080279;
        public static final int icsvg_card_timer_normal = 0x7f08027a;
        public static final int icsvg_card_todo_disable = 0x7f08027b;
        public static final int icsvg_card_todo_normal = 0x7f08027c;
        public static final int icsvg_hnlife_air_conditioner = 0x7f080280;
        public static final int icsvg_hnlife_caution = 0x7f080281;
        public static final int icsvg_hnlife_disconnect = 0x7f080282;
        public static final int icsvg_hnlife_disconnect_bold = 0x7f080283;
        public static final int icsvg_hnlife_disconnect_bold_dark = 0x7f080284;
        public static final int icsvg_hnlife_disconnect_dark = 0x7f080285;
        public static final int icsvg_hnlife_disconnect_regular = 0x7f080286;
        public static final int icsvg_hnlife_disconnect_regular_dark = 0x7f080287;
        public static final int icsvg_hnlife_electric_curtain = 0x7f080288;
        public static final int icsvg_hnlife_intelligent_lock = 0x7f080289;
        public static final int icsvg_hnlife_refrigerator = 0x7f08028a;
        public static final int icsvg_hnlife_remote_control_bold = 0x7f08028b;
        public static final int icsvg_hnlife_remote_control_regular = 0x7f08028c;
        public static final int icsvg_hnlife_slide_remote_control = 0x7f08028d;
        public static final int icsvg_hnlife_slide_remote_control_bold = 0x7f08028e;
        public static final int icsvg_hnlife_slide_remote_control_regular = 0x7f08028f;
        public static final int icsvg_hnlife_smartiot_logo = 0x7f080290;
        public static final int icsvg_hnlife_sweeper = 0x7f080291;
        public static final int icsvg_hnlife_washer = 0x7f080292;
        public static final int icsvg_hnlife_water_heater = 0x7f080293;
        public static final int icsvg_public_refresh_regular = 0x7f0803d1;
        public static final int icsvg_public_smartscreen_bold = 0x7f080415;
        public static final int icsvg_public_smartscreen_regular = 0x7f080416;
        public static final int icsvg_tumi = 0x7f08045d;
        public static final int img_aod_cool = 0x7f08045e;
        public static final int img_aod_magichome = 0x7f08045f;
        public static final int img_aod_warn = 0x7f080460;
        public static final int selector_background_button_normal_fusion_desktop = 0x7f080494;
        public static final int selector_background_button_remind_fusion_desktop = 0x7f080495;
        public static final int shape_background_button_normal_fusion_desktop = 0x7f080496;
        public static final int shape_background_button_normal_fusion_desktop_pressed = 0x7f080497;
        public static final int shape_background_button_remind_fusion_desktop = 0x7f080498;
        public static final int shape_background_button_remind_fusion_desktop_pressed = 0x7f080499;
        public static final int shape_card_notification_alarm_background = 0x7f08049a;
        public static final int shape_card_notification_normal_background = 0x7f08049b;
        public static final int shape_card_notification_normal_background_v2_cyan = 0x7f08049c;
        public static final int shape_card_notification_remind_background = 0x7f08049d;
        public static final int shape_card_notification_security_background = 0x7f08049e;
        public static final int shape_card_notification_text_initial = 0x7f08049f;
        public static final int shape_card_scene_background = 0x7f0804a0;
        public static final int shape_card_scenes_text_initial = 0x7f0804a1;
        public static final int shape_card_smarthome_background = 0x7f0804a2;
        public static final int shape_card_smarthome_button_background = 0x7f0804a3;
        public static final int shape_card_smarthome_button_background_v2 = 0x7f0804a4;

        private drawable() {
        }
    }

    public static final class id {
        public static final int appwidget_text = 0x7f090041;
        public static final int bt_footer_left = 0x7f09004e;
        public static final int bt_footer_right = 0x7f09004f;
        public static final int hncard_layout_template_root = 0x7f0900a2;
        public static final int image_area = 0x7f090144;
        public static final int iv_content_sub_title_image = 0x7f09014c;
        public static final int iv_content_title_image = 0x7f09014d;
        public static final int iv_header_icon = 0x7f09014e;
        public static final int iv_header_next = 0x7f09014f;
        public static final int iv_main_image = 0x7f090150;
        public static final int iv_progress_complete = 0x7f090151;
        public static final int iv_progress_connecting1 = 0x7f090152;
        public static final int iv_progress_connecting2 = 0x7f090153;
        public static final int iv_progress_executing = 0x7f090154;
        public static final int iv_progress_layout = 0x7f090155;
        public static final int iv_progress_pre_execution = 0x7f090156;
        public static final int layout_card_footer_normal_stub = 0x7f090158;
        public static final int layout_card_footer_notification_stub = 0x7f090159;
        public static final int layout_progress = 0x7f09015a;
        public static final int ll_card = 0x7f090163;
        public static final int notification_content_text = 0x7f090178;
        public static final int notification_content_title = 0x7f090179;
        public static final int notification_footer_stub = 0x7f09017a;
        public static final int operation_button = 0x7f09017f;
        public static final int tv_content_sub_title = 0x7f0901e5;
        public static final int tv_content_title = 0x7f0901e6;
        public static final int tv_footer_summary = 0x7f0901e7;
        public static final int tv_header_more = 0x7f0901e8;
        public static final int tv_header_name = 0x7f0901e9;

        private id() {
        }
    }

    public static final class layout {
        public static final int card_notification_2x2 = 0x7f0c001d;
        public static final int card_notification_4x2 = 0x7f0c001e;
        public static final int card_notification_common_text = 0x7f0c001f;
        public static final int card_notification_initial_2x2 = 0x7f0c0020;
        public static final int card_notification_initial_4x2 = 0x7f0c0021;
        public static final int card_notification_layout = 0x7f0c0022;
        public static final int card_scenes_2x2 = 0x7f0c0023;
        public static final int card_scenes_4x2 = 0x7f0c0024;
        public static final int card_scenes_initial_2x2 = 0x7f0c0025;
        public static final int card_scenes_initial_4x2 = 0x7f0c0026;
        public static final int item_card_content_common_2x2 = 0x7f0c00ce;
        public static final int item_card_content_common_4x2 = 0x7f0c00cf;
        public static final int item_card_footer_common_2x2 = 0x7f0c00d0;
        public static final int item_card_footer_common_4x2 = 0x7f0c00d1;
        public static final int item_card_footer_notification_2x2 = 0x7f0c00d2;
        public static final int item_card_footer_notification_4x2 = 0x7f0c00d3;
        public static final int item_card_footer_progress = 0x7f0c00d4;
        public static final int item_card_header_2x2 = 0x7f0c00d5;
        public static final int item_card_header_4x2 = 0x7f0c00d6;
        public static final int item_card_progress = 0x7f0c00d7;
        public static final int notification_widget_2lines_layout_4x1 = 0x7f0c00e6;
        public static final int notification_widget_3lines_layout_4x1 = 0x7f0c00e7;
        public static final int notification_widget_layout_illustration = 0x7f0c00e8;
        public static final int notification_widget_layout_message_2lines = 0x7f0c00e9;
        public static final int notification_widget_layout_message_3lines = 0x7f0c00ea;
        public static final int notification_widget_layout_operation_bottom = 0x7f0c00eb;
        public static final int notification_widget_layout_operation_bottom_progress = 0x7f0c00ec;
        public static final int notification_widget_progress_layout_4x1 = 0x7f0c00ed;
        public static final int widget_provider = 0x7f0c0104;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int default_prot_m_icon = 0x7f0d0000;
        public static final int default_prot_s_icon = 0x7f0d0001;
        public static final int fusion_desktop_background = 0x7f0d0002;
        public static final int ic_magichome = 0x7f0d0004;
        public static final int ic_smartiot_background = 0x7f0d0005;
        public static final int ic_smartiot_foreground = 0x7f0d0006;
        public static final int img_comfortable_home_cool_m = 0x7f0d0007;
        public static final int img_comfortable_home_cool_s = 0x7f0d0008;
        public static final int img_comfortable_home_warm_m = 0x7f0d0009;
        public static final int img_comfortable_home_warm_s = 0x7f0d000a;
        public static final int img_progress = 0x7f0d000b;
        public static final int img_promotion_smart_air_m = 0x7f0d000c;
        public static final int img_promotion_smart_air_s = 0x7f0d000d;
        public static final int img_smart_sleep_cool_m = 0x7f0d000e;
        public static final int img_smart_sleep_cool_s = 0x7f0d000f;
        public static final int img_smart_sleep_warm_m = 0x7f0d0010;
        public static final int img_smart_sleep_warm_s = 0x7f0d0011;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int account_bind = 0x7f0f0026;
        public static final int account_bind_desc = 0x7f0f0027;
        public static final int account_bind_summary = 0x7f0f0028;
        public static final int account_bind_title = 0x7f0f0029;
        public static final int air_conditioner = 0x7f0f002d;
        public static final int air_conditioner_has_turned_on = 0x7f0f002e;
        public static final int air_conditioner_has_turned_on_home_cooling_down = 0x7f0f002f;
        public static final int air_conditioner_has_turned_on_home_heating_up = 0x7f0f0030;
        public static final int air_conditioner_is_open = 0x7f0f0031;
        public static final int air_conditioner_opening_dynamic_controlling = 0x7f0f0032;
        public static final int air_conditioner_will_control_automatically = 0x7f0f0033;
        public static final int air_conditioner_will_not_control_automatically = 0x7f0f0034;
        public static final int air_conditioner_will_not_turn_on_automatically = 0x7f0f0035;
        public static final int air_conditioner_will_turn_on_automatically = 0x7f0f0036;
        public static final int app_can_mirroring_to_default_tv_after_turn_on = 0x7f0f0039;
        public static final int app_can_mirroring_to_tv_after_turn_on = 0x7f0f003a;
        public static final int app_magichome = 0x7f0f003b;
        public static final int app_name = 0x7f0f003c;
        public static final int application_running_quit_and_retry = 0x7f0f003d;
        public static final int appointment_available = 0x7f0f003e;
        public static final int auto_execute_later = 0x7f0f003f;
        public static final int auto_execute_while_satisfy = 0x7f0f0040;
        public static final int automatically_control_temp_while_sleep = 0x7f0f0041;
        public static final int automatically_later = 0x7f0f0042;
        public static final int button_description_air_mouse = 0x7f0f0043;
        public static final int button_description_disconnect = 0x7f0f0044;
        public static final int can_click_check_and_adjust_air_conditioner = 0x7f0f0045;
        public static final int cancel = 0x7f0f0046;
        public static final int cancel_this_time = 0x7f0f0047;
        public static final int cancellation_this_time = 0x7f0f0048;
        public static final int cancelled = 0x7f0f0049;
        public static final int comfortable_sleep_with_air_conditioner_all_night = 0x7f0f004b;
        public static final int completed = 0x7f0f004c;
        public static final int control_air_condition_anywhere = 0x7f0f004d;
        public static final int cool_at_home = 0x7f0f004e;
        public static final int cool_home_ready_welcome = 0x7f0f004f;
        public static final int cool_night_welcome_dawn = 0x7f0f0050;
        public static final int cool_sleep = 0x7f0f0051;
        public static final int cooling_down = 0x7f0f0052;
        public static final int details = 0x7f0f0054;
        public static final int device_recall_widget_22 = 0x7f0f0055;
        public static final int dynamically_keep_comfortable_while_sleep_1 = 0x7f0f0056;
        public static final int dynamically_keep_comfortable_while_sleep_2 = 0x7f0f0057;
        public static final int enjoy_the_cool = 0x7f0f0058;
        public static final int enjoy_the_warm = 0x7f0f0059;
        public static final int execute_immediately = 0x7f0f005a;
        public static final int executing = 0x7f0f005b;
        public static final int execution_available = 0x7f0f005c;
        public static final int finish_control_temp_in_sleep_1 = 0x7f0f005e;
        public static final int finish_control_temp_in_sleep_2 = 0x7f0f005f;
        public static final int fusion_desktop = 0x7f0f0060;
        public static final int go_execute = 0x7f0f0061;
        public static final int go_home_have_cool_feel = 0x7f0f0062;
        public static final int go_home_preheat_at_home_warm_1 = 0x7f0f0063;
        public static final int go_home_preheat_at_home_warm_2 = 0x7f0f0064;
        public static final int go_reserve = 0x7f0f0065;
        public static final int go_to_see = 0x7f0f0066;
        public static final int have_turned_on = 0x7f0f0067;
        public static final int heating_at_home = 0x7f0f0068;
        public static final int heating_up = 0x7f0f0069;
        public static final int honor_fusion_desktop = 0x7f0f006b;
        public static final int honor_smart_home = 0x7f0f006d;
        public static final int honor_smart_view = 0x7f0f006e;
        public static final int location_air_conditioning = 0x7f0f0078;
        public static final int location_bedroom = 0x7f0f0079;
        public static final int location_living_room = 0x7f0f007a;
        public static final int mission_has_been_canceled = 0x7f0f007f;
        public static final int need_turn_on_air_conditioner_advance_1 = 0x7f0f0080;
        public static final int need_turn_on_air_conditioner_advance_2 = 0x7f0f0081;
        public static final int network_widget_22 = 0x7f0f0082;
        public static final int notification_scene_excute_fail = 0x7f0f0086;
        public static final int notification_scene_name = 0x7f0f0087;
        public static final int recommend = 0x7f0f0089;
        public static final int refrigeration_at_home = 0x7f0f008a;
        public static final int reserve_execute = 0x7f0f008b;
        public static final int reserving = 0x7f0f008c;
        public static final int room_temp_has_dropped = 0x7f0f008d;
        public static final int room_temp_has_raised = 0x7f0f008e;
        public static final int scene = 0x7f0f008f;
        public static final int scene_data_access_permission = 0x7f0f0090;
        public static final int scene_data_access_permission_desc = 0x7f0f0091;
        public static final int scene_use_auto_instead_of_manual = 0x7f0f0092;
        public static final int setting = 0x7f0f0094;
        public static final int setting_success = 0x7f0f0095;
        public static final int sleep_companion = 0x7f0f0096;
        public static final int smart_adjusting_aricondition = 0x7f0f0097;
        public static final int smart_home = 0x7f0f0098;
        public static final int smart_view = 0x7f0f0099;
        public static final int start_a_good_day = 0x7f0f009d;
        public static final int start_ac_during_sleep = 0x7f0f009e;
        public static final int target_temperature = 0x7f0f00a1;
        public static final int task_will_not_executed = 0x7f0f00a2;
        public static final int temperature_controlling = 0x7f0f00a3;
        public static final int turn_on = 0x7f0f00a4;
        public static final int tv_request_turn_on_honor_fusion_desktop = 0x7f0f00a5;
        public static final int tv_request_turn_on_honor_smart_view = 0x7f0f00a6;
        public static final int upgrade_smart_air_condition = 0x7f0f00a7;
        public static final int use_air_mouse_operate_shared_tv = 0x7f0f00a9;
        public static final int view_device = 0x7f0f00ad;
        public static final int warm_home_ready_welcome = 0x7f0f00ae;
        public static final int warm_night_welcome_dawn = 0x7f0f00af;
        public static final int warm_sleep = 0x7f0f00b0;
        public static final int warmth_at_home = 0x7f0f00b1;
        public static final int welcome_home = 0x7f0f00b2;

        private string() {
        }
    }

    public static final class xml {
        public static final int app_widget_provider_info = 0x7f120002;
        public static final int appclips_info = 0x7f120003;
        public static final int widget_notification_initial_m = 0x7f12000b;
        public static final int widget_notification_initial_s = 0x7f12000c;
        public static final int widget_scenes_initial_m = 0x7f12000d;
        public static final int widget_scenes_initial_s = 0x7f12000e;

        private xml() {
        }
    }
}
