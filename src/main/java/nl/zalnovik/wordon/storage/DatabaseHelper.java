package nl.zalnovik.wordon.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the app's database: key/value tables for app and user state, the stored overview items,
 * games and chat containers, and the local notifications. Writes replace rows by key or id, so
 * those columns are primary keys.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "wordon.db";
    public static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE app (key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE user (key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE overview (id TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE game (id TEXT PRIMARY KEY, game TEXT, chat TEXT, solver TEXT, yourBoard TEXT, otherBoard TEXT)");
        db.execSQL("CREATE TABLE notifications (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, title TEXT, text TEXT, date INTEGER)");
        db.execSQL("CREATE TABLE chat_container (id TEXT PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
