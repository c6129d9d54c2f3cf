// Replacement for the jaaksi picker view's DefaultCenterDecoration (not served here): lines above and below the centre item.
package org.jaaksi.pickerview.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DefaultCenterDecoration {
    /** Line width in px (0 draws nothing). */
    public static float sDefaultLineWidth = 1f;
    public static int sDefaultLineColor = 0xffcccccc;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void drawIndicator(Canvas canvas, int left, int top, int right, int bottom) {
        if (sDefaultLineWidth <= 0) {
            return;
        }
        paint.setColor(sDefaultLineColor);
        paint.setStrokeWidth(sDefaultLineWidth);
        canvas.drawLine(left, top, right, top, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
    }
}
