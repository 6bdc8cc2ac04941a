/*
 * Robolectric tests that query the bundled tour database after the first launch has placed it,
 * through the sources and factories of TourDataComponents. They cover tour and POI listing per
 * language, POI detail with its media and relations, category filtering with SqlNodeQuery, event
 * dates through CalendarDao, text and tag search through TourLoader, lookup by a POI's number,
 * unknown ids, and a missing database file.
 */
package io.calvaza.android.manager.tourdata;

import static io.calvaza.app.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import io.calvaza.android.database.MapperWrapper;
import io.calvaza.android.manager.tourdata.model.ItemInfo;
import io.calvaza.android.manager.tourdata.model.Resource;
import io.calvaza.android.manager.tourdata.model.Scope;
import io.calvaza.android.manager.tourdata.model.poi.Poi;
import io.calvaza.android.rulesengine.RulesState;
import io.calvaza.app.AppHost;
import io.calvaza.app.core.model.Category;
import io.calvaza.app.data.QueryMapper;
import io.calvaza.app.domain.model.Landmark;
import io.calvaza.app.event.Event;
import io.calvaza.app.mapping.CategorySetMapper;
import io.calvaza.app.mapping.EventCursorMapper;
import io.calvaza.app.mapping.PublicationCursorMapper;
import io.calvaza.app.repository.LocaleStore;
import io.calvaza.app.repository.SharedPreferencesStore;
import io.calvaza.app.repository2.CalendarDao;
import io.calvaza.app.schedulers.SchedulerProvider;
import io.calvaza.app.search.SearchTourFilter;
import io.calvaza.app.tour.TourRecord;
import io.calvaza.app.tourdata.query.SqlNodeQuery;
import io.calvaza.app.tours.loader.TourLoader;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.ZonedDateTime;


/**
 * The tour data jobs on the bundled tour database, through TourDataComponents as CalvazaApplication
 * fills it, once the first launch has placed the database.
 */
@RunWith(RobolectricTestRunner.class)
public class TourDataComponentsTest {

    @Rule
    public AppHost host = new AppHost();

    @Before
    public void firstLaunch() throws InterruptedException {
        // Copies the bundled tour database into place; every query below depends on it.
        host.firstLaunch();
    }

    @Test
    public void listsTheToursOfTheLanguage() {
        // Tour ids for the "fr" language, in the order the database returns them.
        assertEquals(Arrays.asList("wz:tour:1", "wz:tour:2"),
                TourDataComponents.graphSource.getTourIds("fr").toBlocking().value());
    }

    @Test
    public void aTourHasItsPoisInOrder() {
        List<String> titles = new ArrayList<>();
        // getChildNodes returns the tour's POIs in tour order, compared here by title.
        for (Resource poi : TourDataComponents.graphSource.getChildNodes("wz:tour:1").toBlocking().value()) {
            titles.add(poi.title);
        }
        assertEquals(Arrays.asList("Basilique de l'Immaculée-Conception", "Grotte de Massabielle",
                "Basilique Saint-Pie X"), titles);
    }

    @Test
    public void aPoiDetailHasItsMediaAndRelatedItems() {
        assertEquals("Basilique de l'Immaculée-Conception",
                TourDataComponents.graphSource.getNode("wz:poi:1").toBlocking().value().title);
        assertEquals("1871", TourDataComponents.indexSource.getArtwork("wz:poi:1").toBlocking().value().url);

        // Three related assets come back for wz:poi:1 in "fr"; for the second one, the translation
        // body holds its MIME type.
        List<Poi> media = TourDataComponents.databaseSource.getRelatedAssets("wz:poi:1", "%", "fr").toBlocking().value();
        assertEquals(3, media.size());
        assertEquals("audio/mpeg", media.get(1).defaultTranslation.body);
        // no local copy: the image comes from the content server
        assertEquals(host.content.url("content/inventory/img1.png"),
                TourDataComponents.createUpdateLoader().resolve(Scope.GLOBAL, media.get(0)).toString());

        List<String> related = new ArrayList<>();
        // Each relation's title is its kind and its summary the target id, so one string such as
        // "hasRelatedContent wz:poi:2" identifies both.
        for (ItemInfo relation : TourDataComponents.graphSource.getRelations("wz:poi:1", "fr").toBlocking().value()) {
            related.add(relation.title + " " + relation.summary);
        }
        assertTrue(related.contains("authoredBy wz:person:1"));
        assertTrue(related.contains("hasRelatedContent wz:poi:2"));
        assertEquals("Durand", TourDataComponents.indexSource.getPerson("wz:person:1").toBlocking().value().id);
    }

    @Test
    public void poisAreFilteredByCategory() {
        TourRecord.Builder record = new TourRecord.Builder();
        record.items = Collections.singletonList(Category.CALENDAR);
        // A TourRecord whose items hold only CALENDAR is turned into SQL; just wz:poi:2 and
        // wz:poi:3 match, in that order.
        List<io.calvaza.app.data.model.Poi> pois = TourDataComponents.database().database().query(
                new SqlNodeQuery().findNodes("wz:tour:1", record.build()), MapperWrapper.wrap(new PublicationCursorMapper()));
        assertEquals(2, pois.size());
        assertEquals("wz:poi:2", pois.get(0).id);
        assertEquals("wz:poi:3", pois.get(1).id);

        // The third relation's keywords convert to the TEXT and CALENDAR categories.
        ItemInfo relation = TourDataComponents.graphSource.getRelations("wz:poi:1", "fr").toBlocking().value().get(2);
        assertEquals(new java.util.HashSet<>(Arrays.asList(Category.TEXT, Category.CALENDAR)),
                new CategorySetMapper().convert(relation.keywords));
    }

    @Test
    public void eventsCarryTheirDates() {
        // CalendarDao is built over the same database the components hold.
        CalendarDao calendar = new CalendarDao(TourDataComponents.database(), new SchedulerProvider(),
                MapperWrapper.wrap(new EventCursorMapper()), new EventCursorMapper());
        // Both requested ids come back as events, in the order they were requested.
        List<Event> events = await(calendar.findByIds(Arrays.asList("wz:poi:2", "wz:poi:3")));
        assertEquals(2, events.size());
        assertEquals("wz:poi:2", events.get(0).id);
        assertEquals(ZonedDateTime.parse("2025-08-15T21:00:00+02:00").toEpochSecond(), events.get(0).startTime.a());
        assertEquals(ZonedDateTime.parse("2025-08-16T09:30:00+02:00").toEpochSecond(), events.get(1).startTime.a());
    }

    @Test
    public void searchesTheTextOfPoisWithTagFilters() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("search", 0);
        // the rules of the scenario show every POI in searches and give it no icon
        RulesState rules = (RulesState) Proxy.newProxyInstance(RulesState.class.getClassLoader(),
                new Class<?>[]{RulesState.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? true : null);
        TourLoader search = new TourLoader(TourDataComponents.graphSource, TourDataComponents.databaseSource,
                new SchedulerProvider(), rules, TourDataComponents.createUpdateLoader(),
                new LocaleStore(new SharedPreferencesStore(preferences, preferences.edit()), "fr_FR", null),
                new SearchTourFilter(new QueryMapper()));

        TourRecord.Builder record = new TourRecord.Builder();
        record.title = "BASILIQUE";
        // Title search ignores case and accents: "BASILIQUE" matches two POIs, and "immaculee"
        // matches the title written with é.
        assertEquals(Arrays.asList("wz:poi:1", "wz:poi:3"), ids(await(search.fetchTours("wz:tour:1", record.build()).toSingle())));
        record.title = "immaculee";
        assertEquals(Collections.singletonList("wz:poi:1"), ids(await(search.fetchTours("wz:tour:1", record.build()).toSingle())));
        record.title = "basilique";
        record.tags = Collections.singletonList("grotte");
        // Adding the tag "grotte" to the same search leaves no match, so tags narrow the title
        // results.
        assertTrue(await(search.fetchTours("wz:tour:1", record.build()).toSingle()).isEmpty());
    }

    @Test
    public void findsAPoiByItsNumberInTheLanguage() {
        // The same number, 102, names a different POI in each language.
        assertEquals("wz:poi:2", TourDataComponents.graphSource.getTourIdByIdentifier("102", "fr").toBlocking().value());
        assertEquals("wz:poi:6", TourDataComponents.graphSource.getTourIdByIdentifier("102", "en").toBlocking().value());
    }

    @Test
    public void unknownIdsGiveNothing() {
        // Unknown ids give null values or empty lists rather than errors.
        assertNull(TourDataComponents.graphSource.getNode("wz:poi:404").toBlocking().value());
        assertNull(TourDataComponents.graphSource.getTourIdByIdentifier("999", "fr").toBlocking().value());
        assertTrue(TourDataComponents.tourRepository.getTour("wz:tour:404", "fr").toList().toBlocking().single().isEmpty());
        assertTrue(TourDataComponents.tourRepository.getPoi("wz:asset:404").toList().toBlocking().single().isEmpty());
    }

    @Test(expected = IllegalStateException.class)
    public void aMissingTourDatabaseIsReported() {
        // The database is closed first, so the next call has to open the deleted file and throws
        // IllegalStateException.
        TourDataComponents.database().close();
        assertTrue(TourDataComponents.tourFile.get().delete());
        TourDataComponents.database().database();
    }

    /**
     * Keeps the landmarks' order, so the search assertions also check result order.
     */
    private static List<String> ids(List<Landmark> landmarks) {
        List<String> ids = new ArrayList<>();
        for (Landmark landmark : landmarks) {
            ids.add(landmark.id);
        }
        return ids;
    }
}
