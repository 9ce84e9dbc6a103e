/*
 * Builds a panorama hotspot from a thumbnail, a "tunnel" image and a round progress bar, all
 * described by the JSON in the track's label. initViews inflates the layout, reads the label,
 * sizes and places the thumbnail, and starts loading the tunnel image in the background. When that
 * image arrives, onLoadingComplete scales it, takes its pixel size as the hotspot size (sw, sh)
 * and calls layoutViews to size the containers and centre the progress bar. Until then sw and sh
 * stay 0, so the base class positions the hotspot as a zero-size point.
 */
package com.player.panoplayer.hotpot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.player.model.panorama.TrackConfig;
import com.player.panoplayer.PanoPlayer;
import com.player.util.barview.RoundProgressBar;
import com.player.util.ImageBatchLoader;
import com.player.util.ImageLoadListener;
import com.player.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HotpotLinkPointStyleView extends HotspotView implements ImageLoadListener {
    ImageView thumbimageview;
    ImageView tunnelimageview;
    RoundProgressBar progressBar;
    String hotimg;
    String tunnel;
    int thumbSize;
    /**
     * Integer display density: the cast truncates, so 1.5 becomes 1 and 2.75 becomes 2.
     */
    int density = 0;
    /**
     * Left and top margins of the thumbnail inside the hotspot, in pixels.
     */
    int offsetX;
    int offsetY;
    /**
     * Scaled tunnel bitmap size times density; these become sw and sh.
     */
    int tunnelimageW;
    int tunnelimageH;

    public HotpotLinkPointStyleView(Context context) {
        super(context);
    }

    /**
     * initViews must run before initEvent, because initEvent reads the clickView that initViews
     * finds in the inflated layout.
     */
    public HotpotLinkPointStyleView(Context context, PanoPlayer panoPlayer, TrackConfig trackConfig) {
        super(context, panoPlayer, trackConfig);
        initViews();
        super.initEvent();
    }

    public HotpotLinkPointStyleView(Context context, PanoPlayer panoPlayer, TrackConfig trackConfig, String basepath) {
        super(context, panoPlayer, trackConfig, basepath);
        initViews();
        super.initEvent();
    }

    @Override
    public void initViews() {
        // Reset to 0 until the tunnel image loads and onLoadingComplete sets the real size.
        sw = 0;
        sh = 0;
        density = (int) mcontext.getResources().getDisplayMetrics().density;

        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            view = inflater.inflate(ResourceUtil.getLayoutId(mcontext, "linkpointstyleview"), this, true);
            scrollview = (HorizontalScrollView) view.findViewById(ResourceUtil.getId(mcontext, "scrolllink"));
            contentview1 = (RelativeLayout) view.findViewById(ResourceUtil.getId(mcontext, "contentview1"));
            clickView = view.findViewById(ResourceUtil.getId(mcontext, "clickhotview"));
        }


        try {
            // If the label is not valid JSON, the constructor throws before any field is set, so
            // hotimg stays null and thumbSize stays 0.
            JSONObject objpros = new JSONObject(hotspot.label);
            if (objpros.has("thumb")) {
                String img = objpros.getString("thumb");
                // A path without a leading slash or backslash is used as given; otherwise basePath
                // is prepended, e.g. "files/pano" + "/a.png" gives "files/pano/a.png".
                if (!img.startsWith("/") && !img.startsWith("\\"))
                    hotimg = img;
                else {
                    hotimg = basePath + img;
                }
            }
            if (objpros.has("tunnel")) {
                String img = objpros.getString("tunnel");
                if (!img.startsWith("/") && !img.startsWith("\\"))
                    tunnel = img;
                else {
                    tunnel = basePath + img;
                }
            }
            if (objpros.has("th")) {
                double th = objpros.getDouble("th");
                // Truncated to int; this is a base size that is later multiplied by density and
                // scaleX.
                this.thumbSize = (int) th;
            }
            if (objpros.has("tx")) {
                double tx = objpros.getDouble("tx");
                offsetX = (int) tx;
                // Both offsets are scaled by scaleX, not scaleY.
                offsetX = (int) (offsetX * hotspot.scaleX);
            }
            if (objpros.has("ty")) {
                double ty = objpros.getDouble("ty");
                offsetY = (int) ty;
                offsetY = (int) (offsetY * hotspot.scaleX);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // At density 2 or 4 these fixed offsets replace any tx/ty from the label; e.g. at density
        // 2 with scaleX 0.5, offsetX = 8 and offsetY = 9.
        if (density == 2) {
            offsetX = (int) (16 * hotspot.scaleX);
            offsetY = (int) (19 * hotspot.scaleX);
        }
        if (density == 4) {
            offsetX = (int) (33 * hotspot.scaleX);
            offsetY = (int) (35 * hotspot.scaleX);
        }
        thumbimageview = (ImageView) view.findViewById(ResourceUtil.getId(mcontext, "hotimage"));
        tunnelimageview = (ImageView) view.findViewById(ResourceUtil.getId(mcontext, "hottunnel"));
        progressBar = (RoundProgressBar) view.findViewById(ResourceUtil.getId(mcontext, "RprogressBar"));
        // Hidden until SetMaskProcess receives a positive count.
        progressBar.setVisibility(View.GONE);

        // Square thumbnail: thumbSize 40, density 2 and scaleX 1.5 give 120 by 120 pixels.
        maskW = (int) (thumbSize * density * hotspot.scaleX);
        maskH = (int) (thumbSize * density * hotspot.scaleX);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(maskW, maskH);
        params.leftMargin = offsetX;
        params.topMargin = offsetY;
        // The margins and size apply only when a thumbnail path was given.
        if (hotimg != null) {
            ImageLoader.getInstance().displayImage(this.hotimg, this.thumbimageview);
            this.thumbimageview.setLayoutParams(params);
        }

        if (tunnel != null) {
            // The loader calls this view back through onLoadingComplete once the image is ready.
            ImageBatchLoader imgloader = new ImageBatchLoader(this);
            imgloader.add(tunnel);
            imgloader.start();
        }
    }

    @Override
    public void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage) {
        // Only the tunnel URL is handled; callbacks for any other URL are ignored.
        if (imageUrl != null && imageUrl.equals(tunnel)) {
            Bitmap tempBitmap = loadedImage;
            // A filtered, scaled copy is made only when scaleX is not 1.
            if (hotspot.scaleX != 1) {
                Matrix matrix = new Matrix();
                matrix.postScale(hotspot.scaleX, hotspot.scaleX); //长和宽放大缩小的比例
                tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
            }
            // Example: a 100x60 bitmap with scaleX 0.5 becomes 50x30, and at density 2 the view is
            // 100x60 pixels.
            tunnelimageW = tempBitmap.getWidth() * density;
            tunnelimageH = tempBitmap.getHeight() * density;
            RelativeLayout.LayoutParams tunnelparams = new RelativeLayout.LayoutParams(tunnelimageW, tunnelimageH);
            tunnelimageview.setLayoutParams(tunnelparams);
            tunnelimageview.setImageBitmap(tempBitmap);
            // Opacity comes from scaleY: 0.5 gives alpha 127. setImageAlpha needs API 16, so older
            // devices show the image fully opaque.
            int alpha = (int) (255 * hotspot.scaleY);
            if (Build.VERSION.SDK_INT >= 16)
                tunnelimageview.setImageAlpha(alpha);
            // The tunnel size becomes the hotspot size that the base class uses to centre and crop
            // the view.
            sw = tunnelimageW;
            sh = tunnelimageH;
            layoutViews();
        }
    }

    @Override
    public void SetMaskProcess(int process) {
        // A process of 0 or less hides the bar. Its range is 0..TIMER_COUNT (3000).
        if (process > 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.setMax(this.TIMER_COUNT);
            this.progressBar.setProgress(process);
        } else
            this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Sizes the scroll and content containers to sw x sh and centres a square bar, 32 times
     * density, inside them. Example: sw 100 at density 2 gives a 64-pixel bar with left margin 18.
     */
    private void layoutViews() {
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(sw, sh);
        scrollview.setLayoutParams(scrollParams);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(sw, sh);
        contentview1.setLayoutParams(params1);

        RelativeLayout.LayoutParams pb_params = new RelativeLayout.LayoutParams(density * 32, density * 32);
        pb_params.leftMargin = (int) (0.5f * (sw - density * 32));
        pb_params.topMargin = (int) (0.5f * (sh - density * 32));
        // When the hotspot is narrower than the bar, the bar is narrowed to sw with no left
        // margin.
        if ((sw - density * 32) < 0) {
            pb_params = new RelativeLayout.LayoutParams(sw, density * 32);
            pb_params.leftMargin = 0;
        }
        // When the hotspot is shorter than the bar, these params replace any built above,
        // including a narrowed width and the left margin.
        if ((sh - density * 32) < 0) {
            pb_params = new RelativeLayout.LayoutParams(density * 32, sh);
            pb_params.topMargin = 0;
        }
        progressBar.setCricleColor(Color.DKGRAY);
        progressBar.setTextSize(30);
        progressBar.setRoundWidth(7);
        progressBar.setLayoutParams(pb_params);
    }

}
