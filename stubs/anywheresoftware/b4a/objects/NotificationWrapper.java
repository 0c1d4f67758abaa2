package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

/** Stand-in for the B4A runtime's Notification: one channel per importance, posted under an id. */
public class NotificationWrapper {
    private int importance;
    private int icon;
    private Notification.Builder builder;

    public void Initialize2(int importance) {
        this.importance = importance;
    }

    /** The icon is a drawable of the app, by name. */
    public void setIcon(String name) {
        Context c = BA.applicationContext;
        icon = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
    }

    /** Title and body; a tap opens the activity class given. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Context c = BA.applicationContext;
        String channel = "channel_" + importance;
        c.getSystemService(NotificationManager.class)
                .createNotificationChannel(new NotificationChannel(channel, channel, importance));
        Intent open = new Intent(c, (Class<?>) activity).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder = new Notification.Builder(c, channel).setSmallIcon(icon).setContentTitle(title)
                .setContentText(body).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(c, 0, open, PendingIntent.FLAG_IMMUTABLE));
    }

    /** Posts the notification, replacing an earlier one with the same id. */
    public void Notify(int id) {
        BA.applicationContext.getSystemService(NotificationManager.class).notify(id, builder.build());
    }
}
