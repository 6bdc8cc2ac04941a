/*
 * Groups named int constants in the nested class Id, for other code to refer to by name. All but
 * five are constant variables whose values sit on their declarations; those five are blank finals
 * set in a static initializer. Sorted by name in character-code order, the fields' values strictly
 * ascend, so no two fields share a value.
 */
package io.calvaza.android.player;

public final class ResourceIds {

    /**
     * Only static fields live here, so no instance is ever needed. Reading one of the five blank
     * finals triggers initialization of Id, which runs the static block first; reading a constant
     * variable does not.
     */
    public static final class Id {

        /**
         * Neighbouring values climb by one where no name is left out, e.g. action0 2131230726 and
         * action_bar 2131230727. Where the sequence jumps, as from action_bar_title 2131230733 to
         * action_context_bar 2131230735, no field holds the skipped value. All values fit an int:
         * the largest, wrap_content 2131231131, is 16252516 below Integer.MAX_VALUE 2147483647.
         */
        public static final int action0 = 2131230726;
        public static final int action_bar = 2131230727;
        public static final int action_bar_activity_content = 2131230728;
        public static final int action_bar_container = 2131230729;
        public static final int action_bar_root = 2131230730;
        public static final int action_bar_spinner = 2131230731;
        public static final int action_bar_subtitle = 2131230732;
        public static final int action_bar_title = 2131230733;

        public static final int action_context_bar = 2131230735;
        public static final int action_divider = 2131230736;

        public static final int action_menu_divider = 2131230738;
        public static final int action_menu_presenter = 2131230739;
        public static final int action_mode_bar = 2131230740;
        public static final int action_mode_bar_stub = 2131230741;
        public static final int action_mode_close_button = 2131230742;
        public static final int activity_chooser_view_content = 2131230747;
        public static final int add = 2131230748;
        public static final int alertTitle = 2131230763;
        public static final int always = 2131230765;
        public static final int beginning = 2131230782;
        public static final int bottom = 2131230784;
        public static final int buttonPanel = 2131230793;
        public static final int cancel_action = 2131230794;
        public static final int checkbox = 2131230799;
        public static final int chronometer = 2131230801;
        public static final int collapseActionView = 2131230804;
        public static final int contentPanel = 2131230806;
        public static final int control = 2131230808;
        public static final int custom = 2131230810;
        public static final int customPanel = 2131230811;
        public static final int decor_content_parent = 2131230813;
        public static final int default_activity_button = 2131230814;
        public static final int disableHome = 2131230823;
        public static final int edit_query = 2131230825;
        public static final int end = 2131230826;
        public static final int end_padder = 2131230827;
        public static final int expand_activities_button = 2131230832;
        public static final int expanded_menu = 2131230833;
        public static final int ffwd = 2131230834;
        public static final int fit = 2131230838;
        public static final int fixed_height = 2131230840;
        public static final int fixed_width = 2131230841;
        public static final int home = 2131230856;
        public static final int homeAsUp = 2131230857;
        public static final int icon = 2131230859;
        public static final int ifRoom = 2131230862;
        public static final int image = 2131230863;
        public static final int info = 2131230864;
        public static final int line1 = 2131230890;
        public static final int line3 = 2131230891;
        public static final int listMode = 2131230892;
        public static final int list_item = 2131230894;
        public static final int media_actions = 2131230910;
        public static final int mediacontroller_progress = 2131230914;
        public static final int middle = 2131230924;
        public static final int multiply = 2131230926;
        public static final int never = 2131230928;
        public static final int next = 2131230929;
        public static final int none = 2131230930;
        public static final int normal = 2131230931;
        public static final int parentPanel = 2131230950;
        public static final int play = 2131230956;
        public static final int prev = 2131230988;
        public static final int progress_circular = 2131230990;
        public static final int progress_horizontal = 2131230991;
        public static final int radio = 2131230993;
        public static final int rew = 2131231001;
        public static final int screen = 2131231010;
        public static final int scrollIndicatorDown = 2131231012;
        public static final int scrollIndicatorUp = 2131231013;
        public static final int scrollView = 2131231014;
        public static final int search_badge = 2131231016;
        public static final int search_bar = 2131231017;
        public static final int search_button = 2131231018;
        public static final int search_close_btn = 2131231019;
        public static final int search_edit_frame = 2131231020;
        public static final int search_go_btn = 2131231022;
        public static final int search_mag_icon = 2131231025;
        public static final int search_plate = 2131231027;
        public static final int search_src_text = 2131231029;
        public static final int search_voice_btn = 2131231031;
        public static final int select_dialog_listview = 2131231032;
        public static final int shortcut = 2131231034;
        public static final int showCustom = 2131231035;
        public static final int showHome = 2131231036;
        public static final int showTitle = 2131231037;
        public static final int shutter = 2131231040;
        public static final int spacer = 2131231045;
        public static final int split_action_bar = 2131231048;
        public static final int src_atop = 2131231051;
        public static final int src_in = 2131231052;
        public static final int src_over = 2131231053;
        public static final int status_bar_latest_event_content = 2131231056;
        public static final int submenuarrow = 2131231057;
        public static final int submit_area = 2131231058;
        public static final int subtitles = 2131231060;
        public static final int tabMode = 2131231061;
        public static final int text = 2131231062;
        public static final int text2 = 2131231063;
        public static final int textSpacerNoButtons = 2131231064;
        public static final int time = 2131231071;
        public static final int time_current = 2131231072;
        public static final int title = 2131231073;
        public static final int title_template = 2131231075;
        public static final int top = 2131231076;
        public static final int topPanel = 2131231077;
        public static final int up = 2131231114;
        public static final int useLogo = 2131231116;

        /**
         * Declared without values, so these are not constant expressions and cannot be switch case
         * labels. Each must be assigned exactly once, in the static block, before Id finishes
         * initializing. They are declared out of name order, yet their values follow name order.
         */
        public static final int video_player_seek_bar;
        public static final int video_player_play_button;
        public static final int video_player_pause_button;
        public static final int video_player_time_progress;
        public static final int video_player_time_duration;

        /**
         * video_frame 2131231119 sits just below the five static-block values, 2131231120 through
         * 2131231125, and withText 2131231129 just above them; no field holds 2131231121.
         */
        public static final int video_frame = 2131231119;
        public static final int withText = 2131231129;
        public static final int wrap_content = 2131231131;

        static {
            // These assignments run in this order while Id initializes; because each field is
            // final, a second assignment or a missing one fails to compile.
            video_player_pause_button = 2131231120;
            video_player_play_button = 2131231122;
            video_player_seek_bar = 2131231123;
            video_player_time_duration = 2131231124;
            video_player_time_progress = 2131231125;
        }
    }
}
