package com.talderex.plugins.talderex_native_media_picker.vendor.picture;

public final class R {

    private R() {}

    public static final class anim {
        public static int picture_anim_album_dismiss = 2130772012;
        public static int picture_anim_album_show = 2130772013;
        public static int picture_anim_anticipate_interpolator = 2130772014;
        public static int picture_anim_down_out = 2130772015;
        public static int picture_anim_enter = 2130772016;
        public static int picture_anim_exit = 2130772017;
        public static int picture_anim_fade_in = 2130772018;
        public static int picture_anim_fade_out = 2130772019;
        public static int picture_anim_modal_in = 2130772020;
        public static int picture_anim_modal_out = 2130772021;
        public static int picture_anim_overshoot_interpolator = 2130772022;
        public static int picture_anim_up_in = 2130772023;
        public static int ucrop_anim_fade_in = 2130772024;
        public static int ucrop_close = 2130772025;
        public static int ucrop_item_animation_fall_down = 2130772026;
        public static int ucrop_layout_animation_fall_down = 2130772027;
        public static int ucrop_loader_circle_path = 2130772028;
        public static int ucrop_loader_circle_scale = 2130772029;

        private anim() {}
    }

    public static final class attr {
        public static int picture_ac_preview_bottom_bg = 2130969454;
        public static int picture_ac_preview_complete_textColor = 2130969455;
        public static int picture_ac_preview_title_bg = 2130969456;
        public static int picture_ac_preview_title_textColor = 2130969457;
        public static int picture_arrow_down_icon = 2130969458;
        public static int picture_arrow_up_icon = 2130969459;
        public static int picture_bottom_bg = 2130969460;
        public static int picture_checked_style = 2130969461;
        public static int picture_complete_textColor = 2130969462;
        public static int picture_container_backgroundColor = 2130969463;
        public static int picture_crop_status_color = 2130969464;
        public static int picture_crop_title_color = 2130969465;
        public static int picture_crop_toolbar_bg = 2130969466;
        public static int picture_folder_textColor = 2130969467;
        public static int picture_folder_textSize = 2130969468;
        public static int picture_folder_checked_dot = 2130969469;
        public static int picture_leftBack_icon = 2130969470;
        public static int picture_num_style = 2130969471;
        public static int picture_original_check_style = 2130969472;
        public static int picture_original_text_color = 2130969473;
        public static int picture_preview_leftBack_icon = 2130969474;
        public static int picture_preview_textColor = 2130969475;
        public static int picture_right_textColor = 2130969476;
        public static int picture_status_color = 2130969477;
        public static int picture_statusFontColor = 2130969478;
        public static int picture_style_checkNumMode = 2130969479;
        public static int picture_style_numComplete = 2130969480;
        public static int picture_title_textColor = 2130969481;
        public static int picture_titleBar_height = 2130969482;
        public static int picture_titleRightArrow_LeftPadding = 2130969483;
        public static int talderex_picker_corner = 2130969514;
        public static int talderex_picker_long_asset_name = 2130969515;
        public static int talderex_picker_long_pan_enabled = 2130969516;
        public static int talderex_picker_long_quick_scale_enabled = 2130969517;
        public static int talderex_picker_long_src = 2130969518;
        public static int talderex_picker_long_tile_background_color = 2130969519;
        public static int talderex_picker_long_zoom_enabled = 2130969520;
        public static int ucrop_artv_ratio_title = 2130969820;
        public static int ucrop_artv_ratio_x = 2130969821;
        public static int ucrop_artv_ratio_y = 2130969822;
        public static int ucrop_aspect_ratio_x = 2130969823;
        public static int ucrop_aspect_ratio_y = 2130969824;
        public static int ucrop_circle_dimmed_layer = 2130969825;
        public static int ucrop_dimmed_color = 2130969826;
        public static int ucrop_frame_color = 2130969827;
        public static int ucrop_frame_stroke_size = 2130969828;
        public static int ucrop_grid_color = 2130969829;
        public static int ucrop_grid_column_count = 2130969830;
        public static int ucrop_grid_row_count = 2130969831;
        public static int ucrop_grid_stroke_size = 2130969832;
        public static int ucrop_show_frame = 2130969833;
        public static int ucrop_show_grid = 2130969834;
        public static int ucrop_show_oval_crop_frame = 2130969835;

        private attr() {}
    }

    public static final class color {
        public static int app_color_white = 2131099677;
        public static int app_color_white_transparent = 2131099678;
        public static int picture_adapter_item_camera_backgroundColor = 2131100409;
        public static int picture_adapter_item_camera_textColor = 2131100410;
        public static int picture_color_20 = 2131100411;
        public static int picture_color_20c064 = 2131100412;
        public static int picture_color_282828 = 2131100413;
        public static int picture_color_393a3e = 2131100414;
        public static int picture_color_394a3e = 2131100415;
        public static int picture_color_4d = 2131100416;
        public static int picture_color_4e4d4e = 2131100417;
        public static int picture_color_529BeA = 2131100418;
        public static int picture_color_53575e = 2131100419;
        public static int picture_color_70 = 2131100420;
        public static int picture_color_80 = 2131100421;
        public static int picture_color_9b = 2131100422;
        public static int picture_color_a3e5f0 = 2131100423;
        public static int picture_color_a83 = 2131100424;
        public static int picture_color_aab2bd = 2131100425;
        public static int picture_color_ba3 = 2131100426;
        public static int picture_color_bfe85d = 2131100427;
        public static int picture_color_black = 2131100428;
        public static int picture_color_blue = 2131100429;
        public static int picture_color_e = 2131100430;
        public static int picture_color_e0ff6100 = 2131100431;
        public static int picture_color_eb = 2131100432;
        public static int picture_color_ec = 2131100433;
        public static int picture_color_f0 = 2131100434;
        public static int picture_color_f2 = 2131100435;
        public static int picture_color_fa = 2131100436;
        public static int picture_color_fa632d = 2131100437;
        public static int picture_color_ff572e = 2131100438;
        public static int picture_color_ffd042 = 2131100439;
        public static int picture_color_ffe85d = 2131100440;
        public static int picture_color_grey = 2131100441;
        public static int picture_color_grey_3e = 2131100442;
        public static int picture_color_half_grey = 2131100443;
        public static int picture_color_half_white = 2131100444;
        public static int picture_color_light_grey = 2131100445;
        public static int picture_color_transparent = 2131100446;
        public static int picture_color_transparent_e0db = 2131100447;
        public static int picture_color_transparent_white = 2131100448;
        public static int picture_color_white = 2131100449;
        public static int picture_container_backgroundColor = 2131100450;
        public static int picture_list_text_color = 2131100451;
        public static int picture_preview_text_color = 2131100452;
        public static int picture_top_titleTextColor = 2131100453;
        public static int talderex_picker_accent = 2131100463;
        public static int talderex_picker_dark = 2131100464;
        public static int ucrop_color_active_aspect_ratio = 2131100479;
        public static int ucrop_color_active_controls_color = 2131100480;
        public static int ucrop_color_ba3 = 2131100481;
        public static int ucrop_color_black = 2131100482;
        public static int ucrop_color_blaze_orange = 2131100483;
        public static int ucrop_color_crop_background = 2131100484;
        public static int ucrop_color_default_crop_frame = 2131100485;
        public static int ucrop_color_default_crop_grid = 2131100486;
        public static int ucrop_color_default_dimmed = 2131100487;
        public static int ucrop_color_default_logo = 2131100488;
        public static int ucrop_color_ebony_clay = 2131100489;
        public static int ucrop_color_ec = 2131100490;
        public static int ucrop_color_heather = 2131100491;
        public static int ucrop_color_inactive_aspect_ratio = 2131100492;
        public static int ucrop_color_inactive_controls_color = 2131100493;
        public static int ucrop_color_progress_wheel_line = 2131100494;
        public static int ucrop_color_statusbar = 2131100495;
        public static int ucrop_color_toolbar = 2131100496;
        public static int ucrop_color_toolbar_widget = 2131100497;
        public static int ucrop_color_white = 2131100498;
        public static int ucrop_color_widget = 2131100499;
        public static int ucrop_color_widget_active = 2131100500;
        public static int ucrop_color_widget_background = 2131100501;
        public static int ucrop_color_widget_rotate_angle = 2131100502;
        public static int ucrop_color_widget_rotate_mid_line = 2131100503;
        public static int ucrop_color_widget_text = 2131100504;
        public static int ucrop_scale_text_view_selector = 2131100505;

        private color() {}
    }

    public static final class dimen {
        public static int ucrop_default_crop_frame_stoke_width = 2131165992;
        public static int ucrop_default_crop_grid_stoke_width = 2131165993;
        public static int ucrop_default_crop_logo_size = 2131165994;
        public static int ucrop_default_crop_rect_corner_touch_area_line_length = 2131165995;
        public static int ucrop_default_crop_rect_corner_touch_threshold = 2131165996;
        public static int ucrop_default_crop_rect_min_size = 2131165997;
        public static int ucrop_height_crop_aspect_ratio_text = 2131165998;
        public static int ucrop_height_divider_shadow = 2131165999;
        public static int ucrop_height_horizontal_wheel_progress_line = 2131166000;
        public static int ucrop_height_wrapper_controls = 2131166001;
        public static int ucrop_height_wrapper_states = 2131166002;
        public static int ucrop_margin_horizontal_wheel_progress_line = 2131166003;
        public static int ucrop_margin_top_controls_text = 2131166004;
        public static int ucrop_margin_top_widget_text = 2131166005;
        public static int ucrop_padding_crop_frame = 2131166006;
        public static int ucrop_progress_size = 2131166007;
        public static int ucrop_size_dot_scale_text_view = 2131166008;
        public static int ucrop_size_wrapper_rotate_button = 2131166009;
        public static int ucrop_text_size_controls_text = 2131166010;
        public static int ucrop_text_size_widget_text = 2131166011;
        public static int ucrop_width_horizontal_wheel_progress_line = 2131166012;
        public static int ucrop_width_middle_wheel_progress_line = 2131166013;

        private dimen() {}
    }

    public static final class drawable {
        public static int close_crop = 2131230849;
        public static int close_dynamic = 2131230850;
        public static int flash_select = 2131230859;
        public static int flash_select2 = 2131230860;
        public static int img_back_white2 = 2131230889;
        public static int login_select = 2131230891;
        public static int pd_bg = 2131230964;
        public static int picture_album_bg = 2131230965;
        public static int picture_anim_progress = 2131230966;
        public static int picture_audio_placeholder = 2131230967;
        public static int picture_btn_bottom_selector = 2131230968;
        public static int picture_btn_left_bottom_selector = 2131230969;
        public static int picture_btn_left_false = 2131230970;
        public static int picture_btn_left_true = 2131230971;
        public static int picture_btn_music_shape = 2131230972;
        public static int picture_btn_right_bottom_selector = 2131230973;
        public static int picture_btn_right_false = 2131230974;
        public static int picture_btn_right_true = 2131230975;
        public static int picture_check_green = 2131230976;
        public static int picture_checkbox_num_selector = 2131230977;
        public static int picture_checkbox_selector = 2131230978;
        public static int picture_dialog_custom_bg = 2131230979;
        public static int picture_dialog_shadow = 2131230980;
        public static int picture_gif_tag = 2131230981;
        public static int picture_ic_camera = 2131230982;
        public static int picture_ic_flash_auto = 2131230983;
        public static int picture_ic_flash_off = 2131230984;
        public static int picture_ic_flash_on = 2131230985;
        public static int picture_icon_arrow_down = 2131230986;
        public static int picture_icon_arrow_up = 2131230987;
        public static int picture_icon_audio = 2131230988;
        public static int picture_icon_audio_bg = 2131230989;
        public static int picture_icon_back = 2131230990;
        public static int picture_icon_back_arrow = 2131230991;
        public static int picture_icon_black_delete = 2131230992;
        public static int picture_icon_blue_org_normal = 2131230993;
        public static int picture_icon_camera = 2131230994;
        public static int picture_icon_check = 2131230995;
        public static int picture_icon_checked = 2131230996;
        public static int picture_icon_close = 2131230997;
        public static int picture_icon_data_error = 2131230998;
        public static int picture_icon_def = 2131230999;
        public static int picture_icon_def_qq = 2131231000;
        public static int picture_icon_delete = 2131231001;
        public static int picture_icon_delete_photo = 2131231002;
        public static int picture_icon_grey_org_normal = 2131231003;
        public static int picture_icon_more = 2131231004;
        public static int picture_icon_no_data = 2131231005;
        public static int picture_icon_orange_arrow_down = 2131231006;
        public static int picture_icon_orange_arrow_up = 2131231007;
        public static int picture_icon_org_normal = 2131231008;
        public static int picture_icon_org_selected = 2131231009;
        public static int picture_icon_placeholder = 2131231010;
        public static int picture_icon_progress = 2131231011;
        public static int picture_icon_sel = 2131231012;
        public static int picture_icon_sel_qq = 2131231013;
        public static int picture_icon_shadow_bg = 2131231014;
        public static int picture_icon_video = 2131231015;
        public static int picture_icon_video_play = 2131231016;
        public static int picture_icon_warning = 2131231017;
        public static int picture_icon_wechat_check = 2131231018;
        public static int picture_icon_wechat_down = 2131231019;
        public static int picture_icon_wechat_up = 2131231020;
        public static int picture_image_placeholder = 2131231021;
        public static int picture_item_camera_bg = 2131231022;
        public static int picture_item_select_bg = 2131231023;
        public static int picture_layer_progress = 2131231024;
        public static int picture_new_item_select_bg = 2131231025;
        public static int picture_num_oval = 2131231026;
        public static int picture_num_oval_blue = 2131231027;
        public static int picture_num_oval_blue_def = 2131231028;
        public static int picture_orange_oval = 2131231029;
        public static int picture_original_blue_checkbox = 2131231030;
        public static int picture_original_checkbox = 2131231031;
        public static int picture_original_wechat_checkbox = 2131231032;
        public static int picture_original_wechat_normal = 2131231033;
        public static int picture_original_wechat_selected = 2131231034;
        public static int picture_original_wechat_selected_new = 2131231035;
        public static int picture_preview_gallery_border_bg = 2131231036;
        public static int picture_sb_thumb = 2131231037;
        public static int picture_seek_bar_thumb_normal = 2131231038;
        public static int picture_seek_bar_thumb_pressed = 2131231039;
        public static int picture_send_button_bg = 2131231040;
        public static int picture_send_button_bg2 = 2131231041;
        public static int picture_send_button_default_bg = 2131231042;
        public static int picture_view_normal = 2131231043;
        public static int picture_view_press = 2131231044;
        public static int picture_wechat_num_oval_normal = 2131231045;
        public static int picture_wechat_num_oval_selected = 2131231046;
        public static int picture_wechat_num_selector = 2131231047;
        public static int picture_wechat_select_cb = 2131231048;
        public static int talderex_picker_complete_background = 2131231050;
        public static int talderex_picker_flash_select_cb = 2131231051;
        public static int talderex_picker_incomplete_background = 2131231052;
        public static int set_head_text_bg = 2131231057;
        public static int set_user_bg_bg = 2131231058;
        public static int ucrop_crop = 2131231063;
        public static int ucrop_gif_bg = 2131231064;
        public static int ucrop_ic_angle = 2131231065;
        public static int ucrop_ic_crop = 2131231066;
        public static int ucrop_ic_crop_unselected = 2131231067;
        public static int ucrop_ic_cross = 2131231068;
        public static int ucrop_ic_default_video = 2131231069;
        public static int ucrop_ic_done = 2131231070;
        public static int ucrop_ic_next = 2131231071;
        public static int ucrop_ic_reset = 2131231072;
        public static int ucrop_ic_rotate = 2131231073;
        public static int ucrop_ic_rotate_unselected = 2131231074;
        public static int ucrop_ic_scale = 2131231075;
        public static int ucrop_ic_scale_unselected = 2131231076;
        public static int ucrop_oval_true = 2131231077;
        public static int ucrop_rotate = 2131231078;
        public static int ucrop_scale = 2131231079;
        public static int ucrop_shadow_upside = 2131231080;
        public static int ucrop_vector_ic_crop = 2131231081;
        public static int ucrop_vector_loader = 2131231082;
        public static int ucrop_vector_loader_animated = 2131231083;
        public static int ucrop_wrapper_controls_shape = 2131231084;

        private drawable() {}
    }

    public static final class id {
        public static int bottomLine = 2131296349;
        public static int bottom_line = 2131296351;
        public static int btnCheck = 2131296358;
        public static int btnOk = 2131296359;
        public static int btn_cancel = 2131296360;
        public static int btn_commit = 2131296361;
        public static int cameraPreviewView = 2131296363;
        public static int capture_layout = 2131296366;
        public static int cb_original = 2131296367;
        public static int check = 2131296375;
        public static int container = 2131296388;
        public static int controls_shadow = 2131296392;
        public static int controls_wrapper = 2131296393;
        public static int first_image = 2131296455;
        public static int folder_list = 2131296464;
        public static int ib_delete = 2131296499;
        public static int id_recycler = 2131296503;
        public static int image_flash = 2131296508;
        public static int image_preview = 2131296509;
        public static int image_switch = 2131296510;
        public static int image_view_crop = 2131296511;
        public static int image_view_logo = 2131296512;
        public static int image_view_state_aspect_ratio = 2131296513;
        public static int image_view_state_rotate = 2131296514;
        public static int image_view_state_scale = 2131296515;
        public static int ivArrow = 2131296523;
        public static int ivFlash = 2131296524;
        public static int ivImage = 2131296525;
        public static int ivPicture = 2131296526;
        public static int ivPlay = 2131296527;
        public static int iv_dot = 2131296528;
        public static int iv_photo = 2131296530;
        public static int iv_play = 2131296531;
        public static int iv_video = 2131296532;
        public static int layout_aspect_ratio = 2131296538;
        public static int layout_rotate_wheel = 2131296539;
        public static int layout_scale_wheel = 2131296540;
        public static int left_back = 2131296543;
        public static int loading = 2131296550;
        public static int longImg = 2131296552;
        public static int menu_crop = 2131296581;
        public static int menu_loader = 2131296582;
        public static int musicSeekBar = 2131296618;
        public static int pictureLeftBack = 2131296663;
        public static int picture_id_preview = 2131296664;
        public static int picture_recycler = 2131296665;
        public static int picture_right = 2131296666;
        public static int picture_title = 2131296667;
        public static int picture_tv_cancel = 2131296668;
        public static int picture_tv_edit = 2131296669;
        public static int picture_tv_ok = 2131296670;
        public static int picture_tv_photo = 2131296671;
        public static int picture_tv_video = 2131296672;
        public static int preview_image = 2131296681;
        public static int preview_pager = 2131296682;
        public static int rlAlbum = 2131296695;
        public static int rlSeekBar = 2131296696;
        public static int rootView = 2131296697;
        public static int rootViewBg = 2131296698;
        public static int rotate_scroll_wheel = 2131296699;
        public static int rv_gallery = 2131296703;
        public static int scale_scroll_wheel = 2131296708;
        public static int select_bar_layout = 2131296727;
        public static int state_aspect_ratio = 2131296770;
        public static int state_rotate = 2131296771;
        public static int state_scale = 2131296772;
        public static int text_view_crop = 2131296807;
        public static int text_view_rotate = 2131296808;
        public static int text_view_scale = 2131296809;
        public static int titleBar = 2131296818;
        public static int toolbar = 2131296822;
        public static int toolbar_title = 2131296823;
        public static int top_line = 2131296827;
        public static int tvCamera = 2131296840;
        public static int tvCheck = 2131296841;
        public static int tvFlash = 2131296842;
        public static int tvTitle = 2131296843;
        public static int tv_PlayPause = 2131296844;
        public static int tv_Quit = 2131296845;
        public static int tv_Stop = 2131296846;
        public static int tv_confirm = 2131296847;
        public static int tv_content = 2131296848;
        public static int tv_duration = 2131296849;
        public static int tv_empty = 2131296850;
        public static int tv_folder_name = 2131296851;
        public static int tv_gif = 2131296852;
        public static int tv_isGif = 2131296853;
        public static int tv_long_chart = 2131296854;
        public static int tv_media_num = 2131296855;
        public static int tv_musicStatus = 2131296856;
        public static int tv_musicTime = 2131296857;
        public static int tv_musicTotal = 2131296858;
        public static int tv_selected = 2131296859;
        public static int tv_sign = 2131296860;
        public static int ucrop = 2131296864;
        public static int ucrop_frame = 2131296865;
        public static int ucrop_photobox = 2131296866;
        public static int video_line = 2131296877;
        public static int video_play_preview = 2131296878;
        public static int video_view = 2131296879;
        public static int viewBorder = 2131296880;
        public static int viewClickMask = 2131296881;
        public static int view_count_tag = 2131296882;
        public static int view_index_tag = 2131296883;
        public static int view_overlay = 2131296885;
        public static int view_tag = 2131296886;
        public static int wrapper_controls = 2131296899;
        public static int wrapper_reset_rotate = 2131296900;
        public static int wrapper_rotate_by_angle = 2131296901;
        public static int wrapper_states = 2131296902;

        private id() {}
    }

    public static final class integer {
        public static int is_day = 2131361801;
        public static int tag = 2131361863;
        public static int tag2 = 2131361864;
        public static int ucrop_progress_loading_anim_time = 2131361865;

        private integer() {}
    }

    public static final class layout {
        public static int picture_activity_external_preview = 2131492987;
        public static int picture_activity_video_play = 2131492988;
        public static int picture_album_folder_item = 2131492989;
        public static int picture_alert_dialog = 2131492990;
        public static int picture_audio_dialog = 2131492991;
        public static int picture_bottom_bar = 2131492992;
        public static int picture_camera_view = 2131492993;
        public static int picture_dialog_camera_selected = 2131492994;
        public static int picture_empty = 2131492995;
        public static int picture_image_grid_item = 2131492996;
        public static int picture_image_preview = 2131492997;
        public static int picture_item_camera = 2131492998;
        public static int picture_new_bottom_bar = 2131492999;
        public static int picture_new_title_bar = 2131493000;
        public static int picture_play_audio = 2131493001;
        public static int picture_preview = 2131493002;
        public static int picture_prompt_dialog = 2131493003;
        public static int picture_selector = 2131493004;
        public static int picture_title_bar = 2131493005;
        public static int picture_wechat_preview_gallery = 2131493006;
        public static int picture_wechat_style_preview = 2131493007;
        public static int picture_wechat_style_selector = 2131493008;
        public static int picture_wind_base_dialog = 2131493009;
        public static int picture_window_folder = 2131493010;
        public static int ucrop_activity_photobox = 2131493033;
        public static int ucrop_aspect_ratio = 2131493034;
        public static int ucrop_controls = 2131493035;
        public static int ucrop_layout_rotate_wheel = 2131493036;
        public static int ucrop_layout_scale_wheel = 2131493037;
        public static int ucrop_picture_gf_adapter_edit_list = 2131493038;
        public static int ucrop_view = 2131493039;

        private layout() {}
    }

    public static final class menu {
        public static int ucrop_menu_activity = 2131623936;

        private menu() {}
    }

    public static final class raw {
        public static int picture_music = 2131820545;

        private raw() {}
    }

    public static final class string {
        public static int picture_all_audio = 2131886416;
        public static int picture_audio = 2131886417;
        public static int picture_audio_empty = 2131886418;
        public static int picture_audio_error = 2131886419;
        public static int picture_camera = 2131886420;
        public static int picture_camera_roll = 2131886421;
        public static int picture_camera_roll_num = 2131886422;
        public static int picture_cancel = 2131886423;
        public static int picture_choose_limit_seconds = 2131886424;
        public static int picture_choose_max_seconds = 2131886425;
        public static int picture_choose_min_seconds = 2131886426;
        public static int picture_completed = 2131886427;
        public static int picture_confirm = 2131886428;
        public static int picture_data_exception = 2131886429;
        public static int picture_data_null = 2131886430;
        public static int picture_done = 2131886431;
        public static int picture_done_front_num = 2131886432;
        public static int picture_edit = 2131886433;
        public static int picture_empty = 2131886434;
        public static int picture_empty_audio_title = 2131886435;
        public static int picture_empty_title = 2131886436;
        public static int picture_error = 2131886437;
        public static int picture_gif_tag = 2131886438;
        public static int picture_go_setting = 2131886439;
        public static int picture_jurisdiction = 2131886440;
        public static int picture_know = 2131886441;
        public static int picture_long_chart = 2131886442;
        public static int picture_message_audio_max_num = 2131886443;
        public static int picture_message_max_num = 2131886444;
        public static int picture_message_video_max_num = 2131886445;
        public static int picture_min_img_num = 2131886446;
        public static int picture_min_video_num = 2131886447;
        public static int picture_not_crop_data = 2131886448;
        public static int picture_original_image = 2131886449;
        public static int picture_pause_audio = 2131886450;
        public static int picture_photo_camera = 2131886451;
        public static int picture_photo_pictures = 2131886452;
        public static int picture_photo_recording = 2131886453;
        public static int picture_photograph = 2131886454;
        public static int picture_play_audio = 2131886455;
        public static int picture_please = 2131886456;
        public static int picture_please_select = 2131886457;
        public static int picture_preview = 2131886458;
        public static int picture_preview_image_num = 2131886459;
        public static int picture_preview_num = 2131886460;
        public static int picture_prompt = 2131886461;
        public static int picture_prompt_content = 2131886462;
        public static int picture_quit_audio = 2131886463;
        public static int picture_record_video = 2131886464;
        public static int picture_recording_time_is_short = 2131886465;
        public static int picture_rule = 2131886466;
        public static int picture_save_error = 2131886467;
        public static int picture_save_success = 2131886468;
        public static int picture_select = 2131886469;
        public static int picture_send = 2131886470;
        public static int picture_send_num = 2131886471;
        public static int picture_stop_audio = 2131886472;
        public static int picture_take_picture = 2131886473;
        public static int picture_tape = 2131886474;
        public static int picture_video_error = 2131886475;
        public static int picture_video_toast = 2131886476;
        public static int picture_warning = 2131886477;
        public static int ucrop_crop = 2131886492;
        public static int ucrop_gif_tag = 2131886493;
        public static int ucrop_label_edit_photo = 2131886494;
        public static int ucrop_label_original = 2131886495;
        public static int ucrop_menu_crop = 2131886496;
        public static int ucrop_rotate = 2131886497;
        public static int ucrop_scale = 2131886498;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_NoActionBar = 2131951738;
        public static int PictureThemeDialogFragmentAnim = 2131951937;
        public static int PictureThemeDialogWindowStyle = 2131951938;
        public static int PictureThemeWindowStyle = 2131951939;
        public static int Picture_Theme_AlertDialog = 2131951933;
        public static int Picture_Theme_Dialog = 2131951934;
        public static int Picture_Theme_Dialog_AudioStyle = 2131951935;
        public static int Picture_Theme_Translucent = 2131951936;
        public static int Talderex_Theme_UCrop = 2131951985;
        public static int picture_WeChat_style = 2131952785;
        public static int picture_default_style = 2131952786;
        public static int ucrop_ImageViewWidgetIcon = 2131952787;
        public static int ucrop_TextViewCropAspectRatio = 2131952788;
        public static int ucrop_TextViewWidget = 2131952789;
        public static int ucrop_TextViewWidgetText = 2131952790;
        public static int ucrop_WrapperIconState = 2131952791;
        public static int ucrop_WrapperRotateButton = 2131952792;

        private style() {}
    }

    public static final class styleable {
        public static int[] TalderexPickerLongScaleImageView = {2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520};
        public static int TalderexPickerLongScaleImageView_talderex_picker_long_asset_name = 0;
        public static int TalderexPickerLongScaleImageView_talderex_picker_long_pan_enabled = 1;
        public static int TalderexPickerLongScaleImageView_talderex_picker_long_quick_scale_enabled = 2;
        public static int TalderexPickerLongScaleImageView_talderex_picker_long_src = 3;
        public static int TalderexPickerLongScaleImageView_talderex_picker_long_tile_background_color = 4;
        public static int TalderexPickerLongScaleImageView_talderex_picker_long_zoom_enabled = 5;
        public static int[] TalderexPickerRoundCardImageView = {2130969514};
        public static int TalderexPickerRoundCardImageView_talderex_picker_corner = 0;
        public static int[] ucrop_AspectRatioTextView = {2130969820, 2130969821, 2130969822};
        public static int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 0;
        public static int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 1;
        public static int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 2;
        public static int[] ucrop_UCropView = {2130969823, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835};
        public static int ucrop_UCropView_ucrop_aspect_ratio_x = 0;
        public static int ucrop_UCropView_ucrop_aspect_ratio_y = 1;
        public static int ucrop_UCropView_ucrop_circle_dimmed_layer = 2;
        public static int ucrop_UCropView_ucrop_dimmed_color = 3;
        public static int ucrop_UCropView_ucrop_frame_color = 4;
        public static int ucrop_UCropView_ucrop_frame_stroke_size = 5;
        public static int ucrop_UCropView_ucrop_grid_color = 6;
        public static int ucrop_UCropView_ucrop_grid_column_count = 7;
        public static int ucrop_UCropView_ucrop_grid_row_count = 8;
        public static int ucrop_UCropView_ucrop_grid_stroke_size = 9;
        public static int ucrop_UCropView_ucrop_show_frame = 10;
        public static int ucrop_UCropView_ucrop_show_grid = 11;
        public static int ucrop_UCropView_ucrop_show_oval_crop_frame = 12;

        private styleable() {}
    }

    public static final class xml {
        public static int file_paths = 2132082688;

        private xml() {}
    }
}
