package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/** Stand-in for the B4A runtime's Panel: a FrameLayout whose children sit at left/top margins. */
public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup createView(Context context) {
        return new FrameLayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = left;
        lp.topMargin = top;
        getObject().addView(view, lp);
    }

    public ConcreteViewWrapper GetView(int index) {
        ConcreteViewWrapper v = new ConcreteViewWrapper();
        v.setObject(getObject().getChildAt(index));
        return v;
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    /**
     * This returns nothing, while B4A's Panel.LoadLayout returns the layout's values.
     */
    public void LoadLayout(String layout, BA ba) {
        LayoutBuilder.loadLayout(getObject(), layout, ba);
    }
}
