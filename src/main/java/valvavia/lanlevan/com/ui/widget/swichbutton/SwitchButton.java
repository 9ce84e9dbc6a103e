/*
 * Draws itself entirely from isChecked(). CompoundButton holds the checked state and flips it when
 * clicked, so onDraw only reads it. The size defaults to 48 x 28 dp unless the layout fixes it.
 */
package valvavia.lanlevan.com.ui.widget.swichbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import valvavia.detu.com.R;

/**
 * On/off switch: a rounded track with a round thumb on the left (off) or right (on); a tap
 * toggles it and reports through CompoundButton's OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes taps reach performClick, which is where CompoundButton toggles the checked state.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        track.set(0, 0, getWidth(), height);
        paint.setColor(getResources().getColor(isChecked() ? R.color.color_ffbc09 : R.color.color_cccccc));
        // A corner radius of half the height turns both ends of the track into semicircles.
        canvas.drawRoundRect(track, height / 2, height / 2, paint);
        paint.setColor(Color.WHITE);
        // The 2 px inset leaves a rim of track colour around the thumb.
        float radius = height / 2 - 2;
        // The thumb centre sits half a height in from either end. At 48 x 28 px that is x = 14
        // when off and x = 34 when on, with radius 12.
        float cx = isChecked() ? getWidth() - height / 2 : height / 2;
        canvas.drawCircle(cx, height / 2, radius, paint);
    }
}
