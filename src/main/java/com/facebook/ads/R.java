package com.facebook.ads;

public final class R {

    public static final class styleable {
        public static final int[] AdsAttrs = {
                R.attr.adSize, R.attr.adSizes, R.attr.adUnitId
        };
        public static final int[] FontFamily = {
                R.attr.fontProviderAuthority,
                R.attr.fontProviderPackage,
                R.attr.fontProviderQuery,
                R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = {
                16844082,
                16844083,
                16844095,
                R.attr.fontStyle,
                R.attr.font,
                R.attr.fontWeight
        };
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] RecyclerView = {
                16842948,
                16842993,
                R.attr.layoutManager,
                R.attr.spanCount,
                R.attr.reverseLayout,
                R.attr.stackFromEnd,
                R.attr.fastScrollEnabled,
                R.attr.fastScrollVerticalThumbDrawable,
                R.attr.fastScrollVerticalTrackDrawable,
                R.attr.fastScrollHorizontalThumbDrawable,
                R.attr.fastScrollHorizontalTrackDrawable
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131296391;
        public static final int TextAppearance_Compat_Notification_Info = 2131296392;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131296393;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131296548;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131296549;
        public static final int TextAppearance_Compat_Notification_Media = 2131296394;
        public static final int TextAppearance_Compat_Notification_Time = 2131296395;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131296396;
        public static final int TextAppearance_Compat_Notification_Title = 2131296397;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131296398;
        public static final int Theme_IAPTheme = 2131296580;
        public static final int Widget_Compat_NotificationActionContainer = 2131296399;
        public static final int Widget_Compat_NotificationActionText = 2131296400;
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131165224;
        public static final int status_bar_notification_info_overflow = 2131165244;
    }

    public static final class layout {
        public static final int notification_action = 2130968725;
        public static final int notification_action_tombstone = 2130968726;
        public static final int notification_media_action = 2130968727;
        public static final int notification_media_cancel_action = 2130968728;
        public static final int notification_template_big_media = 2130968729;
        public static final int notification_template_big_media_custom = 2130968730;
        public static final int notification_template_big_media_narrow = 2130968731;
        public static final int notification_template_big_media_narrow_custom = 2130968732;
        public static final int notification_template_custom_big = 2130968733;
        public static final int notification_template_icon_group = 2130968734;
        public static final int notification_template_lines_media = 2130968735;
        public static final int notification_template_media = 2130968736;
        public static final int notification_template_media_custom = 2130968737;
        public static final int notification_template_part_chronometer = 2130968738;
        public static final int notification_template_part_time = 2130968739;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427333;
        public static final int google_play_services_version = 2131427335;
        public static final int status_bar_notification_info_maxnum = 2131427338;
    }

    public static final class id {
        public static final int action0 = 2131559042;
        public static final int action_container = 2131559039;
        public static final int action_divider = 2131559046;
        public static final int action_image = 2131559040;
        public static final int action_text = 2131559041;
        public static final int actions = 2131559053;
        public static final int async = 2131558509;
        public static final int auto = 2131558498;
        public static final int blocking = 2131558510;
        public static final int button = 2131558535;
        public static final int cancel_action = 2131559043;
        public static final int center = 2131558499;
        public static final int chronometer = 2131558888;
        public static final int end_padder = 2131559055;
        public static final int forever = 2131558511;
        public static final int icon = 2131558566;
        public static final int icon_group = 2131559054;
        public static final int info = 2131559050;
        public static final int italic = 2131558512;
        public static final int item_touch_helper_previous_elevation = 2131558424;
        public static final int line1 = 2131558425;
        public static final int line3 = 2131558426;
        public static final int media_actions = 2131559045;
        public static final int none = 2131558465;
        public static final int normal = 2131558477;
        public static final int notification_background = 2131559052;
        public static final int notification_main_column = 2131559048;
        public static final int notification_main_column_container = 2131559047;
        public static final int radio = 2131558585;
        public static final int right_icon = 2131559051;
        public static final int right_side = 2131559049;
        public static final int standard = 2131558466;
        public static final int status_bar_latest_event_content = 2131559044;
        public static final int text = 2131558435;
        public static final int text1 = 2131558815;
        public static final int text2 = 2131558436;
        public static final int time = 2131558936;
        public static final int title = 2131558439;
        public static final int toolbar = 2131558608;
        public static final int wrap_content = 2131558497;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837817;
        public static final int notification_bg = 2130837818;
        public static final int notification_bg_low = 2130837819;
        public static final int notification_bg_low_normal = 2130837820;
        public static final int notification_bg_low_pressed = 2130837821;
        public static final int notification_bg_normal = 2130837822;
        public static final int notification_bg_normal_pressed = 2130837823;
        public static final int notification_icon_background = 2130837824;
        public static final int notification_template_icon_bg = 2130837903;
        public static final int notification_template_icon_low_bg = 2130837904;
        public static final int notification_tile_bg = 2130837825;
        public static final int notify_panel_notification_icon_bg = 2130837826;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131230856;
        public static final int compat_button_inset_vertical_material = 2131230857;
        public static final int compat_button_padding_horizontal_material = 2131230858;
        public static final int compat_button_padding_vertical_material = 2131230859;
        public static final int compat_control_corner_material = 2131230860;
        public static final int fastscroll_default_thickness = 2131230901;
        public static final int fastscroll_margin = 2131230902;
        public static final int fastscroll_minimum_range = 2131230903;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230913;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230914;
        public static final int item_touch_helper_swipe_escape_velocity = 2131230915;
        public static final int notification_action_icon_size = 2131230923;
        public static final int notification_action_text_size = 2131230924;
        public static final int notification_big_circle_margin = 2131230925;
        public static final int notification_content_margin_start = 2131230748;
        public static final int notification_large_icon_height = 2131230926;
        public static final int notification_large_icon_width = 2131230927;
        public static final int notification_main_column_padding_top = 2131230749;
        public static final int notification_media_narrow_margin = 2131230750;
        public static final int notification_right_icon_size = 2131230928;
        public static final int notification_right_side_padding_top = 2131230746;
        public static final int notification_small_icon_background_padding = 2131230929;
        public static final int notification_small_icon_size_as_large = 2131230930;
        public static final int notification_subtext_size = 2131230931;
        public static final int notification_top_pad = 2131230932;
        public static final int notification_top_pad_large_text = 2131230933;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131492864;
        public static final int notification_icon_bg_color = 2131492976;
        public static final int notification_material_background_media_default_color = 2131492977;
        public static final int primary_text_default_material_dark = 2131492982;
        public static final int ripple_material_light = 2131492989;
        public static final int secondary_text_default_material_dark = 2131492990;
        public static final int secondary_text_default_material_light = 2131492991;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131361792;
    }

    public static final class attr {
        public static final int adSize = 2130772067;
        public static final int adSizes = 2130772068;
        public static final int adUnitId = 2130772069;
        public static final int fastScrollEnabled = 2130772392;
        public static final int fastScrollHorizontalThumbDrawable = 2130772395;
        public static final int fastScrollHorizontalTrackDrawable = 2130772396;
        public static final int fastScrollVerticalThumbDrawable = 2130772393;
        public static final int fastScrollVerticalTrackDrawable = 2130772394;
        public static final int font = 2130772313;
        public static final int fontProviderAuthority = 2130772306;
        public static final int fontProviderCerts = 2130772309;
        public static final int fontProviderFetchStrategy = 2130772310;
        public static final int fontProviderFetchTimeout = 2130772311;
        public static final int fontProviderPackage = 2130772307;
        public static final int fontProviderQuery = 2130772308;
        public static final int fontStyle = 2130772312;
        public static final int fontWeight = 2130772314;
        public static final int layoutManager = 2130772388;
        public static final int reverseLayout = 2130772390;
        public static final int spanCount = 2130772389;
        public static final int stackFromEnd = 2130772391;
    }
}
