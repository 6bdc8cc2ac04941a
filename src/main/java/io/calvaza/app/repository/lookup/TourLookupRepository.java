/*
 * Resolves an identifier to its in-app id through the tour store. When that id is not empty, it is
 * paired with the enabled state and title from localeSource to build a Flag. All of this runs
 * inside the e_2 callback applied to the store's result.
 */
package io.calvaza.app.repository.lookup;

import e.c.e_2;
import e.c.f;
import e.d.e.k;
import e.f_2;

import io.calvaza.android.function.validation.StringUtils;
import io.calvaza.android.manager.tourdata.source2.TourRepository;
import io.calvaza.app.data.ActionSource;
import io.calvaza.app.model.flags.Flag;
import io.calvaza.app.domain.repository.TourLookup;

public final class TourLookupRepository implements TourLookup {
    private final TourRepository tourStore;
    final ActionSource localeSource;

    public TourLookupRepository(
        TourRepository tourStore,
        ActionSource localeSource)
    {
        this.tourStore = tourStore;
        this.localeSource = localeSource;
    }

    @Override
    public f_2<Flag> findTour(final String identifier) {
        return tourStore.getInAppGoogleId(identifier)
            .a(new e_2() {
                @Override
                public Object call(Object o) {
                    final String inAppId = (String) o;

                    // An empty in-app id returns k.a(null) at once, so localeSource is not
                    // consulted and no Flag is built.
                    if (StringUtils.isEmpty(inAppId)) {
                        return k.a((Object) null);
                    }

                    // The f callback receives the isEnabled and getTitle values in that order, so
                    // enabledValue must be a Boolean and titleValue a String, or the casts fail.
                    return f_2.a(
                        localeSource.isEnabled(),
                        localeSource.getTitle(),
                        new f() {
                            @Override
                            public Object a(Object enabledValue, Object titleValue) {
                                Boolean enabled = (Boolean) enabledValue;
                                String title = (String) titleValue;
                                Flag.Builder builder = new Flag.Builder();
                                // The in-app id becomes the Flag's label, and the title becomes
                                // its description.
                                builder.label = inAppId;
                                builder.enabled = enabled;
                                builder.description = title;
                                return builder.build();
                            }
                        }
                    );
                }
            });
    }
}
