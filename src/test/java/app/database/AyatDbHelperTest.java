/*
 * Checks how the database is first built from the app's asset scripts. On first open, both ayat
 * and tafsir must be complete and consistent with AyahActions.surahData. An open whose scripts
 * cannot be read must leave nothing half-built, so the next open still creates everything.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import app.common.AppUtils;
import app.common.AyahActions;
import app.common.DbQuery;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AyatDbHelperTest {

    @Test
    public void creatingTheDatabaseRunsBothScripts() {
        // One query returns count, distinct count, min and max together. "6236 6236 1 6236" means
        // the ids run from 1 to 6236 with no duplicate.
        assertEquals("6236 6236 1 6236", DbQuery.getField("select count(*) || ' ' || count(distinct id) || ' ' || min(id) || ' ' || max(id) from ayat"));

        LinkedHashMap<String, String> surahs = DbQuery.getKeyValueMap("select sn, s || ' ' || count(*) || ' ' || max(an) from ayat group by sn");
        assertEquals(114, surahs.size());
        for (String[] surah : AyahActions.surahData) {
            // Each surahData entry gives the number, name and ayah count. A surah's row count and
            // highest ayah number must both equal that listed count.
            assertEquals(surah[1] + " " + surah[2] + " " + surah[2], surahs.get(surah[0]));
        }

        assertEquals(6236, DbQuery.count("select count(*) from tafsir"));
        // The join count matches both table counts, so every ayah has a tafsir row with the same
        // id.
        assertEquals(6236, DbQuery.count("select count(*) from ayat inner join tafsir on ayat.id=tafsir.id"));
    }

    @Test
    public void aScriptThatFailsToOpenLeavesTheCreationForTheNextOpen() {
        Application app = RuntimeEnvironment.getApplication();
        // The framework's own assets hold no database scripts
        AppUtils.appContext = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        // With the scripts unreadable, the query yields null instead of building a partial
        // database.
        assertNull(DbQuery.getField("select count(*) from ayat"));

        AppUtils.appContext = app;
        // With the real context restored, the next query builds the database in full.
        assertEquals(6236, DbQuery.count("select count(*) from ayat"));
    }
}
