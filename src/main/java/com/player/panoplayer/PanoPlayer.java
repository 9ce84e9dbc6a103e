/*
 * Android panorama player built on GlPanoramaView. Play parses a PanoPlayerUrl into MediaInfo and
 * posts the result to a Handler. applyManagerData then checks the data and picks the first scene,
 * and startPlayback brings the scene up. startPlayback clears the triggers and hotspots, disables
 * the old plugin and stops its music, then picks a plugin from plugindic by the scene's imageType.
 * It feeds that plugin the scene and adds the scene's hotspots. loadPano switches scenes by id
 * through the same startPlayback path, and draw and renderModeType hook plugin and hotspot work
 * into each frame.
 */
package com.player.panoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.player.core.BackgroundMusicPlayer;
import com.player.core.GeometryMath;
import com.player.core.GlPanoramaView;
import com.player.model.MediaInfo;
import com.player.model.panorama.Panorama;
import com.player.panoplayer.event.TriggerDetector;
import com.player.panoplayer.hotpot.HotspotManager;
import com.player.panoplayer.plugin.CubePlugin;
import com.player.panoplayer.plugin.SpherePlugin;
import com.player.panoplayer.plugin.VideoPlugin;
import com.player.panoplayer.plugin.WVideoPlugin;
import com.player.panoplayer.plugin.WideAngleImgPlugin;
import com.player.renderer.PanoPlayerSurfaceView;
import com.player.util.ViewMode;

import java.util.HashMap;

/**
 * Panorama view that picks a rendering plugin by each scene's config.imageType and handles
 * hotspots, triggers and background music.
 */
public class PanoPlayer extends GlPanoramaView {
	private static final String TAG = "PanoPlayer";

	public enum PanoVideoPluginStatus {
		VIDEO_STATUS_PLAYING, VIDEO_STATUS_PAUSE, VIDEO_STATUS_STOP, VIDEO_STATUS_FINISH, VIDEO_STATUS_BUFFER_EMPTY, VIDEO_STATUS_PREPARED, VIDEO_STATUS_UNPREPARED,
	}

	public enum PanoPlayerErrorStatus {
		ERRORSTATUS_NERWORK, ERRORSTATUS_FORMAT
	}

	public enum PanoPlayerErrorCode {
		PANO_PLAY_SUCCESS, PANO_PLAY_MANAGER_DATA_IS_EMPTY, PANO_SETTING_DATA_IS_EMPTY, PANO_PANORAMALIST_IS_EMPTY, PANO_PLAY_URL_IS_EMPTY
	}

	private IPanoPlayerListener listener;

	private IPanoPlayerVideoPluginListener videopluginlistener;

	private IPanoPlayerHotpotListener hotpotlistener;

	private HotspotManager hotspotManager;

	private TriggerDetector triggerDetector;

	private Plugin curPlugin;

	private Panorama currentPanoramaData;

	private RelativeLayout hotlayout;

	private MediaInfo managerData;

	private Context mcontext;

	/**
	 * new Handler() binds to the Looper of the thread that builds the player, so parse results
	 * posted in Play run on that thread.
	 */
	Handler handler = new Handler();

	private String basePath;

	private BackgroundMusicPlayer backgmp3;

	/**
	 * This is copied to a plugin only inside startPlayback, so a change takes effect from the next
	 * scene.
	 */
	private boolean scale3K = false;

	/**
	 * Holds one plugin instance per type, created once in the constructor and reused for every
	 * scene of that type.
	 */
	private HashMap<String, Plugin> plugindic = new HashMap<String, Plugin>();

	public PanoPlayer(PanoPlayerSurfaceView view, Context context) {
		this(view, context, null);
	}

	public PanoPlayer(PanoPlayerSurfaceView view, Context context,
			RelativeLayout rl) {
		super(view, context);
		// These keys are the imageType strings that startPlayback matches.
		plugindic.put("video", new VideoPlugin(this));
		plugindic.put("cube", new CubePlugin(this));
		plugindic.put("sphere", new SpherePlugin(this));
		plugindic.put("wangle", new WideAngleImgPlugin(this));
		plugindic.put("wvideo", new WVideoPlugin(this));
		mcontext = context;
		triggerDetector = new TriggerDetector(this);
		hotspotManager = new HotspotManager(mcontext, this);
		hotlayout = rl;
	}

	@Override
	public PanoPlayerSurfaceView getPanoView() {
		return panoView;
	}

	public RelativeLayout getHotLayout() {
		return hotlayout;
	}

	public void setListener(IPanoPlayerListener msplistener) {
		listener = msplistener;
	}

	public IPanoPlayerListener getListener() {
		return listener;
	}

	public void setVideoPluginListener(IPanoPlayerVideoPluginListener msplistener) {
		videopluginlistener = msplistener;
	}

	public IPanoPlayerVideoPluginListener getVideoPluginListener() {
		return videopluginlistener;
	}

	public void setHotpotListener(IPanoPlayerHotpotListener msplistener) {
		hotpotlistener = msplistener;
	}

	public IPanoPlayerHotpotListener getHotpotListener() {
		return hotpotlistener;
	}

	public void SetScale3K(boolean enable) {
		scale3K = enable;
	}

	public void Play(PanoPlayerUrl data) {
		if (data == null) {
			return;
		}
		// Releases the old scene before parsing, so model is null until the new scene is applied.
		if (model != null) {
			release();
		}
		basePath = data.basePath;
		data.ParserManagerData(new PanoPlayerUrl.PanoPlayerParserCallBack() {
			@Override
			public void Success(final MediaInfo mediaInfo) {
				// The parse callback may run on the calling thread or on UrlLoader's, so applying
				// is always deferred through the handler.
				handler.post(new Runnable() {

					@Override
					public void run() {
						applyManagerData(mediaInfo);
					}

				});
			}
		});
	}

	public void rePlay() {
		if (curPlugin != null) {
			if (curPlugin instanceof VideoPlugin) {
				VideoPlugin vp = (VideoPlugin) curPlugin;
				vp.replayer();
			}
		}
	}

	/**
	 * A null parse result is reported as PANO_PLAY_MANAGER_DATA_IS_EMPTY.
	 */
	final void applyManagerData(MediaInfo data) {
		managerData = data;
		if (managerData == null) {
			if (listener != null) {
				listener.PanoPlayOnError(PanoPlayerErrorCode.PANO_PLAY_MANAGER_DATA_IS_EMPTY);
			}
			return;
		}
		managerData.basePath = basePath;
		hotspotManager.setBasepath(basePath);
		if (managerData.source == null) {
			if (listener != null) {
				listener.PanoPlayOnError(PanoPlayerErrorCode.PANO_SETTING_DATA_IS_EMPTY);
			}
			return;
		}
		// Needs entries to be non-null; an empty list is reported and nothing plays.
		if (managerData.entries.size() == 0) {
			if (listener != null) {
				listener.PanoPlayOnError(PanoPlayerErrorCode.PANO_PANORAMALIST_IS_EMPTY);
			}
			return;
		}
		// Start with the panorama the settings name as initial one, else the first
		Panorama firstPanoramaData = null;
		for (int i = 0; i < managerData.entries.size(); i++) {
			Panorama pano = managerData.entries.get(i);
			// The first entry whose id equals initPanoId wins; if none matches, entries.get(0) is
			// used.
			if (managerData.source.initPanoId.equals(pano.id)) {
				firstPanoramaData = pano;
				break;
			}
		}
		currentPanoramaData = firstPanoramaData == null ? managerData.entries
				.get(0) : firstPanoramaData;
		String str = currentPanoramaData.config.imageUrl;
		startPlayback();
	}

	private void startPlayback() {
		if (listener != null) {
			listener.PanoPlayOnLoading();
			listener.PanoPlayOnEnter(currentPanoramaData);
		}
		// Triggers and hotspots from the previous scene are cleared before any check on the new
		// one.
		triggerDetector.clear();
		hotspotManager.ClearHot();
		Log.d(TAG, "current paly " + currentPanoramaData.config.imageType);
		String pluginKey = currentPanoramaData.config.imageType;
		// The old plugin is disabled even when the new scene uses the same type; that same
		// instance is then enabled again below.
		if (curPlugin != null) {
			curPlugin.DisablePlugin();
		}
		if (backgmp3 != null) {
			backgmp3.stop();
			backgmp3 = null;
		}
		// A path matching no key clears curPlugin and is reported as empty data.
		if (pluginKey.equals("cube")) {
			curPlugin = plugindic.get("cube");
		} else if (pluginKey.equals("sphere")) {
			curPlugin = plugindic.get("sphere");
		} else if (pluginKey.equals("video")) {
			curPlugin = plugindic.get("video");
		} else if (pluginKey.equals("wangle")) {
			curPlugin = plugindic.get("wangle");
		} else if (pluginKey.equals("wvideo")) {
			curPlugin = plugindic.get("wvideo");
		} else {
			curPlugin = null;
			if (listener != null) {
				listener.PanoPlayOnError(PanoPlayerErrorCode.PANO_PLAY_MANAGER_DATA_IS_EMPTY);
			}
			return;
		}
		
		// Order: enable first, then the scale flag, then the scene data.
		curPlugin.EnablePlugin();
		curPlugin.setScale3K(scale3K);
		curPlugin.SetPanoData(currentPanoramaData);

		// Music starts only when extra.name is non-null; it loops and plays from extra.value.
		if (currentPanoramaData.extra != null && currentPanoramaData.extra.name != null) {
			backgmp3 = new BackgroundMusicPlayer(mcontext,
					currentPanoramaData);
			backgmp3.setLooping(true);
			backgmp3.setSource(currentPanoramaData.extra.value);
		}
		
		// The view range is applied after the plugin has its data, and hotspots are added last.
		setImageViewData(currentPanoramaData.viewRange);
		hotspotManager.AddPanoData(currentPanoramaData);
	}

	public MediaInfo getManagerData() {
		return managerData;
	}

	public void loadPano(String id) {
		
		// Releases before the lookup, so an id with no match leaves model null while the current
		// scene data stays as it was.
		if (model != null) {
			release();
		}
		
		Panorama target = null;
		// Needs managerData from a successful Play; before that, managerData is null here.
		for (int i = 0; i < managerData.entries.size(); i++) {
			Panorama pano = managerData.entries.get(i);
			if (pano.id.equals(id)) {
				target = pano;
				break;
			}
		}
		if (target != null) {
			currentPanoramaData = target;
			startPlayback();
		}
	}

	public TriggerDetector getTriggerDetector() {
		return triggerDetector;
	}

	public Panorama getCurrentPanoramaData() {
		return currentPanoramaData;
	}

	public BackgroundMusicPlayer getBackmp3() {
		return backgmp3;
	}

	public void setShowImage(Bitmap show) {
		if (show == null) {
			return;
		}
		if (curPlugin == null) {
			return;
		}
		
		curPlugin.setShowImage(show);
	}

	public void setHLookAt(float value) {
		if (gesture == null) {
			return;
		}
		if (model == null) {
			return;
		}
		// The value goes through normalizeAngle without a radians conversion, unlike setVLookAt.
		gesture.hLookAt = GeometryMath.normalizeAngle(value);
		model.hLookAt = GeometryMath.normalizeAngle(value);
	}

	public void setVLookAt(float value) {
		if (gesture == null) {
			return;
		}
		if (model == null) {
			return;
		}
		// Degrees are converted to radians with no range limit.
		gesture.vLookAt = (float) Math.toRadians(value);
		model.vLookAt = (float) Math.toRadians(value);
	}

	public void setFov(float value) {
		if (gesture == null) {
			return;
		}
		if (model == null) {
			return;
		}
		// The gesture gets fov through its setter, while the model field is written directly.
		gesture.setFov(value);
		model.fov = value;
	}

	public void release() {
		// Only the video plugin is released here; the others keep their state until the next
		// startPlayback.
		model = null;
		flatTouch = null;
		((VideoPlugin) (plugindic.get("video"))).release();
	}

	public Plugin getCurPlugin() {
		return curPlugin;
	}

	@Override
	protected void draw() {
		if (curPlugin != null) {
			// Video plugins wrap the base draw in startdraw and enddraw; all other cases draw
			// plainly.
			if (curPlugin instanceof VideoPlugin) {
				VideoPlugin videoPlugin = (VideoPlugin) curPlugin;
				videoPlugin.startdraw();
				super.draw();
				videoPlugin.enddraw();
			} else if(curPlugin instanceof WVideoPlugin){
				WVideoPlugin videoPlugin = (WVideoPlugin) curPlugin;
				videoPlugin.startdraw();
				super.draw();
				videoPlugin.enddraw();
			}else {
				super.draw();
			}
		} else {
			super.draw();
		}
	}

	@Override
	public void renderModeType(RenderMode renderMode) {
		if (managerData != null && managerData.source != null
				&& hotspotManager != null && model != null) {
			// Hotspots are not rendered in plane, line-flat or wide-angle view modes.
			if (model.viewMode != ViewMode.VIEWMODE_PLANE
					&& model.viewMode != ViewMode.VIEWMODEL_LINEFLAT
					&& model.viewMode != ViewMode.VIEWMODEL_WIDE_ANGLE) {
			hotspotManager.Render(renderMode);
			}
		}
		// Triggers render only when the source data has VR enabled, regardless of view mode.
		if (managerData != null && managerData.source != null
				&& managerData.vrEnabled) {
			triggerDetector.render(renderMode);
		}
		
	}
}
