/*
 * Builds the event repository: a CalendarDao over the tour database, made afresh on each call with
 * its own SchedulerProvider, DataFactory's event mapper and a new EventCursorMapper.
 */
package io.calvaza.app.factory.repository;

import io.calvaza.android.manager.tourdata.TourDataComponents;
import io.calvaza.app.mapping.EventCursorMapper;
import io.calvaza.app.core.repository.EventRepository;
import io.calvaza.app.factory.DataFactory;
import io.calvaza.app.repository2.CalendarDao;
import io.calvaza.app.schedulers.SchedulerProvider;

public final class TourDataModuleFactory {

	public static EventRepository createTourDataModule() {
		return new CalendarDao(TourDataComponents.database(),
				new SchedulerProvider(), DataFactory.createEventMapper(),
				new EventCursorMapper());
	}
}
