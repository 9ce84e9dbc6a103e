/*
 * Draws its image as a circle, optionally ringed by a border. Every image setter turns its
 * drawable into a Bitmap. updateShader wraps that bitmap in a clamped BitmapShader, derives the
 * border and image radii from the view size and border width, and calls updateMatrix to scale and
 * center the bitmap so it covers the circle. onDraw then only fills two circles with the prepared
 * paints. Size, border width, image and transform changes all go through updateShader, while
 * border color and color filter only change a paint and redraw.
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import valvavia.detu.com.R;

import java.lang.ref.SoftReference;

public class CircleImageView extends ImageView {
	private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

	private static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	private static final int DEFAULT_BORDER_WIDTH = 0;

	private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

	private static final int DEFAULT_BORDER_ALPHA = 255;

	private static final int COLOR_DRAWABLE_DIMENSION = 2;

	/**
	 * Area inside the border, inset by borderWidth on every side; the bitmap is scaled to cover
	 * it.
	 */
	private final RectF drawableRect = new RectF();

	/**
	 * Whole view bounds, from (0,0) to width by height.
	 */
	private final RectF borderRect = new RectF();

	private final Matrix shaderMatrix = new Matrix();

	private final Paint bitmapPaint = new Paint();

	private final Paint borderPaint = new Paint();

	/**
	 * Image adjustments from XML or setImageTransform: circleOffset is added to the image radius,
	 * scaleX and scaleY multiply the fitted scale, and translateX and translateY shift the bitmap
	 * in pixels after centering.
	 */
	private float circleOffset = 0;
	private float scaleX = 1;
	private float scaleY = 1;
	private float translateX = 0;
	private float translateY = 0;

	private int borderColor = DEFAULT_BORDER_COLOR;

	private int borderWidth = DEFAULT_BORDER_WIDTH;
	private int borderAlpha = DEFAULT_BORDER_ALPHA;

	private Bitmap bitmap;

	private BitmapShader shader;

	private int bitmapWidth;

	private int bitmapHeight;

	private float imageRadius;

	private float borderRadius;

	private ColorFilter colorFilter;

	/**
	 * setupDone turns true in initView; before that, updateShader only sets pendingSetup, and
	 * initView replays that one deferred run.
	 */
	private boolean setupDone;

	private boolean pendingSetup;

	/**
	 * This constructor reads no attributes, so the border and transform keep their field defaults.
	 */
	public CircleImageView(Context context) {
		super(context);
		initView();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Reads border width, color and alpha plus the five transform values from the styled
	 * attributes, with the class defaults as fallbacks, and recycles the array before initView.
	 */
	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView,
				defStyle, 0);

		borderWidth = typedArray.getDimensionPixelSize(0,
				DEFAULT_BORDER_WIDTH);
		borderColor = typedArray.getColor(1, DEFAULT_BORDER_COLOR);

		borderAlpha = typedArray.getInt(2, DEFAULT_BORDER_ALPHA);

		circleOffset = typedArray.getFloat(6, 0);
		scaleX = typedArray.getFloat(7, 1);
		scaleY = typedArray.getFloat(8, 1);
		translateX = typedArray.getFloat(9, 0);
		translateY = typedArray.getFloat(10, 0);
		typedArray.recycle();
		initView();
	}

	private void initView() {
		super.setScaleType(DEFAULT_SCALE_TYPE);
		setupDone = true;

		if (pendingSetup) {
			updateShader();
			pendingSetup = false;
		}
	}

	@Override
	public ScaleType getScaleType() {
		return DEFAULT_SCALE_TYPE;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(scaleType);
	}

	@Override
	public void setAdjustViewBounds(boolean adjustViewBounds) {
		// Only true is rejected; false is accepted but not passed on to the superclass.
		if (adjustViewBounds) {
			throw new IllegalArgumentException(
					"adjustViewBounds not supported.");
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no drawable nothing is drawn, not even the border.
		if (getDrawable() == null) {
			return;
		}

		canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, bitmapPaint);
		// draw border
		if (borderWidth != 0) {
			// The stroke straddles borderRadius by half its width, so its outer edge meets the
			// shorter side: an 80 px tall view with a 4 px border gets radius 38, and the ring
			// spans 36 to 40.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Both radii and the matrix depend on the view size, so they are rebuilt on every resize.
		updateShader();
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		// An unchanged color returns without a redraw; a new color only updates the paint, since
		// the geometry does not depend on it.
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
		// The width changes the radii and the inset rectangle, so the full updateShader runs.
		if (borderWidth == this.borderWidth) {
			return;
		}

		this.borderWidth = borderWidth;
		updateShader();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// The bitmap passed in is used as is, without going through getBitmapFromDrawable.
		this.bitmap = bitmap;
		updateShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A null drawable leaves bitmap null, and updateShader then returns early.
		bitmap = getBitmapFromDrawable(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// Reads back the drawable that the superclass resolved from the resource id.
		bitmap = getBitmapFromDrawable(getDrawable());
		updateShader();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		bitmap = getBitmapFromDrawable(getDrawable());
		updateShader();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// Compared by reference. The filter goes on bitmapPaint only, so the border keeps its
		// color, and the superclass's own filter is not set.
		if (cf == colorFilter) {
			return;
		}
		this.colorFilter = cf;
		bitmapPaint.setColorFilter(this.colorFilter);
		invalidate();
	}

	/**
	 * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn once into a new
	 * ARGB_8888 bitmap at its intrinsic size and that bitmap is returned. Running out of memory
	 * yields null, which updateShader treats as having no image.
	 */
	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}

		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		try {
			SoftReference<Bitmap> softReference = null;
			if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
				// A ColorDrawable or a sizeless shape has no intrinsic size, so a 2x2 bitmap is
				// enough to carry its color.
				softReference = new SoftReference<Bitmap>(Bitmap.createBitmap(COLOR_DRAWABLE_DIMENSION,
						COLOR_DRAWABLE_DIMENSION, DEFAULT_BITMAP_CONFIG));
			} else {
				softReference = new SoftReference<Bitmap>(Bitmap.createBitmap(
						drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(), DEFAULT_BITMAP_CONFIG));
			}
			if (softReference != null) {
				Canvas canvas = new Canvas(softReference.get());
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
			}
			return softReference.get();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Rebuilds the shader, both paints and the geometry from the current bitmap. For a 100x80 view
	 * with a 4 px border: borderRadius = min((80-4)/2, (100-4)/2) = 38, drawableRect is (4,4) to
	 * (96,76), so 92 wide and 72 high, and imageRadius = min(36, 46) = 36 plus circleOffset.
	 */
	private void updateShader() {
		if (!setupDone) {
			// Covers calls that arrive before initView, such as overrides reached from the
			// superclass constructor while the final paint fields are not yet assigned.
			pendingSetup = true;
			return;
		}

		if (this.bitmap == null) {
			return;
		}

		// CLAMP repeats the edge pixels wherever the scaled bitmap does not cover the circle, for
		// example after a user scale below 1 or a translation.
		this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);

		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setShader(this.shader);

		// init borderPaint
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(this.borderColor);
		borderPaint.setAlpha(borderAlpha);
		borderPaint.setStrokeWidth(borderWidth);

		this.bitmapHeight = this.bitmap.getHeight();
		this.bitmapWidth = this.bitmap.getWidth();

		borderRect.set(0, 0, getWidth(), getHeight());
		borderRadius = Math.min(
				(borderRect.height() - borderWidth) / 2,
				(borderRect.width() - borderWidth) / 2);

		drawableRect.set(borderWidth, borderWidth, borderRect.width()
						- borderWidth, borderRect.height() - borderWidth
		);

		// circleOffset changes the fill radius directly: with an offset of -2, the radius of 36 in
		// the example above becomes 34.
		imageRadius = Math.min(
				drawableRect.height() / 2 + circleOffset,
				drawableRect.width() / 2 + circleOffset);

		updateMatrix();
	}

	/**
	 * Zero scales are replaced by 1 so the bitmap cannot collapse; every other value, negatives
	 * included, is kept. All five values replace those read from XML, and a full rebuild follows.
	 */
	public void setImageTransform(float scaleX, float scaleY, float translateX, float translateY, float circleOffset) {
		if (scaleX == 0) {
			scaleX = 1;
		}
		if (scaleY == 0) {
			scaleY = 1;
		}
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.translateX = translateX;
		this.translateY = translateY;
		this.circleOffset = circleOffset;

		updateShader();
	}

	/**
	 * Fits the bitmap to cover drawableRect by comparing aspect ratios through cross
	 * multiplication. For a 200x100 bitmap in a 92x72 rect, 200*72 = 14400 exceeds 92*100 = 9200,
	 * so scale = 72/100 = 0.72 and dx = (92 - 144) / 2 = -26, cropping equally on the left and
	 * right.
	 */
	private void updateMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		// set(null) resets the matrix to identity so transforms do not pile up across calls.
		this.shaderMatrix.set(null);

		if (this.bitmapWidth * this.drawableRect.height() > this.drawableRect
				.width() * this.bitmapHeight) {
			scale = this.drawableRect.height() / (float) this.bitmapHeight;
			dx = (this.drawableRect.width() - this.bitmapWidth * scale) * 0.5f;
		} else {
			scale = this.drawableRect.width() / (float) this.bitmapWidth;
			dy = (this.drawableRect.height() - this.bitmapHeight * scale) * 0.5f;
		}

		// User scales multiply the fitted scale; the translation is truncated to whole pixels and
		// shifted by borderWidth so it lands inside the border.
		this.shaderMatrix.setScale(scale * scaleX, scale * scaleY);
		this.shaderMatrix.postTranslate(
				(int) (dx + translateX) + borderWidth,
				(int) (dy + translateY) + borderWidth);

		this.shader.setLocalMatrix(this.shaderMatrix);

		invalidate();
	}
}
