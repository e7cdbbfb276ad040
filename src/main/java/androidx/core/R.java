package androidx.core;

public final class R {

    private R() {
    }

    public static final class attr {

        private attr() {
        }

        public static final int alpha = 2130903079;

        public static final int font = 2130903276;

        public static final int fontProviderAuthority = 2130903278;

        public static final int fontProviderCerts = 2130903279;

        public static final int fontProviderFetchStrategy = 2130903280;

        public static final int fontProviderFetchTimeout = 2130903281;

        public static final int fontProviderPackage = 2130903282;

        public static final int fontProviderQuery = 2130903283;

        public static final int fontStyle = 2130903284;

        public static final int fontVariationSettings = 2130903285;

        public static final int fontWeight = 2130903286;

        public static final int ttcIndex = 2130903600;
    }

    public static final class color {

        private color() {
        }

        public static final int notification_icon_bg_color = 2131034277;

        public static final int ripple_material_light = 2131034290;

        public static final int secondary_text_default_material_light = 2131034296;

        public static final int notification_action_color_filter;

        static {
            notification_action_color_filter = 2131034276;
        }
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131099755;

        public static final int compat_button_inset_vertical_material = 2131099756;

        public static final int compat_button_padding_horizontal_material = 2131099757;

        public static final int compat_button_padding_vertical_material = 2131099758;

        public static final int compat_control_corner_material = 2131099759;

        public static final int notification_action_icon_size = 2131099890;

        public static final int notification_action_text_size = 2131099891;

        public static final int notification_content_margin_start = 2131099893;

        public static final int notification_large_icon_height = 2131099894;

        public static final int notification_main_column_padding_top = 2131099896;

        public static final int notification_media_narrow_margin = 2131099897;

        public static final int notification_right_side_padding_top = 2131099899;

        public static final int compat_notification_large_icon_max_height;

        public static final int compat_notification_large_icon_max_width;

        public static final int notification_big_circle_margin;

        public static final int notification_large_icon_width;

        public static final int notification_right_icon_size;

        public static final int notification_small_icon_background_padding;

        public static final int notification_small_icon_size_as_large;

        public static final int notification_subtext_size;

        public static final int notification_top_pad;

        public static final int notification_top_pad_large_text;

        static {
            compat_notification_large_icon_max_height = 2131099760;
            compat_notification_large_icon_max_width = 2131099761;
            notification_big_circle_margin = 2131099892;
            notification_large_icon_width = 2131099895;
            notification_right_icon_size = 2131099898;
            notification_small_icon_background_padding = 2131099900;
            notification_small_icon_size_as_large = 2131099901;
            notification_subtext_size = 2131099902;
            notification_top_pad = 2131099903;
            notification_top_pad_large_text = 2131099904;
        }
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int notification_action_background = 2131165404;

        public static final int notification_bg_low_normal = 2131165407;

        public static final int notification_bg_low_pressed = 2131165408;

        public static final int notification_bg_normal = 2131165409;

        public static final int notification_bg_normal_pressed = 2131165410;

        public static final int notification_tile_bg = 2131165415;

        public static final int notify_panel_notification_icon_bg = 2131165416;

        public static final int notification_bg;

        public static final int notification_bg_low;

        public static final int notification_icon_background;

        public static final int notification_template_icon_bg;

        public static final int notification_template_icon_low_bg;

        static {
            notification_bg = 2131165405;
            notification_bg_low = 2131165406;
            notification_icon_background = 2131165412;
            notification_template_icon_bg = 2131165413;
            notification_template_icon_low_bg = 2131165414;
        }
    }

    public static final class id {

        private id() {
        }

        public static final int async = 2131296290;

        public static final int blocking = 2131296296;

        public static final int forever = 2131296405;

        public static final int icon_group = 2131296421;

        public static final int italic = 2131296433;

        public static final int normal = 2131296482;

        public static final int tag_transition_group = 2131296577;

        public static final int tag_unhandled_key_event_manager = 2131296578;

        public static final int tag_unhandled_key_listeners = 2131296579;

        public static final int text = 2131296581;

        public static final int text2 = 2131296582;

        public static final int action_container;

        public static final int action_divider;

        public static final int action_image;

        public static final int action_text;

        public static final int actions;

        public static final int chronometer;

        public static final int icon;

        public static final int info;

        public static final int line1;

        public static final int line3;

        public static final int notification_background;

        public static final int notification_main_column;

        public static final int notification_main_column_container;

        public static final int right_icon;

        public static final int right_side;

        public static final int time;

        public static final int title;

        static {
            action_container = 2131296270;
            action_divider = 2131296272;
            action_image = 2131296273;
            action_text = 2131296279;
            actions = 2131296280;
            chronometer = 2131296335;
            icon = 2131296420;
            info = 2131296430;
            line1 = 2131296451;
            line3 = 2131296452;
            notification_background = 2131296483;
            notification_main_column = 2131296484;
            notification_main_column_container = 2131296485;
            right_icon = 2131296518;
            right_side = 2131296519;
            time = 2131296593;
            title = 2131296594;
        }
    }

    public static final class integer {

        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131361812;
    }

    public static final class layout {

        private layout() {
        }

        public static final int notification_template_icon_group = 2131492958;

        public static final int notification_template_part_chronometer = 2131492962;

        public static final int notification_template_part_time = 2131492963;

        public static final int notification_action;

        public static final int notification_action_tombstone;

        public static final int notification_template_custom_big;

        static {
            notification_action = 2131492949;
            notification_action_tombstone = 2131492950;
            notification_template_custom_big = 2131492957;
        }
    }

    public static final class string {

        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131755156;
    }

    public static final class style {

        private style() {
        }

        public static final int TextAppearance_Compat_Notification_Info = 2131820838;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131820840;

        public static final int TextAppearance_Compat_Notification_Time = 2131820843;

        public static final int TextAppearance_Compat_Notification_Title = 2131820845;

        public static final int Widget_Compat_NotificationActionText = 2131821017;

        public static final int TextAppearance_Compat_Notification;

        public static final int Widget_Compat_NotificationActionContainer;

        static {
            TextAppearance_Compat_Notification = 2131820837;
            Widget_Compat_NotificationActionContainer = 2131821016;
        }
    }

    public static final class styleable {

        private styleable() {
        }

        public static final int ColorStateListItem_alpha = 2;

        public static final int ColorStateListItem_android_alpha = 1;

        public static final int ColorStateListItem_android_color = 0;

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

        public static final int GradientColorItem_android_color = 0;

        public static final int GradientColorItem_android_offset = 1;

        public static final int GradientColor_android_centerColor = 7;

        public static final int GradientColor_android_centerX = 3;

        public static final int GradientColor_android_centerY = 4;

        public static final int GradientColor_android_endColor = 1;

        public static final int GradientColor_android_endX = 10;

        public static final int GradientColor_android_endY = 11;

        public static final int GradientColor_android_gradientRadius = 5;

        public static final int GradientColor_android_startColor = 0;

        public static final int GradientColor_android_startX = 8;

        public static final int GradientColor_android_startY = 9;

        public static final int GradientColor_android_tileMode = 6;

        public static final int GradientColor_android_type = 2;

        public static final int[] ColorStateListItem;

        public static final int[] FontFamily;

        public static final int[] FontFamilyFont;

        public static final int[] GradientColor;

        public static final int[] GradientColorItem;

        static {
            ColorStateListItem = new int[]{16843173, 16843551, 2130903079};
            FontFamily = new int[]{2130903278, 2130903279, 2130903280, 2130903281, 2130903282, 2130903283};
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903276, 2130903284, 2130903285, 2130903286, 2130903600};
            GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            GradientColorItem = new int[]{16843173, 16844052};
        }
    }
}
