/*
 * Runs the app's main activity and its designer layouts under Robolectric and checks what can be
 * observed: the row order of games in clvjogos, updates to a row through the _atualiza subs, the
 * jogosData.db file present once main has started with no games saved, Crashlytics logging, and
 * where each layout's script places its views at several screen qualifiers. The layout checks
 * share load, which fills a fresh 300x400 panel and prints each child as "tag
 * left,top,width,height", so the expected strings read in that form.
 */
package ultra.devs.placar.br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class MainTest extends AppTest {
    @Test
    public void mainListsStoredGamesInClvIndexOrderAndStartsThePoll() throws Exception {
        App.startStarter();
        // The last argument matches the row the asserts expect: game 2 is given 0, game 3 is given
        // 1 and game 1 is given 2, so the list reads 2, 3, 1 and not the save order.
        App.save("1", "1T", 0, 0, 2);
        App.save("2", "HT", 1, 0, 0);
        App.save("3", "2T", 2, 2, 1);
        Robolectric.buildActivity(main.class).setup();
        // Setting up main must have queued feednotification as the next started service of the
        // application.
        assertEquals(feednotification.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(3, main.mostCurrent._clvjogos.getSize());
        assertTrue(App.item(0).startsWith("Casa2 1x0 Fora2 HT "));
        assertTrue(App.item(1).startsWith("Casa3 2x2 Fora3 2T "));
        assertTrue(App.item(2).startsWith("Casa1 0x0 Fora1 1T "));
        // All three updates target row 1 (game 3); the exact string shows status FT, score 3x2 and
        // time "90 +2" land in that one item and nothing else stays behind.
        main._atualizastatus(1, App.map("{\"s\": \"FT\"}"));
        main._atualizaplacar(1, App.map("{\"sc1\": 3, \"sc2\": 2}"));
        main._atualizatempo(1, "90 +2");
        assertEquals("Casa3 3x2 Fora3 FT 90 +2", App.item(1));
    }

    @Test
    public void theStarterRunsBeforeMainIsCreated() throws Exception {
        // Nothing is saved here, so the list must be empty, yet the database file must already
        // exist.
        App.startMain();
        assertEquals(0, main.mostCurrent._clvjogos.getSize());
        assertTrue(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "jogosData.db").exists());
    }

    @Test
    public void crashReportingReachesTheKitFabricWasBuiltWith() throws Exception {
        App.startMain();
        // assertSame checks identity, not equality: the wrapper must hold the very kit object
        // Fabric returns.
        assertSame(Fabric.getKit(Crashlytics.class), main._crash.crashlyticsObject.getObject());
        main._crash._logmessage("poll");
        main._crash._setcustomkey("jogo", "101");
        // Log entries are read in call order under the Crashlytics tag, and a custom key is
        // expected to appear as "key = value".
        assertEquals("poll", ShadowLog.getLogsForTag("Crashlytics").get(0).msg);
        assertEquals("jogo = 101", ShadowLog.getLogsForTag("Crashlytics").get(1).msg);
    }

    /**
     * A child whose layout params are not MarginLayoutParams makes the cast throw
     * ClassCastException.
     */
    private static String placed(View v) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return v.getTag() + " " + lp.leftMargin + "," + lp.topMargin + "," + lp.width + "," + lp.height;
    }

    /**
     * Each call builds a new activity and panel, so one load cannot affect the next; children are
     * joined with "; ", and a layout with no children gives "".
     */
    private static String load(String layout) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(new BA(activity, null, null, "", "test"), "");
        panel.setWidth(300);
        panel.setHeight(400);
        panel.LoadLayout(layout, new BA(activity, null, null, "", "test"));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < panel.getObject().getChildCount(); i++)
            out.append(i == 0 ? "" : "; ").append(placed(panel.getObject().getChildAt(i)));
        return out.toString();
    }

    @Test
    public void eachLayoutIsPlacedByItsScript() throws Exception {
        String[] layouts = {"jogos clvjogos", "resultados clvresultados", "classificacao clvclassificacao",
                "escalacaotab escalacaots", "escalacaocasa clvescalacaocasa", "escalacaovisita clvescalacaovisita",
                "gameevents clvevents"};
        for (String layout : layouts)
            assertEquals(layout.split(" ")[1] + " 0,0,300,400", load(layout.split(" ")[0]));
        assertEquals("", load("searchtemplate"));
    }

    @Test
    public void mainLayoutBySizeAndOrientation() throws Exception {
        // In all three cases the rows stack to the 400 px height, each top being the sum of the
        // heights above it: 56+268+76, 48+284+68 and 64+252+84.
        assertEquals("toolbar 0,0,300,56; tabstrip 0,56,300,268; menu 0,324,300,76", load("mainlayout"));
        RuntimeEnvironment.setQualifiers("w470dp-h320dp-land");
        assertEquals("toolbar 0,0,300,48; tabstrip 0,48,300,284; menu 0,332,300,68", load("mainlayout"));
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-port");
        assertEquals("toolbar 0,0,300,64; tabstrip 0,64,300,252; menu 0,316,300,84", load("mainlayout"));
    }
}
