package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.util.HashMap;

/**
 * Stand-in for the B4A SQL library over android.database.sqlite. The app never closes a database, so
 * the objects opened on one file share its connection.
 */
public class SQL {
    private static final HashMap<String, SQLiteDatabase> open = new HashMap<String, SQLiteDatabase>();
    private SQLiteDatabase db;

    /** Opens dir/name; a missing file is created only when createIfNecessary is set. */
    public void Initialize(String dir, String name, boolean createIfNecessary) {
        String path = new java.io.File(dir, name).getPath();
        db = open.get(path);
        if (db == null || !new java.io.File(path).exists()) {
            db = SQLiteDatabase.openDatabase(path, null,
                    createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
            open.put(path, db);
        }
    }

    public void ExecNonQuery(String statement) {
        db.execSQL(statement);
    }

    public void ExecNonQuery2(String statement, List args) {
        db.execSQL(statement, args.getObject().toArray());
    }

    public Cursor ExecQuery(String query) {
        return db.rawQuery(query, null);
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int row) {
            getObject().moveToPosition(row);
        }

        public String GetString(String column) {
            return getObject().getString(getObject().getColumnIndexOrThrow(column));
        }

        public int GetInt(String column) {
            return getObject().getInt(getObject().getColumnIndexOrThrow(column));
        }

        public long GetLong(String column) {
            return getObject().getLong(getObject().getColumnIndexOrThrow(column));
        }
    }
}
