/*
 * Calls the fn helpers with a BA bound to a plain Robolectric activity and checks their results:
 * date labels, team lookups, event text with coloured spans, stable sorting, icon bitmaps, view
 * styling, screen padding, text height and the network check. GraphicsMode NATIVE lets Robolectric
 * draw real bitmaps and measure real text, which the pixel scan and the height checks need. Each
 * test starts in a new process, as AppTest sets up.
 */
package ultra.devs.placar.br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FnTest extends AppTest {
    private Activity activity;
    private BA ba;

    @Before
    public void activity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The BA has the activity as its context but no layout or parent BA.
        ba = new BA(activity, null, null, "ultra.devs.placar.br", "test");
    }

    private static List list(String json) throws Exception {
        List l = new List();
        // The array is wrapped in an object under key l, because App.map returns the parsed object
        // and the list is read back from l.
        l.setObject((java.util.List<Object>) App.map("{\"l\": " + json + "}").Get("l"));
        return l;
    }

    private static String date(long unixTime) {
        // Formats in the JVM's default time zone, the same zone the labels below are compared
        // against.
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date(unixTime * 1000));
    }

    @Test
    public void relativeDateLabel() throws Exception {
        long now = System.currentTimeMillis() / 1000, day = 86400;
        assertEquals("Hoje", fn.getRelativeDateLabel(ba, now));
        assertEquals("Amanhã", fn.getRelativeDateLabel(ba, now + day + 60));
        assertEquals(new SimpleDateFormat("EEE").format(new Date((now + 3 * day) * 1000)).toUpperCase(),
                fn.getRelativeDateLabel(ba, now + 3 * day));
        // Ten days ahead shows the full date, while three days ahead shows the weekday in
        // capitals.
        assertEquals(date(now + 10 * day), fn.getRelativeDateLabel(ba, now + 10 * day));
        assertEquals("Ontem", fn.getRelativeDateLabel(ba, now - day - 60));
        // In the past, only the day before now gets a word; three days back already shows the full
        // date.
        assertEquals(date(now - 3 * day), fn.getRelativeDateLabel(ba, now - 3 * day));
    }

    @Test
    public void teamNamesAndAbbreviationsShareTheirIds() throws Exception {
        assertEquals("Flamengo FLA", fn.getTeamName(ba, "433") + " " + fn.getTeamAbbreviation(ba, "433"));
        assertEquals("Goiás GOI", fn.getTeamName(ba, "436") + " " + fn.getTeamAbbreviation(ba, "436"));
        // An unknown id gives an empty name and an empty abbreviation.
        assertEquals("", fn.getTeamName(ba, "1") + fn.getTeamAbbreviation(ba, "1"));
    }

    private static int colorAt(SpannableStringBuilder text, int index) {
        ForegroundColorSpan[] spans = text.getSpans(index, index + 1, ForegroundColorSpan.class);
        // Takes the last span that covers the index, as a later span overrides an earlier one.
        return spans[spans.length - 1].getForegroundColor();
    }

    @Test
    public void matchEventsOfTheTeamAfterThePrefix() throws Exception {
        List events = list("[{\"id\": 1, \"t\": \"goal\"}, {\"id\": 2, \"t\": \"goal\"}, {\"id\": 1, \"t\": \"pen\"},"
                + " {\"id\": 1, \"t\": \"x\"}, {\"id\": 1, \"t\": \"yc\"}, {\"id\": 1, \"t\": \"og\"}]");
        SpannableStringBuilder text = fn.buildMatchEvents(ba, events, 1, true, "Gols").getObject();
        // After the prefix, each event adds a glyph, and pen also adds (Pen). In this text index 0
        // is the prefix glyph, 2 is the prefix word, 8 the second goal glyph, 12 the (Pen) text,
        // 19 the yc glyph and 21 the og glyph.
        assertEquals("\uf062 Gols  \uf1e3 \uf1e3 (Pen)  \uf0c8 \uf1e3", text.toString());
        assertEquals(0xff4caf50, colorAt(text, 0));
        assertEquals(Common.Colors.Gray, colorAt(text, 2));
        assertEquals(Common.Colors.Black, colorAt(text, 8));
        assertEquals(Common.Colors.Gray, colorAt(text, 12));
        assertEquals(0xffffeb3b, colorAt(text, 19));
        assertEquals(0xfff44336, colorAt(text, 21));
        // With no events for the team and an empty prefix, the result is an empty string.
        assertEquals("", fn.buildMatchEvents(ba, list("[{\"id\": 2, \"t\": \"goal\"}]"), 1, false, "").getObject().toString());
    }

    @Test
    public void sortListByKeyKeepsEqualKeysInOrderAndEmptiesTheInput() throws Exception {
        List items = list("[{\"k\": 3, \"n\": \"a\"}, {\"k\": 1, \"n\": \"b\"}, {\"k\": 3, \"n\": \"c\"}]");
        // Ascending on k puts b first, and a stays before c because their equal keys keep their
        // input order.
        assertEquals("[{k=1, n=b}, {k=3, n=a}, {k=3, n=c}]", fn.sortListByKey(ba, items, "k", true).getObject().toString());
        // The sort empties the list it was given.
        assertEquals(0, items.getSize());
        items = list("[{\"k\": 3, \"n\": \"a\"}, {\"k\": 1, \"n\": \"b\"}, {\"k\": 3, \"n\": \"c\"}]");
        // Descending still keeps a before c.
        assertEquals("[{k=3, n=a}, {k=3, n=c}, {k=1, n=b}]", fn.sortListByKey(ba, items, "k", false).getObject().toString());
    }

    @Test
    public void iconDrawableDrawsTheGlyphCentred() throws Exception {
        TypefaceWrapper material = new TypefaceWrapper();
        material.setObject(TypefaceWrapper.getMATERIALICONS());
        // The same checks run with the Material icons typeface and with a default TypefaceWrapper.
        for (TypefaceWrapper typeface : new TypefaceWrapper[] {material, new TypefaceWrapper()}) {
            Bitmap icon = fn.createIconDrawable(ba, "H", typeface, 0xffff0000).getObject().getBitmap();
            assertEquals(Common.DipToCurrent(32), icon.getWidth());
            int left = icon.getWidth(), right = 0, top = icon.getHeight(), bottom = 0;
            for (int x = 0; x < icon.getWidth(); x++)
                for (int y = 0; y < icon.getHeight(); y++)
                    if (icon.getPixel(x, y) == 0xffff0000) {
                        left = Math.min(left, x); right = Math.max(right, x);
                        top = Math.min(top, y); bottom = Math.max(bottom, y);
                    }
            assertTrue(right > left && bottom > top);
            // The box around the red pixels must be centred on the bitmap within 2 px, in both
            // directions.
            assertEquals(icon.getWidth() / 2.0, (left + right) / 2.0, 2);
            assertEquals(icon.getHeight() / 2.0, (top + bottom) / 2.0, 2);
        }
    }

    @Test
    public void viewStyling() throws Exception {
        ConcreteViewWrapper view = new ConcreteViewWrapper();
        view.setObject(new View(activity));
        // The pressed, normal and disabled states each get their own colour, and all use an 8 px
        // corner radius.
        fn.setStateBackground(ba, view, 0xff111111, 0xff222222, 0xff333333, 8);
        view.getObject().setPressed(true);
        assertEquals(0xff111111, ((GradientDrawable) view.getObject().getBackground().getCurrent()).getColor().getDefaultColor());
        view.getObject().setPressed(false);
        assertEquals(0xff222222, ((GradientDrawable) view.getObject().getBackground().getCurrent()).getColor().getDefaultColor());
        view.getObject().setEnabled(false);
        assertEquals(0xff333333, ((GradientDrawable) view.getObject().getBackground().getCurrent()).getColor().getDefaultColor());
        assertEquals(8, ((GradientDrawable) view.getObject().getBackground().getCurrent()).getCornerRadius(), 0);

        TextView label = new TextView(activity);
        view.setObject(label);
        fn.setShadowLayer(ba, view, 3f, 1f, 2f, 0xff000000);
        // -16777216 is 0xff000000 read as a signed int.
        assertEquals("3.0 1.0 2.0 -16777216", label.getShadowRadius() + " " + label.getShadowDx() + " "
                + label.getShadowDy() + " " + label.getShadowColor());

        ButtonWrapper button = new ButtonWrapper();
        button.Initialize(ba, "");
        fn.setButtonZeroPadding(ba, button);
        Button b = button.getObject();
        assertEquals("0 0 0 0", b.getPaddingLeft() + " " + b.getPaddingTop() + " " + b.getPaddingRight() + " " + b.getPaddingBottom());

        fn.setStatusBarColor(ba, 0xff1b5e20);
        assertEquals(0xff1b5e20, activity.getWindow().getStatusBarColor());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
    }

    @Test
    public void screenPaddingFollowsTheHeightInDip() throws Exception {
        RuntimeEnvironment.setQualifiers("w320dp-h380dp-mdpi");
        // At mdpi one dip is one pixel, so a height of 380 dip gives 32 and a height of 470 dip
        // gives 50.
        assertEquals(32, fn.getScreenBasedPadding(ba));
        RuntimeEnvironment.setQualifiers("w320dp-h470dp-mdpi");
        assertEquals(50, fn.getScreenBasedPadding(ba));
        // 1575 px at scale 2.625 is 600 dip
        RuntimeEnvironment.setQualifiers("w360dp-h600dp-420dpi");
        // A 600 dip height gives the same 50 dip padding as 470, here converted to pixels by
        // DipToCurrent.
        assertEquals(Common.DipToCurrent(50), fn.getScreenBasedPadding(ba));
    }

    @Test
    public void textHeightWrapsAtTheWidth() throws Exception {
        String text = "Gol do Flamengo aos quarenta e cinco minutos do segundo tempo";
        // At 14 and a 200 px width, the long text wraps to more than twice the height of one line.
        int one = fn.measureTextHeight(ba, "Gol", 14, 200), narrow = fn.measureTextHeight(ba, text, 14, 200);
        assertTrue(one > 10);
        assertTrue(narrow > 2 * one);
        // At 1000 px the long text fits on one line, so its height equals that of Gol.
        assertEquals(one, fn.measureTextHeight(ba, text, 14, 1000));
    }

    @Test
    public void networkNeedsAnIpAndMobileDataOrWifi() throws Exception {
        // A fresh emulated device starts with no connection.
        assertFalse(fn.hasNetworkConnection(ba));
        App.online();
        assertTrue(fn.hasNetworkConnection(ba));
        TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
        shadowOf(tm).setDataState(TelephonyManager.DATA_DISCONNECTED);
        // With the IP still present but mobile data disconnected, the check fails.
        assertFalse(fn.hasNetworkConnection(ba));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.0.2.20"));
        shadowOf(activity.getApplicationContext().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // A Wi-Fi connection that has an address brings the check back to true without mobile
        // data.
        assertTrue(fn.hasNetworkConnection(ba));
    }
}
