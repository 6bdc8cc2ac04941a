/*
 * Builds a row of square icon buttons from the theme's footer entry list and reports a tap to a
 * listener as that entry's key plus its position. The constructor reads the tag list once and
 * hides the whole view (GONE) when it has no entries. For each tag it records the key in entryIds
 * and adds a clickable wrapper whose view tag is the entry's index. onClick reads that index back
 * to look up the key.
 */
package io.calvaza.app.views.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.Tag;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.android.util.LayoutUtils;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.layout.UiLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CalvazaMenuFooterView extends UiLinearLayout implements View.OnClickListener {
    /**
     * Keys in theme order; position i here matches the Integer tag on the i-th wrapper.
     */
    private final List<String> entryIds = new ArrayList<>();

    /**
     * Starts as a default listener so onClick can always call it; setOnMenuEntrySelected replaces
     * it.
     */
    private ItemSelectedListener<String> menuEntryListener = new ItemSelectedListener.DefaultSelectionListener<>();

    public CalvazaMenuFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final List<Tag> footerEntries = ThemeRegistry.theme.getTagList("template.mobile2.menu.screen.footer.entries");
        final boolean hasItems = !CollectionUtils.isEmpty(footerEntries);
        setVisibility(hasItems ? VISIBLE : GONE);

        int index = 0;
        for (final Tag entry : footerEntries) {
            entryIds.add(entry.key);
            // Each icon is square, with both sides equal to the menu_item_height dimension in
            // pixels.
            final int itemSize = getResources().getDimensionPixelSize(R.dimen.menu_item_height);
            final UrlImageView iconView = new UrlImageView(getContext());
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iconView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
            iconView.setUrl(ImageUrlResolver.resolve(entry.value));

            final FrameLayout clickWrapper = LayoutUtils.wrapClickable(iconView);
            // Post-increment gives the first wrapper tag 0, the second 1, and so on, matching
            // entryIds positions.
            clickWrapper.setTag(index++);
            clickWrapper.setOnClickListener(this);
            addView(clickWrapper);
        }
    }

    public void setOnMenuEntrySelected(ItemSelectedListener<String> itemSelectedListener) {
        this.menuEntryListener = itemSelectedListener;
    }

    @Override
    public void onClick(final View v) {
        final Object data = v.getTag();
        // Views without an Integer tag are ignored rather than causing a failed cast.
        if (data instanceof Integer) {
            final int index = (Integer) data;
            menuEntryListener.onItemSelected(v, entryIds.get(index), index);
        }
    }
}
