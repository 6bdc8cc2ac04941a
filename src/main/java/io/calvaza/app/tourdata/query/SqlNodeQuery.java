/*
 * Builds raw SQL for node lookups. It pairs a StringBuilder with a list of positional arguments.
 * Each filter helper appends its "?" placeholders in the same order it adds values, so the array
 * given to CursorHelper.rawQuery lines up with the SQL. Titles and subjects prefer the rte_ column
 * and fall back to the dc_ one when it is NULL or empty.
 */
package io.calvaza.app.tourdata.query;

import io.calvaza.android.database.DatabaseQuery;
import io.calvaza.android.function.Converter;
import io.calvaza.android.function.validation.CollectionUtils;
import io.calvaza.android.manager.tourdata.database.CursorHelper;
import io.calvaza.app.core.model.Category;
import io.calvaza.app.tour.TourRecord;

import java.util.ArrayList;
import java.util.List;

public final class SqlNodeQuery implements NodeQuery {

    /**
     * Turns each Category in tourRecord.items into its key; those keys are the values matched
     * against the aspects column.
     */
    private final Converter<Category, String> entityKeyMapper = new EntityKeyMapper();

    public SqlNodeQuery() {
    }

    /**
     * @return PID, Title and Subject of matching nodes.
     */
    @Override
    public final DatabaseQuery findNodes(String tourId, TourRecord tourRecord) {

        StringBuilder sb = new StringBuilder();
        List<String> params = new ArrayList<>();

        sb.append("SELECT pid, ");
        // Example: rte_title '' and dc_title 'Harbour' gives title 'Harbour'; rte_title 'Pier'
        // gives 'Pier' whatever dc_title holds.
        sb.append(" (CASE WHEN rte_title IS NULL OR rte_title = ''");
        sb.append("    THEN dc_title");
        sb.append("    ELSE rte_title END) AS title, ");
        sb.append(" (CASE WHEN rte_subject IS NULL OR rte_subject = ''");
        sb.append("     THEN dc_subject");
        sb.append("     ELSE rte_subject END) AS subject ");
        // RELATION and NODE are cross joined; the relation filter appended last is what ties the
        // tour id and node pid together.
        sb.append(" FROM RELATION, NODE ");
        sb.append(" WHERE type = 'WzNode'");

        // Tag and aspect values are added to params before the tour id, matching the order their
        // placeholders appear in the SQL.
        appendLikeFilter(sb, params, "tags", tourRecord.tags);
        appendLikeFilter(sb, params, "aspects",
                CollectionUtils.transform(tourRecord.items, entityKeyMapper));
        appendRelationFilter(sb, params, tourId, "pid", tourRecord.published);

        return CursorHelper.rawQuery(sb.toString(), toStringArray(params));
    }


    /**
     * @return PID, Title and Subject of matching nodes.
     */
    @Override
    public final DatabaseQuery findNodesByIds(List<String> nodeIds) {

        StringBuilder sb = new StringBuilder();
        List<String> params = new ArrayList<>();

        sb.append("SELECT pid, ");
        sb.append(" (CASE WHEN rte_title IS NULL OR rte_title = ''");
        sb.append("    THEN dc_title");
        sb.append("    ELSE rte_title END) AS title, ");
        sb.append(" (CASE WHEN rte_subject IS NULL OR rte_subject = ''");
        sb.append("     THEN dc_subject");
        sb.append("     ELSE rte_subject END) AS subject ");
        // Only NODE is read here, so no tour relation is checked; the id list alone selects rows.
        sb.append(" FROM NODE ");
        sb.append(" WHERE type = 'WzNode'");

        // An empty id list appends " AND 0", so the query returns no rows.
        appendInFilter(sb, params, "pid", nodeIds);

        return CursorHelper.rawQuery(sb.toString(), toStringArray(params));
    }

    /**
     * @return A query of the assets used as maps by geodata.
     */
    @Override
    public final DatabaseQuery getGeoAssets() {

        StringBuilder sb = new StringBuilder();

        // Assets whose pid appears as a map in either geodata view; the query has no placeholders,
        // hence the empty argument array.
        sb.append("SELECT * FROM VIEW_TRANSFORMED_ASSET");
        sb.append(" WHERE pid in (SELECT map FROM VIEW_GEODATA");
        sb.append(" UNION SELECT map FROM VIEW_TRANSFORMED_GEODATA)");

        return CursorHelper.rawQuery(sb.toString(), new String[0]);
    }


    /**
     * @return PID, map, latitude, longitude, title and subject of matching nodes.
     */
    @Override
    public final DatabaseQuery findGeoNodes(String tourId, TourRecord tourRecord) {

        StringBuilder sb = new StringBuilder();
        List<String> params = new ArrayList<>();

        sb.append("SELECT ");
        sb.append(" node.pid AS pid, ");
        sb.append(" geo.map AS map, ");
        sb.append(" geo.latitude AS latitude, ");
        sb.append(" geo.longitude AS longitude, ");
        sb.append(" (CASE WHEN rte_title IS NULL OR rte_title = ''");
        sb.append("    THEN dc_title");
        sb.append("    ELSE rte_title END) AS title, ");
        sb.append(" (CASE WHEN rte_subject IS NULL OR rte_subject = ''");
        sb.append("     THEN dc_subject");
        sb.append("     ELSE rte_subject END) AS subject ");
        sb.append(" FROM RELATION, ");
        // UNION merges both geodata views and drops rows that appear in both.
        sb.append("  (SELECT * FROM VIEW_GEODATA");
        sb.append(" UNION SELECT * FROM VIEW_TRANSFORMED_GEODATA) as geo, ");
        sb.append(" NODE AS node");
        sb.append(" WHERE type = 'WzNode' ");
        sb.append(" AND isMain = 1 ");
        sb.append(" AND node.pid = geo.pid ");

        appendLikeFilter(sb, params, "tags", tourRecord.tags);
        appendLikeFilter(sb, params, "aspects",
                CollectionUtils.transform(tourRecord.items, entityKeyMapper));
        // The node column is qualified as node.pid because geo also has a pid column.
        appendRelationFilter(sb, params, tourId, "node.pid", tourRecord.published);

        return CursorHelper.rawQuery(sb.toString(), toStringArray(params));
    }

    /**
     * @return PID, map, latitude, longitude, title and subject of matching nodes.
     */
    @Override
    public final DatabaseQuery findGeoNodesByIds(List<String> nodeIds) {

        StringBuilder sb = new StringBuilder();
        List<String> params = new ArrayList<>();

        sb.append("SELECT ");
        sb.append(" node.pid AS pid, ");
        sb.append(" geo.map AS map, ");
        sb.append(" geo.latitude AS latitude, ");
        sb.append(" geo.longitude AS longitude, ");
        sb.append(" (CASE WHEN rte_title IS NULL OR rte_title = ''");
        sb.append("    THEN dc_title");
        sb.append("    ELSE rte_title END) AS title, ");
        sb.append(" (CASE WHEN rte_subject IS NULL OR rte_subject = ''");
        sb.append("     THEN dc_subject");
        sb.append("     ELSE rte_subject END) AS subject ");
        sb.append(" FROM (SELECT * FROM VIEW_GEODATA");
        sb.append(" UNION SELECT * FROM VIEW_TRANSFORMED_GEODATA) as geo, ");
        sb.append(" NODE AS node");
        sb.append(" WHERE type = 'WzNode' ");
        sb.append(" AND isMain = 1 ");
        sb.append(" AND node.pid = geo.pid ");

        // As in findNodesByIds, an empty list makes the query match nothing.
        appendInFilter(sb, params, "node.pid", nodeIds);

        return CursorHelper.rawQuery(sb.toString(), toStringArray(params));
    }

    /**
     * @return A query of the nodes related to the tour, with their tags.
     * @see NodeQuery#findRelatedNodes(String, TourRecord)
     */
    @Override
    public final DatabaseQuery findRelatedNodes(String tourId, TourRecord tourRecord) {

        StringBuilder sb = new StringBuilder();
        List<String> params = new ArrayList<>();

        sb.append("SELECT pid, ");
        sb.append(" (CASE WHEN rte_title IS NULL OR rte_title = ''");
        sb.append("    THEN dc_title");
        sb.append("    ELSE rte_title END) AS title, ");
        sb.append(" (CASE WHEN rte_subject IS NULL OR rte_subject = ''");
        sb.append("     THEN dc_subject");
        sb.append("     ELSE rte_subject END) AS subject, ");
        // Same filters as findNodes, with the tags column added to the output.
        sb.append(" tags ");
        sb.append(" FROM RELATION, NODE ");
        sb.append(" WHERE type = 'WzNode'");

        appendLikeFilter(sb, params, "tags", tourRecord.tags);
        appendLikeFilter(sb, params, "aspects",
                CollectionUtils.transform(tourRecord.items, entityKeyMapper));
        appendRelationFilter(sb, params, tourId, "pid", tourRecord.published);

        return CursorHelper.rawQuery(sb.toString(), toStringArray(params));
    }

    /**
     * With an empty items list nothing is appended, so the filter does not narrow the rows at all.
     * With tags ["art", "sea"] it appends " AND (tags LIKE ? OR tags LIKE ?)" and adds "%art%" and
     * "%sea%", so any row whose column contains either value as a substring passes.
     */
    private static void appendLikeFilter(StringBuilder query,
                                         List<String> args, String columnName,
                                         List<String> items) {
        if (CollectionUtils.isNotEmpty(items)) {
            query.append(" AND (");
            boolean isFirst = true;
            for (String item : items) {
                args.add('%' + item + '%');
                query.append(isFirst ? "" : " OR ");
                query.append(columnName);
                query.append(" LIKE ?");
                isFirst = false;
            }
            query.append(")");
        }
    }

    /**
     * Example: ids ["x", "y"] on column pid append " AND pid IN (?, ?)" and add "x" and "y" as
     * arguments.
     */
    private static void appendInFilter(StringBuilder query,
                                       List<String> args, String columnName,
                                       List<String> items) {
        if (CollectionUtils.isNotEmpty(items)) {
            query.append(" AND ");
            query.append(columnName);
            query.append(" IN (");
            boolean isFirst = true;
            for (String item : items) {
                args.add(item);
                query.append(isFirst ? "?" : ", ?");
                isFirst = false;
            }
            query.append(")");
        } else {
            // Unlike the LIKE filter, an empty list excludes every row: " AND 0" is always false
            // in SQLite, and it avoids an invalid "IN ()".
            query.append(" AND 0");
        }
    }

    /**
     * Published tours match relation 'hasNode' from the tour (pid_src = ?) to the node (pid_dest =
     * node column); unpublished ones match 'isPartOf' from the node to the tour. Either way there
     * is exactly one placeholder and the tour id is added once, always last, after any LIKE
     * values.
     */
    private static void appendRelationFilter(StringBuilder query,
                                             List<String> args, String tourId,
                                             String nodeColumnName,
                                             boolean published) {
        query.append(" AND relation_name = ");
        query.append(published ? "'hasNode'" : "'isPartOf'");

        query.append(" AND pid_src = ");
        query.append(published ? "?" : nodeColumnName);

        query.append(" AND pid_dest = ");
        query.append(published ? nodeColumnName : "?");

        args.add(tourId);
    }

    /**
     * Keeps insertion order, which is the placeholder order in the built SQL.
     */
    private static String[] toStringArray(List<String> stringbuffer) {
        return stringbuffer.toArray(new String[stringbuffer.size()]);
    }

    /**
     * Maps a Category to its key field for the aspects filter.
     */
    static final class EntityKeyMapper implements Converter<Category, String> {

        @Override
        public final String convert(Category entity) {
            return entity.key;
        }
    }
}
