/*
 * Plays wide-angle video. SetPanoData builds a WideAngleRenderer and a MediaPlane, installs the
 * renderer and opens the stream, and the prepared callback only notifies the listener. Once the
 * plane is ready, startdraw uses one frame to size the config, build the mesh, prepare the video
 * and set the aspect ratio. After that, each call turns on the external-OES target and updates the
 * frame, and enddraw turns it off. The playback methods forward to the plane and do nothing, or
 * return 0 or null, when there is none.
 */
package com.player.panoplayer.plugin;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import com.player.core.MediaPlane;
import com.player.model.panorama.Panorama;
import com.player.panoplayer.PanoPlayer;
import com.player.panoplayer.Plugin;
import com.player.render.WideAngleRenderer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class WVideoPlugin extends Plugin {
	private static final String TAG = "PanoPalyer WVideoPlugin";
	private MediaPlane mpPlane;
	
	private WideAngleRenderer model;

	/**
	 * Non-null once setup has run for the current source. SetPanoData clears it so a new source
	 * gets set up again.
	 */
	private Bitmap mBitmap =null;
    
	public WVideoPlugin(PanoPlayer panoplayer) {
		super(panoplayer);
	}
	
	@Override
	public void EnablePlugin() {
		
		super.EnablePlugin();
	}

	@Override
	public void DisablePlugin() {
		super.DisablePlugin();
		// After a disable, mpPlane is null, so later calls to the forwarding methods do nothing.
		release();
	}

	@Override
	public synchronized void SetPanoData(Panorama panoramaData) {
		super.SetPanoData(panoramaData);
	
		mBitmap = null;
		model = new  WideAngleRenderer();
		
		mpPlane = new MediaPlane(panoplayer, context, panoramaData);
		mpPlane.setListener(panoplayer.getVideoPluginListener());
		mpPlane.setPreparedCallback(new  MediaPlane.PlaneCallback() {
			
			@Override
			public void run(IMediaPlayer p) {
				if(panoplayer.getListener() != null){
					panoplayer.getListener().PanoPlayOnLoaded();
				}
			}
		});
		
		panoplayer.setMode(model);
		mpPlane.open();
		
	}
	

	public void setLogLevel(int level){
		if(mpPlane!=null){
			mpPlane.setLogLevel(level);
		}
	}
	
	public void setOption( int category, String name, String value){
		if(mpPlane!=null){
			mpPlane.setOption(category, name, value);
		}
	}
	public void setOption(int category, String name, long value) {
		if(mpPlane!=null){
			mpPlane.setOption(category, name, value);
		}
	}
		
	public int getCurPosition(){
		// Returns 0 when there is no plane.
		return  mpPlane!=null?mpPlane.getCurrentPosition():0;
	}
	
	public int getDuration(){
		return  mpPlane!=null?mpPlane.getDuration():0;
	}
	
	public int getBufferingTime(){
		return  mpPlane!=null?mpPlane.getBufferingTime():0;
	}
	
	public int getreadBufferingPercent(){
		return  mpPlane!=null?mpPlane.getReadBufferingPercent():0;
	}
	
	public void pause(){
		if(mpPlane!=null){
			mpPlane.pause();
		}
	}	
	public void stop(){
		if(mpPlane!=null){
			mpPlane.stop();
		}
	}
	public void start(){
		if(mpPlane!=null){
			mpPlane.start();
		}
	}
	
	public  void seekTo( int msec){
		if(mpPlane!=null){
			mpPlane.seekTo(msec);
		}
	}
	public void release(){
		Log.d(TAG, "mpPlane release");
		if(mpPlane!=null){
			mpPlane.release();
			// With the plane set to null, startdraw and every forwarding method do nothing until
			// the next SetPanoData.
			mpPlane=null;
		}
	}
	
	
	public Bitmap getCurrentFrame(){
		return mpPlane!=null?mpPlane.getCurrentFrame():null;
	}
	

	public synchronized void  startdraw() {
		
		if(mpPlane != null && mpPlane.isReady()){
			// Setup runs once per source: the frame size goes into the config before buildMesh
			// and prepareVideo, e.g. 1920x1080 gives aspect ratio about 1.78.
			if(mBitmap==null){
			
				mBitmap = mpPlane.getCurrentFrame();

				if(mBitmap  !=null){
				
					panoramaData.config.width  = mBitmap.getWidth();
					panoramaData.config.height  = mBitmap.getHeight();
					model.buildMesh(panoramaData.config);
					model.prepareVideo(context); 
					model.setAspectRatio((float)mBitmap.getWidth()/mBitmap.getHeight());
					Log.d(TAG, "width = "+mBitmap.getWidth()+",height"+mBitmap.getHeight());
				}
				
			}
				
			// Until a first frame exists, the OES target stays off and no frame is updated on this
			// call.
			if(mBitmap!=null){
				GLES20.glEnable(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
							
				mpPlane.updateFrame();
				

			}
		}
		
	}
	
	
	 public synchronized void enddraw(){
		 GLES20.glDisable(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
     	
     }
	
}
