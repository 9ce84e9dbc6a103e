/*
 * Shows a wide-angle still image. SetPanoData installs a new WideAngleRenderer and loads the
 * config's image. onLoadingComplete queues a task that sets the bitmap, builds the mesh and
 * prepares the renderer. setShowImage feeds an outside bitmap to the same renderer and does the
 * full setup only the first time after each SetPanoData, as recorded by isinit.
 */
package com.player.panoplayer.plugin;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.player.core.EventTask;
import com.player.model.panorama.Panorama;
import com.player.panoplayer.PanoPlayer;
import com.player.panoplayer.Plugin;
import com.player.render.WideAngleRenderer;
import com.player.util.ImageBatchLoader;
import com.player.util.ImageLoadListener;

public class WideAngleImgPlugin extends Plugin implements ImageLoadListener {

	WideAngleRenderer model;
	/**
	 * Set on the first setShowImage bitmap after SetPanoData. Later bitmaps only replace the
	 * image.
	 */
	boolean isinit = false;
	public WideAngleImgPlugin(PanoPlayer panoplayer) {
		super(panoplayer);
	}
	@Override
	public void EnablePlugin() {
		super.EnablePlugin();
	}
	
	
	
	@Override
	public void setShowImage(final Bitmap bitmap) {
		// A bitmap that arrives before SetPanoData has created a model is ignored.
		if(bitmap!= null && model!=null){
			panoplayer.events.add(new EventTask() {
				
				@Override
				public void run() {
					if(!isinit){
						isinit = true;
						model.setBitmap(bitmap);
						model.buildMesh(panoramaData.config);
				
						model.prepare(context);
					}else{	
		
						model.setBitmap(bitmap);
					}
					
					// The bitmap is recycled right after setBitmap, so callers must not use it
					// again.
					bitmap.recycle();
				}
			});
		}
	
	}

	
	@Override
	public void DisablePlugin() {
		super.DisablePlugin();
	}

	@Override
	public void SetPanoData(Panorama panoramaData) {
		super.SetPanoData(panoramaData);
		this.panoramaData = panoramaData;
		isinit = false;
		model = new  WideAngleRenderer();
		panoplayer.setMode(model);
	
		ImageBatchLoader imageload = new ImageBatchLoader(this);
		Log.d("PanoPlayer", "Path:" + this.panoramaData.config.imageUrl);
		imageload.add(this.panoramaData.config.imageUrl);
		imageload.start();
	}

	@Override
	public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {

		Log.d("", "imageUri loaded"+ imageUri);
		
		panoplayer.events.add(new EventTask() {
			
			@Override
			public void run() {
				if(imageUri != null && !imageUri.isEmpty()){
				
					// Only the config's image URL is used. Any other URI is ignored.
					if(imageUri.equals(panoramaData.config.imageUrl)){
						model.setBitmap(loadedImage);
					
						model.buildMesh(panoramaData.config);
						model.prepare(context);
					}
				}
			}
		});
		

		// The listener is notified on every delivery, whatever the URI. The call happens at
		// delivery time, before the queued task has built the mesh.
		if(panoplayer.getListener() != null){
			panoplayer.getListener().PanoPlayOnLoaded();
		}
	
	}
	
	
}
