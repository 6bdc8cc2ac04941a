/*
 * Renders one combined TourDetailState: header, description and media, bottom navigation chosen by
 * unit type, then optional caption, audio label, related groups, event times and go-to link. It
 * also stores presenter.selectedId, which fireGoToEvent later sends.
 */
package io.calvaza.app.tour.detail;

import e.c.b_2;

import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.app.content.media.MediaItem;
import io.calvaza.app.core.model.TourBundle;
import io.calvaza.app.domain.model.TourKey;
import io.calvaza.app.model.base.Group;
import io.calvaza.app.model.units.UnitType;
import io.calvaza.app.domain.time.ParisTimeFormatter;
import io.calvaza.app.domain.time.ResponseParser;
import io.calvaza.app.domain.view.MainView;
import io.calvaza.app.event.Event;

import java.util.List;

import org.f.a.b.j;

public final class TourDetailPresenter$1 implements b_2
{
  final TourDetailPresenter presenter;

  public TourDetailPresenter$1(TourDetailPresenter tourDetailPresenter)
  {
    presenter = tourDetailPresenter;
  }

  @Override
  public final void call(Object data)
  {
    TourDetailPresenter.TourDetailState state = (TourDetailPresenter.TourDetailState)data;
    TourBundle info = state.tourInfo;

    presenter.view.setHeaderTitles(info.title, info.subtitle);
    presenter.view.setDescription(info.description);
    presenter.view.setMedia(info.media);

    // set the actions
    boolean isBookmarked = state.bookmarked;
    if (presenter.mode.unitType == UnitType.UNIT_TOUR) {
      // An "agenda" tag in the details turns off both the tour and bookmark actions, but a
      // bookmarked item still shows its bookmarked state.
      boolean agendaSync = !state.details.tags.contains("agenda");
      boolean isTour = info.tourEnabled && agendaSync;
      boolean isBookmark = info.bookmarkEnabled && agendaSync;
      // Navigation is set only when some flag is true; e.g. an item that is not bookmarked, with
      // tourEnabled true and an agenda tag, gives three false flags, so nothing is set.
      if (isBookmarked || isTour || isBookmark) {
        presenter.view.setBottomNavigation(isBookmarked, isTour, isBookmark);
      }
    }
    else if (presenter.mode.unitType == UnitType.UNIT_BOOKMARK && isBookmarked) {
      // Bookmark units show only the bookmarked action, and only for bookmarked items; other unit
      // types get no bottom navigation.
      presenter.view.setBottomNavigation(true, false, false);
    }

    // show the caption if present
    if(info.caption != null) {
      presenter.view.showActionView(info.caption);
    }

    // build the tour key from the cover if present
    if(info.cover != null) {

      MediaItem tour = ResponseParser.first(info.media);
      MainView v = presenter.view;
      TourKey.TourLabelBuilder label = new TourKey.TourLabelBuilder();
      label.id = info.cover.id;
      label.title = presenter.translations.convert(info.title);
      label.subtitle = presenter.translations.convert(info.subtitle);
      // With no first media item the thumbnail stays null; the id and url come from the cover,
      // while the title and subtitle pass through translations.
      label.thumbnailUrl = tour != null ? tour.url : null;
      label.url = info.cover.url;
      v.showAudio(label.build());
    }

    // enable the description if there is any text
    if(info.description.length() > 0) presenter.view.showAccessibilityButton();

    // show the groups if present
    List<Group> items = state.items;
    if (CollectionUtils.isNotEmpty(items)) presenter.view.showRelatedPois(items);
    Event date = state.dates;

    // show the event dates if present
    if(date != null) {

      final String start = ParisTimeFormatter.formatParisTime(date.startTime, j.SHORT);
      // Both times use the short style; with an end time the text joins them as "start - end",
      // otherwise it is the start alone.
      final String times = date.endTime != null ? String.format("%s - %s", start, ParisTimeFormatter.formatParisTime(date.endTime, j.SHORT)) : start;
      presenter.view.setEventTime(times);
    }

    // Overwritten on every emission, so a state without an option sets it to null; the go-to link
    // is shown only for a non-null id.
    presenter.selectedId = state.selectedOption != null ? state.selectedOption.id : null;
    if(presenter.selectedId != null) presenter.view.showGoTo();
  }
}
