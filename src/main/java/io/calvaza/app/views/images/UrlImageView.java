package io.calvaza.app.views.images;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import io.calvaza.app.factory.ImageLoader;
import io.calvaza.app.transform.Transformer;

/**
 * Image view that shows the image at a URL, loaded through the app's image loader. A null URL
 * clears it.
 */
public class UrlImageView extends ImageView {

    private Transformer urlTransformer;

    public UrlImageView(Context context) {
        this(context, null);
    }

    public UrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Drops the pending load and the image shown.
     */
    public void init() {
        ImageLoader.getInstance().cancelRequest(this);
        setImageDrawable(null);
    }

    /**
     * Rewrites each URL before it is loaded.
     */
    public void setUrlTransformer(Transformer urlTransformer) {
        this.urlTransformer = urlTransformer;
    }

    public void setImageUrl(String url) {
        if (url != null && urlTransformer != null) {
            url = urlTransformer.transform(url);
        }
        if (url == null) {
            init();
        } else {
            ImageLoader.getInstance().load(url).into(this);
        }
    }

    // Other names the callers use.
    public void setUrl(String url) { setImageUrl(url); }
    public void setPlayUrl(String url) { setImageUrl(url); }
    public void loadUrl(String url) { setImageUrl(url); }
}
