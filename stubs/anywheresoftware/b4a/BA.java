/*
 * Keeps each underscored method under its name without the underscore, in lower case, sharing the
 * map of the process BA when one is given; raiseEvent2 first resumes and removes the first Wait
 * For entry whose event matches and whose sender is null or the same object, so one raise wakes
 * one waiter and skips the sub, else it invokes the sub on eventsTarget and unwraps what the sub
 * throws. paused starts true and changes only through setActivityPaused.
 */
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the B4A runtime's BA: a module's context, its subs by lower-cased name, event raising,
 * Wait For registrations, and the value conversions the generated code calls.
 */
public class BA {
    public static Context applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public final Context context;
    public final Object eventsTarget;
    public final BA processBA;
    public HashMap<String, Method> htSubs;
    public android.app.Service service;
    private boolean paused = true;
    private Exception lastException;
    private final ArrayList<Object[]> waitFor = new ArrayList<Object[]>();

    /** A module's BA; sharedProcessBA is the process BA of an activity, else null. */
    public BA(Context context, ViewGroup vg, BA sharedProcessBA, String notUsed, String className) {
        this.context = context;
        this.processBA = sharedProcessBA;
        this.eventsTarget = context;
        this.htSubs = sharedProcessBA == null ? null : sharedProcessBA.htSubs;
        applicationContext = context.getApplicationContext();
        anywheresoftware.b4a.keywords.Common.Density = context.getResources().getDisplayMetrics().density;
    }

    /** A class instance's BA, raising its subs on eventsTarget. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.processBA = parent.processBA == null ? parent : parent.processBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void loadHtSubs(Class<?> cls) {
        if (htSubs == null)
            htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(), m);
            }
        }
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Resumes a Wait For on this event and sender if there is one, else calls the sub if it exists. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        event = event.toLowerCase();
        try {
            for (Object[] w : waitFor) {
                if (w[0].equals(event) && (w[1] == null || w[1] == sender)) {
                    waitFor.remove(w);
                    ((ResumableSub) w[2]).resume(this, params);
                    return null;
                }
            }
            Method m = htSubs == null ? null : htSubs.get(event);
            if (m == null) {
                if (throwErrorIfMissing)
                    throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            senderHolder.set(sender);
            return m.invoke(eventsTarget, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Raises the event on the main thread, after the code that runs now. */
    public void raiseEventLater(final Object sender, final String event, final Object... params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public void waitFor(String event, Object sender, ResumableSub rs) {
        waitFor.add(new Object[] { event.toLowerCase(), sender, rs });
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean value) {
        paused = value;
    }

    public boolean isActivityPaused() {
        return paused;
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static String NumberToString(double value) {
        return value == Math.floor(value) && !Double.isInfinite(value) ? String.valueOf((long) value)
                : String.valueOf(value);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static long ObjectToLongNumber(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : (long) Double.parseDouble(String.valueOf(o));
    }

    /** The index of the first value equal to test, or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (test != null && test.equals(values[i]))
                return i;
        }
        return -1;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** A sub that can wait: resume runs it from its current state. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }
}
