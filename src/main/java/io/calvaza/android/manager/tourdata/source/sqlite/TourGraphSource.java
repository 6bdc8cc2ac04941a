/*
 * Answers queries over the tour graph, each with one parameterized SQL statement: a node and its
 * children, tour ids, a pid's language, identifier and in-app lookups, parent flags, relations,
 * geodata and beacons. Each query method builds its SQL inside the call() of a d_2 passed to
 * f_2.a, so the database is only reached from within that callback, and the mapped result is
 * wrapped with k.a. findNodeIds is built on getChildNodes, and getGeodata keeps only part of what
 * its mapper returns. The methods share only the injected DatabaseSource and converters.
 */
package io.calvaza.android.manager.tourdata.source.sqlite;

import static io.calvaza.android.function.validation.CollectionUtils.isNotEmpty;
import static io.calvaza.android.manager.tourdata.database.CursorHelper.rawQuery;

import android.database.Cursor;
import android.util.Pair;

import e.c.d_2;
import e.c.e_2;
import e.d.e.k;
import e.f_2;

import io.calvaza.android.function.Converter;
import io.calvaza.android.manager.tourdata.model.GeoPoint;
import io.calvaza.android.manager.tourdata.model.ItemInfo;
import io.calvaza.android.manager.tourdata.model.Picture;
import io.calvaza.android.manager.tourdata.model.Resource;
import io.calvaza.android.manager.tourdata.model.TileSource;
import io.calvaza.android.manager.tourdata.reactive.operators.ListFlattener;
import io.calvaza.android.manager.tourdata.source.DatabaseSource;
import io.calvaza.android.manager.tourdata.source2.TourRepository;

import java.util.List;

/**
 * Reads tour data with SQL against the database from DatabaseSource and maps each result with an
 * injected converter. Single-value lookups keep the first mapped row and yield null when the list
 * is empty.
 */
public final class TourGraphSource implements TourRepository {

    /**
     * database() is called inside each callback instead of being held here, so every query asks
     * this source for the database at the time the query runs.
     */
    final DatabaseSource database;
    /**
     * Maps a one-column result to strings; getTourIds, getLanguage, getTourIdByIdentifier and
     * getInAppGoogleId each select a single column for it.
     */
    final Converter<Cursor, List<String>> stringListMapper;
    /**
     * Shared by getNode and getChildNodes, whose queries produce the same column names: pid, type,
     * format, title, subject, description, aspects and tags.
     */
    final Converter<Cursor, List<Resource>> nodeMapper;
    final Converter<Cursor, List<ItemInfo>> relationMapper;
    /**
     * Yields both a tile source and a point list from geodata rows; getGeodata keeps only the
     * points.
     */
    final Converter<Cursor, Pair<TileSource, List<GeoPoint>>> tourPoiMapper;
    /**
     * Reads the single hasParent column selected by hasParent.
     */
    final Converter<Cursor, Boolean> booleanMapper;
    /**
     * Reads the identifier and distance columns selected by getBeacons.
     */
    Converter<Cursor, List<Picture>> beaconMapper;

    /**
     * The converter named mapper is stored as stringListMapper; the others keep their names.
     */
    public TourGraphSource(DatabaseSource database,
                                  Converter<Cursor, List<String>> mapper,
                                  Converter<Cursor, List<Resource>> nodeMapper,
                                  Converter<Cursor, List<ItemInfo>> relationMapper,
                                  Converter<Cursor, Pair<TileSource, List<GeoPoint>>> tourPoiMapper,
                                  Converter<Cursor, Boolean> booleanMapper,
                                  Converter<Cursor, List<Picture>> beaconMapper) {
        this.database = database;
        this.stringListMapper = mapper;
        this.nodeMapper = nodeMapper;
        this.relationMapper = relationMapper;
        this.tourPoiMapper = tourPoiMapper;
        this.booleanMapper = booleanMapper;
        this.beaconMapper = beaconMapper;
    }

    @Override
    public f_2<Resource> getNode(final String pid) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                // Title, subject and description use the rte_ column and fall back to the dc_
                // column when it is NULL or empty. For example, rte_title '' with dc_title
                // 'Louvre' gives title 'Louvre'.
                String query = "SELECT pid, dc_type as type,"
                        + "dc_format as format,"
                        + " (CASE WHEN rte_title IS NULL OR rte_title = ''"
                        + "    THEN dc_title"
                        + "    ELSE rte_title END) AS title,"
                        + "  (CASE WHEN rte_subject IS NULL OR rte_subject = ''"
                        + "    THEN dc_subject"
                        + "    ELSE rte_subject END) AS subject,"
                        + "  (CASE WHEN rte_desc IS NULL OR rte_desc = ''"
                        + "    THEN dc_description"
                        + "    ELSE rte_desc END) AS description,"
                        + "  "
                        + "  aspects,"
                        + "    tags"
                        + "  FROM NODE"
                        + "  WHERE pid = ?";

                // The fallback is computed in SQL, so nodeMapper only sees the aliased columns,
                // never the separate rte_ and dc_ columns.
                List<Resource> nodeList =
                        database.database().query(rawQuery(query, new String[]{pid}), nodeMapper);

                // Null when no NODE row has this pid. Any rows after the first are ignored.
                Resource returnNode = null;

                if (isNotEmpty(nodeList)) {
                    returnNode = nodeList.get(0);
                }

                return k.a(returnNode);
            }
        });
    }
    
    @Override
    public f_2<List<Resource>> getChildNodes(final String tourPid) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                // Children are nodes that are the source of an isPartOf relation whose destination
                // is tourPid. Columns use the same fallback as getNode.
                String query = "SELECT pid, dc_type as type, dc_format as format,"
                        + "  (CASE WHEN rte_title IS NULL OR rte_title = ''"
                        + "    THEN dc_title"
                        + "    ELSE rte_title END) AS title,"
                        + "  (CASE WHEN rte_subject IS NULL OR rte_subject = ''"
                        + "    THEN dc_subject"
                        + "    ELSE rte_subject END) AS subject,"
                        + "  (CASE WHEN rte_desc IS NULL OR rte_desc = ''"
                        + "    THEN dc_description"
                        + "    ELSE rte_desc END) AS description,"
                        + "  "
                        + "  aspects,"
                        + "    tags"
                        + "  FROM RELATION, NODE"
                        + " WHERE relation_name = 'isPartOf' AND pid = pid_src AND pid_dest = ? AND "
                        + "type = 'WzNode'";

                // There is no ORDER BY, so the list follows whatever order SQLite returns the
                // joined rows in. Only rows with type 'WzNode' are kept.
                List<Resource> nodeList =
                        database.database().query(rawQuery(query, new String[]{tourPid}), nodeMapper);

                return k.a(nodeList);
            }
        });
    }

    @Override
    public e.b_2<String> findNodeIds(final String tourPid) {
        // Works on the result of getChildNodes, passing ListFlattener to b and an id extractor to
        // d. The ids therefore come from the same isPartOf children, with the same WzNode filter.
        return getChildNodes(tourPid).b(new ListFlattener<Resource>()).d(new e_2<Resource, String>() {
            @Override
            public String call(Resource node) {
                // Each child node contributes only its id.
                return node.id;
            }
        });
    }

    @Override
    public f_2<List<String>> getTourIds(final String server) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                // Rows with no language match any value. DISTINCT keeps each pid once when several
                // rows share it.
                String query =
                        "SELECT DISTINCT node_pid as pid FROM VIEW_TOUR_ID WHERE language like ? OR "
                                + "language IS NULL";

                // The server argument fills the language placeholder, so it is compared with LIKE
                // against VIEW_TOUR_ID.language. For example, 'fr' gives every tour that has a fr
                // row or a row with no language.
                List<String> tourIds =
                        database.database().query(rawQuery(query, new String[]{server}), stringListMapper);

                return k.a(tourIds);
            }
        });
    }

    @Override
    public f_2<String> getLanguage(final String pid) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                // A pid may have several DUBLIN_CORE rows, and with no ORDER BY, which language
                // comes first is not fixed.
                String query = "SELECT language FROM DUBLIN_CORE WHERE pid = ?";

                List<String> result =
                        database.database().query(rawQuery(query, new String[]{pid}), stringListMapper);

                // Stays null when no DUBLIN_CORE row has this pid.
                String language = null;

                if (isNotEmpty(result)) {
                    language = result.get(0);
                }

                return k.a(language);
            }
        });
    }

    @Override
    @Deprecated
    public f_2<String> getTourIdByIdentifier(final String poiIdentifier, final String server) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                // An identifier only counts when its DUBLIN_CORE row has a NULL language or one
                // matching the second parameter.
                String query = "SELECT IDENTIFIER.pid " +
                        " FROM IDENTIFIER, DUBLIN_CORE" +
                        "  WHERE " +
                        " IDENTIFIER.pid = DUBLIN_CORE.pid " +
                        " AND IDENTIFIER.identifier = ? " +
                        " AND (DUBLIN_CORE.language is NULL OR DUBLIN_CORE.language like ?)";

                // The order matches the placeholders: the identifier first, then server for the
                // language LIKE.
                String[] params = {
                        poiIdentifier,
                        server
                };

                List<String> tourTokenList = database.database().query(rawQuery(query, params), stringListMapper);

                // Null when no identifier matches. When several pids share the identifier, the
                // first row read wins.
                String tourToken = null;

                if (isNotEmpty(tourTokenList)) {
                    tourToken = tourTokenList.get(0);
                }

                return k.a(tourToken);
            }
        });
    }

    @Override
    public f_2<String> getInAppGoogleId(final String pid) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                // A NULL google column comes back as "". So "" means the row exists without an id,
                // while null means there is no IN_APP row.
                String query = "SELECT CASE WHEN google IS NULL THEN '' ELSE google END FROM "
                                                + "IN_APP WHERE pid = ?";

                List<String> tourTokenList =
                        database.database().query(rawQuery(query, new String[]{pid}), stringListMapper);

                // Stays null only when no IN_APP row has this pid.
                String tourToken = null;

                if (isNotEmpty(tourTokenList)) {
                    tourToken = tourTokenList.get(0);
                }

                return k.a(tourToken);
            }
        });
    }

    @Override
    public f_2<Boolean> hasParent(final String tourPid, final String pid) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                // Both tour_pid and pid must match on the same VIEW_TOUR_POI row.
                String query = "SELECT hasParent FROM VIEW_TOUR_POI "
                        + "WHERE tour_pid = ? "
                        + "AND pid = ?";

                String[] params = {
                        tourPid,
                        pid
                };

                // The Boolean from booleanMapper is unboxed into a primitive, so the mapper must
                // return a non-null value, including when no row matches.
                boolean hasParent = database.database().query(rawQuery(query, params), booleanMapper);

                return k.a(hasParent);
            }
        });
    }

    @Override
    public f_2<List<ItemInfo>> getRelations(final String tourPid, final String server) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                // Relations with no LANGUAGE are included for any server value. LIKE lets % and _
                // in that value act as wildcards.
                String query = "SELECT * FROM VIEW_RELATIONS WHERE PARENT_PID = ? "
                                       + "AND (LANGUAGE LIKE ? OR LANGUAGE IS NULL)";

                // tourPid fills PARENT_PID and server fills LANGUAGE, in that order.
                String[] params = {
                        tourPid,
                        server
                };

                // The list from relationMapper is passed on without filtering or sorting.
                return k.a(database.database().query(rawQuery(query, params), relationMapper));
            }
        });
    }

    @Override
    public f_2<List<GeoPoint>> getGeodata(final String pid) {
        return f_2.a(new d_2() {

            @Override
            public Object call() {
                // ?1 appears twice but binds to the single argument, so both views are filtered by
                // the same pid. UNION also drops rows that come back identical from both views.
                String query = "SELECT * FROM VIEW_GEODATA WHERE pid = ?1 "
                                       + "UNION SELECT * FROM VIEW_TRANSFORMED_GEODATA WHERE pid = ?1";
                // One element is enough because both placeholders are numbered ?1.
                String[] args = {pid};

                // tourPoiMapper sees the merged rows of both views as a single cursor.
                return k.a(database.database().query(rawQuery(query, args), tourPoiMapper));
            }
        }).d(new e_2() {
            @Override
            public Object call(Object sourceListPair) {
                return ((Pair<?, ?>) sourceListPair).second;
            }
        });
    }

    @Override
    public f_2<List<Picture>> getBeacons(final String pid) {
        return f_2.a(new d_2() {
            @Override
            public Object call() {
                // Beacons without an identifier are left out.
                String query = "SELECT identifier, distance FROM BEACON where pid = ? AND "
                                                        + "identifier IS NOT NULL";
                // pid is the only argument; the identifier check is written into the SQL.
                String[] args = {pid};

                // The beacon list is passed on exactly as beaconMapper builds it.
                return k.a(database.database().query(rawQuery(query, args), beaconMapper));
            }
        });
    }
}
