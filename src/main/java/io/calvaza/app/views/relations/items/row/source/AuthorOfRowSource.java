/*
 * Turns a related group into a RowModel for rows listing an author's works, choosing the fetch by
 * the group's categories. An ARTWORK member leads to an image-details request, a TEXT member to a
 * metadata request, and anything else to the full content request. Each result is mapped into
 * styled title and subtitle text plus two image URLs. The returned Single is not scheduled here;
 * RowView applies the schedulers.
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

public final class AuthorOfRowSource implements RowSource {
    private final ContentRemoteApi repository;
    final TextStyle titleStyle;
    final TextStyle subjectStyle;

    public AuthorOfRowSource(ContentRemoteApi repository) {
        this.repository = repository;
        // Styles are fixed per instance, so a theme change after construction is not picked up.
        titleStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.pois.detail.screen.relation.authorOf.title.text.style");
        subjectStyle = ThemeRegistry.theme.getTextStyle("template.mobile2.pois.detail.screen.relation.authorOf.subject.text.style");
    }

    @Override
    public Single<RowModel> loadRows(Group group) {
        // ARTWORK is tested first, so a group listing both ARTWORK and TEXT takes this branch and
        // never reaches the TEXT one.
        if (group.members.contains(Category.ARTWORK)) {
            // group.name is the content key passed to every repository call in this method.
            return repository.fetchContentImage(group.name)
                    .map(new Func1<Details, RowModel>() {
                        @Override
                        public RowModel call(Details item) {
                            SpannableStringBuilder title = TextSpans.styleText(HtmlUtils.trimNewlines(item.title), titleStyle, TextRole.TITLE);
                            SpannableStringBuilder subtitle = TextSpans.styleText(HtmlUtils.trimNewlines(item.subtitle), subjectStyle, TextRole.SUBTITLE);
                            RowModelBuilder builder = new RowModelBuilder();
                            builder.title = title;
                            builder.subtitle = subtitle;
                            // From image details, author fills the first image slot and note the
                            // second.
                            builder.firstImageUrl = item.author;
                            builder.secondImageUrl = item.note;
                            return builder.build();
                        }
                    });
        }
        // Reached only when ARTWORK is absent from the group.
        if (group.members.contains(Category.TEXT)) {
            return repository.fetchContentMeta(group.name)
                    .map(new Func1<Extras, RowModel>() {
                        @Override
                        public RowModel call(Extras item) {
                            SpannableStringBuilder title = TextSpans.styleText(HtmlUtils.trimNewlines(item.title), titleStyle, TextRole.TITLE);
                            // Subtitle and author are appended to one builder, subtitle first,
                            // both in the subject style with the SUBTITLE role.
                            SpannableStringBuilder subtitleBuilder = new SpannableStringBuilder();
                            TextSpans.appendStyledText(subtitleBuilder, HtmlUtils.trimNewlines(item.subtitle), subjectStyle, TextRole.SUBTITLE);
                            TextSpans.appendStyledText(subtitleBuilder, HtmlUtils.trimNewlines(item.author), subjectStyle, TextRole.SUBTITLE);
                            RowModelBuilder builder = new RowModelBuilder();
                            builder.title = title;
                            builder.subtitle = subtitleBuilder;
                            // For metadata, note and tag fill the two image slots.
                            builder.firstImageUrl = item.note;
                            builder.secondImageUrl = item.tag;
                            return builder.build();
                        }
                    });
        }

        // Fallback for every group with neither category, reading the full content record; its
        // icon and list icon fill the image slots.
        return repository.fetchContent(group.name)
                .map(new Func1<Landmark, RowModel>() {
                    @Override
                    public RowModel call(Landmark item) {
                        SpannableStringBuilder title = TextSpans.styleText(HtmlUtils.trimNewlines(item.title), titleStyle, TextRole.TITLE);
                        SpannableStringBuilder subtitle = TextSpans.styleText(HtmlUtils.trimNewlines(item.subtitle), subjectStyle, TextRole.SUBTITLE);
                        RowModelBuilder builder = new RowModelBuilder();
                        builder.title = title;
                        builder.subtitle = subtitle;
                        builder.firstImageUrl = item.iconUrl;
                        builder.secondImageUrl = item.listIconUrl;
                        return builder.build();
                    }
                });
    }
}
