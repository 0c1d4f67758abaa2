/*
 * Serves a temporary JSON file over a local HTTPS FeedServer and runs feednotification against it.
 * Each test marks the device online, runs the starter, saves games and writes the feed, then
 * polls. It then checks the jogos rows, main's list items and the notifications that were posted.
 * Because the tests wait on starter._isactive, each poll must finish and clear it before any check
 * runs.
 */
package ultra.devs.placar.br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;

import com.sun.net.httpserver.HttpsServer;

import livescore.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Calendar;

public class FeedTest extends AppTest {
    private Path feed;
    private HttpsServer server;
    private Application app;

    @Before
    public void feedServer() throws Exception {
        feed = Files.createTempFile("updates", ".json");
        // The server reads this file when it answers, so feed() and Files.delete change its reply
        // between polls.
        server = FeedServer.start(feed);
        app = RuntimeEnvironment.getApplication();
        App.online();
        App.startStarter();
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        Files.deleteIfExists(feed);
    }

    /** Each game "id status sc1 sc2 wh". */
    private void feed(String... games) throws Exception {
        StringBuilder g = new StringBuilder();
        for (String game : games) {
            String[] f = game.split(" ");
            g.append(g.length() == 0 ? "" : ", ").append("\"" + f[0] + "\": {\"s\": \"" + f[1] + "\", \"sc1\": " + f[2]
                    + ", \"sc2\": " + f[3] + ", \"wh\": " + f[4] + "}");
        }
        Files.write(feed, ("{\"response\": {\"g\": {" + g + "}}}").getBytes());
    }

    private void poll() throws Exception {
        app.startService(new Intent(app, feednotification.class));
        App.runServices();
        // The wait ends once the sync has cleared _isactive, so the table is final before the test
        // reads it.
        App.idleUntil(() -> !starter._isactive);
    }

    @Test
    public void pollUpdatesTheTableAndTheMainScreen() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        App.save("1", "1T", 0, 0, 0);
        App.save("2", "2T", 1, 1, 1);
        App.save("3", "2T", 0, 0, 2);
        // Game 3 goes to FT, so its row is removed, but its item stays in the list with the FT
        // status and an empty time label.
        feed("1 HT 1 0 " + (now - 3000), "2 2T 1 1 " + (now - 2000), "3 FT 0 1 " + now);
        App.startMain();
        // Opening main starts feednotification, so no explicit poll is needed here.
        App.idleUntil(() -> !starter._isactive);
        assertEquals("1 1x0 HT " + (now - 3000) + " 0 false Casa1 1700000000000\n2 1x1 2T " + (now - 2000)
                + " 1 false Casa2 1700000000000\n", App.rows());
        assertEquals("Casa1 1x0 Fora1 HT 5", App.item(0));
        assertEquals("Casa2 1x1 Fora2 2T 33", App.item(1));
        assertEquals("Casa3 0x1 Fora3 FT ", App.item(2));
        // With main shown, the test expects no notifications to be posted.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void pollNotifiesEachChangeWhileMainIsPaused() throws Exception {
        // Each index pairs a stored status and score with a feed status and score. Games 1 to 7
        // are marked notified, so each change on them is expected to post one notification. Game 8
        // is not marked, so its change only updates its row.
        String[] stored = {"NS 0 0", "1T 0 0", "HT 0 0", "2T 0 0", "1T 0 0", "1T 0 0", "1T 1 1", "1T 0 0"};
        String[] feeds = {"1T 0 0", "HT 0 0", "2T 0 0", "FT 0 0", "1T 1 0", "1T 0 1", "1T 0 1", "HT 0 0"};
        for (int i = 0; i < 8; i++) {
            String[] s = stored[i].split(" ");
            App.save(String.valueOf(i + 1), s[0], Integer.parseInt(s[1]), Integer.parseInt(s[2]), i);
            if (i < 7)
                db._setnotified(null, i + 1, "true");
            feeds[i] = (i + 1) + " " + feeds[i] + " 1700000100";
        }
        feed(feeds);
        Object open = App.openDatabases();
        poll();
        assertEquals(open, App.openDatabases());
        StringBuilder titles = new StringBuilder();
        StatusBarNotification[] posted = app.getSystemService(NotificationManager.class).getActiveNotifications();
        // Sorted by id so the check does not depend on the order the manager returns.
        Arrays.sort(posted, (a, b) -> a.getId() - b.getId());
        for (StatusBarNotification n : posted)
            titles.append(n.getId()).append(" ").append(n.getNotification().extras.getString(Notification.EXTRA_TITLE)).append(", ");
        assertEquals("1 Bola Rolando!, 2 Intervalo, 3 Segundo Tempo, 4 Finalizado!, 5 Goool ! Casa5, "
                + "6 Goool ! Fora6, 7 Gol Anulado!, ", titles.toString());
        assertEquals("Casa5 1x0 Fora5", posted[4].getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Game 4 went to FT, so its row is gone, while game 8's row has taken the new HT status.
        assertTrue(!App.rows().contains("\n4 ") && App.rows().contains("8 0x0 HT"));
    }

    @Test
    public void aFeedErrorLeavesTheTableAsItWas() throws Exception {
        App.save("1", "1T", 0, 0, 0);
        String before = App.rows();
        // With the file gone the server answers with an error, and the test waits for the log line
        // not found.
        Files.delete(feed);
        app.startService(new Intent(app, feednotification.class));
        App.runServices();
        App.idleUntil(() -> ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("not found")));
        assertEquals(before, App.rows());
        assertFalse(starter._isactive);
    }

    @Test
    public void theReceiverStartsThePollInTheForeground() throws Exception {
        App.save("1", "1T", 0, 0, 0);
        feed("1 HT 0 0 1700000100");
        new feednotification.feednotification_BR().onReceive(app, new Intent("poll"));
        App.runServices();
        // The receiver starts the service in the foreground, and the test expects the foreground
        // state to be stopped once the start has run.
        assertTrue(shadowOf(feednotification.mostCurrent).isForegroundStopped());
        App.idleUntil(() -> !starter._isactive);
        assertTrue(App.rows().startsWith("1 0x0 HT"));
    }

    @Test
    public void notificationOpensMainAndVibrates() throws Exception {
        feed();
        // An empty poll first creates the service before its subs are called directly.
        poll();
        feednotification._shownotification("Goool ! Casa", "Casa 1x0 Fora", 42);
        feednotification._shownotification("Intervalo", "Casa 1x0 Fora", 42);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Both notifications share id 42, so the second replaces the first and only one stays
        // active.
        assertEquals(1, nm.getActiveNotifications().length);
        Notification n = shadowOf(nm).getNotification(42);
        assertEquals("Intervalo", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getResources().getIdentifier("notifyicon", "drawable", app.getPackageName()), n.getSmallIcon().getResId());
        assertEquals(main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(100, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void nextOccurrenceIsTodayOrTomorrow() throws Exception {
        feed();
        poll();
        long now = System.currentTimeMillis();
        Calendar soon = Calendar.getInstance(), past = Calendar.getInstance();
        soon.add(Calendar.HOUR_OF_DAY, 1);
        past.add(Calendar.MINUTE, -1);
        // One hour ahead falls within the next hour and on a whole minute.
        long next = feednotification._nextoccurrence(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
        assertTrue(next > now && next <= now + 3600000 && next % 60000 == 0);
        // One minute ago rolls over to the next day, between 23 and 24 hours ahead.
        next = feednotification._nextoccurrence(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
        assertTrue(next > now + 23 * 3600000 && next <= now + 24 * 3600000 && next % 60000 == 0);
    }
}
