package io.calvaza.app.tour.detail;

import java.util.List;

import e.c.b_2;

import io.calvaza.app.model.map.MapLayer;
import io.calvaza.app.model.map.MapSet;
import io.calvaza.app.domain.time.ResponseParser;

public final class ItineraryPresenter$1 implements b_2
{
  final ItineraryPresenter presenter;

  public ItineraryPresenter$1(ItineraryPresenter itineraryPresenter)
  {
    presenter = itineraryPresenter;
  }

  @Override
  public final void call(Object data)
  {
    List<MapSet> sets = (List<MapSet>)data;
    // The set picker appears only when there are two or more sets.
    if(sets.size() > 1) presenter.view.showSets(sets);

    String id = presenter.tourId;
    MapSet selectedSet = null;

    // look for the set containing the requested tour
    if(id != null) {

      // The first set whose layers contain the requested tour wins, and both loops stop at that
      // match.
      for (MapSet set : sets) {

        for (MapLayer layer : set.layers) {

          if (id.equals(layer.entry.tour.id)) {

            selectedSet = set;
            break;
          }
        }

        if (selectedSet != null) break;
      }
    }

    // if nothing found select first set
    if(selectedSet == null) selectedSet = (MapSet) ResponseParser.first(sets);

    // select the active set
    if(selectedSet != null) {

      // This holds the set's own tour id, which may differ from the requested tourId.
      presenter.selectedTourId = selectedSet.tour.id;
      presenter.view.showSet(selectedSet);
    }
  }
}
