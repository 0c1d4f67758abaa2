package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

/** Stand-in for the B4A SQL library over android.database.sqlite. */
public class SQL {
    private SQLiteDatabase db;

    /** Opens dir/name; a missing file is created only when createIfNecessary is set. */
    public void Initialize(String dir, String name, boolean createIfNecessary) {
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, name).getPath(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
    }

    public void ExecNonQuery(String statement) {
        db.execSQL(statement);
    }

    public void ExecNonQuery2(String statement, List args) {
        db.execSQL(statement, args.getObject().toArray());
    }

    /**
     * B4A's SQL also has ExecQuery2, ExecQuerySingleResult and transaction methods, which this
     * stub leaves out.
     */
    public Cursor ExecQuery(String query) {
        return db.rawQuery(query, null);
    }

    public void Close() {
        db.close();
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public void Close() {
            getObject().close();
        }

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
