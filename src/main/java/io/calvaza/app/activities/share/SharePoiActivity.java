/*
 * Shares a point of interest through the system chooser. onCreate looks up the POI by the id in
 * the POI_ID extra and maps it with toFunc into a CachedFile that carries its image file and the
 * formatted share subject and text. That value goes through a function built from
 * ActivityIntentFactory, and a List<Intent> of share targets reaches the first callback. The first
 * target becomes the chooser's main intent and the rest are shown beside it. The activity finishes
 * when no targets arrive, when the chain reports an error, or when the chooser started with
 * request code 6 returns.
 */
package io.calvaza.app.activities.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import e.b_2;

import io.calvaza.android.markup.ThemeRegistry;
import io.calvaza.android.util.HtmlUtils;
import io.calvaza.android.util.context.AppContext;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.app.activities.HeaderActivity;
import io.calvaza.app.intent.ActivityIntentFactory;
import io.calvaza.app.intent.MimeTypeResolver;
import io.calvaza.app.modules.assets.AssetFactory;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.mapping.FileExtensionExtractor;
import io.calvaza.app.mapping.SharedFileFactory;
import io.calvaza.app.transform.share.ShareIntentFactory;
import io.calvaza.app.domain.model.Landmark;
import io.calvaza.app.model.files.CachedFile;
import io.calvaza.app.rxutil.ObservableUtils;
import io.calvaza.app.source.CopyingFileSource;
import io.calvaza.app.supplier.ShareTargetsSupplier;

import java.io.File;
import java.util.List;

public class SharePoiActivity extends HeaderActivity {

    /**
     * The POI id is read from the same extra key that IntentExtras.putPoiId writes. The package
     * manager and a text/plain ACTION_SEND template go to ShareTargetsSupplier. File MIME types
     * for ShareIntentFactory are resolved through MimeTypeResolver using the platform MimeTypeMap.
     */
    @Override public void onCreate(Bundle state) {
        super.onCreate(state);
        PoiModuleFactory.createPoiListModule()
                .getPoi(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"))
                .b(toFunc())
                .d(ObservableUtils.toFunc(new ActivityIntentFactory(new ShareTargetsSupplier(AppContext.getContext()
                        .getPackageManager(), new Intent(Intent.ACTION_SEND).setType("text/plain")),
                        new ShareIntentFactory(new MimeTypeResolver(new FileExtensionExtractor(), MimeTypeMap.getSingleton())))))
                .a(new e.c.b_2<List<Intent>>() {
                    @Override
                    public void call(List<Intent> targetIntents) {
                        // With no targets there is nothing to offer, so the activity closes
                        // instead of opening an empty chooser.
                        if(targetIntents.isEmpty()) finish();
                        else {
                            String extraTitle = ThemeRegistry.theme.getString("template.mobile2.share.poi.chooser.text.content");
                            Intent intent = new Intent(Intent.ACTION_CHOOSER);
                            // remove(0) takes the first target out of the list before the rest
                            // become initial intents, so it is not offered twice. With three
                            // targets, one is the main intent and two are extra choices.
                            intent.putExtra(Intent.EXTRA_INTENT, targetIntents.remove(0));
                            intent.putExtra(Intent.EXTRA_TITLE, extraTitle);
                            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[targetIntents.size()]));
                            // Request code 6 must match the check in onActivityResult, which
                            // closes this activity once the chooser returns.
                            startActivityForResult(intent, 6);
                        }
                    }
                }, new e.c.b_2<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error delivered through the chain closes the activity without
                        // showing anything to the user.
                        finish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are left to HeaderActivity.
        if(requestCode == 6) finish();
        else super.onActivityResult(requestCode, resultCode, data);
    }


    // Fetches the POI image (if any) into the shared folder and attaches the formatted subject and text.
    private e.c.e_2<Landmark, b_2<CachedFile>> toFunc() {
        return new e.c.e_2<Landmark, b_2<CachedFile>>() {
            @Override
            public b_2<CachedFile> call(Landmark landmark) {
                // The HTML description is flattened once here and reused as the only argument of
                // both format strings below.
                final String plainSpannedDescription = HtmlUtils.toPlainText(landmark.description);
                final String url = landmark.imageUrl;
                // When StringUtils.isEmpty reports no image URL, a null File is handed on instead
                // of a download. The CachedFile built below then has a null file and carries only
                // text.
                b_2<File> f = StringUtils.isEmpty(url) ?
                        b_2.a((File) null) :
                        new CopyingFileSource(AssetFactory.createAssetSource(), new SharedFileFactory(new File(AppContext.getContext().getExternalFilesDir(null), "shared"), new FileExtensionExtractor()))
                                .download(url);
                return f.d(new e.c.e_2<File, CachedFile>() {
                    @Override
                    public CachedFile call(File file) {
                        // The theme formats are read inside this callback on every call, not when
                        // toFunc builds the function.
                        String shareSubjectFormat = ThemeRegistry.theme.getString("template.mobile2.share.poi.subject.format");
                        String shareTextFormat = ThemeRegistry.theme.getString("template.mobile2.share.poi.text.format");
                        CachedFile.Builder builder = new CachedFile.Builder();
                        builder.file = file;
                        // The formatted subject is stored in checksum and the formatted text in
                        // storageId. A format missing from the theme leaves that field null.
                        builder.checksum = shareSubjectFormat != null ? String.format(shareSubjectFormat, plainSpannedDescription) : null;
                        builder.storageId = shareTextFormat != null ? String.format(shareTextFormat, plainSpannedDescription) : null;
                        return new CachedFile(builder);
                    }
                });
            }
        };
    }
}
