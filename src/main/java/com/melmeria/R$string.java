/*
 * Fixed integer ids for string resources, used to look up text at run time through the platform
 * resources. Most fields are compile-time constants set inline, but two get their values in the
 * static block instead.
 */
package com.melmeria;

public final class R$string {
	/**
	 * The private constructor keeps outside code from creating instances, since the class only
	 * carries static ids.
	 */
	private R$string() {}
	public static final int category_suffix = 2131820608;
	public static final int download_src_datas_err = 2131820691;
	public static final int download_src_datas_ok = 2131820692;
	/**
	 * The speech_ ids form a consecutive block. So the two blank finals in the middle take the two
	 * values left between speech_sel_movie (2131821372) and speech_switch_di_ji_ji_tips
	 * (2131821375), which are 2131821373 and 2131821374.
	 */
	public static final int speech_app_type = 2131821340;
	public static final int speech_chal_bad = 2131821341;
	public static final int speech_ctrl_no_support = 2131821342;
	public static final int speech_final_page_result = 2131821343;
	public static final int speech_final_speak = 2131821344;
	public static final int speech_initing_datas = 2131821345;
	public static final int speech_initing_datas_over = 2131821346;
	public static final int speech_jump_app_name = 2131821347;
	public static final int speech_jump_chal_fmt = 2131821348;
	public static final int speech_jump_chal_ok = 2131821349;
	public static final int speech_jump_pck = 2131821350;
	public static final int speech_make_datas_result = 2131821351;
	public static final int speech_mean_parser = 2131821352;
	public static final int speech_no_app = 2131821353;
	public static final int speech_no_chal = 2131821354;
	public static final int speech_no_voice = 2131821355;
	public static final int speech_nono_chal = 2131821356;
	public static final int speech_not_work_no_init_over = 2131821357;
	public static final int speech_num_switch_no_chal = 2131821358;
	public static final int speech_num_switch_too_no_chal = 2131821359;
	public static final int speech_num_switch_too_no_ji = 2131821360;
	public static final int speech_num_switch_too_no_jiemu_name = 2131821361;
	public static final int speech_op_wait_play = 2131821362;
	public static final int speech_open_chal_fmt = 2131821363;
	public static final int speech_oth_app_search_text = 2131821364;
	public static final int speech_oth_app_submit_titledata = 2131821365;
	public static final int speech_query_con = 2131821366;
	public static final int speech_recom_igore = 2131821367;
	public static final int speech_relate_result = 2131821368;
	public static final int speech_search_result = 2131821369;
	public static final int speech_search_result_jm = 2131821370;
	public static final int speech_searching = 2131821371;
	public static final int speech_sel_movie = 2131821372;
	/**
	 * This field is left blank here and assigned in the static block, so unlike the inline fields
	 * it is not a constant variable. It cannot serve as a switch case label, and its value is read
	 * from the class at run time rather than copied into callers.
	 */
	public static final int speech_start_talk;
	public static final int speech_starting;
	public static final int speech_switch_di_ji_ji_tips = 2131821375;
	public static final int speech_switch_down_ji_tips = 2131821376;
	public static final int speech_switch_full_screen = 2131821377;
	public static final int speech_switch_small_screen = 2131821378;
	public static final int speech_switch_up_ji_tips = 2131821379;
	public static final int speech_tips = 2131821380;
	public static final int speech_unknow = 2131821381;
	public static final int speech_using_app_fmt = 2131821382;
	public static final int speech_wait_get_cur_data_tips = 2131821383;
	public static final int title_suffix = 2131821412;
	public static final int voice_datas_handle_empty = 2131821431;
	public static final int voice_datas_handle_ok = 2131821432;
	public static final int voice_extra_language = 2131821434;
	public static final int voice_insert_datas_db = 2131821441;
	public static final int voice_make_indexs = 2131821442;
	public static final int voice_make_indexs_err = 2131821443;
	public static final int voice_parse_datas = 2131821445;
	public static final int voice_zip_indexs = 2131821448;

	static {
		// Each blank final must be assigned exactly once in this block, or the class will not
		// compile.
		speech_start_talk = 2131821373;
		speech_starting = 2131821374;
	}
}
