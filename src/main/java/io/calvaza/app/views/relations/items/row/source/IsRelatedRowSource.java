/*
 * Builds a RowModel for rows of related items, picking the request by the group's categories:
 * image details for ARTWORK, metadata for TEXT, and full content otherwise. Each branch trims
 * newlines from the text fields, styles the title and subtitle, and sets two image URLs. The
 * styles come from the theme once, at construction. Unlike AuthorOfRowSource, the ARTWORK and TEXT
 * subtitles here start with the item's url field, so the subtitle is a run of several styled
 * parts.
 */
package io.calvaza.app.views.relations.items.row.source;

import android.text.SpannableStringBuilder;

import rx.Single;
import rx.functions.Func1;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.markup.model.TextStyle;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.app.model.base.Details;
import io.calvaza.app.model.base.Extras;
import io.calvaza.app.model.base.Group;
import io.calvaza.app.core.model.Category;
import io.calvaza.app.domain.model.Landmark;
import io.calvaza.app.domain.remote.api.ContentRemoteApi;
import io.calvaza.app.ui.TextSpans;
import io.calvaza.app.views.relations.items.row.RowSource;
import io.calvaza.app.views.relations.items.row.RowView.RowModel;
import io.calvaza.app.views.relations.items.row.RowView.RowModel.RowModelBuilder;
import io.calvaza.app.views.textview.TextRole;

public final class IsRelatedRowSource implements RowSource {
    final TextStyle titleStyle;
    final TextStyle subjectStyle;
    private final ContentRemoteApi repository;

    public IsRelatedRowSource(ContentRemoteApi repository) {
        this.repository = repository;
        // Read once here; every mapped row uses these two styles, whatever the theme holds later.
        titleStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.pois.detail.screen.relation.isRelated.title.text.style");
        subjectStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.pois.detail.screen.relation.isRelated.subject.text.style");
    }

    @Override
    public Single<RowModel> loadRows(Group group) {
        // ARTWORK wins over TEXT when a group lists both, because it is tested first.
        if (group.members.contains(Category.ARTWORK)) {
            return repository.fetchContentImage(group.name)
                    .map(new Func1<Details, RowModel>() {
                        @Override
                        public RowModel call(Details item) {
                            SpannableStringBuilder title = TextSpans.styleText(HtmlUtils.trimNewlines(item.title), titleStyle, TextRole.TITLE);
                            // The subtitle is url followed by subtitle, each added by
                            // appendStyledText in that order with the subject style.
                            SpannableStringBuilder subtitleBuilder = new SpannableStringBuilder();
                            TextSpans.appendStyledText(subtitleBuilder, HtmlUtils.trimNewlines(item.url), subjectStyle, TextRole.SUBTITLE);
                            TextSpans.appendStyledText(subtitleBuilder, HtmlUtils.trimNewlines(item.subtitle), subjectStyle, TextRole.SUBTITLE);
                            RowModelBuilder builder = new RowModelBuilder();
                            builder.title = title;
                            builder.subtitle = subtitleBuilder;
                            // Author fills the first image slot and note the second.
                            builder.firstImageUrl = item.author;
                            builder.secondImageUrl = item.note;
                            return builder.build();
                        }
                    });
        }
        // Only groups without ARTWORK reach this check.
        if (group.members.contains(Category.TEXT)) {
            return repository.fetchContentMeta(group.name)
                    .map(new Func1<Extras, RowModel>() {
                        @Override
                        public RowModel call(Extras item) {
                            SpannableStringBuilder title = TextSpans.styleText(HtmlUtils.trimNewlines(item.title), titleStyle, TextRole.TITLE);
                            // Three parts go into the subtitle in order: url, subtitle, then
                            // author, all with the subject style and SUBTITLE role.
                            SpannableStringBuilder subtitleBuilder = new SpannableStringBuilder();
                            TextSpans.appendStyledText(subtitleBuilder, HtmlUtils.trimNewlines(item.url), subjectStyle, TextRole.SUBTITLE);
                            TextSpans.appendStyledText(subtitleBuilder, HtmlUtils.trimNewlines(item.subtitle), subjectStyle, TextRole.SUBTITLE);
                            TextSpans.appendStyledText(subtitleBuilder, HtmlUtils.trimNewlines(item.author), subjectStyle, TextRole.SUBTITLE);
                            RowModelBuilder builder = new RowModelBuilder();
                            builder.title = title;
                            builder.subtitle = subtitleBuilder;
                            // Note and tag supply the two image URLs.
                            builder.firstImageUrl = item.note;
                            builder.secondImageUrl = item.tag;
                            return builder.build();
                        }
                    });
        }

        // Any group with neither category falls through to the full content record, whose subtitle
        // is styled on its own with no url part.
        return repository.fetchContent(group.name)
                .map(new Func1<Landmark, RowModel>() {
                    @Override
                    public RowModel call(Landmark item) {
                        SpannableStringBuilder title = TextSpans.styleText(HtmlUtils.trimNewlines(item.title), titleStyle, TextRole.TITLE);
                        SpannableStringBuilder subtitle = TextSpans.styleText(HtmlUtils.trimNewlines(item.subtitle), subjectStyle, TextRole.SUBTITLE);
                        RowModelBuilder builder = new RowModelBuilder();
                        builder.title = title;
                        builder.subtitle = subtitle;
                        // The content's icon and list icon become the first and second images.
                        builder.firstImageUrl = item.iconUrl;
                        builder.secondImageUrl = item.listIconUrl;
                        return builder.build();
                    }
                });
    }
}
