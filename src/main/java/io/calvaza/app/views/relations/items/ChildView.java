/*
 * Shows a related item as a tile: an image plus one text view holding a styled title followed by a
 * styled subtitle. The text sits at the top or bottom, as the theme sets. Text styles and the
 * panel position are read from the theme once, in the constructor. bind fetches the full content
 * by the group's name and fills the tile when it arrives. setConfig sets the image to full opacity
 * in grid layouts and to half opacity otherwise.
 */
package io.calvaza.app.views.relations.items;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvaza.pmilourdes.R;

import rx.Subscription;
import rx.functions.Action1;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.Position;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.app.helpers.format.NotificationPrefs;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.model.base.Group;
import io.calvaza.app.domain.model.Landmark;
import io.calvaza.app.domain.remote.api.ContentRemoteApi;
import io.calvaza.app.domain.reactive.NoopAction1;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.ui.TextSpans;
import io.calvaza.app.views.images.FixedRatioUrlImageView;
import io.calvaza.app.views.relations.RelatedItemBinder;
import io.calvaza.app.views.relations.RelatedLayoutConfig;
import io.calvaza.app.views.textview.TextRole;

public final class ChildView extends RelativeLayout implements RelatedItemBinder {
    private final ContentRemoteApi repository = PoiModuleFactory.createPoiListModule();
    private final TextStyle titleStyle;
    private final TextStyle subjectStyle;
    private String contentId;
    private Subscription subscription = new NoopSubscription();

    private final FixedRatioUrlImageView imageView;
    private final TextView titleView;

    public ChildView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_relation_is_child, this);
        // Both styles are read once here, so every later result is styled with the theme values
        // present at construction.
        titleStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.pois.tiles.title.panel.title.text.style");
        subjectStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.pois.tiles.title.panel.subject.text.style");

        imageView = (FixedRatioUrlImageView) findViewById(R.id.item_imageview);
        imageView.setUrlTransformer(new NotificationPrefs());
        titleView = (TextView) findViewById(R.id.item_textview);

        RelativeLayout.LayoutParams tp = (LayoutParams) titleView.getLayoutParams();
        String position = ThemeRegistry.theme.getString("template.mobile2.pois.tiles.title.panel.position");
        // Only a BOTTOM position pins the text to the parent's bottom; every other value places it
        // at the top.
        int align = Position.fromString(position) == Position.BOTTOM ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP;
        // The rule is added to the text view's own params object in the constructor, before the
        // first layout pass.
        tp.addRule(align);
    }

    @Override
    public void setConfig(RelatedLayoutConfig config) {
        // Grid layouts show the image fully opaque; any other layout gets alpha 0.5.
        float alpha = config.isGridLayout() ? 1f : 0.5f;
        imageView.animateAlpha(alpha, 1);
    }

    @Override
    public void bind(Group group) {
        // An unchanged group name skips the reload; group.name must be non-null.
        if (!group.name.equals(contentId)) {
            contentId = group.name;
            // Both views are cleared first so a recycled tile never shows the previous item during
            // the load.
            imageView.setImageDrawable(null);
            titleView.setText(null);

            // The old request is cancelled so its late result cannot overwrite the newly bound
            // item.
            subscription.unsubscribe();
            // Because an error handler is passed, RxJava does not raise
            // OnErrorNotImplementedException when the fetch fails.
            subscription = repository.fetchContent(group.name)
                    .subscribe(new Action1<Landmark>() {
                        @Override
                        public void call(Landmark item) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            // Title and subtitle go into one builder, title first, each with its
                            // own style and role, so a single TextView shows both.
                            TextSpans.appendStyledText(builder, HtmlUtils.trimNewlines(item.title), titleStyle, TextRole.TITLE);
                            TextSpans.appendStyledText(builder, HtmlUtils.trimNewlines(item.subtitle), subjectStyle, TextRole.SUBTITLE);
                            titleView.setText(builder);

                            imageView.setImageUrl(item.iconUrl);
                        }
                    }, new NoopAction1());
        }
    }
}
