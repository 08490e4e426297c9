package com.cylelor.drawingboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class DrawingExportUtil {
    /**
     * Draws the view, background and strokes, into a new bitmap of the view's size, as it shows
     * on screen.
     */
    public static Bitmap exportByManualDraw(DrawingView drawingView) {
        Bitmap bitmap = Bitmap.createBitmap(drawingView.getWidth(), drawingView.getHeight(),
                Bitmap.Config.ARGB_8888);
        drawingView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
