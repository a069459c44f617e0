/*
 * Gathers the R ids that the shared screens use into four nested holder classes, for strings,
 * drawables, layouts and view ids, so code can refer to them by kind. Each constant just copies
 * one R value of the same name.
 */
package brivanor.system.wallpaper;

/**
 * The resources that the shared screens use, by kind.
 */
public final class ResourceIds {

    /**
     * Each field holds the R.string id of the same name, so adding a string here needs its
     * resource entry first.
     */
    public static final class Strings {
        public static final int app_name = R.string.app_name;
        public static final int download_for_free = R.string.download_for_free;
        public static final int empty_string = R.string.empty_string;
        public static final int rate_title2 = R.string.rate_title2;
        public static final int rate_tooltip = R.string.rate_tooltip;
        public static final int set_as = R.string.set_as;
    }

    /**
     * Drawable ids under their resource names as they stand, such as score_checked0 and
     * score_unchecked0.
     */
    public static final class Drawables {
        public static final int score_background = R.drawable.score_background;
        public static final int score_background_green = R.drawable.score_background_green;
        public static final int score_checked0 = R.drawable.score_checked0;
        public static final int score_unchecked = R.drawable.score_unchecked;
        public static final int score_unchecked0 = R.drawable.score_unchecked0;
    }

    public static final class Layouts {
        public static final int layout_empty_page = R.layout.layout_empty_page;
        public static final int score_dialog = R.layout.score_dialog;
        public static final int score_view = R.layout.score_view;
    }

    /**
     * View ids copied from R.id; the names, including score1_cancle, must match the R entries
     * exactly or this class will not compile.
     */
    public static final class Ids {
        public static final int score1_cancle = R.id.score1_cancle;
        public static final int score1_love_tv = R.id.score1_love_tv;
        public static final int score1_ok = R.id.score1_ok;
        public static final int score1_score = R.id.score1_score;
        public static final int score1_score_1 = R.id.score1_score_1;
        public static final int score1_score_2 = R.id.score1_score_2;
        public static final int score1_score_3 = R.id.score1_score_3;
        public static final int score1_score_4 = R.id.score1_score_4;
        public static final int score1_score_5 = R.id.score1_score_5;
    }
}
