/*
 * Combiner that packs the six latest source values, in argument order, into one TourDetailState
 * for the render callback.
 */
package io.calvaza.app.tour.detail;

import io.calvaza.app.core.model.Metadata;
import io.calvaza.app.core.model.TourBundle;
import io.calvaza.app.core.model.TourDetails;
import io.calvaza.app.event.Event;

import java.util.List;

import e.c.i;

public final class TourDetailPresenter$2 implements i {

    final TourDetailPresenter presenter;

    public TourDetailPresenter$2(TourDetailPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public final Object a(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {

        // Argument positions follow the source order in subscribeToDetailObservable: located flag,
        // tour bundle, content list, event, metadata, details. Reordering either side makes these
        // casts fail at runtime.
        Boolean isBookmarked = (Boolean) a0;
        TourBundle tourInfo = (TourBundle) a1;
        List agendaItems = (List) a2;
        Event tourDates = (Event) a3;
        Metadata selectedOption = (Metadata) a4;
        TourDetails details = (TourDetails) a5;
        TourDetailPresenter.TourDetailState tourDetailState = new TourDetailPresenter.TourDetailState(isBookmarked, tourInfo, agendaItems, tourDates, selectedOption, details);
        return tourDetailState;
    }
}
