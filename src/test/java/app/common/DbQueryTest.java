/*
 * Exercises DbQuery against the bundled database under Robolectric. Its counts rest on ayat and
 * tafsir each holding 6236 rows. It checks that reads answer null rather than an empty collection
 * when nothing matches, and that row lists and key-value maps keep the query's order. It checks
 * that inserts and updates need escaped quotes, and that relation syncing leaves exactly the
 * listed child ids. It also checks that a failing transaction undoes every statement, and that
 * vacuum runs only once for a given database version.
 */
package app.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbQueryTest {

    @Test
    public void readsTakeATableNameAndAnswerNullWithNoRows() {
        // A bare table name is accepted in place of a query, and the first row comes back, here
        // the tafsir of ayah 1.
        assertEquals("تفسير الآية 1 من سورة الفاتحة", DbQuery.getRow("tafsir").get("t"));
        // The condition id=0 matches no row, so the single-row, row-list and map readers all
        // return null.
        assertNull(DbQuery.getRow("select * from ayat where id=0"));
        assertNull(DbQuery.getRows("select * from ayat where id=0"));
        assertNull(DbQuery.getKeyValueMap("select sn, an from ayat where id=0"));
    }

    @Test
    public void rowsAndKeyValueMapsKeepTheQueryOrder() {
        ArrayList<HashMap<String, String>> rows = DbQuery.getRows("select id, an from ayat where sn=1 order by id desc");
        // Surah 1 has 7 ayat, so in descending id order index 0 holds ayah 7 and index 6 holds id
        // 1.
        assertEquals(7, rows.size());
        assertEquals("7", rows.get(0).get("an"));
        assertEquals("1", rows.get(6).get("id"));

        // ids 9 to 6: surah 2 first, then surah 1; a repeated key takes the last value
        LinkedHashMap<String, String> map = DbQuery.getKeyValueMap("select sn, an from ayat where id between 6 and 9 order by id desc");
        assertEquals(Arrays.asList("2", "1"), new ArrayList<>(map.keySet()));
        // Rows come as (2,2), (2,1), (1,7), (1,6). Key "2" keeps its first position but ends with
        // 1, and key "1" ends with 6.
        assertEquals("1", map.get("2"));
        assertEquals("6", map.get("1"));
    }

    @Test
    public void insertUpdateAndDeleteQuoteTheirValues() {
        HashMap<String, String> row = new HashMap<>();
        row.put("id", "7000");
        // Values are written inside quotes, so an apostrophe is escaped before the insert, while
        // reading back gives the plain "it's".
        row.put("t", DbQuery.escapeQuotes("it's"));
        DbQuery.insertRow("tafsir", row);
        assertEquals("it's", DbQuery.getFieldById("tafsir", "t", 7000));

        row.put("t", DbQuery.escapeQuotes("don't"));
        DbQuery.updateById("tafsir", row, 7000);
        assertEquals("don't", DbQuery.getFieldWhere("tafsir", "t", "id=7000"));

        // A value without an apostrophe needs no escaping.
        row.put("t", "updated");
        DbQuery.updateWhere("tafsir", row, "id=7000");
        assertEquals("updated", DbQuery.getFieldById("tafsir", "t", 7000));

        // An empty condition deletes nothing: the count stays at 6236 plus the inserted row 7000.
        DbQuery.deleteWhere("tafsir", "");
        assertEquals(6237, DbQuery.countFrom("tafsir", "count(*)"));
        DbQuery.deleteWhere("tafsir", "id=7000");
        assertEquals(6236, DbQuery.countFrom("tafsir", "count(*)"));
    }

    @Test
    public void syncRelationsKeepsExactlyTheListedIds() {
        DbQuery.executeSql("create table relations (parent integer, child integer)");
        DbQuery.syncRelations("relations", "parent", 1, "child", new int[] {1, 2, 3});
        DbQuery.syncRelations("relations", "parent", 2, "child", new int[] {3});

        // Parent 1 goes from {1, 2, 3} to {2, 4}. 1 and 3 are removed, 4 is added once despite
        // being listed twice, and parent 2's row for 3 is left alone.
        DbQuery.syncRelations("relations", "parent", 1, "child", new int[] {2, 4, 4});
        assertArrayEquals(new String[] {"2", "4"}, DbQuery.getFieldValues("select child from relations where parent=1 order by child"));
        assertArrayEquals(new String[] {"3"}, DbQuery.getFieldValues("select child from relations where parent=2"));

        // A null id list clears every row of parent 1, and getFieldValues answers null for no
        // rows.
        DbQuery.syncRelations("relations", "parent", 1, "child", null);
        assertNull(DbQuery.getFieldValues("select child from relations where parent=1"));
    }

    @Test
    public void transactionCommitsAllOrUndoesAllAfterAFailure() {
        DbQuery.executeTransaction(new ArrayList<>(Arrays.asList(
                "insert into bookmarks (id) values (1)", "insert into bookmarks (id) values (2)")));
        assertEquals(2, DbQuery.countFrom("bookmarks", "count(*)"));

        // The handle is taken before the failing transaction so its closed state can be checked
        // afterwards.
        SQLiteDatabase db = DbQuery.dbHelper.getWritableDatabase();
        // The middle statement targets a missing table. The insert of 3 before it is rolled back,
        // and the insert of 4 after it never runs.
        DbQuery.executeTransaction(new ArrayList<>(Arrays.asList(
                "insert into bookmarks (id) values (3)", "insert into nowhere values (1)", "insert into bookmarks (id) values (4)")));
        // The failed transaction leaves nothing behind, closes the database, and later calls work as before
        assertFalse(db.isOpen());
        DbQuery.executeSql("insert into bookmarks (id) values (10)");
        // Ids 3 and 4 are absent. The insert of 10 succeeding after the database was closed shows
        // a later call opens it again.
        assertArrayEquals(new String[] {"1", "2", "10"}, DbQuery.getFieldValues("select id from bookmarks order by id"));
    }

    @Test
    public void vacuumRunsOncePerDatabaseVersion() {
        // Half-emptied pages stay in the file until a vacuum packs them
        DbQuery.executeSql("delete from tafsir where id % 2 = 0");
        // The page count before vacuuming is the baseline that vacuum must shrink.
        int pages = DbQuery.count("pragma page_count");
        DbQuery.vacuum();
        assertTrue(DbQuery.count("pragma page_count") < pages);
        // After the first vacuum, the preference records database version 1 as done.
        assertEquals(1, AppUtils.getIntPref("vacuumDBVersion", 0));

        DbQuery.executeSql("delete from ayat where id % 2 = 0");
        pages = DbQuery.count("pragma page_count");
        DbQuery.vacuum();
        // The same version has already been vacuumed, so this call leaves the page count unchanged
        // despite the deleted rows.
        assertEquals(pages, DbQuery.count("pragma page_count"));
    }
}
