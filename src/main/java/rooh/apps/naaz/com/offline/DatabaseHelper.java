/*
 * Keeps one SQLite helper for the process and opens the database as soon as that helper is
 * created, so on first use onCreate builds the download_details and file_details tables.
 * DATABASE_NAME also names the preference file that Prefs uses.
 */
package rooh.apps.naaz.com.offline;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "rooh.apps.naaz.com.quran";
    private static SQLiteDatabase database;
    private static Context appContext;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        appContext = context;
        // Opening a writable database here triggers onCreate on a fresh install, so both tables
        // exist before any caller queries them.
        database = this.getWritableDatabase();
    }

    public static DatabaseHelper getInstance(Context context) {
        // Only the first caller's context is kept. Later calls get the same instance, whatever
        // context they pass.
        if (instance == null) instance = new DatabaseHelper(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createFileTable(db);
        createDownloadTable(db);
    }

    private void createDownloadTable(SQLiteDatabase db) {
        // Each table is made in its own transaction. IF NOT EXISTS makes a repeated run leave
        // existing tables and rows alone.
        db.beginTransaction();
        try {
            // file_path is the primary key, so a second row with the same path is rejected.
            db.execSQL("CREATE TABLE IF NOT EXISTS download_details(" +
                    "file_path TEXT(1000) PRIMARY KEY," +
                    "m_reciterColumn TEXT(1000)," +
                    "m_surahNameColumn TEXT(1000)," +
                    "timestamp INTEGER " +
                    ")");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void createFileTable(SQLiteDatabase db) {
        db.beginTransaction();
        try {

            db.execSQL("CREATE TABLE IF NOT EXISTS file_details(" +
                    "file_name TEXT(1000) PRIMARY KEY," +
                    "file_size INTEGER " +
                    ")");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
