/*
 * Maps each drawable resource name to the 32-bit integer ID that the Android resource system uses
 * to find it, so code can name a drawable by a constant instead of a string. The class has only
 * constants and no methods, so there is no state to set up and no call order to follow. Each value
 * packs three fields. The top byte 0x7f marks the app's own package, the next byte 0x08 is the
 * drawable type shared by every entry here, and the low 16 bits are the entry index. Passing an ID
 * to Resources.getDrawable or ContextCompat.getDrawable loads the drawable it names.
 */
package com.valvaza.maintext;

/**
 * Declared final, so it cannot be subclassed. Its fields are static final int values set to
 * literals, which Java treats as compile-time constants and copies into every class that reads
 * them, so a changed value only reaches a caller once that caller is recompiled.
 */
public final class R$drawable {
    /**
     * Worked split of 0x7f080006: id >>> 24 gives package 0x7f, (id >>> 16) & 0xff gives type
     * 0x08, and id & 0xffff gives entry 0x0006, which is 6. From here to the end of the class the
     * entries rise by exactly one in name order, with no gaps or repeats, so each name has its own
     * ID.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
    public static final int abc_action_bar_item_background_material = 0x7f080007;
    public static final int abc_btn_borderless_material = 0x7f080008;
    public static final int abc_btn_check_material = 0x7f080009;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
    public static final int abc_btn_colored_material = 0x7f08000c;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000d;
    public static final int abc_btn_radio_material = 0x7f08000e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;
    /**
     * The digits at the end of this name belong to the name only. Its ID, 0x7f080011 (entry 17),
     * follows from where the name falls in the sorted list, one past the entry above.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;
    public static final int abc_cab_background_internal_bg = 0x7f080013;
    public static final int abc_cab_background_top_material = 0x7f080014;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;
    public static final int abc_control_background_material = 0x7f080016;
    public static final int abc_dialog_material_background = 0x7f080017;
    public static final int abc_edit_text_material = 0x7f080018;
    public static final int abc_ic_ab_back_material = 0x7f080019;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;
    public static final int abc_ic_clear_material = 0x7f08001b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;
    public static final int abc_ic_go_search_api_material = 0x7f08001d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_menu_overflow_material = 0x7f080020;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_search_api_material = 0x7f080024;
    public static final int abc_ic_star_black_16dp = 0x7f080025;
    public static final int abc_ic_star_black_36dp = 0x7f080026;
    public static final int abc_ic_star_black_48dp = 0x7f080027;
    public static final int abc_ic_star_half_black_16dp = 0x7f080028;
    public static final int abc_ic_star_half_black_36dp = 0x7f080029;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002a;
    public static final int abc_ic_voice_search_api_material = 0x7f08002b;
    public static final int abc_item_background_holo_dark = 0x7f08002c;
    public static final int abc_item_background_holo_light = 0x7f08002d;
    public static final int abc_list_divider_material = 0x7f08002e;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;
    public static final int abc_list_focused_holo = 0x7f080030;
    public static final int abc_list_longpressed_holo = 0x7f080031;
    public static final int abc_list_pressed_holo_dark = 0x7f080032;
    public static final int abc_list_pressed_holo_light = 0x7f080033;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080037;
    public static final int abc_list_selector_holo_dark = 0x7f080038;
    public static final int abc_list_selector_holo_light = 0x7f080039;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003b;
    public static final int abc_ratingbar_indicator_material = 0x7f08003c;
    public static final int abc_ratingbar_material = 0x7f08003d;
    public static final int abc_ratingbar_small_material = 0x7f08003e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;
    public static final int abc_seekbar_thumb_material = 0x7f080044;
    public static final int abc_seekbar_tick_mark_material = 0x7f080045;
    public static final int abc_seekbar_track_material = 0x7f080046;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;
    public static final int abc_spinner_textfield_background_material = 0x7f080048;
    public static final int abc_switch_thumb_material = 0x7f080049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
    public static final int abc_tab_indicator_material = 0x7f08004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
    public static final int abc_text_cursor_material = 0x7f08004d;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_search_material = 0x7f080058;
    public static final int abc_vector_test = 0x7f080059;
    /**
     * The order crosses from the abc_ names to admob_ without a break. This entry is 0x5a, which
     * is 90, one past abc_vector_test at 0x59, so an ID reflects sorted position and not a
     * grouping by prefix.
     */
    public static final int admob_close_button_black_circle_white_cross = 0x7f08005a;
    public static final int admob_close_button_white_circle_black_cross = 0x7f08005b;
    public static final int animation_load = 0x7f08005c;
    public static final int assort_bg_au = 0x7f08005d;
    public static final int auto_quit_bg = 0x7f08005e;
    public static final int avd_hide_password = 0x7f08005f;
    public static final int avd_show_password = 0x7f080060;
    public static final int begin_play_bg = 0x7f080061;
    public static final int bottomm_tab_line = 0x7f080062;
    public static final int button_collect_bg = 0x7f080063;
    public static final int cate_assort_bg = 0x7f080064;
    public static final int cate_bg = 0x7f080065;
    public static final int cate_ranker_bg = 0x7f080066;
    public static final int cate_sasort_end_bg = 0x7f080067;
    public static final int cha_curr_bg = 0x7f080068;
    public static final int collect_bg = 0x7f080069;
    public static final int common_full_open_on_phone = 0x7f08006a;
    /**
     * Because these fields are compile-time constants, they can be used as case labels in a switch
     * statement and compared with ==. Two different names never share a value in this class, so a
     * switch over them has no duplicate labels.
     */
    public static final int common_google_signin_btn_icon_dark = 0x7f08006b;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f08006c;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f08006d;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08006e;
    public static final int common_google_signin_btn_icon_disabled = 0x7f08006f;
    public static final int common_google_signin_btn_icon_light = 0x7f080070;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f080071;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f080072;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080073;
    public static final int common_google_signin_btn_text_dark = 0x7f080074;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080075;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f080076;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080077;
    public static final int common_google_signin_btn_text_disabled = 0x7f080078;
    public static final int common_google_signin_btn_text_light = 0x7f080079;
    public static final int common_google_signin_btn_text_light_focused = 0x7f08007a;
    public static final int common_google_signin_btn_text_light_normal = 0x7f08007b;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f08007c;
    public static final int container_bg = 0x7f08007d;
    public static final int core_icon_close = 0x7f08007e;
    public static final int core_loading = 0x7f08007f;
    public static final int cp_ad = 0x7f080080;
    /**
     * A name that is a prefix of another sorts first, so cp_ad gets entry 0x80 and cp_ad_cn gets
     * the next entry, 0x81.
     */
    public static final int cp_ad_cn = 0x7f080081;
    public static final int cp_bg_bottom_banner = 0x7f080082;
    public static final int cp_bg_bottom_choice = 0x7f080083;
    public static final int cp_bg_bottom_clickbtn = 0x7f080084;
    public static final int cp_bg_countdown = 0x7f080085;
    public static final int cp_btn_bg_pressed = 0x7f080086;
    public static final int cp_btn_close = 0x7f080087;
    public static final int cp_btn_close_pressed = 0x7f080088;
    public static final int cp_btn_skip_pressed = 0x7f080089;
    public static final int cp_btn_skip_zh_pressed = 0x7f08008a;
    public static final int cp_loading = 0x7f08008b;
    public static final int cp_video_close = 0x7f08008c;
    public static final int cp_video_mute = 0x7f08008d;
    public static final int cp_video_no_mute = 0x7f08008e;
    public static final int design_bottom_navigation_item_background = 0x7f08008f;
    public static final int design_fab_background = 0x7f080090;
    public static final int design_ic_visibility = 0x7f080091;
    public static final int design_ic_visibility_off = 0x7f080092;
    public static final int design_password_eye = 0x7f080093;
    public static final int design_snackbar_background = 0x7f080094;
    public static final int dialog_bg = 0x7f080095;
    public static final int dialog_cancel_bg = 0x7f080096;
    public static final int dialog_conform_bg = 0x7f080097;
    public static final int dolphin_bg_oval = 0x7f080098;
    public static final int dolphin_dot_oval = 0x7f080099;
    public static final int dolphin_enter_button = 0x7f08009a;
    public static final int dolphin_info_bg = 0x7f08009b;
    public static final int dolphin_info_item_bg = 0x7f08009c;
    public static final int dolphin_nt_bg = 0x7f08009d;
    public static final int dolphin_page_base = 0x7f08009e;
    public static final int dolphin_page_unselect = 0x7f08009f;
    public static final int dolphin_play_bg = 0x7f0800a0;
    public static final int dolphin_play_view_bg = 0x7f0800a1;
    public static final int dolphin_player_bg = 0x7f0800a2;
    public static final int dolphin_progress = 0x7f0800a3;
    public static final int dolphin_setting_bg = 0x7f0800a4;
    public static final int dolphin_sex_bg = 0x7f0800a5;
    public static final int dolphin_shadow_read_auto = 0x7f0800a6;
    public static final int dolphin_style1 = 0x7f0800a7;
    public static final int dolphin_style2 = 0x7f0800a8;
    public static final int dolphin_style3 = 0x7f0800a9;
    public static final int dolphin_style4 = 0x7f0800aa;
    public static final int dolphin_style5 = 0x7f0800ab;
    public static final int dolphin_style6 = 0x7f0800ac;
    public static final int dolphin_tell_nt_bg = 0x7f0800ad;
    public static final int dolphin_thumb_pg = 0x7f0800ae;
    public static final int dolphin_top_line = 0x7f0800af;
    /**
     * This sorts after every dolphin_ name because names are compared character by character. At
     * the eighth character '_' (0x5f) is lower than 'e' (0x65), so dolphin_top_line (0xaf) comes
     * before dolphine_bar_topline (0xb0).
     */
    public static final int dolphine_bar_topline = 0x7f0800b0;
    /**
     * Another worked split: 0x7f0800b1 & 0xffff is 0x00b1, which is entry 177. The type byte is
     * still 0x08 and the package byte is still 0x7f, as for every field in this class.
     */
    public static final int googleg_disabled_color_18 = 0x7f0800b1;
    public static final int googleg_standard_color_18 = 0x7f0800b2;
    public static final int hasselect_lan_bg = 0x7f0800b3;
    public static final int hasunselect_lan_bg = 0x7f0800b4;
    public static final int hotitems_bg = 0x7f0800b5;
    public static final int hotitems_bg_end = 0x7f0800b6;
    public static final int i_has_know_that = 0x7f0800b7;
    public static final int ic_mtrl_chip_checked_black = 0x7f0800b8;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0800b9;
    public static final int ic_mtrl_chip_close_circle = 0x7f0800ba;
    public static final int inup_bg = 0x7f0800bb;
    public static final int isb_indicator_rounded_corners = 0x7f0800bc;
    public static final int isb_indicator_square_corners = 0x7f0800bd;
    public static final int major_et_bg = 0x7f0800be;
    public static final int major_item_bg = 0x7f0800bf;
    public static final int mask_cityrank_top = 0x7f0800c0;
    public static final int mask_rank_1bg = 0x7f0800c1;
    public static final int mask_rank_2bg = 0x7f0800c2;
    public static final int mask_rank_3bg = 0x7f0800c3;
    /**
     * The same int type carries IDs of every resource kind, so the compiler cannot stop a drawable
     * ID from being passed to an integer or string lookup. At run time the value stored under type
     * 0x08 is not an integer, so Resources.getInteger on this ID throws
     * Resources.NotFoundException instead of returning a number.
     */
    public static final int mtrl_snackbar_background = 0x7f0800c4;
    public static final int mtrl_tabs_default_indicator = 0x7f0800c5;
    public static final int myfont_progress = 0x7f0800c6;
    public static final int navigation_empty_icon = 0x7f0800c7;
    public static final int notification_action_background = 0x7f0800c8;
    public static final int notification_bg = 0x7f0800c9;
    public static final int notification_bg_low = 0x7f0800ca;
    public static final int notification_bg_low_normal = 0x7f0800cb;
    public static final int notification_bg_low_pressed = 0x7f0800cc;
    public static final int notification_bg_normal = 0x7f0800cd;
    public static final int notification_bg_normal_pressed = 0x7f0800ce;
    public static final int notification_icon_background = 0x7f0800cf;
    public static final int notification_template_icon_bg = 0x7f0800d0;
    public static final int notification_template_icon_low_bg = 0x7f0800d1;
    public static final int notification_tile_bg = 0x7f0800d2;
    public static final int notify_panel_notification_icon_bg = 0x7f0800d3;
    public static final int now_read_bg = 0x7f0800d4;
    public static final int person_bg = 0x7f0800d5;
    public static final int placer_of_banner = 0x7f0800d6;
    public static final int playback_bg = 0x7f0800d7;
    public static final int put_top_bg = 0x7f0800d8;
    public static final int rank_one_bg = 0x7f0800d9;
    public static final int rank_one_s_bg = 0x7f0800da;
    public static final int rank_three_bg = 0x7f0800db;
    public static final int rank_three_s_bg = 0x7f0800dc;
    public static final int rank_two_bg = 0x7f0800dd;
    public static final int rank_two_s_bg = 0x7f0800de;
    public static final int rapid_scroll = 0x7f0800df;
    public static final int retry_bg = 0x7f0800e0;
    public static final int reward_btn_bg = 0x7f0800e1;
    /**
     * Every value here is nonzero because its top byte is 0x7f. That keeps each one distinct from
     * 0, which Resources.getIdentifier returns when no resource matches a name.
     */
    public static final int selector_checkbox = 0x7f0800e2;
    public static final int selector_dolphin_language = 0x7f0800e3;
    public static final int selector_dolphin_page_base = 0x7f0800e4;
    public static final int selector_radio = 0x7f0800e5;
    public static final int selector_ranker_one = 0x7f0800e6;
    public static final int selector_ranker_three = 0x7f0800e7;
    public static final int selector_ranker_two = 0x7f0800e8;
    public static final int shop_cube_bg = 0x7f0800e9;
    public static final int size_bg = 0x7f0800ea;
    public static final int small_playing = 0x7f0800eb;
    public static final int tab_msk_point = 0x7f0800ec;
    public static final int tab_nitifi_oval = 0x7f0800ed;
    public static final int tab_unread_oval = 0x7f0800ee;
    public static final int tag_major_bg = 0x7f0800ef;
    public static final int to_gp_back = 0x7f0800f0;
    public static final int tooltip_frame_dark = 0x7f0800f1;
    public static final int tooltip_frame_light = 0x7f0800f2;
    public static final int toread_bg = 0x7f0800f3;
    public static final int tp_adx_close_bg = 0x7f0800f4;
    public static final int tp_adx_close_n = 0x7f0800f5;
    public static final int tp_adx_close_p = 0x7f0800f6;
    public static final int tp_bg_bottom_clickbtn = 0x7f0800f7;
    public static final int tp_bg_countdown = 0x7f0800f8;
    public static final int tp_inner_ad_privacy = 0x7f0800f9;
    public static final int tp_inner_btn_bg_pressed = 0x7f0800fa;
    public static final int tp_inner_btn_close_pressed = 0x7f0800fb;
    public static final int tp_inner_btn_skip_pressed = 0x7f0800fc;
    public static final int tp_inner_video_mute = 0x7f0800fd;
    public static final int tp_inner_video_no_mute = 0x7f0800fe;
    /**
     * This is the last entry, index 0xff (255). The span runs from 0x7f080006 to 0x7f0800ff, a
     * difference of 0xf9 (249), so the class holds 250 drawable IDs. The entry field is 16 bits
     * wide, so an index of 0x100 or more still leaves the type byte 0x08 unchanged.
     */
    public static final int went_dolphin_bg = 0x7f0800ff;
}
