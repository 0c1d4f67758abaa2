/*
 * Creates a Crashlytics instance through reflection, registers it with Fabric, then forwards log
 * messages and string key/value pairs to it. innerInitialize sets up the BA context once and then
 * runs _class_globals, which creates an empty JavaObject. _initialize fills that JavaObject, so it
 * must run before _logmessage or _setcustomkey, which call methods on that same shared
 * crashlyticsObject.
 */
package ultra.devs.placar.br;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class crashlytics extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public JavaObject crashlyticsObject = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public fn _fn = null;
public feed _feed = null;
public feednotification _feednotification = null;
public db _db = null;
public dbutils _dbutils = null;
public firebasemessaging _firebasemessaging = null;
public imagedownloader _imagedownloader = null;
public httputils2service _httputils2service = null;
/**
 * Creates the BA context only on the first call; later calls just rerun the globals step.
 */
private void innerInitialize(BA _ba) throws Exception {
if (this.ba == null) {
	this.ba = new BA(_ba, this, htSubs, "ultra.devs.placar.br.crashlytics");
	// The method table is static, so it is loaded once and reused by every instance.
	if (htSubs == null) {
		this.ba.loadHtSubs(getClass());
		htSubs = this.ba.htSubs;
	}
}
// In shell mode _class_globals is invoked by reflection; otherwise it is raised as the
// class_globals event.
if (BA.isShellModeRuntimeCheck(this.ba)) {
	getClass().getMethod("_class_globals", crashlytics.class).invoke(this, new Object[]{null});
} else {
	this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _class_globals() throws Exception{
crashlyticsObject = new JavaObject();
return "";
}
public String  _initialize(BA _ba,JavaObject _activity) throws Exception{
innerInitialize(_ba);
JavaObject _kitsarray = null;
JavaObject _builder = null;
JavaObject _builderobject = null;
_builderobject = new JavaObject();
crashlyticsObject.InitializeNewInstance("com.crashlytics.android.Crashlytics",(Object[]) Common.Null);
// array of Fabric kits holding only the Crashlytics kit
_kitsarray = new JavaObject();
_kitsarray.InitializeArray("io.fabric.sdk.android.Kit",new Object[]{crashlyticsObject.getObject()});
// Passes the activity to the Fabric.Builder constructor, then calls kits with the one-element
// array, which returns the builder.
_builder = _builderobject.InitializeNewInstance("io.fabric.sdk.android.Fabric.Builder",new Object[]{_activity.getObject()}).RunMethodJO("kits",new Object[]{_kitsarray.getObject()});
_builderobject.setObject(_builder.RunMethod("build",(Object[]) Common.Null));
// Fabric.with receives the built Fabric object and starts it with the Crashlytics kit.
new JavaObject().InitializeStatic("io.fabric.sdk.android.Fabric").RunMethod("with",new Object[]{_builderobject.getObject()});
return "";
}
public String  _logmessage(String _messageparam) throws Exception{
crashlyticsObject.RunMethod("log",new Object[]{_messageparam});
return "";
}
public String  _setcustomkey(String _keyparam,String _valueparam) throws Exception{
crashlyticsObject.RunMethod("setString",new Object[]{_keyparam,_valueparam});
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No subs are dispatched here, so every call reports that the sub was not found.
return BA.SubDelegator.SubNotFound;
}
}
