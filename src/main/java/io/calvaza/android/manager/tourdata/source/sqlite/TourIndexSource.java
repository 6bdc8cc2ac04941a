/*
 * Looks up one record per call by pid. Each getter builds a one-parameter SELECT inside the call()
 * of a d_2 passed to f_2.a, runs it on the database from DatabaseSource and wraps the converter's
 * result with k.a. The converter alone therefore decides what zero rows or several rows yield. The
 * getters share only the database source and differ only in table, argument and converter.
 */
package io.calvaza.android.manager.tourdata.source.sqlite;

import static io.calvaza.android.manager.tourdata.database.CursorHelper.rawQuery;

import android.database.Cursor;

import e.c.d_2;
import e.d.e.k;
import e.f_2;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.view.Duration;
import io.calvaza.android.manager.tourdata.model.view.GeodataInfo;
import io.calvaza.android.manager.tourdata.model.view.ObjectDetail;
import io.calvaza.android.manager.tourdata.model.view.RenderOptions;
import io.calvaza.android.manager.tourdata.model.view.TransformedAsset;
import io.calvaza.android.manager.tourdata.source.DatabaseSource;
import io.calvaza.android.manager.tourdata.source2.ObjectDetailSource;

/**
 * Reads single records from the ARTWORK, PERSON and TEXT tables by pid. Each cursor goes through
 * the matching injected converter.
 */
public final class TourIndexSource implements ObjectDetailSource {

    private final DatabaseSource database;

    /**
     * Turns ARTWORK rows into the ObjectDetail that getArtwork returns.
     */
    final Converter<Cursor, ObjectDetail> artworkMapper;
    /**
     * Produces the TransformedAsset that getPerson returns from PERSON rows.
     */
    final Converter<Cursor, TransformedAsset> personMapper;
    private final Converter<Cursor, Duration> annotationMapper;
    /**
     * Produces the GeodataInfo that getText returns from TEXT rows.
     */
    final Converter<Cursor, GeodataInfo> textMapper;
    private final Converter<Cursor, RenderOptions> relatedItemMapper;

    public TourIndexSource(DatabaseSource database,
                                      Converter<Cursor, ObjectDetail> artworkMapper,
                                      Converter<Cursor, TransformedAsset> personMapper,
                                      Converter<Cursor, Duration> annotationMapper,
                                      Converter<Cursor, GeodataInfo> textMapper,
                                      Converter<Cursor, RenderOptions> relatedItemMapper) {
        this.database = database;
        this.artworkMapper = artworkMapper;
        this.personMapper = personMapper;
        this.annotationMapper = annotationMapper;
        this.textMapper = textMapper;
        this.relatedItemMapper = relatedItemMapper;
    }

    @Override
    public f_2<ObjectDetail> getArtwork(final String artworkId) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                // The id is bound as a parameter rather than joined into the SQL, so quotes in an
                // id cannot change the statement.
                String query = "SELECT * FROM ARTWORK WHERE pid = ?";

                String[] params = {
                        artworkId
                };

                // With SELECT *, artworkMapper receives every ARTWORK column and reads the ones it
                // needs.
                return k.a(database.database().query(rawQuery(query, params), artworkMapper));
            }
        });
    }

    @Override
    public f_2<TransformedAsset> getPerson(final String personId) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                String personQuery = "SELECT * FROM PERSON WHERE pid = ?";

                // The only argument, bound to the pid placeholder.
                String[] personParams = {personId};

                // Whatever personMapper returns is passed on, including its result when no PERSON
                // row matches.
                TransformedAsset resources =
                        database.database().query(rawQuery(personQuery, personParams), personMapper);

                return k.a(resources);
            }
        });
    }

    @Override
    public f_2<GeodataInfo> getText(final String artworkId) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                // The parameter is named artworkId but is compared with TEXT.pid, so any pid that
                // has a TEXT row works.
                String textQuery = "SELECT * FROM TEXT WHERE pid = ?";

                String[] textParams = {
                        artworkId
                };

                // textMapper decides the result when no TEXT row has this pid.
                GeodataInfo resources =
                        database.database().query(rawQuery(textQuery, textParams), textMapper);

                return k.a(resources);
            }
        });
    }
}
