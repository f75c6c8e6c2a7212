/*
 * Gives string entries integer IDs in two groups. Inline literals are constants that callers have
 * inlined at compile time. The static block supplies values read from this class once it is
 * initialized. Merged, the groups fill 0x7f110002 to 0x7f11001c without gaps.
 */
package app.res;

public final class Str {
	public static final int abc_action_bar_home_description=0x7f110002;
	/**
	 * This is assigned 0x7f110003 in the static block, between the inline 0x7f110002 and
	 * 0x7f110004.
	 */
	public static final int abc_action_bar_up_description;
	public static final int abc_action_menu_overflow_description=0x7f110004;
	public static final int abc_action_mode_done=0x7f110005;
	public static final int abc_activity_chooser_view_see_all=0x7f110006;
	public static final int abc_activitychooserview_choose_application=0x7f110007;
	public static final int abc_capital_off=0x7f110008;
	public static final int abc_capital_on=0x7f110009;
	public static final int abc_menu_alt_shortcut_label;
	public static final int abc_menu_ctrl_shortcut_label;
	public static final int abc_menu_delete_shortcut_label;
	public static final int abc_menu_enter_shortcut_label;
	public static final int abc_menu_function_shortcut_label;
	public static final int abc_menu_meta_shortcut_label;
	public static final int abc_menu_shift_shortcut_label;
	public static final int abc_menu_space_shortcut_label;
	public static final int abc_menu_sym_shortcut_label;
	/**
	 * The shortcut-label fields take consecutive block-assigned values from 0x7f11000a to
	 * 0x7f110013, and this one is last.
	 */
	public static final int abc_prepend_shortcut_label;
	public static final int abc_search_hint=0x7f110014;
	public static final int abc_searchview_description_clear=0x7f110015;
	public static final int abc_searchview_description_query=0x7f110016;
	public static final int abc_searchview_description_search;
	public static final int abc_searchview_description_submit=0x7f110018;
	public static final int abc_searchview_description_voice=0x7f110019;
	public static final int abc_shareactionprovider_share_with=0x7f11001a;
	public static final int abc_shareactionprovider_share_with_application=0x7f11001b;
	public static final int abc_toolbar_collapse_description=0x7f11001c;
	/**
	 * This leaves the contiguous run with a jump to 0x7f11011f, followed by 0x7f110148 for the
	 * final field.
	 */
	public static final int search_menu_title=0x7f11011f;
	public static final int status_bar_notification_info_overflow=0x7f110148;

	static {
		// These assignments run once at class initialization. Each blank final gets exactly one
		// value, which the compiler requires.
		abc_action_bar_up_description=0x7f110003;
		abc_menu_alt_shortcut_label=0x7f11000a;
		abc_menu_ctrl_shortcut_label=0x7f11000b;
		abc_menu_delete_shortcut_label=0x7f11000c;
		abc_menu_enter_shortcut_label=0x7f11000d;
		abc_menu_function_shortcut_label=0x7f11000e;
		abc_menu_meta_shortcut_label=0x7f11000f;
		abc_menu_shift_shortcut_label=0x7f110010;
		abc_menu_space_shortcut_label=0x7f110011;
		abc_menu_sym_shortcut_label=0x7f110012;
		abc_prepend_shortcut_label=0x7f110013;
		abc_searchview_description_search=0x7f110017;
	}

}
