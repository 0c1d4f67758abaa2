package anywheresoftware.b4a.phone;

import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

/** Stand-in for the B4A Phone library: data state, settings, SDK version and vibration. */
public class Phone {
    /**
     * B4A's Phone has many more members, such as Model and Manufacturer; only these are given
     * here.
     */
    public static String GetDataState() {
        switch (BA.applicationContext.getSystemService(TelephonyManager.class).getDataState()) {
        case TelephonyManager.DATA_CONNECTING:
            return "CONNECTING";
        case TelephonyManager.DATA_CONNECTED:
            return "CONNECTED";
        case TelephonyManager.DATA_SUSPENDED:
            return "SUSPENDED";
        default:
            return "DISCONNECTED";
        }
    }

    public static String GetSettings(String name) {
        String value = Settings.Global.getString(BA.applicationContext.getContentResolver(), name);
        return value == null ? "" : value;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static class PhoneVibrate {
        public static void Vibrate(BA ba, long milliseconds) {
            BA.applicationContext.getSystemService(Vibrator.class).vibrate(milliseconds);
        }
    }
}
