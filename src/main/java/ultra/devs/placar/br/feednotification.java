/*
 * Runs as an Android service that polls a live score feed over HTTP and reconciles each game
 * stored in a local SQLite table with its feed entry. Changes to status, score and whistle time
 * are written back through the db module. Android lifecycle callbacks route each start into the
 * service_start event, which launches the resumable polling routine. That routine is a state
 * machine: it is resumed once to begin and again when its HTTP job completes. While a poll runs it
 * sets starter's _isactive flag and clears it before each return once the request is made; it
 * either queues updates to the main activity when that is not paused or posts notifications.
 */
package ultra.devs.placar.br;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class feednotification extends  android.app.Service{
	/**
	 * Wraps any incoming broadcast intent as the "b4a_internal_intent" extra and asks the starter
	 * helper to start this service, so a broadcast ends up in onStartCommand.
	 */
	public static class feednotification_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (feednotification) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, feednotification.class);
            // The incoming intent is attached only when present; a null intent starts the service
            // with no wrapped extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
				(context, in, false, BA.class);
		}

    }
    /**
     * Set to the live instance in onCreate and nulled in onDestroy; the static routines below read
     * the module fields through it, so they depend on the service having been created.
     */
    static feednotification mostCurrent;
	/**
	 * Shared by the whole process: created once on first create and not cleared in onDestroy, so a
	 * re-created service reuses it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return feednotification.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Because of the null check, process-wide setup (the BA, process globals, the sub table
        // and helper init) runs only the first time the service is created in a process.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "ultra.devs.placar.br", "ultra.devs.placar.br.feednotification");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Reflectively calls initializeProcessGlobals on the package's main class; any
                // failure is rethrown unchecked, aborting onCreate.
                final java.lang.reflect.Method m = Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals");
                m.invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs from this class's methods; handleStart later looks up "service_start"
            // there.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new ServiceHelper per instance; _service_start uses it through mostCurrent to stop
        // automatic foreground mode.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "ultra.devs.placar.br.feednotification", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the deferred runnable in
        // onStartCommand raises it later, just before handleStart.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (feednotification) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}

		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy callback forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	
    	// If the helper does not take the start runnable, the work is queued with
    	// addWaitForLayout. It then performs the deferred create steps, runs handleStart and
    	// removes the wait, so create always precedes start. START_NOT_STICKY means Android does
    	// not recreate the service after a kill unless intents are pending.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (feednotification) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent)  {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (feednotification) Start **");
    	// If no service_start sub is registered, nothing is raised. If it declares parameters, the
    	// raw intent is first wrapped by handleStartIntent; otherwise it is raised with no
    	// arguments.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (feednotification) Destroy **");
		// service_destroy is raised while processBA.service still points at this instance; only
		// afterwards are the references cleared and the BA marked paused.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null makes the service start-only; binding is not supported.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These module references start as null here; static code reaches them through mostCurrent, so
 * calls through them fail with NullPointerException until they are assigned.
 */
public b4a.example.dateutils _dateutils = null;
public ultra.devs.placar.br.main _main = null;
public ultra.devs.placar.br.starter _starter = null;
public ultra.devs.placar.br.fn _fn = null;
public ultra.devs.placar.br.feed _feed = null;
public ultra.devs.placar.br.db _db = null;
public ultra.devs.placar.br.dbutils _dbutils = null;
public ultra.devs.placar.br.firebasemessaging _firebasemessaging = null;
public ultra.devs.placar.br.imagedownloader _imagedownloader = null;
public ultra.devs.placar.br.httputils2service _httputils2service = null;
/**
 * Builds a high-importance notification with the "notifyicon" icon, vibrates for 100 ms, and sets
 * the title and body with main as the target. It posts the notification under _id; every caller
 * passes the game id, so each notification for a game reuses that game's id. It always returns an
 * empty string.
 */
public static String  _shownotification(String _title,String _body,int _id) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2(android.app.NotificationManager.IMPORTANCE_HIGH);
_n.setIcon("notifyicon");
anywheresoftware.b4a.phone.Phone.PhoneVibrate.Vibrate(processBA,100);
_n.SetInfoNew(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_body),mostCurrent._main.getObject());
_n.Notify(_id);
return "";
}
// Ticks of today's given hour and minute, or of the same time tomorrow if it has already passed.
public static long  _nextoccurrence(int _hour,int _minute) throws Exception{
long _now = 0L;
long _ticks = 0L;
b4a.example.dateutils._period _oneday = null;
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Example: at 14:30 with hour 9 and minute 0, today 09:00 is earlier than now, so one day is
// added, giving 09:00 tomorrow. With hour 18, 18:00 today is returned unchanged. A time equal to
// now is not treated as passed.
_ticks = mostCurrent._dateutils._setdateandtime(processBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_now),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_now),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_now),_hour,_minute,0);
if (_ticks<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
_oneday = new b4a.example.dateutils._period();
_oneday.Days = 1;
_ticks = mostCurrent._dateutils._addperiod(processBA,_ticks,_oneday);
};
return _ticks;
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The first resume returns at the routine's Wait For, so foreground mode is stopped while the HTTP
// request is still pending; the poll continues when the job finishes.
_setfeednotification();
mostCurrent._service.StopAutomaticForeground();
return "";
}
// Polls the live score feed and syncs the stored games with it, notifying about changes.
public static void  _setfeednotification() throws Exception{
// parent is null, but parent.mostCurrent is a static field access, so the routine never
// dereferences parent.
ResumableSub_setFeedNotification rsub = new ResumableSub_setFeedNotification(null);
rsub.resume(processBA, null);
}
/**
 * Locals of the routine live in these fields so they survive suspension. state picks the next
 * block to run; catchState picks the block to jump to on an exception.
 */
public static class ResumableSub_setFeedNotification extends BA.ResumableSub {
public ResumableSub_setFeedNotification(ultra.devs.placar.br.feednotification parent) {
this.parent = parent;
}
ultra.devs.placar.br.feednotification parent;
int limit;
int step;
ultra.devs.placar.br.httpjob _job = null;
anywheresoftware.b4a.objects.collections.Map _updates = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
ultra.devs.placar.br.httpjob _j = null;
anywheresoftware.b4a.sql.SQL _sqlinsert = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _x = 0;
String _idjogo = "";
anywheresoftware.b4a.objects.collections.Map _jogofeed = null;
String _placarfeed = "";
int _placarcasa = 0;
int _placarvisita = 0;
String[] _placar = null;
b4a.example.dateutils._period _p = null;
String _tempo = "";
String _status = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks to loop again, while a return either suspends at a
    // Wait For or ends the routine. An exception jumps to catchState after recording it, and is
    // rethrown to the caller when catchState is 0.
    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("64587521","service: "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),0);
if (true) break;

case 1:
this.state = 4;
// Without a network connection the routine returns through state 3 before _isactive is set, so the
// flag is left untouched.
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._fn.hasNetworkConnection(processBA))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) return ;
if (true) break;

case 4:
this.state = 5;
parent.mostCurrent._starter._isactive = anywheresoftware.b4a.keywords.Common.True;
_job = new ultra.devs.placar.br.httpjob();
// The job targets this service, so its completion raises jobdone. The headers are set on the
// prepared request before the routine suspends. WaitFor then resumes this routine at state 147,
// with the finished job in result[0].
_job._initialize(processBA,"",feednotification.getObject());
_job._download("https://www.scorebat.com/api/feed/updates");
_job.getRequest().SetHeader("Host","www.scorebat.com");
_job.getRequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:67.0) Gecko/20100101 Firefox/67.0");
_job.getRequest().SetHeader("Accept","*/*");
_job.getRequest().SetHeader("Referer","https://www.scorebat.com/");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 147;
return;
case 147:
this.state = 5;
_j = (ultra.devs.placar.br.httpjob) result[0];
;
if (true) break;

case 5:
this.state = 34;
// On failure the error is logged and flow goes to state 34 with _updates still null, which ends
// the poll there.
if (_j.success) { 
this.state = 7;
}else {
this.state = 33;
}if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 31;
// Parsing runs under catchState 30: any exception from state 10 through 28, including a failed
// cast, lands in state 30, which logs it, clears the flag and returns.
this.catchState = 30;
this.state = 10;
if (true) break;

case 10:
this.state = 11;
this.catchState = 30;
_updates = new anywheresoftware.b4a.objects.collections.Map();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_j.getString());
_updates = _parser.NextObject();
 if (true) break;

case 11:
this.state = 28;
if (_updates.ContainsKey("response")) { 
this.state = 13;
}else {
this.state = 27;
}if (true) break;

case 13:
this.state = 14;
// The payload is unwrapped as response then g. The result must be a map keyed by game id strings
// whose entries carry s, sc1, sc2 and wh. A missing key or a g that is a list ends the poll with
// the flag cleared.
_updates.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_updates.Get("response")));
 if (true) break;

case 14:
this.state = 25;
if (_updates.ContainsKey("g")) { 
this.state = 16;
}else {
this.state = 24;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 22;
if (anywheresoftware.b4a.keywords.Common.Not(_updates.Get("g") instanceof java.util.List)) { 
this.state = 19;
}else {
this.state = 21;
}
if (true) break;

case 19:
this.state = 22;
_updates.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_updates.Get("g")));
 if (true) break;

case 21:
this.state = 22;
parent.mostCurrent._starter._isactive = anywheresoftware.b4a.keywords.Common.False;
 if (true) return ;

case 22:
this.state = 25;
;
 if (true) break;

case 24:
this.state = 25;
parent.mostCurrent._starter._isactive = anywheresoftware.b4a.keywords.Common.False;
 if (true) return ;

case 25:
this.state = 28;
;
 if (true) break;

case 27:
this.state = 28;
parent.mostCurrent._starter._isactive = anywheresoftware.b4a.keywords.Common.False;
 if (true) return ;

case 28:
this.state = 31;
;
 if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("64587561",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
parent.mostCurrent._starter._isactive = anywheresoftware.b4a.keywords.Common.False;
 if (true) return ;

case 31:
this.state = 34;
this.catchState = 0;
;
 if (true) break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("64587565",_j.errorMessage,0);
 if (true) break;

case 34:
this.state = 39;
if (_updates== null) { 
this.state = 36;
;}
if (true) break;

case 36:
this.state = 39;
parent.mostCurrent._starter._isactive = anywheresoftware.b4a.keywords.Common.False;
if (true) return ;
if (true) break;

case 39:
this.state = 40;
;
_sqlinsert = new anywheresoftware.b4a.sql.SQL();
// Opens jogosData.db in the internal directory. The routine uses these columns from each row: id,
// status, placar, notifica, timecasa, timevisitante, clvindex and apito.
_sqlinsert.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"jogosData.db",anywheresoftware.b4a.keywords.Common.False);
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c.setObject(_sqlinsert.ExecQuery("SELECT * FROM jogos"));
if (true) break;

case 40:
this.state = 146;
// With no rows, state 146 runs directly: it closes the cursor and database, clears the flag and
// ends the routine.
if (_c.getRowCount()>0) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
// loop over all stored games
this.state = 145;
step = 1;
// State 148 tests the bound, 149 increments x, and 144 leads to 149 after each row. Example: 3
// rows give limit 2, so x takes 0, 1 and 2, then 3 exits through 145 to 146.
limit = _c.getRowCount()-1;
_x = 0;
this.state = 148;
if (true) break;

case 145:
this.state = 146;
;
 if (true) break;

case 146:
this.state = -1;
;
_c.Close();
_sqlinsert.Close();
parent.mostCurrent._starter._isactive = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 148:
this.state = 145;
if ((step > 0 && _x <= limit) || (step < 0 && _x >= limit)) this.state = 45;
if (true) break;

case 149:
this.state = 148;
_x = _x + step;
if (true) break;

case 45:
this.state = 46;
_c.setPosition(_x);
// Converted to text because the feed map is keyed by id strings.
_idjogo = BA.NumberToString(_c.GetInt("id"));
if (true) break;

case 46:
this.state = 49;
if (_updates.IsInitialized()) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
_jogofeed = new anywheresoftware.b4a.objects.collections.Map();
// A game absent from the feed yields null here, leaving _jogofeed uninitialized, so flow skips to
// state 100 and only the timing step runs with the stored status.
_jogofeed.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_updates.Get(_idjogo)));
 if (true) break;

case 49:
this.state = 100;
if (_jogofeed.IsInitialized()) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
if (true) break;

case 52:
// status changed
this.state = 78;
// The database is updated before anything else. If main is active it gets both status and score
// updates queued. If main is paused and the row's notifica is "true", a notification is posted for
// 1T, HT, 2T or FT only. An FT status then deletes the game whatever main's state.
if (_jogofeed.Get("s")!=null && _jogofeed.Get("s").equals((_c.GetString("status")))==false) { 
this.state = 54;
}if (true) break;

case 54:
this.state = 55;
parent.mostCurrent._db._atualizastatus(processBA,_c.GetInt("id"),BA.ObjectToString(_jogofeed.Get("s")));
if (true) break;

case 55:
this.state = 74;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._main.getObject()))) { 
this.state = 57;
}else {
this.state = 59;
}if (true) break;

case 57:
this.state = 74;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,parent.mostCurrent._main.getObject(),"atualizaStatus",_c.GetInt("clvindex"),_jogofeed);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,parent.mostCurrent._main.getObject(),"atualizaPlacar",_c.GetInt("clvindex"),_jogofeed);
 if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
this.state = 73;
if (_c.GetString("notifica").equals("true")) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 63;
if (true) break;

case 63:
this.state = 72;
// switchObjectToInt returns the index of the first condition equal to True; if none matches, no
// case runs and flow continues at state 72.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,_jogofeed.Get("s").equals("1T"),_jogofeed.Get("s").equals("HT"),_jogofeed.Get("s").equals("2T"),_jogofeed.Get("s").equals("FT"))) {
case 0: {
this.state = 65;
if (true) break;
}
case 1: {
this.state = 67;
if (true) break;
}
case 2: {
this.state = 69;
if (true) break;
}
case 3: {
this.state = 71;
if (true) break;
}
}
if (true) break;

case 65:
this.state = 72;
_shownotification("Bola Rolando!",_c.GetString("timecasa")+" "+BA.ObjectToString(_jogofeed.Get("sc1"))+"x"+BA.ObjectToString(_jogofeed.Get("sc2"))+" "+_c.GetString("timevisitante"),_c.GetInt("id"));
 if (true) break;

case 67:
this.state = 72;
_shownotification("Intervalo",_c.GetString("timecasa")+" "+BA.ObjectToString(_jogofeed.Get("sc1"))+"x"+BA.ObjectToString(_jogofeed.Get("sc2"))+" "+_c.GetString("timevisitante"),_c.GetInt("id"));
 if (true) break;

case 69:
this.state = 72;
_shownotification("Segundo Tempo",_c.GetString("timecasa")+" "+BA.ObjectToString(_jogofeed.Get("sc1"))+"x"+BA.ObjectToString(_jogofeed.Get("sc2"))+" "+_c.GetString("timevisitante"),_c.GetInt("id"));
 if (true) break;

case 71:
this.state = 72;
_shownotification("Finalizado!",_c.GetString("timecasa")+" "+BA.ObjectToString(_jogofeed.Get("sc1"))+"x"+BA.ObjectToString(_jogofeed.Get("sc2"))+" "+_c.GetString("timevisitante"),_c.GetInt("id"));
 if (true) break;

case 72:
this.state = 73;
;
 if (true) break;

case 73:
this.state = 74;
;
 if (true) break;

case 74:
this.state = 77;
;
if ((_jogofeed.Get("s")).equals("FT")) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
parent.mostCurrent._db._deletegame(processBA,_c.GetInt("id"));
 if (true) break;

case 77:
this.state = 78;
;
 if (true) break;

case 78:
this.state = 79;
;
// Reached whether or not the status changed. Example: sc1 2 and sc2 1 give "2x1", which is
// compared with the stored placar.
_placarfeed = BA.ObjectToString(_jogofeed.Get("sc1"))+"x"+BA.ObjectToString(_jogofeed.Get("sc2"));
if (true) break;

case 79:
// score changed
this.state = 96;
if (_placarfeed.equals(_c.GetString("placar")) == false) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 82;
anywheresoftware.b4a.keywords.Common.LogImpl("64587613",_placarfeed,0);
anywheresoftware.b4a.keywords.Common.LogImpl("64587614",BA.NumberToString(_c.GetInt("id"))+": "+_c.GetString("status")+" "+_c.GetString("placar")+" "+BA.NumberToString(_c.GetInt("clvindex")),0);
parent.mostCurrent._db._atualizaplacar(processBA,_c.GetInt("id"),_placarfeed);
if (true) break;

case 82:
this.state = 95;
// When main is active it gets only the score update queued. When main is paused, notifica must be
// "true" before the stored score is parsed to choose a goal notification.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._main.getObject()))) { 
this.state = 84;
}else if (_c.GetString("notifica").equals("true")) { 
this.state = 86;
}if (true) break;

case 84:
this.state = 95;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,parent.mostCurrent._main.getObject(),"atualizaPlacar",_c.GetInt("clvindex"),_jogofeed);
 if (true) break;

case 86:
this.state = 87;
_placarcasa = 0;
_placarvisita = 0;
// Example: stored "1x0" splits on x into "1" and "0", giving home 1 and away 0 after parsing as
// double and truncating.
_placar = anywheresoftware.b4a.keywords.Common.Regex.Split("x",_c.GetString("placar"));
_placarcasa = (int)(Double.parseDouble(_placar[0]));
_placarvisita = (int)(Double.parseDouble(_placar[1]));
if (true) break;

case 87:
// home goal, away goal, or a goal taken back
this.state = 94;
// Cases are tried in order: home higher with away unchanged, then home unchanged with away higher,
// then either score lower. Example: stored 1x0 and feed 0x0 fail the first two checks and match
// the third, an annulled goal. Feed 2x1 matches none, so no notification is posted.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,BA.ObjectToNumber(_jogofeed.Get("sc1"))>_placarcasa && _jogofeed.Get("sc2").equals(_placarvisita),_jogofeed.Get("sc1").equals(_placarcasa) && BA.ObjectToNumber(_jogofeed.Get("sc2"))>_placarvisita,BA.ObjectToNumber(_jogofeed.Get("sc1"))<_placarcasa || BA.ObjectToNumber(_jogofeed.Get("sc2"))<_placarvisita)) {
case 0: {
this.state = 89;
if (true) break;
}
case 1: {
this.state = 91;
if (true) break;
}
case 2: {
this.state = 93;
if (true) break;
}
}
if (true) break;

case 89:
this.state = 94;
_shownotification("Goool ! "+_c.GetString("timecasa"),_c.GetString("timecasa")+" "+BA.ObjectToString(_jogofeed.Get("sc1"))+"x"+BA.ObjectToString(_jogofeed.Get("sc2"))+" "+_c.GetString("timevisitante"),_c.GetInt("id"));
 if (true) break;

case 91:
this.state = 94;
_shownotification("Goool ! "+_c.GetString("timevisitante"),_c.GetString("timecasa")+" "+BA.ObjectToString(_jogofeed.Get("sc1"))+"x"+BA.ObjectToString(_jogofeed.Get("sc2"))+" "+_c.GetString("timevisitante"),_c.GetInt("id"));
 if (true) break;

case 93:
this.state = 94;
_shownotification("Gol Anulado!",_c.GetString("timecasa")+" "+BA.ObjectToString(_jogofeed.Get("sc1"))+"x"+BA.ObjectToString(_jogofeed.Get("sc2"))+" "+_c.GetString("timevisitante"),_c.GetInt("id"));
 if (true) break;

case 94:
this.state = 95;
 if (true) break;

case 95:
this.state = 96;
;
 if (true) break;

case 96:
// whistle time changed
this.state = 99;
;
// The whistle time is stored only when the feed supplies wh and it differs from the row's apito.
if (_jogofeed.Get("wh")!= null && _jogofeed.Get("wh").equals(_c.GetString("apito"))==false) { 
this.state = 98;
}if (true) break;

case 98:
this.state = 99;
parent.mostCurrent._db._updatewhistle(processBA,_c.GetInt("id"),BA.ObjectToString(_jogofeed.Get("wh")));
 if (true) break;

case 99:
this.state = 100;
 if (true) break;

case 100:
// elapsed time since the stored whistle
this.state = 101;
;
// The default period runs from the row's apito, read as Unix time and converted to ticks, to now.
// A non-numeric apito throws here, and because catchState is 0 the exception propagates out of
// resume.
_p = parent.mostCurrent._dateutils._periodbetween(processBA,parent.mostCurrent._dateutils._unixtimetoticks(processBA,(long)(Double.parseDouble(_c.GetString("apito")))),anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_tempo = "";
_status = "";
if (true) break;

case 101:
this.state = 116;
if (_jogofeed.IsInitialized()) { 
this.state = 103;
}else {
this.state = 115;
}if (true) break;

case 103:
this.state = 104;
if (true) break;

case 104:
this.state = 113;
// The status comes from the feed when present, otherwise from the row. If the status is not FT and
// the feed supplies wh, the period is recomputed from the feed's whistle.
if (_jogofeed.Get("s")== null) { 
this.state = 106;
}else {
this.state = 108;
}if (true) break;

case 106:
this.state = 113;
_status = _c.GetString("status");
 if (true) break;

case 108:
this.state = 109;
_status = BA.ObjectToString(_jogofeed.Get("s"));
if (true) break;

case 109:
this.state = 112;
if (_status.equals("FT")==false && _jogofeed.Get("wh")!= null) { 
this.state = 111;
}if (true) break;

case 111:
this.state = 112;
_p = parent.mostCurrent._dateutils._periodbetween(processBA,parent.mostCurrent._dateutils._unixtimetoticks(processBA,BA.ObjectToLongNumber(_jogofeed.Get("wh"))),anywheresoftware.b4a.keywords.Common.DateTime.getNow());
 if (true) break;

case 112:
this.state = 113;
;
 if (true) break;

case 113:
this.state = 116;
;
 if (true) break;

case 115:
this.state = 116;
_status = _c.GetString("status");
 if (true) break;

case 116:
this.state = 144;
;
// A "-" status skips both the time calculation and the UI update for this row.
if (_status.equals("-")==false) { 
this.state = 118;
}if (true) break;

case 118:
this.state = 119;
if (true) break;

case 119:
// match time shown for the current status
this.state = 138;
// Example: 1T with a period of 0h52m gives 52 over 45, so _tempo is "45 +7". 1T at 1h05m gives 20,
// not under 15, so _tempo stays empty. 1T at 0h30m falls to the last case and gives "30". 2T at
// 1h35m gives "90 +5". FT deletes the game and leaves the text empty.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,_status.equals("1T")==true && ((_p.Hours*60)+_p.Minutes)>45,_status.equals("2T")==true && ((_p.Hours*60)+_p.Minutes)>90,_status.equals("HT"),_status.equals("FT"),_status.equals("FT")==false && _status.equals("Pst")==false && _status.equals("Pen")==false && _status.equals("AW")==false && _status.equals("Canc")==false && _status.equals("Ssp")==false)) {
case 0: {
this.state = 121;
if (true) break;
}
case 1: {
this.state = 127;
if (true) break;
}
case 2: {
this.state = 133;
if (true) break;
}
case 3: {
this.state = 135;
if (true) break;
}
case 4: {
this.state = 137;
if (true) break;
}
}
if (true) break;

case 121:
this.state = 122;
if (true) break;

case 122:
this.state = 125;
if (((_p.Hours*60)+_p.Minutes-45)<15) { 
this.state = 124;
}if (true) break;

case 124:
this.state = 125;
_tempo = "45 +"+BA.NumberToString((_p.Hours*60)+_p.Minutes-45);
 if (true) break;

case 125:
this.state = 138;
;
 if (true) break;

case 127:
this.state = 128;
if (true) break;

case 128:
this.state = 131;
if (((_p.Hours*60)+_p.Minutes-90)<15) { 
this.state = 130;
}if (true) break;

case 130:
this.state = 131;
_tempo = "90 +"+BA.NumberToString((_p.Hours*60)+_p.Minutes-90);
 if (true) break;

case 131:
this.state = 138;
;
 if (true) break;

case 133:
this.state = 138;
// For HT the displayed value is the period minus 45; example: 0h50m gives "5".
_tempo = BA.NumberToString((_p.Hours*60)+_p.Minutes-45);
 if (true) break;

case 135:
this.state = 138;
_tempo = "";
parent.mostCurrent._db._deletegame(processBA,_c.GetInt("id"));
 if (true) break;

case 137:
this.state = 138;
_tempo = BA.NumberToString((_p.Hours*60)+_p.Minutes);
 if (true) break;

case 138:
this.state = 143;
;
// Only a running main receives the time, which may be an empty string; when main is paused the
// value is dropped.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,parent.mostCurrent._main.getObject()))) { 
this.state = 140;
}else {
this.state = 142;
}if (true) break;

case 140:
this.state = 143;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,parent.mostCurrent._main.getObject(),"atualizaTempo",_c.GetInt("clvindex"),_tempo);
 if (true) break;

case 142:
this.state = 143;
 if (true) break;

case 143:
this.state = 144;
;
 if (true) break;

case 144:
this.state = 149;
;
 if (true) break;
}
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                // Recording the exception lets the catch state read it back with LastException
                // before logging it.
                processBA.setLastException(e);
            }
        }
    }
}
}
// Results are consumed by the Wait For in _setfeednotification.
public static void  _jobdone(ultra.devs.placar.br.httpjob _j) throws Exception{
}
}
