/*
 * Maps names to fixed integer IDs through public static final int fields, with no methods or
 * instance state. Some fields get their value where they are declared and others only in the
 * static block below. The two groups differ in use: declaration-initialized fields are
 * compile-time constants, so javac copies their values into any class that reads them.
 * Block-assigned fields are read from this class at run time, which first initializes it. Merged
 * by value, both groups form gap-free runs, for example 0x7f080020 through 0x7f080075.
 */
package app.res;

/**
 * Every member is static, so no instance is ever needed. Being final, the class cannot be
 * subclassed to add or shadow IDs.
 */
public final class Drawable {
	/**
	 * This is a blank final with no initializer, so it is not a constant variable. A switch case
	 * label or an annotation value cannot use it, and javac reads it from this class instead of
	 * inlining it. The static block must assign it exactly once, or compilation fails.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha;
	/**
	 * With a constant initializer this is a constant variable. Reading it from another class
	 * compiles to the literal 0x7f080021 and does not trigger this class's initialization.
	 * Changing the value therefore needs those readers recompiled as well.
	 */
	public static final int abc_action_bar_item_background_material=0x7f080021;
	public static final int abc_btn_borderless_material;
	public static final int abc_btn_check_material;
	public static final int abc_btn_check_material_anim;
	/**
	 * The two _000/_015 frames take adjacent IDs, 0x7f080025 and 0x7f080026. The block-assigned
	 * abc_btn_colored_material continues the run at 0x7f080027.
	 */
	public static final int abc_btn_check_to_on_mtrl_000=0x7f080025;
	public static final int abc_btn_check_to_on_mtrl_015=0x7f080026;
	public static final int abc_btn_colored_material;
	public static final int abc_btn_default_mtrl_shape;
	public static final int abc_btn_radio_material;
	public static final int abc_btn_radio_material_anim;
	public static final int abc_btn_radio_to_on_mtrl_000=0x7f08002b;
	public static final int abc_btn_radio_to_on_mtrl_015=0x7f08002c;
	public static final int abc_btn_switch_to_on_mtrl_00001=0x7f08002d;
	public static final int abc_btn_switch_to_on_mtrl_00012=0x7f08002e;
	public static final int abc_cab_background_internal_bg;
	public static final int abc_cab_background_top_material;
	public static final int abc_cab_background_top_mtrl_alpha;
	public static final int abc_control_background_material=0x7f080032;
	public static final int abc_dialog_material_background;
	public static final int abc_edit_text_material;
	public static final int abc_ic_ab_back_material;
	public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080036;
	public static final int abc_ic_clear_material=0x7f080037;
	public static final int abc_ic_commit_search_api_mtrl_alpha;
	public static final int abc_ic_go_search_api_material=0x7f080039;
	public static final int abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_menu_cut_mtrl_alpha;
	public static final int abc_ic_menu_overflow_material=0x7f08003c;
	public static final int abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_ic_menu_share_mtrl_alpha;
	public static final int abc_ic_search_api_material=0x7f080040;
	public static final int abc_ic_star_black_16dp=0x7f080041;
	public static final int abc_ic_star_black_36dp=0x7f080042;
	public static final int abc_ic_star_black_48dp=0x7f080043;
	public static final int abc_ic_star_half_black_16dp=0x7f080044;
	public static final int abc_ic_star_half_black_36dp=0x7f080045;
	public static final int abc_ic_star_half_black_48dp=0x7f080046;
	public static final int abc_ic_voice_search_api_material=0x7f080047;
	public static final int abc_item_background_holo_dark=0x7f080048;
	public static final int abc_item_background_holo_light=0x7f080049;
	/**
	 * The two list dividers interleave across the groups: this field is 0x7f08004a inline, and the
	 * static block gives abc_list_divider_mtrl_alpha 0x7f08004b. Anyone looking for the next value
	 * has to check both places.
	 */
	public static final int abc_list_divider_material=0x7f08004a;
	public static final int abc_list_divider_mtrl_alpha;
	public static final int abc_list_focused_holo=0x7f08004c;
	public static final int abc_list_longpressed_holo=0x7f08004d;
	public static final int abc_list_pressed_holo_dark=0x7f08004e;
	public static final int abc_list_pressed_holo_light=0x7f08004f;
	public static final int abc_list_selector_background_transition_holo_dark=0x7f080050;
	public static final int abc_list_selector_background_transition_holo_light=0x7f080051;
	public static final int abc_list_selector_disabled_holo_dark=0x7f080052;
	public static final int abc_list_selector_disabled_holo_light=0x7f080053;
	public static final int abc_list_selector_holo_dark=0x7f080054;
	public static final int abc_list_selector_holo_light=0x7f080055;
	public static final int abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_popup_background_mtrl_mult;
	public static final int abc_ratingbar_indicator_material;
	public static final int abc_ratingbar_material;
	public static final int abc_ratingbar_small_material;
	public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08005b;
	public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f08005c;
	public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f08005d;
	public static final int abc_scrubber_primary_mtrl_alpha=0x7f08005e;
	public static final int abc_scrubber_track_mtrl_alpha=0x7f08005f;
	public static final int abc_seekbar_thumb_material;
	public static final int abc_seekbar_tick_mark_material;
	public static final int abc_seekbar_track_material;
	public static final int abc_spinner_mtrl_am_alpha;
	public static final int abc_spinner_textfield_background_material;
	public static final int abc_switch_thumb_material;
	public static final int abc_switch_track_mtrl_alpha;
	public static final int abc_tab_indicator_material;
	public static final int abc_tab_indicator_mtrl_alpha=0x7f080068;
	public static final int abc_text_cursor_material;
	public static final int abc_text_select_handle_left_mtrl_dark;
	public static final int abc_text_select_handle_left_mtrl_light;
	public static final int abc_text_select_handle_middle_mtrl_dark;
	public static final int abc_text_select_handle_middle_mtrl_light;
	public static final int abc_text_select_handle_right_mtrl_dark;
	public static final int abc_text_select_handle_right_mtrl_light;
	public static final int abc_textfield_activated_mtrl_alpha;
	public static final int abc_textfield_default_mtrl_alpha;
	public static final int abc_textfield_search_activated_mtrl_alpha;
	public static final int abc_textfield_search_default_mtrl_alpha;
	public static final int abc_textfield_search_material;
	/**
	 * At 0x7f080075 this ends the contiguous abc_ run. The next field jumps to 0x7f0800ba, so
	 * values from 0x7f080076 to 0x7f0800b9 are not held by this class.
	 */
	public static final int abc_vector_test=0x7f080075;
	/**
	 * The eight btn_ fields run without gaps from 0x7f0800ba to 0x7f0800c1, all inline and so all
	 * inlined by javac into readers.
	 */
	public static final int btn_checkbox_checked_mtrl=0x7f0800ba;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0800bb;
	public static final int btn_checkbox_unchecked_mtrl=0x7f0800bc;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0800bd;
	public static final int btn_radio_off_mtrl=0x7f0800be;
	public static final int btn_radio_off_to_on_mtrl_animation=0x7f0800bf;
	public static final int btn_radio_on_mtrl=0x7f0800c0;
	public static final int btn_radio_on_to_off_mtrl_animation=0x7f0800c1;
	/**
	 * The notification fields run consecutively from 0x7f08020b to 0x7f080216 after another jump
	 * from 0x7f0800c1.
	 */
	public static final int notification_action_background=0x7f08020b;
	public static final int notification_bg=0x7f08020c;
	public static final int notification_bg_low=0x7f08020d;
	public static final int notification_bg_low_normal=0x7f08020e;
	public static final int notification_bg_low_pressed=0x7f08020f;
	public static final int notification_bg_normal=0x7f080210;
	public static final int notification_bg_normal_pressed=0x7f080211;
	public static final int notification_icon_background=0x7f080212;
	public static final int notification_template_icon_bg=0x7f080213;
	public static final int notification_template_icon_low_bg=0x7f080214;
	public static final int notification_tile_bg=0x7f080215;
	public static final int notify_panel_notification_icon_bg=0x7f080216;
	/**
	 * The two tooltip frames sit alone at 0x7f08028a and 0x7f08028b, the highest values in the
	 * class.
	 */
	public static final int tooltip_frame_dark=0x7f08028a;
	public static final int tooltip_frame_light=0x7f08028b;

	static {
		// The block runs once, when the class is first initialized, so a block-assigned field is
		// only read after this assignment. Statement order here does not affect the results, since
		// each line stores one literal. Merging the sets works out as follows: 0x7f080020 is
		// assigned here, 0x7f080021 is inline, and 0x7f080022 to 0x7f080024 are here again.
		abc_ab_share_pack_mtrl_alpha=0x7f080020;
		abc_btn_borderless_material=0x7f080022;
		abc_btn_check_material=0x7f080023;
		abc_btn_check_material_anim=0x7f080024;
		abc_btn_colored_material=0x7f080027;
		abc_btn_default_mtrl_shape=0x7f080028;
		abc_btn_radio_material=0x7f080029;
		abc_btn_radio_material_anim=0x7f08002a;
		abc_cab_background_internal_bg=0x7f08002f;
		abc_cab_background_top_material=0x7f080030;
		abc_cab_background_top_mtrl_alpha=0x7f080031;
		abc_dialog_material_background=0x7f080033;
		abc_edit_text_material=0x7f080034;
		abc_ic_ab_back_material=0x7f080035;
		abc_ic_commit_search_api_mtrl_alpha=0x7f080038;
		abc_ic_menu_copy_mtrl_am_alpha=0x7f08003a;
		abc_ic_menu_cut_mtrl_alpha=0x7f08003b;
		abc_ic_menu_paste_mtrl_am_alpha=0x7f08003d;
		abc_ic_menu_selectall_mtrl_alpha=0x7f08003e;
		abc_ic_menu_share_mtrl_alpha=0x7f08003f;
		abc_list_divider_mtrl_alpha=0x7f08004b;
		abc_menu_hardkey_panel_mtrl_mult=0x7f080056;
		abc_popup_background_mtrl_mult=0x7f080057;
		abc_ratingbar_indicator_material=0x7f080058;
		abc_ratingbar_material=0x7f080059;
		abc_ratingbar_small_material=0x7f08005a;
		abc_seekbar_thumb_material=0x7f080060;
		abc_seekbar_tick_mark_material=0x7f080061;
		abc_seekbar_track_material=0x7f080062;
		abc_spinner_mtrl_am_alpha=0x7f080063;
		abc_spinner_textfield_background_material=0x7f080064;
		abc_switch_thumb_material=0x7f080065;
		abc_switch_track_mtrl_alpha=0x7f080066;
		abc_tab_indicator_material=0x7f080067;
		abc_text_cursor_material=0x7f080069;
		abc_text_select_handle_left_mtrl_dark=0x7f08006a;
		abc_text_select_handle_left_mtrl_light=0x7f08006b;
		abc_text_select_handle_middle_mtrl_dark=0x7f08006c;
		abc_text_select_handle_middle_mtrl_light=0x7f08006d;
		abc_text_select_handle_right_mtrl_dark=0x7f08006e;
		abc_text_select_handle_right_mtrl_light=0x7f08006f;
		abc_textfield_activated_mtrl_alpha=0x7f080070;
		abc_textfield_default_mtrl_alpha=0x7f080071;
		abc_textfield_search_activated_mtrl_alpha=0x7f080072;
		abc_textfield_search_default_mtrl_alpha=0x7f080073;
		// This is the last block assignment, at 0x7f080074. It fills the slot just before the
		// inline abc_vector_test at 0x7f080075.
		abc_textfield_search_material=0x7f080074;
	}

}
