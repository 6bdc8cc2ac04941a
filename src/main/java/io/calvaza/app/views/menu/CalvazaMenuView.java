/*
 * Builds a vertical menu from the theme: an optional clickable user activation header, then one
 * inflated item per caption. Each item gets a background color, an optional icon, styled text and,
 * for visible captions, a one-pixel separator. Every item wrapper is tagged with the caption's
 * index. onClick turns that index back into the caption title stored in entryIds and passes it to
 * the listener. The header has its own click listener, set separately.
 */
package io.calvaza.app.views.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.Caption;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.android.util.LayoutUtils;
import io.calvaza.app.ui.TextViewStyles;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.user.UserActivationView;

import java.util.ArrayList;
import java.util.List;

public class CalvazaMenuView extends LinearLayout implements View.OnClickListener {

    /**
     * Caption titles in theme order, indexed by the same counter used for the wrapper tags.
     */
    private final List<String> entryIds = new ArrayList<>();
    /**
     * Nullable; when null, no separators are added.
     */
    private final Integer separatorColor;
    /**
     * Nullable; used only for captions without their own color, and only when not null.
     */
    private final Integer defaultBackgroundColor;
    /**
     * Stays null unless the activation flag is 1, so every use is guarded.
     */
    private FrameLayout userView;

    private ItemSelectedListener<String> menuEntryListener = new ItemSelectedListener.DefaultSelectionListener<>();

    public CalvazaMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        separatorColor = ThemeRegistry.theme.getColor("template.mobile2.menu.screen.separator.color");
        defaultBackgroundColor = ThemeRegistry.theme.getColor("template.mobile2.menu.screen.entry.default.background.color");

        // A missing key yields the default 0, so the header appears only when the theme explicitly
        // sets 1.
        final boolean showUserView = ThemeRegistry.theme.getInt("template.mobile2.menu.screen.user.activation", 0) == 1;
        if (showUserView) {
            userView = LayoutUtils.wrapClickable(new UserActivationView(getContext()));
            addView(userView);
        }

        // Counts captions only, not the header or separators, so tags stay aligned with entryIds
        // even though child positions shift.
        int index = 0;
        final List<Caption> captions = ThemeRegistry.theme.getCaptionList("template.mobile2.menu.screen.entries");
        for (final Caption caption : captions) {
            entryIds.add(caption.title);

            // Inflated without attaching, because the view is added inside a click wrapper
            // instead.
            final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_calvaza_menu_item, this, false);
            // Color precedence: the caption's own color, then the theme default, otherwise
            // whatever the layout defines.
            if (caption.color != null) {
                contentView.setBackgroundColor(caption.color);
            } else if (defaultBackgroundColor != null) {
                contentView.setBackgroundColor(defaultBackgroundColor);
            }
            final String link = caption.link;
            final UrlImageView iconView = (UrlImageView) contentView.findViewById(R.id.menu_entry_icon);
            // Without a link the icon is removed from layout (GONE), so the text takes its space.
            if (StringUtils.isNotEmpty(link)) {
                iconView.setUrl(ImageUrlResolver.resolve(link));
            } else {
                iconView.setVisibility(GONE);
            }
            final TextView textView = (TextView) contentView.findViewById(R.id.menu_entry_text);
            textView.setText(caption.body);
            TextViewStyles.applyStyle(textView, caption.style);
            final FrameLayout clickWrapper = LayoutUtils.wrapClickable(contentView);
            clickWrapper.setTag(index);
            clickWrapper.setOnClickListener(this);
            addView(clickWrapper);

            // The separator is a full-width, 1 px high plain view; it is skipped for invisible
            // captions or when no separator color is set.
            if (caption.visible && separatorColor != null) {
                final View separator = new View(getContext());
                separator.setBackgroundColor(separatorColor);
                separator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                addView(separator);
            }
            // Incremented last so the tag set above uses this caption's index.
            index++;
        }
    }

    public void setOnMenuEntrySelected(ItemSelectedListener<String> itemSelectedListener) {
        this.menuEntryListener = itemSelectedListener;
    }

    /**
     * Has no effect when the header was not built.
     */
    public void setUserViewClickListener(View.OnClickListener clickListener) {
        if (userView != null) {
            userView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onClick(final View v) {
        final Object data = v.getTag();
        // Only wrappers carry Integer tags, so other views never reach the listener.
        if (data instanceof Integer) {
            final int index = (Integer) data;
            menuEntryListener.onItemSelected(v, entryIds.get(index), index);
        }
    }
}
