/*
 * Reads CALENDAR rows by pid from the tour database and maps them to Event objects. Both finders
 * build a parameterised SQL query through CursorHelper, run it through the private query helper,
 * and pass the result through a scheduler transformer. The helper makes the database call inside a
 * d_2 callback's call(). findByIds maps the cursor to a list with listMapper and hands it to
 * ListFlattener, while findById maps a single row with calendarMapper.
 */
package io.calvaza.app.repository2;

import android.database.Cursor;
import android.text.TextUtils;

import e.b_2;
import e.c.d_2;
import e.d.e.k;
import e.f_2;

import io.calvaza.android.database.DatabaseQuery;
import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.source.DatabaseSource;
import io.calvaza.android.manager.tourdata.database.CursorHelper;
import io.calvaza.app.event.Event;
import io.calvaza.app.core.repository.EventRepository;
import io.calvaza.app.domain.reactive.Transformers;
import io.calvaza.app.rxutil.ObservableUtils;
import io.calvaza.android.manager.tourdata.reactive.operators.ListFlattener;

import java.util.Collections;
import java.util.List;

public final class CalendarDao implements EventRepository {
    private final Transformers scheduler;
    final DatabaseSource database;

    /**
     * listMapper turns a whole cursor into a list for findByIds; calendarMapper yields one Event
     * for findById.
     */
    private final Converter<Cursor, List<Event>> listMapper;
    private final Converter<Cursor, Event> calendarMapper;

    public CalendarDao(
        DatabaseSource database,
        Transformers scheduler,
        Converter<Cursor, List<Event>> listMapper,
        Converter<Cursor, Event> calendarMapper)
    {
        this.database = database;
        this.scheduler = scheduler;
        this.listMapper = listMapper;
        this.calendarMapper = calendarMapper;
    }

    @Override
    public f_2<List<Event>> findByIds(List<String> pids) {
        StringBuilder query = new StringBuilder("SELECT * FROM CALENDAR WHERE pid ");

        // The number of placeholders matches the number of ids, so each pid is bound as a
        // parameter: three ids give pid IN (?,?,?), and one id gives pid = ?.
        if (pids.size() == 1) {
            query.append("= ?");
        } else {
            query.append("IN (")
                .append(TextUtils.join(",", Collections.nCopies(pids.size(), "?")))
                .append(")");
        }

        // The ids are bound in list order to match the placeholders built above; the list
        // listMapper produces is then handed to ListFlattener.
        return query(
            CursorHelper.rawQuery(query.toString(),
            pids.toArray(new String[0])),
            listMapper)
            .b(new ListFlattener<>())
            .d()
            .a()
            .a(scheduler.<Event>listSchedulerTransformer());
    }

    @Override
    public f_2<Event> findById(String pid) {
        f_2<Event> result = query(CursorHelper.rawQuery("SELECT * FROM CALENDAR WHERE pid=?", new String[] { pid }), calendarMapper)
            .b(ObservableUtils.toFunc(new Converter<Event, b_2<Event>>() {
                @Override
                public b_2<Event> convert(Event from) {
                    return b_2.a(from);
                }
            }))
            .a();

        return result.a(scheduler.<Event>singleSchedulerTransformer());
    }

    private <E> f_2<E> query(final DatabaseQuery query, final Converter<Cursor, E> mapper) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                // The database query runs inside call(), not when query() is invoked, and its
                // mapped result is passed to k.a.
                return k.a(database.database().query(query, mapper));
            }
        });
    }
}
