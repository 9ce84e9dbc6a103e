package com.player.panoplayer;

import android.content.Context;
import android.graphics.Bitmap;

import com.player.model.panorama.Panorama;

/**
 * Base rendering plugin; the hooks do nothing until a subclass overrides them.
 */
public class Plugin {

	public Context context;

	public PanoPlayer panoplayer;

	public Panorama panoramaData;

	public boolean Scale3K = false;

	public Plugin(PanoPlayer player) {
		panoplayer = player;
		// Requires player to be non-null, since it is dereferenced to get the context.
		context = player.getContext();
	}

	public void SetPanoData(Panorama data) {
		panoramaData = data;
	}

	public void EnablePlugin() {
	}

	public void DisablePlugin() {
	}
	
	public void setScale3K(boolean data) {
		Scale3K = data;
	}
	
	public void setShowImage(Bitmap show) {
		
	}
	
}
