/*
 * Holds a flat table of named int constants, one per identifier, with no behaviour of its own;
 * callers read a field such as R$id.BOLD and pass the number on wherever an id is expected. Every
 * value shares the upper 16 bits 0x7f0a and differs only in its lower 16 bits. Down the listing
 * each value is strictly larger than the one above it, so no two names share a number. The class
 * keeps no state and needs no call order: it is never instantiated, and all access goes through
 * its static fields.
 */
package com.renbevia;

/**
 * Declared final with only a private constructor, so it can neither be subclassed nor instantiated
 * from outside; it serves only as a namespace for the static constants below. The dollar sign is
 * part of the plain class name, so code refers to it as R$id exactly as spelled.
 */
public final class R$id {
    /**
     * Every field is public static final int with a constant initializer, which makes it a Java
     * compile-time constant: other classes copy the number into their own compiled code and may
     * use it as a switch case label. A changed value here therefore only reaches code that is
     * recompiled with it. BOLD works out to 0x7f0a0000 (2131361792) plus 1, that is 2131361793 in
     * decimal.
     */
    public static final int BOLD = 0x7f0a0001;
    public static final int BOLD_ITALIC = 0x7f0a0002;
    /**
     * Values are not packed: BOLD_ITALIC ends in 0x0002 and ITALIC in 0x000e, so the eleven lower
     * values 0x0003 through 0x000d have no name in this class. Such gaps recur throughout, so a
     * field's position in the listing says nothing about its numeric distance from its neighbours.
     */
    public static final int ITALIC = 0x7f0a000e;
    public static final int LEFT_BOTTOM = 0x7f0a0013;
    /**
     * The uppercase names come first and carry the smallest values, 0x0001 to 0x001a; the next
     * field, activity_main_ad_v, jumps to 0x005f, leaving the 68 values 0x001b to 0x005e unnamed.
     */
    public static final int LEFT_TOP = 0x7f0a0014;
    public static final int NORMAL = 0x7f0a0016;
    public static final int RIGHT_BOTTOM = 0x7f0a0019;
    public static final int RIGHT_TOP = 0x7f0a001a;
    /**
     * The activity_main_ names occupy one unbroken run from 0x005f to 0x007e, 32 consecutive
     * values, so each lies exactly one above the field listed before it.
     */
    public static final int activity_main_ad_v = 0x7f0a005f;
    public static final int activity_main_date_v = 0x7f0a0060;
    public static final int activity_main_func_collect_v = 0x7f0a0061;
    public static final int activity_main_func_history_v = 0x7f0a0062;
    public static final int activity_main_func_live_v = 0x7f0a0063;
    public static final int activity_main_func_playback_v = 0x7f0a0064;
    public static final int activity_main_func_root_v = 0x7f0a0065;
    public static final int activity_main_func_user_v = 0x7f0a0066;
    public static final int activity_main_func_vod_v = 0x7f0a0067;
    public static final int activity_main_line_v = 0x7f0a0068;
    public static final int activity_main_load_anim_v = 0x7f0a0069;
    public static final int activity_main_load_root_v = 0x7f0a006a;
    public static final int activity_main_rv = 0x7f0a006b;
    public static final int activity_main_scroll_root_v = 0x7f0a006c;
    public static final int activity_main_scroll_text_v = 0x7f0a006d;
    public static final int activity_main_text_code_v = 0x7f0a006e;
    public static final int activity_main_time_v = 0x7f0a006f;
    /**
     * Within that run the activity_main_user_decode_ and activity_main_user_lang_ names each form
     * their own consecutive sub-block, 0x0070 to 0x0074 and 0x0076 to 0x007b, with
     * activity_main_user_info_v at 0x0075 between them, matching where its name falls
     * alphabetically.
     */
    public static final int activity_main_user_decode_hw_v = 0x7f0a0070;
    public static final int activity_main_user_decode_line_left_v = 0x7f0a0071;
    public static final int activity_main_user_decode_line_right_v = 0x7f0a0072;
    public static final int activity_main_user_decode_sf_v = 0x7f0a0073;
    public static final int activity_main_user_decode_text_v = 0x7f0a0074;
    public static final int activity_main_user_info_v = 0x7f0a0075;
    public static final int activity_main_user_lang_en_v = 0x7f0a0076;
    public static final int activity_main_user_lang_ftzw_v = 0x7f0a0077;
    public static final int activity_main_user_lang_jtzw_v = 0x7f0a0078;
    public static final int activity_main_user_lang_line_left_v = 0x7f0a0079;
    public static final int activity_main_user_lang_line_right_v = 0x7f0a007a;
    public static final int activity_main_user_lang_text_v = 0x7f0a007b;
    public static final int activity_main_user_pay_v = 0x7f0a007c;
    public static final int activity_main_user_root_v = 0x7f0a007d;
    public static final int activity_main_wave_v = 0x7f0a007e;
    /**
     * aearlayout at 0x0080 is the first value after the activity_main_ run; 0x007f between them
     * has no name here. Java names are case and letter sensitive, so every identifier must be
     * written exactly as declared.
     */
    public static final int aearlayout = 0x7f0a0080;
    /**
     * The four alert_dialog_ constants run 0x0083 to 0x0086 in one contiguous block; each is a
     * separate int, and the class offers no array or lookup over them, so code needing all four
     * must name each field.
     */
    public static final int alert_dialog_btn_neg = 0x7f0a0083;
    public static final int alert_dialog_btn_pos = 0x7f0a0084;
    public static final int alert_dialog_usr = 0x7f0a0085;
    public static final int alert_dialog_ver = 0x7f0a0086;
    public static final int animation = 0x7f0a008c;
    /**
     * app_show_img through app_vg fill 0x008d to 0x0091 without a gap, directly after animation at
     * 0x008c, so these six values are consecutive.
     */
    public static final int app_show_img = 0x7f0a008d;
    public static final int app_show_lay = 0x7f0a008e;
    public static final int app_show_lin = 0x7f0a008f;
    public static final int app_show_text = 0x7f0a0090;
    public static final int app_vg = 0x7f0a0091;
    /**
     * Single-word names such as bar, bottom and circle are plain fields like the rest; nothing in
     * the class ties bottom to the bottom_-prefixed constants after it, and their values 0x00a7
     * and 0x00a9 differ.
     */
    public static final int bar = 0x7f0a009d;
    public static final int bottom = 0x7f0a00a7;
    /**
     * bottom_chal_id_v through bottom_preview_now_head_v cover 0x00a9 to 0x00af in sequence, while
     * bottom_speed_v jumps to 0x00b1, leaving 0x00b0 unnamed; a shared prefix does not guarantee
     * unbroken numbering.
     */
    public static final int bottom_chal_id_v = 0x7f0a00a9;
    public static final int bottom_chal_name_v = 0x7f0a00aa;
    public static final int bottom_group_v = 0x7f0a00ab;
    public static final int bottom_preview_next_body_v = 0x7f0a00ac;
    public static final int bottom_preview_next_head_v = 0x7f0a00ad;
    public static final int bottom_preview_now_body_v = 0x7f0a00ae;
    public static final int bottom_preview_now_head_v = 0x7f0a00af;
    public static final int bottom_speed_v = 0x7f0a00b1;
    /**
     * The nine btn_ constants run consecutively from btn_big at 0x00bc to btn_white at 0x00c4, and
     * buffer_speed and buffer_tips continue straight on at 0x00c5 and 0x00c6.
     */
    public static final int btn_big = 0x7f0a00bc;
    public static final int btn_bottom = 0x7f0a00bd;
    public static final int btn_center = 0x7f0a00be;
    public static final int btn_middle = 0x7f0a00bf;
    public static final int btn_purple = 0x7f0a00c0;
    public static final int btn_red = 0x7f0a00c1;
    public static final int btn_small = 0x7f0a00c2;
    public static final int btn_top = 0x7f0a00c3;
    public static final int btn_white = 0x7f0a00c4;
    public static final int buffer_speed = 0x7f0a00c5;
    public static final int buffer_tips = 0x7f0a00c6;
    public static final int buttonRecord = 0x7f0a00c9;
    /**
     * card_ fields fill 0x00ce to 0x00d2, but card_id_input and card_ps_input are not adjacent
     * numerically: the cancel, submit and title entries fall between them at 0x00cf through
     * 0x00d1.
     */
    public static final int card_id_input = 0x7f0a00ce;
    public static final int card_input_cancel = 0x7f0a00cf;
    public static final int card_input_submit = 0x7f0a00d0;
    public static final int card_layout_title = 0x7f0a00d1;
    public static final int card_ps_input = 0x7f0a00d2;
    /**
     * chal_list, chal_mlayout, chalitem and chalitem_order are four distinct ids at 0x00da to
     * 0x00dd even though their names overlap; no field aliases another, so a reference must use
     * the exact field.
     */
    public static final int chal_list = 0x7f0a00da;
    public static final int chal_mlayout = 0x7f0a00db;
    public static final int chalitem = 0x7f0a00dc;
    public static final int chalitem_order = 0x7f0a00dd;
    /**
     * change_id_input to change_ps_title take 0x00de to 0x00e2, and channelLayout and channelName
     * follow at 0x00e3 and 0x00e4, mixing camelCase with the underscore style.
     */
    public static final int change_id_input = 0x7f0a00de;
    public static final int change_ps_cancel = 0x7f0a00df;
    public static final int change_ps_input = 0x7f0a00e0;
    public static final int change_ps_submit = 0x7f0a00e1;
    public static final int change_ps_title = 0x7f0a00e2;
    public static final int channelLayout = 0x7f0a00e3;
    public static final int channelName = 0x7f0a00e4;
    public static final int circle = 0x7f0a00ed;
    public static final int ckind_name = 0x7f0a00ef;
    public static final int classlayout = 0x7f0a00f0;
    public static final int colorSchemeSpinner = 0x7f0a00f6;
    /**
     * The three confirm_password_ constants at 0x00fa to 0x00fc share their edit, root and title
     * suffixes with the input_password_ and new_password_ groups further down, yet each group has
     * its own values, so the same suffix never means the same number.
     */
    public static final int confirm_password_edit_v = 0x7f0a00fa;
    public static final int confirm_password_root_v = 0x7f0a00fb;
    public static final int confirm_password_title_v = 0x7f0a00fc;
    /**
     * cr_change_ps_dialog_num0_v to num9_v are ten consecutive values, so for a digit d the id
     * equals cr_change_ps_dialog_num0_v + d: for d = 7 that gives 0x0111 + 7 = 0x0118, which is
     * num7_v. This relation comes only from the values listed here; the class itself does not
     * enforce it.
     */
    public static final int cr_change_ps_dialog_del_v = 0x7f0a010e;
    public static final int cr_change_ps_dialog_new_edit_v = 0x7f0a010f;
    public static final int cr_change_ps_dialog_new_v = 0x7f0a0110;
    public static final int cr_change_ps_dialog_num0_v = 0x7f0a0111;
    public static final int cr_change_ps_dialog_num1_v = 0x7f0a0112;
    public static final int cr_change_ps_dialog_num2_v = 0x7f0a0113;
    public static final int cr_change_ps_dialog_num3_v = 0x7f0a0114;
    public static final int cr_change_ps_dialog_num4_v = 0x7f0a0115;
    public static final int cr_change_ps_dialog_num5_v = 0x7f0a0116;
    public static final int cr_change_ps_dialog_num6_v = 0x7f0a0117;
    public static final int cr_change_ps_dialog_num7_v = 0x7f0a0118;
    public static final int cr_change_ps_dialog_num8_v = 0x7f0a0119;
    public static final int cr_change_ps_dialog_num9_v = 0x7f0a011a;
    public static final int cr_change_ps_dialog_ok_v = 0x7f0a011b;
    public static final int cr_change_ps_dialog_title_v = 0x7f0a011c;
    /**
     * cr_entry_dialog_ ids take 0x011d to 0x011f, between the cr_change_ps_dialog_ and
     * cr_main_entry_dialog_ blocks, which makes the whole cr_ range from 0x010e to 0x0135 one
     * contiguous stretch of 40 values.
     */
    public static final int cr_entry_dialog_change_ps_v = 0x7f0a011d;
    public static final int cr_entry_dialog_live_v = 0x7f0a011e;
    public static final int cr_entry_dialog_vod_v = 0x7f0a011f;
    public static final int cr_main_entry_dialog_del_v = 0x7f0a0120;
    public static final int cr_main_entry_dialog_edit_v = 0x7f0a0121;
    /**
     * Same digit layout as the cr_change_ps_dialog_ keys: num0_v is 0x0122 and num9_v is 0x012b,
     * so num0_v + 4 = 0x0126 is num4_v.
     */
    public static final int cr_main_entry_dialog_num0_v = 0x7f0a0122;
    public static final int cr_main_entry_dialog_num1_v = 0x7f0a0123;
    public static final int cr_main_entry_dialog_num2_v = 0x7f0a0124;
    public static final int cr_main_entry_dialog_num3_v = 0x7f0a0125;
    public static final int cr_main_entry_dialog_num4_v = 0x7f0a0126;
    public static final int cr_main_entry_dialog_num5_v = 0x7f0a0127;
    public static final int cr_main_entry_dialog_num6_v = 0x7f0a0128;
    public static final int cr_main_entry_dialog_num7_v = 0x7f0a0129;
    public static final int cr_main_entry_dialog_num8_v = 0x7f0a012a;
    public static final int cr_main_entry_dialog_num9_v = 0x7f0a012b;
    public static final int cr_main_entry_dialog_ok_v = 0x7f0a012c;
    public static final int cr_main_entry_dialog_title_v = 0x7f0a012d;
    /**
     * The cr_sel_ fields come in pairs, a name and the same name with a trailing 1, and the
     * suffixed one is exactly one higher in each pair: cr_sel_img_v is 0x012e and cr_sel_img_v1 is
     * 0x012f, and likewise for logo, root and text.
     */
    public static final int cr_sel_img_v = 0x7f0a012e;
    public static final int cr_sel_img_v1 = 0x7f0a012f;
    public static final int cr_sel_logo_v = 0x7f0a0130;
    public static final int cr_sel_logo_v1 = 0x7f0a0131;
    public static final int cr_sel_root_v = 0x7f0a0132;
    public static final int cr_sel_root_v1 = 0x7f0a0133;
    public static final int cr_sel_text_v = 0x7f0a0134;
    public static final int cr_sel_text_v1 = 0x7f0a0135;
    /**
     * dampeningSeekBar at 0x013a stands between two runs of unnamed values, 0x0136 to 0x0139
     * before it and 0x013b to 0x013e before decode_btn at 0x013f.
     */
    public static final int dampeningSeekBar = 0x7f0a013a;
    public static final int decode_btn = 0x7f0a013f;
    public static final int decode_root_v = 0x7f0a0140;
    public static final int decode_title_text_v = 0x7f0a0141;
    public static final int decoder_mode = 0x7f0a0142;
    /**
     * The detail_ and details_ names are separate groups whose spellings differ by one letter;
     * detail_ runs 0x014e to 0x0159 and details_ starts at 0x015b, so the wrong prefix still
     * compiles but yields a different id.
     */
    public static final int detail_load_root_v = 0x7f0a014e;
    public static final int detail_load_speed_v = 0x7f0a014f;
    public static final int detail_op_v = 0x7f0a0150;
    public static final int detail_page_content_root_v = 0x7f0a0151;
    public static final int detail_page_load_root_v = 0x7f0a0152;
    public static final int detail_page_op_status = 0x7f0a0153;
    public static final int detail_page_op_v = 0x7f0a0154;
    public static final int detail_page_play_root_v = 0x7f0a0155;
    public static final int detail_page_play_tips_v = 0x7f0a0156;
    public static final int detail_page_video_v = 0x7f0a0157;
    public static final int detail_play_tips_v = 0x7f0a0158;
    public static final int detail_video_ctrl_root_v = 0x7f0a0159;
    public static final int details_btn_rootv = 0x7f0a015b;
    public static final int details_content = 0x7f0a015c;
    public static final int details_dy = 0x7f0a015d;
    public static final int details_list_down = 0x7f0a0160;
    public static final int details_list_root_down_v = 0x7f0a0161;
    public static final int details_list_root_up_v = 0x7f0a0162;
    public static final int details_list_up = 0x7f0a0163;
    public static final int details_main_title = 0x7f0a0164;
    /**
     * details_op_16_9, details_op_21_9 and details_op_4_3 take 0x0165 to 0x0167 in that order
     * because names compare character by character: "1" < "2" < "4" decides the order, not the
     * numbers the digits spell.
     */
    public static final int details_op_16_9 = 0x7f0a0165;
    public static final int details_op_21_9 = 0x7f0a0166;
    public static final int details_op_4_3 = 0x7f0a0167;
    public static final int details_op_fav = 0x7f0a0168;
    public static final int details_op_fulls = 0x7f0a0169;
    public static final int details_op_juji = 0x7f0a016a;
    public static final int details_op_play = 0x7f0a016b;
    public static final int details_op_root = 0x7f0a016c;
    public static final int details_overview = 0x7f0a016d;
    /**
     * details_overview is 0x016d but details_overview_text jumps to 0x0173, leaving five values,
     * 0x016e to 0x0172, unnamed between two fields that share a prefix.
     */
    public static final int details_overview_text = 0x7f0a0173;
    public static final int details_rv_item_v = 0x7f0a0176;
    public static final int details_rv_root = 0x7f0a0177;
    public static final int details_small_img = 0x7f0a0178;
    public static final int details_tips_root_v = 0x7f0a0179;
    public static final int details_yy = 0x7f0a017a;
    /**
     * displayModeSpinner through download_view occupy 0x0182 to 0x0189 consecutively, and
     * ds_title_text_v then skips ahead to 0x0193.
     */
    public static final int displayModeSpinner = 0x7f0a0182;
    public static final int dns_btn = 0x7f0a0183;
    public static final int down = 0x7f0a0184;
    public static final int down_img = 0x7f0a0185;
    public static final int download_update_cancel = 0x7f0a0186;
    public static final int download_update_install = 0x7f0a0187;
    public static final int download_update_tips = 0x7f0a0188;
    public static final int download_view = 0x7f0a0189;
    public static final int ds_title_text_v = 0x7f0a0193;
    /**
     * emptyChannel at 0x019c and the four epg constants at 0x01a2 to 0x01a5 are numerically
     * separate from the live_epg_ group further down, whose values lie near 0x029a.
     */
    public static final int emptyChannel = 0x7f0a019c;
    public static final int epgImg = 0x7f0a01a2;
    public static final int epg_item_img_v = 0x7f0a01a3;
    public static final int epg_item_root_v = 0x7f0a01a4;
    public static final int epgitem = 0x7f0a01a5;
    /**
     * fav_history_ spans nineteen consecutive values from 0x01c0 to 0x01d2.
     * fav_history_movies_page_ex_mitem_img_v (0x01cd) and movies_page_ex_mitem_img_v (0x0352) are
     * different ids despite the shared tail.
     */
    public static final int fav_history_btn_v = 0x7f0a01c0;
    public static final int fav_history_content_kind_v = 0x7f0a01c1;
    public static final int fav_history_content_list = 0x7f0a01c2;
    public static final int fav_history_content_page_v = 0x7f0a01c3;
    public static final int fav_history_content_root = 0x7f0a01c4;
    public static final int fav_history_kind_l_list = 0x7f0a01c5;
    public static final int fav_history_kind_l_root = 0x7f0a01c6;
    public static final int fav_history_kind_r_list = 0x7f0a01c7;
    public static final int fav_history_kind_r_root = 0x7f0a01c8;
    public static final int fav_history_movies_clear_v = 0x7f0a01c9;
    public static final int fav_history_movies_op_content_v = 0x7f0a01ca;
    public static final int fav_history_movies_op_qd_v = 0x7f0a01cb;
    public static final int fav_history_movies_op_qx_v = 0x7f0a01cc;
    public static final int fav_history_movies_page_ex_mitem_img_v = 0x7f0a01cd;
    public static final int fav_history_movies_page_ex_mitem_text_v = 0x7f0a01ce;
    public static final int fav_history_movies_rv = 0x7f0a01cf;
    public static final int fav_history_movies_tips_root_v = 0x7f0a01d0;
    public static final int fav_history_movies_tips_v = 0x7f0a01d1;
    public static final int fav_history_tips_v = 0x7f0a01d2;
    /**
     * gradient at 0x01ea and hard_decode_text_v at 0x020b are far apart; the 32 values 0x01eb to
     * 0x020a have no name in this class.
     */
    public static final int gradient = 0x7f0a01ea;
    public static final int hard_decode_text_v = 0x7f0a020b;
    /**
     * home_ names run unbroken from 0x0210 to 0x022c, 29 values; hot_home_page_v then lands at
     * 0x022e after a one-value gap.
     */
    public static final int home_ad_item_img_v = 0x7f0a0210;
    public static final int home_ad_item_root_v = 0x7f0a0211;
    /**
     * The home_ex_ ids are ten consecutive values, 0x0212 to 0x021b, each an independent field
     * whose suffix is used as written.
     */
    public static final int home_ex_dsj_v = 0x7f0a0212;
    public static final int home_ex_dy_v = 0x7f0a0213;
    public static final int home_ex_fav_v = 0x7f0a0214;
    public static final int home_ex_history_v = 0x7f0a0215;
    public static final int home_ex_js_v = 0x7f0a0216;
    public static final int home_ex_ktdm_v = 0x7f0a0217;
    public static final int home_ex_se_v = 0x7f0a0218;
    public static final int home_ex_set_v = 0x7f0a0219;
    public static final int home_ex_tyyl_v = 0x7f0a021a;
    public static final int home_ex_zy_v = 0x7f0a021b;
    public static final int home_hot_rv = 0x7f0a021c;
    public static final int home_kind_tag = 0x7f0a021d;
    public static final int home_kind_title = 0x7f0a021e;
    public static final int home_layout_root_v = 0x7f0a021f;
    public static final int home_movie_img_v = 0x7f0a0220;
    public static final int home_movie_item_img_v = 0x7f0a0221;
    public static final int home_movie_item_root_v = 0x7f0a0222;
    public static final int home_movie_item_text_v = 0x7f0a0223;
    public static final int home_movie_text_v = 0x7f0a0224;
    /**
     * home_page_root_v and its numbered variants v1 to v6 are seven consecutive values, so
     * home_page_root_v + n equals home_page_root_vn for n from 1 to 6: for n = 3, 0x0225 + 3 =
     * 0x0228, which is home_page_root_v3.
     */
    public static final int home_page_root_v = 0x7f0a0225;
    public static final int home_page_root_v1 = 0x7f0a0226;
    public static final int home_page_root_v2 = 0x7f0a0227;
    public static final int home_page_root_v3 = 0x7f0a0228;
    public static final int home_page_root_v4 = 0x7f0a0229;
    public static final int home_page_root_v5 = 0x7f0a022a;
    public static final int home_page_root_v6 = 0x7f0a022b;
    public static final int home_top_item_text_v = 0x7f0a022c;
    public static final int hot_home_page_v = 0x7f0a022e;
    /**
     * imgLine3 at 0x0236 and input_id at 0x023d stand apart; the input_password_ trio that follows
     * repeats the edit, root and title suffixes at 0x023e to 0x0240.
     */
    public static final int imgLine3 = 0x7f0a0236;
    public static final int input_id = 0x7f0a023d;
    public static final int input_password_edit_v = 0x7f0a023e;
    public static final int input_password_root_v = 0x7f0a023f;
    public static final int input_password_title_v = 0x7f0a0240;
    public static final int is_playing_anim_v = 0x7f0a0243;
    /**
     * js_ entries take 0x0246 to 0x024c, and juji_cate_item and juji_item continue at 0x024d and
     * 0x024e; js_window_ex_title_v and js_window_ex_x_title_v are two separate fields.
     */
    public static final int js_items_item_v = 0x7f0a0246;
    public static final int js_pages_item_v = 0x7f0a0247;
    public static final int js_window_ex_items_rv = 0x7f0a0248;
    public static final int js_window_ex_pages_rv = 0x7f0a0249;
    public static final int js_window_ex_root_v = 0x7f0a024a;
    public static final int js_window_ex_title_v = 0x7f0a024b;
    public static final int js_window_ex_x_title_v = 0x7f0a024c;
    public static final int juji_cate_item = 0x7f0a024d;
    public static final int juji_item = 0x7f0a024e;
    /**
     * kind_ names run 0x0251 to 0x0255; kind_item_root is a different id from
     * live_kind_item_root_v, which sits at 0x02a7.
     */
    public static final int kind_item_root = 0x7f0a0251;
    public static final int kind_item_text = 0x7f0a0252;
    public static final int kind_layout = 0x7f0a0253;
    public static final int kind_list = 0x7f0a0254;
    public static final int kind_name = 0x7f0a0255;
    /**
     * language_menu_item_v and language_rv at 0x0258 and 0x0259 are followed by a wide gap:
     * list_root is 0x0284, so the 42 values 0x025a to 0x0283 are unnamed here.
     */
    public static final int language_menu_item_v = 0x7f0a0258;
    public static final int language_rv = 0x7f0a0259;
    public static final int list_root = 0x7f0a0284;
    /**
     * The live_ names form one unbroken run of 65 values from 0x0285 to 0x02c5, so each live_
     * field is exactly one more than the field listed above it.
     */
    public static final int live_bookloading = 0x7f0a0285;
    public static final int live_bottom_channel_name_v = 0x7f0a0286;
    public static final int live_bottom_channel_no_v = 0x7f0a0287;
    public static final int live_bottom_next_program_text_v = 0x7f0a0288;
    public static final int live_bottom_now_chan_v = 0x7f0a0289;
    public static final int live_bottom_now_date_v = 0x7f0a028a;
    public static final int live_bottom_now_time_v = 0x7f0a028b;
    public static final int live_bottom_right_arrow_img_v = 0x7f0a028c;
    public static final int live_bottom_root_v = 0x7f0a028d;
    public static final int live_bottom_tips_title_v = 0x7f0a028e;
    public static final int live_buffer_speed = 0x7f0a028f;
    public static final int live_buffer_tips = 0x7f0a0290;
    public static final int live_chal_layout = 0x7f0a0291;
    public static final int live_chal_list = 0x7f0a0292;
    public static final int live_chal_name = 0x7f0a0293;
    public static final int live_chan_img = 0x7f0a0294;
    public static final int live_chan_item_root_v = 0x7f0a0295;
    public static final int live_chan_name = 0x7f0a0296;
    public static final int live_channelName = 0x7f0a0297;
    public static final int live_channel_num = 0x7f0a0298;
    public static final int live_channel_playing = 0x7f0a0299;
    public static final int live_epg_arrow_img = 0x7f0a029a;
    public static final int live_epg_desc = 0x7f0a029b;
    public static final int live_epg_item_root_v = 0x7f0a029c;
    public static final int live_epg_list_img_v = 0x7f0a029d;
    public static final int live_epg_list_root_v = 0x7f0a029e;
    public static final int live_epg_list_rv = 0x7f0a029f;
    public static final int live_epg_name = 0x7f0a02a0;
    public static final int live_epg_time_text_v = 0x7f0a02a1;
    public static final int live_epgno = 0x7f0a02a2;
    /**
     * live_imgFavTag and live_imgPlayTag mix camelCase into the live_ prefix; Java identifiers are
     * case sensitive, so only this exact capitalisation resolves to these fields.
     */
    public static final int live_imgFavTag = 0x7f0a02a3;
    public static final int live_imgPlayTag = 0x7f0a02a4;
    public static final int live_input_id = 0x7f0a02a5;
    public static final int live_kind_img = 0x7f0a02a6;
    public static final int live_kind_item_root_v = 0x7f0a02a7;
    public static final int live_kind_layout = 0x7f0a02a8;
    public static final int live_kind_list = 0x7f0a02a9;
    public static final int live_kind_name = 0x7f0a02aa;
    public static final int live_last_day = 0x7f0a02ab;
    public static final int live_list_root_v = 0x7f0a02ac;
    public static final int live_load_root = 0x7f0a02ad;
    public static final int live_load_text = 0x7f0a02ae;
    public static final int live_loading = 0x7f0a02af;
    public static final int live_loading_img = 0x7f0a02b0;
    public static final int live_loading_line = 0x7f0a02b1;
    public static final int live_loading_view_root = 0x7f0a02b2;
    public static final int live_menu_fav = 0x7f0a02b3;
    public static final int live_menu_fav_list = 0x7f0a02b4;
    public static final int live_menu_fav_ls = 0x7f0a02b5;
    public static final int live_menu_layout = 0x7f0a02b6;
    public static final int live_menu_layout_root = 0x7f0a02b7;
    public static final int live_menu_voice = 0x7f0a02b8;
    public static final int live_no_data = 0x7f0a02b9;
    public static final int live_now_menu_ver = 0x7f0a02ba;
    public static final int live_num_usr = 0x7f0a02bb;
    public static final int live_play_tips = 0x7f0a02bc;
    public static final int live_start_progress_bar = 0x7f0a02bd;
    public static final int live_switch_account = 0x7f0a02be;
    /**
     * live_text_hard, live_text_pay and live_text_soft are adjacent values 0x02bf to 0x02c1 whose
     * order follows their names; nothing in the class links live_text_hard to hard_decode_text_v
     * at 0x020b.
     */
    public static final int live_text_hard = 0x7f0a02bf;
    public static final int live_text_pay = 0x7f0a02c0;
    public static final int live_text_soft = 0x7f0a02c1;
    public static final int live_time_rv = 0x7f0a02c2;
    public static final int live_time_shift_v = 0x7f0a02c3;
    /**
     * live_tv_back_video and live_videoview end the live_ run at 0x02c4 and 0x02c5; the later
     * video_view and videoview are other fields with other values.
     */
    public static final int live_tv_back_video = 0x7f0a02c4;
    public static final int live_videoview = 0x7f0a02c5;
    /**
     * loading_img and loading_line at 0x02ca and 0x02cb share their suffixes with live_loading_img
     * and live_loading_line at 0x02b0 and 0x02b1, but the two pairs are distinct numbers.
     */
    public static final int loading_img = 0x7f0a02ca;
    public static final int loading_line = 0x7f0a02cb;
    public static final int loading_view_root = 0x7f0a02ce;
    /**
     * login_dialog_ and login_tips_dialog_ run consecutively from 0x02cf to 0x02d6, directly after
     * loading_view_root at 0x02ce.
     */
    public static final int login_dialog_info_v = 0x7f0a02cf;
    public static final int login_dialog_load_anim_v = 0x7f0a02d0;
    public static final int login_dialog_load_v = 0x7f0a02d1;
    public static final int login_dialog_root_v = 0x7f0a02d2;
    public static final int login_dialog_text_code_v = 0x7f0a02d3;
    public static final int login_tips_dialog_btn_v = 0x7f0a02d4;
    public static final int login_tips_dialog_info_v = 0x7f0a02d5;
    public static final int login_tips_dialog_title_v = 0x7f0a02d6;
    /**
     * main_content_ ids at 0x02da to 0x02dd and main_fragment_container at 0x02de precede
     * main_kind_, which starts at 0x02e1 after a two-value gap; its l and r variants of list and
     * root are four separate fields at 0x02e1 to 0x02e4.
     */
    public static final int main_content_kind_v = 0x7f0a02da;
    public static final int main_content_list = 0x7f0a02db;
    public static final int main_content_page_v = 0x7f0a02dc;
    public static final int main_content_root = 0x7f0a02dd;
    public static final int main_fragment_container = 0x7f0a02de;
    public static final int main_kind_l_list = 0x7f0a02e1;
    public static final int main_kind_l_root = 0x7f0a02e2;
    public static final int main_kind_r_list = 0x7f0a02e3;
    public static final int main_kind_r_root = 0x7f0a02e4;
    public static final int main_menu_fav_history = 0x7f0a02e5;
    public static final int main_menu_filter = 0x7f0a02e6;
    public static final int main_menu_language = 0x7f0a02e7;
    public static final int main_menu_search = 0x7f0a02e8;
    public static final int main_movie_img_v = 0x7f0a02e9;
    public static final int main_movie_text_v = 0x7f0a02ea;
    public static final int main_subtitle_icon = 0x7f0a02eb;
    /**
     * menu_item_root_v and menu_name have namesakes sub_menu_item_root_v and sub_menu_name at
     * 0x046b and 0x046c, while these sit at 0x030d and 0x030e; matching suffixes never imply
     * matching values.
     */
    public static final int menu_gh = 0x7f0a030c;
    public static final int menu_item_root_v = 0x7f0a030d;
    public static final int menu_name = 0x7f0a030e;
    public static final int menu_root_v = 0x7f0a030f;
    /**
     * mirrorToggle, mode_forever and mode_once are consecutive at 0x0313 to 0x0315.
     */
    public static final int mirrorToggle = 0x7f0a0313;
    public static final int mode_forever = 0x7f0a0314;
    public static final int mode_once = 0x7f0a0315;
    /**
     * From movie_details_audio_track_rootv at 0x031e through movies_tk_kind_item_ex_text_v at
     * 0x0366 runs a single unbroken block of 73 values covering the movie_details_, movie_title_v,
     * movies_content_, movies_details_ and movies_page_ex_ names.
     */
    public static final int movie_details_audio_track_rootv = 0x7f0a031e;
    public static final int movie_details_audio_track_rv = 0x7f0a031f;
    public static final int movie_details_back_ward_v = 0x7f0a0320;
    public static final int movie_details_bl_v = 0x7f0a0321;
    public static final int movie_details_content_list = 0x7f0a0322;
    public static final int movie_details_content_root_v = 0x7f0a0323;
    /**
     * movie_details_ctrl_ names take 0x0324 to 0x032d; the bare movie_details_bl_v at 0x0321 is
     * distinct from movie_details_ctrl_bl_v at 0x0324.
     */
    public static final int movie_details_ctrl_bl_v = 0x7f0a0324;
    public static final int movie_details_ctrl_bs_v = 0x7f0a0325;
    public static final int movie_details_ctrl_jm_v = 0x7f0a0326;
    public static final int movie_details_ctrl_js_v = 0x7f0a0327;
    public static final int movie_details_ctrl_op_v = 0x7f0a0328;
    public static final int movie_details_ctrl_root_v = 0x7f0a0329;
    public static final int movie_details_ctrl_title_root_v = 0x7f0a032a;
    public static final int movie_details_ctrl_title_v = 0x7f0a032b;
    public static final int movie_details_ctrl_yg_v = 0x7f0a032c;
    public static final int movie_details_ctrl_zm_v = 0x7f0a032d;
    public static final int movie_details_dy_v = 0x7f0a032e;
    public static final int movie_details_end_time_v = 0x7f0a032f;
    public static final int movie_details_fast_ward_v = 0x7f0a0330;
    public static final int movie_details_fav_v = 0x7f0a0331;
    public static final int movie_details_jj_v = 0x7f0a0332;
    public static final int movie_details_load_img_inner_v = 0x7f0a0333;
    public static final int movie_details_load_img_v = 0x7f0a0334;
    public static final int movie_details_load_root_v = 0x7f0a0335;
    public static final int movie_details_load_speed_v = 0x7f0a0336;
    public static final int movie_details_options_btn_root_v = 0x7f0a0337;
    public static final int movie_details_options_root_v = 0x7f0a0338;
    public static final int movie_details_oth_v = 0x7f0a0339;
    public static final int movie_details_play_tips_v = 0x7f0a033a;
    public static final int movie_details_play_v = 0x7f0a033b;
    public static final int movie_details_qp_v = 0x7f0a033c;
    public static final int movie_details_root_v = 0x7f0a033d;
    public static final int movie_details_rv = 0x7f0a033e;
    public static final int movie_details_seek_v = 0x7f0a033f;
    public static final int movie_details_time_v = 0x7f0a0340;
    public static final int movie_details_title_v = 0x7f0a0341;
    /**
     * movie_details_video_parent_V ends in a capital V, unlike its neighbours, and must be written
     * that way since Java is case sensitive; it sorts before movie_details_video_v, matching its
     * lower value 0x0342.
     */
    public static final int movie_details_video_parent_V = 0x7f0a0342;
    public static final int movie_details_video_v = 0x7f0a0343;
    public static final int movie_details_zy_v = 0x7f0a0344;
    public static final int movie_title_v = 0x7f0a0345;
    public static final int movies_content_item_img_v = 0x7f0a0346;
    /**
     * The five movies_content_item_label1_v to label5_v fields are consecutive, so label n equals
     * label1_v + (n - 1): label4_v is 0x0347 + 3 = 0x034a. The movies_page_ex_mitem_,
     * search_page_ex_mitem_ and voice_result_page_ label blocks repeat this five-step shape at
     * their own bases.
     */
    public static final int movies_content_item_label1_v = 0x7f0a0347;
    public static final int movies_content_item_label2_v = 0x7f0a0348;
    public static final int movies_content_item_label3_v = 0x7f0a0349;
    public static final int movies_content_item_label4_v = 0x7f0a034a;
    public static final int movies_content_item_label5_v = 0x7f0a034b;
    public static final int movies_content_item_text_v = 0x7f0a034c;
    public static final int movies_details_intro_text_v = 0x7f0a034d;
    public static final int movies_page_ex_bm_info_v = 0x7f0a034e;
    public static final int movies_page_ex_bm_load_v = 0x7f0a034f;
    public static final int movies_page_ex_bm_rv = 0x7f0a0350;
    public static final int movies_page_ex_history_v = 0x7f0a0351;
    public static final int movies_page_ex_mitem_img_v = 0x7f0a0352;
    public static final int movies_page_ex_mitem_label1_v = 0x7f0a0353;
    public static final int movies_page_ex_mitem_label2_v = 0x7f0a0354;
    public static final int movies_page_ex_mitem_label3_v = 0x7f0a0355;
    public static final int movies_page_ex_mitem_label4_v = 0x7f0a0356;
    public static final int movies_page_ex_mitem_label5_v = 0x7f0a0357;
    public static final int movies_page_ex_mitem_text_v = 0x7f0a0358;
    public static final int movies_page_ex_mitem_v = 0x7f0a0359;
    public static final int movies_page_ex_movie_root_v = 0x7f0a035a;
    public static final int movies_page_ex_page_v = 0x7f0a035b;
    public static final int movies_page_ex_search_v = 0x7f0a035c;
    /**
     * The movies_page_ex_tk_, tk1_ and tk2_ groups each hold root, rv and title; in value order
     * tk1_ (0x035d) comes first, then tk2_ (0x0360) and tk_ last (0x0363), because "1" (0x31) and
     * "2" (0x32) sort before "_" (0x5f).
     */
    public static final int movies_page_ex_tk1_root_v = 0x7f0a035d;
    public static final int movies_page_ex_tk1_rv = 0x7f0a035e;
    public static final int movies_page_ex_tk1_title_v = 0x7f0a035f;
    public static final int movies_page_ex_tk2_root_v = 0x7f0a0360;
    public static final int movies_page_ex_tk2_rv = 0x7f0a0361;
    public static final int movies_page_ex_tk2_title_v = 0x7f0a0362;
    public static final int movies_page_ex_tk_root_v = 0x7f0a0363;
    public static final int movies_page_ex_tk_rv = 0x7f0a0364;
    public static final int movies_page_ex_tk_title_v = 0x7f0a0365;
    public static final int movies_tk_kind_item_ex_text_v = 0x7f0a0366;
    /**
     * new_password_ holds the third edit, root and title trio at 0x0388 to 0x038a, after 33
     * unnamed values following movies_tk_kind_item_ex_text_v at 0x0366.
     */
    public static final int new_password_edit_v = 0x7f0a0388;
    public static final int new_password_root_v = 0x7f0a0389;
    public static final int new_password_title_v = 0x7f0a038a;
    public static final int oper_status = 0x7f0a0397;
    /**
     * password_cancel_v through password_title_v run 0x03a2 to 0x03a5; they share no prefix with
     * the three password trio groups, and their values are separate.
     */
    public static final int password_cancel_v = 0x7f0a03a2;
    public static final int password_ok_v = 0x7f0a03a3;
    public static final int password_tips_v = 0x7f0a03a4;
    public static final int password_title_v = 0x7f0a03a5;
    /**
     * pay_dialog_num0_v to num9_v keep the same ten-step digit layout as the two cr_ keypads:
     * num0_v is 0x03ad, so digit 6 maps to 0x03ad + 6 = 0x03b3, num6_v. The whole pay_dialog_
     * block, with pay_msg_text_v, is contiguous from 0x03aa to 0x03b9.
     */
    public static final int pay_dialog_del_v = 0x7f0a03aa;
    public static final int pay_dialog_edit_v = 0x7f0a03ab;
    public static final int pay_dialog_info_v = 0x7f0a03ac;
    public static final int pay_dialog_num0_v = 0x7f0a03ad;
    public static final int pay_dialog_num1_v = 0x7f0a03ae;
    public static final int pay_dialog_num2_v = 0x7f0a03af;
    public static final int pay_dialog_num3_v = 0x7f0a03b0;
    public static final int pay_dialog_num4_v = 0x7f0a03b1;
    public static final int pay_dialog_num5_v = 0x7f0a03b2;
    public static final int pay_dialog_num6_v = 0x7f0a03b3;
    public static final int pay_dialog_num7_v = 0x7f0a03b4;
    public static final int pay_dialog_num8_v = 0x7f0a03b5;
    public static final int pay_dialog_num9_v = 0x7f0a03b6;
    public static final int pay_dialog_ok_v = 0x7f0a03b7;
    public static final int pay_dialog_tips_v = 0x7f0a03b8;
    public static final int pay_msg_text_v = 0x7f0a03b9;
    public static final int play_tips = 0x7f0a03be;
    /**
     * playback_ values are not one block: 0x03c1 and 0x03c2 are skipped between
     * playback_epg_list_v at 0x03c0 and playback_kind_list_v at 0x03c3, and 0x03cb is skipped
     * before playback_week_list_v at 0x03cc.
     */
    public static final int playback_epg_list_v = 0x7f0a03c0;
    public static final int playback_kind_list_v = 0x7f0a03c3;
    public static final int playback_kind_title_v = 0x7f0a03c4;
    public static final int playback_load_progress_v = 0x7f0a03c5;
    public static final int playback_load_root_v = 0x7f0a03c6;
    public static final int playback_load_text_v = 0x7f0a03c7;
    public static final int playback_load_v = 0x7f0a03c8;
    public static final int playback_player_act_load_v = 0x7f0a03c9;
    public static final int playback_player_act_video_v = 0x7f0a03ca;
    public static final int playback_week_list_v = 0x7f0a03cc;
    /**
     * The ps_ fields are ordered by spelling, not by the numbers their names spell: ps_four is
     * 0x03d2, ps_one 0x03d3, ps_three 0x03d4 and ps_two 0x03d7, with ps_tips_err and ps_tips_title
     * between three and two.
     */
    public static final int ps_four = 0x7f0a03d2;
    public static final int ps_one = 0x7f0a03d3;
    public static final int ps_three = 0x7f0a03d4;
    public static final int ps_tips_err = 0x7f0a03d5;
    public static final int ps_tips_title = 0x7f0a03d6;
    public static final int ps_two = 0x7f0a03d7;
    /**
     * rainbow to recom_window_title take 0x03d9 to 0x03dd; 0x03de is skipped, then the relief_,
     * repet_ and resolution_ names run unbroken from 0x03df to 0x03e6.
     */
    public static final int rainbow = 0x7f0a03d9;
    public static final int ratio = 0x7f0a03da;
    public static final int recom_item_textv = 0x7f0a03db;
    public static final int recom_window_rv = 0x7f0a03dc;
    public static final int recom_window_title = 0x7f0a03dd;
    public static final int relief_agree_v = 0x7f0a03df;
    public static final int relief_count_v = 0x7f0a03e0;
    public static final int relief_disagree_v = 0x7f0a03e1;
    public static final int repet_continuous = 0x7f0a03e2;
    public static final int repet_interval = 0x7f0a03e3;
    public static final int repet_oncetime = 0x7f0a03e4;
    public static final int resolution_menu_item_v = 0x7f0a03e5;
    public static final int resolution_rv = 0x7f0a03e6;
    public static final int right_arrow = 0x7f0a03ec;
    /**
     * rp_16_9 (0x03f4) precedes rp_4_3 (0x03f5) for the same character-order reason as the
     * details_op_ ratios: "1" sorts before "4".
     */
    public static final int rp_16_9 = 0x7f0a03f4;
    public static final int rp_4_3 = 0x7f0a03f5;
    public static final int rp_root_v = 0x7f0a03f6;
    public static final int rp_title_text_v = 0x7f0a03f7;
    /**
     * scroll_root and scroll_tv at 0x0402 and 0x0403 are distinct from activity_main_scroll_root_v
     * and activity_main_scroll_text_v at 0x006c and 0x006d.
     */
    public static final int scroll_root = 0x7f0a0402;
    public static final int scroll_tv = 0x7f0a0403;
    /**
     * search_ names spread between 0x0407 and 0x0439 with holes such as 0x0408, 0x0409, 0x040b and
     * 0x0414, so they cannot be walked by adding one.
     */
    public static final int search_btn_v = 0x7f0a0407;
    public static final int search_content_list = 0x7f0a040a;
    public static final int search_fullkey_v = 0x7f0a040c;
    public static final int search_input_root_v = 0x7f0a040e;
    public static final int search_input_text_v = 0x7f0a040f;
    public static final int search_input_v = 0x7f0a0410;
    public static final int search_key_root_v = 0x7f0a0411;
    public static final int search_key_rv = 0x7f0a0412;
    public static final int search_key_rv_root_v = 0x7f0a0413;
    public static final int search_movie_img_v = 0x7f0a0415;
    public static final int search_movie_text_v = 0x7f0a0416;
    public static final int search_movies_page_v = 0x7f0a0417;
    public static final int search_movies_root_v = 0x7f0a0418;
    /**
     * The search_page_ex_ names form an unbroken run of 26 values from 0x041a to 0x0433 inside the
     * wider search_ range.
     */
    public static final int search_page_ex_del_v = 0x7f0a041a;
    public static final int search_page_ex_empty_v = 0x7f0a041b;
    public static final int search_page_ex_input_list_rootv = 0x7f0a041c;
    public static final int search_page_ex_input_list_rv = 0x7f0a041d;
    public static final int search_page_ex_input_type_v = 0x7f0a041e;
    public static final int search_page_ex_input_v = 0x7f0a041f;
    public static final int search_page_ex_kinds_item_text_v = 0x7f0a0420;
    public static final int search_page_ex_kinds_root_v = 0x7f0a0421;
    public static final int search_page_ex_kinds_rv = 0x7f0a0422;
    public static final int search_page_ex_mitem_img_v = 0x7f0a0423;
    public static final int search_page_ex_mitem_label1_v = 0x7f0a0424;
    public static final int search_page_ex_mitem_label2_v = 0x7f0a0425;
    public static final int search_page_ex_mitem_label3_v = 0x7f0a0426;
    public static final int search_page_ex_mitem_label4_v = 0x7f0a0427;
    public static final int search_page_ex_mitem_label5_v = 0x7f0a0428;
    public static final int search_page_ex_mitem_text_v = 0x7f0a0429;
    public static final int search_page_ex_movies_load_v = 0x7f0a042a;
    public static final int search_page_ex_movies_rootv = 0x7f0a042b;
    public static final int search_page_ex_movies_rv = 0x7f0a042c;
    public static final int search_page_ex_no_datas_btn_v = 0x7f0a042d;
    public static final int search_page_ex_no_datas_v = 0x7f0a042e;
    public static final int search_page_ex_py_v = 0x7f0a042f;
    public static final int search_page_ex_tips1_v = 0x7f0a0430;
    public static final int search_page_ex_tips2_v = 0x7f0a0431;
    public static final int search_page_ex_tips_v = 0x7f0a0432;
    public static final int search_page_ex_zy_v = 0x7f0a0433;
    /**
     * search_pinyin_v, search_t9key_v and search_zhuyin_v at 0x0434, 0x0437 and 0x0439 are
     * separate fields with gaps between them; the t9_ constants further down are a different
     * group.
     */
    public static final int search_pinyin_v = 0x7f0a0434;
    public static final int search_t9key_v = 0x7f0a0437;
    public static final int search_zhuyin_v = 0x7f0a0439;
    /**
     * sensitivitySeekBar at 0x043e sits alone, with 0x043a to 0x043d before it and 0x043f to
     * 0x0440 after it unnamed.
     */
    public static final int sensitivitySeekBar = 0x7f0a043e;
    public static final int set_root_v = 0x7f0a0441;
    public static final int single = 0x7f0a0447;
    public static final int soft_decode_text_v = 0x7f0a044e;
    public static final int speed_root_v = 0x7f0a0451;
    public static final int speed_v = 0x7f0a0452;
    /**
     * stableHalf, stableMax and stableMin are consecutive at 0x045b to 0x045d, ordered by
     * spelling, so Half comes before Max and Max before Min.
     */
    public static final int stableHalf = 0x7f0a045b;
    public static final int stableMax = 0x7f0a045c;
    public static final int stableMin = 0x7f0a045d;
    public static final int start_v = 0x7f0a0463;
    /**
     * sub_ names run unbroken from sub_adjust_position_page_subv at 0x0469 to submenu_gh at
     * 0x047a, 18 values.
     */
    public static final int sub_adjust_position_page_subv = 0x7f0a0469;
    public static final int sub_item_v = 0x7f0a046a;
    public static final int sub_menu_item_root_v = 0x7f0a046b;
    public static final int sub_menu_name = 0x7f0a046c;
    public static final int sub_set_menu_pape_title_v = 0x7f0a046d;
    /**
     * sub_set_menu_pape_v1 to v8 are eight consecutive values, so vn equals 0x046e + (n - 1): v5
     * is 0x046e + 4 = 0x0472. sub_set_menu_pape_title_v sits just before v1, at 0x046d, because
     * "t" sorts before "v".
     */
    public static final int sub_set_menu_pape_v1 = 0x7f0a046e;
    public static final int sub_set_menu_pape_v2 = 0x7f0a046f;
    public static final int sub_set_menu_pape_v3 = 0x7f0a0470;
    public static final int sub_set_menu_pape_v4 = 0x7f0a0471;
    public static final int sub_set_menu_pape_v5 = 0x7f0a0472;
    public static final int sub_set_menu_pape_v6 = 0x7f0a0473;
    public static final int sub_set_menu_pape_v7 = 0x7f0a0474;
    public static final int sub_set_menu_pape_v8 = 0x7f0a0475;
    public static final int sub_set_page_root_v = 0x7f0a0476;
    public static final int sub_set_text_v = 0x7f0a0477;
    public static final int sub_title_text_v = 0x7f0a0478;
    public static final int sub_window_rv = 0x7f0a0479;
    public static final int submenu_gh = 0x7f0a047a;
    /**
     * subtitile at 0x047d and subtitle_view at 0x047e are adjacent but distinct fields, and each
     * must be referenced by its own spelling.
     */
    public static final int subtitile = 0x7f0a047d;
    public static final int subtitle_view = 0x7f0a047e;
    /**
     * The five t9_ ids are consecutive at 0x0480 to 0x0484 in alphabetical order of their
     * suffixes: center, down, left, right, up.
     */
    public static final int t9_center_v = 0x7f0a0480;
    public static final int t9_down_v = 0x7f0a0481;
    public static final int t9_left_v = 0x7f0a0482;
    public static final int t9_right_v = 0x7f0a0483;
    public static final int t9_up_v = 0x7f0a0484;
    /**
     * text0_75x to text2x show that order follows characters, not the values the names spell:
     * text1_25x and text1_5x come before text1x because "_" (0x5f) sorts before "x" (0x78). 0x049c
     * is skipped between text1x at 0x049b and text2x at 0x049d.
     */
    public static final int text0_75x = 0x7f0a0498;
    public static final int text1_25x = 0x7f0a0499;
    public static final int text1_5x = 0x7f0a049a;
    public static final int text1x = 0x7f0a049b;
    public static final int text2x = 0x7f0a049d;
    /**
     * toast_text, top and total_time_v take 0x04b6, 0x04b8 and 0x04bc with unnamed values between;
     * top has no numeric tie to LEFT_TOP or RIGHT_TOP near the start.
     */
    public static final int toast_text = 0x7f0a04b6;
    public static final int top = 0x7f0a04b8;
    public static final int total_time_v = 0x7f0a04bc;
    /**
     * tv_relief_content and tv_relief_title at 0x04c9 and 0x04ca are distinct from the relief_
     * fields at 0x03df to 0x03e1, and ui_seekbar follows directly at 0x04cb.
     */
    public static final int tv_relief_content = 0x7f0a04c9;
    public static final int tv_relief_title = 0x7f0a04ca;
    public static final int ui_seekbar = 0x7f0a04cb;
    /**
     * vh_data at 0x04d5 is a lone value; 0x04d6 and 0x04d7 are unnamed before video_view.
     */
    public static final int vh_data = 0x7f0a04d5;
    /**
     * video_view and videoview differ only by an underscore yet are separate ids, 0x04d8 and
     * 0x04d9, and both differ from live_videoview at 0x02c5, so each caller must pick the exact
     * field.
     */
    public static final int video_view = 0x7f0a04d8;
    public static final int videoview = 0x7f0a04d9;
    /**
     * Each vod_filter_ section, area, category, lang and year, has a head, root and rv entry, and
     * category adds item_text_v; all thirteen values run unbroken from 0x04e0 to 0x04ec.
     */
    public static final int vod_filter_area_head_v = 0x7f0a04e0;
    public static final int vod_filter_area_root_v = 0x7f0a04e1;
    public static final int vod_filter_area_rv = 0x7f0a04e2;
    public static final int vod_filter_category_head_v = 0x7f0a04e3;
    public static final int vod_filter_category_item_text_v = 0x7f0a04e4;
    public static final int vod_filter_category_root_v = 0x7f0a04e5;
    public static final int vod_filter_category_rv = 0x7f0a04e6;
    public static final int vod_filter_lang_head_v = 0x7f0a04e7;
    public static final int vod_filter_lang_root_v = 0x7f0a04e8;
    public static final int vod_filter_lang_rv = 0x7f0a04e9;
    public static final int vod_filter_year_head_v = 0x7f0a04ea;
    public static final int vod_filter_year_root_v = 0x7f0a04eb;
    public static final int vod_filter_year_rv = 0x7f0a04ec;
    /**
     * voice_result_page_ names run unbroken from 0x04ef to 0x04ff, 17 values; the item_ and mitem_
     * sets each repeat the img, label1 to label5 and text pattern at neighbouring bases, 0x04ef
     * and 0x04f7.
     */
    public static final int voice_result_page_item_img_v = 0x7f0a04ef;
    public static final int voice_result_page_item_label1_v = 0x7f0a04f0;
    public static final int voice_result_page_item_label2_v = 0x7f0a04f1;
    public static final int voice_result_page_item_label3_v = 0x7f0a04f2;
    public static final int voice_result_page_item_label4_v = 0x7f0a04f3;
    public static final int voice_result_page_item_label5_v = 0x7f0a04f4;
    public static final int voice_result_page_item_text_v = 0x7f0a04f5;
    public static final int voice_result_page_load_v = 0x7f0a04f6;
    public static final int voice_result_page_mitem_img_v = 0x7f0a04f7;
    public static final int voice_result_page_mitem_label1_v = 0x7f0a04f8;
    public static final int voice_result_page_mitem_label2_v = 0x7f0a04f9;
    public static final int voice_result_page_mitem_label3_v = 0x7f0a04fa;
    public static final int voice_result_page_mitem_label4_v = 0x7f0a04fb;
    public static final int voice_result_page_mitem_label5_v = 0x7f0a04fc;
    public static final int voice_result_page_mitem_text_v = 0x7f0a04fd;
    public static final int voice_result_page_rv = 0x7f0a04fe;
    public static final int voice_result_page_tips_v = 0x7f0a04ff;
    /**
     * waveform and waveformView are adjacent at 0x0500 and 0x0501 and, like video_view and
     * videoview, are separate ids despite near-identical names; activity_main_wave_v at 0x007e is
     * yet another.
     */
    public static final int waveform = 0x7f0a0500;
    public static final int waveformView = 0x7f0a0501;
    /**
     * yearlayout carries the highest value in the class, 0x7f0a0507, that is 2131361792 + 1287 =
     * 2131363079 in decimal; it is numerically separate from the vod_filter_year_ fields despite
     * the shared word.
     */
    public static final int yearlayout = 0x7f0a0507;

    /**
     * This private no-argument constructor is the only constructor, so the class cannot be
     * instantiated outside itself; every member is static, so no instance is needed to read a
     * value.
     */
    private R$id() {
    }
}
