package com.miraro.push;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int about_color = 2131034132;
        public static final int app_offical_text_color = 2131034134;
        public static final int background = 2131034130;
        public static final int black = 2131034115;
        public static final int blue = 2131034121;
        public static final int bubble_dark_background = 2131034122;
        public static final int content_color = 2131034124;
        public static final int delete_color_filter = 2131034123;
        public static final int details_color = 2131034133;
        public static final int divider = 2131034127;
        public static final int gray = 2131034113;
        public static final int grey = 2131034117;
        public static final int light_blue = 2131034112;
        public static final int list_color = 2131034126;
        public static final int lsblack = 2131034116;
        public static final int ltgrey = 2131034120;
        public static final int news_normal_color = 2131034129;
        public static final int nodata = 2131034131;
        public static final int photo_background = 2131034128;
        public static final int red = 2131034119;
        public static final int setting_label_color = 2131034125;
        public static final int transparent = 2131034118;
        public static final int white = 2131034114;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class drawable {
        public static final int app_official_text_color = 2130837504;
        public static final int app_officical_background_view_rounded_bottom = 2130837505;
        public static final int app_officical_background_view_rounded_top = 2130837506;
        public static final int app_officical_upgrade_btn_selector = 2130837507;
        public static final int button_gray = 2130837511;
        public static final int button_install = 2130837512;
        public static final int button_install_pressed = 2130837513;
        public static final int ic_launcher = 2130837508;
        public static final int translucent_background = 2130837514;
        public static final int yl_dialog_bottom = 2130837509;
        public static final int yl_dialog_top = 2130837510;
    }

    public static final class id {
        public static final int app_description = 2131230726;
        public static final int app_official_tile_tips = 2131230734;
        public static final int app_size = 2131230724;
        public static final int app_size_content = 2131230725;
        public static final int app_split = 2131230723;
        public static final int app_update_tile = 2131230720;
        public static final int app_version = 2131230721;
        public static final int app_version_content = 2131230722;
        public static final int btn_clear = 2131230777;
        public static final int btn_enablelog = 2131230779;
        public static final int btn_gototest = 2131230780;
        public static final int btn_pmsg = 2131230773;
        public static final int btn_psmsg = 2131230774;
        public static final int btn_service = 2131230778;
        public static final int button1 = 2131230761;
        public static final int button2 = 2131230762;
        public static final int button3 = 2131230763;
        public static final int button4 = 2131230764;
        public static final int button5 = 2131230765;
        public static final int button6 = 2131230766;
        public static final int click_continue = 2131230733;
        public static final int content_view_progress = 2131230756;
        public static final int download_image = 2131230730;
        public static final int download_percent = 2131230732;
        public static final int download_progress = 2131230731;
        public static final int immediate_update = 2131230728;
        public static final int newapp_description = 2131230744;
        public static final int newapp_name = 2131230742;
        public static final int newapp_text = 2131230743;
        public static final int notification_line_id = 2131230745;
        public static final int notify_big_icon1_id = 2131230738;
        public static final int notify_big_icon2_id = 2131230739;
        public static final int notify_big_icon3_id = 2131230740;
        public static final int notify_big_update_btn = 2131230748;
        public static final int notify_big_update_view = 2131230747;
        public static final int notify_clickview = 2131230746;
        public static final int notify_normal_app_icon1 = 2131230749;
        public static final int notify_normal_app_icon2 = 2131230750;
        public static final int notify_normal_app_icon3 = 2131230751;
        public static final int notify_normal_app_name = 2131230753;
        public static final int notify_normal_app_text = 2131230754;
        public static final int notify_normal_clickview = 2131230757;
        public static final int notify_normal_oneline_text = 2131230752;
        public static final int notify_progress_text = 2131230755;
        public static final int notify_small_icon_left = 2131230781;
        public static final int notify_small_icon_right = 2131230785;
        public static final int notify_small_newapp_name_title = 2131230783;
        public static final int notify_small_newapp_text = 2131230784;
        public static final int notify_small_title_layout = 2131230782;
        public static final int notify_title_layout = 2131230741;
        public static final int test_btn = 2131230760;
        public static final int tvappid = 2131230768;
        public static final int tvappkey = 2131230769;
        public static final int tvappsecret = 2131230770;
        public static final int tvclientid = 2131230772;
        public static final int tvimei = 2131230767;
        public static final int tvlog = 2131230776;
        public static final int tvloglabel = 2131230775;
        public static final int tvmasterSecret = 2131230771;
        public static final int update_later = 2131230729;
        public static final int update_normal_btn = 2131230758;
        public static final int update_normal_btntext = 2131230759;
        public static final int upgrade_noversion_description = 2131230735;
        public static final int upgrade_now = 2131230727;
        public static final int upgrade_tv_visit_official_website = 2131230737;
        public static final int upgrade_visit_official_website = 2131230736;
    }

    public static final class layout {
        public static final int app_download_notification = 2130903040;
        public static final int app_download_notification_bar = 2130903041;
        public static final int app_official_notification = 2130903042;
        public static final int big_nofification = 2130903043;
        public static final int new_nofification = 2130903044;
        public static final int notification_text_activity = 2130903045;
        public static final int notificationview = 2130903046;
        public static final int push_demo = 2130903047;
        public static final int small_nofification = 2130903048;
        public static final int update_download_detail = 2130903049;
    }

    public static final class string {
        public static final int app_description = 2131165204;
        public static final int app_size = 2131165202;
        public static final int app_upgrade_time = 2131165203;
        public static final int app_version = 2131165201;
        public static final int clear = 2131165196;
        public static final int clientid = 2131165192;
        public static final int default_buffer_size = 2131165189;
        public static final int demo_name = 2131165185;
        public static final int double_t = 2131165184;
        public static final int download_complete = 2131165208;
        public static final int enablelog = 2131165199;
        public static final int hello_tips = 2131165186;
        public static final int ignore = 2131165206;
        public static final int ignore_notification = 2131165205;
        public static final int logtag = 2131165200;
        public static final int no_clientid = 2131165193;
        public static final int no_upgrade = 2131165209;
        public static final int pmsg = 2131165194;
        public static final int psmsg = 2131165195;
        public static final int register_device = 2131165188;
        public static final int settings = 2131165187;
        public static final int start_service = 2131165197;
        public static final int stop_service = 2131165198;
        public static final int tip_push_server_addr = 2131165190;
        public static final int tip_register_server_addr = 2131165191;
        public static final int update = 2131165207;
        public static final int upgrade_all = 2131165210;
    }

    public static final class style {
        public static final int AppBaseTheme = 2130968578;
        public static final int AppTheme = 2130968579;
        public static final int Theme = 2130968580;
        public static final int Theme_CustomDialog = 2130968576;
        public static final int Theme_NoTitle = 2130968581;
        public static final int app_official_title_top = 2130968577;
    }
}
