package com.baidu.android.toolkit;

public final class R {

    public static final class anim {

        public static final int gear_spinner = 2130968578;

        public static final int round_spinner = 2130968581;

        public static final int round_spinner_fade = 2130968582;

    }

    public static final class array {

        public static final int google_colors = 2131034112;

    }

    public static final class attr {

        public static final int indicatorColor = 2130771978;

        public static final int ptr_content = 2130771983;

        public static final int ptr_duration_to_close = 2130771986;

        public static final int ptr_duration_to_close_header = 2130771987;

        public static final int ptr_header = 2130771982;

        public static final int ptr_keep_header_when_refresh = 2130771989;

        public static final int ptr_pull_to_fresh = 2130771988;

        public static final int ptr_ratio_of_header_height_to_refresh = 2130771985;

        public static final int ptr_resistance = 2130771984;

        public static final int ptr_rotate_ani_time = 2130771990;

        public static final int rv_alpha = 2130771968;

        public static final int rv_centered = 2130771973;

        public static final int rv_color = 2130771972;

        public static final int rv_framerate = 2130771969;

        public static final int rv_rippleDuration = 2130771970;

        public static final int rv_ripplePadding = 2130771975;

        public static final int rv_type = 2130771974;

        public static final int rv_zoom = 2130771976;

        public static final int rv_zoomDuration = 2130771971;

        public static final int rv_zoomScale = 2130771977;

        public static final int shouldExpand = 2130771979;

        public static final int tabBackground = 2130771980;

        public static final int tabBackgroundTextViewId = 2130771981;

    }

    public static final class color {

        public static final int blue = 2131099651;

        public static final int green = 2131099653;

        public static final int red = 2131099650;

        public static final int rippelColor = 2131099649;

        public static final int theme_color = 2131099648;

        public static final int yellow = 2131099652;

        public static final int cube_mints_9d9d9d = 2131099688;

        public static final int cube_mints_black = 2131099689;

    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 2131230720;

        public static final int activity_vertical_margin = 2131230721;

        public static final int header_height = 2131230724;

        public static final int imageview_height = 2131230723;

        public static final int min_header_height = 2131230725;

        public static final int tab_height = 2131230722;

    }

    public static final class drawable {

        public static final int dialog_background = 2130837628;

        public static final int failure = 2130837636;

        public static final int gear_spinner_00 = 2130837639;

        public static final int gear_spinner_01 = 2130837640;

        public static final int gear_spinner_02 = 2130837641;

        public static final int gear_spinner_03 = 2130837642;

        public static final int gear_spinner_04 = 2130837643;

        public static final int gear_spinner_05 = 2130837644;

        public static final int gear_spinner_06 = 2130837645;

        public static final int gear_spinner_07 = 2130837646;

        public static final int gear_spinner_08 = 2130837647;

        public static final int gear_spinner_09 = 2130837648;

        public static final int ic_launcher = 2130837658;

        public static final int ptr_rotate_arrow = 2130837742;

        public static final int round_spinner_fade_00 = 2130837743;

        public static final int round_spinner_fade_01 = 2130837744;

        public static final int round_spinner_fade_02 = 2130837745;

        public static final int round_spinner_fade_03 = 2130837746;

        public static final int round_spinner_fade_04 = 2130837747;

        public static final int round_spinner_fade_05 = 2130837748;

        public static final int round_spinner_fade_06 = 2130837749;

        public static final int round_spinner_fade_07 = 2130837750;

        public static final int spinner_round_00 = 2130837774;

        public static final int spinner_round_01 = 2130837775;

        public static final int spinner_round_02 = 2130837776;

        public static final int spinner_round_03 = 2130837777;

        public static final int spinner_round_04 = 2130837778;

        public static final int spinner_round_05 = 2130837779;

        public static final int spinner_round_06 = 2130837780;

        public static final int spinner_round_07 = 2130837781;

        public static final int spinner_round_08 = 2130837782;

        public static final int spinner_round_09 = 2130837783;

        public static final int spinner_round_10 = 2130837784;

        public static final int spinner_round_11 = 2130837785;

        public static final int success = 2130837786;

    }

    public static final class id {

        public static final int doubleRipple = 2131427328;

        public static final int imageview_failure = 2131427500;

        public static final int imageview_progress_spinner = 2131427499;

        public static final int imageview_success = 2131427501;

        public static final int ptr_classic_header_rotate_view = 2131427492;

        public static final int ptr_classic_header_rotate_view_header_last_update = 2131427491;

        public static final int ptr_classic_header_rotate_view_header_text = 2131427489;

        public static final int ptr_classic_header_rotate_view_header_title = 2131427490;

        public static final int ptr_classic_header_rotate_view_progressbar = 2131427493;

        public static final int rectangle = 2131427329;

        public static final int simpleRipple = 2131427330;

        public static final int tab_textview = 2131427555;

        public static final int textview_message = 2131427502;

        public static final int custom_toast_message = 2131427586;

        public static final int custom_video_view_image = 2131427587;

        public static final int custom_video_view_video = 2131427588;

        public static final int lib_view_camera_surface = 2131427589;

        public static final int main_title_bar_l = 2131427514;

        public static final int main_title_bar_l_tv = 2131427580;

        public static final int main_title_bar_m = 2131427515;

        public static final int main_title_bar_r_i = 2131427516;

        public static final int main_title_bar_r_t = 2131427581;

        public static final int main_title_bar_r_t2 = 2131427582;

        public static final int view_pager_indicator_name = 2131427590;

        public static final int view_pager_indicator_tab_current = 2131427591;

    }

    public static final class layout {

        public static final int activity_pdm = 2130903056;

        public static final int cube_ptr_classic_default_header = 2130903066;

        public static final int cube_ptr_simple_loading = 2130903067;

        /**
         * progress dialog layout
         */
        public static final int dialog_progress = 2130903070;

        public static final int fragment_empty = 2130903072;

        public static final int sliding_tab_view = 2130903087;

        public static final int custom_toast_style1 = 2130903099;

        public static final int custom_video_view = 2130903100;

        public static final int view_camera = 2130903101;

        public static final int view_pager_indicator_item = 2130903103;

        public static final int view_titlebar = 2130903097;

    }

    public static final class string {

        public static final int app_name = 2131165193;

        public static final int cube_ptr_hours_ago = 2131165192;

        public static final int cube_ptr_last_update = 2131165189;

        public static final int cube_ptr_minutes_ago = 2131165191;

        public static final int cube_ptr_pull_down = 2131165184;

        public static final int cube_ptr_pull_down_to_refresh = 2131165185;

        public static final int cube_ptr_refresh_complete = 2131165188;

        public static final int cube_ptr_refreshing = 2131165187;

        public static final int cube_ptr_release_to_refresh = 2131165186;

        public static final int cube_ptr_seconds_ago = 2131165190;

    }

    public static final class style {

        /**
         * Base application theme.
         */
        public static final int AppBaseTheme = 2131296258;

        /**
         * Application theme.
         */
        public static final int AppTheme = 2131296256;

        public static final int DialogTheme = 2131296257;

    }

    public static final class styleable {

        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;

        public static final int PtrFrameLayout_ptr_content = 1;

        public static final int PtrFrameLayout_ptr_duration_to_close = 4;

        public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;

        public static final int PtrFrameLayout_ptr_header = 0;

        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;

        public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;

        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;

        public static final int PtrFrameLayout_ptr_resistance = 2;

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

        public static final int SlidingTabLayout_indicatorColor = 0;

        public static final int SlidingTabLayout_shouldExpand = 1;

        public static final int SlidingTabLayout_tabBackground = 2;

        public static final int SlidingTabLayout_tabBackgroundTextViewId = 3;

        public static final int[] PtrClassicHeader = {
            2130771990
        };

        public static final int[] PtrFrameLayout = {
            2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
            2130771988, 2130771989
        };

        public static final int[] RippleView = {
            2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
            2130771974, 2130771975, 2130771976, 2130771977
        };

        public static final int[] SlidingTabLayout = {
            2130771978, 2130771979, 2130771980, 2130771981
        };

    }

}
