package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/** Stand-in for the Crashlytics kit: crash reporting is not rebuilt, messages and keys go to the log. */
public class Crashlytics extends Kit {
    public void log(String message) {
        Log.i("Crashlytics", message);
    }

    public void setString(String key, String value) {
        Log.i("Crashlytics", key + " = " + value);
    }
}
