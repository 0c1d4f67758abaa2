/*
 * Static UI and data helpers, each taking the caller's BA context and keeping no state between
 * calls. They turn a unix time into a short Portuguese relative label, map numeric team id strings
 * to club names and abbreviations, and render a team's match events as a coloured icon string.
 * They also draw single icon glyphs into small bitmaps, style views (state backgrounds, shadows,
 * zero padding, status bar colour), measure wrapped text, sort a list of maps by one key, and
 * guess whether a network is up. createIconDrawable is the one method that composes others: it
 * picks one of the two bitmap painters by typeface and wraps the result.
 */
package ultra.devs.placar.br;

import android.graphics.Paint;
import android.os.Build;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class fn {
    private static fn mostCurrent = new fn();

    public static Object getObject() {
        throw (new RuntimeException("Code module does not support this method."));
    }

    public Common common = null;
    public dateutils dateUtils = null;
    public main main = null;
    public starter starter = null;
    public feed feed = null;
    public feednotification feedNotification = null;
    public db db = null;
    public dbutils dbUtils = null;
    public firebasemessaging firebaseMessaging = null;
    public imagedownloader imageDownloader = null;
    public httputils2service httpUtils2Service = null;

    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * Padding is picked from the screen height in dip: a 1920 px screen at scale 2.625 is 731 dip
     * and gives 90dip.
     */
    public static int getScreenBasedPadding(BA ba) throws Exception {
        int result = 0;
        float normalizedHeight = 0f;

        normalizedHeight = (float) ((double) Common.GetDeviceLayoutValues(ba).Height / Common
                .GetDeviceLayoutValues(ba).Scale);
        // Boundaries are inclusive on the low side: exactly 400 dip gives 32dip, and exactly 720
        // dip still gives 50dip.
        if (normalizedHeight <= 400) {
            result = Common.DipToCurrent(32);
        } else if (normalizedHeight > 400 && normalizedHeight <= 720) {
            result = Common.DipToCurrent(50);
        } else if (normalizedHeight > 720) {
            result = Common.DipToCurrent(90);
        }
        return result;
    }

    /**
     * Builds a short label for a unix time relative to now. Because the period runs from now to
     * the target, positive Days means the future. The result is empty if no branch matches.
     */
    public static String getRelativeDateLabel(BA ba, long unixTime) throws Exception {
        String result = "";
        long now = DateTime.getNow();
        dateutils._period period = dateutils._periodbetween(ba, now,
                dateutils._unixtimetoticks(ba, unixTime));

        // switchObjectToInt returns the index of the first condition equal to true, so the order
        // here matters. Index 2 takes every Days above 1. The fourth condition therefore only
        // catches negative periods, which land in case 3.
        switch (BA.switchObjectToInt(true, period.Days == 0, period.Days == 1, period.Days > 1,
                period.Days > 1 || period.Days < 0)) {
        case 0:
            // A zero-day period can still fall on the neighbouring day, so the day of month, against
            // yesterday's and tomorrow's, decides between yesterday, tomorrow and today.
            if (DateTime.GetDayOfMonth(DateTime.Add(DateTime.getNow(), 0, 0, -1)) == DateTime.GetDayOfMonth(
                    dateutils._unixtimetoticks(ba, unixTime))) {
                result = "Ontem";
            } else if (DateTime.GetDayOfMonth(DateTime.Add(DateTime.getNow(), 0, 0, 1)) == DateTime.GetDayOfMonth(
                    dateutils._unixtimetoticks(ba, unixTime))) {
                result = "Amanhã";
            } else {
                result = "Hoje";
            }

            break;
        case 1:
            result = "Amanhã";
            break;
        case 2:
            // Up to five days ahead shows the first three letters of the weekday name,
            // upper-cased. For example, a target 3 days out gives Days 3 and a three-letter
            // weekday. A target 6 or more days ahead falls to the date text, with "/2019" cut from
            // it.
            if (period.Days <= 5) {
                result = dateutils._getdayofweekname(ba, dateutils._unixtimetoticks(ba, unixTime)).substring(
                        0, 3).toUpperCase();
            } else {
                result = DateTime.Date(dateutils._unixtimetoticks(ba, unixTime)).replace("/2019", "");
            }

            break;
        case 3:
            // Only a time one day back that also falls on yesterday's day of the month becomes
            // Ontem. Every other negative period falls through to the date.
            if (period.Days == -1) {
                if (DateTime.GetDayOfMonth(DateTime.Add(DateTime.getNow(), 0, 0, -1)) == DateTime.GetDayOfMonth(
                        dateutils._unixtimetoticks(ba, unixTime))) {
                    result = "Ontem";
                    // This break leaves the whole switch, so the date assignment below does not
                    // overwrite "Ontem".
                    break;

                }

            }

            result = DateTime.Date(dateutils._unixtimetoticks(ba, unixTime)).replace("/2019", "");
            break;
        }
        return result;
    }

    /**
     * Returns true only when the device's own IP is not loopback and either the mobile data state
     * reads CONNECTED or the Wi-Fi IP is not loopback. Any exception is stored as the context's
     * last exception, and the method then returns false.
     */
    public static boolean hasNetworkConnection(BA ba) throws Exception {
        boolean result = false;
        // The server socket is only used to ask for the local and Wi-Fi addresses. Port 0 in
        // Initialize does not ask for a fixed port.
        SocketWrapper.ServerSocketWrapper socket1 = new SocketWrapper.ServerSocketWrapper();

        try {

            socket1.Initialize(ba.processBA == null ? ba : ba.processBA, 0, "");Common.LogImpl("63670020",
                    "mobile data state: " + Phone.GetDataState() + " wifi_on: " + Phone.GetSettings("wifi_on")
                            + " server ip: " + socket1.GetMyIP() + "\nwifi ip: " + socket1.GetMyWifiIP(), 0);

            // Common.Not wrapped in a second negation leaves a plain case-insensitive CONNECTED
            // test on the mobile data state.
            if ((!socket1.GetMyIP().equals("127.0.0.1"))
                    && ((!Common.Not(Phone.GetDataState()
                            .equalsIgnoreCase("CONNECTED")))
                            || (!socket1.GetMyWifiIP().equals("127.0.0.1")))) {

                result = true;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
        }

        return result;
    }

    /**
     * Returns the pixel height that text of the given size needs when wrapped to width, using a
     * throwaway label in the default typeface.
     */
    public static int measureTextHeight(BA ba, String text, int fontSize, int width) throws Exception {
        int result = 0;
        LabelWrapper label1 = new LabelWrapper();
        PanelWrapper panel1 = new PanelWrapper();
        label1.Initialize(ba, "");
        panel1.Initialize(ba, "");
        label1.setTextSize(fontSize);
        label1.setText(BA.ObjectToCharSequence(text));
        label1.setTypeface(Common.Typeface.DEFAULT);

        // The label must sit in a parent with the target width so the measurement wraps at that
        // width. The panel's height is the full screen height, so it does not limit the result.
        if (label1.getParent() == null) {
            panel1.AddView(label1.getObject(), 0, 0, width, Common.PerYToCurrent(100, ba));

        }

        StringUtils stringUtils1 = new StringUtils();
        result = stringUtils1.MeasureMultilineTextHeight(
                label1.getObject(),
                BA.ObjectToCharSequence(label1.getText()));

        // Both views are removed after measuring, so nothing from the measurement stays in any
        // layout.
        panel1.RemoveAllViews();
        panel1.RemoveView();
        return result;
    }

    /**
     * Maps a team id string to a three-letter code. An unknown id returns an empty string, and a
     * null id throws on the first equals call. The id order must stay identical to getTeamName so
     * both methods agree on each team.
     */
    public static String getTeamAbbreviation(BA ba, String teamId) throws Exception {
        String result = "";

        switch (BA.switchObjectToInt(true, teamId.equals("432"), teamId.equals("425"), teamId.equals("426"),
                teamId.equals("433"), teamId.equals("448"), teamId.equals("439"), teamId.equals("437"),
                teamId.equals("441"), teamId.equals("428"), teamId.equals("430"), teamId.equals("450"),
                teamId.equals("434"), teamId.equals("12570"), teamId.equals("446"), teamId.equals("427"),
                teamId.equals("2210"), teamId.equals("6391"), teamId.equals("18761"), teamId.equals("1447"),
                teamId.equals("436"))) {
        case 0:
            result = "CRU";
            break;
        case 1:
            result = "CAM";
            break;
        case 2:
            result = "CAP";
            break;
        case 3:
            result = "FLA";
            break;
        case 4:
            result = "SAO";
            break;
        case 5:
            result = "INT";
            break;
        case 6:
            result = "GRE";
            break;
        case 7:
            result = "PAL";
            break;
        case 8:
            result = "BOT";
            break;
        case 9:
            result = "COR";
            break;
        case 10:
            result = "VAS";
            break;
        case 11:
            result = "FLU";
            break;
        case 12:
            result = "CHA";
            break;
        case 13:
            result = "SAN";
            break;
        case 14:
            result = "BAH";
            break;
        case 15:
            result = "CEA";
            break;
        case 16:
            result = "AVA";
            break;
        case 17:
            result = "CSA";
            break;
        case 18:
            result = "FOR";
            break;
        case 19:
            result = "GOI";
            break;
        }
        return result;
    }

    /**
     * Same id list and order as getTeamAbbreviation, returning the full club name instead. An
     * unknown id gives an empty string.
     */
    public static String getTeamName(BA ba, String teamId) throws Exception {
        String result = "";

        switch (BA.switchObjectToInt(true, teamId.equals("432"), teamId.equals("425"), teamId.equals("426"),
                teamId.equals("433"), teamId.equals("448"), teamId.equals("439"), teamId.equals("437"),
                teamId.equals("441"), teamId.equals("428"), teamId.equals("430"), teamId.equals("450"),
                teamId.equals("434"), teamId.equals("12570"), teamId.equals("446"), teamId.equals("427"),
                teamId.equals("2210"), teamId.equals("6391"), teamId.equals("18761"), teamId.equals("1447"),
                teamId.equals("436"))) {
        case 0:
            result = "Cruzeiro";
            break;
        case 1:
            result = "Atlético-MG";
            break;
        case 2:
            result = "Atlético-PR";
            break;
        case 3:
            result = "Flamengo";
            break;
        case 4:
            result = "São Paulo";
            break;
        case 5:
            result = "Internacional";
            break;
        case 6:
            result = "Grêmio";
            break;
        case 7:
            result = "Palmeiras";
            break;
        case 8:
            result = "Botafogo";
            break;
        case 9:
            result = "Corinthians";
            break;
        case 10:
            result = "Vasco";
            break;
        case 11:
            result = "Fluminense";
            break;
        case 12:
            result = "Chapecoense";
            break;
        case 13:
            result = "Santos";
            break;
        case 14:
            result = "Bahia";
            break;
        case 15:
            result = "Ceará";
            break;
        case 16:
            result = "Avaí";
            break;
        case 17:
            result = "CSA";
            break;
        case 18:
            result = "Fortaleza";
            break;
        case 19:
            result = "Goiás";
            break;
        }
        return result;
    }

    /**
     * Builds one styled line of icons for the events whose "id" equals teamId. Each element of
     * events must be a map with "id" and "t" entries. Event types outside the seven handled
     * strings add only the separating space.
     */
    public static CSBuilder buildMatchEvents(BA ba, anywheresoftware.b4a.objects.collections.List events,
            int teamId, boolean showPrefix, String prefixString)
            throws Exception {
        CSBuilder result = new CSBuilder();
        int count = events.getSize();
        // A single Map wrapper is reused for every element. setObject just repoints it at the next
        // underlying map.
        Map event = new Map();

        result.Initialize();

        for (int index = 0; index < count; index++) {
            event.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap) (events
                    .Get(index)));

            // The prefix is added once, before the first event is checked, whenever showPrefix is
            // true. With showPrefix on, the prefix appears even when no event belongs to the team.
            // It ends by switching back to the icon font for the glyphs that follow.
            if (showPrefix && result.getLength() == 0) {
                result.Typeface(Common.Typeface.getFONTAWESOME()).Color(0xff4caf50)
                        .Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(0xf062)) + " "))
                        .Color(Common.Colors.Gray).Typeface(Common.Typeface.DEFAULT)
                        .Append(BA.ObjectToCharSequence(prefixString + " "))
                        .Typeface(Common.Typeface.getFONTAWESOME());
            }

            // The comparison is Object.equals against a boxed int. It only matches when the map
            // stores the id as an Integer of the same value, not as a string or long.
            if (event.Get("id").equals(teamId)) {
                // A space separates glyphs, and the prefix also counts as existing content. With a
                // prefix, the first glyph is therefore preceded by two spaces: the prefix's own
                // and this one.
                if (result.getLength() > 0) {
                    result.Append(BA.ObjectToCharSequence(" "));
                }

                switch (BA.switchObjectToInt(event.Get("t"), "goal", "og", "pen", "m.pen", "yc", "2yc", "rc")) {
                case 0:
                    result.Typeface(Common.Typeface.getFONTAWESOME()).Color(Common.Colors.Black)
                            .Append(BA.ObjectToCharSequence(Common.Chr(0xf1e3)));
                    break;
                case 1:
                    result.Typeface(Common.Typeface.getFONTAWESOME()).Color(0xfff44336)
                            .Append(BA.ObjectToCharSequence(Common.Chr(0xf1e3)));
                    break;
                // Penalty variants reuse the goal glyph. They then switch to the default font and
                // gray for a " (Pen)" suffix, and the next event sets its own font and colour
                // again.
                case 2:
                    result.Typeface(Common.Typeface.getFONTAWESOME()).Color(Common.Colors.Black)
                            .Append(BA.ObjectToCharSequence(Common.Chr(0xf1e3)))
                            .Typeface(Common.Typeface.DEFAULT).Color(Common.Colors.Gray)
                            .Append(BA.ObjectToCharSequence(" (Pen)"));
                    break;
                case 3:
                    result.Typeface(Common.Typeface.getFONTAWESOME()).Color(0xfff44336)
                            .Append(BA.ObjectToCharSequence(Common.Chr(0xf1e3))).Color(Common.Colors.Gray)
                            .Typeface(Common.Typeface.DEFAULT).Append(BA.ObjectToCharSequence(" (Pen)"));
                    break;
                case 4:
                    result.Typeface(Common.Typeface.getFONTAWESOME()).Color(0xffffeb3b)
                            .Append(BA.ObjectToCharSequence(Common.Chr(0xf0c8)));
                    break;
                // "2yc" and "rc" produce the same glyph in the same colour, so the two are not
                // told apart in the output.
                case 5:
                    result.Typeface(Common.Typeface.getFONTAWESOME()).Color(0xfff44336)
                            .Append(BA.ObjectToCharSequence(Common.Chr(0xf0c8)));
                    break;
                case 6:
                    result.Typeface(Common.Typeface.getFONTAWESOME()).Color(0xfff44336)
                            .Append(BA.ObjectToCharSequence(Common.Chr(0xf0c8)));
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Any typeface other than the Material icons one is drawn with the FontAwesome painter. The
     * glyph is drawn at size 28 into the painters' fixed 32dip bitmap.
     */
    public static BitmapDrawable createIconDrawable(BA ba, String unicodeChar, TypefaceWrapper typeface, int color)
            throws Exception {
        BitmapDrawable result = new BitmapDrawable();

        if (typeface.equals(Common.Typeface.getMATERIALICONS())) {
            result.Initialize((android.graphics.Bitmap) (createMaterialIconBitmap(ba, unicodeChar, 28.0F, color)
                    .getObject()));

        } else {
            result.Initialize((android.graphics.Bitmap) (createFontAwesomeBitmap(ba, unicodeChar, 28.0F, color)
                    .getObject()));

        }
        return result;
    }

    public static String setButtonZeroPadding(BA ba, ButtonWrapper button) throws Exception {
        JavaObject btn = new JavaObject();
        btn.setObject(button.getObject());
        // JavaObject calls the native View.setPadding directly, so all four sides become zero
        // pixels.
        btn.RunMethod("setPadding", new Object[] { Common.DipToCurrent(0), Common.DipToCurrent(0),
                Common.DipToCurrent(0), Common.DipToCurrent(0) });
        return "";
    }

    public static String setStateBackground(BA ba, ConcreteViewWrapper view, int colorPressed, int colorEnabled,
            int colorDisabled, int cornerRadius) throws Exception {
        ColorDrawable pressed = new ColorDrawable();
        ColorDrawable enabled = new ColorDrawable();
        ColorDrawable disabled = new ColorDrawable();
        StateListDrawable states = new StateListDrawable();

        pressed.Initialize(colorPressed, cornerRadius);
        enabled.Initialize(colorEnabled, cornerRadius);
        disabled.Initialize(colorDisabled, cornerRadius);

        states.Initialize();
        // StateListDrawable uses the first entry whose states match. Pressed must precede enabled,
        // or an enabled button would never show the pressed colour. The negated attribute matches
        // views that are not enabled.
        states.AddState(android.R.attr.state_pressed, pressed.getObject());
        states.AddState(android.R.attr.state_enabled, enabled.getObject());
        states.AddState(-android.R.attr.state_enabled, disabled.getObject());

        view.setBackground(states.getObject());
        // Only the local wrapper is cleared. The view keeps the drawable it was given on the
        // previous line.
        states.setObject((android.graphics.drawable.StateListDrawable) (Common.Null));
        return "";
    }

    public static String setStatusBarColor(BA ba, int color) throws Exception {
        Phone phone1 = new Phone();
        JavaObject javaObject1 = new JavaObject();
        JavaObject window;

        // Window.setStatusBarColor exists from API 21, so older devices are left unchanged and the
        // call does nothing.
        if (phone1.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            // The window is taken from the process context. The call only reaches a window when
            // that context is an activity.
            javaObject1.InitializeContext(
                    (ba.processBA == null ? ba : ba.processBA));

            window = javaObject1.RunMethodJO("getWindow", (java.lang.Object[]) (Common.Null));
            // draw system bar backgrounds and drop the translucent status flag
            window.RunMethod("addFlags", new Object[] { WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS });
            window.RunMethod("clearFlags", new Object[] { WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS });
            window.RunMethod("setStatusBarColor", new Object[] { color });
        }
        return "";
    }

    /**
     * The reflective call resolves only on views whose class has setShadowLayer with float, float,
     * float, int parameters, such as TextView-based views.
     */
    public static String setShadowLayer(BA ba, ConcreteViewWrapper view, float radius, float dx, float dy, int color)
            throws Exception {
        Reflection reflection = new Reflection();

        reflection.Target = view.getObject();
        reflection.RunMethod4("setShadowLayer",
                new Object[] { radius, dx, dy, color },
                new String[] { "java.lang.float", "java.lang.float", "java.lang.float", "java.lang.int" });
        return "";
    }

    /**
     * Sorts a list of maps by the value under key. The sorted values are collected, and then, for
     * each value in order, the first remaining map holding it is moved over. Removing each match
     * from items lets duplicate values pick distinct maps. It also means the caller's list is
     * emptied as it is consumed.
     */
    public static anywheresoftware.b4a.objects.collections.List sortListByKey(BA ba, anywheresoftware.b4a.objects.collections.List items,
            String key, boolean ascending) throws Exception {
        anywheresoftware.b4a.objects.collections.List keys = new anywheresoftware.b4a.objects.collections.List();

        keys.Initialize();

        Map item = new Map();
        int count = items.getSize();
        int index = 0;

        for (; index < count; index++) {
            item.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap) (items
                    .Get(index)));
            keys.Add(item.Get(key));
        }

        keys.Sort(ascending);

        anywheresoftware.b4a.objects.collections.List sortedList = new anywheresoftware.b4a.objects.collections.List();

        sortedList.Initialize();

        // Sorted values come from the same maps, so every value finds a match. The value count
        // equals the map count, and the result has the same size as the input.
        int lastKey = keys.getSize() - 1;
        int keyIndex = 0;

        for (; keyIndex <= lastKey; keyIndex++) {
            int lastItem = items.getSize() - 1;
            int itemIndex = 0;

            for (; itemIndex <= lastItem; itemIndex++) {
                Map item2 = new Map();

                item2.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap) (items
                        .Get(itemIndex)));

                if (item2.Get(key).equals(keys.Get(keyIndex))) {
                    sortedList.Add(item2.getObject());
                    items.RemoveAt(itemIndex);
                    break;

                }

            }

        }
        return sortedList;

    }

    /**
     * Paints one FontAwesome glyph centred in a 32dip square bitmap. The bitmap size does not
     * follow fontSize, so larger glyphs are clipped at the edges.
     */
    public static CanvasWrapper.BitmapWrapper createFontAwesomeBitmap(BA ba, String text, float fontSize, int color)
            throws Exception {
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper canvas = new CanvasWrapper();
        float height = 0f;

        bitmap.InitializeMutable(Common.DipToCurrent(32), Common.DipToCurrent(32));
        canvas.Initialize2((android.graphics.Bitmap) (bitmap.getObject()));

        // The baseline sits half the text height below the bitmap's vertical centre. For example,
        // a 64 px bitmap and 20 px text give 10 + 32 = 42, which centres the glyph vertically.
        // Align.CENTER with x at half the width centres it horizontally.
        height = (float) ((canvas.MeasureStringHeight(text, Common.Typeface.getFONTAWESOME(),
                fontSize) / 2.0) + (bitmap.getHeight() / 2.0));

        canvas.DrawText(ba, text, (float) (bitmap.getWidth() / 2.0), height, Common.Typeface
                .getFONTAWESOME(), fontSize, color, Paint.Align.CENTER);
        return bitmap;
    }

    /**
     * Same layout as createFontAwesomeBitmap, but measuring and drawing with the Material icons
     * typeface. Both must change together if the bitmap size or centring changes.
     */
    public static CanvasWrapper.BitmapWrapper createMaterialIconBitmap(BA ba, String text, float fontSize, int color)
            throws Exception {
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper canvas = new CanvasWrapper();
        float height = 0f;

        bitmap.InitializeMutable(Common.DipToCurrent(32), Common.DipToCurrent(32));
        canvas.Initialize2((android.graphics.Bitmap) (bitmap.getObject()));

        height = (float) ((canvas.MeasureStringHeight(text, Common.Typeface.getMATERIALICONS(),
                fontSize) / 2.0) + (bitmap.getHeight() / 2.0));

        canvas.DrawText(ba, text, (float) (bitmap.getWidth() / 2.0), height, Common.Typeface
                .getMATERIALICONS(), fontSize, color, Paint.Align.CENTER);
        return bitmap;
    }
}
