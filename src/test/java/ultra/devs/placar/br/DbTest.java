/*
 * Checks, for each db call, the jogos rows shown by App.rows and the lines written to log.txt.
 * Each test gets a new process in which the starter has created the table.
 */
package ultra.devs.placar.br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class DbTest extends AppTest {
    @Before
    public void table() throws Exception {
        // The starter must run first, because it is what creates the jogos table.
        App.startStarter();
    }

    @Test
    public void saveMatchInsertsUpdatesAndDeletesFinished() throws Exception {
        App.save("sc101", "1T", 0, 0, 0);
        assertEquals("101 0x0 1T 1700000100 0 false Casasc101 1700000000000\n", App.rows());
        // A saved id of sc101 is stored as 101, and 101.0 matches that same row, so this save
        // updates it rather than adding one.
        App.save("101.0", "2T", 2, 1, 0);
        assertEquals("101 2x1 2T 1700000100 0 false Casasc101 1700000000000\n", App.rows());
        App.save("sc101", "FT", 2, 1, 0);
        // The FT save for the stored game removes its row and writes its id to the log.
        assertEquals("", App.rows());
        assertEquals("deletou: 101", App.log());
    }

    @Test
    public void unknownFinishedPostponedPendingOrAwardedGamesAreNotStored() throws Exception {
        App.save("sc7", "FT", 0, 0, 0);
        App.save("8", "Pst", 0, 0, 1);
        App.save("9", "Pen", 0, 0, 2);
        App.save("10", "AW", 0, 0, 3);
        assertEquals("", App.rows());
        // Only sc7 is written to the log. The other three statuses are never stored, so they leave
        // no log line.
        assertEquals("deletou: 7", App.log());
    }

    @Test
    public void clvIndexStaysUniqueAndLogsTheGameItDrops() throws Exception {
        App.save("1", "1T", 0, 0, 0);
        App.save("2", "1T", 0, 0, 1);
        App.save("3", "1T", 0, 0, 2);
        // Game 2 moves to clvindex 0, which game 1 holds; the test expects game 1 to be dropped
        // and logged as deletouat: 1.
        App.save("2", "2T", 1, 0, 0);
        db._updateclvindex(null, 3, 1);
        assertEquals("2 1x0 2T 1700000100 0 false Casa2 1700000000000\n3 0x0 1T 1700000100 1 false Casa3 1700000000000\n", App.rows());
        // Game 2 moves to clvindex 1, which game 3 now holds; game 3 is dropped and logged as
        // deletou: 3.
        db._updateclvindex(null, 2, 1);
        assertEquals("2 1x0 2T 1700000100 1 false Casa2 1700000000000\n", App.rows());
        assertEquals("deletouat: 1\ndeletou: 3", App.log());
    }

    @Test
    public void updatesChangeOnlyTheirColumns() throws Exception {
        App.save("1", "1T", 0, 0, 0);
        App.save("2", "1T", 0, 0, 1);
        db._atualizaplacar(null, 1, "1x0");
        db._atualizastatus(null, 1, "HT");
        db._updatewhistle(null, 1, "1700003000");
        // The map's side1 is X, yet the test expects timecasa to stay Casa2.
        db._updatematchfrommap(null, 2, App.map("{\"score1\": 0, \"score2\": 3, \"whistleT\": 1700009000, \"status\": \"2T\", \"side1\": \"X\"}"));
        assertEquals("1 1x0 HT 1700003000 0 false Casa1 1700000000000\n2 0x3 2T 1700009000 1 false Casa2 1700000000000\n", App.rows());
        db._deletegame(null, 1);
        db._deletegame(null, 2);
        assertEquals("", App.rows());
        assertEquals("deletou: 1\ndeletou: 2", App.log());
    }

    @Test
    public void onlyTheTextTrueCountsAsNotified() throws Exception {
        assertEquals(0, db._getgameids(null).getSize());
        assertFalse(db._hasanynotified(null));
        App.save("1", "1T", 0, 0, 0);
        App.save("2", "1T", 0, 0, 1);
        db._setnotified(null, 1, "TRUE");
        // The text TRUE in capitals does not count as notified; only lowercase true does.
        assertFalse(db._isnotified(null, 1));
        assertFalse(db._hasanynotified(null));
        db._setnotified(null, 2, "true");
        assertTrue(db._isnotified(null, 2));
        assertFalse(db._isnotified(null, 99));
        assertTrue(db._hasanynotified(null));
        assertEquals(2, db._getgameids(null).getSize());
        // The ids come back with game 1 first.
        assertEquals(1, db._getgameids(null).Get(0));
    }

    @Test
    public void queriesCloseTheirDatabase() throws Exception {
        App.save("1", "1T", 0, 0, 0);
        Object open = App.openDatabases();
        db._hasanynotified(null);
        db._getgameids(null);
        db._isnotified(null, 1);
        db._updateclvindex(null, 1, 2);
        // An equal set means each query closed the database it opened.
        assertEquals(open, App.openDatabases());
    }
}
