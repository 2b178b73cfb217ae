/*
 * Renders a view or a text layout into ARGB_8888 bitmaps so they can be printed.
 */
package com.lvrenyang.label;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.StaticLayout;
import android.view.View;

/** Draws a label's parts into bitmaps for printing. */
public class UIUtils {
    public static Bitmap getBitmapFromView(View view) {
        // The size is at least 1x1 because createBitmap rejects zero, so a view not yet laid out
        // gives a blank 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getBitmapFromStaticLayout(StaticLayout layout) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(layout.getWidth(), 1), Math.max(layout.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fill with white first, because the layout draws only glyphs onto a transparent bitmap.
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        return bitmap;
    }
}
