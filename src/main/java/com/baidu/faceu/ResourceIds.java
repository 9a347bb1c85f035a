/*
 * Defines fixed integer identifiers, grouped into nested classes named for the kind of item each
 * one identifies, so callers write forms such as ResourceIds.StringRes.app_name. Nothing here runs
 * or keeps state: every member is a static final int or int array set from literals, so no call
 * order applies. Each nested class takes its values from its own block, and the upper sixteen bits
 * of those values differ from one class to the next. That makes a value from one class unequal to
 * any value from another. StyleableRes ties the groups together: its arrays list AttrRes values,
 * and its index constants give each attribute's position in those arrays.
 */
package com.baidu.faceu;

/**
 * Every member lives in a nested class, so a reference always needs both qualifiers, as in
 * ResourceIds.ColorRes.red. Each int field is a constant variable set by a literal, and Java
 * compiles such a field's value directly into any class that reads it. A changed number here
 * therefore reaches a caller only after that caller is recompiled. The same property lets these
 * fields serve as case labels in a switch, where two equal values would be rejected at compile
 * time.
 */
public final class ResourceIds {

    /**
     * The 118 fields here use each value from 0x7f070000 through 0x7f070075 exactly once, so no
     * two string fields compare equal and the next unused value is 0x7f070076. Declaration order
     * has no effect on the values, because each field is a literal and none refers to another
     * field. The class mixes name order and value order, so a field's position in the listing says
     * nothing about its number.
     */
    public static final class StringRes {
        /**
         * The nine cube_ptr_ fields hold the nine lowest values, 0x7f070000 to 0x7f070008, but are
         * listed by name. Read top to bottom, their low bytes therefore go 8, 5, 7, 0, 1, 4, 3, 2,
         * 6, and finding one by value means scanning the whole group.
         */
        public static final int cube_ptr_hours_ago = 0x7f070008;
        public static final int cube_ptr_last_update = 0x7f070005;
        public static final int cube_ptr_minutes_ago = 0x7f070007;
        public static final int cube_ptr_pull_down = 0x7f070000;
        public static final int cube_ptr_pull_down_to_refresh = 0x7f070001;
        public static final int cube_ptr_refresh_complete = 0x7f070004;
        public static final int cube_ptr_refreshing = 0x7f070003;
        public static final int cube_ptr_release_to_refresh = 0x7f070002;
        public static final int cube_ptr_seconds_ago = 0x7f070006;
        /**
         * From here the fields are again ordered by name, not by number: action_settings is
         * 0x7f07000b, yet app_name on the next line is 0x7f070009 and hello_world is 0x7f07000a.
         */
        public static final int action_settings = 0x7f07000b;
        public static final int app_name = 0x7f070009;
        public static final int browser = 0x7f07000e;
        public static final int hello_world = 0x7f07000a;
        public static final int loading = 0x7f07000c;
        public static final int network_no_open = 0x7f070050;
        public static final int push_title = 0x7f07000f;
        /**
         * The six sapi_common_ fields fill the unbroken run 0x7f070048 to 0x7f07004d. Because they
         * are listed by name, their low bytes read 4d, 4a, 49, 48, 4c, 4b down the listing.
         */
        public static final int sapi_common_back_btn_text = 0x7f07004d;
        public static final int sapi_common_invalid_params = 0x7f07004a;
        public static final int sapi_common_loading_timeout = 0x7f070049;
        public static final int sapi_common_network_unavailable = 0x7f070048;
        public static final int sapi_common_retry_btn_text = 0x7f07004c;
        public static final int sapi_common_setting_btn_text = 0x7f07004b;
        /**
         * In the str_ run that starts here, fields that sit next to each other by name are often
         * far apart in value. For example, str_about is 0x7f070032 while the following
         * str_add_user_material_failure is 0x7f07006e, so the neighbours of a new field give no
         * hint of which value is still free.
         */
        public static final int str_about = 0x7f070032;
        public static final int str_add_user_material_failure = 0x7f07006e;
        public static final int str_android_version_too_low = 0x7f070042;
        public static final int str_aqy_banner = 0x7f07006b;
        public static final int str_aqy_weibo_suffix = 0x7f07006c;
        public static final int str_audio_disable = 0x7f07006f;
        public static final int str_calculating = 0x7f07001e;
        public static final int str_can_not_change_face = 0x7f07003e;
        public static final int str_cancel = 0x7f070041;
        public static final int str_chunjie_weibo_suffix = 0x7f07006d;
        public static final int str_clean = 0x7f07002d;
        public static final int str_confirm = 0x7f070040;
        public static final int str_current_buffer = 0x7f070034;
        public static final int str_dialog_left_btn_text = 0x7f070046;
        public static final int str_dialog_right_btn_text = 0x7f070047;
        public static final int str_dialog_submit = 0x7f070070;
        public static final int str_disclaimer = 0x7f070036;
        public static final int str_disclaimer_content = 0x7f070037;
        public static final int str_download_material_failure = 0x7f07003c;
        public static final int str_edit = 0x7f070030;
        public static final int str_empty_buffer = 0x7f070035;
        public static final int str_face_already_add = 0x7f070054;
        public static final int str_face_detected = 0x7f070017;
        public static final int str_face_detecting = 0x7f070016;
        public static final int str_face_undetected = 0x7f070018;
        public static final int str_feedback = 0x7f07002e;
        public static final int str_feedback_default = 0x7f07003a;
        public static final int str_from_gallery = 0x7f07004f;
        public static final int str_get_material_failure = 0x7f07003d;
        public static final int str_huge = 0x7f07005b;
        /**
         * The login fields are listed as login, login_discrition, login_failed, logout. Their
         * values are 0x25, 0x28, 0x26 and 0x27 in the low byte, so the four form one contiguous
         * block whose order differs from the listing.
         */
        public static final int str_login = 0x7f070025;
        public static final int str_login_discrition = 0x7f070028;
        public static final int str_login_failed = 0x7f070026;
        public static final int str_logout = 0x7f070027;
        public static final int str_meipai_share_error = 0x7f070073;
        public static final int str_mobile_data_remind = 0x7f070045;
        public static final int str_my_creation = 0x7f07002f;
        public static final int str_my_material = 0x7f070031;
        public static final int str_name_content_too_long = 0x7f070067;
        public static final int str_name_dialog_title = 0x7f070062;
        public static final int str_name_input_cancel = 0x7f070066;
        public static final int str_name_input_exp = 0x7f070064;
        public static final int str_name_input_finish = 0x7f070065;
        public static final int str_name_input_hint = 0x7f070063;
        public static final int str_net_disconnect = 0x7f07003b;
        public static final int str_net_error = 0x7f070053;
        public static final int str_nick_is_to_long = 0x7f070057;
        /**
         * The three nick length fields are consecutive, 0x7f070055 to 0x7f070057, with the
         * english_and_num variant lowest. The plain str_nick_is_to_long is highest even though it
         * is listed first.
         */
        public static final int str_nick_is_to_long_chinese_and_num = 0x7f070056;
        public static final int str_nick_is_to_long_english_and_num = 0x7f070055;
        public static final int str_no_empty_name = 0x7f07002c;
        public static final int str_personal_center = 0x7f070033;
        public static final int str_pic_saved = 0x7f07001d;
        public static final int str_pro_pic_upload_failure = 0x7f07005a;
        public static final int str_qq_not_installed = 0x7f070075;
        public static final int str_qzone_title = 0x7f070072;
        public static final int str_record_error = 0x7f07001c;
        public static final int str_record_time_too_short = 0x7f07001b;
        public static final int str_replay = 0x7f07005c;
        public static final int str_rsa_fail = 0x7f07005d;
        public static final int str_save_and_release = 0x7f07005e;
        public static final int str_save_failure = 0x7f070052;
        public static final int str_saved = 0x7f07005f;
        public static final int str_share_failure = 0x7f070051;
        public static final int str_show_square = 0x7f070024;
        public static final int str_submit = 0x7f070039;
        public static final int str_take_pic = 0x7f07004e;
        public static final int str_take_pic_failure = 0x7f070019;
        public static final int str_too_much_word = 0x7f070061;
        public static final int str_user_feed_back_tip = 0x7f070043;
        public static final int str_username_empty = 0x7f070058;
        public static final int str_username_exist = 0x7f070059;
        public static final int str_version = 0x7f070038;
        public static final int str_weibo_sdk_invalid = 0x7f070060;
        public static final int str_weixin_not_installed = 0x7f070074;
        public static final int str_weixin_share_failed = 0x7f070071;
        public static final int tieba = 0x7f07000d;
        /**
         * These three hold 0x7f070068 to 0x7f07006a in the order success, failed, canceled, which
         * is the reverse of their listing.
         */
        public static final int weibosdk_demo_toast_share_canceled = 0x7f07006a;
        public static final int weibosdk_demo_toast_share_failed = 0x7f070069;
        public static final int weibosdk_demo_toast_share_success = 0x7f070068;
        /**
         * From share onward the fields follow neither name order nor value order. They fill values
         * left open between earlier fields: str_deleting at 0x7f07001f sits numerically between
         * str_calculating (0x7f07001e) and str_receive_feedback (0x7f070020), and share itself is
         * 0x7f070010, just after push_title.
         */
        public static final int share = 0x7f070010;
        public static final int share_title = 0x7f070011;
        public static final int share_to = 0x7f070012;
        public static final int share_hint_save_gallery = 0x7f070013;
        public static final int hint_qq_not_install = 0x7f070015;
        public static final int hint_meipai_not_install = 0x7f070014;
        public static final int str_dealing_video = 0x7f07001a;
        public static final int str_deleting = 0x7f07001f;
        public static final int str_devices_submit_error = 0x7f070021;
        public static final int str_devices_can_not_empty = 0x7f070022;
        public static final int str_receive_feedback = 0x7f070020;
        public static final int str_setting = 0x7f070023;
        public static final int str_default_nick_name = 0x7f070029;
        public static final int str_default_nick_name_tips = 0x7f07002a;
        public static final int str_default_input_nick_name = 0x7f07002b;
        public static final int str_delete_faceu_buffer = 0x7f07003f;
        public static final int str_defalut_phone_email = 0x7f070044;
    }

    /**
     * The 27 fields here use each value from 0x7f080000 to 0x7f08001a exactly once, so the next
     * free value is 0x7f08001b. The first fourteen fields rise from 0x7f080000 to 0x7f080010 but
     * skip 0x03, 0x07 and 0x08. Those three go to imageview_height and to the two
     * sapi_verifycodeimg fields further down.
     */
    public static final class DimenRes {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
        public static final int tab_height = 0x7f080002;
        public static final int header_height = 0x7f080004;
        public static final int min_header_height = 0x7f080005;
        public static final int sapi_margin_top = 0x7f080006;
        public static final int sapi_text_size = 0x7f080009;
        public static final int sapi_text_tip_size = 0x7f08000a;
        public static final int sapi_text_hint_size = 0x7f08000b;
        public static final int sapi_standard_margin = 0x7f08000c;
        public static final int sapi_action_item_vertical_margin = 0x7f08000d;
        public static final int sapi_action_item_horizontal_margin = 0x7f08000e;
        public static final int standard_padding = 0x7f08000f;
        public static final int half_padding = 0x7f080010;
        public static final int imageview_height = 0x7f080003;
        public static final int border_thickness = 0x7f080015;
        public static final int corner_length = 0x7f08001a;
        public static final int corner_thickness = 0x7f080016;
        public static final int face_list_header_height = 0x7f080012;
        public static final int guideline_thickness = 0x7f080017;
        public static final int min_height_header = 0x7f080013;
        public static final int sapi_image_recommend_alert_corner = 0x7f080011;
        /**
         * The height field holds 0x7f080008 and the width field 0x7f080007, so this pair is listed
         * in the opposite of value order.
         */
        public static final int sapi_verifycodeimg_height = 0x7f080008;
        public static final int sapi_verifycodeimg_width = 0x7f080007;
        public static final int snap_radius = 0x7f080019;
        public static final int target_radius = 0x7f080018;
        public static final int work_show_head = 0x7f080014;
    }

    /**
     * Values run from 0x7f020000 (actionsheet_bottom_normal) to 0x7f020122 (two_words). After the
     * six fields listed first, every field follows in ascending value order. Those six fill the
     * gaps that ascending run leaves: custom_dialog_bg at 0x7f02007b, for instance, sits between
     * checkbox_share_selector (0x7f02007a) and dialog_background (0x7f02007c).
     */
    public static final class DrawableRes {
        /**
         * These six are listed ahead of the ascending run, but their values 0x7f02007b,
         * 0x7f0200eb, 0x7f0200f8, 0x7f0200fb, 0x7f0200fe and 0x7f020121 all fall inside it. A new
         * drawable value therefore has to be checked against both parts to stay distinct.
         */
        public static final int custom_dialog_bg = 0x7f02007b;
        public static final int logo = 0x7f0200eb;
        public static final int sapi_btn_disabled = 0x7f0200f8;
        public static final int sapi_icon_network_unavailable = 0x7f0200fe;
        public static final int sapi_btn_selector = 0x7f0200fb;
        public static final int translucent = 0x7f020121;
        /**
         * The twelve actionsheet_ fields take 0x7f020000 to 0x7f02000b in blocks of three per
         * position (bottom, middle, single, top). Each block is ordered normal, pressed, selector,
         * so the selector of a position is always two above its normal form, e.g. 0x7f020005
         * against 0x7f020003 for middle.
         */
        public static final int actionsheet_bottom_normal = 0x7f020000;
        public static final int actionsheet_bottom_pressed = 0x7f020001;
        public static final int actionsheet_bottom_selector = 0x7f020002;
        public static final int actionsheet_middle_normal = 0x7f020003;
        public static final int actionsheet_middle_pressed = 0x7f020004;
        public static final int actionsheet_middle_selector = 0x7f020005;
        public static final int actionsheet_single_normal = 0x7f020006;
        public static final int actionsheet_single_pressed = 0x7f020007;
        public static final int actionsheet_single_selector = 0x7f020008;
        public static final int actionsheet_top_normal = 0x7f020009;
        public static final int actionsheet_top_pressed = 0x7f02000a;
        public static final int actionsheet_top_selector = 0x7f02000b;
        /**
         * In this run a _sel form is mostly one above its plain form, as with activity_flash_close
         * 0x7f020011 and activity_flash_close_sel 0x7f020012. The exception is activity_flash
         * (0x7f020010) and activity_flash_sel (0x7f020015): they are five apart because the close
         * and open pairs sort between them.
         */
        public static final int activity_audio_switch_close = 0x7f02000c;
        public static final int activity_audio_switch_close_sel = 0x7f02000d;
        public static final int activity_audio_switch_open = 0x7f02000e;
        public static final int activity_audio_switch_open_sel = 0x7f02000f;
        public static final int activity_flash = 0x7f020010;
        public static final int activity_flash_close = 0x7f020011;
        public static final int activity_flash_close_sel = 0x7f020012;
        public static final int activity_flash_open = 0x7f020013;
        public static final int activity_flash_open_sel = 0x7f020014;
        public static final int activity_flash_sel = 0x7f020015;
        public static final int activity_record = 0x7f020016;
        public static final int activity_record_sel = 0x7f020017;
        public static final int activity_recording = 0x7f020018;
        public static final int activity_recording_sel = 0x7f020019;
        public static final int activity_switch_activity_close = 0x7f02001a;
        public static final int activity_switch_activity_open = 0x7f02001b;
        public static final int activity_switch_camera = 0x7f02001c;
        public static final int activity_switch_camera_sel = 0x7f02001d;
        public static final int activity_take_pic = 0x7f02001e;
        public static final int activity_take_pic_sel = 0x7f02001f;
        public static final int alert_bg = 0x7f020020;
        public static final int alert_btn_left_pressed = 0x7f020021;
        public static final int alert_btn_right_pressed = 0x7f020022;
        public static final int alert_btn_single_pressed = 0x7f020023;
        public static final int alertdialog_left_selector = 0x7f020024;
        public static final int alertdialog_right_selector = 0x7f020025;
        public static final int alertdialog_single_selector = 0x7f020026;
        public static final int background_tab = 0x7f020027;
        public static final int bg_about = 0x7f020028;
        public static final int bg_activity_printing = 0x7f020029;
        public static final int bg_activity_repeat = 0x7f02002a;
        public static final int bg_activity_title_repeat = 0x7f02002b;
        public static final int bg_control = 0x7f02002c;
        public static final int bg_dialog_edit_name = 0x7f02002d;
        public static final int bg_dialog_edit_name_transparent = 0x7f02002e;
        public static final int bg_dialog_submit = 0x7f02002f;
        public static final int bg_dialog_submit_not_click = 0x7f020030;
        public static final int bg_dialog_submit_sel = 0x7f020031;
        public static final int bg_edit_name = 0x7f020032;
        public static final int bg_et_advice = 0x7f020033;
        public static final int bg_face_position = 0x7f020034;
        public static final int bg_gradient_black = 0x7f020035;
        public static final int bg_gray_shape = 0x7f020036;
        public static final int bg_guide_bottom = 0x7f020037;
        public static final int bg_guide_title = 0x7f020038;
        public static final int bg_login = 0x7f020039;
        public static final int bg_login_sel = 0x7f02003a;
        public static final int bg_market = 0x7f02003b;
        public static final int bg_name_confirm = 0x7f02003c;
        public static final int bg_name_confirm_disable = 0x7f02003d;
        public static final int bg_name_dialog = 0x7f02003e;
        public static final int bg_name_input = 0x7f02003f;
        public static final int bg_no_camera_permission = 0x7f020040;
        public static final int bg_no_permision = 0x7f020041;
        public static final int bg_no_permision_small = 0x7f020042;
        public static final int bg_tab_line_selector = 0x7f020043;
        public static final int bg_tip_touming = 0x7f020044;
        public static final int bg_title_bar = 0x7f020045;
        public static final int bg_title_repeat = 0x7f020046;
        public static final int bg_welcome = 0x7f020047;
        /**
         * The 41 btn_ fields hold the unbroken run 0x7f020048 to 0x7f020070, one apart in listed
         * order. A field added in the middle by name could therefore not take a value that sits
         * next to its name neighbours.
         */
        public static final int btn_add = 0x7f020048;
        public static final int btn_add_new = 0x7f020049;
        public static final int btn_advice_submit = 0x7f02004a;
        public static final int btn_audio_switch_close = 0x7f02004b;
        public static final int btn_audio_switch_open = 0x7f02004c;
        public static final int btn_back = 0x7f02004d;
        public static final int btn_back_black = 0x7f02004e;
        public static final int btn_camera_btn_selector = 0x7f02004f;
        public static final int btn_camera_selector = 0x7f020050;
        public static final int btn_cancel = 0x7f020051;
        public static final int btn_clean = 0x7f020052;
        public static final int btn_confirm = 0x7f020053;
        public static final int btn_dialog_submit = 0x7f020054;
        public static final int btn_download = 0x7f020055;
        public static final int btn_flash = 0x7f020056;
        public static final int btn_flash_activity = 0x7f020057;
        public static final int btn_flash_close_activity = 0x7f020058;
        public static final int btn_flash_open_activity = 0x7f020059;
        public static final int btn_go_to_new_year = 0x7f02005a;
        public static final int btn_login = 0x7f02005b;
        public static final int btn_not_clean = 0x7f02005c;
        public static final int btn_personal_center = 0x7f02005d;
        public static final int btn_personal_pro_pic = 0x7f02005e;
        public static final int btn_record = 0x7f02005f;
        public static final int btn_record_activity = 0x7f020060;
        public static final int btn_recording_activity = 0x7f020061;
        public static final int btn_replay = 0x7f020062;
        public static final int btn_setting = 0x7f020063;
        public static final int btn_share = 0x7f020064;
        public static final int btn_share_meipai = 0x7f020065;
        public static final int btn_share_qq = 0x7f020066;
        public static final int btn_share_qzone = 0x7f020067;
        public static final int btn_share_wechat = 0x7f020068;
        public static final int btn_share_wechat_timeline = 0x7f020069;
        public static final int btn_share_weibo = 0x7f02006a;
        public static final int btn_stop_record = 0x7f02006b;
        public static final int btn_switch = 0x7f02006c;
        public static final int btn_switch_activity = 0x7f02006d;
        public static final int btn_take_pic = 0x7f02006e;
        public static final int btn_tieba = 0x7f02006f;
        public static final int btn_work_tab = 0x7f020070;
        public static final int button_advice_submit = 0x7f020071;
        public static final int button_advice_submit_sel = 0x7f020072;
        public static final int button_submit_not_click = 0x7f020073;
        public static final int checkbox_del = 0x7f020074;
        public static final int checkbox_del_p = 0x7f020075;
        public static final int checkbox_del_selector = 0x7f020076;
        public static final int checkbox_report_selector = 0x7f020077;
        public static final int checkbox_share = 0x7f020078;
        public static final int checkbox_share_p = 0x7f020079;
        public static final int checkbox_share_selector = 0x7f02007a;
        public static final int dialog_background = 0x7f02007c;
        public static final int dialog_bg = 0x7f02007d;
        public static final int dialog_divide_line = 0x7f02007e;
        public static final int dialog_top_bg = 0x7f02007f;
        public static final int divider_grid_item_shape = 0x7f020080;
        public static final int f_black_gray_selector = 0x7f020081;
        public static final int f_camera_share_selector = 0x7f020082;
        public static final int f_title_white_gray_selector = 0x7f020083;
        public static final int failure = 0x7f020084;
        public static final int five_words = 0x7f020085;
        public static final int four_words = 0x7f020086;
        /**
         * The ten gear_spinner_ frames are consecutive, so gear_spinner_00 + k equals the frame k
         * field for k from 0 to 9. For example, 0x7f020087 + 9 = 0x7f020090 = gear_spinner_09, and
         * k = 10 would land on ic_btn_tip_bg instead.
         */
        public static final int gear_spinner_00 = 0x7f020087;
        public static final int gear_spinner_01 = 0x7f020088;
        public static final int gear_spinner_02 = 0x7f020089;
        public static final int gear_spinner_03 = 0x7f02008a;
        public static final int gear_spinner_04 = 0x7f02008b;
        public static final int gear_spinner_05 = 0x7f02008c;
        public static final int gear_spinner_06 = 0x7f02008d;
        public static final int gear_spinner_07 = 0x7f02008e;
        public static final int gear_spinner_08 = 0x7f02008f;
        public static final int gear_spinner_09 = 0x7f020090;
        public static final int ic_btn_tip_bg = 0x7f020091;
        public static final int ic_btn_tip_close = 0x7f020092;
        public static final int ic_btn_tip_in = 0x7f020093;
        public static final int ic_camera = 0x7f020094;
        public static final int ic_camera_btn = 0x7f020095;
        public static final int ic_camera_btn_p = 0x7f020096;
        public static final int ic_camera_p = 0x7f020097;
        public static final int ic_clear = 0x7f020098;
        public static final int ic_delete = 0x7f020099;
        public static final int ic_launcher = 0x7f02009a;
        public static final int ic_love = 0x7f02009b;
        public static final int ic_love_e = 0x7f02009c;
        public static final int ic_person = 0x7f02009d;
        public static final int ic_replay = 0x7f02009e;
        public static final int ic_report = 0x7f02009f;
        public static final int ic_search = 0x7f0200a0;
        public static final int ic_search_bg = 0x7f0200a1;
        public static final int ic_share = 0x7f0200a2;
        public static final int ic_tab_line = 0x7f0200a3;
        public static final int ic_video = 0x7f0200a4;
        /**
         * The 65 icon_ fields fill 0x7f0200a5 to 0x7f0200e5 without gaps, in listed order. Like
         * the btn_ run, a value can only be added beyond one end of this block.
         */
        public static final int icon_about_logo = 0x7f0200a5;
        public static final int icon_add = 0x7f0200a6;
        public static final int icon_add_circle = 0x7f0200a7;
        public static final int icon_add_circle_sel = 0x7f0200a8;
        public static final int icon_add_not_click = 0x7f0200a9;
        public static final int icon_add_sel = 0x7f0200aa;
        public static final int icon_add_semicircle = 0x7f0200ab;
        public static final int icon_back = 0x7f0200ac;
        public static final int icon_back_sel = 0x7f0200ad;
        public static final int icon_camera_cancel = 0x7f0200ae;
        public static final int icon_camera_not_click = 0x7f0200af;
        public static final int icon_cancel = 0x7f0200b0;
        public static final int icon_cancel_sel = 0x7f0200b1;
        public static final int icon_check = 0x7f0200b2;
        public static final int icon_clean = 0x7f0200b3;
        public static final int icon_clean_sel = 0x7f0200b4;
        public static final int icon_confirm = 0x7f0200b5;
        public static final int icon_confirm_mofidy = 0x7f0200b6;
        public static final int icon_confirm_sel = 0x7f0200b7;
        public static final int icon_default_pro = 0x7f0200b8;
        public static final int icon_delete_material = 0x7f0200b9;
        public static final int icon_dialog_edit_name_pan = 0x7f0200ba;
        public static final int icon_download = 0x7f0200bb;
        public static final int icon_download_sel = 0x7f0200bc;
        public static final int icon_edit_nick_name = 0x7f0200bd;
        public static final int icon_empty = 0x7f0200be;
        public static final int icon_empty_buffer = 0x7f0200bf;
        public static final int icon_flash = 0x7f0200c0;
        public static final int icon_flash_not_click = 0x7f0200c1;
        public static final int icon_flash_sel = 0x7f0200c2;
        public static final int icon_go_to_new_year = 0x7f0200c3;
        public static final int icon_go_to_new_year_sel = 0x7f0200c4;
        public static final int icon_man_noselect = 0x7f0200c5;
        public static final int icon_man_select = 0x7f0200c6;
        public static final int icon_material_list = 0x7f0200c7;
        public static final int icon_name_input = 0x7f0200c8;
        public static final int icon_personal_center = 0x7f0200c9;
        public static final int icon_personal_center_not_click = 0x7f0200ca;
        public static final int icon_personal_center_sel = 0x7f0200cb;
        public static final int icon_play_video = 0x7f0200cc;
        public static final int icon_pro_pic_personal_center = 0x7f0200cd;
        public static final int icon_pro_pic_personal_center_sel = 0x7f0200ce;
        public static final int icon_push_launcher = 0x7f0200cf;
        public static final int icon_record = 0x7f0200d0;
        public static final int icon_record_not_click = 0x7f0200d1;
        public static final int icon_record_sel = 0x7f0200d2;
        public static final int icon_report = 0x7f0200d3;
        public static final int icon_report_p = 0x7f0200d4;
        public static final int icon_setting = 0x7f0200d5;
        public static final int icon_setting_sel = 0x7f0200d6;
        public static final int icon_share_replay = 0x7f0200d7;
        public static final int icon_share_replay_touch = 0x7f0200d8;
        public static final int icon_stop_record = 0x7f0200d9;
        public static final int icon_stop_record_sel = 0x7f0200da;
        public static final int icon_strping_tips = 0x7f0200db;
        public static final int icon_switch_camera = 0x7f0200dc;
        public static final int icon_switch_camera_sel = 0x7f0200dd;
        public static final int icon_switch_not_click = 0x7f0200de;
        public static final int icon_take_pic = 0x7f0200df;
        public static final int icon_take_pic_sel = 0x7f0200e0;
        public static final int icon_tieba_gray = 0x7f0200e1;
        public static final int icon_tieba_logo = 0x7f0200e2;
        public static final int icon_tieba_logo_highlight = 0x7f0200e3;
        public static final int icon_woman_noselect = 0x7f0200e4;
        public static final int icon_woman_select = 0x7f0200e5;
        public static final int idl_pulbish = 0x7f0200e6;
        /**
         * The four camera tip images are consecutive from 0x7f0200e7. Tip n (1 to 4) is
         * img_camera_tip_01 + n - 1, e.g. 0x7f0200e7 + 3 = 0x7f0200ea for tip 4.
         */
        public static final int img_camera_tip_01 = 0x7f0200e7;
        public static final int img_camera_tip_02 = 0x7f0200e8;
        public static final int img_camera_tip_03 = 0x7f0200e9;
        public static final int img_camera_tip_04 = 0x7f0200ea;
        public static final int menu_f_selector = 0x7f0200ec;
        public static final int progressbar_mini = 0x7f0200ed;
        public static final int ptr_rotate_arrow = 0x7f0200ee;
        /**
         * The eight round_spinner_fade_ frames run 0x7f0200ef to 0x7f0200f6 one apart, so
         * round_spinner_fade_00 + k reaches frame k for k from 0 to 7. Index 8 would land on
         * sapi_btn_back.
         */
        public static final int round_spinner_fade_00 = 0x7f0200ef;
        public static final int round_spinner_fade_01 = 0x7f0200f0;
        public static final int round_spinner_fade_02 = 0x7f0200f1;
        public static final int round_spinner_fade_03 = 0x7f0200f2;
        public static final int round_spinner_fade_04 = 0x7f0200f3;
        public static final int round_spinner_fade_05 = 0x7f0200f4;
        public static final int round_spinner_fade_06 = 0x7f0200f5;
        public static final int round_spinner_fade_07 = 0x7f0200f6;
        /**
         * sapi_btn_back (0x7f0200f7) is followed here by sapi_btn_normal (0x7f0200f9). The skipped
         * 0x7f0200f8 belongs to sapi_btn_disabled, one of the six fields declared at the top of
         * the class.
         */
        public static final int sapi_btn_back = 0x7f0200f7;
        public static final int sapi_btn_normal = 0x7f0200f9;
        public static final int sapi_btn_pressed = 0x7f0200fa;
        public static final int sapi_icon_baidu_logo = 0x7f0200fc;
        public static final int sapi_icon_connection_failed = 0x7f0200fd;
        public static final int sapi_title_bg = 0x7f0200ff;
        public static final int setting_item = 0x7f020100;
        public static final int share_aqy_banner = 0x7f020101;
        public static final int share_meipai = 0x7f020102;
        public static final int share_meipai_click = 0x7f020103;
        public static final int share_qq = 0x7f020104;
        public static final int share_qq_click = 0x7f020105;
        public static final int share_qzone = 0x7f020106;
        public static final int share_qzone_click = 0x7f020107;
        public static final int share_wechat = 0x7f020108;
        public static final int share_wechat_click = 0x7f020109;
        public static final int share_wechat_timeline = 0x7f02010a;
        public static final int share_wechat_timeline_click = 0x7f02010b;
        public static final int share_weibo = 0x7f02010c;
        public static final int share_weibo_click = 0x7f02010d;
        /**
         * The twelve spinner_round_ frames occupy 0x7f02010e to 0x7f020119 in order. Frame k is
         * spinner_round_00 + k for k from 0 to 11, e.g. 0x7f02010e + 11 = 0x7f020119.
         */
        public static final int spinner_round_00 = 0x7f02010e;
        public static final int spinner_round_01 = 0x7f02010f;
        public static final int spinner_round_02 = 0x7f020110;
        public static final int spinner_round_03 = 0x7f020111;
        public static final int spinner_round_04 = 0x7f020112;
        public static final int spinner_round_05 = 0x7f020113;
        public static final int spinner_round_06 = 0x7f020114;
        public static final int spinner_round_07 = 0x7f020115;
        public static final int spinner_round_08 = 0x7f020116;
        public static final int spinner_round_09 = 0x7f020117;
        public static final int spinner_round_10 = 0x7f020118;
        public static final int spinner_round_11 = 0x7f020119;
        public static final int success = 0x7f02011a;
        public static final int text_cancel_bg = 0x7f02011b;
        public static final int text_cancel_status = 0x7f02011c;
        public static final int text_confirm_bg = 0x7f02011d;
        public static final int text_confirm_status = 0x7f02011e;
        public static final int textview_press_bg = 0x7f02011f;
        public static final int trans_bg = 0x7f020120;
        public static final int two_words = 0x7f020122;
    }

    /**
     * Only two values exist here. google_colors holds the lower one, 0x7f050000, even though it is
     * listed second.
     */
    public static final class ArrayRes {
        public static final int camera_mode_values = 0x7f050001;
        public static final int google_colors = 0x7f050000;
    }

    /**
     * The 59 fields use each value from 0x7f030000 to 0x7f03003a once. The first eight fields are
     * listed ahead of an otherwise ascending run and fill its gaps. For example, activity_faceu at
     * 0x7f030008 sits between activity_face_list_camera_tip (0x7f030007) and activity_hometip
     * (0x7f030009).
     */
    public static final class LayoutRes {
        public static final int activity_faceu = 0x7f030008;
        public static final int activity_image_show = 0x7f03000a;
        public static final int activity_new_share = 0x7f03000f;
        public static final int activity_push = 0x7f030012;
        public static final int activity_setting = 0x7f030014;
        public static final int activity_test = 0x7f030016;
        public static final int dialog_progress = 0x7f03001e;
        public static final int fragment_recycler_view = 0x7f030023;
        public static final int activity_about = 0x7f030000;
        public static final int activity_add_face = 0x7f030001;
        public static final int activity_complete_user_info = 0x7f030002;
        public static final int activity_face_list = 0x7f030003;
        public static final int activity_face_list_add = 0x7f030004;
        public static final int activity_face_list_camera = 0x7f030005;
        public static final int activity_face_list_camera_confirm = 0x7f030006;
        public static final int activity_face_list_camera_tip = 0x7f030007;
        public static final int activity_hometip = 0x7f030009;
        public static final int activity_launch_image = 0x7f03000b;
        public static final int activity_login = 0x7f03000c;
        public static final int activity_main = 0x7f03000d;
        public static final int activity_myvideo_test = 0x7f03000e;
        public static final int activity_pdm = 0x7f030010;
        public static final int activity_personal = 0x7f030011;
        public static final int activity_save_and_release = 0x7f030013;
        public static final int activity_share = 0x7f030015;
        public static final int activity_tieba = 0x7f030017;
        public static final int activity_user_feed_back = 0x7f030018;
        public static final int activity_welcome = 0x7f030019;
        public static final int cube_ptr_classic_default_header = 0x7f03001a;
        public static final int cube_ptr_simple_loading = 0x7f03001b;
        public static final int dialog_delete = 0x7f03001c;
        public static final int dialog_delete_buffer = 0x7f03001d;
        public static final int dialog_spring_name = 0x7f03001f;
        public static final int fragment_empty = 0x7f030020;
        public static final int fragment_face_show = 0x7f030021;
        public static final int fragment_my_work_show = 0x7f030022;
        public static final int fragment_recycler_view_item = 0x7f030024;
        public static final int fragment_show_view_item = 0x7f030025;
        public static final int fragment_welcome_default = 0x7f030026;
        public static final int fragment_welcome_guide = 0x7f030027;
        public static final int layout_pop_menu = 0x7f030028;
        public static final int layout_sapi_loading_timeout = 0x7f030029;
        public static final int layout_sapi_network_unavailable = 0x7f03002a;
        public static final int layout_sapi_title_bar = 0x7f03002b;
        public static final int layout_sapi_webview = 0x7f03002c;
        public static final int layout_sapi_webview_with_title_bar = 0x7f03002d;
        public static final int menu_radio_button = 0x7f03002e;
        public static final int sliding_tab_view = 0x7f03002f;
        public static final int view_actionsheet = 0x7f030030;
        public static final int view_alertdialog = 0x7f030031;
        public static final int view_alertdialog_share = 0x7f030032;
        public static final int view_face_list_header = 0x7f030033;
        public static final int view_face_material = 0x7f030034;
        public static final int view_my_material_header = 0x7f030035;
        public static final int view_my_video = 0x7f030036;
        public static final int view_my_work_header = 0x7f030037;
        public static final int view_share_item = 0x7f030038;
        public static final int view_titlebar = 0x7f030039;
        public static final int view_work_show_header = 0x7f03003a;
    }

    /**
     * Values run from 0x7f0b0000 (doubleRipple) to 0x7f0b0101 (work_show_radio_3) and are not
     * listed in value order. Fields that share a stem can be far apart: main_title_bar_l_tv is
     * 0x7f0b00fc while main_title_bar_l is 0x7f0b00ba. A field's number therefore says nothing
     * about the field listed beside it.
     */
    public static final class IdRes {
        public static final int back = 0x7f0b005e;
        public static final int btn_download = 0x7f0b0061;
        public static final int btn_save_and_release = 0x7f0b0064;
        public static final int btn_test = 0x7f0b005c;
        public static final int btn_test_delete_all = 0x7f0b005d;
        public static final int edittext_share_content = 0x7f0b0069;
        public static final int faceview = 0x7f0b004d;
        public static final int grid_share = 0x7f0b006b;
        public static final int imageview_aqy_banner = 0x7f0b006d;
        public static final int imageview_show_face = 0x7f0b000f;
        public static final int linear_bottom = 0x7f0b008f;
        public static final int main_title_bar_l_tv = 0x7f0b00fc;
        public static final int main_title_bar_r_t = 0x7f0b00fd;
        public static final int rect = 0x7f0b00cd;
        public static final int rl_main = 0x7f0b0041;
        public static final int rl_content = 0x7f0b009c;
        public static final int rl_control = 0x7f0b0046;
        public static final int relative_content = 0x7f0b0067;
        public static final int titlebar_view = 0x7f0b001d;
        public static final int ll_second = 0x7f0b0093;
        public static final int face_list_add_cancel = 0x7f0b002d;
        public static final int face_list_add_submit = 0x7f0b002e;
        public static final int face_list_add_view = 0x7f0b0024;
        public static final int face_list_add_report = 0x7f0b0026;
        public static final int face_list_add_save = 0x7f0b0027;
        public static final int face_list_add_use = 0x7f0b0028;
        /**
         * The three checkbox fields are consecutive, 0x7f0b002a to 0x7f0b002c, so checkbox k (1 to
         * 3) equals face_lsit_add_checkbox_1 + k - 1. face_list_add_view2, at 0x7f0b0029, sits
         * just below them.
         */
        public static final int face_lsit_add_checkbox_1 = 0x7f0b002a;
        public static final int face_lsit_add_checkbox_2 = 0x7f0b002b;
        public static final int face_lsit_add_checkbox_3 = 0x7f0b002c;
        public static final int face_list_camera_surface = 0x7f0b002f;
        public static final int face_list_hide_header = 0x7f0b0020;
        public static final int face_list_search_edit = 0x7f0b0021;
        public static final int face_list_scroll_view = 0x7f0b0022;
        public static final int face_list_sliding_tab = 0x7f0b0023;
        public static final int face_list_add_view2 = 0x7f0b0029;
        public static final int tv_disclaimer = 0x7f0b000c;
        public static final int btn_submit = 0x7f0b001c;
        public static final int tv_login_discrition = 0x7f0b0072;
        public static final int tv_sex = 0x7f0b0018;
        public static final int civ_sex_male = 0x7f0b0019;
        public static final int civ_sex_female = 0x7f0b001a;
        public static final int text_share_title = 0x7f0b006c;
        public static final int textview_long_text_notify = 0x7f0b006a;
        public static final int imageview_thumbnail = 0x7f0b0068;
        public static final int btn_confirm = 0x7f0b00a7;
        public static final int tv_content = 0x7f0b000d;
        public static final int iv_logo = 0x7f0b0044;
        public static final int iv_tieba = 0x7f0b0042;
        public static final int civ_pro_pic = 0x7f0b0074;
        public static final int take_pic = 0x7f0b0048;
        public static final int iv_camera_button = 0x7f0b0047;
        public static final int btn_switch = 0x7f0b0090;
        public static final int pb_record = 0x7f0b004e;
        public static final int iv_flash = 0x7f0b0050;
        public static final int iv_camera_switch_activity = 0x7f0b0051;
        public static final int no_permision = 0x7f0b004b;
        public static final int tip_title = 0x7f0b0059;
        public static final int tip_subtitle = 0x7f0b005a;
        public static final int tip_content = 0x7f0b005b;
        public static final int hometip_btn = 0x7f0b003d;
        public static final int hometip_close = 0x7f0b003c;
        public static final int hometip_bg = 0x7f0b003b;
        public static final int image_show_icon = 0x7f0b003e;
        public static final int launchImage = 0x7f0b003f;
        public static final int btn_back = 0x7f0b0066;
        public static final int sapi_webview = 0x7f0b0040;
        public static final int about_back = 0x7f0b0007;
        public static final int activity_face_recycler_view = 0x7f0b001e;
        public static final int activity_face_recycler_view_header = 0x7f0b001f;
        public static final int btn_add_face = 0x7f0b0095;
        public static final int btn_audio = 0x7f0b0097;
        public static final int btn_blur = 0x7f0b0099;
        public static final int btn_cancel = 0x7f0b00a6;
        public static final int btn_clean = 0x7f0b008a;
        public static final int btn_flash = 0x7f0b0094;
        public static final int btn_from_gallery = 0x7f0b00dd;
        public static final int btn_goto_new_year = 0x7f0b00da;
        public static final int btn_input_cancel = 0x7f0b00b6;
        public static final int btn_input_confirm = 0x7f0b00b5;
        public static final int btn_is_latest_version = 0x7f0b000b;
        public static final int btn_login = 0x7f0b0071;
        public static final int btn_logout = 0x7f0b008b;
        public static final int btn_main = 0x7f0b00a0;
        public static final int btn_neg = 0x7f0b00ea;
        public static final int btn_network_settings = 0x7f0b00df;
        public static final int btn_pos = 0x7f0b00ec;
        public static final int btn_record = 0x7f0b0092;
        public static final int btn_replay = 0x7f0b008e;
        public static final int btn_retry = 0x7f0b00de;
        public static final int btn_spring_theme = 0x7f0b0096;
        public static final int btn_take_pic = 0x7f0b00dc;
        public static final int btn_take_picture = 0x7f0b0091;
        public static final int cancel = 0x7f0b00a9;
        public static final int civ_dialog_pro_pic = 0x7f0b0013;
        public static final int civ_material = 0x7f0b00ee;
        public static final int civ_translucent = 0x7f0b00ef;
        public static final int confirm = 0x7f0b00aa;
        public static final int default_tip = 0x7f0b009e;
        /**
         * doubleRipple, rectangle and simpleRipple hold 0x7f0b0000 to 0x7f0b0002, and off, on and
         * onTouch hold 0x7f0b0003 to 0x7f0b0005. Together they are the six lowest values in this
         * class, though they are scattered through the listing.
         */
        public static final int doubleRipple = 0x7f0b0000;
        public static final int edit_name_input = 0x7f0b00b2;
        public static final int et_content = 0x7f0b009d;
        public static final int et_edit_name = 0x7f0b0016;
        public static final int et_edit_nick_name = 0x7f0b0078;
        public static final int et_phone_email = 0x7f0b009f;
        public static final int f_recycler_view = 0x7f0b00b8;
        public static final int f_recycler_view_header = 0x7f0b00cc;
        public static final int f_recycler_webview = 0x7f0b00b9;
        public static final int face_list_add_image = 0x7f0b0025;
        public static final int face_list_camera_bg = 0x7f0b0030;
        public static final int face_list_camera_bottom = 0x7f0b0032;
        public static final int face_list_camera_btn = 0x7f0b0033;
        public static final int face_list_camera_confirm_bottom = 0x7f0b0036;
        public static final int face_list_camera_confirm_btn = 0x7f0b0037;
        public static final int face_list_camera_confirm_checkbox = 0x7f0b0035;
        public static final int face_list_camera_confirm_image = 0x7f0b0039;
        public static final int face_list_camera_confirm_repeat = 0x7f0b0038;
        public static final int face_list_camera_confirm_top = 0x7f0b0034;
        public static final int face_list_camera_switch = 0x7f0b0031;
        public static final int face_list_camera_tip_btn = 0x7f0b003a;
        public static final int feedback_back = 0x7f0b009a;
        public static final int first_deviding_line = 0x7f0b007b;
        /**
         * The fragment_my_work_show_ fields fill 0x7f0b00bd to 0x7f0b00cb without gaps. The
         * exception is fragment_my_work_show_video_share at 0x7f0b00ed, which lies well outside
         * that run.
         */
        public static final int fragment_my_work_show_createtime = 0x7f0b00c0;
        public static final int fragment_my_work_show_header = 0x7f0b00be;
        public static final int fragment_my_work_show_header_l = 0x7f0b00bd;
        public static final int fragment_my_work_show_header_list = 0x7f0b00c4;
        public static final int fragment_my_work_show_image = 0x7f0b00c3;
        public static final int fragment_my_work_show_like_l = 0x7f0b00c7;
        public static final int fragment_my_work_show_love_icon = 0x7f0b00c8;
        public static final int fragment_my_work_show_love_number = 0x7f0b00c9;
        public static final int fragment_my_work_show_name = 0x7f0b00bf;
        public static final int fragment_my_work_show_share = 0x7f0b00cb;
        public static final int fragment_my_work_show_share_l = 0x7f0b00ca;
        public static final int fragment_my_work_show_video = 0x7f0b00c2;
        public static final int fragment_my_work_show_video_l = 0x7f0b00c1;
        public static final int fragment_my_work_show_video_play = 0x7f0b00c5;
        public static final int fragment_my_work_show_video_replay = 0x7f0b00c6;
        public static final int fragment_my_work_show_video_share = 0x7f0b00ed;
        public static final int fragment_recycler_view_bottom = 0x7f0b00d0;
        public static final int fragment_recycler_view_cb = 0x7f0b00cf;
        public static final int fragment_recycler_view_iv = 0x7f0b00ce;
        public static final int fragment_recycler_view_video = 0x7f0b00d1;
        public static final int fragment_show_view_header = 0x7f0b00d3;
        public static final int fragment_show_view_iv = 0x7f0b00d2;
        public static final int fragment_show_view_name = 0x7f0b00d4;
        public static final int fragment_show_view_time = 0x7f0b00d5;
        public static final int fragment_show_view_video = 0x7f0b00d6;
        public static final int hlv_material = 0x7f0b0056;
        public static final int hp_picker = 0x7f0b004a;
        public static final int image = 0x7f0b00fa;
        public static final int image_input_icon = 0x7f0b00b1;
        public static final int image_play = 0x7f0b008d;
        public static final int image_share = 0x7f0b0084;
        public static final int imageview_failure = 0x7f0b00ac;
        public static final int imageview_progress_spinner = 0x7f0b00ab;
        public static final int imageview_success = 0x7f0b00ad;
        public static final int img_line = 0x7f0b00eb;
        public static final int iv_add_pic = 0x7f0b0057;
        public static final int iv_back = 0x7f0b006e;
        public static final int iv_confirm = 0x7f0b0079;
        public static final int iv_delete = 0x7f0b00f1;
        public static final int iv_edit_name_pan = 0x7f0b0015;
        public static final int iv_edit_pan = 0x7f0b0076;
        public static final int iv_flash_activity = 0x7f0b0052;
        public static final int iv_go_to_new_year = 0x7f0b00d9;
        public static final int iv_guide = 0x7f0b00d8;
        public static final int iv_personal_center = 0x7f0b0045;
        public static final int iv_play_music_activity = 0x7f0b0053;
        public static final int iv_selected = 0x7f0b00f0;
        public static final int iv_spring_tips = 0x7f0b0054;
        public static final int iv_switch = 0x7f0b004f;
        public static final int iv_thub_image = 0x7f0b00f4;
        public static final int lLayout_bg = 0x7f0b00e8;
        public static final int lLayout_content = 0x7f0b00e6;
        public static final int layout_add_face = 0x7f0b000e;
        public static final int layout_content = 0x7f0b0062;
        public static final int ll_edit_name = 0x7f0b0014;
        public static final int ll_third = 0x7f0b0098;
        public static final int lv_material_list = 0x7f0b0055;
        public static final int main_title_bar_l = 0x7f0b00ba;
        public static final int main_title_bar_m = 0x7f0b00bb;
        public static final int main_title_bar_r_i = 0x7f0b00bc;
        public static final int main_title_bar_r_t2 = 0x7f0b00fe;
        public static final int my_material_number = 0x7f0b00f2;
        public static final int my_video = 0x7f0b0063;
        public static final int my_work_header_number = 0x7f0b00f9;
        public static final int my_work_header_number_l = 0x7f0b00f8;
        public static final int my_work_radio_1 = 0x7f0b00f6;
        public static final int my_work_radio_2 = 0x7f0b00f7;
        public static final int my_work_radio_group = 0x7f0b00f5;
        public static final int off = 0x7f0b0003;
        public static final int on = 0x7f0b0004;
        public static final int onTouch = 0x7f0b0005;
        public static final int person_pop_menu = 0x7f0b0080;
        /**
         * The five ptr_classic_header_ fields occupy 0x7f0b00a1 to 0x7f0b00a5 in the order
         * header_text, header_title, header_last_update, rotate_view, progressbar. That differs
         * from their listing.
         */
        public static final int ptr_classic_header_rotate_view = 0x7f0b00a4;
        public static final int ptr_classic_header_rotate_view_header_last_update = 0x7f0b00a3;
        public static final int ptr_classic_header_rotate_view_header_text = 0x7f0b00a1;
        public static final int ptr_classic_header_rotate_view_header_title = 0x7f0b00a2;
        public static final int ptr_classic_header_rotate_view_progressbar = 0x7f0b00a5;
        public static final int rectangle = 0x7f0b0001;
        public static final int relative_input = 0x7f0b00b0;
        public static final int relative_name_button = 0x7f0b00b4;
        public static final int relative_title_bar = 0x7f0b0065;
        public static final int rl_about_us = 0x7f0b0086;
        public static final int rl_bottom = 0x7f0b001b;
        public static final int rl_buffer = 0x7f0b0087;
        public static final int rl_edit_nick_name = 0x7f0b0077;
        public static final int rl_face = 0x7f0b004c;
        public static final int rl_login_info = 0x7f0b006f;
        public static final int rl_logined = 0x7f0b0073;
        public static final int rl_logo = 0x7f0b0009;
        public static final int rl_my_creation = 0x7f0b007a;
        public static final int rl_my_material = 0x7f0b007c;
        public static final int rl_not_login = 0x7f0b0070;
        public static final int rl_pop_menu = 0x7f0b00db;
        public static final int rl_save_to_gallery = 0x7f0b005f;
        public static final int rl_setting = 0x7f0b007f;
        public static final int rl_sex = 0x7f0b0017;
        public static final int rl_tips = 0x7f0b0058;
        public static final int rl_top = 0x7f0b0012;
        public static final int rl_user_feed_back = 0x7f0b007e;
        public static final int rl_video_view = 0x7f0b00f3;
        public static final int rl_wrapper = 0x7f0b0011;
        public static final int rotate_header_grid_view_frame = 0x7f0b00b7;
        public static final int sLayout_content = 0x7f0b00e5;
        public static final int sapi_title_layout = 0x7f0b00e0;
        public static final int second_deviding_line = 0x7f0b007d;
        public static final int simpleRipple = 0x7f0b0002;
        public static final int switch_activity = 0x7f0b0049;
        public static final int tab_textview = 0x7f0b00e3;
        public static final int text = 0x7f0b00fb;
        public static final int text_name_explain = 0x7f0b00b3;
        public static final int textview_add_face_note = 0x7f0b0010;
        public static final int textview_message = 0x7f0b00ae;
        public static final int textview_title = 0x7f0b00af;
        public static final int title = 0x7f0b00a8;
        public static final int title_bar = 0x7f0b0006;
        public static final int title_btn_left = 0x7f0b00e1;
        public static final int title_btn_right = 0x7f0b00e2;
        public static final int tv_about = 0x7f0b0008;
        public static final int tv_browser = 0x7f0b0082;
        public static final int tv_buffer_size = 0x7f0b0089;
        public static final int tv_current_buffer = 0x7f0b0088;
        public static final int tv_nick_name = 0x7f0b0075;
        public static final int tv_save_to_gallery = 0x7f0b0060;
        public static final int tv_setting = 0x7f0b0085;
        public static final int tv_show_square = 0x7f0b0043;
        public static final int tv_submit = 0x7f0b009b;
        public static final int tv_title = 0x7f0b0081;
        public static final int tv_version = 0x7f0b000a;
        public static final int txt_cancel = 0x7f0b00e7;
        public static final int txt_msg = 0x7f0b00e9;
        public static final int txt_title = 0x7f0b00e4;
        public static final int video = 0x7f0b008c;
        public static final int video_guide = 0x7f0b00d7;
        public static final int webview = 0x7f0b0083;
        /**
         * work_show_radio_1 to _3 are consecutive and hold the three highest values in the class,
         * 0x7f0b00ff to 0x7f0b0101. A new field added above the current maximum would start at
         * 0x7f0b0102.
         */
        public static final int work_show_radio_1 = 0x7f0b00ff;
        public static final int work_show_radio_2 = 0x7f0b0100;
        public static final int work_show_radio_3 = 0x7f0b0101;
    }

    /**
     * The 40 fields use each value from 0x7f060000 to 0x7f060027 once. Blank lines split them into
     * runs that are not in value order; theme_color, for instance, holds 0x7f060000, the lowest
     * value, yet appears in the last run.
     */
    public static final class ColorRes {
        public static final int color_bg_black = 0x7f060009;

        public static final int color_personal_list_click = 0x7f06000a;
        public static final int color_personal_list_not_click = 0x7f06000b;

        public static final int color_faceu_theme_yellow = 0x7f060008;
        public static final int color_faceu_white = 0x7f060007;

        /**
         * The thirteen sapi_ colors cover 0x7f06000d to 0x7f060019 with no gaps. The first eight
         * listed rise from 0x10 to 0x17, and the last five break that order with 0x19, 0x0e, 0x0f,
         * 0x0d and 0x18.
         */
        public static final int sapi_tab_pressed_color = 0x7f060010;
        public static final int sapi_tab_normal_color = 0x7f060011;
        public static final int sapi_error_text_color = 0x7f060012;
        public static final int sapi_tip_text_color = 0x7f060013;
        public static final int sapi_edit_text_color = 0x7f060014;
        public static final int sapi_edit_hint_color = 0x7f060015;
        public static final int sapi_edit_neting_color = 0x7f060016;
        public static final int sapi_show_text_color = 0x7f060017;
        public static final int sapi_qr_scan_tip_text_color = 0x7f060019;
        public static final int sapi_title_text_color = 0x7f06000e;
        public static final int sapi_btn_text_color = 0x7f06000f;
        public static final int sapi_background_color = 0x7f06000d;
        public static final int sapi_show_text_color_disabled = 0x7f060018;

        /**
         * The four plain colours take 0x7f060002 to 0x7f060005 in the order red, blue, yellow,
         * green, which is not the order they are listed in.
         */
        public static final int transparent = 0x7f060006;
        public static final int red = 0x7f060002;
        public static final int green = 0x7f060005;
        public static final int blue = 0x7f060003;
        public static final int yellow = 0x7f060004;
        public static final int rippelColor = 0x7f060001;
        public static final int theme_color = 0x7f060000;
        public static final int c_white = 0x7f060021;
        public static final int c_black = 0x7f060024;
        public static final int c_gray = 0x7f060022;
        public static final int c_gray_8d8d8d = 0x7f060023;
        public static final int c_dialog_sex_tip = 0x7f060025;
        public static final int background_tab_pressed = 0x7f06001a;
        public static final int black_translucent = 0x7f06001c;
        public static final int white_translucent = 0x7f06001b;
        public static final int surrounding_area = 0x7f060020;
        public static final int border = 0x7f06001d;
        public static final int guideline = 0x7f06001e;
        public static final int corner = 0x7f06001f;
        public static final int c_dialog_bg = 0x7f060026;
        public static final int text_color = 0x7f060027;
        public static final int image_corp_button_bg = 0x7f06000c;
    }

    /**
     * The thirteen fields are listed in ascending value order from 0x7f040000 to 0x7f04000c with
     * no gaps, so the next free value is 0x7f04000d.
     */
    public static final class AnimRes {
        public static final int actionsheet_dialog_in = 0x7f040000;
        public static final int actionsheet_dialog_out = 0x7f040001;
        public static final int gear_spinner = 0x7f040002;
        public static final int push_up_in = 0x7f040003;
        public static final int push_up_out = 0x7f040004;
        public static final int round_spinner = 0x7f040005;
        public static final int round_spinner_fade = 0x7f040006;
        public static final int scale_in = 0x7f040007;
        public static final int scale_out = 0x7f040008;
        public static final int slide_in_from_bottom = 0x7f040009;
        public static final int slide_in_from_top = 0x7f04000a;
        public static final int slide_out_to_bottom = 0x7f04000b;
        public static final int slide_out_to_top = 0x7f04000c;
    }

    /**
     * These hold 0x7f0a0000 and 0x7f0a0001, not small amounts. Using numSideItems directly in
     * arithmetic would give 2131361793, which is 0x7f000000 (2130706432) + 0x0a0000 (655360) + 1.
     */
    public static final class IntegerRes {
        public static final int sapi_capture_mask_tip_margin = 0x7f0a0000;
        public static final int numSideItems = 0x7f0a0001;
    }

    /**
     * The fifteen fields run from 0x7f090000 to 0x7f09000e in listed order, one apart each, with
     * the blank line splitting them after et1.
     */
    public static final class StyleRes {

        public static final int AppTheme = 0x7f090000;
        public static final int DialogTheme = 0x7f090001;
        public static final int AppBaseTheme = 0x7f090002;
        public static final int et1 = 0x7f090003;

        public static final int ProgressBar_Mini = 0x7f090004;
        public static final int HoloDialog = 0x7f090005;
        public static final int myDialogTheme = 0x7f090006;
        public static final int ShowDialogTheme = 0x7f090007;
        public static final int AnimThemeActivity = 0x7f090008;
        public static final int AnimationActivity = 0x7f090009;
        public static final int AlertDialogStyle = 0x7f09000a;
        public static final int ActionSheetDialogStyle = 0x7f09000b;
        public static final int ActionSheetDialogAnimation = 0x7f09000c;
        public static final int MyDialogTopRight = 0x7f09000d;
        public static final int Anim_scale = 0x7f09000e;
    }

    /**
     * The 45 fields use each value from 0x7f010000 to 0x7f01002c once. They are listed in
     * ascending order except dividerWidth, whose 0x7f010017 falls between ptr_rotate_ani_time and
     * border_width but is declared last. The StyleableRes arrays repeat these numbers as literals
     * rather than naming these fields, so the two agree only while the literals match.
     */
    public static final class AttrRes {
        /**
         * The ten rv_ fields take 0x7f010000 to 0x7f010009 in the same order as the RippleView
         * array. That shared order is why RippleView_rv_alpha is 0 and RippleView_rv_zoomScale is
         * 9.
         */
        public static final int rv_alpha = 0x7f010000;
        public static final int rv_framerate = 0x7f010001;
        public static final int rv_rippleDuration = 0x7f010002;
        public static final int rv_zoomDuration = 0x7f010003;
        public static final int rv_color = 0x7f010004;
        public static final int rv_centered = 0x7f010005;
        public static final int rv_type = 0x7f010006;
        public static final int rv_ripplePadding = 0x7f010007;
        public static final int rv_zoom = 0x7f010008;
        public static final int rv_zoomScale = 0x7f010009;
        public static final int indicatorColor = 0x7f01000a;
        public static final int shouldExpand = 0x7f01000b;
        public static final int tabBackground = 0x7f01000c;
        public static final int tabBackgroundTextViewId = 0x7f01000d;
        /**
         * ptr_header through ptr_keep_header_when_refresh, 0x7f01000e to 0x7f010015, are the eight
         * entries of the PtrFrameLayout array. ptr_rotate_ani_time, 0x7f010016, is the single
         * entry of PtrClassicHeader.
         */
        public static final int ptr_header = 0x7f01000e;
        public static final int ptr_content = 0x7f01000f;
        public static final int ptr_resistance = 0x7f010010;
        public static final int ptr_ratio_of_header_height_to_refresh = 0x7f010011;
        public static final int ptr_duration_to_close = 0x7f010012;
        public static final int ptr_duration_to_close_header = 0x7f010013;
        public static final int ptr_pull_to_fresh = 0x7f010014;
        public static final int ptr_keep_header_when_refresh = 0x7f010015;
        public static final int ptr_rotate_ani_time = 0x7f010016;
        /**
         * border_width (0x7f010018) and border_color (0x7f010019) make up the CircleImageView
         * array in that order, giving them positions 0 and 1.
         */
        public static final int border_width = 0x7f010018;
        public static final int border_color = 0x7f010019;

        /**
         * The eleven psts fields are consecutive from 0x7f01001a to 0x7f010024 and form the whole
         * PagerSlidingTabStrip array, listed here in the same order.
         */
        public static final int pstsIndicatorColor = 0x7f01001a;
        public static final int pstsUnderlineColor = 0x7f01001b;
        public static final int pstsDividerColor = 0x7f01001c;
        public static final int pstsIndicatorHeight = 0x7f01001d;
        public static final int pstsUnderlineHeight = 0x7f01001e;
        public static final int pstsDividerPadding = 0x7f01001f;
        public static final int pstsTabPaddingLeftRight = 0x7f010020;
        public static final int pstsScrollOffset = 0x7f010021;
        public static final int pstsTabBackground = 0x7f010022;
        public static final int pstsShouldExpand = 0x7f010023;
        public static final int pstsTextAllCaps = 0x7f010024;

        /**
         * These four, 0x7f010025 to 0x7f010028, are exactly the CropImageView array, so guidelines
         * is its position 0 and aspectRatioY its position 3.
         */
        public static final int guidelines = 0x7f010025;
        public static final int fixAspectRatio = 0x7f010026;
        public static final int aspectRatioX = 0x7f010027;
        public static final int aspectRatioY = 0x7f010028;

        /**
         * values, dividerSize and sideItems (0x7f010029 to 0x7f01002b) are the last three entries
         * of the HorizontalPicker array, at positions 4, 5 and 6.
         */
        public static final int values = 0x7f010029;
        public static final int dividerSize = 0x7f01002a;
        public static final int sideItems = 0x7f01002b;

        public static final int horizontalPickerStyle = 0x7f01002c;

        /**
         * This value is the last entry of the HorizontalListView array, at position 3, after the
         * three entries whose upper half is 0x0101.
         */
        public static final int dividerWidth = 0x7f010017;
    }

    /**
     * Each array here lists attribute values in ascending numeric order, and each index constant
     * gives one attribute's position in its array. For PtrFrameLayout, position 2 holds
     * 0x7f010010, the value of AttrRes.ptr_resistance, and PtrFrameLayout_ptr_resistance is 2. The
     * index constants hold only while each array keeps its element order: inserting an entry
     * shifts every later position, and each affected constant has to move with it.
     */
    public static final class StyleableRes {
        /**
         * The brackets follow the name here, which in Java declares the same int[] type as the
         * bracket-after-type form used further down.
         */
        public static final int CircleImageView[] = {
            0x7f010018, 0x7f010019
    };
        /**
         * These are written in hex but equal 1 and 0. border_color is declared first even though
         * border_width holds position 0.
         */
        public static final int CircleImageView_border_color = 0x00000001;
        public static final int CircleImageView_border_width = 0x00000000;

    /**
     * The four entries match AttrRes guidelines, fixAspectRatio, aspectRatioX and aspectRatioY in
     * that order, which yields indices 0 to 3. Despite its shallower indentation, this array is
     * still inside StyleableRes, whose closing brace follows the SlidingTabLayout constants.
     */
    public static final int CropImageView[] = {

            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028
    };
        /**
         * As a check, CropImageView_aspectRatioY is 3, and CropImageView[3] is 0x7f010028, equal
         * to AttrRes.aspectRatioY.
         */
        public static final int CropImageView_aspectRatioX = 0x00000002;
        public static final int CropImageView_aspectRatioY = 0x00000003;
        public static final int CropImageView_fixAspectRatio = 0x00000001;
        public static final int CropImageView_guidelines = 0x00000000;

        /**
         * Only the last entry, 0x7f010017, equals an AttrRes field (dividerWidth). The first three
         * have upper half 0x0101, match no AttrRes field, and are the positions the android_ index
         * constants point at. Being the smaller numbers, they come first under the ascending order
         * the arrays keep.
         */
        public static final int[] HorizontalListView = { 0x010100e0, 0x01010129, 0x010103a5,
            0x7f010017
        };

        /**
         * These four are declared in index order 1, 0, 2, 3, so the first declared constant is not
         * position 0: fadingEdgeLength is 0, divider 1, requiresFadingEdge 2, dividerWidth 3.
         */
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;

        /**
         * The array has seven entries: four with upper half 0x0101 at positions 0 to 3, then
         * values, dividerSize and sideItems from AttrRes at 4 to 6. Adding another 0x0101 entry
         * would sort before all three AttrRes entries and push each of their indices up by one,
         * making HorizontalPicker_values 5.
         */
        public static final int[] HorizontalPicker = {
            0x01010095, 0x01010098, 0x010100ab,
            0x0101021d, 0x7f010029, 0x7f01002a, 0x7f01002b
    };

    /**
     * The positions run textSize 0, textColor 1, ellipsize 2, marqueeRepeatLimit 3. As a check on
     * the AttrRes part, HorizontalPicker_sideItems is 6 and HorizontalPicker[6] is 0x7f01002b,
     * equal to AttrRes.sideItems.
     */
    public static final int HorizontalPicker_android_ellipsize = 2;
        public static final int HorizontalPicker_android_marqueeRepeatLimit = 3;
        public static final int HorizontalPicker_android_textColor = 1;
        public static final int HorizontalPicker_android_textSize = 0;
        public static final int HorizontalPicker_dividerSize = 5;
        public static final int HorizontalPicker_sideItems = 6;
        public static final int HorizontalPicker_values = 4;

    /**
     * The eleven entries run from 0x7f01001a to 0x7f010024 with no gaps, so each index equals the
     * attribute's AttrRes value minus 0x7f01001a. For pstsTextAllCaps that is 0x7f010024 -
     * 0x7f01001a = 0xa = 10.
     */
    public static final int PagerSlidingTabStrip[] = {
            0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
            0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024
    };

        /**
         * These constants are listed by name rather than by index, but together they use each
         * index from 0 to 10 exactly once.
         */
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;

        /**
         * This array has a single entry, so 0 is its only valid index. That entry equals
         * AttrRes.ptr_rotate_ani_time.
         */
        public static final int[] PtrClassicHeader = { 0x7f010016 };
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;

        /**
         * The eight entries are consecutive from 0x7f01000e, so index equals value minus
         * 0x7f01000e. For ptr_keep_header_when_refresh that is 0x7f010015 - 0x7f01000e = 7.
         */
        public static final int[] PtrFrameLayout = { 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
        };
        /**
         * These constants are listed by name, and together they use each index from 0 to 7 exactly
         * once.
         */
        public static final int PtrFrameLayout_ptr_content = 1;
        public static final int PtrFrameLayout_ptr_duration_to_close = 4;
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
        public static final int PtrFrameLayout_ptr_header = 0;
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
        public static final int PtrFrameLayout_ptr_resistance = 2;

        /**
         * The ten entries are consecutive from 0x7f010000, so each index equals the low byte of
         * its attribute value; rv_zoomScale, 0x7f010009, is index 9.
         */
        public static final int[] RippleView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009
        };

        /**
         * Indices 0 to 9 each appear once. rv_centered is 5 because 0x7f010005 is the sixth entry
         * of the array.
         */
        public static final int RippleView_rv_alpha = 0;
        public static final int RippleView_rv_centered = 5;
        public static final int RippleView_rv_color = 4;
        public static final int RippleView_rv_framerate = 1;
        public static final int RippleView_rv_rippleDuration = 2;
        public static final int RippleView_rv_ripplePadding = 7;
        public static final int RippleView_rv_type = 6;
        public static final int RippleView_rv_zoom = 8;
        public static final int RippleView_rv_zoomDuration = 3;
        public static final int RippleView_rv_zoomScale = 9;
        /**
         * The four entries are consecutive from 0x7f01000a to 0x7f01000d, so
         * tabBackgroundTextViewId, the highest, sits at index 3 and indicatorColor, the lowest, at
         * index 0.
         */
        public static final int[] SlidingTabLayout = { 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d
        };
        public static final int SlidingTabLayout_indicatorColor = 0;
        public static final int SlidingTabLayout_shouldExpand = 1;
        public static final int SlidingTabLayout_tabBackground = 2;
        public static final int SlidingTabLayout_tabBackgroundTextViewId = 3;

    }
}
