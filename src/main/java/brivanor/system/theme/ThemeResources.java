/*
 * Defines named int constants in four static nested groups and nothing else: there are no methods,
 * no mutable state, and nothing here reads or checks the values. Callers reach a value through
 * both qualifiers, as in ThemeResources.IdResources.title. Each field is a static final int with a
 * literal initializer, so javac copies the literal into any class that names it. Each group's
 * values sit in their own band, and the bands rise from group to group without overlapping, so an
 * int's band alone shows which group it came from. The same simple name can appear in several
 * groups with different values, so the group qualifier is what picks the value.
 */
package brivanor.system.theme;

/**
 * The outer class declares no fields or methods of its own and only scopes the four nested groups.
 * Being final, it cannot be extended, so a new group has to be added as another static nested
 * class inside this body. Because the nested classes are static, no instance of ThemeResources is
 * needed to read them.
 */
public final class ThemeResources{
    /**
     * Values in this group run from 2131230726 (abc_ab_share_pack_mtrl_alpha) to 2131231396
     * (white_border). From the first field through white_border the names are in ASCII order and
     * the values rise with them, so a new name in that run can be placed by its spelling. The
     * three fields declared after white_border break that order, so no code should treat
     * declaration position as value order.
     */
    public static final class DrawableResources{
        /**
         * This is the lowest value in this group and in the whole file. The ints are large enough
         * that adding any two of them overflows int: 2131230726 + 2131230726 = 4262461452, which
         * wraps to -32505844. Arithmetic that sums these values therefore has to widen to long
         * first, and equality tests or lookups are the operations that keep them intact.
         */
        public static final int abc_ab_share_pack_mtrl_alpha=2131230726;

        /**
         * Like each field here, this one is static final int with a literal initializer, so it is
         * a constant variable. javac inlines 2131230727 into each class that names it. If the
         * number is edited, callers compiled earlier keep the old value until they are recompiled.
         * Reading the field also does not trigger initialization of DrawableResources.
         */
        public static final int abc_action_bar_item_background_material=2131230727;

        public static final int abc_btn_borderless_material=2131230728;

        public static final int abc_btn_check_material=2131230729;

        /**
         * The suffix digits 000 and 015 have no arithmetic link to the values. This field is
         * 2131230730 and its _015 twin below is 2131230731, a step of 1, not 15, so a frame number
         * cannot be turned into a value by adding it to this field.
         */
        public static final int abc_btn_check_to_on_mtrl_000=2131230730;

        public static final int abc_btn_check_to_on_mtrl_015=2131230731;

        public static final int abc_btn_colored_material=2131230732;

        public static final int abc_btn_default_mtrl_shape=2131230733;

        public static final int abc_btn_radio_material=2131230734;

        public static final int abc_btn_radio_to_on_mtrl_000=2131230735;

        public static final int abc_btn_radio_to_on_mtrl_015=2131230736;

        /**
         * The pattern repeats here: suffixes 00001 and 00012 map to 2131230737 and 2131230738. The
         * eleven-step gap in the names shrinks to one in the values because the values follow name
         * order and nothing else.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001=2131230737;

        public static final int abc_btn_switch_to_on_mtrl_00012=2131230738;

        public static final int abc_cab_background_internal_bg=2131230739;

        public static final int abc_cab_background_top_material=2131230740;

        public static final int abc_cab_background_top_mtrl_alpha=2131230741;

        public static final int abc_control_background_material=2131230742;

        public static final int abc_dialog_material_background=2131230743;

        public static final int abc_edit_text_material=2131230744;

        public static final int abc_ic_ab_back_material=2131230745;

        public static final int abc_ic_arrow_drop_right_black_24dp=2131230746;

        public static final int abc_ic_clear_material=2131230747;

        public static final int abc_ic_commit_search_api_mtrl_alpha=2131230748;

        public static final int abc_ic_go_search_api_material=2131230749;

        public static final int abc_ic_menu_copy_mtrl_am_alpha=2131230750;

        public static final int abc_ic_menu_cut_mtrl_alpha=2131230751;

        public static final int abc_ic_menu_overflow_material=2131230752;

        public static final int abc_ic_menu_paste_mtrl_am_alpha=2131230753;

        public static final int abc_ic_menu_selectall_mtrl_alpha=2131230754;

        public static final int abc_ic_menu_share_mtrl_alpha=2131230755;

        public static final int abc_ic_search_api_material=2131230756;

        /**
         * The 16dp, 36dp and 48dp star variants hold 2131230757, 2131230758 and 2131230759. The
         * size in the name cannot be recovered from the value, and comparing two of these ints
         * ranks them by spelling, not by size.
         */
        public static final int abc_ic_star_black_16dp=2131230757;

        public static final int abc_ic_star_black_36dp=2131230758;

        public static final int abc_ic_star_black_48dp=2131230759;

        public static final int abc_ic_star_half_black_16dp=2131230760;

        public static final int abc_ic_star_half_black_36dp=2131230761;

        public static final int abc_ic_star_half_black_48dp=2131230762;

        public static final int abc_ic_voice_search_api_material=2131230763;

        public static final int abc_item_background_holo_dark=2131230764;

        public static final int abc_item_background_holo_light=2131230765;

        public static final int abc_list_divider_mtrl_alpha=2131230766;

        public static final int abc_list_focused_holo=2131230767;

        public static final int abc_list_longpressed_holo=2131230768;

        public static final int abc_list_pressed_holo_dark=2131230769;

        public static final int abc_list_pressed_holo_light=2131230770;

        public static final int abc_list_selector_background_transition_holo_dark=2131230771;

        public static final int abc_list_selector_background_transition_holo_light=2131230772;

        public static final int abc_list_selector_disabled_holo_dark=2131230773;

        public static final int abc_list_selector_disabled_holo_light=2131230774;

        public static final int abc_list_selector_holo_dark=2131230775;

        public static final int abc_list_selector_holo_light=2131230776;

        public static final int abc_menu_hardkey_panel_mtrl_mult=2131230777;

        public static final int abc_popup_background_mtrl_mult=2131230778;

        public static final int abc_ratingbar_indicator_material=2131230779;

        public static final int abc_ratingbar_material=2131230780;

        public static final int abc_ratingbar_small_material=2131230781;

        public static final int abc_scrubber_control_off_mtrl_alpha=2131230782;

        /**
         * The same rule holds for the scrubber frames: _000 is 2131230783 and _005 below is
         * 2131230784. Any mapping from a frame suffix to a constant has to name each field
         * explicitly.
         */
        public static final int abc_scrubber_control_to_pressed_mtrl_000=2131230783;

        public static final int abc_scrubber_control_to_pressed_mtrl_005=2131230784;

        public static final int abc_scrubber_primary_mtrl_alpha=2131230785;

        public static final int abc_scrubber_track_mtrl_alpha=2131230786;

        public static final int abc_seekbar_thumb_material=2131230787;

        public static final int abc_seekbar_tick_mark_material=2131230788;

        public static final int abc_seekbar_track_material=2131230789;

        public static final int abc_spinner_mtrl_am_alpha=2131230790;

        public static final int abc_spinner_textfield_background_material=2131230791;

        public static final int abc_switch_thumb_material=2131230792;

        public static final int abc_switch_track_mtrl_alpha=2131230793;

        public static final int abc_tab_indicator_material=2131230794;

        public static final int abc_tab_indicator_mtrl_alpha=2131230795;

        public static final int abc_text_cursor_material=2131230796;

        public static final int abc_text_select_handle_left_mtrl_dark=2131230797;

        public static final int abc_text_select_handle_left_mtrl_light=2131230798;

        public static final int abc_text_select_handle_middle_mtrl_dark=2131230799;

        public static final int abc_text_select_handle_middle_mtrl_light=2131230800;

        public static final int abc_text_select_handle_right_mtrl_dark=2131230801;

        public static final int abc_text_select_handle_right_mtrl_light=2131230802;

        public static final int abc_textfield_activated_mtrl_alpha=2131230803;

        public static final int abc_textfield_default_mtrl_alpha=2131230804;

        public static final int abc_textfield_search_activated_mtrl_alpha=2131230805;

        public static final int abc_textfield_search_default_mtrl_alpha=2131230806;

        public static final int abc_textfield_search_material=2131230807;

        public static final int abc_vector_test=2131230808;

        public static final int ad_back_gradient=2131230809;

        public static final int ad_border=2131230810;

        /**
         * Values do not always step by one. ad_border above is 2131230810 and this field is
         * 2131230813, a step of 3. Code that walks from one constant to the next by adding 1 would
         * reach ints that no field of this group holds.
         */
        public static final int allow_permission_gradient=2131230813;

        public static final int allow_permission_gradient_btn_purple=2131230814;

        public static final int allow_permission_gradient_btn_red=2131230815;

        public static final int app_lock_dialog_bg=2131230816;

        public static final int app_lock_dialog_btn_normal=2131230817;

        public static final int app_lock_dialog_btn_press=2131230818;

        /**
         * Another uneven step: app_lock_dialog_btn_press is 2131230818 and this field is
         * 2131230820. That is one more reason the next constant can only be found by its name.
         */
        public static final int arrow=2131230820;

        public static final int auto_change_switch=2131230821;

        public static final int auto_change_thumb=2131230822;

        public static final int auto_change_track=2131230823;

        public static final int avd_hide_password=2131230824;

        public static final int avd_show_password=2131230825;

        public static final int b_gradient=2131230826;

        public static final int background_color_ff00b973_round2dp=2131230827;

        public static final int background_radio_button=2131230828;

        public static final int background_sample=2131230829;

        public static final int background_theme_image=2131230830;

        public static final int background_white_round_4dp=2131230831;

        public static final int background_white_round_6dp=2131230832;

        public static final int background_white_round_8dp=2131230833;

        public static final int battery_bg=2131230834;

        public static final int bg_phone_close=2131230835;

        public static final int blue_border=2131230838;

        public static final int bt_setting_back=2131230842;

        public static final int btn_color_ff5372c5_round4dp=2131230846;

        public static final int btn_green_ff00c858_selector=2131230848;

        public static final int btn_green_ff00c858_selector_round100dp=2131230849;

        public static final int btn_green_ff00c858_selector_round4dp=2131230850;

        public static final int btn_green_ff00c858_selector_round4dp_bottom=2131230851;

        public static final int btn_green_ff00c858_selector_round4dp_disable_ffc1c6d2=2131230852;

        public static final int btn_green_ff00c858_selector_round4dp_nopress=2131230853;

        public static final int btn_green_ff00c858_selector_round8dp_bottom=2131230854;

        public static final int btn_green_selector=2131230855;

        public static final int btn_green_selector_round100dp=2131230856;

        public static final int btn_green_selector_round4dp=2131230857;

        public static final int btn_theme_list_download=2131230863;

        public static final int btn_tutor=2131230864;

        public static final int btn_update_round4dp=2131230865;

        public static final int btn_wallpaper_guide=2131230866;

        public static final int btn_white_selector_round4dp=2131230867;

        public static final int btn_white_selector_round4dp_top=2131230868;

        public static final int call_item_gradient_border=2131230875;

        public static final int circle_background_bubble=2131230887;

        public static final int circle_boot_dark=2131230888;

        public static final int circle_boot_white=2131230889;

        /**
         * Drawable close (2131230891) and IdResources.close (2131296387) share only a simple name.
         * If a caller static-imports both groups on demand, a bare close is ambiguous and will not
         * compile, so such a caller must qualify it. close_dark and close_icon follow at
         * 2131230892 and 2131230893.
         */
        public static final int close=2131230891;

        public static final int close_dark=2131230892;

        public static final int close_icon=2131230893;

        public static final int color_ff0085e3=2131230895;

        public static final int com_facebook_button_background=2131230896;

        public static final int com_facebook_close=2131230897;

        public static final int design_bottom_navigation_item_background=2131230907;

        public static final int design_fab_background=2131230908;

        public static final int design_ic_visibility=2131230909;

        public static final int design_ic_visibility_off=2131230910;

        public static final int design_password_eye=2131230911;

        public static final int design_snackbar_background=2131230912;

        public static final int divider_bg=2131230916;

        public static final int download_content_background=2131230924;

        public static final int download_progress=2131230925;

        public static final int edit_dialog_bright_btn_selecter=2131230929;

        public static final int edit_dialog_btn_selecter=2131230930;

        public static final int edit_dialog_btn_text_bright_color=2131230931;

        public static final int edit_dialog_btn_text_color=2131230932;

        public static final int favourate_icon=2131230935;

        public static final int finger_one=2131230936;

        public static final int flash_icon=2131230937;

        public static final int flash_icon_close=2131230938;

        public static final int flashlight=2131230939;

        /**
         * gradient_theme_list (2131230992) sits 53 above flashlight (2131230939) in name order.
         * gdx, declared last in this group at 2131230988, falls inside that span, which shows
         * again that value order cannot be read from position.
         */
        public static final int gradient_theme_list=2131230992;

        public static final int guide_area_left=2131230993;

        public static final int guide_area_right=2131230994;

        public static final int guide_hand=2131230995;

        public static final int guide_light=2131230996;

        public static final int hand=2131230997;

        public static final int ic_ad_banner_left_top=2131230998;

        public static final int ic_ad_close=2131230999;

        public static final int ic_ad_screenlock_big=2131231000;

        public static final int ic_ad_screenlock_fb_big=2131231001;

        public static final int ic_battery_charging=2131231006;

        public static final int ic_fullscreen_close=2131231024;

        public static final int ic_launcher=2131231028;

        public static final int ic_launcher_background=2131231029;

        public static final int ic_more=2131231049;

        public static final int ic_return=2131231063;

        public static final int ic_splash_ad_bottom=2131231072;

        public static final int ic_splash_back=2131231073;

        public static final int ic_splash_background=2131231074;

        public static final int ic_wallpaper_fullscreen=2131231090;

        public static final int ico_3g=2131231092;

        public static final int ico_auto_change=2131231095;

        public static final int ico_backpress=2131231096;

        public static final int ico_btn_shadow=2131231097;

        public static final int ico_c1=2131231098;

        public static final int ico_c2=2131231099;

        public static final int ico_c3=2131231100;

        public static final int ico_charge_page_standby=2131231104;

        public static final int ico_charge_page_video=2131231105;

        public static final int ico_charge_page_wifi=2131231106;

        public static final int ico_charging=2131231107;

        public static final int ico_close=2131231108;

        public static final int ico_close_transparent=2131231109;

        public static final int ico_close_white=2131231110;

        public static final int ico_fbfullscreen_close=2131231113;

        public static final int ico_foreground_search=2131231114;

        public static final int ico_foreground_toolbar=2131231115;

        public static final int ico_inner_circle=2131231116;

        public static final int ico_lock_charging=2131231118;

        public static final int ico_lock_right_1=2131231119;

        public static final int ico_lock_right_2=2131231120;

        public static final int ico_lock_right_3=2131231121;

        public static final int ico_more=2131231134;

        public static final int ico_notify=2131231137;

        public static final int ico_permission_tip=2131231140;

        public static final int ico_placeholder=2131231141;

        public static final int ico_radio_checked=2131231142;

        public static final int ico_radio_unchecked=2131231143;

        public static final int ico_return=2131231146;

        public static final int ico_save=2131231147;

        public static final int ico_save_close=2131231148;

        public static final int ico_save_lightning=2131231149;

        public static final int ico_save_line=2131231150;

        public static final int ico_short_wallpaper=2131231158;

        public static final int ico_splash_close=2131231160;

        public static final int ico_theme_menu=2131231162;

        public static final int ico_time_close=2131231164;

        public static final int ico_toolbar_boost=2131231165;

        public static final int ico_toolbar_camera=2131231166;

        public static final int ico_toolbar_warn=2131231167;

        public static final int ico_upload_material=2131231169;

        public static final int ico_video=2131231170;

        public static final int ico_wifi=2131231171;

        public static final int ico_zzzy=2131231172;

        public static final int icon_add=2131231173;

        public static final int icon_back=2131231174;

        public static final int icon_close_normal=2131231175;

        public static final int icon_close_pressd=2131231176;

        public static final int icon_switch=2131231177;

        public static final int icon_trash_left_pressd=2131231178;

        public static final int icon_trash_normal=2131231179;

        public static final int icon_trash_right_pressd=2131231180;

        public static final int icon_x_white=2131231181;

        public static final int indicate_close_drawable=2131231186;

        public static final int main_theme_gradient=2131231192;

        public static final int menu_ad_label=2131231193;

        public static final int more=2131231194;

        public static final int navigation_empty_icon=2131231195;

        public static final int notification_action_background=2131231246;

        public static final int notification_bg=2131231247;

        public static final int notification_bg_low=2131231248;

        public static final int notification_bg_low_normal=2131231249;

        public static final int notification_bg_low_pressed=2131231250;

        public static final int notification_bg_normal=2131231251;

        public static final int notification_bg_normal_pressed=2131231252;

        public static final int notification_icon_background=2131231253;

        public static final int notification_template_icon_bg=2131231262;

        public static final int notification_template_icon_low_bg=2131231263;

        public static final int notification_tile_bg=2131231264;

        public static final int notify_panel_notification_icon_bg=2131231266;

        public static final int permission_backround=2131231267;

        public static final int phone_front=2131231269;

        public static final int progress_battle_green=2131231271;

        public static final int progress_update=2131231272;

        public static final int recent_icon=2131231282;

        public static final int score_background=2131231293;

        public static final int score_background_green=2131231294;

        public static final int score_checked=2131231295;

        public static final int score_checked0=2131231296;

        public static final int score_no_love=2131231297;

        public static final int score_unchecked=2131231298;

        public static final int score_unchecked0=2131231299;

        public static final int score_yes_love=2131231300;

        public static final int setting_guide_circle_drawable=2131231309;

        public static final int setting_guide_close_drawable=2131231310;

        public static final int setting_guide_close_normal=2131231311;

        public static final int setting_guide_close_pressed=2131231312;

        public static final int setting_guide_pic=2131231313;

        public static final int settings_icon=2131231314;

        public static final int shape_ffffff_back=2131231315;

        public static final int shape_time_back=2131231316;

        public static final int slide_instruct_close_left_btn=2131231319;

        public static final int slide_instruct_close_right_btn=2131231320;

        public static final int sound_icon=2131231322;

        public static final int sound_icon_close=2131231323;

        public static final int splash_back_cta=2131231326;

        public static final int swipe_ad_card_icon_bg=2131231327;

        public static final int swipe_big_ad_card_default=2131231328;

        public static final int swipe_big_ad_card_default_bg=2131231329;

        public static final int swipe_btn_normal=2131231330;

        public static final int swipe_btn_press=2131231331;

        public static final int swipe_check_checked=2131231332;

        public static final int swipe_check_not_sel=2131231333;

        public static final int swipe_check_sel=2131231334;

        public static final int swipe_close_area_left=2131231335;

        public static final int swipe_close_area_right=2131231336;

        public static final int swipe_edit_dialog_chooser=2131231337;

        public static final int swipe_new_big_ad_card_dl_btn=2131231338;

        public static final int swipe_new_big_card_bg=2131231339;

        public static final int swipe_new_big_dl_bg=2131231340;

        public static final int swipe_scroll_bar=2131231341;

        public static final int switch_autochange_thumb_off=2131231342;

        public static final int switch_autochange_thumb_on=2131231343;

        public static final int swtich_auto_change_off=2131231353;

        public static final int swtich_auto_change_on=2131231354;

        public static final int tablayout_background=2131231355;

        public static final int theme_3d=2131231356;

        public static final int theme_image=2131231357;

        public static final int theme_list_back=2131231358;

        public static final int theme_snapshot_gradient=2131231359;

        public static final int theme_snapshot_gradient_round=2131231360;

        public static final int theme_video=2131231361;

        public static final int tile_airplane_off=2131231362;

        public static final int tile_airplane_on=2131231363;

        public static final int tile_bluetooth_off=2131231364;

        public static final int tile_bluetooth_on=2131231365;

        public static final int tile_bluetooth_operate=2131231366;

        /**
         * The four brightness constants run auto 2131231367, high 2131231368, low 2131231369, mid
         * 2131231370 in name order. Their numeric order is therefore not a brightness order:
         * comparing high with low by value puts high first. Any low-to-high sequence has to be
         * listed explicitly.
         */
        public static final int tile_brightness_auto=2131231367;

        public static final int tile_brightness_high=2131231368;

        public static final int tile_brightness_low=2131231369;

        public static final int tile_brightness_mid=2131231370;

        public static final int tile_camera_press=2131231371;

        public static final int tile_flaishlight_off=2131231372;

        public static final int tile_flaishlight_on=2131231373;

        public static final int tile_gps_off=2131231374;

        public static final int tile_gps_on=2131231375;

        public static final int tile_mobile_off=2131231376;

        public static final int tile_mobile_on=2131231377;

        public static final int tile_ring_off=2131231378;

        public static final int tile_ring_on=2131231379;

        public static final int tile_screen_rotation_off=2131231380;

        public static final int tile_screen_rotation_on=2131231381;

        /**
         * Only an _on form of vibrate is declared in this group. Deriving an off or on variant by
         * adding or subtracting 1 gives the wrong result here: 2131231382 + 1 = 2131231383, which
         * is tile_wifi_off, not a vibrate field.
         */
        public static final int tile_vibrate_on=2131231382;

        public static final int tile_wifi_off=2131231383;

        /**
         * off, on and operate for wifi happen to be 2131231383, 2131231384 and 2131231385. The
         * vibrate case above shows that a +1 step between states is not a rule of this group, so
         * each state should be looked up by name.
         */
        public static final int tile_wifi_on=2131231384;

        public static final int tile_wifi_operate=2131231385;

        public static final int toast_bg=2131231386;

        public static final int tools_icon=2131231387;

        public static final int tooltip_frame_dark=2131231388;

        public static final int tooltip_frame_light=2131231389;

        public static final int track_auto_change_off=2131231390;

        public static final int transicon=2131231391;

        public static final int wallpaper_lock_ad_trans=2131231395;

        /**
         * This is the highest value of this group, 2131231396. IdResources starts at 2131296258,
         * 64862 higher. Any int from 2131230726 to 2131231396 can therefore come, among the four
         * groups, only from this one.
         */
        public static final int white_border=2131231396;

        /**
         * Declared after white_border yet lower in value, 2131231183 lies between icon_x_white
         * (2131231181) and indicate_close_drawable (2131231186). The same name also exists as
         * IdResources.image (2131296483) and StringResources.image (2131689676), three distinct
         * ints. Reflection cannot recover declaration order either, since Class.getDeclaredFields
         * returns fields in no particular order.
         */
        public static final int image=2131231183;

        /**
         * The value 2131231394 falls between transicon (2131231391) and wallpaper_lock_ad_trans
         * (2131231395). StringResources.video holds 2131689869, so the two video constants are not
         * interchangeable even though the names match.
         */
        public static final int video=2131231394;

        /**
         * This is the last declared field of the group, with value 2131230988. StringResources.gdx
         * is 2131689669, and IdResources has no gdx field, only layout_gdx at 2131296602. A bare
         * gdx under on-demand static imports of both this group and StringResources would be
         * ambiguous.
         */
        public static final int gdx=2131230988;
    }

    /**
     * Values in this group run from 2131296258 (ChasingDots) to 2131296980 (wrap_content). Through
     * wrap_content the names are in ASCII order with rising values, so capitalized names come
     * before lowercase ones. From imageview onward the fields are declared out of value order and
     * fill values inside the earlier run.
     */
    public static final class IdResources{
        /**
         * This is the lowest value in this group. These ids are compile-time constants, so they
         * can serve as case labels in a switch. Because the four bands do not overlap, one switch
         * may mix labels from different groups without a duplicate-label error, while two equal
         * values in one switch would be rejected by javac.
         */
        public static final int ChasingDots=2131296258;

        /**
         * Java names are case-sensitive, so Circle (2131296259) and circle (2131296379) are
         * separate fields 120 apart. A case-insensitive lookup by name would merge them and return
         * one of two different ids.
         */
        public static final int Circle=2131296259;

        public static final int CubeGrid=2131296260;

        public static final int DoubleBounce=2131296261;

        public static final int East=2131296262;

        public static final int FadingCircle=2131296264;

        public static final int FixedBehind=2131296265;

        public static final int FixedFront=2131296266;

        public static final int FoldingCube=2131296267;

        public static final int MatchLayout=2131296269;

        public static final int MultiplePulse=2131296270;

        public static final int MultiplePulseRing=2131296271;

        public static final int North=2131296272;

        public static final int Pulse=2131296273;

        public static final int PulseRing=2131296274;

        public static final int RotatingCircle=2131296276;

        public static final int RotatingPlane=2131296277;

        public static final int Scale=2131296282;

        public static final int South=2131296283;

        public static final int ThreeBounce=2131296284;

        public static final int Translate=2131296285;

        public static final int WanderingCubes=2131296286;

        public static final int Wave=2131296287;

        /**
         * ASCII order puts each capitalized name before the lowercase ones. That is why the value
         * run continues without a break from West at 2131296288 to action0 at 2131296289 on the
         * next field.
         */
        public static final int West=2131296288;

        public static final int action0=2131296289;

        public static final int action_bar=2131296290;

        public static final int action_bar_activity_content=2131296291;

        public static final int action_bar_container=2131296292;

        public static final int action_bar_root=2131296293;

        public static final int action_bar_spinner=2131296294;

        public static final int action_bar_subtitle=2131296295;

        public static final int action_bar_title=2131296296;

        public static final int action_container=2131296297;

        public static final int action_context_bar=2131296298;

        public static final int action_divider=2131296299;

        public static final int action_image=2131296300;

        public static final int action_menu_divider=2131296301;

        public static final int action_menu_presenter=2131296302;

        public static final int action_mode_bar=2131296303;

        public static final int action_mode_bar_stub=2131296304;

        public static final int action_mode_close_button=2131296305;

        public static final int action_text=2131296306;

        public static final int actions=2131296307;

        public static final int activity_chooser_view_content=2131296309;

        public static final int ad_choices_container=2131296311;

        public static final int ad_column_view=2131296312;

        public static final int ad_label=2131296313;

        public static final int add=2131296315;

        public static final int adwords_wrapper=2131296316;

        public static final int alertTitle=2131296317;

        public static final int always=2131296319;

        public static final int app_icon=2131296321;

        /**
         * IdResources.app_name is 2131296322 and StringResources.app_name is 2131689511. Passing
         * one where the other is expected compiles without complaint, since both are plain int, so
         * the group qualifier is the only guard.
         */
        public static final int app_name=2131296322;

        public static final int async=2131296326;

        public static final int auto=2131296331;

        public static final int automatic=2131296332;

        public static final int back_iv=2131296333;

        public static final int back_title_iv=2131296334;

        public static final int back_title_ll=2131296335;

        public static final int background=2131296336;

        public static final int beginning=2131296339;

        public static final int big_image=2131296340;

        public static final int blocking=2131296341;

        public static final int bottom=2131296343;

        public static final int box_count=2131296345;

        public static final int btn_callToAction=2131296348;

        public static final int btn_dl=2131296350;

        public static final int button=2131296357;

        public static final int buttonPanel=2131296358;

        public static final int cancel_action=2131296366;

        public static final int cancel_tv=2131296367;

        public static final int center=2131296370;

        public static final int checkbox=2131296376;

        public static final int chronometer=2131296378;

        /**
         * For the fields shown, circle_k equals circle plus k: circle is 2131296379, and circle_1
         * through circle_5 are 2131296380 through 2131296384, so circle_3 = 2131296379 + 3 =
         * 2131296382. Nothing in the language keeps that relation if a field is renamed or
         * renumbered, so naming each field is the dependable form.
         */
        public static final int circle=2131296379;

        public static final int circle_1=2131296380;

        public static final int circle_2=2131296381;

        public static final int circle_3=2131296382;

        public static final int circle_4=2131296383;

        public static final int circle_5=2131296384;

        /**
         * Id close is 2131296387, distinct from DrawableResources.close at 2131230891.
         * close_dialog and close_iv take the next two values, 2131296388 and 2131296389.
         */
        public static final int close=2131296387;

        public static final int close_dialog=2131296388;

        public static final int close_iv=2131296389;

        public static final int collapseActionView=2131296390;

        public static final int com_facebook_fragment_container=2131296392;

        public static final int com_facebook_login_activity_progress_bar=2131296393;

        public static final int container=2131296394;

        public static final int contentPanel=2131296395;

        public static final int coordinator=2131296397;

        public static final int countdown=2131296398;

        public static final int custom=2131296399;

        public static final int customPanel=2131296400;

        public static final int decor_content_parent=2131296401;

        public static final int default_activity_button=2131296402;

        public static final int del_icon=2131296403;

        public static final int design_bottom_sheet=2131296405;

        public static final int design_menu_item_action_area=2131296406;

        public static final int design_menu_item_action_area_stub=2131296407;

        public static final int design_menu_item_text=2131296408;

        public static final int design_navigation_view=2131296409;

        public static final int dgv_wobble_tag=2131296410;

        public static final int disableHome=2131296419;

        public static final int display_always=2131296421;

        public static final int dots=2131296422;

        public static final int dzview=2131296424;

        public static final int edit_app_app_name=2131296425;

        public static final int edit_app_dialog_cancle=2131296426;

        public static final int edit_app_dialog_ok=2131296427;

        public static final int edit_app_dialog_title=2131296428;

        public static final int edit_app_edit_icon=2131296429;

        public static final int edit_app_gridview=2131296430;

        public static final int edit_app_image_icon=2131296431;

        public static final int edit_query=2131296432;

        public static final int end=2131296435;

        public static final int end_padder=2131296436;

        public static final int expand_activities_button=2131296440;

        public static final int expanded_menu=2131296441;

        public static final int facebook_clickable_filter=2131296442;

        public static final int facebook_wrapper=2131296443;

        public static final int fast=2131296444;

        public static final int favorite_curve_grid_view=2131296445;

        public static final int favorite_image=2131296446;

        public static final int fill=2131296447;

        public static final int fixed=2131296452;

        public static final int float_ad_layout=2131296456;

        public static final int foreground=2131296457;

        public static final int forever=2131296458;

        public static final int fucky_duapp_wrapper=2131296466;

        public static final int ghost_view=2131296467;

        public static final int grant_permission_tv=2131296468;

        public static final int guide_circle=2131296470;

        public static final int guide_hand=2131296471;

        public static final int guide_light=2131296472;

        public static final int handImage=2131296473;

        public static final int home=2131296474;

        public static final int homeAsUp=2131296475;

        public static final int horizontal=2131296476;

        public static final int ic2=2131296477;

        public static final int ic3=2131296478;

        public static final int icon=2131296479;

        public static final int icon_group=2131296481;

        public static final int ifRoom=2131296482;

        /**
         * Three near-identical names hold different values: image 2131296483, imageView 2131296484
         * and imageview 2131296487. The last two differ only in the case of one letter, so a typo
         * in case still compiles but selects a different id.
         */
        public static final int imageView=2131296484;

        public static final int image_icon=2131296486;

        public static final int img_bubble1=2131296489;

        public static final int img_bubble2=2131296490;

        public static final int img_bubble3=2131296491;

        public static final int info=2131296510;

        public static final int inline=2131296511;

        public static final int instruct_close_icon=2131296512;

        public static final int instruct_close_layout=2131296513;

        public static final int instruct_remove_icon=2131296514;

        public static final int italic=2131296515;

        public static final int item_3=2131296518;

        public static final int item_touch_helper_previous_elevation=2131296519;

        public static final int iv_ad_close=2131296520;

        public static final int iv_ad_flag=2131296521;

        public static final int iv_close=2131296528;

        public static final int iv_content=2131296529;

        public static final int iv_icon=2131296530;

        public static final int iv_recommend_recyclerview_background=2131296532;

        public static final int iv_recommend_recyclerview_item=2131296533;

        public static final int iv_save=2131296534;

        public static final int iv_save_lightning=2131296535;

        public static final int iv_save_line=2131296536;

        public static final int iv_time_close=2131296538;

        public static final int iv_toolbar_boost_warn=2131296541;

        public static final int large=2131296545;

        public static final int largeLabel=2131296546;

        public static final int layoutShimmerMediaView=2131296548;

        public static final int layout_adView=2131296551;

        public static final int layout_ad_content=2131296552;

        public static final int layout_ad_flag=2131296553;

        public static final int layout_ad_root=2131296554;

        public static final int layout_ad_view=2131296555;

        public static final int layout_admob_banner=2131296559;

        public static final int layout_admob_close=2131296560;

        public static final int layout_app_install=2131296566;

        public static final int layout_btn_ripple=2131296571;

        public static final int layout_container=2131296587;

        public static final int layout_content=2131296588;

        public static final int layout_content_ad=2131296589;

        public static final int layout_countdown=2131296590;

        public static final int layout_fb_image=2131296597;

        public static final int layout_main=2131296608;

        public static final int layout_mask=2131296609;

        public static final int layout_permission=2131296614;

        public static final int layout_recommand=2131296618;

        public static final int layout_save=2131296621;

        public static final int layout_splash_main=2131296629;

        public static final int layout_spring_ad=2131296631;

        public static final int layout_try_now=2131296650;

        public static final int layoutsc=2131296658;

        public static final int left=2131296659;

        public static final int line=2131296661;

        public static final int line1=2131296662;

        public static final int line3=2131296663;

        public static final int linear=2131296664;

        public static final int linearLayout=2131296665;

        public static final int listMode=2131296666;

        public static final int list_item=2131296667;

        public static final int little=2131296670;

        public static final int ll_adview=2131296671;

        public static final int ll_splash_layout=2131296672;

        public static final int ll_splash_top=2131296673;

        public static final int logo=2131296678;

        public static final int masked=2131296679;

        public static final int media_actions=2131296680;

        public static final int message=2131296690;

        public static final int middle=2131296691;

        public static final int mini=2131296692;

        public static final int mopub_wrapper=2131296693;

        public static final int multiply=2131296695;

        public static final int nativeAdBody=2131296696;

        public static final int nativeAdCallToAction=2131296697;

        public static final int nativeAdIcon=2131296698;

        public static final int nativeAdMedia=2131296699;

        public static final int nativeAdTitle=2131296700;

        public static final int navigation_header_container=2131296702;

        public static final int never=2131296718;

        public static final int never_display=2131296719;

        public static final int none=2131296721;

        public static final int normal=2131296722;

        public static final int notification_background=2131296723;

        public static final int notification_main_column=2131296724;

        public static final int notification_main_column_container=2131296725;

        public static final int one_tap_enhance=2131296735;

        public static final int open_graph=2131296736;

        public static final int oval=2131296737;

        public static final int page=2131296738;

        public static final int parallax=2131296740;

        public static final int parentPanel=2131296741;

        public static final int parent_matrix=2131296742;

        public static final int pb_download=2131296743;

        public static final int permission_cta=2131296752;

        public static final int permission_switch=2131296755;

        public static final int permission_title=2131296756;

        public static final int pin=2131296760;

        public static final int progressBar=2131296764;

        public static final int progress_circular=2131296767;

        public static final int progress_horizontal=2131296769;

        public static final int radial=2131296773;

        public static final int radio=2131296774;

        public static final int recent_curve_grid_view=2131296778;

        public static final int recent_image=2131296779;

        public static final int rect=2131296780;

        /**
         * recycle_view here is 2131296782, while recycleView, declared later, is 2131296781. The
         * two names differ only by an underscore and case, and they point at adjacent but
         * different values.
         */
        public static final int recycle_view=2131296782;

        public static final int restart=2131296785;

        public static final int reverse=2131296786;

        public static final int right=2131296787;

        public static final int right_icon=2131296788;

        public static final int right_side=2131296789;

        public static final int ring=2131296790;

        public static final int save_image_matrix=2131296794;

        public static final int save_non_transition_alpha=2131296795;

        public static final int save_scale_type=2131296796;

        public static final int score1_cancle=2131296797;

        public static final int score1_love_tv=2131296798;

        public static final int score1_ok=2131296799;

        /**
         * The score fields follow the same shape as circle: score1_score is 2131296800, and
         * score1_score_1 through score1_score_5 are 2131296801 through 2131296805. The offset
         * holds only for the values shown, not as a rule the code enforces.
         */
        public static final int score1_score=2131296800;

        public static final int score1_score_1=2131296801;

        public static final int score1_score_2=2131296802;

        public static final int score1_score_3=2131296803;

        public static final int score1_score_4=2131296804;

        public static final int score1_score_5=2131296805;

        public static final int screen=2131296806;

        public static final int scrollIndicatorDown=2131296808;

        public static final int scrollIndicatorUp=2131296809;

        public static final int scrollView=2131296810;

        public static final int scrollable=2131296811;

        public static final int search_badge=2131296812;

        public static final int search_bar=2131296813;

        public static final int search_button=2131296814;

        public static final int search_close_btn=2131296815;

        public static final int search_edit_frame=2131296816;

        public static final int search_go_btn=2131296817;

        public static final int search_mag_icon=2131296818;

        public static final int search_plate=2131296819;

        public static final int search_src_text=2131296820;

        public static final int search_voice_btn=2131296821;

        public static final int select_dialog_listview=2131296822;

        public static final int setting_guide_close=2131296824;

        public static final int shortcut=2131296826;

        public static final int showCustom=2131296827;

        public static final int showHome=2131296828;

        public static final int showTitle=2131296829;

        public static final int size=2131296831;

        public static final int slide=2131296837;

        public static final int slide_instruct_view=2131296838;

        public static final int slide_menu_view=2131296839;

        public static final int slot_items=2131296840;

        public static final int slow=2131296841;

        public static final int small=2131296842;

        public static final int smallLabel=2131296843;

        public static final int snackbar_action=2131296844;

        public static final int snackbar_text=2131296845;

        public static final int spacer=2131296849;

        public static final int split_action_bar=2131296851;

        public static final int src_atop=2131296852;

        public static final int src_in=2131296853;

        public static final int src_over=2131296854;

        public static final int standard=2131296855;

        /**
         * Id start is 2131296857 and StringResources.start is 2131689818. Under on-demand static
         * imports of both groups, a bare start cannot compile.
         */
        public static final int start=2131296857;

        public static final int status_bar_latest_event_content=2131296859;

        public static final int submenuarrow=2131296860;

        /**
         * submit_area is 2131296862, one above submit (2131296861), which is declared much later
         * in the tail. StringResources.submit is 2131689832, a third value for a similar name.
         */
        public static final int submit_area=2131296862;

        public static final int surfaceView=2131296863;

        public static final int swipe_close=2131296865;

        public static final int swipe_content=2131296866;

        public static final int swipe_toast_message=2131296867;

        public static final int tabMode=2131296869;

        public static final int tab_layout=2131296870;

        /**
         * text is 2131296871 and text2 is 2131296872. The digit in text2 is part of the name only;
         * there is no text1 field in this group.
         */
        public static final int text=2131296871;

        public static final int text2=2131296872;

        public static final int textSpacerNoButtons=2131296873;

        public static final int textSpacerNoTitle=2131296874;

        public static final int textView=2131296875;

        public static final int textView_spon=2131296876;

        public static final int text_ad_appname=2131296877;

        public static final int text_appname=2131296878;

        public static final int text_input_password_toggle=2131296879;

        public static final int text_update=2131296880;

        public static final int textinput_counter=2131296881;

        public static final int textinput_error=2131296882;

        public static final int time=2131296890;

        public static final int title=2131296891;

        public static final int titleDividerNoCustom=2131296892;

        public static final int title_ll=2131296893;

        public static final int title_template=2131296894;

        public static final int toolbar=2131296897;

        public static final int tools_curve_grid_view=2131296898;

        public static final int tools_image=2131296899;

        public static final int top=2131296900;

        public static final int topPanel=2131296901;

        public static final int touch_outside=2131296902;

        public static final int transition_current_scene=2131296903;

        public static final int transition_layout_save=2131296904;

        public static final int transition_position=2131296905;

        public static final int transition_scene_layoutid_cache=2131296906;

        public static final int transition_transform=2131296907;

        public static final int tvNativeAdCallToAction=2131296908;

        public static final int tv_content=2131296913;

        public static final int tv_rights=2131296920;

        public static final int tv_save_electricity=2131296921;

        public static final int tv_save_electricity_omit=2131296922;

        public static final int tv_time_3g=2131296925;

        public static final int tv_time_video=2131296926;

        public static final int tv_time_wifi=2131296927;

        public static final int tv_title=2131296928;

        public static final int uniform=2131296965;

        public static final int unknown=2131296967;

        public static final int up=2131296968;

        public static final int useLogo=2131296969;

        public static final int vertical=2131296970;

        public static final int view_offset_helper=2131296972;

        public static final int visible=2131296974;

        public static final int wallpaper_view_pager=2131296975;

        public static final int withText=2131296979;

        /**
         * This is the highest value of this group, 2131296980. LayoutResources starts at
         * 2131427328, 130348 higher, so the id band and the layout band cannot meet.
         */
        public static final int wrap_content=2131296980;

        /**
         * The tail of out-of-order declarations starts here. imageview (2131296487) belongs
         * numerically right after image_icon (2131296486), far above where it is declared.
         */
        public static final int imageview=2131296487;

        public static final int image=2131296483;

        /**
         * theme_type is 2131296887. With theme_image (2131296883), theme_snapshot (2131296885),
         * theme_snapshot_image (2131296886) and theme_viewpager (2131296888), all declared in the
         * tail, these fields fill one span of values even though they are scattered through the
         * declarations.
         */
        public static final int theme_type=2131296887;

        public static final int tv_start=2131296923;

        public static final int layout_battery=2131296569;

        public static final int layout_down=2131296593;

        public static final int background_blur=2131296337;

        public static final int blur_imageview=2131296342;

        public static final int layout_hot=2131296605;

        public static final int layout_time=2131296638;

        public static final int pager_root=2131296739;

        /**
         * IdResources.layout_status is 2131296632, while LayoutResources.layout_status is
         * 2131427485. The same name therefore refers to two unrelated ints depending on the group.
         */
        public static final int layout_status=2131296632;

        public static final int charging_value=2131296373;

        public static final int battery_progress=2131296338;

        /**
         * recycleView is 2131296781, one below recycle_view (2131296782). A caller must spell the
         * exact name it needs, since the compiler accepts either.
         */
        public static final int recycleView=2131296781;

        public static final int tv_percent=2131296919;

        public static final int wave_background=2131296976;

        public static final int tv_week=2131296932;

        public static final int tv_date=2131296914;

        public static final int tv_time=2131296924;

        public static final int layout_return=2131296619;

        public static final int layout_title=2131296639;

        public static final int radio_btn_group=2131296775;

        public static final int radio_day=2131296776;

        public static final int radio_weekly=2131296777;

        public static final int layout_progress=2131296616;

        /**
         * submit is 2131296861 in this group and 2131689832 in StringResources. The 2131296861
         * value lies inside the id band, which is how the two can be told apart at run time.
         */
        public static final int submit=2131296861;

        public static final int gridview=2131296469;

        public static final int finger_up=2131296450;

        public static final int preview_foreground=2131296762;

        public static final int preview_video_view=2131296763;

        public static final int layout_root=2131296620;

        public static final int snapshot=2131296847;

        /**
         * theme_image here is 2131296883, while DrawableResources.theme_image is 2131231357.
         * Mixing them up is a silent int substitution, not a compile error.
         */
        public static final int theme_image=2131296883;

        public static final int theme_snapshot=2131296885;

        public static final int lock_screen_surface_view=2131296677;

        public static final int lock_close=2131296675;

        public static final int lock_more=2131296676;

        public static final int layout_cta=2131296591;

        /**
         * item_1 (2131296516) and item_2 (2131296517) are declared in the tail, while item_3
         * (2131296518) sits in the sorted run. Together they form three consecutive values,
         * although they are declared far apart.
         */
        public static final int item_1=2131296516;

        public static final int item_2=2131296517;

        public static final int layout_close=2131296585;

        public static final int theme_viewpager=2131296888;

        public static final int viewpager=2131296973;

        public static final int theme_snapshot_image=2131296886;

        public static final int layout_download=2131296594;

        public static final int tv_download=2131296916;

        public static final int adcontainer=2131296314;

        public static final int layout_ad_view_root=2131296557;

        public static final int layout_loading=2131296607;

        public static final int cardview=2131296369;

        public static final int arrow_right=2131296325;

        public static final int arrow_left=2131296324;

        public static final int layout_foreground_search=2131296599;

        public static final int layout_gdx=2131296602;

        public static final int layout_scrollview=2131296622;

        public static final int layout_swipe_refresh=2131296635;

        public static final int status_bar=2131296858;

        public static final int layout_stobe=2131296633;

        public static final int spin_kit=2131296850;

        public static final int checkbox_download_only=2131296377;

        public static final int layout_theme_ad=2131296636;

        public static final int layout_theme_main_item=2131296637;

        public static final int surface_container=2131296864;

        public static final int layout_videoview=2131296655;

        /**
         * This is the last declared field of the group, with value 2131296731. It falls between
         * notification_main_column_container (2131296725) and one_tap_enhance (2131296735) in
         * value order.
         */
        public static final int notify_permission_layout=2131296731;
    }

    /**
     * Values in this group run from 2131427328 (abc_action_bar_title_item) to 2131427544
     * (tooltip). The sorted run ends at tooltip, and the fields after it fill values inside that
     * run, so here too position is not value order.
     */
    public static final class LayoutResources{
        /**
         * This is the lowest layout value. The abc_ fields take the consecutive values 2131427328
         * through 2131427354 in name order, ending at abc_select_dialog_material, with each step
         * exactly one.
         */
        public static final int abc_action_bar_title_item=2131427328;

        public static final int abc_action_bar_up_container=2131427329;

        public static final int abc_action_bar_view_list_nav_layout=2131427330;

        public static final int abc_action_menu_item_layout=2131427331;

        public static final int abc_action_menu_layout=2131427332;

        public static final int abc_action_mode_bar=2131427333;

        public static final int abc_action_mode_close_item_material=2131427334;

        public static final int abc_activity_chooser_view=2131427335;

        public static final int abc_activity_chooser_view_list_item=2131427336;

        public static final int abc_alert_dialog_button_bar_material=2131427337;

        public static final int abc_alert_dialog_material=2131427338;

        public static final int abc_alert_dialog_title_material=2131427339;

        public static final int abc_dialog_title_material=2131427340;

        public static final int abc_expanded_menu_layout=2131427341;

        public static final int abc_list_menu_item_checkbox=2131427342;

        public static final int abc_list_menu_item_icon=2131427343;

        public static final int abc_list_menu_item_layout=2131427344;

        public static final int abc_list_menu_item_radio=2131427345;

        public static final int abc_popup_menu_header_item_layout=2131427346;

        public static final int abc_popup_menu_item_layout=2131427347;

        public static final int abc_screen_content_include=2131427348;

        public static final int abc_screen_simple=2131427349;

        public static final int abc_screen_simple_overlay_action_mode=2131427350;

        public static final int abc_screen_toolbar=2131427351;

        public static final int abc_search_dropdown_item_icons_2line=2131427352;

        public static final int abc_search_view=2131427353;

        public static final int abc_select_dialog_material=2131427354;

        public static final int activity_app_update=2131427355;

        public static final int activity_mon_view=2131427366;

        public static final int activity_splash=2131427375;

        /**
         * activity_splash2 (2131427376) is one above activity_splash (2131427375). The digit 2 is
         * part of the name and is not derived from the value.
         */
        public static final int activity_splash2=2131427376;

        public static final int activity_startup_activity=2131427377;

        public static final int activity_theme_main=2131427380;

        public static final int admob_native_swipe=2131427383;

        public static final int com_facebook_activity_layout=2131427384;

        public static final int com_facebook_login_fragment=2131427385;

        public static final int design_bottom_navigation_item=2131427386;

        public static final int design_bottom_sheet_dialog=2131427387;

        public static final int design_layout_snackbar=2131427388;

        public static final int design_layout_snackbar_include=2131427389;

        public static final int design_layout_tab_icon=2131427390;

        public static final int design_layout_tab_text=2131427391;

        public static final int design_menu_item_action_area=2131427392;

        public static final int design_navigation_item=2131427393;

        public static final int design_navigation_item_header=2131427394;

        public static final int design_navigation_item_separator=2131427395;

        public static final int design_navigation_item_subheader=2131427396;

        public static final int design_navigation_menu=2131427397;

        public static final int design_navigation_menu_item=2131427398;

        public static final int design_text_input_password_icon=2131427399;

        public static final int edit_app_dialog=2131427410;

        public static final int edit_app_item_layout=2131427411;

        public static final int fan_menu_item_layout=2131427412;

        public static final int full_screen_swipe_layout=2131427417;

        public static final int guide_view_layout=2131427418;

        public static final int layout_adwords_banner_2=2131427419;

        public static final int layout_adwords_banner_app=2131427420;

        public static final int layout_adwords_banner_content=2131427421;

        public static final int layout_adwords_banner_content_2=2131427422;

        public static final int layout_adwords_banner_splash=2131427423;

        public static final int layout_adwords_native_app=2131427424;

        public static final int layout_adwords_native_content=2131427425;

        public static final int layout_battery_saving=2131427426;

        public static final int layout_dap_swipe=2131427437;

        public static final int layout_down_content=2131427440;

        public static final int layout_empty_page=2131427441;

        public static final int layout_facebook_banner_res=2131427442;

        public static final int layout_facebook_banner_res_old=2131427443;

        public static final int layout_facebook_banner_transparent=2131427444;

        public static final int layout_gdx_surface=2131427448;

        public static final int layout_keep_alive_notify=2131427449;

        public static final int layout_lock_theme_header=2131427450;

        public static final int layout_main_container=2131427452;

        public static final int layout_native_admob_app_install=2131427454;

        public static final int layout_native_admob_container=2131427455;

        public static final int layout_native_admob_content=2131427456;

        public static final int layout_native_admob_spring_boot=2131427457;

        public static final int layout_native_auto_destory=2131427458;

        public static final int layout_native_callend=2131427460;

        public static final int layout_native_res=2131427461;

        public static final int layout_native_result_2=2131427462;

        public static final int layout_native_splash=2131427463;

        public static final int layout_native_spring_boot=2131427464;

        public static final int layout_native_stream=2131427465;

        public static final int layout_native_swipe=2131427466;

        public static final int layout_native_theme_flow=2131427467;

        public static final int layout_native_update=2131427468;

        public static final int layout_native_usb_out=2131427469;

        public static final int layout_notify_permission=2131427474;

        /**
         * LayoutResources.layout_permission is 2131427477 and IdResources.layout_permission is
         * 2131296614. The ints differ by 130863, so they can never be confused by value, only by a
         * wrong qualifier.
         */
        public static final int layout_permission=2131427477;

        public static final int layout_samp=2131427481;

        public static final int layout_screen_lock_theme_item=2131427482;

        /**
         * Three main-item names hold three different ints. layout_screen_lock_theme_main_item is
         * 2131427483, LayoutResources.layout_theme_main_item is 2131427493, and
         * IdResources.layout_theme_main_item is 2131296637.
         */
        public static final int layout_screen_lock_theme_main_item=2131427483;

        public static final int layout_status=2131427485;

        public static final int layout_stobert=2131427486;

        public static final int layout_strobe=2131427487;

        public static final int layout_theme_gdx_preview=2131427488;

        public static final int layout_theme_item_ad=2131427490;

        public static final int layout_theme_item_portrait=2131427491;

        public static final int layout_usb_out=2131427497;

        public static final int layout_wallpaper_category=2131427499;

        public static final int layout_wallpaper_foreground=2131427500;

        public static final int layout_wallpaper_foreground_list=2131427501;

        public static final int layout_wallpaper_fullscreen_guide=2131427502;

        public static final int layout_wallpaper_lock_screen_theme_page=2131427505;

        public static final int layoutbsv=2131427507;

        public static final int native_admob_app_install_splash=2131427515;

        public static final int native_result=2131427516;

        public static final int nclean_permission_guide=2131427517;

        public static final int notification_action=2131427518;

        public static final int notification_action_tombstone=2131427519;

        public static final int notification_media_action=2131427520;

        public static final int notification_media_cancel_action=2131427521;

        public static final int notification_template_big_media=2131427523;

        public static final int notification_template_big_media_custom=2131427524;

        public static final int notification_template_big_media_narrow=2131427525;

        public static final int notification_template_big_media_narrow_custom=2131427526;

        public static final int notification_template_custom_big=2131427527;

        public static final int notification_template_icon_group=2131427528;

        public static final int notification_template_lines_media=2131427529;

        public static final int notification_template_media=2131427530;

        public static final int notification_template_media_custom=2131427531;

        public static final int notification_template_part_chronometer=2131427532;

        public static final int notification_template_part_time=2131427533;

        public static final int score_dialog=2131427534;

        public static final int score_view=2131427535;

        public static final int select_dialog_item_material=2131427536;

        public static final int select_dialog_multichoice_material=2131427537;

        public static final int select_dialog_singlechoice_material=2131427538;

        public static final int slide_instruct_view_layout=2131427539;

        public static final int slide_menu_view_layout=2131427540;

        public static final int support_simple_spinner_dropdown_item=2131427541;

        public static final int swipe_new_big_card=2131427542;

        public static final int swipe_toast_layout=2131427543;

        /**
         * This is the highest value of this group, 2131427544. StringResources starts at
         * 2131689472, 261928 higher.
         */
        public static final int tooltip=2131427544;

        /**
         * activity_auto_change (2131427357) is declared after tooltip yet sits between
         * activity_app_update (2131427355) and activity_mon_view (2131427366) in value.
         */
        public static final int activity_auto_change=2131427357;

        public static final int activity_portrait_theme=2131427372;

        public static final int activity_theme_downloaded=2131427378;

        public static final int activity_theme_list=2131427379;

        public static final int activity_upload_material=2131427381;

        public static final int footview=2131427413;

        public static final int layout_theme_prex=2131427496;

        public static final int layout_native_block=2131427459;

        /**
         * layout_theme_item (2131427489) and the other tail fields through layout_theme_prex
         * (2131427496) fill, together with the sorted run's layout_theme_item_ad (2131427490) and
         * layout_theme_item_portrait (2131427491), every value from 2131427488 to 2131427497.
         */
        public static final int layout_theme_item=2131427489;

        public static final int layout_theme_list_item=2131427492;

        public static final int layout_theme_main_item=2131427493;

        public static final int layout_theme_preview=2131427494;

        public static final int layout_theme_preview_item=2131427495;

        /**
         * layout_wallpaper_lock_screen is 2131427503 and layout_wallpaper_lock_screen_page is
         * 2131427504, just below layout_wallpaper_lock_screen_theme_page (2131427505) in the
         * sorted run.
         */
        public static final int layout_wallpaper_lock_screen=2131427503;

        /**
         * This is the last declared field of the group. Its value, 2131427504, is not the group
         * maximum, which is tooltip's 2131427544.
         */
        public static final int layout_wallpaper_lock_screen_page=2131427504;
    }

    /**
     * Values in this group run from 2131689472 (abc_action_bar_home_description) to 2131689877
     * (wifi_time), the highest band in the file. Unlike the other groups, the declarations here
     * stay in both name order and value order all the way to the end.
     */
    public static final class StringResources{
        /**
         * This is the lowest string value, 261928 above LayoutResources.tooltip (2131427544). It
         * marks the start of the band that is unique to this group.
         */
        public static final int abc_action_bar_home_description=2131689472;

        public static final int abc_action_bar_home_description_format=2131689473;

        public static final int abc_action_bar_home_subtitle_description_format=2131689474;

        public static final int abc_action_bar_up_description=2131689475;

        public static final int abc_action_menu_overflow_description=2131689476;

        public static final int abc_action_mode_done=2131689477;

        public static final int abc_activity_chooser_view_see_all=2131689478;

        public static final int abc_activitychooserview_choose_application=2131689479;

        /**
         * abc_capital_off is 2131689480 and abc_capital_on below is 2131689481. As elsewhere, the
         * adjacency follows from name order, so an on value should not be computed from an off
         * value.
         */
        public static final int abc_capital_off=2131689480;

        public static final int abc_capital_on=2131689481;

        public static final int abc_font_family_body_1_material=2131689482;

        public static final int abc_font_family_body_2_material=2131689483;

        public static final int abc_font_family_button_material=2131689484;

        public static final int abc_font_family_caption_material=2131689485;

        public static final int abc_font_family_display_1_material=2131689486;

        public static final int abc_font_family_display_2_material=2131689487;

        public static final int abc_font_family_display_3_material=2131689488;

        public static final int abc_font_family_display_4_material=2131689489;

        public static final int abc_font_family_headline_material=2131689490;

        public static final int abc_font_family_menu_material=2131689491;

        public static final int abc_font_family_subhead_material=2131689492;

        public static final int abc_font_family_title_material=2131689493;

        public static final int abc_search_hint=2131689494;

        public static final int abc_searchview_description_clear=2131689495;

        public static final int abc_searchview_description_query=2131689496;

        public static final int abc_searchview_description_search=2131689497;

        public static final int abc_searchview_description_submit=2131689498;

        public static final int abc_searchview_description_voice=2131689499;

        public static final int abc_shareactionprovider_share_with=2131689500;

        public static final int abc_shareactionprovider_share_with_application=2131689501;

        public static final int abc_toolbar_collapse_description=2131689502;

        public static final int allow_permission=2131689508;

        /**
         * StringResources.app_name is 2131689511 and IdResources.app_name is 2131296322. Both
         * compile as plain int wherever an int is accepted.
         */
        public static final int app_name=2131689511;

        public static final int appbar_scrolling_view_behavior=2131689512;

        public static final int auto_change_download_only=2131689518;

        public static final int background_app_running=2131689519;

        public static final int battery_charge_lefttime=2131689520;

        public static final int battery_remain_time=2131689521;

        public static final int battery_saving=2131689522;

        public static final int battery_standby=2131689523;

        public static final int battery_temp=2131689524;

        public static final int battery_video=2131689525;

        public static final int battery_wifi=2131689526;

        public static final int bottom_sheet_behavior=2131689532;

        public static final int browse3g=2131689533;

        public static final int camera_permission_tip=2131689540;

        public static final int cancel=2131689541;

        /**
         * The category_ fields take the consecutive values 2131689542 through 2131689552 in name
         * order, from category_3d to category_winter. category_video (2131689551) is a separate
         * field from video (2131689869).
         */
        public static final int category_3d=2131689542;

        public static final int category_artist=2131689543;

        public static final int category_beauty=2131689544;

        public static final int category_car=2131689545;

        public static final int category_cartoon=2131689546;

        public static final int category_nature=2131689547;

        public static final int category_sport=2131689548;

        public static final int category_superhero=2131689549;

        public static final int category_top=2131689550;

        public static final int category_video=2131689551;

        public static final int category_winter=2131689552;

        public static final int character_counter_pattern=2131689553;

        public static final int charge_complete=2131689554;

        public static final int close_lock_screen=2131689557;

        public static final int com_facebook_image_download_unknown_error=2131689559;

        public static final int com_facebook_internet_permission_error_message=2131689560;

        public static final int com_facebook_internet_permission_error_title=2131689561;

        public static final int com_facebook_like_button_liked=2131689562;

        public static final int com_facebook_like_button_not_liked=2131689563;

        public static final int com_facebook_loading=2131689564;

        public static final int com_facebook_loginview_cancel_action=2131689565;

        public static final int com_facebook_loginview_log_in_button=2131689566;

        public static final int com_facebook_loginview_log_in_button_long=2131689567;

        public static final int com_facebook_loginview_log_out_action=2131689568;

        public static final int com_facebook_loginview_log_out_button=2131689569;

        public static final int com_facebook_loginview_logged_in_as=2131689570;

        public static final int com_facebook_loginview_logged_in_using_facebook=2131689571;

        public static final int com_facebook_send_button_text=2131689572;

        public static final int com_facebook_share_button_text=2131689573;

        public static final int com_facebook_tooltip_default=2131689574;

        public static final int common_google_play_services_unknown_issue=2131689575;

        public static final int developing=2131689588;

        public static final int disable=2131689624;

        public static final int dislike=2131689625;

        public static final int download=2131689627;

        public static final int download_for_free=2131689628;

        public static final int download_theme=2131689629;

        public static final int download_wait=2131689630;

        public static final int edit_app_cancel=2131689632;

        public static final int edit_app_ok=2131689633;

        public static final int edit_app_title=2131689634;

        public static final int editorchoice=2131689635;

        public static final int empty_string=2131689636;

        public static final int enable=2131689637;

        public static final int every_day=2131689642;

        public static final int every_week=2131689643;

        /**
         * The five font_ fields hold 2131689661 through 2131689665 in name order: bold, light,
         * medium, regular, thin. Their numeric order is not a weight order, since light comes
         * before medium and thin comes last.
         */
        public static final int font_bold=2131689661;

        public static final int font_light=2131689662;

        public static final int font_medium=2131689663;

        public static final int font_regular=2131689664;

        public static final int font_thin=2131689665;

        public static final int free_download=2131689667;

        public static final int frequency=2131689668;

        public static final int gdx=2131689669;

        public static final int got_it=2131689670;

        public static final int grant_notification_access=2131689671;

        public static final int grant_permission=2131689672;

        public static final int grant_permission_with_lower_leter=2131689673;

        public static final int high=2131689674;

        public static final int hour=2131689675;

        /**
         * StringResources.image is 2131689676, the third image field in the file after
         * DrawableResources.image (2131231183) and IdResources.image (2131296483). Each sits in
         * its own band.
         */
        public static final int image=2131689676;

        public static final int initializing=2131689677;

        public static final int item_airplane=2131689680;

        public static final int item_bluetooth=2131689681;

        public static final int item_brightness=2131689682;

        public static final int item_data=2131689683;

        public static final int item_gps=2131689684;

        public static final int item_rotation=2131689685;

        public static final int item_sound=2131689686;

        public static final int item_sound_slient=2131689687;

        public static final int item_sound_vibrate=2131689688;

        public static final int item_wlan=2131689689;

        public static final int like=2131689694;

        public static final int loading=2131689695;

        public static final int minute=2131689715;

        /**
         * In name order the suffix 100 sorts before 20, so _10 is 2131689716, _100 is 2131689717
         * and _20 is 2131689718. Sorting these fields by value therefore does not sort them by the
         * percent in the name, and the percent cannot be computed from the value.
         */
        public static final int mode_brightness_percent_10=2131689716;

        public static final int mode_brightness_percent_100=2131689717;

        public static final int mode_brightness_percent_20=2131689718;

        public static final int mode_brightness_percent_30=2131689719;

        public static final int mode_brightness_percent_40=2131689720;

        public static final int mode_brightness_percent_50=2131689721;

        public static final int mode_setting_value_auto=2131689722;

        public static final int mode_status_off=2131689723;

        public static final int mode_status_on=2131689724;

        public static final int notification_access_description=2131689732;

        public static final int password_toggle_content_description=2131689736;

        public static final int path_password_eye=2131689737;

        public static final int path_password_eye_mask_strike_through=2131689738;

        public static final int path_password_eye_mask_visible=2131689739;

        public static final int path_password_strike_through=2131689740;

        public static final int percentage=2131689741;

        public static final int permission_rejected=2131689750;

        public static final int permission_tip=2131689751;

        public static final int phone_transparent=2131689752;

        public static final int pop_up_window_title=2131689754;

        public static final int preview=2131689755;

        public static final int quit=2131689758;

        /**
         * rate_title is 2131689760 and rate_title2 is 2131689761. The trailing digit is part of
         * the name only.
         */
        public static final int rate_title=2131689760;

        public static final int rate_title2=2131689761;

        public static final int rate_tooltip=2131689764;

        public static final int recommended_wallpaper=2131689765;

        public static final int s1=2131689768;

        public static final int s2=2131689769;

        public static final int s3=2131689770;

        public static final int s4=2131689771;

        public static final int s5=2131689772;

        public static final int s6=2131689773;

        public static final int s7=2131689774;

        public static final int search_menu_title=2131689784;

        public static final int set_as=2131689787;

        public static final int set_wallpaper_ok=2131689789;

        public static final int setting_guide_tips_text=2131689790;

        public static final int setting_text=2131689791;

        public static final int skip=2131689793;

        public static final int slide_indicate_favorite_string=2131689794;

        public static final int slide_indicate_recent_string=2131689795;

        public static final int slide_indicate_tool_string=2131689796;

        public static final int slide_to_unlock=2131689797;

        public static final int splash_right=2131689798;

        /**
         * sponsored is 2131689799 and sponsored0 is 2131689800. The trailing 0 is part of the name
         * and does not relate to the value.
         */
        public static final int sponsored=2131689799;

        public static final int sponsored0=2131689800;

        /**
         * The srl_ fields take the consecutive values 2131689801 through 2131689817 in name order.
         * All footer_ names come before all header_ names, so srl_footer_release (2131689809) is
         * directly followed by srl_header_failed (2131689810).
         */
        public static final int srl_component_falsify=2131689801;

        public static final int srl_content_empty=2131689802;

        public static final int srl_footer_failed=2131689803;

        public static final int srl_footer_finish=2131689804;

        public static final int srl_footer_loading=2131689805;

        public static final int srl_footer_nothing=2131689806;

        public static final int srl_footer_pulling=2131689807;

        public static final int srl_footer_refreshing=2131689808;

        public static final int srl_footer_release=2131689809;

        public static final int srl_header_failed=2131689810;

        public static final int srl_header_finish=2131689811;

        public static final int srl_header_loading=2131689812;

        public static final int srl_header_pulling=2131689813;

        public static final int srl_header_refreshing=2131689814;

        public static final int srl_header_release=2131689815;

        public static final int srl_header_secondary=2131689816;

        public static final int srl_header_update=2131689817;

        /**
         * StringResources.start is 2131689818 and IdResources.start is 2131296857. Callers that
         * static-import both groups on demand must qualify start.
         */
        public static final int start=2131689818;

        public static final int status_bar_notification_info_overflow=2131689819;

        public static final int stop=2131689821;

        /**
         * StringResources.submit is 2131689832. IdResources holds submit at 2131296861 and
         * submit_area at 2131296862, so the three ints are all distinct.
         */
        public static final int submit=2131689832;

        public static final int swipe_edit_app_dialog_limit=2131689836;

        public static final int swipe_item_camera=2131689837;

        public static final int swipe_item_flashlight=2131689838;

        public static final int swipe_toast_flashLigt_used_by_other=2131689839;

        public static final int time_remaining=2131689849;

        public static final int title_theme=2131689852;

        public static final int toolbar_content=2131689858;

        public static final int toolbox=2131689860;

        public static final int try_now=2131689861;

        public static final int tutor_theme=2131689863;

        public static final int update_complete=2131689864;

        public static final int update_progress=2131689865;

        public static final int upload=2131689866;

        public static final int upload_tip=2131689867;

        /**
         * StringResources.video is 2131689869 and DrawableResources.video is 2131231394. Neither
         * can be derived from the other.
         */
        public static final int video=2131689869;

        public static final int video_time=2131689870;

        public static final int view_more=2131689871;

        public static final int wallpaper=2131689872;

        public static final int wallpaper_auto_change=2131689873;

        public static final int wallpaper_tutor_subtitle=2131689874;

        public static final int wallpaper_tutor_title=2131689875;

        public static final int welcome=2131689876;

        /**
         * This is the highest value in the file, 2131689877. It leaves 2147483647 - 2131689877 =
         * 15793770 before Integer.MAX_VALUE, so any new value placed above it in this band still
         * fits an int only within that margin.
         */
        public static final int wifi_time=2131689877;
    }
}
