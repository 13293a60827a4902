package com.meldelin;

public final class R {
    public static final class attr {
        public static final int dividerWidth=0x7f010000;
    }
    public static final class color {
        public static final int backgroud_gray=0x7f040001;
        public static final int backgroud_gray_f0=0x7f040002;
        public static final int font_ask_green=0x7f04000f;
        public static final int font_black=0x7f040004;
        public static final int font_black_6=0x7f040016;
        public static final int font_blue=0x7f04000c;
        public static final int font_blue_2=0x7f04000d;
        public static final int font_blue_3=0x7f04001a;
        public static final int font_brown=0x7f04001f;
        public static final int font_gray=0x7f040006;
        public static final int font_green=0x7f04000e;
        public static final int font_green_05=0x7f04001e;
        public static final int font_red=0x7f040013;
        public static final int font_red_030=0x7f040018;
        public static final int font_txt_gray=0x7f040012;
        public static final int font_white_gray=0x7f040011;
        public static final int font_yellow=0x7f040007;
        public static final int font_yellow_00=0x7f040019;
        public static final int font_yellow_18=0x7f040017;
        public static final int font_yellow_200=0x7f04001c;
        public static final int font_yellow_60=0x7f04000b;
        public static final int font_yellow_92=0x7f04001b;
        public static final int font_yellow_a00=0x7f04001d;
        public static final int font_yellow_e4=0x7f040000;
        public static final int gray_53=0x7f040008;
        public static final int gray_d7=0x7f040009;
        public static final int gray_ea=0x7f04000a;
        public static final int gray_f1=0x7f040014;
        public static final int line_gray=0x7f040003;
        public static final int orange_gray=0x7f040015;
        public static final int orange_light=0x7f040010;
        public static final int title_backgroud=0x7f040005;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int dp10=0x7f05000d;
        public static final int font_big=0x7f050007;
        public static final int font_large=0x7f050004;
        public static final int font_larger=0x7f050005;
        public static final int font_largest=0x7f050006;
        public static final int font_normal=0x7f050003;
        public static final int font_small=0x7f050002;
        public static final int font_smaller=0x7f050008;
        public static final int font_smallert=0x7f05000c;
        public static final int font_smallest=0x7f050009;
        public static final int font_smallestis=0x7f05000a;
        public static final int normal_marge=0x7f05000b;
    }
    public static final class drawable {
        public static final int arrow_you=0x7f020000;
        public static final int big_ratingbar_item=0x7f020001;
        public static final int btn_green_selector=0x7f020002;
        public static final int btn_yellow_selector=0x7f020003;
        public static final int denglu_click=0x7f020004;
        public static final int denglu_moren=0x7f020005;
        public static final int denglu_unclick=0x7f020006;
        public static final int head=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int list=0x7f020009;
        public static final int ratingbar_item=0x7f02000a;
        public static final int right_yuyue=0x7f02000b;
        public static final int samllcar=0x7f02000c;
        public static final int search=0x7f02000d;
        public static final int star_0=0x7f02000e;
        public static final int star_1=0x7f02000f;
        public static final int star_2=0x7f020010;
        public static final int starbig=0x7f020011;
        public static final int starbighui=0x7f020012;
        public static final int tangs=0x7f020013;
        public static final int umeng_common_gradient_green=0x7f020014;
        public static final int umeng_common_gradient_orange=0x7f020015;
        public static final int umeng_common_gradient_red=0x7f020016;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020017;
        public static final int umeng_update_btn_check_off_holo_light=0x7f020018;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f020019;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02001a;
        public static final int umeng_update_btn_check_on_holo_light=0x7f02001b;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f02001c;
        public static final int umeng_update_button_cancel_bg_focused=0x7f02001d;
        public static final int umeng_update_button_cancel_bg_normal=0x7f02001e;
        public static final int umeng_update_button_cancel_bg_selector=0x7f02001f;
        public static final int umeng_update_button_cancel_bg_tap=0x7f020020;
        public static final int umeng_update_button_check_selector=0x7f020021;
        public static final int umeng_update_button_close_bg_selector=0x7f020022;
        public static final int umeng_update_button_ok_bg_focused=0x7f020023;
        public static final int umeng_update_button_ok_bg_normal=0x7f020024;
        public static final int umeng_update_button_ok_bg_selector=0x7f020025;
        public static final int umeng_update_button_ok_bg_tap=0x7f020026;
        public static final int umeng_update_close_bg_normal=0x7f020027;
        public static final int umeng_update_close_bg_tap=0x7f020028;
        public static final int umeng_update_dialog_bg=0x7f020029;
        public static final int umeng_update_title_bg=0x7f02002a;
        public static final int umeng_update_wifi_disable=0x7f02002b;
        public static final int white_gray_rect=0x7f02002c;
        public static final int xlistview_arrow=0x7f02002d;
        public static final int yellow_rect_corner=0x7f02002e;
        public static final int yellow_rect_corner_press=0x7f02002f;
        public static final int yingdao2_02_09=0x7f020030;
        public static final int yingdao_03=0x7f020031;
        public static final int yingdao_07=0x7f020032;
        public static final int yingdao_09=0x7f020033;
        public static final int yingdao_11=0x7f020034;
        public static final int yingdao_15=0x7f020035;
    }
    public static final class id {
        public static final int ID_BTN_LEFT=0x7f08002d;
        public static final int ID_BTN_LOGIN=0x7f08000c;
        public static final int ID_BTN_RIGHT=0x7f08002e;
        public static final int ID_BTN_USED=0x7f080023;
        public static final int ID_BTN_YANZHENG=0x7f080020;
        public static final int ID_EDIT_ACCOUNT=0x7f08000a;
        public static final int ID_EDIT_PASSWORD=0x7f08000b;
        public static final int ID_EDIT_YANZHENGMA=0x7f08001f;
        public static final int ID_FREE=0x7f08001c;
        public static final int ID_FREE_MONEY=0x7f080013;
        public static final int ID_HISTORY_MONEY=0x7f080014;
        public static final int ID_IMG_HEAD_PORTRAIT=0x7f080024;
        public static final int ID_IMG_SHOP=0x7f080016;
        public static final int ID_JIESUAN=0x7f08001e;
        public static final int ID_LAYOUT_TITLE=0x7f08002b;
        public static final int ID_LIST_VIEW=0x7f080008;
        public static final int ID_LYT_PRETTY=0x7f080010;
        public static final int ID_MAX_AMOUNT=0x7f08000f;
        public static final int ID_PRETTY=0x7f08001d;
        public static final int ID_PRETTY_MONEY=0x7f080012;
        public static final int ID_RATING_SCORE=0x7f080018;
        public static final int ID_RLYT=0x7f080015;
        public static final int ID_TITLE_PRGRSS=0x7f08002f;
        public static final int ID_TXT_CAR_MODEL=0x7f08002a;
        public static final int ID_TXT_CAR_NUB=0x7f080025;
        public static final int ID_TXT_CAR_TYPE=0x7f080029;
        public static final int ID_TXT_INFO=0x7f080007;
        public static final int ID_TXT_INFO_NULL=0x7f080009;
        public static final int ID_TXT_PRICE=0x7f080028;
        public static final int ID_TXT_SCORE=0x7f08001a;
        public static final int ID_TXT_SHOP_NAME=0x7f080017;
        public static final int ID_TXT_SITE=0x7f080019;
        public static final int ID_TXT_STATE=0x7f080026;
        public static final int ID_TXT_TEL=0x7f08000d;
        public static final int ID_TXT_TITLE=0x7f08002c;
        public static final int ID_VERIFY_WASHCARD=0x7f08001b;
        public static final int ID_WASHCARD_IFUSED=0x7f080021;
        public static final int ID_WASHCARD_INFORMATION=0x7f080022;
        public static final int container=0x7f080000;
        public static final int frameLayout1=0x7f080003;
        public static final int imageView1=0x7f080001;
        public static final int imageView2=0x7f080002;
        public static final int imageView3=0x7f080004;
        public static final int imageView4=0x7f080005;
        public static final int imageView5=0x7f080006;
        public static final int include1=0x7f08000e;
        public static final int textView3=0x7f080011;
        public static final int umeng_common_icon_view=0x7f080030;
        public static final int umeng_common_notification=0x7f080034;
        public static final int umeng_common_notification_controller=0x7f080031;
        public static final int umeng_common_progress_bar=0x7f080037;
        public static final int umeng_common_progress_text=0x7f080036;
        public static final int umeng_common_rich_notification_cancel=0x7f080033;
        public static final int umeng_common_rich_notification_continue=0x7f080032;
        public static final int umeng_common_title=0x7f080035;
        public static final int umeng_update_content=0x7f08003a;
        public static final int umeng_update_id_cancel=0x7f08003d;
        public static final int umeng_update_id_check=0x7f08003b;
        public static final int umeng_update_id_close=0x7f080039;
        public static final int umeng_update_id_ignore=0x7f08003e;
        public static final int umeng_update_id_ok=0x7f08003c;
        public static final int umeng_update_wifi_indicator=0x7f080038;
        public static final int view1=0x7f080027;
        public static final int xlistview_footer_content=0x7f08003f;
        public static final int xlistview_footer_hint_textview=0x7f080041;
        public static final int xlistview_footer_progressbar=0x7f080040;
        public static final int xlistview_header_arrow=0x7f080046;
        public static final int xlistview_header_content=0x7f080042;
        public static final int xlistview_header_hint_textview=0x7f080044;
        public static final int xlistview_header_progressbar=0x7f080047;
        public static final int xlistview_header_text=0x7f080043;
        public static final int xlistview_header_time=0x7f080045;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_welcome=0x7f030001;
        public static final int fragment_business_listview=0x7f030002;
        public static final int fragment_login=0x7f030003;
        public static final int fragment_shop_accounts=0x7f030004;
        public static final int fragment_shop_center=0x7f030005;
        public static final int fragment_validate=0x7f030006;
        public static final int fragment_verify_wash_card=0x7f030007;
        public static final int fragment_victory=0x7f030008;
        public static final int item_splite=0x7f030009;
        public static final int item_user_wash_car=0x7f03000a;
        public static final int merge_title=0x7f03000b;
        public static final int umeng_common_download_notification=0x7f03000c;
        public static final int umeng_update_dialog=0x7f03000d;
        public static final int xlistview_footer=0x7f03000e;
        public static final int xlistview_header=0x7f03000f;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f060062;
        public static final int UMBreak_Network=0x7f06005a;
        public static final int UMDialog_InstallAPK=0x7f060066;
        public static final int UMGprsCondition=0x7f060060;
        public static final int UMIgnore=0x7f060064;
        public static final int UMNewVersion=0x7f06005c;
        public static final int UMNotNow=0x7f060063;
        public static final int UMTargetSize=0x7f06005f;
        public static final int UMToast_IsUpdating=0x7f060065;
        public static final int UMUpdateCheck=0x7f060067;
        public static final int UMUpdateContent=0x7f06005d;
        public static final int UMUpdateNow=0x7f060061;
        public static final int UMUpdateSize=0x7f06005e;
        public static final int UMUpdateTitle=0x7f06005b;
        public static final int app_name=0x7f060000;
        public static final int biaotifree_1=0x7f060006;
        public static final int biaotifree_2=0x7f060007;
        public static final int biaotipretty=0x7f060008;
        public static final int cancel=0x7f060010;
        public static final int car_type_1=0x7f060040;
        public static final int car_type_2=0x7f060041;
        public static final int dan=0x7f060011;
        public static final int dearshop=0x7f060009;
        public static final int error_100=0x7f06001e;
        public static final int error_10001=0x7f060022;
        public static final int error_10002=0x7f060023;
        public static final int error_10003=0x7f060024;
        public static final int error_10004=0x7f060025;
        public static final int error_1000501=0x7f060026;
        public static final int error_1000502=0x7f060027;
        public static final int error_1000503=0x7f060028;
        public static final int error_1000504=0x7f060029;
        public static final int error_1000505=0x7f06002a;
        public static final int error_1000506=0x7f06002b;
        public static final int error_1001=0x7f060020;
        public static final int error_101=0x7f06001f;
        public static final int error_2001=0x7f060021;
        public static final int exit_hint=0x7f06000f;
        public static final int free_order_state_1=0x7f060047;
        public static final int free_order_state_2=0x7f060046;
        public static final int free_order_state_3=0x7f060045;
        public static final int freecar=0x7f060003;
        public static final int freemoney=0x7f06000d;
        public static final int historymoney=0x7f06000e;
        public static final int jiesuan=0x7f060002;
        public static final int loading=0x7f060005;
        public static final int login=0x7f06002d;
        public static final int login_01=0x7f060030;
        public static final int login_02=0x7f060031;
        public static final int login_03=0x7f060032;
        public static final int login_04=0x7f060033;
        public static final int login_05=0x7f060034;
        public static final int login_06=0x7f060035;
        public static final int login_07=0x7f060036;
        public static final int login_08=0x7f060037;
        public static final int login_out_hint=0x7f06003a;
        public static final int maxmoney=0x7f06000a;
        public static final int name=0x7f06002e;
        public static final int not_now=0x7f060014;
        public static final int ok=0x7f060038;
        public static final int pass=0x7f06002f;
        public static final int prettycar=0x7f060004;
        public static final int prettymoney=0x7f06000c;
        public static final int qizhong=0x7f06000b;
        public static final int queren=0x7f06003c;
        public static final int querenuse=0x7f060013;
        public static final int shopcenter=0x7f060001;
        public static final int shoplogin=0x7f06002c;
        public static final int tuichu=0x7f060039;
        public static final int umeng_common_action_cancel=0x7f06004f;
        public static final int umeng_common_action_continue=0x7f06004e;
        public static final int umeng_common_action_info_exist=0x7f06004b;
        public static final int umeng_common_action_pause=0x7f06004d;
        public static final int umeng_common_download_failed=0x7f060055;
        public static final int umeng_common_download_finish=0x7f060056;
        public static final int umeng_common_download_notification_prefix=0x7f060050;
        public static final int umeng_common_icon=0x7f060059;
        public static final int umeng_common_info_interrupt=0x7f06004c;
        public static final int umeng_common_network_break_alert=0x7f060054;
        public static final int umeng_common_patch_finish=0x7f060057;
        public static final int umeng_common_pause_notification_prefix=0x7f060051;
        public static final int umeng_common_silent_download_finish=0x7f060058;
        public static final int umeng_common_start_download_notification=0x7f060052;
        public static final int umeng_common_start_patch_notification=0x7f060053;
        public static final int unknown_error=0x7f06001d;
        public static final int victory=0x7f06003b;
        public static final int wancheng=0x7f06003f;
        public static final int wash_type_1=0x7f060042;
        public static final int wash_type_2=0x7f060043;
        public static final int wash_type_3=0x7f060044;
        public static final int washcardunused=0x7f060015;
        public static final int washcardused=0x7f060016;
        public static final int xlistview_footer_hint_normal=0x7f06001b;
        public static final int xlistview_footer_hint_ready=0x7f06001c;
        public static final int xlistview_header_hint_loading=0x7f060019;
        public static final int xlistview_header_hint_normal=0x7f060017;
        public static final int xlistview_header_hint_ready=0x7f060018;
        public static final int xlistview_header_last_time=0x7f06001a;
        public static final int yanzheng=0x7f06003d;
        public static final int yanzheng_01=0x7f06003e;
        public static final int yuan=0x7f060012;
        public static final int zhekou_order_state_1=0x7f06004a;
        public static final int zhekou_order_state_2=0x7f060049;
        public static final int zhekou_order_state_3=0x7f060048;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070003;
        public static final int AppTheme=0x7f070000;
        public static final int fullScreenTheme=0x7f070001;
        public static final int smallRatingBar=0x7f070002;
    }
    public static final class styleable {
        /** Attributes that can be used with a HorizontalListView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #HorizontalListView_android_divider com.meldelin:android_divider}</code></td><td></td></tr>
           <tr><td><code>{@link #HorizontalListView_android_fadingEdgeLength com.meldelin:android_fadingEdgeLength}</code></td><td></td></tr>
           <tr><td><code>{@link #HorizontalListView_android_requiresFadingEdge com.meldelin:android_requiresFadingEdge}</code></td><td></td></tr>
           <tr><td><code>{@link #HorizontalListView_dividerWidth com.meldelin:dividerWidth}</code></td><td></td></tr>
           </table>
           @see #HorizontalListView_android_divider
           @see #HorizontalListView_android_fadingEdgeLength
           @see #HorizontalListView_android_requiresFadingEdge
           @see #HorizontalListView_dividerWidth
         */
        public static final int[] HorizontalListView = {
            0x010100e0, 0x01010129, 0x010103a5, 0x7f010000
        };
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;
    }
}
