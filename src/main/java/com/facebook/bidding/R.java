package com.facebook.bidding;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130837538, 2130837539, 2130837540};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = {2130837656, 2130837657, 2130837658, 2130837659, 2130837660, 2130837661};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130837654, 2130837662, 2130837663, 2130837664, 2130837805};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] LoadingImageView = {2130837585, 2130837675, 2130837676};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] RecyclerView = {16842948, 16842993, 2130837648, 2130837649, 2130837650, 2130837651, 2130837652, 2130837685, 2130837733, 2130837746, 2130837752};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] SignInButton = {2130837571, 2130837600, 2130837734};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        private styleable() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131493108;
        public static final int TextAppearance_Compat_Notification_Info = 2131493109;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131493110;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493111;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131493112;
        public static final int TextAppearance_Compat_Notification_Media = 2131493113;
        public static final int TextAppearance_Compat_Notification_Time = 2131493114;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131493115;
        public static final int TextAppearance_Compat_Notification_Title = 2131493116;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131493117;
        public static final int Theme_IAPTheme = 2131493144;
        public static final int Widget_Compat_NotificationActionContainer = 2131493224;
        public static final int Widget_Compat_NotificationActionText = 2131493225;

        private style() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131427397;
        public static final int common_google_play_services_enable_text = 2131427398;
        public static final int common_google_play_services_enable_title = 2131427399;
        public static final int common_google_play_services_install_button = 2131427400;
        public static final int common_google_play_services_install_text = 2131427401;
        public static final int common_google_play_services_install_title = 2131427402;
        public static final int common_google_play_services_notification_ticker = 2131427404;
        public static final int common_google_play_services_unknown_issue = 2131427405;
        public static final int common_google_play_services_unsupported_text = 2131427406;
        public static final int common_google_play_services_update_button = 2131427407;
        public static final int common_google_play_services_update_text = 2131427408;
        public static final int common_google_play_services_update_title = 2131427409;
        public static final int common_google_play_services_updating_text = 2131427410;
        public static final int common_google_play_services_wear_update_text = 2131427411;
        public static final int common_open_on_phone = 2131427412;
        public static final int common_signin_button_text = 2131427413;
        public static final int common_signin_button_text_long = 2131427414;
        public static final int fcm_fallback_notification_channel_label = 2131427419;
        public static final int s1 = 2131427428;
        public static final int s2 = 2131427429;
        public static final int s3 = 2131427430;
        public static final int s4 = 2131427431;
        public static final int s5 = 2131427432;
        public static final int s6 = 2131427433;
        public static final int status_bar_notification_info_overflow = 2131427436;

        private string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131296310;
        public static final int notification_action_tombstone = 2131296311;
        public static final int notification_media_action = 2131296312;
        public static final int notification_media_cancel_action = 2131296313;
        public static final int notification_template_big_media = 2131296314;
        public static final int notification_template_big_media_custom = 2131296315;
        public static final int notification_template_big_media_narrow = 2131296316;
        public static final int notification_template_big_media_narrow_custom = 2131296317;
        public static final int notification_template_custom_big = 2131296318;
        public static final int notification_template_icon_group = 2131296319;
        public static final int notification_template_lines_media = 2131296320;
        public static final int notification_template_media = 2131296321;
        public static final int notification_template_media_custom = 2131296322;
        public static final int notification_template_part_chronometer = 2131296323;
        public static final int notification_template_part_time = 2131296324;

        private layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230722;
        public static final int google_play_services_version = 2131230724;
        public static final int status_bar_notification_info_maxnum = 2131230725;

        private integer() {
        }
    }

    public static final class id {
        public static final int action0 = 2131165223;
        public static final int action_container = 2131165231;
        public static final int action_divider = 2131165233;
        public static final int action_image = 2131165234;
        public static final int action_text = 2131165240;
        public static final int actions = 2131165241;
        public static final int adjust_height = 2131165245;
        public static final int adjust_width = 2131165246;
        public static final int async = 2131165313;
        public static final int auto = 2131165314;
        public static final int blocking = 2131165320;
        public static final int button = 2131165328;
        public static final int cancel_action = 2131165330;
        public static final int center = 2131165332;
        public static final int chronometer = 2131165336;
        public static final int dark = 2131165355;
        public static final int end_padder = 2131165364;
        public static final int forever = 2131165370;
        public static final int icon = 2131165374;
        public static final int icon_group = 2131165375;
        public static final int icon_only = 2131165376;
        public static final int info = 2131165380;
        public static final int italic = 2131165384;
        public static final int item_touch_helper_previous_elevation = 2131165385;
        public static final int light = 2131165388;
        public static final int line1 = 2131165389;
        public static final int line3 = 2131165390;
        public static final int media_actions = 2131165397;
        public static final int none = 2131165413;
        public static final int normal = 2131165414;
        public static final int notification_background = 2131165415;
        public static final int notification_main_column = 2131165416;
        public static final int notification_main_column_container = 2131165417;
        public static final int radio = 2131165425;
        public static final int right_icon = 2131165431;
        public static final int right_side = 2131165432;
        public static final int standard = 2131165458;
        public static final int status_bar_latest_event_content = 2131165460;
        public static final int text = 2131165472;
        public static final int text2 = 2131165473;
        public static final int time = 2131165476;
        public static final int title = 2131165477;
        public static final int wide = 2131165625;
        public static final int wrap_content = 2131165627;

        private id() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131099811;
        public static final int common_google_signin_btn_icon_dark = 2131099812;
        public static final int common_google_signin_btn_icon_dark_focused = 2131099813;
        public static final int common_google_signin_btn_icon_dark_normal = 2131099814;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131099815;
        public static final int common_google_signin_btn_icon_disabled = 2131099816;
        public static final int common_google_signin_btn_icon_light = 2131099817;
        public static final int common_google_signin_btn_icon_light_focused = 2131099818;
        public static final int common_google_signin_btn_icon_light_normal = 2131099819;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131099820;
        public static final int common_google_signin_btn_text_dark = 2131099821;
        public static final int common_google_signin_btn_text_dark_focused = 2131099822;
        public static final int common_google_signin_btn_text_dark_normal = 2131099823;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131099824;
        public static final int common_google_signin_btn_text_disabled = 2131099825;
        public static final int common_google_signin_btn_text_light = 2131099826;
        public static final int common_google_signin_btn_text_light_focused = 2131099827;
        public static final int common_google_signin_btn_text_light_normal = 2131099828;
        public static final int common_google_signin_btn_text_light_normal_background = 2131099829;
        public static final int googleg_disabled_color_18 = 2131099830;
        public static final int googleg_standard_color_18 = 2131099831;
        public static final int notification_action_background = 2131099833;
        public static final int notification_bg = 2131099834;
        public static final int notification_bg_low = 2131099835;
        public static final int notification_bg_low_normal = 2131099836;
        public static final int notification_bg_low_pressed = 2131099837;
        public static final int notification_bg_normal = 2131099838;
        public static final int notification_bg_normal_pressed = 2131099839;
        public static final int notification_icon_background = 2131099840;
        public static final int notification_template_icon_bg = 2131099841;
        public static final int notification_template_icon_low_bg = 2131099842;
        public static final int notification_tile_bg = 2131099843;
        public static final int notify_panel_notification_icon_bg = 2131099844;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034231;
        public static final int compat_button_inset_vertical_material = 2131034232;
        public static final int compat_button_padding_horizontal_material = 2131034233;
        public static final int compat_button_padding_vertical_material = 2131034234;
        public static final int compat_control_corner_material = 2131034235;
        public static final int fastscroll_default_thickness = 2131034240;
        public static final int fastscroll_margin = 2131034241;
        public static final int fastscroll_minimum_range = 2131034242;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131034250;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131034251;
        public static final int item_touch_helper_swipe_escape_velocity = 2131034252;
        public static final int notification_action_icon_size = 2131034253;
        public static final int notification_action_text_size = 2131034254;
        public static final int notification_big_circle_margin = 2131034255;
        public static final int notification_content_margin_start = 2131034256;
        public static final int notification_large_icon_height = 2131034257;
        public static final int notification_large_icon_width = 2131034258;
        public static final int notification_main_column_padding_top = 2131034259;
        public static final int notification_media_narrow_margin = 2131034260;
        public static final int notification_right_icon_size = 2131034261;
        public static final int notification_right_side_padding_top = 2131034262;
        public static final int notification_small_icon_background_padding = 2131034263;
        public static final int notification_small_icon_size_as_large = 2131034264;
        public static final int notification_subtext_size = 2131034265;
        public static final int notification_top_pad = 2131034266;
        public static final int notification_top_pad_large_text = 2131034267;

        private dimen() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2130968655;
        public static final int common_google_signin_btn_text_dark_default = 2130968656;
        public static final int common_google_signin_btn_text_dark_disabled = 2130968657;
        public static final int common_google_signin_btn_text_dark_focused = 2130968658;
        public static final int common_google_signin_btn_text_dark_pressed = 2130968659;
        public static final int common_google_signin_btn_text_light = 2130968660;
        public static final int common_google_signin_btn_text_light_default = 2130968661;
        public static final int common_google_signin_btn_text_light_disabled = 2130968662;
        public static final int common_google_signin_btn_text_light_focused = 2130968663;
        public static final int common_google_signin_btn_text_light_pressed = 2130968664;
        public static final int common_google_signin_btn_tint = 2130968665;
        public static final int notification_action_color_filter = 2130968688;
        public static final int notification_icon_bg_color = 2130968689;
        public static final int notification_material_background_media_default_color = 2130968690;
        public static final int primary_text_default_material_dark = 2130968695;
        public static final int ripple_material_light = 2130968700;
        public static final int secondary_text_default_material_dark = 2130968701;
        public static final int secondary_text_default_material_light = 2130968702;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        private bool() {
        }
    }

    public static final class attr {
        public static final int adSize = 2130837538;
        public static final int adSizes = 2130837539;
        public static final int adUnitId = 2130837540;
        public static final int buttonSize = 2130837571;
        public static final int circleCrop = 2130837585;
        public static final int colorScheme = 2130837600;
        public static final int fastScrollEnabled = 2130837648;
        public static final int fastScrollHorizontalThumbDrawable = 2130837649;
        public static final int fastScrollHorizontalTrackDrawable = 2130837650;
        public static final int fastScrollVerticalThumbDrawable = 2130837651;
        public static final int fastScrollVerticalTrackDrawable = 2130837652;
        public static final int font = 2130837654;
        public static final int fontProviderAuthority = 2130837656;
        public static final int fontProviderCerts = 2130837657;
        public static final int fontProviderFetchStrategy = 2130837658;
        public static final int fontProviderFetchTimeout = 2130837659;
        public static final int fontProviderPackage = 2130837660;
        public static final int fontProviderQuery = 2130837661;
        public static final int fontStyle = 2130837662;
        public static final int fontWeight = 2130837664;
        public static final int imageAspectRatio = 2130837675;
        public static final int imageAspectRatioAdjust = 2130837676;
        public static final int layoutManager = 2130837685;
        public static final int reverseLayout = 2130837733;
        public static final int scopeUris = 2130837734;
        public static final int spanCount = 2130837746;
        public static final int stackFromEnd = 2130837752;

        private attr() {
        }
    }
}
