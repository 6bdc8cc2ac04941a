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
    if(sets.size() > 1) presenter.view.setMaps(sets);

    String id = presenter.initialPoiId;
    MapSet selectedSet = null;

    // look for the set containing the requested POI
    if(id != null) {

      // The first set whose layers contain the requested POI wins, and both loops stop at that
      // match.
      for (MapSet set : sets) {

        for (MapLayer layer : set.layers) {

          if (id.equals(layer.source.tileSource.id)) {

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

      // The map shown, so that choosing it again in the selector does not reload it.
      presenter.selectedMapId = selectedSet.config.name;
      presenter.view.showMap(selectedSet);
    }
  }
}
