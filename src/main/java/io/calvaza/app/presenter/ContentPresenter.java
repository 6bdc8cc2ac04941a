/*
 * Presents one content page. A preset path goes straight to the navigator. Otherwise the item is
 * fetched by contentId, ContentPathFunc turns it into a displayable path, and NavigateAction hands
 * that path to the navigator. The running chain is kept in subscription so that unsubscribe can
 * stop it. Because subscription starts as a NoopSubscription, unsubscribe can be called at any
 * time.
 */
package io.calvaza.app.presenter;

import e.i_2;
import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.app.domain.model.ItemRequest;
import io.calvaza.app.domain.remote.api.ItemRemoteApi;
import io.calvaza.app.domain.reactive.NoopAction1;
import io.calvaza.app.download.FileDownloader;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.domain.view.TextCallback;

public final class ContentPresenter {

    public final TextCallback navigator;
    public final ItemRemoteApi store;
    public final String contentId;
    public final String path;
    public i_2 subscription = new NoopSubscription();
    final FileDownloader fileDownloader;

    public ContentPresenter(TextCallback navigator, ItemRemoteApi store,
                            FileDownloader fileDownloader, String contentId,
                            String path) {
        this.navigator = navigator;
        this.store = store;
        this.fileDownloader = fileDownloader;
        this.contentId = contentId;
        this.path = path;
    }

    /**
     * A URL is shown as given. Otherwise the asset is read: a text asset is shown at its URL, a
     * zipped page once unpacked; errors leave the page empty.
     */
    public void loadContent() {
        if (StringUtils.isNotEmpty(path)) {
            navigator.showUrl(path);
            return;
        }
        // The request carries only the content id; its second field is passed as null.
        subscription = store.fetchItem(new ItemRequest(contentId, null))
                .c(new ContentPathFunc(this))
                .a(new NavigateAction(this), new NoopAction1<Throwable>());
    }

    /**
     * If this is called before loadContent, or after a preset path took the early return, it
     * cancels only the initial NoopSubscription.
     */
    public void unsubscribe() {
        subscription.unsubscribe();
    }
}
