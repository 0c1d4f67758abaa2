/*
 * Screen values come from the application context's display metrics, and a component's process BA
 * is read from its static processBA field.
 */
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Stand-in for the B4A runtime's keywords: files, dates, colours, typefaces, logging and sub calls. */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1f;
    public static final DateTime DateTime = new DateTime();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();

    public static boolean Not(boolean value) {
        return !value;
    }

    public static void LogImpl(String line, String message, int color) {
        // line and color are ignored here and every message goes to logcat under tag B4A, while
        // B4A's LogImpl also passes the colour to its IDE log.
        Log.i("B4A", message);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static List ArrayToList(Object[] items) {
        List list = new List();
        list.Initialize();
        for (Object o : items)
            list.Add(o);
        return list;
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    private static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * metrics().density);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return Math.round(metrics().heightPixels * percent / 100);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = metrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    /** True while the component (an activity or service class) has no process BA or is paused. */
    public static boolean IsPaused(BA ba, Object component) {
        BA target = processBAOf(component);
        return target == null || target.isActivityPaused();
    }

    /** Calls the sub of the component on the main thread, after the code that runs now. */
    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        // When the target's processBA is null the call is dropped here, whereas B4A's
        // CallSubDelayed first starts the activity or service.
        BA target = processBAOf(component);
        if (target != null)
            target.raiseEventLater(null, sub, arg1, arg2);
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(new android.content.Intent(ba.context, (Class<?>) service));
    }

    /** Resumes rs when event is raised in ba with this sender. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        ba.waitFor(event, sender, rs);
    }

    private static BA processBAOf(Object component) {
        try {
            Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
            return (BA) cls.getField("processBA").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static class LayoutValues {
        public int Width;
        public int Height;
        public float Scale;
    }

    public static class Colors {
        public static final int Black = 0xFF000000;
        public static final int Gray = 0xFF888888;
    }

    public static class Regex {
        public static String[] Split(String pattern, String text) {
            return java.util.regex.Pattern.compile(pattern).split(text);
        }
    }

    public static class File {
        public static String getDirInternal() {
            return BA.applicationContext.getFilesDir().getPath();
        }

        public static boolean Exists(String dir, String name) {
            return new java.io.File(dir, name).exists();
        }

        public static String ReadString(String dir, String name) throws IOException {
            return new String(Files.readAllBytes(Paths.get(dir, name)), StandardCharsets.UTF_8);
        }

        public static void WriteString(String dir, String name, String text) throws IOException {
            Files.write(Paths.get(dir, name), text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
