package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/**
 * Stand-in for the B4A runtime's ServiceHelper: the automatic foreground state of a service started
 * from a receiver, and StarterHelper, which makes other services wait until the starter service exists.
 */
public class ServiceHelper {
    private static final String FOREGROUND = "b4a_automatic_foreground";
    private final Service service;
    private boolean foreground;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Nothing is shared between services here. */
    public static void init() {
    }

    public void StopAutomaticForeground() {
        if (foreground)
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        foreground = false;
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        private static boolean starterCreated() {
            try {
                return Class.forName(BA.applicationContext.getPackageName() + ".starter").getField("processBA")
                        .get(null) != null;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }

        /** True when the service may raise its create event now; otherwise the starter is started. */
        public static boolean startFromServiceCreate(BA processBA, boolean starter) {
            if (starter || starterCreated())
                return true;
            try {
                processBA.context.startService(new Intent(processBA.context,
                        Class.forName(processBA.context.getPackageName() + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            return false;
        }

        /** Runs the start now when the starter exists, else returns false so the caller queues it. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated())
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        public static void removeWaitForLayout() {
            if (!waiting.isEmpty())
                waiting.remove(0);
        }

        /** Called by the starter once created: runs what waited for it, in order. */
        public static void runWaitForLayouts() {
            while (!waiting.isEmpty())
                waiting.get(0).run();
        }

        /** Starts the service; on Android 8+ as a foreground service, as a receiver must. */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean keepForeground,
                Class<?> notUsed) {
            if (Build.VERSION.SDK_INT >= 26) {
                intent.putExtra(FOREGROUND, true);
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }

        /** Enters the automatic foreground if asked, and gives the receiver's intent when one came along. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null && intent.getBooleanExtra(FOREGROUND, false) && Build.VERSION.SDK_INT >= 26) {
                NotificationManager nm = helper.service.getSystemService(NotificationManager.class);
                nm.createNotificationChannel(new NotificationChannel(FOREGROUND, "Service",
                        NotificationManager.IMPORTANCE_LOW));
                int icon = helper.service.getApplicationInfo().icon;
                helper.service.startForeground(1, new Notification.Builder(helper.service, FOREGROUND)
                        .setSmallIcon(icon).build());
                helper.foreground = true;
            }
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(inner != null ? inner : intent);
            return iw;
        }
    }
}
