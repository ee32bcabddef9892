package nl.zalnovik.wordon.storage;

import android.database.Cursor;

import java.util.HashMap;

/**
 * One row of a "game" table query, read from the cursor's current position: each column's text
 * under its column name, a NULL column as null. The kind tells the callers apart (0: the stored
 * games read at start, 1: one game's cached boards and solver); both read the row alike.
 */
public final class DatabaseManager$1 extends HashMap<String, String>
{
    public DatabaseManager$1(Cursor cursor, int kind)
    {
        for (int i = 0; i < cursor.getColumnCount(); i++)
        {
            put(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
        }
    }
}
