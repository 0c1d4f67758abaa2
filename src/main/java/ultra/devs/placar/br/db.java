/*
 * Static helpers over the SQLite file jogosData.db in the internal directory, working on the jogos
 * table. Each method opens its own connection and closes it before returning, so no connection is
 * shared between calls. _savematchfrommap is the main entry point: it decides whether a match map
 * is inserted, deleted or updated, and it uses _getgameids, _deletegame, _updateclvindex and
 * _updatematchfrommap to do so. The notifica column holds text, and only the exact string "true"
 * counts as notified. Row deletions append a "deletou"-style line to log.txt.
 */
package ultra.devs.placar.br;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class db {

    private static db mostCurrent = new db();
   
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public fn _fn = null;
    public feed _feed = null;
    public feednotification _feednotification = null;
    public dbutils _dbutils = null;
    public firebasemessaging _firebasemessaging = null;
    public imagedownloader _imagedownloader = null;
    public httputils2service _httputils2service = null;
    /**
     * Always throws, because a code module has no instance object to return.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
    /**
     * Writes the new score into placar through bound parameters; an id with no matching row
     * changes nothing.
     */
    public static String  _atualizaplacar(BA ba, int _idcriteria,String _novoplacar) throws Exception{
        anywheresoftware.b4a.sql.SQL _dbscoreboard = null;
        String _query = "";
        _dbscoreboard = new anywheresoftware.b4a.sql.SQL();
        // The false argument means the database is not created here, so jogosData.db must already
        // exist.
        _dbscoreboard.Initialize(Common.File.getDirInternal(),"jogosData.db",anywheresoftware.b4a.keywords.Common.False);
        _query = "UPDATE jogos SET placar = ? WHERE id = ?";
        _dbscoreboard.ExecNonQuery2(_query,Common.ArrayToList(new Object[]{_novoplacar,_idcriteria}));
        _dbscoreboard.Close();
        return "";
    }
    /**
     * Same pattern as _atualizaplacar, but for the status column.
     */
    public static String  _atualizastatus(BA ba, int _idcriteria,String _novostatus) throws Exception{
        anywheresoftware.b4a.sql.SQL _dbscoreboard = null;
        String _query = "";
        _dbscoreboard = new anywheresoftware.b4a.sql.SQL();
        _dbscoreboard.Initialize(Common.File.getDirInternal(),"jogosData.db",anywheresoftware.b4a.keywords.Common.False);
        _query = "UPDATE jogos SET status = ? WHERE id = ?";
        _dbscoreboard.ExecNonQuery2(_query,Common.ArrayToList(new Object[]{_novostatus,_idcriteria}));
        _dbscoreboard.Close();
        return "";
    }
    /**
     * The int id is concatenated into the DELETE, so the SQL only ever holds a formatted number.
     */
    public static String  _deletegame(BA ba, int _id) throws Exception{
        anywheresoftware.b4a.sql.SQL _db = null;
        String _query = "";
        String _log = "";
        _db = new anywheresoftware.b4a.sql.SQL();
        _db.Initialize(Common.File.getDirInternal(),"jogosData.db",anywheresoftware.b4a.keywords.Common.False);
        _query = "DELETE FROM jogos WHERE id = "+BA.NumberToString(_id);
        _db.ExecNonQuery(_query);
        _db.Close();
        // append the deleted id to the internal log file
        // A missing or empty log.txt makes the entry the first line, with no leading newline.
        // Otherwise the entry is appended on a new line.
        if (Common.File.Exists(Common.File.getDirInternal(),"log.txt")==anywheresoftware.b4a.keywords.Common.True) { 
            _log = Common.File.ReadString(Common.File.getDirInternal(),"log.txt");
        };
        if ((_log).equals("") == false && _log!= null) { 
            Common.File.WriteString(Common.File.getDirInternal(),"log.txt",_log+"\ndeletou: "+BA.NumberToString(_id));
        }else {
            Common.File.WriteString(Common.File.getDirInternal(),"log.txt","deletou: "+BA.NumberToString(_id));
        };
        return "";
    }
    /**
     * Scans every notifica value and returns true at the first one equal to "true". An empty table
     * returns false. For example, with rows "false" and "true", it returns at i = 1.
     */
    public static boolean  _hasanynotified(BA ba) throws Exception{
        anywheresoftware.b4a.sql.SQL _db = null;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
        boolean _result = false;
        int _i = 0;
        _db = new anywheresoftware.b4a.sql.SQL();
        _cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _db.Initialize(Common.File.getDirInternal(),"jogosData.db",anywheresoftware.b4a.keywords.Common.False);
        _cursor.setObject(_db.ExecQuery("SELECT notifica FROM jogos"));
        if (_cursor.getRowCount()>0) { 
            _result = false;
            {
                final int step = 1;
                final int limit = _cursor.getRowCount()-1;
                _i = 0;
                for (;_i <= limit ;_i = _i + step ) {
                    _cursor.setPosition(_i);
                    // The comparison is exact and case-sensitive, so a value such as "TRUE" does
                    // not count.
                    if ((_cursor.GetString("notifica")).equals("true")) { 
                        _result = true;
                        _cursor.Close();
                        _db.Close();
                        return _result;
                    };
                }
            };
            _cursor.Close();
            _db.Close();
            return _result;
        };
        _cursor.Close();
        _db.Close();
        return false;
    }
    /**
     * Collects the id of each row in cursor order. The list is always initialized, so an empty
     * table yields an empty list rather than null.
     */
    public static List  _getgameids(BA ba) throws Exception{
        anywheresoftware.b4a.sql.SQL _db = null;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
        anywheresoftware.b4a.objects.collections.List _jogoslst = null;
        int _i = 0;
        _db = new anywheresoftware.b4a.sql.SQL();
        _cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _db.Initialize(Common.File.getDirInternal(),"jogosData.db",anywheresoftware.b4a.keywords.Common.False);
        _jogoslst = new anywheresoftware.b4a.objects.collections.List();
        _jogoslst.Initialize();
        _cursor.setObject(_db.ExecQuery("SELECT * FROM jogos"));
        if (_cursor.getRowCount()>0) { 
            {
                final int step = 1;
                final int limit = _cursor.getRowCount()-1;
                _i = 0;
                for (;_i <= limit ;_i = _i + step ) {
                    _cursor.setPosition(_i);
                    _jogoslst.Add(_cursor.GetInt("id"));
                }
            };
        };
        _cursor.Close();
        _db.Close();
        return _jogoslst;
    }
    /**
     * Reads only the first returned row; a missing id returns false.
     */
    public static boolean  _isnotified(BA ba, int _id) throws Exception{
        anywheresoftware.b4a.sql.SQL _db = null;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
        boolean _result = false;
        _db = new anywheresoftware.b4a.sql.SQL();
        _cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _db.Initialize(Common.File.getDirInternal(),"jogosData.db",anywheresoftware.b4a.keywords.Common.False);
        _cursor.setObject(_db.ExecQuery("SELECT notifica FROM jogos WHERE id = "+BA.NumberToString(_id)));
        if (_cursor.getRowCount()>0) { 
            _cursor.setPosition(0);
            _result = false;
            if ((_cursor.GetString("notifica")).equals("true")) { 
                _result = true;
            };
            _cursor.Close();
            _db.Close();
            return _result;
        }else {
            _cursor.Close();
            _db.Close();
            return false;
        }
    }
    public static String  _process_globals() throws Exception{
        return "";
    }
    /**
     * Routes a match map by status and by whether its id is already stored. Example: gameId
     * "sc123" becomes "123", which parses to 123.0 and then 123. Statuses FT, Pst, Pen and AW are
     * never inserted. A new id with status Pst, Pen or AW falls through to the update branch.
     * There _updateclvindex can still delete another row holding that clvindex, while the UPDATE
     * statements match no row.
     */
    public static String  _savematchfrommap(BA ba, Map _match, int _clvindex) throws Exception{
        List _gameids = null;
        int _gameid = 0;
        SQL _dbscoreboard = null;
        Object[] _values = null;
        _gameids = _getgameids(ba);
        // the game id may carry an "sc" prefix
        _gameid = (int) Double.parseDouble(BA.ObjectToString(_match.Get("gameId")).replace("sc", ""));
        // new games are stored only while not finished, postponed, pending or awarded
        if (_gameids.IndexOf(Integer.valueOf(_gameid)) == -1 && !_match.Get("status").equals("FT")
                && !_match.Get("status").equals("Pst") && !_match.Get("status").equals("Pen")
                && !_match.Get("status").equals("AW")) {
            _dbscoreboard = new SQL();
            _dbscoreboard.Initialize(Common.File.getDirInternal(),"jogosData.db",anywheresoftware.b4a.keywords.Common.False);
            _values = new Object[9];
            _values[0] = _gameid;
            // dateT is read as Unix time and stored in ticks through dateutils.
            _values[1] = dateutils._unixtimetoticks(ba, BA.ObjectToLongNumber(_match.Get("dateT")));
            // The score is stored as "score1xscore2", for example 2 and 1 give "2x1".
            _values[2] = BA.ObjectToString(_match.Get("score1")) + "x" + BA.ObjectToString(_match.Get("score2"));
            _values[3] = _match.Get("side1");
            _values[4] = _match.Get("side2");
            _values[5] = _match.Get("status");
            // New games start as not notified.
            _values[6] = "false";
            _values[7] = _match.Get("whistleT");
            _values[8] = _clvindex;
            // The value indices 0 to 8 must stay in the same order as the column list.
            _dbscoreboard.ExecNonQuery2("INSERT INTO jogos (id, horainicio, placar, timecasa, timevisitante, status, notifica, apito, clvindex) VALUES (?,?,?,?,?,?,?,?,?)",
                    Common.ArrayToList(_values));
            _dbscoreboard.Close();
        } else if (_match.Get("status").equals("FT")) {
            // A finished game is deleted whether or not it was stored; deleting an absent id
            // removes nothing but still logs the id.
            _deletegame(ba, _gameid);
        } else {
            _updateclvindex(ba, _gameid, _clvindex);
            _updatematchfrommap(ba, _gameid, _match);
        }
        return "";
    }
    /**
     * The state is stored as given, while the other methods treat only "true" as notified.
     */
    public static String  _setnotified(BA ba, int _idcriteria, String _state) throws Exception{
        anywheresoftware.b4a.sql.SQL _dbscoreboard = null;
        String _query = "";
        _dbscoreboard = new anywheresoftware.b4a.sql.SQL();
        _dbscoreboard.Initialize(Common.File.getDirInternal(),"jogosData.db",anywheresoftware.b4a.keywords.Common.False);
        _query = "UPDATE jogos SET notifica = ? WHERE id = ?";
        _dbscoreboard.ExecNonQuery2(_query,Common.ArrayToList(new Object[]{_state,_idcriteria}));
        _dbscoreboard.Close();
        return "";
    }
    /**
     * Keeps clvindex unique. It looks for another game at the same index and deletes the first
     * such row. It then logs that row's id and finally assigns the index to _idcriteria. Only
     * position 0 of the cursor is handled, so further duplicates remain.
     */
    public static String  _updateclvindex(BA ba, int _idcriteria,int _clvindex) throws Exception{
        anywheresoftware.b4a.sql.SQL _dbscoreboard = null;
        String _query = "";
        String _log = "";
        anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
        String _query2 = "";
        _dbscoreboard = new anywheresoftware.b4a.sql.SQL();
        _dbscoreboard.Initialize(Common.File.getDirInternal(),"jogosData.db",anywheresoftware.b4a.keywords.Common.False);
        // another game already holding this list index is removed first
        _query = "SELECT * FROM jogos WHERE clvindex = "+BA.NumberToString(_clvindex)+" AND id <> "+BA.NumberToString(_idcriteria);
        _cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
        _cursor.setObject(_dbscoreboard.ExecQuery(_query));
        if (_cursor.getRowCount()>0) { 
            _cursor.setPosition(0);
            // Writes the conflicting id and its notifica value to the B4A log.
            anywheresoftware.b4a.keywords.Common.LogImpl("65177351","tem id igual: "+BA.NumberToString(_cursor.GetInt("id"))+" "+_cursor.GetString("notifica"),0);
            _query2 = "DELETE FROM jogos WHERE id = "+BA.NumberToString(_cursor.GetInt("id"));
            _dbscoreboard.ExecNonQuery(_query2);
            if (Common.File.Exists(Common.File.getDirInternal(),"log.txt")==anywheresoftware.b4a.keywords.Common.True) { 
                _log = Common.File.ReadString(Common.File.getDirInternal(),"log.txt");
            };
            if ((_log).equals("") == false && _log!= null) { 
                Common.File.WriteString(Common.File.getDirInternal(),"log.txt",_log+"\ndeletou: "+BA.NumberToString(_cursor.GetInt("id")));
            }else {
                // When log.txt is missing or empty, this path writes the prefix "deletouat: "; the
                // other path uses "deletou: ".
                Common.File.WriteString(Common.File.getDirInternal(),"log.txt","deletouat: "+BA.NumberToString(_cursor.GetInt("id")));
            };
        };
        // The index is written as a quoted literal, for example clvindex = '3'.
        _query = "UPDATE jogos SET clvindex = '"+BA.NumberToString(_clvindex)+"' WHERE id = "+BA.NumberToString(_idcriteria);
        _dbscoreboard.ExecNonQuery(_query);
        // The cursor is closed only after the UPDATE, on both branches.
        _cursor.Close();
        _dbscoreboard.Close();
        return "";
    }
    /**
     * Overwrites only placar, apito and status, leaving horainicio, team names, notifica and
     * clvindex unchanged.
     */
    public static String  _updatematchfrommap(BA ba, int _gameid,Map _match) throws Exception{
        String _apito = "";
        String _placar = "";
        String _status = "";
        anywheresoftware.b4a.sql.SQL _dbscoreboard = null;
        String _query = "";
        _apito = BA.ObjectToString(_match.Get("whistleT"));
        // The score uses the same "score1xscore2" format as the insert in _savematchfrommap.
        _placar = BA.ObjectToString(_match.Get("score1"))+"x"+BA.ObjectToString(_match.Get("score2"));
        _status = BA.ObjectToString(_match.Get("status"));
        _dbscoreboard = new anywheresoftware.b4a.sql.SQL();
        _dbscoreboard.Initialize(Common.File.getDirInternal(),"jogosData.db",anywheresoftware.b4a.keywords.Common.False);
        _query = "UPDATE jogos SET placar = ?, apito = ?, status = ? WHERE id = ?";
        _dbscoreboard.ExecNonQuery2(_query,Common.ArrayToList(new Object[]{_placar,_apito,_status,_gameid}));
        _dbscoreboard.Close();
        return "";
    }
    /**
     * Sets the apito column alone, using the same pattern as the other single-column updates.
     */
    public static String  _updatewhistle(BA ba, int _idcriteria, String _newwhistletime) throws Exception{
        anywheresoftware.b4a.sql.SQL _dbscoreboard = null;
        String _query = "";
        _dbscoreboard = new anywheresoftware.b4a.sql.SQL();
        _dbscoreboard.Initialize(Common.File.getDirInternal(),"jogosData.db",anywheresoftware.b4a.keywords.Common.False);
        _query = "UPDATE jogos SET apito = ? WHERE id = ?";
        _dbscoreboard.ExecNonQuery2(_query,Common.ArrayToList(new Object[]{_newwhistletime,_idcriteria}));
        _dbscoreboard.Close();
        return "";
    }
}
