package com.zenlalio.android.update;

public final class R {
    public static final class drawable {
        public static final int appupdate_default_icon = 0x7f020076;
        
        public static final int back_button = 0x7f02007a;
        public static final int back_press = 0x7f02007b;
        public static final int browser_icon = 0x7f020086;
        public static final int checkout_style = 0x7f02008a;
        public static final int commondialog_btn_confirm = 0x7f02009f;
        public static final int commondialog_btn_unconfirm = 0x7f0200a0;
        public static final int coolmart_icon = 0x7f0200a1;
        
        public static final int dial_icon = 0x7f0200be;
        

        public static final int hot = 0x7f020116;
        public static final int ic_launcher = 0x7f02011a;
        public static final int icon = 0x7f02011b;
        public static final int icon_checkbox_checked = 0x7f02011c;
        public static final int icon_checkbox_unchecked = 0x7f02011d;
        public static final int ota = 0x7f02015b;
        public static final int ota_update = 0x7f02015c;
        public static final int progress_background = 0x7f020164;
        public static final int progress_bar_states = 0x7f02016a;
        public static final int recommend_update_blue = 0x7f020181;
        public static final int recommend_update_select_blue = 0x7f020182;
        public static final int trans_icon = 0x7f0201cc;
        public static final int updateall_blue = 0x7f0201d2;
        public static final int updateall_focus_blue = 0x7f0201d3;
        public static final int downloaded = 0x7f0200e2;
        public static final int downloading = 0x7f0200e3;
        public static final int details = 0x7f0200bd;
        public static final int download_divider = 0x7f0200d6;
        public static final int download_error = 0x7f0200d7;
        public static final int download_pause = 0x7f0200d8;
        public static final int download_pending = 0x7f0200d9;
        public static final int download_title_background = 0x7f0200e1;
        public static final int notification_action_button_bg = 0x7f020156;
        public static final int notification_action_button_pressed = 0x7f020157;
        public static final int notification_action_button_selector = 0x7f020158;
        public static final int yl_show_btn_back = 0x7f0201da;
        public static final int yl_show_btn_back_pressed = 0x7f0201db;
        public static final int commondialog_btn_confirm_unpressed = 0x7f0201f6;
        public static final int commondialog_btn_unconfirm_unpressed = 0x7f0201f8;
        public static final int commondialog_btn_confirm_pressed = 0x7f0201f5;
        public static final int commondialog_btn_unconfirm_pressed = 0x7f0201f7;
        public static final int progress_download = 0x7f0201fa;
    }
    

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f08001f;
        public static final int activity_vertical_margin = 0x7f08005d;
        
        public static final int notificaiton_button_height = 0x7f080096;
        public static final int notificaiton_button_width = 0x7f080097;
        public static final int notificaiton_layout_width = 0x7f080098;
        public static final int notification_big_pic_height = 0x7f080099;
        public static final int notification_big_pic_width = 0x7f08009a;
        public static final int notification_icon_height = 0x7f08009b;
        public static final int notification_icon_width = 0x7f08009c;
    }

    public static final class color {
        public static final int white = 0x7f0c009f;
        public static final int transparent_background = 0x7f0c009c;
        public static final int wallpaperset_color = 0x7f0c009d;
        public static final int blue = 0x7f0c0018;
        public static final int gray = 0x7f0c004b;
        public static final int setting_background_color = 0x7f0c008a;
        public static final int dialog_button_bg = 0x7f0c003b;
        public static final int itempressed_color = 0x7f0c005b;
                
        public static final int background_color = 0x7f0c0010;
        
        /** gridview color */
        public static final int gridview_color = 0x7f0c004e;
    }

    public static final class layout {
        public static final int activity_main = 0x7f030029;
        public static final int activity_icu=0x7f030026;
        public static final int pretended_ota_dialog=0x7f0300be;
        public static final int layout_test=0x7f03008b;
        public static final int setting_layout = 0x7f0300e9;
        public static final int dialog = 0x7f030046;
        public static final int general_layout=0x7f030068;
        public static final int download_main = 0x7f030050;
        public static final int download_row = 0x7f030054;
        public static final int download_apk = 0x7f03004d;
        
        public static final int ota_notification = 0x7f0300ba;
        public static final int web_link = 0x7f030116;
    }

    public static final class id {
        public static final int textView1 = 0x7f0d00bd;
        public static final int btStart = 0x7f0d00be;
        public static final int btGetAppUseInfo = 0x7f0d00bf;
        public static final int btGetAppChgInfo = 0x7f0d00c0;
        public static final int btShutDown = 0x7f0d00c1;
        
        public static final int btCreateUploadFile = 0x7f0d00c2;
        public static final int btGetDeviceInfo = 0x7f0d00c3;
        public static final int btUploadData = 0x7f0d00c4;
        
        public static final int icon = 0x7f0d0057;
        public static final int title = 0x7f0d0058;
        public static final int start_service = 0x7f0d00ca;
        public static final int prompt = 0x7f0d00c9;
        public static final int description = 0x7f0d0115;
        public static final int time=0x7f0d0122;
        public static final int downloadList=0x7f0d0153;
        public static final int show_container=0x7f0d03b9;
        public static final int show_webview_progress = 0x7f0d03ba;
        
        public static final int dialog_title = 0x7f0d012f;
        public static final int dialog_msg_layout = 0x7f0d0130;
        public static final int dialog_msg_primary = 0x7f0d0131;
        public static final int dialog_msg_secondary = 0x7f0d0132;
        
        public static final int dialog_button_layout1 = 0x7f0d0133;
        
        public static final int btn_confirm1 = 0x7f0d0134;
        
        
        public static final int btn_confirm2 = 0x7f0d0136;
        
        public static final int btn_cancel_later2 = 0x7f0d0137;
        public static final int dialog_button_layout2 = 0x7f0d0135;
        
        public static final int dialog_button_layout3 = 0x7f0d0138;
        public static final int btn_confirm3 = 0x7f0d0139;
        public static final int btn_cancel3 = 0x7f0d013b;
        public static final int btn_later3 = 0x7f0d013a;
        
        public static final int message_primary = 0x7f0d02c4;
        public static final int message_secondary = 0x7f0d02c5;
        
        public static final int app_download_progress = 0x7f0d014c;
        public static final int app_name = 0x7f0d014b;
        public static final int app_icon = 0x7f0d014a;
        public static final int app_download_count = 0x7f0d014d;
        public static final int app_description = 0x7f0d014e;
        public static final int stop_download = 0x7f0d014f;
        public static final int back_click_bg=0x7f0d0151;
        public static final int download_bgpic = 0x7f0d0149;
        public static final int download_apk_layout = 0x7f0d0148;
        public static final int clear=0x7f0d0154;
        public static final int download_title_text = 0x7f0d0152;
        public static final int downloadProgressBar=0x7f0d0161;
        public static final int downloadFileTitle=0x7f0d015f;
        public static final int downloadFileSize=0x7f0d0160;
        public static final int downloadImage=0x7f0d015e;
        public static final int general_layout_id=0x7f0d01af;
        public static final int bgpic=0x7f0d01b0;
        
        
        public static final int ota_notification_icon = 0x7f0d02ba;
        public static final int ota_notification_content = 0x7f0d02bb;
        
        public static final int btnProtocol = 0x7f0d0223;
        public static final int btnUserplan = 0x7f0d0225;
        public static final int btnDeclare = 0x7f0d0224;
        public static final int btnErrorReport = 0x7f0d0226;
        public static final int btnUpdate = 0x7f0d0222;
        

    }

    public static final class string {
        public static final int application_update = 0x7f07005b;
    }
    
    public static final class style {
        public static final int Theme = 0x7f090105;
        public static final int AppTheme = 0x7f090092;
        public static final int Theme_UpdateStyle = 0x7f090114;
        
        public static final int TransDialog = 0x7f09011d;
        public static final int UserPlanDialog = 0x7f09011e;
        public static final int AppstoreCheckboxTheme = 0x7f090093;
        public static final int AppBaseTheme = 0x7f09000b;
        
        public static final int CommonDialog = 0x7f0900c9;
        
        public static final int DialogText = 0x7f0900cf;
        
        public static final int DialogText_Title = 0x7f0900d0;
        
        public static final int BottomHintBubble = 0x7f0900c5;
        
        public static final int top_text_tab = 0x7f090174;
        public static final int title_text = 0x7f090173;
        
        public static final int text_black_14 = 0x7f090172;
        public static final int bottom_button = 0x7f09016c;
        
    }

}
