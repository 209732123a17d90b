/*
 * Holds a fixed table of named int identifiers, one public static final constant per drawable
 * name, with no behaviour of its own. Callers read a constant by name and pass the int wherever a
 * drawable identifier is expected. Because every field is a compile-time constant, the values are
 * copied into referencing code when that code is compiled, so the table has no runtime state and
 * needs no initialisation order.
 */
package com.google.android.material;

/**
 * Declared final with only static members and a private constructor, so it can be neither
 * subclassed nor instantiated; it exists purely as a namespace for the constants below.
 */
public final class R$drawable {
  /**
   * Each constant is a primitive static final int initialised with a literal, which makes it a
   * constant expression: it can appear in switch case labels, and code compiled against it keeps
   * the old number even if the value here later changes, until that code is recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230738;

  public static final int abc_action_bar_item_background_material = 2131230739;

  public static final int abc_btn_borderless_material = 2131230740;

  public static final int abc_btn_check_material = 2131230741;

  public static final int abc_btn_check_material_anim = 2131230742;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230743;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230744;

  public static final int abc_btn_colored_material = 2131230745;

  public static final int abc_btn_default_mtrl_shape = 2131230746;

  public static final int abc_btn_radio_material = 2131230747;

  public static final int abc_btn_radio_material_anim = 2131230748;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230749;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230750;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230751;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230752;

  public static final int abc_cab_background_internal_bg = 2131230753;

  public static final int abc_cab_background_top_material = 2131230754;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230755;

  public static final int abc_control_background_material = 2131230756;

  public static final int abc_dialog_material_background = 2131230757;

  public static final int abc_edit_text_material = 2131230758;

  public static final int abc_ic_ab_back_material = 2131230759;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230760;

  public static final int abc_ic_clear_material = 2131230761;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230762;

  public static final int abc_ic_go_search_api_material = 2131230763;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230764;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230765;

  public static final int abc_ic_menu_overflow_material = 2131230766;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230767;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230768;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230769;

  public static final int abc_ic_search_api_material = 2131230770;

  public static final int abc_ic_voice_search_api_material = 2131230771;

  public static final int abc_item_background_holo_dark = 2131230772;

  public static final int abc_item_background_holo_light = 2131230773;

  public static final int abc_list_divider_material = 2131230774;

  public static final int abc_list_divider_mtrl_alpha = 2131230775;

  public static final int abc_list_focused_holo = 2131230776;

  public static final int abc_list_longpressed_holo = 2131230777;

  public static final int abc_list_pressed_holo_dark = 2131230778;

  public static final int abc_list_pressed_holo_light = 2131230779;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230780;

  public static final int abc_list_selector_background_transition_holo_light = 2131230781;

  public static final int abc_list_selector_disabled_holo_dark = 2131230782;

  public static final int abc_list_selector_disabled_holo_light = 2131230783;

  public static final int abc_list_selector_holo_dark = 2131230784;

  public static final int abc_list_selector_holo_light = 2131230785;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230786;

  public static final int abc_popup_background_mtrl_mult = 2131230787;

  public static final int abc_ratingbar_indicator_material = 2131230788;

  public static final int abc_ratingbar_material = 2131230789;

  public static final int abc_ratingbar_small_material = 2131230790;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230791;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230792;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230793;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230794;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230795;

  public static final int abc_seekbar_thumb_material = 2131230796;

  public static final int abc_seekbar_tick_mark_material = 2131230797;

  public static final int abc_seekbar_track_material = 2131230798;

  public static final int abc_spinner_mtrl_am_alpha = 2131230799;

  public static final int abc_spinner_textfield_background_material = 2131230800;

  /**
   * The values rise in declaration order but are not contiguous: the previous constant is
   * 2131230800 and this one is 2131230803, a gap of three. Callers therefore must not derive one
   * identifier from another by adding an offset, nor treat the values as dense array indexes.
   */
  public static final int abc_switch_thumb_material = 2131230803;

  public static final int abc_switch_track_mtrl_alpha = 2131230804;

  public static final int abc_tab_indicator_material = 2131230805;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230806;

  public static final int abc_text_cursor_material = 2131230807;

  /**
   * Another gap: the cursor constant above is 2131230807 and this one is 2131230811, so four
   * consecutive entries in this block do not imply four consecutive numbers.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131230811;

  public static final int abc_textfield_default_mtrl_alpha = 2131230812;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230813;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230814;

  public static final int abc_textfield_search_material = 2131230815;

  public static final int abc_vector_test = 2131230816;

  /**
   * The sequence jumps from 2131230816 to 2131230822 here, and later from 2131230870 to
   * 2131230917, confirming that the spacing between constants carries no meaning for code that
   * uses them.
   */
  public static final int avd_hide_password = 2131230822;

  public static final int avd_show_password = 2131230823;

  /**
   * No two constants in this class share a value, so any one int can be mapped back to at most one
   * name in this table; code that switches on these values can rely on every case label being
   * distinct.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230861;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230862;

  public static final int btn_checkbox_unchecked_mtrl = 2131230863;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230864;

  public static final int btn_radio_off_mtrl = 2131230867;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230868;

  public static final int btn_radio_on_mtrl = 2131230869;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230870;

  public static final int design_fab_background = 2131230917;

  public static final int design_ic_visibility = 2131230918;

  public static final int design_ic_visibility_off = 2131230919;

  public static final int design_password_eye = 2131230920;

  public static final int design_snackbar_background = 2131230921;

  /**
   * From here the gaps grow larger, for example 2131230921 to 2131231019, while the ascending
   * order still holds through to the last constant, 2131231331.
   */
  public static final int ic_clock_black_24dp = 2131231019;

  public static final int ic_keyboard_black_24dp = 2131231023;

  public static final int ic_m3_chip_check = 2131231036;

  public static final int ic_m3_chip_checked_circle = 2131231037;

  public static final int ic_m3_chip_close = 2131231038;

  public static final int ic_mtrl_checked_circle = 2131231039;

  public static final int ic_mtrl_chip_checked_black = 2131231040;

  public static final int ic_mtrl_chip_checked_circle = 2131231041;

  public static final int ic_mtrl_chip_close_circle = 2131231042;

  public static final int m3_appbar_background = 2131231165;

  public static final int m3_popupmenu_background_overlay = 2131231166;

  public static final int m3_radiobutton_ripple = 2131231167;

  public static final int m3_selection_control_ripple = 2131231168;

  public static final int m3_tabs_background = 2131231169;

  public static final int m3_tabs_line_indicator = 2131231170;

  public static final int m3_tabs_rounded_line_indicator = 2131231171;

  public static final int m3_tabs_transparent_background = 2131231172;

  public static final int material_cursor_drawable = 2131231192;

  public static final int material_ic_calendar_black_24dp = 2131231193;

  public static final int material_ic_clear_black_24dp = 2131231194;

  public static final int material_ic_edit_black_24dp = 2131231195;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231196;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231197;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231198;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231199;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231200;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231201;

  public static final int mtrl_dialog_background = 2131231225;

  public static final int mtrl_dropdown_arrow = 2131231226;

  public static final int mtrl_ic_arrow_drop_down = 2131231227;

  public static final int mtrl_ic_arrow_drop_up = 2131231228;

  public static final int mtrl_ic_cancel = 2131231229;

  public static final int mtrl_ic_error = 2131231230;

  public static final int mtrl_navigation_bar_item_background = 2131231231;

  public static final int mtrl_popupmenu_background = 2131231232;

  public static final int mtrl_popupmenu_background_overlay = 2131231233;

  public static final int mtrl_tabs_default_indicator = 2131231234;

  public static final int navigation_empty_icon = 2131231241;

  public static final int notification_action_background = 2131231244;

  public static final int notification_bg = 2131231245;

  public static final int notification_bg_low = 2131231246;

  public static final int notification_bg_low_normal = 2131231247;

  public static final int notification_bg_low_pressed = 2131231248;

  public static final int notification_bg_normal = 2131231249;

  public static final int notification_bg_normal_pressed = 2131231250;

  public static final int notification_icon_background = 2131231251;

  public static final int notification_template_icon_bg = 2131231252;

  public static final int notification_template_icon_low_bg = 2131231253;

  public static final int notification_tile_bg = 2131231254;

  public static final int notify_panel_notification_icon_bg = 2131231255;

  /**
   * Like every other entry, this is a plain int with no attached object, so looking it up costs
   * nothing beyond reading the constant.
   */
  public static final int test_custom_background = 2131231324;

  public static final int tooltip_frame_dark = 2131231330;

  public static final int tooltip_frame_light = 2131231331;

  /**
   * The private constructor leaves no way to create an instance from outside the class, and the
   * class never creates one itself; all access goes through the static fields.
   */
  private R$drawable() {}
}
