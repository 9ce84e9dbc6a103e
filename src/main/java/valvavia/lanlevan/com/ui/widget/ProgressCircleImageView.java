/*
 * Draws an image clipped to a circle, with a progress ring and an optional percentage around it.
 * Each setImage method turns its image into a bitmap, and updateShader builds a clamped
 * BitmapShader, the border paint and both radii from the view size. updateMatrix then fits the
 * bitmap to the inner bounds in center-crop fashion. onDraw paints the image circle, and the
 * border only while progress is hidden, then drawProgress adds the ring, text and arc. Progress
 * and max are read and written under the instance lock, and setProgress redraws through
 * postInvalidate.
 */
package valvavia.lanlevan.com.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import valvavia.detu.com.R;

/**
 * 带进度的圆图片
 */
public class ProgressCircleImageView extends ImageView {

    /**
     * Side length of the bitmap made for drawables that have no intrinsic size.
     */
    private static final int COLOR_DRAWABLE_DIMENSION = 2;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final int DEFAULT_BORDER_COLOR_BLACK = Color.BLACK;
    private static final int DEFAULT_ALPHA_OPAQUE = 255;

    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * offset and the scale and translate fields are set only through setImageTransform and are
     * applied on top of the fitted radius and matrix.
     */
    private float offset = 0f;
    private float scaleX = 1;
    private float scaleY = 1;
    private float translateX = 0;
    private float translateY = 0;

    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    // 是否绘制进度
    private boolean showProgress = true;

    private Bitmap bitmap;
    private BitmapShader shader;

    private int borderColor = DEFAULT_BORDER_COLOR_BLACK;
    private int borderWidth = DEFAULT_BORDER_WIDTH;
    private int borderAlpha = DEFAULT_ALPHA_OPAQUE;

    private ColorFilter colorFilter;
    /**
     * ready becomes true in init; until then updateShader only sets shaderPending, and init
     * replays the update.
     */
    private boolean ready;
    private boolean shaderPending;

    private int bitmapWidth;
    private int bitmapHeight;

    private float borderRadius;
    private float imageRadius;

    private Paint paint;
    private int circleColor;
    private int circleProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private boolean showText;
    private int progressStyle;

    public ProgressCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();

        // Border width, colour and alpha come from indices 0 to 2 of the CircleImageView
        // attributes; when absent the border is black, 0 px wide and fully opaque.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CircleImageView);

        // 获取自定义属性和默认值
        borderWidth = typedArray.getDimensionPixelSize(0,
                DEFAULT_BORDER_WIDTH);
        borderColor = typedArray.getColor(1,
                DEFAULT_BORDER_COLOR_BLACK);
        borderAlpha = typedArray.getInt(
                2, DEFAULT_ALPHA_OPAQUE);
        typedArray.recycle();
        // Without these attributes the defaults are a red ring, a green arc and text, 15 px text,
        // a 5 px ring, max 100, text shown and the stroke style.
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        circleColor = typedArray.getColor(0,
                Color.RED);
        circleProgressColor = typedArray.getColor(1,
                Color.GREEN);
        textColor = typedArray.getColor(3,
                Color.GREEN);
        textSize = typedArray.getDimension(4, 15.0f);
        roundWidth = typedArray.getDimension(2, 5.0f);
        max = typedArray.getInteger(5, 100);
        showText = typedArray.getBoolean(6, true);
        progressStyle = typedArray.getInt(7, STYLE.STROKE_VALUE);
        typedArray.recycle();
        init();
    }

    public ProgressCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircleImageView(Context context) {
        this(context, null);
    }

    private void init() {
        // onDraw never calls super.onDraw, so the ImageView scale type does not affect drawing;
        // getScaleType always reports CENTER_CROP.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        ready = true;
        // Replays an update requested before ready, for example an image set while the superclass
        // constructor was still running.
        if (shaderPending) {
            updateShader();
            shaderPending = false;
        }
    }

    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
    }

    /**
     * Only false is accepted, and even that is not passed on to ImageView.
     */
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds)
            throw new IllegalArgumentException("adjustViewBounds not supported.");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            // The circle is filled by the shader; its centre uses integer halves of the view size.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);

            // The ring and the border share the outer edge, so the border is drawn only when it
            // has a width and the ring is hidden.
            if (borderWidth != 0 && !showProgress) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
            }
        }

        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Half the stroke is subtracted so the ring stays inside the view: width 200 and
        // roundWidth 5 give centre 100 and radius (int) 97.5 = 97. The same centre is used for y.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径
        // When progress is hidden the ring, text and arc are still drawn, but in transparent
        // colours.
        paint.setColor(showProgress ? circleColor : Color.TRANSPARENT); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        // 画出圆环
        canvas.drawCircle(centre, centre, radius, paint); // 圆心的x坐标为当前的view的宽度的1/2

        /**
         * 画中间的进度百分比
         */
        paint.setStrokeWidth(0);
        paint.setColor(showProgress ? textColor : Color.TRANSPARENT);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        // The text appears only in the stroke style and for a non-zero percentage, e.g. "37%" for
        // progress 37 of 100. A baseline at centre + textSize/2 roughly centres it vertically.
        if (showText && percent != 0 && progressStyle == STYLE.STROKE_VALUE) {
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint); // 画出进度百分比
        }

        /**
         * 画圆弧 ，画圆环的进度
         */
        // 设置进度是实心还是空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(showProgress ? circleProgressColor : Color.TRANSPARENT); // 设置进度的颜色
        // The arc bounds equal the ring circle, so the progress arc lies over the background ring.
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        switch (progressStyle) {
            case STYLE.STROKE_VALUE: {
                paint.setStyle(Paint.Style.STROKE);
                // Integer arithmetic: progress 37 of max 100 gives 13320/100 = 133 degrees. The
                // sweep starts at 3 o'clock. Zero progress is skipped, so max is positive here.
                if (progress != 0)
                    canvas.drawArc(oval, 0, 360 * progress / max, false, paint); // 根据进度画圆弧
                break;
            }
            case STYLE.FILL_VALUE: {
                // The fill style draws a pie slice through the centre (useCenter is true),
                // covering part of the image.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0)
                    canvas.drawArc(oval, 0, 360 * progress / max, true, paint); // 根据进度画圆弧
                break;
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds and radii depend on the view size, so the whole shader setup is rebuilt on every
        // size change.
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        // The border width moves both radii and the image bounds, so the geometry is rebuilt
        // rather than only redrawn.
        updateShader();
    }

    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Keeps the given bitmap for the shader; the drawable-based setters convert through
        // toBitmap instead.
        bitmap = bm;
        updateShader();
    }

    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        updateShader();
    }

    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Reads back the drawable that ImageView loaded, since only a resource id is given.
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    public void setColorFilter(ColorFilter cf) {
        // Setting the same instance again is a no-op. The filter goes on the image paint because
        // drawing bypasses ImageView.
        if (cf == colorFilter) {
            return;
        }
        colorFilter = cf;
        imagePaint.setColorFilter(colorFilter);
        invalidate();
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable's own bitmap is used directly, without drawing it again.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                // A ColorDrawable or a sizeless shape has no intrinsic size. A 2x2 bitmap is
                // enough because CLAMP stretches the solid colour.
                bitmap = Bitmap.createBitmap(COLOR_DRAWABLE_DIMENSION, COLOR_DRAWABLE_DIMENSION, BITMAP_CONFIG);
            } else {
                // A drawable with an intrinsic size, e.g. 48x48, is drawn over a bitmap of exactly
                // that size.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    private void updateShader() {
        if (!ready) {
            shaderPending = true;
            return;
        }
        if (this.bitmap == null) {
            return;
        }
        shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setAlpha(borderAlpha);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = this.bitmap.getHeight();

        bitmapWidth = this.bitmap.getWidth();

        viewBounds.set(0f, 0f, getWidth(), getHeight());
        // View 200x200 with border 4 gives borderRadius min(196/2, 196/2) = 98; the 4 px stroke
        // centred there reaches the view edge.
        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2f, (viewBounds.width() - borderWidth) / 2f);

        // Inset by the border on every side: 200x200 with border 4 gives 4..196, a 192 square.
        imageBounds.set(borderWidth, borderWidth, viewBounds.width() - borderWidth, viewBounds.height() - borderWidth);
        // 192/2 plus offset gives 96 with no offset. When the progress ring is shown, the next
        // step subtracts roundWidth, so roundWidth 5 leaves 91 and frees room for the ring.
        imageRadius = Math.min(imageBounds.height() / 2.0f + offset, imageBounds.width() / 2.0f + offset);
        imageRadius = showProgress ? (imageRadius - roundWidth) : imageRadius;

        updateMatrix();
    }

    /**
     * The scales multiply the fitted scale, the translations add to the centring shift, and offset
     * enlarges the image radius; all of them take effect through updateShader.
     */
    public void setImageTransform(float scaleX, float scaleY, float translateX, float translateY, float offset) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.translateY = translateY;
        this.offset = offset;
        updateShader();
    }

    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;
        shaderMatrix.set(null);
        // Cross-multiplied aspect test. A 400x200 bitmap in a 192 square gives 76800 > 38400, so
        // the height fits: scale 0.96 and dx = (192 - 384) / 2 = -96, cropping both sides equally.
        if (bitmapWidth * imageBounds.height() > imageBounds.width() * bitmapHeight) {
            scale = imageBounds.height() / (float) bitmapHeight;
            dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageBounds.width() / (float) bitmapWidth;
            dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale * scaleX, scale * scaleY);
        // Shifts are truncated to whole pixels, then moved by the border so the bitmap lines up
        // with imageBounds rather than the view origin.
        shaderMatrix.postTranslate((int) (dx + translateX) + borderWidth, (int) (dy + translateY) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
        invalidate();
    }

    /**
     * 设置进度的风格，实心或者空心
     */
    public void setProgressStyle(STYLE style) {
        // A null style maps to stroke; the change shows at the next redraw.
        progressStyle = STYLE.toValue(style);
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero is accepted. Progress is kept within max, as setProgress keeps it.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
        if (progress > max) {
            progress = max;
        }
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Written and read by the synchronized accessors; setProgress and setMax keep it between 0 and
     * max.
     */
    private int progress;

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Negative values throw, and values above max are clamped, so 150 with max 100 stores 100.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate queues the redraw on the UI thread, so this setter may be called from
            // another thread.
            postInvalidate();
        }

    }

    /**
     * 设置是否显示进度
     *
     */
    public void setVisibilityOfProgress(int value) {
        // Any value other than VISIBLE, INVISIBLE included, hides the ring. The image radius
        // depends on this flag but is recalculated only in updateShader.
        if (value == View.VISIBLE)
            showProgress = true;
        else
            showProgress = false;
        invalidate();
    }

    public int getCricleColor() {
        return circleColor;
    }

    /**
     * These colour and size setters only store the value; it shows at the next redraw.
     */
    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return circleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.circleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    /**
     * The int constants mirror the values because the switch in drawProgress needs compile-time
     * case labels.
     */
    public static enum STYLE {
        STROKE(0), FILL(1);

        static final int STROKE_VALUE = 0;
        static final int FILL_VALUE = 1;
        int value;

        STYLE(int value) {
            this.value = value;
        }

        /**
         * An unknown value gives null.
         */
        public static STYLE fromValue(int value) {
            if (value == STROKE_VALUE)
                return STROKE;
            else if (value == FILL_VALUE)
                return FILL;
            else
                return null;
        }

        /**
         * A null style falls back to STROKE_VALUE.
         */
        public static int toValue(STYLE style) {
            if (style == STROKE)
                return STROKE_VALUE;
            else if (style == FILL)
                return FILL_VALUE;
            else
                return STROKE_VALUE;
        }
    }


}
