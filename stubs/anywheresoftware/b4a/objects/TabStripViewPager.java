package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/**
 * Stand-in for the TabStrip library view: a row of tab titles over the pages; a tab's title shows its
 * page. The designer's view is the base that holds both.
 */
public class TabStripViewPager extends ViewWrapper<ViewGroup> {
    private LinearLayout tabs;
    private FrameLayout pages;

    @Override
    public void setObject(ViewGroup base) {
        super.setObject(base);
        tabs = new LinearLayout(base.getContext());
        tabs.setBackgroundColor(0xFF2E7D32);
        base.addView(tabs, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight()));
        pages = new FrameLayout(base.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = tabHeight();
        base.addView(pages, lp);
    }

    private static int tabHeight() {
        return Common.DipToCurrent(48);
    }

    /** Adds a page holding the layout, under a tab with this title. */
    public void LoadLayout(BA ba, String layout, CharSequence title) {
        FrameLayout page = new FrameLayout(tabs.getContext());
        pages.addView(page, new FrameLayout.LayoutParams(getWidth(), getHeight() - tabHeight()));
        LayoutBuilder.loadLayout(page, layout, ba);
        final int index = tabs.getChildCount();
        TextView tab = new TextView(tabs.getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // A page changes only when its tab is tapped here, with no swiping between pages and no
        // PageSelected event, unlike the library's ViewPager-based view.
        tab.setOnClickListener(v -> setCurrentPage(index));
        tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        setCurrentPage(index == 0 ? 0 : getCurrentPage());
    }

    private int getCurrentPage() {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getVisibility() == android.view.View.VISIBLE)
                return i;
        }
        return 0;
    }

    private void setCurrentPage(int index) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            boolean current = i == index;
            pages.getChildAt(i).setVisibility(current ? android.view.View.VISIBLE : android.view.View.GONE);
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(current ? Color.WHITE : 0xFFC8E6C9);
            tab.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
