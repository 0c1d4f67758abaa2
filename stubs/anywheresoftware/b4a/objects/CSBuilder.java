/*
 * Unlike B4A's CSBuilder, where a colour or typeface lasts until Pop or PopAll, here a new Color
 * or Typeface ends the previous one and there is no Pop.
 */
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Stand-in for the B4A runtime's CSBuilder: a colour or typeface applies to the text appended after
 * it, until the next colour or typeface.
 */
public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private Object color, typeface;
    private int colorStart, typefaceStart;

    public void Initialize() {
        setObject(new SpannableStringBuilder());
        color = typeface = null;
    }

    private int close(Object span, int start) {
        int end = getObject().length();
        if (span != null && end > start)
            getObject().setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return end;
    }

    public CSBuilder Color(int value) {
        colorStart = close(color, colorStart);
        color = new ForegroundColorSpan(value);
        return this;
    }

    public CSBuilder Typeface(Typeface value) {
        typefaceStart = close(typeface, typefaceStart);
        typeface = new TypefaceSpan(value);
        return this;
    }

    public CSBuilder Append(CharSequence text) {
        getObject().append(text);
        close(color, colorStart);
        close(typeface, typefaceStart);
        return this;
    }

    public int getLength() {
        return getObject().length();
    }
}
