/*
 * Immutable description of a header card, built from theme keys. NotificationCardBuilder looks
 * each key up in ThemeRegistry.theme when it is set, and build passes the builder to the private
 * constructor, which copies the values, derives a darker shade of the background color and joins
 * title and subtitle into one styled text. The card then answers the ToolbarItem getters from
 * these fields, passing several strings through ImageUrlResolver.resolve on every call; each
 * getter's body shows which field it returns.
 */
package io.calvaza.app.notification;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.ui.menu.ToolbarItem;
import io.calvaza.app.header.HeaderMode;
import io.calvaza.app.ui.TextSpans;
import io.calvaza.app.views.textview.TextRole;

public final class NotificationCard implements ToolbarItem {

    /**
     * Null unless the builder was given a color; getIconRes turns null into 0.
     */
    private final Integer backgroundColor;

    /**
     * The background darkened to 80% brightness, or black when there is no background; returned by
     * getTitleRes.
     */
    private final int shadeColor;

    /**
     * Theme string set through backgroundImage, resolved by getContentDescription.
     */
    private final String iconKey;

    /**
     * The builder's logo, resolved by getTitle.
     */
    private final String title;

    /**
     * Theme string of the button label, resolved by getKey.
     */
    private final String actionLabel;

    private final NavAction actionType;

    /**
     * The builder's overlay flag, returned by isChecked.
     */
    private final boolean highlighted;

    private final boolean enabled;

    /**
     * The notification button image, which only visited(true) sets through a setter; resolved by
     * getSubtitle.
     */
    private final String buttonImage;

    private final BadgeType buttonStyle;

    /**
     * URL taken from the header mode and returned unresolved by getTooltip.
     */
    private final String url;

    /**
     * Theme string of the header mode's label, resolved by getUrl.
     */
    private final String trackingLabel;

    private final CharSequence styledText;

    /**
     * Reads the builder's fields once, so assigning new values to the builder afterwards doesn't
     * change this card.
     */
    private NotificationCard(NotificationCardBuilder builder) {
        this.backgroundColor = builder.backgroundColor;

        if (this.backgroundColor == null) {
            this.shadeColor = Color.BLACK;
        } else {
            // colorToHSV fills hue, saturation and value, and only value is scaled.
            float[] checked = {0, 0, 0};
            Color.colorToHSV(this.backgroundColor, checked);
            float factor = 0.8f;
            // E.g. gray 0xFF808080 has value about 0.50, which scales to about 0.40, giving about
            // 0x66 per channel; black stays black.
            checked[2] *= factor;
            // HSVToColor without an alpha argument gives a fully opaque color, so any transparency
            // of the background is dropped from the shade.
            this.shadeColor = Color.HSVToColor(checked);
        }
        this.iconKey = builder.iconKey;
        this.title = builder.logo;
        this.actionLabel = builder.actionLabel;
        this.actionType = builder.actionType;
        this.highlighted = builder.overlay;
        this.enabled = builder.enabled;
        this.buttonImage = builder.buttonImage;
        this.buttonStyle = builder.badgeType;
        this.url = builder.url;
        this.trackingLabel = builder.trackingLabel;

        SpannableStringBuilder title = new SpannableStringBuilder();
        // Title first, then subtitle, each with its own style and text role, in one spannable
        // text.
        TextSpans.appendStyledText(title, builder.titleText, builder.titleStyle, TextRole.TITLE);
        TextSpans.appendStyledText(title, builder.subtitleText, builder.subtitleStyle, TextRole.SUBTITLE);
        this.styledText = title;
    }

    @Override
    public final int getIconRes() {
        // 0 stands for no background color.
        if (this.backgroundColor == null) {
            return 0;
        } else {
            return this.backgroundColor;
        }
    }

    @Override
    public final int getTitleRes() {
        return this.shadeColor;
    }

    @Override
    public final String getTitle() {
        return ImageUrlResolver.resolve(this.title);
    }

    @Override
    public final NavAction getKind() {
        return this.actionType;
    }

    @Override
    public final String getKey() {
        return ImageUrlResolver.resolve(this.actionLabel);
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean isChecked() {
        return this.highlighted;
    }

    @Override
    public final String getContentDescription() {
        return ImageUrlResolver.resolve(this.iconKey);
    }

    @Override
    public final CharSequence getLabel() {
        return this.styledText;
    }

    @Override
    public final String getSubtitle() {
        return ImageUrlResolver.resolve(this.buttonImage);
    }

    @Override
    public final BadgeType getBadge() {
        return this.buttonStyle;
    }

    @Override
    public final String getTooltip() {
        return this.url;
    }

    @Override
    public final String getUrl() {
        return ImageUrlResolver.resolve(this.trackingLabel);
    }

    /**
     * Collects theme lookups for a card; each setter returns the builder for chaining, and a
     * repeated call overwrites the earlier value, except headerMode with no label, which keeps the
     * earlier tracking label.
     */
    public static final class NotificationCardBuilder {

        /**
         * Theme color of the key passed to backgroundColor.
         */
        Integer backgroundColor;
        String iconKey;
        /**
         * Public and assigned directly; no setter fills it.
         */
        public String logo;
        /**
         * No action and no badge until leftButton, button or visited sets them.
         */
        NavAction actionType = NavAction.NONE;
        String actionLabel;
        String titleText;
        TextStyle titleStyle;
        String subtitleText;
        TextStyle subtitleStyle;
        /**
         * Public fields can be assigned directly, which skips the theme lookups that the setters
         * make.
         */
        public boolean overlay;
        /**
         * False hides the header.
         */
        public boolean enabled = true;
        public String buttonImage;
        public BadgeType badgeType = BadgeType.NONE;
        String url;
        String trackingLabel;

        public NotificationCardBuilder() {
        }

        /**
         * The argument is a theme key that is looked up, not a color to parse.
         */
        public final NotificationCardBuilder backgroundColor(@Nullable String color) {
            this.backgroundColor = ThemeRegistry.theme.color(color);
            return this;
        }

        public final NotificationCardBuilder backgroundImage(@Nullable String iconKey) {
            this.iconKey = ThemeRegistry.theme.string(iconKey);
            return this;
        }

        /**
         * The action key goes through the theme's text lookup, then NavAction.fromKey maps the
         * result to an action; the label is handled as in button.
         */
        public final NotificationCardBuilder leftButton(@Nullable String action, @Nullable String label) {
            return this.button(NavAction.fromKey(ThemeRegistry.theme.text(action)), label);
        }

        /**
         * Replaces both the action and the label's theme string on each call.
         */
        public final NotificationCardBuilder button(@NonNull NavAction action,
                                                    @Nullable String label) {
            this.actionType = action;
            this.actionLabel = ThemeRegistry.theme.string(label);
            return this;
        }

        /**
         * title and subtitle store theme text, and titleStyle and subtitleStyle store theme text
         * styles; the constructor joins them with title first.
         */
        public final NotificationCardBuilder title(@Nullable String title) {
            this.titleText = ThemeRegistry.theme.text(title);
            return this;
        }

        public final NotificationCardBuilder titleStyle(@Nullable String style) {
            this.titleStyle = ThemeRegistry.theme.textStyle(style);
            return this;
        }

        public final NotificationCardBuilder subtitle(@Nullable String subtitle) {
            this.subtitleText = ThemeRegistry.theme.text(subtitle);
            return this;
        }

        public final NotificationCardBuilder subtitleStyle(@Nullable String style) {
            this.subtitleStyle = ThemeRegistry.theme.textStyle(style);
            return this;
        }

        /**
         * Sets badge and image as a pair: NOTIFICATION with the theme's notification button image,
         * or NONE with no image.
         */
        public final NotificationCardBuilder visited(boolean notification) {
            if (notification) {
                this.badgeType = BadgeType.NOTIFICATION;
                this.buttonImage = ThemeRegistry.theme.string("template.mobile2.notification.button.image");
            } else {
                this.badgeType = BadgeType.NONE;
                this.buttonImage = null;
            }
            return this;
        }

        /**
         * url is always replaced, even by null; trackingLabel only when the mode has a label, so
         * an earlier one is kept otherwise.
         */
        public final NotificationCardBuilder headerMode(HeaderMode headerMode) {
            this.url = headerMode.url;

            if (headerMode.label != null) {
                this.trackingLabel = ThemeRegistry.theme.string(headerMode.label);
            }
            return this;
        }

        public final NotificationCardBuilder highlighted(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        // Other names the callers use.
        public final NotificationCardBuilder setBackgroundColor(String color) { return backgroundColor(color); }
        /**
         * Each one forwards unchanged; the second argument of setLeftButton, setButton and
         * backButton becomes the button label.
         */
        public final NotificationCardBuilder setBackgroundImage(String image) { return backgroundImage(image); }
        public final NotificationCardBuilder setLeftButton(String type, String image) { return leftButton(type, image); }
        public final NotificationCardBuilder setButton(NavAction action, String image) { return button(action, image); }
        public final NotificationCardBuilder backButton(NavAction action, String image) { return button(action, image); }
        public final NotificationCardBuilder setTitle(String title) { return title(title); }
        public final NotificationCardBuilder titleText(String title) { return title(title); }
        public final NotificationCardBuilder titleContent(String title) { return title(title); }
        public final NotificationCardBuilder setTitleStyle(String style) { return titleStyle(style); }
        public final NotificationCardBuilder setSubtitle(String subtitle) { return subtitle(subtitle); }
        public final NotificationCardBuilder subject(String subtitle) { return subtitle(subtitle); }
        public final NotificationCardBuilder subjectText(String subtitle) { return subtitle(subtitle); }
        public final NotificationCardBuilder subjectContent(String subtitle) { return subtitle(subtitle); }
        public final NotificationCardBuilder setSubtitleStyle(String style) { return subtitleStyle(style); }
        public final NotificationCardBuilder subjectStyle(String style) { return subtitleStyle(style); }

        /**
         * Each call makes a new card from the builder's current values, so one builder can produce
         * several cards.
         */
        public final NotificationCard build() {
            return new NotificationCard(this);
        }
    }
}
