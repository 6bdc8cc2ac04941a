/*
 * Wires the tour data repositories, building each one fresh on every call from the
 * TourDataComponents sources, a new SchedulerProvider, RulesHolder.getJsRules() and new mappers.
 * Four of the five builders also ask LocaleModuleFactory for a new locale provider.
 * createPoiModule and createPoiBookmarkModule also take a filter from createStorageModule. The
 * bookmark and agenda builders read TourDataComponents.database() directly, and both use a
 * continuum named "bookmark".
 */
package io.calvaza.app.factory.repository;

import io.calvaza.android.continuum.Continuum;
import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.app.data.QueryMapper;
import io.calvaza.app.data.content.ContentMapper;
import io.calvaza.app.mapping.CategorySetMapper;
import io.calvaza.app.mapping.RelationMapper;
import io.calvaza.app.core.repository.store.AgendaStore;
import io.calvaza.app.core.repository.store.BookmarkStore;
import io.calvaza.app.core.repository.api.TourApi;
import io.calvaza.app.domain.remote.api.ContentRemoteApi;
import io.calvaza.app.domain.remote.api.ItemRemoteApi;
import io.calvaza.app.tour.TourFilter;
import io.calvaza.app.factory.DataFactory;
import io.calvaza.app.modules.rules.RulesHolder;
import io.calvaza.app.repository.TourDataRepository;
import io.calvaza.app.repository.TourRepository;
import io.calvaza.app.repository2.TourDao;
import io.calvaza.app.repository2.TourItemRepository;
import io.calvaza.app.tourdata.query.SqlNodeQuery;
import io.calvaza.app.schedulers.SchedulerProvider;
import io.calvaza.app.search.SearchTourFilter;

public final class PoiModuleFactory {

	/**
	 * Also passes TourDataComponents.tourRepository. A new ContentMapper, locale provider and
	 * search filter are created per call.
	 */
	public static ItemRemoteApi createPoiModule() {
		return new TourRepository(TourDataComponents.tourRepository,
				TourDataComponents.graphSource, TourDataComponents.databaseSource,
				new SchedulerProvider(), RulesHolder.getJsRules(),
				TourDataComponents.createUpdateLoader(),
				new ContentMapper(), LocaleModuleFactory.createLocaleModule(),
				createStorageModule());
	}

	/**
	 * Takes the same inputs as createPoiModule except tourRepository, and exposes the result as a
	 * BookmarkStore.
	 */
	public static BookmarkStore createPoiBookmarkModule() {
		return new TourItemRepository(TourDataComponents.graphSource,
				TourDataComponents.databaseSource, new SchedulerProvider(),
				RulesHolder.getJsRules(),
				TourDataComponents.createUpdateLoader(), new ContentMapper(),
				LocaleModuleFactory.createLocaleModule(),
				createStorageModule()) {};
	}

	/**
	 * Besides the database, it takes a new SqlNodeQuery plus the publication and tag mappers from
	 * DataFactory, and is exposed as an AgendaStore.
	 */
	public static AgendaStore createBookmarkModule() {
		// Fully qualified because TourRepository from io.calvaza.app.repository is already imported;
		// this is a different class with the same simple name.
		return new io.calvaza.app.repository2.TourRepository(
				TourDataComponents.database(),
				TourDataComponents.graphSource, TourDataComponents.databaseSource,
				LocaleModuleFactory.createLocaleModule(),
				TourDataComponents.createUpdateLoader(), new SqlNodeQuery(),
				Continuum.create("bookmark"), new SchedulerProvider(),
				RulesHolder.getJsRules(), new ContentMapper(),
				DataFactory.createPublicationMapper(),
				DataFactory.createTagsMapper());
	}

	/**
	 * Needs no locale provider or update loader; rows are mapped with the location and map item
	 * mappers from DataFactory.
	 */
	public static TourApi createAgendaModule() {
		return new TourDao(TourDataComponents.database(),
				new SqlNodeQuery(), Continuum.create("bookmark"),
				new SchedulerProvider(), RulesHolder.getJsRules(),
				DataFactory.createLocationMapper(), DataFactory.createMapItemMapper());
	}

	/**
	 * Also called by createPoiModule and createPoiBookmarkModule, so each of them gets its own
	 * SearchTourFilter.
	 */
	public static TourFilter createStorageModule() {
		return new SearchTourFilter(new QueryMapper());
	}

	/**
	 * The only builder here given indexSource. Relations and category sets go through new
	 * RelationMapper and CategorySetMapper instances, and no search filter is attached.
	 */
	public static ContentRemoteApi createPoiListModule() {
		return new TourDataRepository(TourDataComponents.graphSource,
				TourDataComponents.databaseSource, TourDataComponents.indexSource,
				new SchedulerProvider(), RulesHolder.getJsRules(),
				TourDataComponents.createUpdateLoader(), new RelationMapper(),
				new CategorySetMapper(), LocaleModuleFactory
						.createLocaleModule());
	}
}
