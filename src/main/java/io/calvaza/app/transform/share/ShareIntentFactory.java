package io.calvaza.app.transform.share;

import android.content.Intent;
import android.net.Uri;

import io.calvaza.android.function.Converter;
import io.calvaza.app.model.files.CachedFile;

import java.io.File;

/**
 * The send intent of a shared file: its subject (checksum), its text (storageId) and, when there is
 * one, the file itself with its MIME type; plain text otherwise.
 */
public final class ShareIntentFactory implements Converter<CachedFile, Intent> {

    private final Converter<File, String> mimeTypeResolver;

    public ShareIntentFactory(Converter<File, String> mimeTypeResolver) {
        this.mimeTypeResolver = mimeTypeResolver;
    }

    @Override
    public Intent convert(CachedFile cachedFile) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_SUBJECT, cachedFile.checksum)
                .putExtra(Intent.EXTRA_TEXT, cachedFile.storageId);
        String mimeType = mimeTypeResolver.convert(cachedFile.file);
        if (mimeType == null) {
            return intent.setType("text/plain");
        }
        return intent.setType(mimeType).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(cachedFile.file));
    }
}
