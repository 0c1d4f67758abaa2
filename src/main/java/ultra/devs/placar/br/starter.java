/*
 * Runs first in the process. Its onCreate creates processBA, calls main.initializeProcessGlobals
 * by reflection, raises service_create and then releases the main creations that were queued while
 * they waited. service_create opens jogosData.db, creating it if needed, and adds table jogos when
 * it is missing; main later opens the file without creating it. The start and destroy events are
 * raised, but their handlers return at once. _isactive is the flag shared with feednotification
 * and with the tests.
 */
package ultra.devs.placar.br;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The starter service: created before any other component, it makes jogosData.db with table jogos
 * when they are missing.
 */
public class starter extends android.app.Service {
    static starter mostCurrent;
    public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return starter.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "ultra.devs.placar.br", "ultra.devs.placar.br.starter");
            try {
                // The method is looked up through the package name, and its guard makes the call
                // harmless when main already ran it.
                final java.lang.reflect.Method m = Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals");
                m.invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        // the components that waited for the starter run now
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }

    @Override
    public void onStart(android.content.Intent intent, int startId) {
        // Sends the old start call through the same path as onStartCommand.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (starter) Start **");
        processBA.raiseEvent(null, "service_start", ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA));
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // Clears the shared references so nothing reaches a destroyed service through processBA or
        // mostCurrent.
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

    /**
     * FeedTest polls until this is false to know that a sync has finished.
     */
    public static boolean _isactive = false;

    public static String _process_globals() throws Exception {
        // set while feednotification syncs the stored games with the feed
        _isactive = false;
        return "";
    }

    public static String _service_create() throws Exception {
        anywheresoftware.b4a.sql.SQL _sql = null;
        _sql = new anywheresoftware.b4a.sql.SQL();
        // True creates the file when it is missing, which the other modules, opening it with
        // False, depend on.
        _sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), "jogosData.db", anywheresoftware.b4a.keywords.Common.True);
        // IF NOT EXISTS keeps an existing table and its rows when the service is created again.
        _sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS jogos (id INTEGER, horainicio INTEGER, placar TEXT, timecasa TEXT, timevisitante TEXT, status TEXT, notifica TEXT, apito TEXT, clvindex INTEGER)");
        _sql.Close();
        return "";
    }

    public static String _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception {
        return "";
    }

    public static String _service_destroy() throws Exception {
        return "";
    }
}
