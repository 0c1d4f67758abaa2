package anywheresoftware.b4a.objects;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Stand-in for the B4A runtime's Intent wrapper. */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
}
