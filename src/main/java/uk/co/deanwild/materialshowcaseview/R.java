package uk.co.deanwild.materialshowcaseview;

public final class R {

    public static final class drawable {
        public static final int bg_continue_selector = 2131230814;
        public static final int bg_ignore_selector = 2131230830;
        public static final int center_bottom_focus = 2131230856;
        public static final int center_top_focus = 2131230857;
        public static final int color_ignore_selector = 2131230860;
        public static final int left_bottom_focus = 2131231020;
        public static final int left_top_focus = 2131231021;
        public static final int right_bottom_focus = 2131231055;
        public static final int right_top_focus = 2131231056;
    }

    public static final class layout {
        public static final int showcase_content = 2131427476;
    }

    public static final class string {
        public static final int content_continue = 2131755180;
    }

    public static final class id {
        public static final int btnDismissBottom = 2131296310;
        public static final int btnDismissTop = 2131296311;
        public static final int btnIgnoreBottom = 2131296314;
        public static final int btnIgnoreTop = 2131296315;
        public static final int contentBoxChild = 2131296354;
        public static final int content_box = 2131296356;
        public static final int imgBottomFocus = 2131296444;
        public static final int imgTopFocus = 2131296459;
        public static final int llButtonEventBottom = 2131296497;
        public static final int llButtonEventTop = 2131296498;
        public static final int lnBottomFocus = 2131296502;
        public static final int lnTopFocus = 2131296532;
        public static final int rlButtonEventBottom = 2131296598;
        public static final int rlButtonEventTop = 2131296599;
        public static final int tv_content = 2131296737;
        public static final int tv_title = 2131296748;
    }

    public static final class dimen {
        public static final int margin_showcase_people = 2131165382;
        public static final int scv_font_size_large = 2131165411;
        public static final int scv_font_size_large_small = 2131165412;
        public static final int scv_font_size_medium = 2131165413;
        public static final int scv_font_size_medium_small = 2131165414;
        public static final int scv_font_size_normal = 2131165415;
        public static final int scv_font_size_normal_small = 2131165416;
        public static final int scv_font_size_small = 2131165417;
        public static final int scv_font_size_small_small = 2131165418;
        public static final int scv_font_size_super_large = 2131165419;
        public static final int scv_main_text_size = 2131165420;
        public static final int scv_margin_large = 2131165421;
        public static final int scv_margin_large_small = 2131165422;
        public static final int scv_margin_medium = 2131165423;
        public static final int scv_margin_medium_small = 2131165424;
        public static final int scv_margin_normal = 2131165425;
        public static final int scv_margin_normal_small = 2131165426;
        public static final int scv_margin_small = 2131165427;
        public static final int scv_margin_small_small = 2131165428;
        public static final int scv_radius_default = 2131165429;
    }

    public static final class color {
        public static final int background_color_gray = 2131099679;
        public static final int color_primary = 2131099736;
        public static final int color_primary_40 = 2131099738;
        public static final int color_primary_dark = 2131099741;
        public static final int color_primary_light = 2131099742;
        public static final int color_text_main = 2131099755;
        public static final int negative_btn_text_color = 2131099844;
    }
}
