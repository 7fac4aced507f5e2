/*
 * Builds the local SQLite database the first time it is opened: three empty tables, then data from
 * two SQL scripts in the app's assets, then indexes on id. It is an SQLiteOpenHelper, the type
 * DbQuery holds in its dbHelper field.
 */
package app.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.common.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AyatDbHelper extends SQLiteOpenHelper {

    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "TABARI";

    public static final String CREATE_AYAT_TABLE = "create table ayat (id integer, sn integer, s text, an integer, a text, sa text)";
    public static final String CREATE_TAFSIR_TABLE = "create table tafsir (id integer, t text)";
    public static final String CREATE_BOOKMARKS_TABLE = "create table bookmarks (id integer primary key)";
    public static final String CREATE_AYAT_INDEX = "create index index_ayat_id on ayat (id)";
    public static final String CREATE_TAFSIR_INDEX = "create index index_tafsir_id on tafsir (id)";

    public static final String UPDATE_PREFIX = "update_";

    public AyatDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    // Runs the statements of an asset script; a statement ends with a line ending in ';'.
    private void executeScript(SQLiteDatabase db, String filename) throws IOException {
        String line = "";
        String statement = "";

        AssetManager assetManager = AppUtils.getContext().getAssets();
        // The script is read as UTF-8 from the database/ folder of the assets, and
        // try-with-resources closes the reader even when a statement fails.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open("database/" + filename), "UTF-8"))) {

            while ((line = br.readLine()) != null) {

                // No newline goes before the first line of a statement; later lines are joined
                // with "\n". Any text after the last line ending in ';' is never run.
                if (!statement.equals("")) {
                    statement += "\n";
                }

                statement += line;

                if (line.endsWith(";")) {
                    db.execSQL(statement);

                    statement = "";
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_AYAT_TABLE);
        db.execSQL(CREATE_TAFSIR_TABLE);
        db.execSQL(CREATE_BOOKMARKS_TABLE);

        // A failing script aborts the creation: nothing of it stays, and the next open runs
        // onCreate again.
        try {
            executeScript(db, UPDATE_PREFIX + "1.sql");
            executeScript(db, UPDATE_PREFIX + "2.sql");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }

        // The indexes are created only after both scripts have filled the tables.
        db.execSQL(CREATE_AYAT_INDEX);
        db.execSQL(CREATE_TAFSIR_INDEX);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
