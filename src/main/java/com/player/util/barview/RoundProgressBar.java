/*
 * setProgress caps the value at max and requests a redraw through postInvalidate. onDraw strokes
 * the arc and centres the whole-number percentage in the view. Colour, text size and ring width
 * take effect on the next draw.
 */
package com.player.util.barview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress nears max, with the percentage in the
 * middle.
 */
public class RoundProgressBar extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int max = 100;
    int progress;
    int cricleColor = Color.WHITE;
    int textSize = 14;
    int roundWidth = 4;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setMax(int max) {
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        // Only the upper end is capped: 150 with max 100 becomes 100, and lower values pass
        // through unchanged.
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    public void setCricleColor(int color) {
        this.cricleColor = color;
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    public void setRoundWidth(int width) {
        this.roundWidth = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // Insetting by half the stroke keeps the ring inside the view; a 100x100 view with width 4
        // gives r = 48.
        float r = Math.min(cx, cy) - roundWidth / 2.0f;
        paint.setColor(cricleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(textSize);
        // Integer division truncates, so progress 2 of max 3 shows 66%.
        String text = (100 * progress / max) + "%";
        // drawText places the text by its baseline, so adding half the text size lowers the digits
        // to sit near the centre.
        canvas.drawText(text, cx - paint.measureText(text) / 2, cy + textSize / 2.0f, paint);
    }
}
