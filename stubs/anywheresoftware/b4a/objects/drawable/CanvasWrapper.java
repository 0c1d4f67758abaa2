package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** Stand-in for the B4A runtime's Canvas; text sizes are in dip. */
public class CanvasWrapper {
    private Canvas canvas;

    /**
     * B4A's Canvas can also start from a view and draw shapes and bitmaps; this stub only draws
     * and measures text on a bitmap.
     */
    public void Initialize2(Bitmap bitmap) {
        canvas = new Canvas(bitmap);
    }

    private static Paint paint(Typeface typeface, float size) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(typeface);
        p.setTextSize(size * Common.Density);
        return p;
    }

    public float MeasureStringHeight(String text, Typeface typeface, float size) {
        Rect r = new Rect();
        paint(typeface, size).getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float size, int color,
            Paint.Align align) {
        Paint p = paint(typeface, size);
        p.setColor(color);
        p.setTextAlign(align);
        canvas.drawText(text, x, y, p);
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }
    }
}
