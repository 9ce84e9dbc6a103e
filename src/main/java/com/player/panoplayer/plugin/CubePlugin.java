/*
 * Renders a cube panorama. SetPanoData derives six face URLs from one image-path pattern and adds
 * a preview URL, then hands all seven to an ImageBatchLoader. Each finished image comes back
 * through onLoadingComplete, which queues a CubeLoadTask on panoplayer.events and counts the
 * arrivals. EnablePlugin makes sure the player renders with a CubeModel.
 */
package com.player.panoplayer.plugin;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.player.model.panorama.Panorama;
import com.player.panoplayer.PanoPlayer;
import com.player.panoplayer.Plugin;
import com.player.render.CubeModel;
import com.player.util.ImageBatchLoader;
import com.player.util.ImageLoadListener;

public class CubePlugin extends Plugin implements ImageLoadListener{
String fronturl;
	String backurl;
	String lefturl;
	String righturl;
	String upurl;
	String downurl;
	String previewpath;
	CubeModel model;
	
	/**
	 * Counts the images delivered since the last SetPanoData, which resets it so a new panorama
	 * counts from zero.
	 */
	private int loaded;
	
	public CubePlugin(PanoPlayer panoplayer) {
		super(panoplayer);
	
	}
	
	@Override
	public void EnablePlugin() {
		super.EnablePlugin();
		
		// This check and the next are opposites, so exactly one runs: the player's current
		// CubeModel is reused, or a new one is created.
		if(panoplayer.model instanceof CubeModel ){
			model = (CubeModel)panoplayer.model;
			
		}
		
		if(!(panoplayer.model instanceof CubeModel)){
			model = new CubeModel();
		}
		panoplayer.setMode(model);
	
	}

	@Override
	public void DisablePlugin() {
		super.DisablePlugin();
	}

	@Override
	public void SetPanoData(Panorama panoramaData) {
		super.SetPanoData(panoramaData);
		loaded = 0;
		String path = this.panoramaData.config.imageUrl;
	  
		previewpath = this.panoramaData.info.url;
		
		// the face images share one path pattern with %s standing for the face letter
		fronturl = path.replaceAll("%s", "f");
		// Example: a pattern "pano_%s.jpg" gives pano_f.jpg, pano_b.jpg and so on through
		// pano_d.jpg.
		backurl = path.replaceAll("%s", "b");
		lefturl = path.replaceAll("%s", "l");
		righturl = path.replaceAll("%s", "r");
		upurl = path.replaceAll("%s", "u");
		downurl = path.replaceAll("%s", "d");
	
		ImageBatchLoader imageload = new ImageBatchLoader(this);
		
		// The preview is added ahead of the six faces.
		imageload.add(previewpath);
		imageload.add(fronturl);
		imageload.add(backurl);
		imageload.add(lefturl);
		imageload.add(righturl);
		imageload.add(upurl);
		imageload.add(downurl);
		
		imageload.start();
		
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Log.d("", "imageUri loaded"+ imageUri);
		CubeLoadTask task = new CubeLoadTask(this, imageUri, loadedImage);
		loaded++;
		panoplayer.events.add(task);
		
		
		// preview plus six faces
		if(loaded == 7){
			if(panoplayer.getListener() != null){
				panoplayer.getListener().PanoPlayOnLoaded();
			}
		}
		
	}
	
	
}
