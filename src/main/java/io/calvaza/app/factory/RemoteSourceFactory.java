/*
 * Builds the entry remote source as a TourListRepository. It combines the agenda module, the tour
 * database source, a new update loader, the tour data module and a content mapper, and it creates
 * new modules on every call.
 */
package io.calvaza.app.factory;

import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.app.data.content.ContentMapper;
import io.calvaza.app.data.map.TourListRepository;
import io.calvaza.app.remote2.EntryRemoteSource;
import io.calvaza.app.factory.repository.PoiModuleFactory;
import io.calvaza.app.factory.repository.TourDataModuleFactory;

public final class RemoteSourceFactory
{
  public static EntryRemoteSource createEntryRemoteSource()
  {
    return new TourListRepository(PoiModuleFactory.createAgendaModule(), TourDataComponents.databaseSource, TourDataComponents.createUpdateLoader(), TourDataModuleFactory.createTourDataModule(), new ContentMapper());
  }
}
