/*
 * Shows one related item as an image, a name line and a dates line, all loaded by the group's name
 * through a content repository. The constructor inflates the layout, applies the themed background
 * and looks up the child views. Each bind then clears those views and subscribes to a summary
 * request whose result fills them. A single subscription is kept, so only the latest request can
 * write to the views.
 */
package io.calvaza.app.views.relations.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.calvaza.pmilourdes.R;

import rx.Subscription;
import rx.functions.Action1;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.app.helpers.format.NotificationPrefs;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.model.base.Group;
import io.calvaza.app.model.base.Summary;
import io.calvaza.app.domain.remote.api.ContentRemoteApi;
import io.calvaza.app.domain.reactive.NoopAction1;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.views.images.FixedRatioUrlImageView;
import io.calvaza.app.views.relations.RelatedItemBinder;
import io.calvaza.app.views.relations.RelatedLayoutConfig;
import io.calvaza.app.views.textview.UiTextView;

public final class AuthoredByView extends RelativeLayout implements RelatedItemBinder {
    private final ContentRemoteApi repository = PoiModuleFactory.createPoiListModule();
    /**
     * Name of the group last bound. bind compares against it to skip reloading the same item. It
     * starts null, so the first bind always loads.
     */
    private String contentId;
    /**
     * Starts non-null so the first bind can call unsubscribe without a null check.
     */
    private Subscription subscription = new NoopSubscription();

    private final FixedRatioUrlImageView imageView;
    private final UiTextView nameView;
    private final UiTextView datesView;

    public AuthoredByView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_relation_is_authored_by, this);

        ThemeRegistry.applier.applyBackgroundColor(this, "template.mobile2.pois.detail.screen.relation.authoredBy.background.color");

        imageView = (FixedRatioUrlImageView) findViewById(R.id.item_imageview);
        imageView.setUrlTransformer(new NotificationPrefs());
        nameView = (UiTextView) findViewById(R.id.item_name_textview);
        datesView = (UiTextView) findViewById(R.id.item_dates_textview);
    }

    @Override
    public void setConfig(RelatedLayoutConfig config) {

    }

    @Override
    public void bind(Group group) {
        // group.name must be non-null because equals is called on it. Binding the same name again
        // leaves the current views and request untouched.
        if (!group.name.equals(contentId)) {
            contentId = group.name;
            // Clearing first stops a recycled view from showing the previous item while the new
            // one loads.
            imageView.setImageDrawable(null);
            nameView.setText(null);
            datesView.setText(null);

            // Cancelling before subscribing keeps a late result for the old name from overwriting
            // the new item.
            subscription.unsubscribe();
            subscription = repository.fetchContentSummary(group.name)
                    .subscribe(new Action1<Summary>() {
                        @Override
                        public void call(Summary item) {
                            // The summary's key fills the name line, its value the dates line, and
                            // its label is used as the image URL.
                            nameView.setText(HtmlUtils.trimNewlines(item.key));
                            datesView.setText(HtmlUtils.trimNewlines(item.value));
                            imageView.setImageUrl(item.label);
                        }
                    }, new NoopAction1());
        }
    }
}
