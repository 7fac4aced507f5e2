/*
 * Static helpers that build SQL text by joining strings and run it against the database opened
 * through the shared dbHelper. Results come back as a string, a string array, a map, a list of
 * maps or nothing. Each call opens the writable database, runs its statement, then closes both the
 * database and the helper, so no connection is held between calls. The builder methods only
 * assemble a query and pass it to one of the runners: getField, getFieldValues, getRow, getRows,
 * getKeyValueMap, executeSql or executeTransaction. Most failures are caught and passed to
 * logError, so callers see null or no effect instead of an exception.
 */
package app.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class DbQuery {

    /**
     * Must be assigned before any query runs. If it is null, getField, getFieldValues, executeSql,
     * executeTransaction and vacuum catch the failure and log it. getRow, getRows and
     * getKeyValueMap throw instead, because they open the database outside their try blocks.
     */
    public static SQLiteOpenHelper dbHelper;
    /**
     * Set only by getRow, getRows and getKeyValueMap when their query fails, and never cleared.
     */
    public static Exception lastException;

    /**
     * A null list does nothing. BEGIN IMMEDIATE takes the write lock at the start; a failing query
     * skips the rest, rolls the transaction back and closes the database, so nothing of it stays.
     */
    public static void executeTransaction(ArrayList<String> queries) {

        if (queries != null) {
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // The transaction is controlled by hand through execSQL, so every path below must
                // end it with either COMMIT or ROLLBACK before the database is closed.
                db.execSQL("BEGIN IMMEDIATE TRANSACTION");
                try {
                    for(String query : queries) {
                        db.execSQL(query);
                    }
                }
                catch(Exception e) {
                    db.execSQL("ROLLBACK TRANSACTION");
                    db.close();
                    dbHelper.close();
                    // Rethrown so the outer catch logs it; the method still returns normally to
                    // its own caller.
                    throw e;
                }
                db.execSQL("COMMIT TRANSACTION");
                db.close();
                // By this point the commit has already taken effect, so a failure to close the
                // helper is only logged.
                try {
                    dbHelper.close();
                }
                catch(Exception e) {
                    logError("que_db(\"" + queries + "\") dbHelper", e.toString());
                }
            }
            catch(Exception e) {
                // Catches a failure to open the database, a failing BEGIN or COMMIT, and the query
                // error rethrown from the inner catch.
                logError("que_db(\"" + queries + "\") db", e.toString());
            }
        }

    }

    //
    // Get functions.
    //

    public static String getField(String query) {

        // Stays null when the query returns no rows or fails.
        String result = null;

        try {

            // The database is opened writable even for reads, so this call may also let
            // SQLiteOpenHelper create the database on first use.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor c = null;

            try {

                c = db.rawQuery(query, null);

                // Only the first column of the first row is read and the rest is ignored. For
                // example, "select name from t" over three rows returns the name from whichever
                // row the cursor yields first.
                if (c.getCount() > 0) {

                    c.moveToNext();
                    result = c.getString(0);

                }

                c.close();

            }
            catch(Exception e) {
                // c is still null here if rawQuery itself threw.
                if (c != null) c.close();
                logError("getField(\"" + query + "\") cursor", e.toString());
            }

            // This runs even after a cursor failure, because the inner catch swallows that
            // failure.
            db.close();

            try {
                dbHelper.close();
            }
            catch(Exception e) {
                logError("getField(\"" + query + "\") dbHelper", e.toString());
            }

        }
        catch(Exception e) {
            logError("getField(\"" + query + "\") db", e.toString());
        }

        return result;

    }

    /**
     * An id of 0 or less drops the where clause. For example, id 5 gives "select name from t where
     * id=5", while id 0 gives "select name from t", which returns the first row of the whole
     * table.
     */
    public static String getFieldById(String table, String field, int id) {

        String query;

        if (id > 0) {
            query = "select " + field + " from " + table + " where id=" + id;
        } else {
            query = "select " + field + " from " + table;
        }

        return getField(query);

    }

    /**
     * Uses the same id rule as getFieldById. orderBy is appended only when AppUtils.isEmpty
     * reports it non-empty, and it decides which row getField reads first.
     */
    public static String getFieldByIdOrdered(String table, String field, int id, String orderBy ) {

        String query;

        if (id > 0) {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select " + field + " from " + table + " where id=" + id;
            }
            else {
                query = "select " + field + " from " + table + " where id=" + id + " order by " + orderBy;
            }

        }
        else {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select " + field + " from " + table;
            }
            else {
                query = "select " + field + " from " + table + " order by " + orderBy;
            }

        }

        return getField(query);

    }

    /**
     * An empty where selects from the whole table. A non-empty one is inserted verbatim, so it
     * must already be valid SQL, with quotes in literals doubled as escapeQuotes does.
     */
    public static String getFieldWhere(String table, String field, String where) {

        String query;

        if (AppUtils.isEmpty(where)) {
            query = "select " + field + " from " + table;
        }
        else {
            query = "select " + field + " from " + table + " where " + where;
        }

        return getField(query);

    }

    /**
     * Combines the where rule of getFieldWhere with the orderBy rule of getFieldByIdOrdered,
     * giving four possible query shapes.
     */
    public static String getFieldWhereOrdered(String table, String field, String where, String orderBy) {

        String query;

        if (AppUtils.isEmpty(where)) {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select " + field + " from " + table;
            }
            else {
                query = "select " + field + " from " + table + " order by " + orderBy;
            }

        }
        else {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select " + field + " from " + table + " where " + where;
            }
            else {
                query = "select " + field + " from " + table + " where " + where + " order by " + orderBy;
            }

        }

        return getField(query);

    }

    /**
     * Parses the single value from getField with AppUtils.toInt, meant for a query whose first
     * column is a number such as count(*).
     */
    public static int count(String query) {
        return AppUtils.toInt(getField(query));
    }

    /**
     * This converts the first value of field with AppUtils.toInt; it counts rows only when field
     * is itself an aggregate such as count(*).
     */
    public static int countById(String table, String field, int id) {
        return AppUtils.toInt(getFieldById(table, field, id));
    }

    public static int countByIdOrdered(String table, String field, int id, String orderBy) {
        return AppUtils.toInt(getFieldByIdOrdered(table, field, id, orderBy));
    }

    public static int countFieldWhere(String table, String field, String where) {
        return AppUtils.toInt(getFieldWhere(table, field, where));
    }

    public static int countFieldWhereOrdered(String table, String field, String where, String orderBy) {
        return AppUtils.toInt(getFieldWhereOrdered(table, field, where, orderBy));
    }

    /**
     * Takes the first row's value of field from the whole table, converted with AppUtils.toInt.
     */
    public static int countFrom(String table, String field) {
        return AppUtils.toInt(getFieldFrom(table, field));
    }

    public static String getFieldFrom(String table, String field) {
        return getField("select " + field + " from " + table);
    }

    /**
     * Returns the first column of every row in cursor order. The result is null rather than an
     * empty array when there are no rows or the query fails.
     */
    public static String[] getFieldValues(String query) {

        String[] result = null;

        try {

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor c = null;

            try {

                c = db.rawQuery(query, null);

                if (c.getCount() > 0) {

                    // The array is sized from getCount, so i stays inside it while moveToNext
                    // visits each row once.
                    result = new String[c.getCount()];

                    int i = 0;

                    while (c.moveToNext()) {
                        result[i] = c.getString(0);
                        i++;
                    }

                }

                c.close();

            }
            catch(Exception e) {
                if (c != null) c.close();
                logError("getFieldValues(\"" + query + "\") cursor", e.toString());
            }

            db.close();

        }
        catch(Exception e) {
            logError("getFieldValues(\"" + query + "\") db", e.toString());
        }

        // Unlike getField, this close runs even when opening the database failed.
        try {
            dbHelper.close();
        }
        catch(Exception e) {
            logError("getFieldValues(\"" + query + "\") dbHelper", e.toString());
        }

        return result;

    }

    /**
     * Uses the same id rule as getFieldById: an id of 0 or less returns the column for every row
     * of the table.
     */
    public static String[] getFieldValuesById(String table, String field, int id) {

        String query;

        if (id > 0) {
            query = "select " + field + " from " + table + " where id=" + id;
        } else {
            query = "select " + field + " from " + table;
        }

        return getFieldValues(query);

    }

    /**
     * Same id and orderBy rules as getFieldByIdOrdered, but this returns every matching value, in
     * that order.
     */
    public static String[] getFieldValuesByIdOrdered(String table, String field, int id, String orderBy) {

        String query;

        if (id > 0) {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select " + field + " from " + table + " where id=" + id;
            }
            else {
                query = "select " + field + " from " + table + " where id=" + id + " order by " + orderBy;
            }

        }
        else {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select " + field + " from " + table;
            }
            else {
                query = "select " + field + " from " + table + " order by " + orderBy;
            }

        }

        return getFieldValues(query);

    }

    public static String[] getFieldValuesFrom(String table, String field) {
        return getFieldValues("select " + field + " from " + table);
    }

    /**
     * An empty where returns the column for all rows.
     */
    public static String[] getFieldValuesWhere(String table, String field, String where) {

        String query;

        if (AppUtils.isEmpty(where)) {
            query = "select " + field + " from " + table;
        }
        else {
            query = "select " + field + " from " + table + " where " + where;
        }

        return getFieldValues(query);

    }

    public static String[] getFieldValuesWhereOrdered(String table, String field, String where, String orderBy) {

        String query;

        if (AppUtils.isEmpty(where)) {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select " + field + " from " + table;
            }
            else {
                query = "select " + field + " from " + table + " order by " + orderBy;
            }

        }
        else {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select " + field + " from " + table + " where " + where;
            }
            else {
                query = "select " + field + " from " + table + " where " + where + " order by " + orderBy;
            }

        }

        return getFieldValues(query);

    }

    /**
     * Returns the first row as a map from column name to string value, or null when there are no
     * rows or the query fails.
     */
    public static HashMap<String,String> getRow(String query) {

        // A query with no space in it is taken as a bare table name. For example, "bookmarks"
        // becomes "select * from bookmarks". A null query throws here.
        if (!query.contains(" ")) {

            query = "select * from " + query;

        }

        // Opened outside the try, so a failure to open the database reaches the caller instead of
        // being logged.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        HashMap<String,String> result = null;

        try {

            Cursor c = db.rawQuery(query, null);

            if (c.getCount() > 0) {

                int cols_count = c.getColumnCount();
                // Column names are read once up front. If two columns share a name, as in "select
                // a.id, b.id", the later value overwrites the earlier one under the same key.
                String[] cols = new String[cols_count];

                for (int i = 0; i < cols_count; i++) {
                    cols[i] = c.getColumnName(i);
                }

                result = new HashMap<>();

                try {

                    c.moveToNext();

                    for (int i = 0; i < cols_count; i++) {
                        // Every value is read as text, and SQL NULL becomes a null map value.
                        result.put(cols[i], c.getString(i));
                    }

                }
                catch(Exception e) {

                    // A failure while reading returns the partly filled map rather than null,
                    // after closing the cursor, database and helper; lastException is not set on
                    // this path.
                    c.close();
                    try {
                        logError("getRow(\"" + query + "\") cursor", e.toString());
                        db.close();
                    }
                    catch(Exception e2) {
                        logError("getRow(\"" + query + "\") db", e2.toString());
                    }
                    dbHelper.close();

                    return result;

                }

            }

            c.close();

        }
        catch(Exception e) {

            // Kept so a caller that receives null can look up the cause.
            lastException = e;

            logError("getRow(\"" + query + "\") cursor", lastException.toString());
            db.close();
            dbHelper.close();

            return result;

        }

        db.close();

        try {
            dbHelper.close();
        }
        catch(Exception e) {
            logError("getRow(\"" + query + "\") dbHelper", e.toString());
        }

        return result;

    }

    /**
     * An id of 0 or less drops the where clause, so the first row of the table is returned.
     */
    public static HashMap<String,String> getRowById(String table, int id) {

        String query;

        if (id > 0) {
            query = "select * from " + table + " where id=" + id;
        }
        else {
            query = "select * from " + table;
        }

        return getRow(query);

    }

    /**
     * The same as getRowById, plus an optional order by that decides which row comes first.
     */
    public static HashMap<String,String> getRowByIdOrdered(String table, int id, String orderBy) {

        String query;

        if (id > 0) {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select * from " + table + " where id=" + id;
            }
            else {
                query = "select * from " + table + " where id=" + id + " order by " + orderBy;
            }

        }
        else {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select * from " + table;
            }
            else {
                query = "select * from " + table + " order by " + orderBy;
            }

        }

        return getRow(query);

    }

    /**
     * An empty where returns the first row of the whole table.
     */
    public static HashMap<String,String> getRowWhere(String table, String where) {

        String query;

        if (AppUtils.isEmpty(where)) {
            query = "select * from " + table;
        }
        else {
            query = "select * from " + table + " where " + where;
        }

        return getRow(query);

    }

    public static HashMap<String,String> getRowWhereOrdered(String table, String where, String orderBy) {

        String query;

        if (AppUtils.isEmpty(where)) {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select * from " + table;
            }
            else {
                query = "select * from " + table + " order by " + orderBy;
            }

        }
        else {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select * from " + table + " where " + where;
            }
            else {
                query = "select * from " + table + " where " + where + " order by " + orderBy;
            }

        }

        return getRow(query);

    }

    public static ArrayList<HashMap<String,String>> getRows(String query) {

        // Same table-name shortcut as getRow. The result is null rather than an empty list when
        // there are no rows.
        if (!query.contains(" ")) {

            query = "select * from " + query;

        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ArrayList<HashMap<String,String>> result = null;

        try {

            Cursor c = db.rawQuery(query, null);

            if (c.getCount() > 0) {

                int cols_count = c.getColumnCount();
                String[] cols = new String[cols_count];

                for (int i = 0; i < cols_count; i++) {
                    cols[i] = c.getColumnName(i);
                }

                // Each row gets its own map, keyed by the shared column names.
                ArrayList<HashMap<String,String>> rows = new ArrayList<>();

                while (c.moveToNext()) {

                    try {

                        HashMap<String, String> row = new HashMap<>();

                        for (int i = 0; i < cols_count; i++) {
                            row.put(cols[i], c.getString(i));
                        }

                        rows.add(row);

                    }
                    catch(Exception e) {
                        // A row that fails to read is skipped and the loop goes on; this
                        // assignment is overwritten by the one after the loop.
                        result = rows;
                    }

                }

                result = rows;

            }

            c.close();

        }
        catch(Exception e) {

            lastException = e;

            try {
                logError("getRows(\"" + query + "\") cursor", lastException.toString());
                db.close();
            }
            catch(Exception e2) {
                logError("getRows(\"" + query + "\") db", e2.toString());
            }
            dbHelper.close();

            return result;

        }

        db.close();

        try {
            dbHelper.close();
        }
        catch(Exception e) {
            logError("getRows(\"" + query + "\") dbHelper", e.toString());
        }

        return result;

    }

    /**
     * An empty where returns every row of the table.
     */
    public static ArrayList<HashMap<String,String>> getRowsWhere(String table, String where) {

        String query;

        if (AppUtils.isEmpty(where)) {
            query = "select * from " + table;
        }
        else {
            query = "select * from " + table + " where " + where;
        }

        return getRows(query);

    }

    /**
     * Combines the optional where and order by into one of four query shapes before running
     * getRows.
     */
    public static ArrayList<HashMap<String,String>> getRowsWhereOrdered(String table, String where, String orderBy) {

        String query;

        if (AppUtils.isEmpty(where)) {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select * from " + table;
            }
            else {
                query = "select * from " + table + " order by " + orderBy;
            }

        }
        else {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select * from " + table + " where " + where;
            }
            else {
                query = "select * from " + table + " where " + where + " order by " + orderBy;
            }

        }

        return getRows(query);

    }

    /**
     * Maps column 0 to column 1 for each row, in the order the query returns them, since
     * LinkedHashMap keeps insertion order. The result is null when there are no rows or the query
     * fails.
     */
    public static LinkedHashMap<String,String> getKeyValueMap(String query) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        LinkedHashMap<String, String> map = null;

        try {

            Cursor c = db.rawQuery(query, null);

            if (c.getCount() > 0) {

                LinkedHashMap<String, String> values = new LinkedHashMap<>();

                while (c.moveToNext()) {
                    try {
                        // A repeated key keeps its first position but takes the later value. For
                        // example, rows (a,1), (b,2), (a,3) give {a=3, b=2}.
                        values.put(c.getString(0), c.getString(1));
                    }
                    catch(Exception e) {
                        // A row that fails to read is skipped; this assignment is replaced by the
                        // one after the loop.
                        map = values;
                    }
                }

                map = values;

            }

            c.close();

        }
        catch(Exception e) {

            lastException = e;

            try {
                logError("getKeyValue(\"" + query + "\") cursor", lastException.toString());
                db.close();
            }
            catch(Exception e2) {
                logError("getKeyValue(\"" + query + "\") db", e2.toString());
            }
            dbHelper.close();

            return map;

        }

        db.close();

        try {
            dbHelper.close();
        }
        catch(Exception e) {
            logError("getKeyValue(\"" + query + "\") dbHelper", e.toString());
        }

        return map;

    }

    /**
     * key and value become the first and second selected expressions, which is what getKeyValueMap
     * reads as columns 0 and 1.
     */
    public static LinkedHashMap<String,String> getKeyValuesAll(String table, String key, String value) {
        return getKeyValueMap("select " + key + ", " + value + " from " + table);
    }

    /**
     * An id of 0 or less maps every row of the table rather than just one.
     */
    public static LinkedHashMap<String,String> getKeyValuesById(String table, String key, String value, int id) {

        String query;

        if (id > 0) {
            query = "select " + key + ", " + value + " from " + table + " where id=" + id;
        } else {
            query = "select " + key + ", " + value + " from " + table;
        }

        return getKeyValueMap(query);

    }

    public static LinkedHashMap<String,String> getKeyValuesByIdOrdered(String table, String key, String value, int id, String orderBy) {

        String query;

        if (id > 0) {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select " + key + ", " + value + " from " + table + " where id=" + id;
            }
            else {
                query = "select " + key + ", " + value + " from " + table + " where id=" + id + " order by " + orderBy;
            }

        }
        else {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select " + key + ", " + value + " from " + table;
            }
            else {
                query = "select " + key + ", " + value + " from " + table + " order by " + orderBy;
            }

        }

        return getKeyValueMap(query);

    }

    /**
     * An empty where maps every row of the table.
     */
    public static LinkedHashMap<String,String> getKeyValuesWhere(String table, String key, String value, String where) {

        String query;

        if (AppUtils.isEmpty(where)) {
            query = "select " + key + ", " + value + " from " + table;
        }
        else {
            query = "select " + key + ", " + value + " from " + table + " where " + where;
        }

        return getKeyValueMap(query);

    }

    public static LinkedHashMap<String,String> getKeyValuesWhereOrdered(String table, String key, String value, String where, String orderBy) {

        String query;

        if (AppUtils.isEmpty(where)) {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select " + key + ", " + value + " from " + table;
            }
            else {
                query = "select " + key + ", " + value + " from " + table + " order by " + orderBy;
            }

        }
        else {

            if (AppUtils.isEmpty(orderBy)) {
                query = "select " + key + ", " + value + " from " + table + " where " + where;
            }
            else {
                query = "select " + key + ", " + value + " from " + table + " where " + where + " order by " + orderBy;
            }

        }

        return getKeyValueMap(query);

    }

    //
    // Delete functions.
    //

    public static void deleteAll(String table) {

        executeSql("delete from " + table);

    }

    /**
     * Unlike the getters there is no id check, so an id of 0 or less deletes only rows whose id
     * equals that value.
     */
    public static void deleteById(String table, int id) {

        executeSql("delete from " + table + " where id=" + id);

    }

    /**
     * An empty where does nothing rather than deleting every row; deleteAll is the call that
     * clears a table.
     */
    public static void deleteWhere(String table, String where) {

        if(!AppUtils.isEmpty(where)) {
            executeSql("delete from " + table + " where " + where);
        }

    }

    //
    // Inserts.

    public static void insertRow(String table, HashMap<String,String> row) {

        // Columns and values are appended in a single pass over keySet, so they stay aligned.
        // Every value is quoted as text, and a null value is written as 'null'.
        String cols = "";
        String vals = "";

        for(String key : row.keySet()) {

            cols += key + ", ";
            vals += "'" + row.get(key) + "', ";

        }

        // An empty map leaves cols empty, so no statement is run.
        if (cols == "" || cols.equals("")) {
            // skip
        }
        else {
            // The substring cuts the trailing ", " from both lists. For example, {name=abc} gives
            // "insert into t (name) values ('abc')".
            executeSql("insert into " + table + " (" + cols.substring(0, cols.length() - 2) + ") values (" + vals.substring(0, vals.length() - 2) + ")");
        }

    }

    /**
     * Makes the link rows whose field_desc equals id_desc match ids_asc exactly: it first deletes
     * the links not in the array, then inserts the ones that are missing.
     */
    public static void syncRelations(String table, String field_desc, int id_desc, String field_asc, int[] ids_asc) {

        // A null or empty array deletes every link for id_desc.
        if (ids_asc == null || ids_asc.length <= 0) {

            executeSql("delete from " + table + " where " + field_desc + "=" + id_desc);

        } else {

            String ids_asc_str = "";

            for (int i = 0; i < ids_asc.length; i++) {
                // For example, {3, 7} builds "3, 7, ", and the substring below drops the trailing
                // ", " to give "not in (3, 7)".
                ids_asc_str += ids_asc[i] + ", ";
            }

            executeSql("delete from " + table + " where " + field_desc + "=" + id_desc + " and " + field_asc + " not in (" + ids_asc_str.substring(0, ids_asc_str.length() - 2) + ")");

            // Each id is checked and inserted separately, so an id repeated in ids_asc is inserted
            // once. When the link already exists, the list is empty and executeTransaction commits
            // an empty transaction.
            for(int id : ids_asc) {

                String query = "select count(*) from " + table + " where " + field_desc + "=" + id_desc + " and " + field_asc + "=" + id;
                ArrayList<String> queries = new ArrayList<>();

                if (DbQuery.count(query) <= 0) {
                    queries.add("insert into " + table + " (" + field_desc + ", " + field_asc + ") values (" + id_desc + ", " + id + ")");
                }

                executeTransaction(queries);

            }

        }

    }

    /**
     * An empty map skips the update. Every value is quoted as text, and a null value is written as
     * 'null'.
     */
    public static void updateById(String table, HashMap<String,String> row, int id) {

        String sql = "";

        for(String key : row.keySet()) {
            sql += key + "='" + row.get(key) + "', ";
        }

        if (sql == "" || sql.equals("")) {
            // skip
        }
        else {
            // For example, {name=abc} with id 4 gives "update t set name='abc' where id=4"; with
            // more keys, the pairs follow the map's iteration order.
            executeSql("update " + table + " set " + sql.substring(0, sql.length() - 2) + " where id=" + id);
        }

    }

    public static void updateWhere(String table, HashMap<String,String> row, String where) {

        String sql = "";

        for(String key : row.keySet()) {
            sql += key + "='" + row.get(key) + "', ";
        }

        if (sql == "" || sql.equals("")) {
            // skip
        }
        else {
            // Unlike deleteWhere, where is appended without a check, so an empty one leaves the
            // statement ending in "where ". execSQL rejects that, and executeSql only logs the
            // error.
            executeSql("update " + table + " set " + sql.substring(0, sql.length() - 2) + " where " + where);
        }

    }

    //
    // Utils.
    //

    public static void vacuum() {

        try {

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // getVersion returns the schema version that SQLiteOpenHelper recorded, so VACUUM runs
            // once for each new version.
            int version = db.getVersion();

            // Vacuums only when the stored version is older than the database's.
            if (AppUtils.getIntPref("vacuumDBVersion", 0) < version) {
                executeSql("vacuum");
                // The version is stored after executeSql returns. Because executeSql only logs its
                // errors, a failed VACUUM still records the version.
                AppUtils.putIntPref("vacuumDBVersion", version);
            }

            db.close();

        }
        catch(Exception e) {
            logError("vacuum() dbHelper", e.toString());
        }

    }

    /**
     * Runs a single statement with no result. Each call opens and closes the database, and
     * failures are logged rather than thrown.
     */
    public static void executeSql(String query) {

        try {

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL(query);
            db.close();

            try {
                dbHelper.close();
            }
            catch(Exception e) {
                logError("query(\"" + query + "\") dbHelper", e.toString());
            }

        }
        catch(Exception e) {
            logError("query(\"" + query + "\") db", e.toString());
        }

    }

    /**
     * Doubles each single quote, which is how SQL escapes quotes inside a string literal: it's
     * becomes it''s. A null str throws.
     */
    public static String escapeQuotes(String str) {
        return str.replace("\'", "''");
    }

    public static void logError(String title, String err) {

    }

}
