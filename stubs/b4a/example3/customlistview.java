package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

/** Stand-in for the CustomListView view: a vertical, scrolling list of item panels. */
public class customlistview extends ViewWrapper<ViewGroup> {
    private LinearLayout items;

    @Override
    public void setObject(ViewGroup base) {
        super.setObject(base);
        ScrollView scroll = new ScrollView(base.getContext());
        items = new LinearLayout(base.getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(items);
        base.addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Adds the panel, at its height, as the last item; value is kept as its tag. */
    public void Add(PanelWrapper panel, Object value) {
        View v = panel.getObject();
        v.setTag(value);
        items.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panel.getHeight()));
    }

    public PanelWrapper GetPanel(int index) {
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) items.getChildAt(index));
        return p;
    }

    public int getSize() {
        return items.getChildCount();
    }
}
