/*
 * Plays a panorama video. SetPanoData creates a renderer from the config and a MediaPlane that
 * opens the stream. The prepared callback sizes the config, reads the container metadata and
 * notifies the listener. startdraw and enddraw, both synchronized, turn the external-OES texture
 * target on and off around each frame update, and startdraw does the one-time mesh and video setup
 * in one of two ways chosen by decodeMode. setStaticTexture keeps a snapshot of the current frame
 * in a TextureHolder so startdraw can redraw it when no live frame is drawn. The playback methods
 * forward to the MediaPlane and do nothing, or return 0 or null, when there is no plane.
 */
package com.player.panoplayer.plugin;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import com.player.core.EventTask;
import com.player.core.MediaPlane;
import com.player.model.panorama.Panorama;
import com.player.model.panorama.ProjectionInfo;
import com.player.panoplayer.PanoPlayer;
import com.player.panoplayer.Plugin;
import com.player.render.MeshRenderer;
import com.player.util.TextureHolder;

import tv.danmaku.ijk.media.player.IjkMediaMeta;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlugin extends Plugin {
	private static final String TAG = "PanoPalyer VideoPlugin";
	private MediaPlane mpPlane;
	/**
	 * The same object as the base class's panoramaData after SetPanoData. The prepared callback
	 * and the decodeMode checks read it.
	 */
	Panorama mpanoData; 
	
	MeshRenderer model;
	
	/**
	 * The first frame grabbed in the non-decodeMode-1 path. Non-null means the size and mesh are
	 * set up for the current source.
	 */
	private Bitmap  mBitmap = null;
	/**
	 * The snapshot from setStaticTexture and its uploaded texture. startdraw's fallback redraw
	 * needs both to be non-null.
	 */
	TextureHolder texture;
	Bitmap savedFrame = null;
	
	/**
	 * Tracks whether prepareVideo has run in the bitmap path.
	 */
	private  boolean videoPrepared = false;
	public VideoPlugin(PanoPlayer panoplayer) {
		super(panoplayer);
	}
	
	@Override
	public void EnablePlugin() {
		super.EnablePlugin();
	}

	@Override
	public void DisablePlugin() {
		super.DisablePlugin();
		release();
	}

	@Override
	public synchronized void SetPanoData(Panorama panoramaData) {
		super.SetPanoData(panoramaData);
		this.mpanoData = panoramaData;
		mBitmap = null;
		videoPrepared = false;
		model = this.mpanoData.config.createRenderer();
		
		mpPlane = new MediaPlane(panoplayer, context, mpanoData);
		mpPlane.setListener(panoplayer.getVideoPluginListener());
		mpPlane.setPreparedCallback(new  MediaPlane.PlaneCallback() {
			
			@Override
			public void run(IMediaPlayer p) {
				
			
			  float videoWidth = p.getVideoWidth();
			  float videoHeight = p.getVideoHeight();
			  
				// In decodeMode 1 the player's reported size becomes the config size. For example,
				// 3840x1920 gives an aspect ratio of 2.0. A zero dimension skips the ratio so
				// there is no division by zero.
				if(mpanoData.config.decodeMode ==1){
					VideoPlugin.this.panoramaData.config.width = (int)videoWidth;
					VideoPlugin.this.panoramaData.config.height = (int)videoHeight;
					if(videoWidth>0&&videoHeight>0){
						model.setAspectRatio(videoWidth/videoHeight);
					}
				}
				
				// Runs before PanoPlayOnLoaded so the listener sees the parsed config.
				readMetaInfo();
			
				if(panoplayer.getListener() != null){
					panoplayer.getListener().PanoPlayOnLoaded();
				}
			}

		});
		
		panoplayer.setMode(model);
		mpPlane.open();
		
	}
	
	
	final  void readMetaInfo() {
		 String info = null;
		 // Only types above 2000 read metadata; 2002 and 2005 use the "DetuMode" key, 2004 uses
		 // "description". Other types pass null to parseInfo.
		 if(panoramaData.config.type > ProjectionInfo.TYPE_THETA){
			 IjkMediaMeta mediaMeta = mpPlane.getMediaMeta();
		      switch (panoramaData.config.type) {
		      case ProjectionInfo.TYPE_DETUTWINS_BASE:
		       
		          info = mediaMeta.getString("DetuMode");
		          Log.e(TAG, "detutwins infodata:" + info);
		         
		          break;
		      case ProjectionInfo.TYPE_INSTA360:
		          info = mediaMeta.getString("description");
		          break;
		      case ProjectionInfo.TYPE_REAL3D:
		          info = mediaMeta.getString("DetuMode");
		          break;
		     
		      }
		   	panoramaData.config.parseInfo(info);	
			 
		 } 
	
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
		// Returns 0 before SetPanoData or after release.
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
			mpPlane=null;
			// The texture and snapshot are cleared together with the plane, so startdraw has no
			// old frame left to redraw.
			texture=null;
			savedFrame=null;
		}
	}
	
	public void reset(){
		Log.d(TAG, "mpPlane reset");
		if(mpPlane!=null){
			mpPlane.reset(true);
		}
	}
	public Bitmap getCurrentFrame(){
		return mpPlane!=null?mpPlane.getCurrentFrame():null;
	}
	

	public synchronized void  startdraw() {
		boolean drawn = false;
		if(mpPlane != null&&mpPlane.isReady() && model!=null){
			  // In decodeMode 1 the mesh and video are prepared once, tracked by the renderer's
			  // isVideoPrepared. Other modes first need a frame bitmap to learn the size, tracked
			  // by mBitmap and videoPrepared.
			  if(mpanoData.config.decodeMode == 1){
				  if(!model.isVideoPrepared()){
					  model.buildMesh( panoramaData.config);
					  model.prepareVideo(context); 
				  }
					GLES20.glEnable(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
					mpPlane.updateFrame();
					drawn =true;
				}else{
				
					
					// Retried on every call until the plane gives a frame. Until then this path
					// draws nothing.
					if(mBitmap==null){
						
						mBitmap = mpPlane.getCurrentFrame();
						if(mBitmap !=null){
						
							panoramaData.config.width = mBitmap.getWidth();
							panoramaData.config.height = mBitmap.getHeight();
							panoramaData.config.useDefaultSize = false;

							panoramaData.config.initFromBitmap(mBitmap);
						
							model.buildMesh( panoramaData.config); 
						
							// The float cast matters: 1920x1080 gives about 1.78, where integer
							// division would give 1.
							model.setAspectRatio((float)mBitmap.getWidth()/mBitmap.getHeight());
							Log.d(TAG, "width = "+mBitmap.getWidth()+",height"+mBitmap.getHeight());
						}
						
					
					}
					
					 
					if(mBitmap!=null){
				
						GLES20.glEnable(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
						mpPlane.updateFrame();
						if(!videoPrepared){
							 model.prepareVideo(context); 
							 videoPrepared = true;
						 }
						 drawn =true;
						
					}
					
					
				}
		}
		 //如果绘制失败,重绘最后一帧
		if(texture !=null&& savedFrame!=null && !drawn){
			texture.draw();
			// Clearing this makes the bitmap path call prepareVideo again when live frames come
			// back.
			videoPrepared = false;
		}
	}
	
	
	 public synchronized void enddraw(){
		 GLES20.glDisable(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
     	
     }
	 
	 public synchronized void setStaticTexture(){
		 // The old snapshot's texture is released and both fields are cleared first, so a failed
		 // grab leaves no stale snapshot behind.
		 if(texture != null){
			 texture.release(); 
		 }
		 savedFrame=null;
		 texture=null;
		 if(mpPlane != null && mpPlane.isReady()){
			 savedFrame = mpPlane.getCurrentFrame();
			
		 }
		
		 
		if(savedFrame !=null){
			texture = new  TextureHolder();
			// The upload runs later in a queued task. The task checks both fields again because
			// release or another setStaticTexture may have cleared them in the meantime.
			panoplayer.events.add(new EventTask() {
					
					@Override
					public void run() {
											
						if(savedFrame != null && texture !=null){
							texture.load(savedFrame);
						
							if(panoplayer.model!=null){
		
								panoplayer.model.prepare(context);
							}
							
						}
					
					}
				});
		 }
	 
	 }
	 
	 public   void replayer(){
		 if(mpPlane != null){
			if( texture ==null ||  savedFrame==null){
				// With no snapshot, the player's model frameReady flag is cleared before the
				// replay.
				panoplayer.model.frameReady = false;
			}
			
		    mpPlane.replay();
		 }
		
	 }

	
}
