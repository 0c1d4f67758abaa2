/*
 * The script is given the parent's measured size, or its layout-params size before the first
 * layout pass, and the density; only public fields are bound, and views without a tag are moved
 * into the parent but are neither scripted nor bound.
 */
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

/**
 * Stand-in for the B4A runtime's layout loader. A layout is res/layout/NAME.xml: its root's children,
 * named by android:tag, move into the parent; designerscripts.LS_NAME then lays them out, and each
 * named view is bound to the module's field _NAME when that field is a wrapper.
 */
public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public final ConcreteViewWrapper vw = new ConcreteViewWrapper();

        ViewWrapperAndAnchor(View view) {
            vw.setObject(view);
        }
    }

    private static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales each view by the screen's diagonal against the designer's 320x480 dip, at the scale rate. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics dm = metrics();
        double factor = 1 + scaleRate
                * (Math.hypot(dm.widthPixels, dm.heightPixels) / dm.density / Math.hypot(320, 480) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            v.vw.setLeft((int) (v.vw.getLeft() * factor));
            v.vw.setTop((int) (v.vw.getTop() * factor));
            v.vw.setWidth((int) (v.vw.getWidth() * factor));
            v.vw.setHeight((int) (v.vw.getHeight() * factor));
        }
    }

    /** The screen's diagonal in inches. */
    public static double getScreenSize() {
        DisplayMetrics dm = metrics();
        return Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
    }

    public static boolean isPortrait() {
        DisplayMetrics dm = metrics();
        return dm.heightPixels >= dm.widthPixels;
    }

    private static int size(View parent, boolean width) {
        int measured = width ? parent.getWidth() : parent.getHeight();
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        return measured > 0 || lp == null ? measured : width ? lp.width : lp.height;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(ViewGroup parent, String name, BA ba) {
        Context context = parent.getContext();
        String pkg = context.getPackageName();
        ViewGroup root = (ViewGroup) LayoutInflater.from(context)
                .inflate(context.getResources().getIdentifier(name, "layout", pkg), null);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        while (root.getChildCount() > 0) {
            View v = root.getChildAt(0);
            root.removeViewAt(0);
            parent.addView(v);
            if (v.getTag() != null)
                views.put(v.getTag().toString(), new ViewWrapperAndAnchor(v));
        }
        try {
            Class.forName(pkg + ".designerscripts.LS_" + name)
                    .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, size(parent, true), size(parent, false), metrics().density);
            Object target = ba.eventsTarget;
            for (java.util.Map.Entry<String, ViewWrapperAndAnchor> e : views.entrySet()) {
                Field f;
                try {
                    f = target.getClass().getField("_" + e.getKey());
                } catch (NoSuchFieldException notBound) {
                    continue;
                }
                if (AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
                    AbsObjectWrapper w = (AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance();
                    w.setObject(e.getValue().vw.getObject());
                    f.set(target, w);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return views;
    }
}
