/*
 * Describes a toolbar or navigation entry through getters for state, resource ids, texts, badge,
 * kind, key and URL. EMPTY is a placeholder whose boolean getters return false, int getters 0 and
 * object getters null. NavAction.fromKey turns string keys into navigation actions. The default
 * header and colour methods take their values from isEnabled, getIconRes and getTitleRes, so
 * implementers supply only the abstract getters.
 */
package io.calvaza.app.ui.menu;

public interface ToolbarItem {

    /**
     * Callers that may receive EMPTY must handle null from getKind, getBadge and the text getters,
     * which return null rather than NONE or an empty string.
     */
    ToolbarItem EMPTY = new ToolbarItem() {

        @Override
        public final boolean isEnabled() {return false;}

        @Override
        public final int getIconRes() {return 0;}

        @Override
        public final int getTitleRes() {return 0;}

        @Override
        public final String getTitle() {return null;}

        @Override
        public final NavAction getKind() {return null;}

        @Override
        public final String getKey() {return null;}

        @Override
        public final boolean isChecked() {return false;}

        @Override
        public final String getContentDescription() {return null;}

        @Override
        public final CharSequence getLabel() {return null;}

        @Override
        public final String getSubtitle() {return null;}

        @Override
        public final BadgeType getBadge() {return null;}

        @Override
        public final String getTooltip() {return null;}

        @Override
        public final String getUrl() {return null;}

    };

    enum BadgeType {NONE, NOTIFICATION, OVERFLOW_MENU}

    enum NavAction {

        NONE, MENU, BACK;

        /**
         * Matches exact lowercase keys: "menu" gives MENU, "back" gives BACK, and anything else,
         * such as "Menu" or null, gives NONE; equals is called on the literal, so a null key does
         * not throw.
         */
        public static NavAction fromKey(String key) {
            if ("menu".equals(key)) {
                return MENU;
            } else if ("back".equals(key)) {
                return BACK;
            }

            return NONE;
        }

    }


    boolean isEnabled();

    int getIconRes();

    int getTitleRes();

    String getTitle();

    NavAction getKind();

    String getKey();

    boolean isChecked();

    String getContentDescription();

    CharSequence getLabel();

    String getSubtitle();

    BadgeType getBadge();

    String getTooltip();

    String getUrl();

    // Other names the callers use: the header is shown, its colour and the status bar's.
    default boolean hasHeader() { return isEnabled(); }
    /**
     * Like hasHeader, this follows isEnabled, so EMPTY reports false for both.
     */
    default boolean isHeaderEnabled() { return isEnabled(); }
    /**
     * These reuse getIconRes and getTitleRes, so EMPTY reports 0 for both colours.
     */
    default int getBackgroundColor() { return getIconRes(); }
    default int getStatusBarColor() { return getTitleRes(); }
}
