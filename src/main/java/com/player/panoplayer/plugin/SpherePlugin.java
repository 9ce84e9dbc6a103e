/*
 * Renders a mesh panorama from still images. SetPanoData asks the config for a renderer, installs
 * it on the player, then loads the preview image and the main image. Each delivered bitmap is
 * handled in a task queued on panoplayer.events. The task records the bitmap's size, parses EXIF
 * camera info for types above TYPE_THETA, then updates the texture and rebuilds the mesh.
 * setShowImage feeds an outside bitmap to the same renderer, and isthetasinit records whether it
 * has already done the one-time setup.
 */
package com.player.panoplayer.plugin;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.player.core.EventTask;
import com.player.model.panorama.Panorama;
import com.player.model.panorama.ProjectionInfo;
import com.player.panoplayer.PanoPlayer;
import com.player.panoplayer.Plugin;
import com.player.render.MeshRenderer;
import com.player.util.ImageBatchLoader;
import com.player.util.ImageLoadListener;
import com.player.util.ViewMode;

import it.sephiroth.android.library.exif2.ExifInterface;

import java.io.File;
import java.io.IOException;

public class SpherePlugin extends Plugin implements ImageLoadListener{

	MeshRenderer model;
	protected Handler handler = new Handler();
	/**
	 * Set by setShowImage's first bitmap once size, scale, texture and mesh are configured. Later
	 * bitmaps only swap the texture. SetPanoData clears it.
	 */
	boolean isthetasinit = false;
	public SpherePlugin(PanoPlayer panoplayer) {
		super(panoplayer);
		
	}
	
   @Override
   public void SetPanoData(Panorama panoramaData) {
		super.SetPanoData(panoramaData);
		isthetasinit = false;
		// A new renderer comes from the config on every call, so each panorama gets its own model.
		model = panoramaData.config.createRenderer();
	
	
		panoplayer.setMode(model);	
		
		ImageBatchLoader imageload = new ImageBatchLoader(this);
		imageload.add(panoramaData.info.url);
		imageload.add(panoramaData.config.imageUrl);
		imageload.start();
	
	}
	public ViewMode getViewMode(){
		return model.viewMode;
	
	}
	@Override
	public void setShowImage(final Bitmap bitmap) {
		
		// A bitmap that arrives before SetPanoData has created a model is ignored.
		if(bitmap!= null && model!=null){
			panoplayer.events.add(new EventTask() {
					
					@Override
					public void run() {
						if(!isthetasinit){
							panoramaData.config.width = bitmap.getWidth();
							panoramaData.config.height = bitmap.getHeight();
							panoramaData.config.useDefaultSize = false;
							
							isthetasinit = true;
							
							panoramaData.config.initFromBitmap(bitmap);
							
							model.setScale3K(Scale3K);
							
							model.updateTexture(bitmap);

							model.buildMesh(panoramaData.config);
				
							model.prepare(context);
						
						}else{
							
							model.updateTexture(bitmap);
						}
						
						// The bitmap is recycled as soon as it is uploaded, so callers must not
						// use it after passing it in.
						bitmap.recycle();
					}
				});
			}
	}
	
	

	/**
	 * Returns the EXIF model tag when it starts with 2_, 3_ or 4_, otherwise the make tag. It
	 * returns null when neither tag is set or the file can't be read.
	 */
	public String GetBmpExif(String imagePath){
		File file = null;
        // Local files are read directly; any other path is looked up in the image loader's disk
        // cache, whose UnlimitedDiskCache names a file for every URI: one not cached yet makes
        // readExif throw FileNotFoundException, caught below.
        if (imagePath.startsWith("file://")) {
            imagePath = imagePath.replace("file://", "");
		    file = new File(imagePath);
			
		}else{
			file = ImageLoader.getInstance().getDiskCache().get(imagePath);
			
		}
		
	    String type = null;
	    try {
			ExifInterface ei = new ExifInterface();
			
		    ei.readExif(file.getAbsolutePath(), ExifInterface.Options.OPTION_ALL);
		    // values starting with 2_, 3_ or 4_ are taken as they are, else the other tag is read
		    type = ei.getTagStringValue(ExifInterface.TAG_MODEL);
		    if (type == null || (type != null && !(type.startsWith("2_") || type.startsWith("3_") || type.startsWith("4_")))) {
		        type = ei.getTagStringValue(ExifInterface.TAG_MAKE);
		    }
		    
		
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return type;

	}
	
	@Override
	public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
		Log.d("sphere", "imageUri loaded"+ imageUri);
		
		panoplayer.events.add(new EventTask() {
			
			@Override
			public void run() {
			if(imageUri != null && !imageUri.isEmpty()){
				
				// Both branches do the same work. If the preview and the main image both arrive,
				// the later one overwrites the width, height and texture set by the earlier one.
				if(imageUri.equals(panoramaData.info.url)){
						panoramaData.config.width = loadedImage.getWidth();
						panoramaData.config.height  = loadedImage.getHeight();
						// Pano types above 2000 carry device settings in the image's EXIF, which
						// must be applied before initFromBitmap.
						if(panoramaData.config.type > ProjectionInfo.TYPE_THETA){
							panoramaData.config.parseInfo(GetBmpExif(imageUri));
						}
			
						panoramaData.config.initFromBitmap(loadedImage);
					
					
					}else if(imageUri.equals(panoramaData.config.imageUrl)){
						panoramaData.config.width  = loadedImage.getWidth();
						panoramaData.config.height = loadedImage.getHeight();
						if(panoramaData.config.type > ProjectionInfo.TYPE_THETA){
							panoramaData.config.parseInfo(GetBmpExif(imageUri));
						}
		
						panoramaData.config.initFromBitmap(loadedImage);
						
					}
				// These steps run for every non-empty URI, whether or not it matched either URL.
				panoramaData.config.useDefaultSize = false;
			
				model.setScale3K(Scale3K);
				model.updateTexture(loadedImage);
				model.buildMesh(panoramaData.config);
				
				model.prepare(context);
				
				}
			}
		});
		
		// Only the main image notifies the listener, not the preview. The call happens at delivery
		// time, before the queued task has built the mesh.
		if(!imageUri.isEmpty()){
			if(imageUri.equals(this.panoramaData.config.imageUrl)){
				if(panoplayer.getListener() != null){
				
					panoplayer.getListener().PanoPlayOnLoaded();
				}
			}
		}
		
	}
	
	
}
