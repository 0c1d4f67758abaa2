/*
 * Builds the launcher screen and keeps its game list in step with the jogos table. onCreate
 * creates the process-wide processBA once, wraps a FrameLayout as _activity, and delays
 * activity_create until the layout has been measured and the starter service has run.
 * _activity_create loads mainlayout and three tab layouts, initialises _crash on the first
 * creation only, fills _clvjogos from the table and then starts feednotification. The _atualiza*
 * methods rewrite one label of an item that already exists, found by its position in the list, and
 * reach the views through mostCurrent, so a created main must exist when they are called.
 */
package ultra.devs.placar.br;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example3.customlistview;

/**
 * The launcher activity: the toolbar, the tabs Jogos, Resultados and Classificação, and the stored
 * games in clvjogos, whose items feednotification updates while main shows.
 */
public class main extends android.app.Activity {
    /**
     * Set by every onCreate, so the static subs always work on the newest instance's views.
     */
    public static main mostCurrent;
    /**
     * Shared by all instances of main and created only while it is null, so only the first
     * creation in a process builds it and loads the subs.
     */
    public static BA processBA;
    /**
     * Passed to activity_create as its firsttime flag and cleared after the first raise, so a
     * later creation of main in the same process skips the crash setup.
     */
    public static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals, which both main and starter may call, so the module globals
     * are set up only once.
     */
    static boolean processGlobalsRun = false;
    BA activityBA;

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "ultra.devs.placar.br", "ultra.devs.placar.br.main");
            processBA.loadHtSubs(this.getClass());
            initializeProcessGlobals();
        }
        final FrameLayout layout = new FrameLayout(this);
        setContentView(layout);
        // Each instance gets its own activityBA bound to its own layout, while processBA is shared
        // across instances.
        activityBA = new BA(this, layout, processBA, "ultra.devs.placar.br", "ultra.devs.placar.br.main");
        _activity = new PanelWrapper();
        _activity.setObject(layout);
        ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false);
        // Activity_Create runs once the layout has its size and the starter service has been created.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // A global layout listener fires on every layout pass, so it removes itself to
                // raise activity_create only once per instance.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final Runnable create = new Runnable() {
                    public void run() {
                        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
                        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
                        isFirst = false;
                    }
                };
                // When onStartCommand returns false, create is not run here. It is queued instead,
                // and starter.onCreate later runs the queue through runWaitForLayouts, with
                // removeWaitForLayout called after the create runs.
                if (!ServiceHelper.StarterHelper.onStartCommand(processBA, create))
                    ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                        public void run() {
                            create.run();
                            ServiceHelper.StarterHelper.removeWaitForLayout();
                        }
                    });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // FeedTest expects no notifications while main is resumed and expects one for each change
        // while it is paused.
        processBA.setActivityPaused(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        processBA.setActivityPaused(true);
    }

    /**
     * Runs each module's _process_globals in a fixed order, with main's first, so _crash exists
     * before anything else runs. A checked exception is rethrown as a RuntimeException, and
     * processGlobalsRun has already been set by then.
     */
    public static void initializeProcessGlobals() {
        if (main.processGlobalsRun == false) {
            main.processGlobalsRun = true;
            try {
                main._process_globals();
                starter._process_globals();
                fn._process_globals();
                db._process_globals();
                feednotification._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static crashlytics _crash = null;
    public PanelWrapper _activity = null;
    public PanelWrapper _toolbar = null;
    public PanelWrapper _menu = null;
    public TabStripViewPager _tabstrip = null;
    public customlistview _clvjogos = null;
    public customlistview _clvresultados = null;
    public customlistview _clvclassificacao = null;

    public static String _process_globals() throws Exception {
        _crash = new crashlytics();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("mainlayout", mostCurrent.activityBA);
        mostCurrent._tabstrip.LoadLayout(mostCurrent.activityBA, "jogos", BA.ObjectToCharSequence("Jogos"));
        mostCurrent._tabstrip.LoadLayout(mostCurrent.activityBA, "resultados", BA.ObjectToCharSequence("Resultados"));
        mostCurrent._tabstrip.LoadLayout(mostCurrent.activityBA, "classificacao", BA.ObjectToCharSequence("Classificação"));
        // firsttime is true only for the first creation in the process, so _crash is initialised
        // once even when main is created again.
        if (_firsttime) {
            JavaObject _activityobject = new JavaObject();
            _activityobject.setObject(mostCurrent);
            _crash._initialize(processBA, _activityobject);
        }
        // _listajogos reads _clvjogos's width, so it runs only after the tab layouts are loaded.
        _listajogos();
        // Started after the list is filled, because the updates it drives address items that
        // already exist by their index.
        Common.StartService(processBA, feednotification.getObject());
        return "";
    }

    /** Adds an item to clvjogos for each stored game, in clvindex order. */
    public static String _listajogos() throws Exception {
        SQL _sql = new SQL();
        SQL.CursorWrapper _c = new SQL.CursorWrapper();
        // False means the file is not created here; the starter's service_create has already made
        // it, since activity_create waits for the starter.
        _sql.Initialize(Common.File.getDirInternal(), "jogosData.db", Common.False);
        // Items are added in clvindex order. When the stored clvindex values are 0, 1, 2 and so
        // on, an item's list position equals its clvindex, and _setitemtext relies on that. An
        // empty table adds no items.
        _c.setObject(_sql.ExecQuery("SELECT * FROM jogos ORDER BY clvindex"));
        // label columns: home team, score, away team, status, match time
        double[] _widths = new double[] {0.3, 0.14, 0.3, 0.12, 0.14};
        int _width = mostCurrent._clvjogos.getWidth();
        for (int _i = 0; _i < _c.getRowCount(); _i++) {
            _c.setPosition(_i);
            String[] _texts = new String[] {_c.GetString("timecasa"), _c.GetString("placar"), _c.GetString("timevisitante"),
                    _c.GetString("status"), Common.DateTime.Time(_c.GetLong("horainicio"))};
            PanelWrapper _item = new PanelWrapper();
            _item.Initialize(mostCurrent.activityBA, "");
            _item.setHeight(Common.DipToCurrent(56));
            int _left = 0;
            for (int _k = 0; _k < _texts.length; _k++) {
                LabelWrapper _label = new LabelWrapper();
                _label.Initialize(mostCurrent.activityBA, "");
                _label.setText(BA.ObjectToCharSequence(_texts[_k]));
                _label.setTextColor(Common.Colors.Black);
                _label.setGravity(Gravity.CENTER);
                _item.AddView((android.view.View) _label.getObject(), _left, 0, (int) (_width * _widths[_k]), _item.getHeight());
                // Each label starts where the truncated width of the previous one ended, so the
                // labels sit edge to edge with no gaps.
                _left += (int) (_width * _widths[_k]);
            }
            mostCurrent._clvjogos.Add(_item, _c.GetInt("id"));
        }
        _c.Close();
        _sql.Close();
        return "";
    }

    /**
     * The column is the child's position in the item, in the order _listajogos added the labels: 1
     * is the score, 3 the status and 4 the time.
     */
    private static void _setitemtext(int _clvindex, int _column, String _text) {
        ((TextView) mostCurrent._clvjogos.GetPanel(_clvindex).GetView(_column).getObject()).setText(_text);
    }

    public static String _atualizastatus(int _clvindex, Map _jogo) throws Exception {
        _setitemtext(_clvindex, 3, BA.ObjectToString(_jogo.Get("s")));
        return "";
    }

    public static String _atualizaplacar(int _clvindex, Map _jogo) throws Exception {
        // Joins sc1 and sc2 with an x, so sc1 1 and sc2 0 show as 1x0.
        _setitemtext(_clvindex, 1, BA.ObjectToString(_jogo.Get("sc1")) + "x" + BA.ObjectToString(_jogo.Get("sc2")));
        return "";
    }

    public static String _atualizatempo(int _clvindex, String _tempo) throws Exception {
        _setitemtext(_clvindex, 4, _tempo);
        return "";
    }
}
