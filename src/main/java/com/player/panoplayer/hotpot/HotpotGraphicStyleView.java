/*
 * Draws a hotspot as a textured quad on the panorama with OpenGL ES 2. initViews reads type and
 * path from the JSON label and turns the thumbnail's yaw/pitch list into 3D vertices. For video it
 * then creates a MediaPlane; for an image it starts a load whose bitmap is handed to the texture
 * through the player's event queue. HotRender draws the quad each frame with the player model's
 * position and texture-coordinate handles.
 */
package com.player.panoplayer.hotpot;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.view.View;

import com.player.core.EventTask;
import com.player.core.GeometryMath;
import com.player.core.GlPanoramaView.RenderMode;
import com.player.core.MediaPlane;
import com.player.model.panorama.TrackConfig;
import com.player.panoplayer.PanoPlayer;
import com.player.util.ImageBatchLoader;
import com.player.util.ImageLoadListener;
import com.player.util.TextureHolder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class HotpotGraphicStyleView extends HotspotView implements
		ImageLoadListener {

	String type;
	String path;
	int vectorPointCount;
	float[] vectorPoint;
	FloatBuffer planePoint;
	FloatBuffer planeTexCoords;
	Bitmap mBitmap = null;
	TextureHolder texture;
	MediaPlane mediaPlayer;

	public HotpotGraphicStyleView(Context xcontext) {
		super(xcontext);
		mcontext = xcontext;
	}

	public HotpotGraphicStyleView(Context xcontext, PanoPlayer ppano,
			TrackConfig conf) {
		super(xcontext, ppano, conf);

		initViews();
		super.initEvent();
	}

	public HotpotGraphicStyleView(Context xcontext, PanoPlayer ppano,
			TrackConfig conf, String basePath) {
		super(xcontext, ppano, conf, basePath);
		initViews();
		super.initEvent();
	}

	@Override
	public void initViews() {

		texture = new TextureHolder();
		try {
			JSONObject obj = new JSONObject(hotspot.label);
			if (obj.has("path")) {

				path = obj.getString("path");
			}
			if (obj.has("type")) {

				type = obj.getString("type");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The thumbnail holds "yaw,pitch" pairs in degrees separated by "|"; four pairs give 12
		// floats of x, y and z.
		String vectorPointStr = hotspot.thumbnail;

		if (vectorPointStr.contains("|")) {
			String delimiters = "\\|";
			String[] pointStrs = vectorPointStr.split(delimiters);

			vectorPointCount = pointStrs.length;

			vectorPoint = new float[vectorPointCount * 3];

			for (int i = 0; i < vectorPointCount; i++) {

				delimiters = ",";
				String[] yawPitch = pointStrs[i].split(delimiters);
				float current_yaw = Float.parseFloat(yawPitch[0]);
				float current_pitch = Float.parseFloat(yawPitch[1]);
				// Yaw is shifted by a quarter turn before conversion to match the direction
				// GeometryMath.sphericalToCartesian expects.
				current_yaw = (float) (Math.toRadians(current_yaw) + Math.PI / 2);
				current_pitch = (float) Math.toRadians(current_pitch);
				float[] arr = new float[] { current_yaw, current_pitch };

				arr = GeometryMath.sphericalToCartesian(arr);

				vectorPoint[i * 3 + 0] = arr[0];
				vectorPoint[i * 3 + 1] = arr[1];
				vectorPoint[i * 3 + 2] = arr[2];
			}

		} else {
			// A thumbnail without "|" throws, so the view is not built.
			throw new IllegalArgumentException("String " + vectorPointStr
					+ " does not contain |");
		}
		planePoint = bufferUtil(vectorPoint);
		initTexCoords();
		// "video" and "img" are the only handled types; any other type creates nothing to draw.
		if (type.equals("video")) {
			mediaPlayer = new MediaPlane(mpanoplayer, mcontext, path);

		} else if (type.equals("img")) {
			ImageBatchLoader loader = new ImageBatchLoader(HotpotGraphicStyleView.this);
			loader.add(path);
			loader.start();

		}

	}

	private void initTexCoords() {
		// Triangle-strip UVs: the first thumbnail point maps to (0,0), the second to (1,0), the
		// third to (0,1) and the fourth to (1,1).
		float[] texCoords = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, };

		planeTexCoords = bufferUtil(texCoords);

	}

	private void drawPlane() {

		if (planePoint != null) {

			// Only the img type binds the texture and draws here.
			if (type.equals("img") && texture != null) {
				texture.bind();

				GLES20.glVertexAttribPointer(
						mpanoplayer.model.getPositionHandle(), 3,
						GLES20.GL_FLOAT, false, 0, planePoint); // position

				GLES20.glVertexAttribPointer(
						mpanoplayer.model.getTexCoordHandle(), 2,
						GLES20.GL_FLOAT, false, 0, planeTexCoords);

				// planeTexCoords holds coordinates for four vertices, so at most four pairs are drawn.
				GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, Math.min(vectorPointCount, 4));
			}

		}
	}

	public static FloatBuffer bufferUtil(float[] arr) {

		// Direct buffer in native byte order at 4 bytes per float; position is reset to 0 so GL
		// reads from the first value.
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = bb.asFloatBuffer();
		buffer.put(arr);
		buffer.position(0);
		return buffer;
	}

	@Override
	public void onLoadingComplete(final String imageUri, View arg1,
			final Bitmap loadedImage) {

		if (imageUri != null && imageUri.equals(path)) {
			// The texture upload is queued on mpanoplayer.events instead of being done in the
			// loader callback, so it runs wherever the player drains that queue.
			mpanoplayer.events.add(new EventTask() {
				@Override
				public void run() {
					if (imageUri != null) {
						texture.setBitmap(loadedImage);
					}
				}

			});
		}
	}

	@Override
	public void release() {
		// Only the video type owns a MediaPlane to release.
		if (mediaPlayer != null)
			mediaPlayer.release();
	}

	@Override
	public void HotRender(RenderMode eyetype) {
		drawPlane();
	}

}
