package io.calvaza.app.presenter;

import android.util.Log;

import e.i_2;
import io.calvaza.app.domain.repository.LocaleProvider;
import io.calvaza.app.domain.reactive.NoopSubscription;
import io.calvaza.app.domain.view.StringListCallback;

/**
 * ListResultAction reads view and source; subscription starts as a NoopSubscription rather than
 * null.
 */
public final class ListPresenter {

    public final StringListCallback view;
    public final LocaleProvider source;
    public i_2 subscription = new NoopSubscription();

    public ListPresenter(StringListCallback view, LocaleProvider source) {
        this.view = view;
        this.source = source;
    }

    /**
     * Shows the languages on offer, or opens the only one there is.
     */
    public void loadData() {
        subscription.unsubscribe();
        subscription = source.getAvailableLocales().d().a(new ListResultAction(this), new e.c.b_2<Throwable>() {
            @Override
            public void call(Throwable error) {
                Log.w("ListPresenter", "Languages could not be read", error);
            }
        });
    }

    /**
     * The chosen language becomes the app's locale before the view hands it on.
     */
    public void setLanguage(String language) {
        source.setLocale(language);
        view.onLanguageChosen(language);
    }

    public void unsubscribe() {
        subscription.unsubscribe();
    }
}
