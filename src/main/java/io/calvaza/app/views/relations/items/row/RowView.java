/*
 * Binds a list row of up to two icons, a title and a subtitle. A RowBinder supplies the layout and
 * a RowSource supplies the data. bind clears the row, loads a RowModel on the IO scheduler and
 * writes it to the views on the main thread. A RowModel can only be made through its builder,
 * whose public fields the sources fill in.
 */
package io.calvaza.app.views.relations.items.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import io.calvaza.android.util.ViewUtils;
import io.calvaza.app.helpers.format.NotificationPrefs;
import io.calvaza.app.model.base.Group;
import io.calvaza.app.domain.reactive.NoopAction1;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.layout.UiRelativeLayout;
import io.calvaza.app.views.relations.RelatedItemBinder;
import io.calvaza.app.views.relations.RelatedLayoutConfig;

public final class RowView extends UiRelativeLayout implements RelatedItemBinder {
    private final RowBinder binder;
    private final RowSource rowSource;
    private final UrlImageView iconView;
    private final UrlImageView secondIconView;
    private final TextView titleView;
    private final TextView subtitleView;

    private Subscription subscription = new NoopSubscription();
    private String contentId;

    public RowView(Context context, RowBinder binder, RowSource rowSource) {
        super(context);

        // The binder's layout is inflated before attach, so the binder can already find the child
        // views.
        LayoutInflater.from(context).inflate(binder.getLayoutResId(), this);

        binder.attach(this);

        this.binder = binder;
        this.rowSource = rowSource;

        // Standard android ids let any binder layout plug in. iconView and secondIconView may be
        // absent and are null-checked at each use.
        iconView = (UrlImageView) findViewById(android.R.id.icon1);
        secondIconView = (UrlImageView) findViewById(android.R.id.icon2);
        titleView = (TextView) findViewById(android.R.id.text1);
        subtitleView = (TextView) findViewById(android.R.id.text2);

        if (iconView != null) {
            iconView.setUrlTransformer(new NotificationPrefs());
        }
    }

    @Override
    public void setConfig(RelatedLayoutConfig config) {

    }

    @Override
    public void bind(Group group) {
        // A repeated group name keeps the loaded row; group.name must be non-null.
        if (!group.name.equals(contentId)) {
            contentId = group.name;
            binder.resetIcon(iconView);

            // Text and icons are cleared before the load so a recycled row never shows the
            // previous item meanwhile.
            ViewUtils.setTextOrHide(titleView, (CharSequence) null);
            ViewUtils.setTextOrHide(subtitleView, (CharSequence) null);
            if (iconView != null) iconView.setImageDrawable(null);
            if (secondIconView != null) secondIconView.setImageDrawable(null);

            // Cancelling the previous load keeps its result from landing on the newly bound item.
            subscription.unsubscribe();
            // The source's Single runs on the IO scheduler and its result is delivered on the main
            // thread, where the views can be touched.
            subscription = rowSource.loadRows(group)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<RowModel>() {
                        @Override
                        public void call(RowModel item) {
                            if (iconView != null) iconView.setImageUrl(item.firstImageUrl);
                            if (secondIconView != null) secondIconView.setImageUrl(item.secondImageUrl);

                            ViewUtils.setTextOrHide(titleView, item.title);
                            ViewUtils.setTextOrHide(subtitleView, item.subtitle);
                        }
                    }, new NoopAction1());
        }
    }

    /**
     * Immutable result of a RowSource load. Its fields are package-private and read by bind.
     */
    public static final class RowModel {
        final String firstImageUrl;
        final String secondImageUrl;
        final CharSequence title;
        final CharSequence subtitle;


        private RowModel(RowModelBuilder builder) {
            this.firstImageUrl = builder.firstImageUrl;
            this.secondImageUrl = builder.secondImageUrl;
            this.title = builder.title;
            this.subtitle = builder.subtitle;
        }

        public static final class RowModelBuilder {
            /**
             * Any field left unset stays null and reaches the views as null.
             */
            public String firstImageUrl;
            public String secondImageUrl;
            public CharSequence title;
            public CharSequence subtitle;

            public RowModel build() {
                return new RowModel(this);
            }
        }

    }
}
