/*
 * Runs a full start in a fixed order: FeedServer serves target/feed.json, the starter service
 * runs, the sample games are saved through db, then the launcher activity is built and run until
 * the starter reports inactive, its rows are printed and its window is drawn to a PNG.
 */
package ultra.devs.placar.br;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import anywheresoftware.b4a.objects.collections.Map;

import com.sun.net.httpserver.HttpsServer;

import livescore.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The start command (see README): runs the app as a device would, with the sample games stored and the
 * feed stand-in answering from the sample updates; prints main's list and writes target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = App.reset();
        App.online();
        Path feed = Paths.get("target/feed.json");
        // Paths are relative to the working directory, and Files.write throws if the target folder
        // is missing there.
        Files.write(feed, App.sample("updates.json").getBytes("UTF-8"));
        HttpsServer server = FeedServer.start(feed);
        try {
            // The starter runs first because each save below passes starter.processBA.
            app.startService(new Intent(app, starter.class));
            App.runServices();
            java.util.List<?> games = (java.util.List<?>) App.map(App.sample("jogos.json")).Get("jogos");
            for (int i = 0; i < games.size(); i++) {
                Map game = new Map();
                game.setObject((Map.MyMap) games.get(i));
                // The loop index is passed as the third argument, so each game carries its
                // position in jogos.json.
                db._savematchfrommap(starter.processBA, game, i);
            }
            // The activity class comes from the launch intent, so whichever activity the manifest
            // marks as launcher is started, not main by name.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            android.app.Activity activity = Robolectric
                    .buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch)
                    .setup().get();
            App.runServices();
            // The list is read only after starter._isactive turns false.
            App.idleUntil(() -> !starter._isactive);
            for (int i = 0; i < main.mostCurrent._clvjogos.getSize(); i++)
                System.out.println("clvjogos " + i + ": " + App.item(i));
            View decor = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; NATIVE graphics mode on the class
            // is what gives the drawing real pixels.
            Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/main.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/main.png");
        } finally {
            // stop(0) closes without waiting, and the finally block frees the server even when a
            // step above throws.
            server.stop(0);
        }
    }
}
