package ultra.devs.placar.br;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.os.Looper;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test helper: the device as the app meets it, one fresh process a test. */
final class App {
    static final HashMap<Class<?>, ServiceController<?>> services = new HashMap<>();

    /** A new process: no module has run yet. */
    static Application reset() throws Exception {
        main.processBA = null;
        main.mostCurrent = null;
        main.isFirst = true;
        main.processGlobalsRun = false;
        starter.processBA = null;
        feednotification.processBA = null;
        feednotification.mostCurrent = null;
        Field waiting = ServiceHelper.StarterHelper.class.getDeclaredField("waiting");
        waiting.setAccessible(true);
        ((java.util.List<?>) waiting.get(null)).clear();
        services.clear();
        BA.applicationContext = RuntimeEnvironment.getApplication();
        return RuntimeEnvironment.getApplication();
    }

    /** An IP on the active network and mobile data connected. */
    static void online() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        LinkProperties lp = new LinkProperties();
        lp.addLinkAddress(new LinkAddress("192.0.2.10/24"));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDataState(TelephonyManager.DATA_CONNECTED);
    }

    /** Creates (once) and starts each service that the app asked to start, in order. */
    static void runServices() throws Exception {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends android.app.Service> c = Class.forName(i.getComponent().getClassName())
                    .asSubclass(android.app.Service.class);
            ServiceController<?> sc = services.get(c);
            if (sc == null)
                services.put(c, sc = Robolectric.buildService(c, i).create());
            sc.withIntent(i).startCommand(0, 0);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void idleUntil(BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000;; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
        }
    }

    static void startStarter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, starter.class));
        runServices();
    }

    /** Opens main from the launcher, the starter first, then runs what main starts. */
    static main startMain() throws Exception {
        org.robolectric.android.controller.ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
        runServices();
        return c.get();
    }

    /** Stores a game as the games list does. */
    static void save(String id, String status, int score1, int score2, int clvindex) throws Exception {
        db._savematchfrommap(starter.processBA, map("{\"gameId\": \"" + id + "\", \"dateT\": 1700000000, \"score1\": "
                + score1 + ", \"score2\": " + score2 + ", \"side1\": \"Casa" + id + "\", \"side2\": \"Fora" + id
                + "\", \"status\": \"" + status + "\", \"whistleT\": 1700000100}"), clvindex);
    }

    /** The table, a row "id placar status apito clvindex notifica timecasa horainicio" a line, by id. */
    static String rows() {
        anywheresoftware.b4a.sql.SQL sql = new anywheresoftware.b4a.sql.SQL();
        sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), "jogosData.db", false);
        android.database.Cursor c = sql.ExecQuery("SELECT id, placar, status, apito, clvindex, notifica, timecasa, horainicio FROM jogos ORDER BY id");
        StringBuilder out = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < 8; i++)
                out.append(i == 0 ? "" : " ").append(c.getString(i));
            out.append("\n");
        }
        c.close();
        sql.Close();
        return out.toString();
    }

    /** SQLite databases that this process holds open; the set keeps them from being collected. */
    static HashSet<?> openDatabases() {
        return new HashSet<>(ReflectionHelpers.<java.util.List<?>>callStaticMethod(android.database.sqlite.SQLiteDatabase.class, "getActiveDatabases"));
    }

    /** The texts of main's games list item, joined by spaces. */
    static String item(int index) {
        android.view.ViewGroup item = main.mostCurrent._clvjogos.GetPanel(index).getObject();
        StringBuilder line = new StringBuilder();
        for (int k = 0; k < item.getChildCount(); k++)
            line.append(k == 0 ? "" : " ").append(((android.widget.TextView) item.getChildAt(k)).getText());
        return line.toString();
    }

    static String log() throws Exception {
        return anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), "log.txt");
    }

    /** A map as the feed gives it. */
    static Map map(String json) throws Exception {
        JSONParser p = new JSONParser();
        p.Initialize(json);
        return p.NextObject();
    }

    /** A sample file's text, a time written "-N" for N seconds before now. */
    static String sample(String name) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("src/test/resources/sample", name)), "UTF-8");
        Matcher m = Pattern.compile("\"(dateT|whistleT|wh)\": *\"-(\\d+)\"").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find())
            m.appendReplacement(out, "\"" + m.group(1) + "\": " + (System.currentTimeMillis() / 1000 - Long.parseLong(m.group(2))));
        return m.appendTail(out).toString();
    }
}
