package com.player.panoplayer.plugin;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.player.core.EventTask;
import com.player.model.panorama.Panorama;
import com.player.panoplayer.PanoPlayer;
import com.player.panoplayer.Plugin;
import com.player.render.MeshRenderer;
import com.player.util.ImageBatchLoader;
import com.player.util.ImageLoadListener;
import com.player.util.ViewMode;

import exif2.sephiroth.ExifInterface;

import java.io.File;
import java.io.IOException;

/**
 * Shows a single equirectangular-style image: the preview first, then the full image, both going
 * through the same mesh rebuild.
 */
public class SpherePlugin extends Plugin implements ImageLoadListener{

	MeshRenderer model;
	protected Handler handler = new Handler();
	boolean isthetasinit = false;
	public SpherePlugin(PanoPlayer panoplayer) {
		super(panoplayer);
		
	}
	
   @Override
   public void SetPanoData(Panorama panoramaData) {
		super.SetPanoData(panoramaData);
		// Cleared so the first bitmap sent to setShowImage for a new panorama rebuilds the mesh
		// instead of only swapping the texture.
		isthetasinit = false;
		model = panoramaData.config.createRenderer();
	
	
		panoplayer.setMode(model);	
		
		ImageBatchLoader imageload = new ImageBatchLoader(this);
		imageload.add(panoramaData.info.previewPath);
		imageload.add(panoramaData.config.imagePath);
		imageload.start();
	
	}
	public ViewMode getViewMode(){
		return model.viewMode;
	
	}
	@Override
	public void setShowImage(final Bitmap bitmap) {
		
		if(bitmap!= null && model!=null){
			// Work is queued on the player's event list so texture and mesh calls run there rather
			// than on the caller's thread.
			panoplayer.events.add(new EventTask() {
					
					@Override
					public void run() {
						if(!isthetasinit){
							panoramaData.config.imageWidth = bitmap.getWidth();
							panoramaData.config.imageHeight = bitmap.getHeight();
							panoramaData.config.useDefaultSize = false;
							
							isthetasinit = true;
							
							panoramaData.config.setImage(bitmap);
							
							model.setScale3K(Scale3K);
							
							model.updateTexture(bitmap);

							model.buildMesh(panoramaData.config);
				
							model.prepare(context);
						
						}else{
							
							model.updateTexture(bitmap);
						}
						
						// The bitmap is recycled right after upload, so callers must not use it
						// after passing it in.
						bitmap.recycle();
					}
				});
			}
	}
	
	

	public String GetBmpExif(String imagePath){
		File file = null;
        // Local files are read directly; any other path is looked up in the image loader's disk
        // cache, which may return nothing if the image is not cached.
        if (imagePath.startsWith("file://")) {
            imagePath = imagePath.replace("file://", "");
		    file = new File(imagePath);
			
		}else{
			file = ImageLoader.getInstance().getDiskCache().get(imagePath);
			
		}
		
	    String type = null;
	    try {
			ExifInterface ei = new ExifInterface();
			
		    // Runs inside the try, but only IOException is caught.
		    ei.a(file.getAbsolutePath(), 63);
		    // values starting with 2_, 3_ or 4_ are taken as they are, else the other tag is read
		    type = ei.j(ExifInterface.k_2);
		    // The second tag is read when the first is missing or lacks one of the three prefixes.
		    if (type == null || (type != null && !(type.startsWith("2_") || type.startsWith("3_") || type.startsWith("4_")))) {
		        type = ei.j(ExifInterface.j);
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
				
				if(imageUri.equals(panoramaData.info.previewPath)){
						panoramaData.config.imageWidth = loadedImage.getWidth();
						panoramaData.config.imageHeight  = loadedImage.getHeight();
						// Pano types above 2000 carry device settings in the image's EXIF, which
						// must be applied before setImage.
						if(panoramaData.config.panoType > 2000){
							panoramaData.config.applyDeviceInfo(GetBmpExif(imageUri));
						}
			
						panoramaData.config.setImage(loadedImage);
					
					
					}else if(imageUri.equals(panoramaData.config.imagePath)){
						panoramaData.config.imageWidth  = loadedImage.getWidth();
						panoramaData.config.imageHeight = loadedImage.getHeight();
						if(panoramaData.config.panoType > 2000){
							panoramaData.config.applyDeviceInfo(GetBmpExif(imageUri));
						}
		
						panoramaData.config.setImage(loadedImage);
						
					}
				// Runs for any non-empty URI, even one matching neither path.
				panoramaData.config.useDefaultSize = false;
			
				model.setScale3K(Scale3K);
				model.updateTexture(loadedImage);
				model.buildMesh(panoramaData.config);
				
				model.prepare(context);
				
				}
			}
		});
		
		// Only the full image triggers the loaded callback; the preview does not.
		if(!imageUri.isEmpty()){
			if(imageUri.equals(this.panoramaData.config.imagePath)){
				if(panoplayer.getListener() != null){
				
					panoplayer.getListener().PanoPlayOnLoaded();
				}
			}
		}
		
	}
	
	
}
