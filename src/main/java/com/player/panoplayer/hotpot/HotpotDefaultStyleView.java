/*
 * Builds a 2D hotspot widget from a JSON label: a row of optional left image, text and right
 * image, an optional path image centred beneath it, and a round progress ring for gaze dwell.
 * initViews reads the label and sizes the row. If a path image is given, initViews loads it
 * asynchronously; onLoadingComplete then scales it and layoutViews sets the final size of the
 * scroll and content containers. sw and sh carry the accumulated width and height between these
 * steps. Dispatching the hotspot event toggles a two-state path image and can pause or play the
 * player's background audio.
 */
package com.player.panoplayer.hotpot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.player.model.panorama.TrackConfig;
import com.player.panoplayer.PanoPlayer;
import com.player.util.barview.RoundProgressBar;
import com.player.util.ImageBatchLoader;
import com.player.util.ImageLoadListener;
import com.player.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HotpotDefaultStyleView extends HotspotView implements
		ImageLoadListener {

	String path;
	ImageView bglimageview;
	String text;
	TextView textlabel;
	String bgr;
	ImageView bgrimageview;
	String bgl;
	ImageView pathimageview;
	int height = 0;
	int txtwidth = 0;
	int txtheight = 0;
	int density = 0;
	RoundProgressBar progressBar;
	/**
	 * Colour parsed from hex in the label; 0 means no background colour is applied.
	 */
	long bgcolor = 0l;
	int pathimageview_width;
	int pathimageview_height;
	Bitmap mpathimgl;
	Bitmap mpathimgr;
	/**
	 * Once the path image is split, this holds "54|0|54|54" while the left half shows and
	 * "0|0|54|54" while the right half shows.
	 */
	String crop = null;

	public HotpotDefaultStyleView(Context xcontext) {
		super(xcontext);
		super.initEvent();
	}

	public HotpotDefaultStyleView(Context xcontext, PanoPlayer ppano,
			TrackConfig conf) {
		super(xcontext, ppano, conf);
		initViews();
		super.initEvent();
	}

	public HotpotDefaultStyleView(Context xcontext, PanoPlayer ppano,
			TrackConfig conf, String basePath) {
		super(xcontext, ppano, conf, basePath);
		initViews();
		super.initEvent();
	}

	@Override
	public void initViews() {

		sw = 0;
		sh = 0;
		// Truncated to int, so a density of 2.75 becomes 2 in every size computed below.
		density = (int) mcontext.getResources().getDisplayMetrics().density;
		LayoutInflater inflate = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflate != null) {
			view = inflate.inflate(ResourceUtil.getLayoutId(mcontext, "hotspotview"),
					this, true);
			scrollview = (HorizontalScrollView) view.findViewById(ResourceUtil
					.getId(mcontext, "scrolldef"));
			contentview1 = (RelativeLayout) view.findViewById(ResourceUtil.getId(
					mcontext, "contentview1"));
			clickView = view.findViewById(ResourceUtil.getId(mcontext,
					"clickhotview"));
		}
		try {
			JSONObject obj = new JSONObject(hotspot.label);
			if (obj.has("path")) {
				String pathurl = obj.getString("path");
				// A leading slash or backslash marks a path relative to basePath; any other value
				// is used unchanged.
				if (pathurl.startsWith("/") || pathurl.startsWith("\\")) {
					path = basePath + pathurl;
				} else {
					path = pathurl;
				}

			}
			if (obj.has("bgl")) {
				String bglurl = obj.getString("bgl");
				if (bglurl.startsWith("/") || bglurl.startsWith("\\")) {
					bgl = basePath + bglurl;
				} else {
					bgl = bglurl;
				}
			}

			if (obj.has("bgr")) {
				String bgrurl = obj.getString("bgr");
				if (bgrurl.startsWith("/") || bgrurl.startsWith("\\")) {
					bgr = basePath + bgrurl;
				} else {
					bgr = bgrurl;
				}
			}

			if (obj.has("text")) {
				text = obj.getString("text");
			}
			if (obj.has("bgcolor")) {
				// The long is later cast to int as an ARGB colour, so "FF000000" gives opaque
				// black.
				bgcolor = Long.parseLong(obj.getString("bgcolor"), 16);// 十六进制转长整型
			}

			if (obj.has("h")) {
				height = (int) obj.getDouble("h");

				// h 20 at density 2 gives 40 px, the side of the square left and right images and
				// the row height.
				height = height * density;

			}

			if (obj.has("crop")) {
				crop = obj.getString("crop");

			}

		} catch (JSONException e) {
			// A malformed label leaves the remaining fields at their defaults, and layout still
			// runs with them.
			e.printStackTrace();
		}

		// selected mirrors enabled; TriggerDetector keeps the dwell of a selected hotspot at zero.
		hotspot.selected = hotspot.enabled;

		bglimageview = (ImageView) view.findViewById(ResourceUtil.getId(mcontext,
				"bgl"));
		textlabel = (TextView) view.findViewById(ResourceUtil.getId(mcontext,
				"textlable"));
		bgrimageview = (ImageView) view.findViewById(ResourceUtil.getId(mcontext,
				"bgr"));
		pathimageview = (ImageView) view.findViewById(ResourceUtil.getId(mcontext,
				"path"));
		progressBar = (RoundProgressBar) view.findViewById(ResourceUtil.getId(
				mcontext, "RprogressBar"));
		progressBar.setVisibility(View.GONE);

		if (bgl != null) {
			ImageLoader.getInstance().displayImage(bgl, bglimageview);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					height, height);
			if (path == null) {
				// Without a path image the row is shifted down by half its height to centre it in
				// the doubled area layoutViews sets.
				params.topMargin = height / 2;
			}
			bglimageview.setLayoutParams(params);

			// sw and sh describe the left image alone here; the blocks below overwrite them.
			sh = bglimageview.getLayoutParams().height;
			sw = bglimageview.getLayoutParams().width;
			if (bgcolor != 0) {
				bglimageview.setBackgroundColor((int) bgcolor);
			}
		} else {
			bglimageview.setVisibility(View.GONE);
		}
		if (text != null) {
			textlabel.setText(text);

			Rect bound = new Rect();
			textlabel.getPaint().getTextBounds(text, 0, text.length(), bound);
			txtwidth = bound.width();
			txtheight = bound.height();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					txtwidth + 10 * density, height);
			textlabel.setLayoutParams(params);

			sh = textlabel.getLayoutParams().height;
			sw = textlabel.getLayoutParams().width + 5;
			if (bgcolor != 0) {
				textlabel.setBackgroundColor((int) bgcolor);
			}
		} else {
			textlabel.setVisibility(View.GONE);
		}
		if (bgr != null) {
			ImageLoader.getInstance().displayImage(bgr, bgrimageview);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					height, height);
			bgrimageview.setLayoutParams(params);
			if (bgcolor != 0) {
				bgrimageview.setBackgroundColor((int) bgcolor);
			}
		} else {
			bgrimageview.setVisibility(View.GONE);
		}
		// When both the left image and text exist, the text is moved right of the image and the
		// widths are summed; with height 40 and label 80, sw is 125, the right image starts at 120
		// and sw ends at 165.
		if (bgl != null && text != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					textlabel.getLayoutParams().width, textlabel
							.getLayoutParams().height);
			params.leftMargin = bglimageview.getLayoutParams().width;
			if (path == null) {
				params.topMargin = height / 2;
			}
			textlabel.setLayoutParams(params);
			sh = bglimageview.getLayoutParams().height;
			sw = bglimageview.getLayoutParams().width
					+ textlabel.getLayoutParams().width + 5;
			if (bgr != null) {
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
						bgrimageview.getLayoutParams().width, bgrimageview
								.getLayoutParams().height);
				params1.leftMargin = sw - 5;
				if (path == null) {
					params1.topMargin = height / 2;
				}
				bgrimageview.setLayoutParams(params1);
				sw = sw + bgrimageview.getLayoutParams().width;

			}

		}
		// With a path image the final layout waits for onLoadingComplete; without one it runs now.
		if (path != null) {
			ImageBatchLoader loader = new ImageBatchLoader(this);
			loader.add(path);
			loader.start();

		} else {
			pathimageview.setVisibility(View.GONE);
			layoutViews();
		}

	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			final Bitmap loadedImage) {

		// Only the configured path is handled; completions for any other URI are ignored.
		if (imageUri != null && imageUri.equals(path)) {

			Bitmap imgbitmap = loadedImage;

			// scaleX is applied as a uniform scale on both axes.
			if (hotspot.scaleX != 1) {
				Matrix matrix = new Matrix();
				matrix.postScale(hotspot.scaleX, hotspot.scaleX);
				imgbitmap = Bitmap.createBitmap(loadedImage, 0, 0,
						loadedImage.getWidth(), loadedImage.getHeight(), matrix,
						true);
			}

			// The larger side is capped at 600 px, keeping the aspect ratio; 1200x300 is scaled by
			// 0.5 to 600x150.
			if (imgbitmap.getWidth() > 600 || imgbitmap.getHeight() > 600) {
				Matrix matrix = new Matrix();
				float scale = 1.0f;
				if (imgbitmap.getWidth() > imgbitmap.getHeight()) {
					scale = 600 / (float) imgbitmap.getWidth();
				} else {
					scale = 600 / (float) imgbitmap.getHeight();
				}
				matrix.postScale(scale, scale);
				imgbitmap = Bitmap.createBitmap(imgbitmap, 0, 0,
						imgbitmap.getWidth(), imgbitmap.getHeight(), matrix,
						true);
			}
			if (crop != null) {

				Matrix matrix = new Matrix();

				// Both halves are kept for switchpath; the half shown first depends on whether
				// background audio is playing.
				mpathimgl = Bitmap.createBitmap(imgbitmap, 0, 0,
						imgbitmap.getWidth() / 2, imgbitmap.getHeight(), matrix,
						true);

				mpathimgr = Bitmap.createBitmap(imgbitmap,
						imgbitmap.getWidth() / 2, 0, imgbitmap.getWidth() / 2,
						imgbitmap.getHeight(), matrix, true);

				if (!mpanoplayer.getBackmp3().playing) {
					imgbitmap = mpathimgl;
					crop = "54|0|54|54";
				} else {
					imgbitmap = mpathimgr;
					crop = "0|0|54|54";
				}
			}

			pathimageview_width = imgbitmap.getWidth();
			pathimageview_height = imgbitmap.getHeight();
			// Bitmap pixels are multiplied by density; a 54x54 half at density 2 gets a 108x108
			// view.
			pathimageview_width = pathimageview_width * density;
			pathimageview_height = pathimageview_height * density;

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					pathimageview_width, pathimageview_height);
			pathimageview.setLayoutParams(params);
			pathimageview.setImageBitmap(imgbitmap);
			// scaleY doubles as opacity, so 0.5 gives alpha 127; setImageAlpha needs API 16, so
			// older devices show the image fully opaque.
			int alpha = (int) (255f * (hotspot.scaleY));
			if (Build.VERSION.SDK_INT >= 16) {
				pathimageview.setImageAlpha(alpha);
			}

			layoutViews();
		}
	}

	@Override
	public void SetMaskProcess(int i) {

		// Zero or less hides the ring; locked hotspots use 8000 as the maximum to match
		// TriggerDetector's longer threshold.
		if (i > 0) {
			progressBar.setVisibility(View.VISIBLE);
			if (hotspot.locked) {
				progressBar.setMax(8000);
			} else {
				progressBar.setMax(TIMER_COUNT);
			}
			progressBar.setProgress(i);
		} else {
			progressBar.setVisibility(View.GONE);
		}

	}

	public void switchpath() {

		// Does nothing unless the loaded image was split into halves.
		if (mpathimgl != null && mpathimgr != null) {
			if (crop != null && crop.equals("0|0|54|54")) {
				pathimageview.setImageBitmap(mpathimgl);
				crop = "54|0|54|54";
				// Only an mp3 map URL drives audio: showing the left half pauses background audio,
				// and showing the right half plays it.
				if (hotspot.mapUrl.equals("mp3")) {
					if (mpanoplayer.getBackmp3() != null)
						mpanoplayer.getBackmp3().pause();
				}

			} else if (crop != null && crop.equals("54|0|54|54")) {
				pathimageview.setImageBitmap(mpathimgr);
				crop = "0|0|54|54";
				if (hotspot.mapUrl.equals("mp3")) {
					if (mpanoplayer.getBackmp3() != null)
						mpanoplayer.getBackmp3().play();
				}
			}
		}

	}

	@Override
	public void dispatchHotpotEvent() {
		super.dispatchHotpotEvent();
		// The base dispatch runs first, then the path image toggles.
		switchpath();
	}

	private void layoutViews() {
		int def_scale=32;
		int w = sw;
		int h = sh;
		RelativeLayout.LayoutParams ringParams = null;
		if (sw != 0
				&& (path != null)) {
			// The path image is centred under the row: x = (sw - width) / 2, with its top at the
			// row height.
			int x = (sw - pathimageview_width) / 2;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					pathimageview_width, pathimageview_height);
			params.leftMargin = x;
			params.topMargin = h;
			pathimageview.setLayoutParams(params);
		}
		// sw and sh grow by the path image size; a 165x40 row plus a 108x108 image gives 273x148.
		if (path != null) {
			sw = sw + pathimageview_width;
			sh = sh + pathimageview_height;
		}
		if ((text != null || bgl != null) && path != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					height * 2, height * 2);
			// sw now includes the path width, so (sw - width) / 2 is half the row width; the
			// 2*height ring is shifted left by height to centre on it, e.g. 165/2 = 82 and 82 - 40
			// = 42.
			params.leftMargin = (sw - pathimageview_width) / 2 - height;
			ringParams = params;

		}

		else {
			if ((text != null || bgl != null) && path == null) {
				// With no path image the height doubles, matching the half-height top margins set
				// in initViews, and the ring is an sh square centred horizontally.
				sh = sh * 2;

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						sh, sh);
				params.leftMargin = (sw - sh) / 2;
				ringParams = params;
			} else {

				// With neither text nor a left image, a 32*density ring is centred in the
				// container, replaced by a narrower or shorter ring when the container is smaller
				// on that axis.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						def_scale * density, def_scale * density);
				params.leftMargin = (int) ((sw - def_scale* density) * 0.5f);
				params.topMargin = (int) ((sh - def_scale* density) * 0.5f);
				if (sw - def_scale* density < 0) {
					params = new RelativeLayout.LayoutParams(sw,
							def_scale * density);
					params.leftMargin = 0;
				}
				if (sh - def_scale * density < 0) {
					params = new RelativeLayout.LayoutParams(def_scale*density,
							(sh));
					params.topMargin = 0;
				}
				ringParams = params;
			}
		}
		progressBar.setCricleColor(Color.DKGRAY);
		progressBar.setTextSize(30);
		progressBar.setRoundWidth(7);
		progressBar.setLayoutParams(ringParams);
		// Both containers get the final sw by sh, so the widget's size follows its content.
		RelativeLayout.LayoutParams layparams = new RelativeLayout.LayoutParams(
				sw, sh);
		scrollview.setLayoutParams(layparams);

		RelativeLayout.LayoutParams layparams1 = new RelativeLayout.LayoutParams(
				sw, sh);
		contentview1.setLayoutParams(layparams1);

	}

}
