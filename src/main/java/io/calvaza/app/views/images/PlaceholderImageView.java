package io.calvaza.app.views.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import io.calvaza.app.factory.ImageLoader;

/**
 * Image view that shows a placeholder until the image at its URL is loaded.
 */
public class PlaceholderImageView extends ImageView {

    public String url;
    public Drawable placeholder;

    public PlaceholderImageView(Context context) {
        super(context);
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
        setImageDrawable(placeholder);
    }

    /**
     * Shows the placeholder again and reloads the URL.
     */
    public void reset() {
        setImageDrawable(placeholder);
        if (url != null) {
            ImageLoader.getInstance().load(url).placeholder(placeholder).into(this);
        }
    }
}
