/*
 * Inflates the tile layout into itself once and keeps its image and panel views; bind then fills
 * them from a HomeItem. The panel text is a single spannable that appends the title and then the
 * subtitle, each styled for its TextRole. The panel is then aligned to the top or bottom of the
 * tile.
 */
package io.calvaza.app.views.home.tiles;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import io.calvaza.android.markup.model.Position;
import io.calvaza.android.util.ImageUrlResolver;
import io.calvaza.app.home.items.HomeItem;
import io.calvaza.app.ui.TextSpans;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.textview.TextRole;

/**
 * A tile: its image, with the title and subtitle on a panel at the top or bottom.
 */
public class TourTileView extends RelativeLayout {

    private final UrlImageView image;
    private final TextView panel;

    public TourTileView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_tile, this);
        image = (UrlImageView) findViewById(R.id.tile_image);
        panel = (TextView) findViewById(R.id.tile_panel);
    }

    public void bind(HomeItem item) {
        image.setImageUrl(ImageUrlResolver.resolve(item.image));
        // A disabled panel is only GONE; it still gets its color, text and alignment below.
        panel.setVisibility(item.panelEnabled ? View.VISIBLE : View.GONE);
        // A null color leaves the panel's current background in place.
        if (item.panelColor != null) {
            panel.setBackgroundColor(item.panelColor);
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        TextSpans.appendStyledText(text, item.title, item.titleStyle, TextRole.TITLE);
        TextSpans.appendStyledText(text, item.subtitle, item.subtitleStyle, TextRole.SUBTITLE);
        panel.setText(text);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        // Any position other than TOP aligns the panel to the bottom.
        params.addRule(item.panelPosition == Position.TOP ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
    }
}
